package com.zenronor.lesy.data.bean;

import java.io.File;

// A file of the download folders with its DownVideo row (null when no row has its address).
public class DownFile {
    public File file;
    public DownVideo downVideo;

    public DownFile(File file, DownVideo downVideo) {
        this.file = file;
        this.downVideo = downVideo;
    }
}
