/*
 * Shows the device's videos grouped by folder (bucket) and, on a tap, replaces the list with a
 * two-column grid of that folder's videos. Once the storage read permission is granted, loadAlbums
 * queries the media store, fills the buckets map from folder name to video paths, and gives the
 * list adapter one album per folder with its count. A row click looks the tapped album's name back
 * up in that map. While the grid is shown, scroll state switches the grid adapter between a fling
 * mode and a resting mode that redraws rows.
 */
package com.dorviNia.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dorviNia.videoplayer.adapter.ImageAdapter;
import com.dorviNia.videoplayer.adapter.MainAdapter;
import com.dorviNia.videoplayer.model.GalleryPhotoAlbum;
import com.dorviNia.videoplayer.model.MediaObject;
import com.dorviNia.videoplayer.utils.MediaType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: lists the video albums; an album's tap shows its grid.
 */
public class MainActivity extends Activity implements AbsListView.OnScrollListener {

    /**
     * Keyed by bucket display name; the linked map keeps folders in the order the cursor first
     * reports them, and that order becomes the album list order.
     */
    private final Map<String, List<MediaObject>> buckets = new LinkedHashMap<>();
    private MainAdapter mainAdapter;
    /**
     * Null until an album is opened; the scroll listener that uses it is only attached to the grid
     * made after it is set.
     */
    private ImageAdapter imageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainAdapter = new MainAdapter(this);
        ListView listView = new ListView(this);
        listView.setAdapter(mainAdapter);
        // The row's album name is resolved back through buckets, so each album must come from the
        // same map.
        listView.setOnItemClickListener((parent, view, position, id) ->
                showAlbum(buckets.get(mainAdapter.getItem(position).getBucketName())));
        setContentView(listView);
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        } else {
            // When a grant is needed, the albums load later in onRequestPermissionsResult, and the
            // list stays empty until then.
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked and the request code is ignored; an empty result array
        // or a denial leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAlbums();
        }
    }

    private void loadAlbums() {
        // Column 0 is the bucket name and column 1 the file path, matching the projection order
        // read below.
        Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.BUCKET_DISPLAY_NAME, Media.DATA}, null, null, null);
        // A null cursor loads nothing and leaves the list empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // For example, rows (X, p1), (X, p2), (Y, p3) give X→[p1, p2] and Y→[p3].
            List<MediaObject> videos = buckets.get(cursor.getString(0));
            if (videos == null) {
                videos = new ArrayList<>();
                buckets.put(cursor.getString(0), videos);
            }
            videos.add(new MediaObject(cursor.getString(1), MediaType.VIDEO));
        }
        cursor.close();
        // One album per bucket with its video count; two videos in one folder give a count of 2.
        List<GalleryPhotoAlbum> albums = new ArrayList<>();
        for (Map.Entry<String, List<MediaObject>> bucket : buckets.entrySet()) {
            albums.add(new GalleryPhotoAlbum(bucket.getKey(), bucket.getValue().size()));
        }
        mainAdapter.setData(albums);
    }

    private void showAlbum(List<MediaObject> videos) {
        // A new adapter is made for each opened album, and the scroll listener talks to the one
        // made last.
        imageAdapter = new ImageAdapter(this);
        imageAdapter.setData(videos);
        GridView gridView = new GridView(this);
        gridView.setNumColumns(2);
        gridView.setAdapter(imageAdapter);
        gridView.setOnScrollListener(this);
        setContentView(gridView);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling clears the adapter's first-time flag, and coming to rest sets it again and
        // redraws. Touch scrolling leaves the flag as it is.
        if (scrollState == SCROLL_STATE_FLING) {
            imageAdapter.setFirstTime(false);
        } else if (scrollState == SCROLL_STATE_IDLE) {
            imageAdapter.setFirstTime(true);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only scroll-state changes matter here; positions are unused.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
