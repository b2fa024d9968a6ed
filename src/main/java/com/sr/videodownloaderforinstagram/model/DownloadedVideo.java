package com.sr.videodownloaderforinstagram.model;

/**
 * A file in the download folder: its name, its path and its size in bytes.
 */
public class DownloadedVideo {
    private String name;
    private String path;
    private long size;
    private long length;

    public DownloadedVideo(String name, String path, long size, long length) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.length = length;
    }

    public String a() {
        return name;
    }

    public String b() {
        return path;
    }

    public long c() {
        return size;
    }
}
