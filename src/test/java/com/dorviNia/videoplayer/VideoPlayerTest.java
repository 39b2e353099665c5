package com.dorviNia.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import com.dorviNia.videoplayer.adapter.MainAdapter;
import com.dorviNia.videoplayer.model.GalleryPhotoAlbum;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void commonAdapterDataCalls() {
        MainAdapter adapter = new MainAdapter(getApplication());
        GalleryPhotoAlbum a = new GalleryPhotoAlbum("a", 1), b = new GalleryPhotoAlbum("b", 2);
        adapter.setData(Arrays.asList(b, b));
        adapter.setData(new GalleryPhotoAlbum[]{a});
        adapter.setData(Arrays.asList(b), false, true);
        adapter.setData(Arrays.asList(b), false, false);
        assertEquals(Arrays.asList(b, a, b), adapter.getData());
        assertNull(adapter.getItem(3));
        assertEquals(2, adapter.getItemId(2));
        adapter.setData((List<GalleryPhotoAlbum>) null);
        assertEquals(0, adapter.getCount());
    }
}
