/*
 * Shows each MediaObject as a row with its file name and a loading image, and while first-time
 * mode is on starts a ProcessGalleryFile task per row to fill the thumbnail and duration. setData
 * sorts the incoming items and keeps their paths in the same order. Tapping a row opens
 * VideoPlayerActivity with that path, its file name and the full path list. Started tasks are kept
 * in a set, and after setFirstTime(false) the next bind cancels and clears them all.
 */
package com.dorviNia.videoplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorviNia.videoplayer.R;
import com.dorviNia.videoplayer.VideoPlayerActivity;
import com.dorviNia.videoplayer.model.MediaObject;
import com.dorviNia.videoplayer.utils.ProcessGalleryFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ImageAdapter extends CommonAdapter<MediaObject> {

    private Context mContext;
    /**
     * Tasks already started, so a task the set already contains is not executed again; emptied by
     * cancelAll.
     */
    private Set<ProcessGalleryFile> tasks;
    private boolean isFirstTime;
    /**
     * Paths of the current data in sorted order, rebuilt by setData and sent with every tap.
     */
    ArrayList<String> list = new ArrayList<>();

    public ImageAdapter(Context context) {
        this.mContext = context;
        isFirstTime = true;
        tasks = new HashSet<>();
    }

    public void setFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            // Set only when the view is inflated, so a recycled holder keeps the position of the
            // row it was first made for.
            holder.position = position;
            convertView = layoutInflater.inflate(R.layout.layout_subcategory_row, null);

            holder.imgThumb = convertView.findViewById(R.id.imgThumbnail);
            holder.videoDuration = convertView.findViewById(R.id.txtDuration);

            holder.txtVideoName= convertView.findViewById(R.id.txtVideoName);
            holder.relat_click= convertView.findViewById(R.id.relat_click);


        } else {
            // The holder was attached by setTag below the first time this view was bound.
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null outside 0..count-1, so this relies on the list passing a valid row.
        File videoFile = new File(getItem(position).getPath());
        Log.e("name.......",videoFile.getName());
        holder.txtVideoName.setText(videoFile.getName());
        // Reset before any task runs so a recycled row does not keep the previous row's picture.
        holder.imgThumb.setImageResource(R.drawable.loading);
        holder.object = getItem(position);

        convertView.setTag(holder);
        // Replaced on each bind, so a recycled row opens its current item rather than an earlier
        // one.
        holder.relat_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File videoFile = new File(getItem(position).getPath());
                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                intent.putExtra("video_path", getItem(position).getPath());
                Log.e("send path",""+getItem(position).getPath());
                intent.putExtra("video_name",videoFile.getName());
                Log.e("send name",videoFile.getName());
                // Passes every path of the grid, in its order, not only the tapped one.
                intent.putStringArrayListExtra("list",list);
                Log.e("send list",list.toString());
                mContext.startActivity(intent);
            }
        });


        if (isFirstTime) {
            ProcessGalleryFile task = new ProcessGalleryFile(holder.imgThumb, holder.videoDuration, holder.object.getPath(), holder.object.getMediaType());

            if (tasks == null) {
                tasks = new HashSet<>();
            }

            if (!tasks.contains(task)) {

                try {
                    Log.e("enter....","adapter if");
                    // Added only after execute returns; if execute throws, the task is dropped and
                    // the next bind of this row can try again.
                    task.execute();
                    tasks.add(task);
                } catch (Exception e) {
                }


            }
        } else
        {
            try {
                // Runs on every bind while first-time mode is off; after the first call the set is
                // already empty.
                cancelAll();
            } catch (Exception e) {  }
            holder.videoDuration.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }



    @Override
    public void setData(List<MediaObject> data) {
        list.clear();
        if (data != null) {
            // Sorts the caller's list in place, so list and mData share one order. For example, if
            // the paths sort to [a, b, c], tapping row 1 sends b along with [a, b, c].
            Collections.sort(data);
            for (MediaObject object : data) {
                list.add(object.getPath());
            }
        }


        // Replaces the previous items and notifies the view.
        super.setData(data);
    }


    // Cancel all tasks
    public void cancelAll() throws Exception{
        // Removing through the iterator lets the set shrink while it is being walked.
        Iterator<ProcessGalleryFile> iterator = tasks.iterator();

        while (iterator.hasNext()) {
            ProcessGalleryFile task = iterator.next();
            task.cancel(true);
            iterator.remove();
        }
    }


    /**
     * View holder
     */
    public static class ViewHolder {
        public ImageView imgThumb;
        public TextView videoDuration,txtVideoName;
        public RelativeLayout relat_click;
        public int position;
        public MediaObject object;
    }
}
