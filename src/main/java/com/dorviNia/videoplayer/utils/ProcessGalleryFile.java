/*
 * Reads a video's frame and duration off the UI thread, then puts both into a row's views.
 * doInBackground stores the duration in a field and returns the frame; onPostExecute, on the UI
 * thread, uses both only when a frame came back.
 */
package com.dorviNia.videoplayer.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

/**
 * Loads a video's frame and its mm:ss duration; an unreadable file leaves the row as it is.
 */
public class ProcessGalleryFile extends AsyncTask<Void, Void, Bitmap> {

    private ImageView imageView;
    private TextView durationView;
    private String path;
    private long duration;

    public ProcessGalleryFile(ImageView imageView, TextView durationView, String path, MediaType mediaType) {
        this.imageView = imageView;
        this.durationView = durationView;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing duration makes parseLong throw, so any failure (unreadable file, no
            // duration, no frame) ends with null.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Release runs on every path; its own errors are swallowed so they cannot replace
                // the result.
                retriever.release();
            } catch (Exception e) { }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Null means the read failed, and the row keeps its current image and duration visibility.
        if (bitmap == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
        // Milliseconds become mm:ss: 65000 gives 65000/60000 = 1 minute and 65000/1000 % 60 = 5
        // seconds, "01:05". Minutes are not wrapped, so two hours shows "120:00".
        durationView.setText(String.format(Locale.US, "%02d:%02d", duration / 60000, duration / 1000 % 60));
        durationView.setVisibility(View.VISIBLE);
    }
}
