package com.zenronor.lesy.data.event;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback base; reports the time from its creation to the answer to the listener, if one is set.
 */
public abstract class ICallback<T> implements Callback<T> {
    private final long startTime = System.currentTimeMillis();
    private OnGetResponseTime listener;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        reportTime();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        reportTime();
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }

    private void reportTime() {
        if (listener != null) {
            listener.onGetResponseTime(System.currentTimeMillis() - startTime);
        }
    }

    public interface OnGetResponseTime {
        void onGetResponseTime(long millis);
    }
}
