/*
 * Receives a request's status code and body, or error code and message.
 */
package com.zenronor.lesy.api;

public interface ResultCallback {
    void onSuccess(int statusCode, String result);

    void onFailed(int errorCode, String errorMessage);
}
