/*
 * Lazily builds one shared OkHttp client whose connect, read and write timeouts are each 600000 ms
 * (ten minutes).
 */
package com.zenronor.lesy.downservice;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 提供声明一个OKhttpClient
 */
public class OkHttpProvider {

    private static long timeoutMillis = 600000L;
    public static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient().newBuilder()
                    .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

}
