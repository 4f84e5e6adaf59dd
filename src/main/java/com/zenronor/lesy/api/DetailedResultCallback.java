/*
 * Result callback that also receives failure details with the original response.
 */
package com.zenronor.lesy.api;

public interface DetailedResultCallback extends ResultCallback {
    public void onErrorDetail(int errorCode, String errorMessage, String originalResult);
}
