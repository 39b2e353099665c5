/*
 * Robolectric tests run the real activities against a fake media store holding three videos, two
 * in one folder and one in another, with duration and frame known only for a.mp4. AsyncTasks run
 * inline and shown() idles the main looper, so each check sees the UI after all posted work. The
 * tests cover the album list, a denied permission, the album grid, stepping through playback,
 * fling behaviour and MainAdapter's data calls.
 */
package com.dorviNia.videoplayer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.view.*;
import android.widget.*;

import com.dorviNia.videoplayer.adapter.MainAdapter;
import com.dorviNia.videoplayer.model.GalleryPhotoAlbum;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Registered as the first video's frame; the thumbnail check compares pixels with sameAs.
     */
    private final Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    private String first;
    private MainActivity main;

    /**
     * Inserts a media row and reads back the file path the provider gave it; RELATIVE_PATH decides
     * its bucket.
     */
    private String addVideo(String name, String folder) {
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, name);
        values.put(Media.RELATIVE_PATH, folder);
        values.put(Media.MIME_TYPE, "video/mp4");
        Cursor cursor = getApplication().getContentResolver().query(getApplication().getContentResolver()
                .insert(Media.EXTERNAL_CONTENT_URI, values), new String[]{Media.DATA}, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Before
    public void addVideos() {
        // Runs AsyncTask work on the calling thread, so ProcessGalleryFile has finished before the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Granted up front so onCreate loads albums at once instead of asking.
        shadowOf(getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        addVideo("b.mp4", "Movies/Trip");
        // b is inserted before a, so the grid order check shows sorting by path rather than
        // insertion order.
        first = addVideo("a.mp4", "Movies/Trip");
        addVideo("c.mp4", "DCIM/Camera");
        ShadowMediaMetadataRetriever.addMetadata(first, 9, "65000"); // 9: METADATA_KEY_DURATION
        // Only a.mp4 gets metadata and a frame; the task for b.mp4 fails, so its row keeps the
        // loading image.
        ShadowMediaMetadataRetriever.addFrame(first, 1, frame);
    }

    private View shown(Activity activity) {
        // Idling runs posted layout and task results; the activity's content view is the first
        // child of android.R.id.content.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * row is an index among the visible child views, not an adapter position.
     */
    private String text(AbsListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private AbsListView openAlbum() {
        main = setupActivity(MainActivity.class);
        ((AbsListView) shown(main)).performItemClick(null, 0, 0);
        return (AbsListView) shown(main);
    }

    @Test
    public void albumsShowBucketAndCount() {
        AbsListView albums = (AbsListView) shown(setupActivity(MainActivity.class));
        // Name and count of the first album; DCIM comes next because its bucket is seen later.
        assertEquals("Movies 2 Videos", text(albums, 0, R.id.txt_folderName) + " " + text(albums, 0, R.id.txt_folderSize));
        assertEquals("DCIM", text(albums, 1, R.id.txt_folderName));
    }

    @Test
    public void refusedPermissionShowsEmptyList() {
        // With the permission denied, onCreate asks for it, and a denied (-1) result skips
        // loadAlbums, so the list has no rows.
        shadowOf(getApplication()).denyPermissions(READ_EXTERNAL_STORAGE);
        MainActivity activity = setupActivity(MainActivity.class);
        activity.onRequestPermissionsResult(1, new String[0], new int[]{-1});
        assertEquals(0, ((AbsListView) shown(activity)).getCount());
    }

    @Test
    public void gridShowsSortedVideosWithFrameAndDuration() {
        AbsListView grid = openAlbum();
        assertTrue(first.endsWith(text(grid, 0, R.id.txtVideoName)));
        assertTrue(text(grid, 1, R.id.txtVideoName).startsWith("b"));
        // 65000 ms formats as 01:05.
        assertEquals("01:05", text(grid, 0, R.id.txtDuration));
        ImageView thumb = grid.getChildAt(0).findViewById(R.id.imgThumbnail);
        assertTrue(frame.sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));
        thumb = grid.getChildAt(1).findViewById(R.id.imgThumbnail);
        // b.mp4 has no metadata, so its thumbnail stays the loading drawable.
        assertEquals(R.drawable.loading, shadowOf(thumb.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapPlaysVideoAndNextStopsAtTheEnd() {
        openAlbum().getChildAt(0).performClick();
        // Clicking a grid row is expected to start the player; its intent is replayed into a built
        // activity.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        VideoView video = (VideoView) shown(player);
        assertEquals(first, shadowOf(video).getVideoPath());
        assertTrue(first.endsWith(player.getTitle().toString()));
        // The next listener is read from the VideoView's controller by reflection.
        View.OnClickListener next = ReflectionHelpers.getField(ReflectionHelpers.getField(video, "mMediaController"), "mNextListener");
        // The first next moves from a (index 0) to b (index 1); the second would need index 2,
        // past the end, so b keeps playing.
        next.onClick(null);
        next.onClick(null);
        assertTrue(shadowOf(video).getVideoPath().contains("Trip/b"));
    }

    @Test
    public void flingHidesDurationsAndRestLoadsThemAgain() {
        AbsListView grid = openAlbum();
        // Puts the grid in fling state, so MainActivity clears the adapter's first-time flag.
        grid.fling(5000);
        // Rebinds b into the recycled row-0 view during the fling; its duration is expected to be
        // hidden.
        View row = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
        assertTrue(text(grid, 0, R.id.txtVideoName).startsWith("b"));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.txtDuration).getVisibility());
        // Idling lets the fling end; the idle state sets the flag again and notifies the adapter,
        // which is expected to show the duration again.
        shown(main);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtDuration).getVisibility());
    }

    @Test
    public void commonAdapterDataCalls() {
        MainAdapter adapter = new MainAdapter(getApplication());
        GalleryPhotoAlbum a = new GalleryPhotoAlbum("a", 1), b = new GalleryPhotoAlbum("b", 2);
        // Together, the four setData forms below are expected to leave exactly b, a, b, which
        // fixes how each form replaces or adds data.
        adapter.setData(Arrays.asList(b, b));
        adapter.setData(new GalleryPhotoAlbum[]{a});
        adapter.setData(Arrays.asList(b), false, true);
        adapter.setData(Arrays.asList(b), false, false);
        assertEquals(Arrays.asList(b, a, b), adapter.getData());
        // Position 3 is past the three items and is expected to give null rather than throw.
        assertNull(adapter.getItem(3));
        // Item ids are expected to equal positions.
        assertEquals(2, adapter.getItemId(2));
        // Null data is expected to leave the adapter empty.
        adapter.setData((List<GalleryPhotoAlbum>) null);
        assertEquals(0, adapter.getCount());
    }
}
