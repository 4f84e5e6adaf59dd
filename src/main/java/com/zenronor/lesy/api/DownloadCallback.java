/*
 * Reports a finished download's file, or its failure as text.
 */
package com.zenronor.lesy.api;

import java.io.File;

public interface DownloadCallback {
    void onDownloaded(File file);

    void onFailed(String error);
}
