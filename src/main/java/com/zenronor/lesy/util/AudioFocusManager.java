/*
 * Requests and releases audio focus for playback, and pauses or resumes a caller's PlaybackControl
 * when focus changes. Both public methods fetch the AudioManager lazily. requestFocus creates the
 * focus listener on its first call, and on API 26 and later it also creates an AudioFocusRequest;
 * both are then kept and reused. abandonFocus releases focus with that same listener or request,
 * so it reports failure until requestFocus has run at least once.
 */
package com.zenronor.lesy.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

public class AudioFocusManager {

    private static final String TAG = "AudioFocusManager";
    private Context context;
    private AudioManager audioManager;
    /**
     * Built on the first requestFocus call and never replaced, so it keeps calling the
     * PlaybackControl passed to that first call.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Used only on API 26 and later; created once and reused both to request focus and to abandon
     * it.
     */
    private AudioFocusRequest focusRequest;

    public AudioFocusManager(Context context) {
        this.context = context;
    }

    public int abandonFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // Without an earlier requestFocus there is no listener, so this returns
        // AUDIOFOCUS_REQUEST_FAILED instead of calling the system.
        if (audioManager == null || focusListener == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        // Below API 26 focus is released through the listener; from API 26 it is released through
        // the stored request object.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return audioManager.abandonAudioFocus(focusListener);
        }
        if (focusRequest == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        return audioManager.abandonAudioFocusRequest(focusRequest);
    }

    public int requestFocus(final PlaybackControl control) {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        if (focusListener == null) {
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Every loss type pauses, including the duckable one, so playback is never
                    // lowered in volume and left running.
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: // 暂时失去audiofocus，但是应用程序能够混音mix
                            control.pause();
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: // 暂时失去audiofocus
                        case AudioManager.AUDIOFOCUS_LOSS: //长期失去audiofocus
                            control.pause();
                            break;
                        // A gain resumes playback; on API 26 and later this includes a focus grant
                        // that was delayed through setAcceptsDelayedFocusGain.
                        case AudioManager.AUDIOFOCUS_GAIN: //当你获得audiofocus
                            control.play();
                            break;
                    }
                }
            };
        }
        if (audioManager == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // The legacy path asks for transient gain on the music stream, while the API 26 and
            // later path asks for full AUDIOFOCUS_GAIN.
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (focusRequest == null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build();
            // Because delayed gain is accepted, requestAudioFocus can return
            // AUDIOFOCUS_REQUEST_DELAYED, and play() is then triggered later by the listener.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .build();
        }
        return audioManager.requestAudioFocus(focusRequest);
    }

    /**
     * Callback target for focus changes: losses call pause() and a gain calls play().
     */
    public interface PlaybackControl {
        public void play();

        public void pause();
    }
}
