/*
 * Plays one video file and lets the media controller's next and previous buttons step through the
 * path list passed in the launching intent. index holds the playing position in that list and
 * changes only in play, which ignores positions outside the list.
 */
package com.dorviNia.videoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;
import java.util.ArrayList;

/**
 * Plays video_path; the controller's next and previous step through list.
 */
public class VideoPlayerActivity extends Activity {

    private VideoView videoView;
    private ArrayList<String> list;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = getIntent().getStringArrayListExtra("list");
        videoView = new VideoView(this);
        setContentView(videoView);
        MediaController controller = new MediaController(this);
        // The first listener is next and the second previous; both read index when clicked, so
        // they follow the current position.
        controller.setPrevNextListeners(v -> play(index + 1), v -> play(index - 1));
        videoView.setMediaController(controller);
        // indexOf gives -1 when video_path is not in the list, and then nothing plays.
        play(list.indexOf(getIntent().getStringExtra("video_path")));
        // This runs after play, so the intent's video_name replaces the file-name title on first
        // show; later steps show file names.
        setTitle(getIntent().getStringExtra("video_name"));
    }

    private void play(int position) {
        if (position < 0 || position >= list.size()) {
            return;
        }
        index = position;
        setTitle(new File(list.get(position)).getName());
        videoView.setVideoPath(list.get(position));
        videoView.start();
    }
}
