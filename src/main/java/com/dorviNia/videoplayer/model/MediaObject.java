/*
 * Pairs a media file path with its media type.
 */
package com.dorviNia.videoplayer.model;

import com.dorviNia.videoplayer.utils.MediaType;

public class MediaObject implements Comparable<MediaObject> {
    private String path;
    private MediaType mediaType;

    public MediaObject(String path, MediaType mediaType) {
        this.path = path;
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    @Override
    public int compareTo(MediaObject other) {
        // Orders by path string, so within one folder ".../a.mp4" sorts before ".../b.mp4"; equal
        // paths compare as 0 whatever their type.
        return path.compareTo(other.path);
    }
}
