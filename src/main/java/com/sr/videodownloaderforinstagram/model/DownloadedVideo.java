package com.sr.videodownloaderforinstagram.model;

/**
 * A file in the download folder: its name, its path and its size in bytes.
 */
public class DownloadedVideo {
    private String name;
    private String path;
    private long size;

    /**
     * The listing passes the file's length as both size and length; only size is read.
     */
    public DownloadedVideo(String name, String path, long size, long length) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
