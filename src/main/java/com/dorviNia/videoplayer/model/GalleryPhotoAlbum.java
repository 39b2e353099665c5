/*
 * Holds one folder's display name and its number of videos, as the album list shows them.
 */
package com.dorviNia.videoplayer.model;

public class GalleryPhotoAlbum {
    private String bucketName;
    private int totalCount;

    public GalleryPhotoAlbum(String bucketName, int totalCount) {
        this.bucketName = bucketName;
        this.totalCount = totalCount;
    }

    public String getBucketName() {
        return bucketName;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
