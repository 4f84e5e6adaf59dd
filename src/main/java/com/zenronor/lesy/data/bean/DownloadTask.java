package com.zenronor.lesy.data.bean;

// Episode downloads: the movie download row shape, in a table of its own.
public class DownloadTask extends DownloadItem {
}
