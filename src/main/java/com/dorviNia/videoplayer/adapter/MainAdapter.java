/*
 * Lists video albums as rows, each showing the album's bucket name and its total count followed by
 * " Videos". A row view is inflated once, and its holder is stored as the tag so that later binds
 * of a recycled view reuse the looked-up TextViews.
 */
package com.dorviNia.videoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorviNia.videoplayer.R;
import com.dorviNia.videoplayer.model.GalleryPhotoAlbum;

public class MainAdapter extends CommonAdapter<GalleryPhotoAlbum> {

    private Context mContext;

    public MainAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.layout_main_foldr_row, null);
            holder.albumName = convertView.findViewById(R.id.txt_folderName);
            holder.albumCount = convertView.findViewById(R.id.txt_folderSize);
        } else {
            // The tag holds the holder set at the end of an earlier bind of this view.
            holder = (ViewHolder) convertView.getTag();
        }

        GalleryPhotoAlbum galleryPhotoAlbum = getItem(position);

        holder.albumName.setText(galleryPhotoAlbum.getBucketName());
        // For example, a total count of 12 is shown as "12 Videos".
        holder.albumCount.setText(String.valueOf(galleryPhotoAlbum.getTotalCount()) + " Videos");
        // Must be set after inflation so the else branch finds the holder when this view is
        // recycled.
        convertView.setTag(holder);

        return convertView;
    }


    private class ViewHolder {
        private TextView albumName;
        private TextView albumCount;
    }

}
