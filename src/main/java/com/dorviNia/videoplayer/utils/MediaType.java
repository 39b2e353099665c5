/*
 * The two kinds of media item: video and photo.
 */
package com.dorviNia.videoplayer.utils;

public enum MediaType {
    VIDEO, PHOTO
}
