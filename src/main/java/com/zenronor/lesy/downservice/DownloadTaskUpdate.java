package com.zenronor.lesy.downservice;

/**
 * Progress update of a download task (DownloadHelper.onTaskUpdate takes it).
 */
public class DownloadTaskUpdate {
}
