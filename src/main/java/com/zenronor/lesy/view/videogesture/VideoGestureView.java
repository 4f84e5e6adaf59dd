/*
 * Feeds touches to a GestureDetector whose callbacks forward to one VideoGestureListener. The
 * per-touch state is mScrollMode and mLongPressing. The detector's callbacks set it, and
 * onTouchEvent clears it on up or cancel, where it also reports the end of a seek drag and of a
 * long press. The drag mode is picked at the first scroll event and kept for the whole drag, so a
 * brightness drag that turns sideways does not become a seek.
 */
package com.zenronor.lesy.view.videogesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Transparent gesture layer over the player. Taps and the long press are passed on as they are; a
 * drag is classed by its first move: mostly horizontal seeks, vertical on the left half sets the
 * brightness, on the right half the volume. Without a listener (screen locked) every touch goes
 * through to the views below.
 */
public class VideoGestureView extends View {

    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onLongPress(MotionEvent e);

        void onEndLongPress(MotionEvent e);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onEndFF_REW(MotionEvent e);
    }

    public interface VideoLockGestureListener {
        void onSingleLockTapGesture(MotionEvent e);
    }

    /**
     * Drag modes for mScrollMode; NONE means the current touch has not scrolled yet.
     */
    private static final int NONE = 0;
    private static final int FF_REW = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VOLUME = 3;

    private final GestureDetector mGestureDetector;
    private VideoGestureListener mListener;
    private int mScrollMode = NONE;
    private boolean mLongPressing;

    public VideoGestureView(Context context) {
        this(context, null);
    }

    public VideoGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Resets the mode so each touch classifies its own drag; returning true lets the
                // detector go on to report scrolls and taps.
                mScrollMode = NONE;
                mListener.onDown(e);
                return true;
            }

            // Single tap and long press arrive after a delay: the listener may be gone by then.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mListener.onDoubleTapGesture(e);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null) {
                    // Marks the press so onTouchEvent reports its end once, on lift.
                    mLongPressing = true;
                    mListener.onLongPress(e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScrollMode == NONE) {
                    // Ties count as horizontal: a first move of dx = 12, dy = -5 gives 12 >= 5, a
                    // seek. Brightness or volume depends on the touch-down point, so on a
                    // 1080-wide view a vertical drag starting at x = 100 sets brightness.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mScrollMode = FF_REW;
                    } else {
                        mScrollMode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                    }
                }
                if (mScrollMode == FF_REW) {
                    mListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                } else if (mScrollMode == BRIGHTNESS) {
                    mListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                } else {
                    mListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                }
                return true;
            }
        });
    }

    public void setVideoGestureListener(VideoGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so the views underneath receive it, and the
        // detector sees none of its events.
        if (mListener == null) {
            return false;
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Only seek drags get an end call; brightness and volume drags have none.
            if (mScrollMode == FF_REW) {
                mListener.onEndFF_REW(event);
            }
            if (mLongPressing) {
                mLongPressing = false;
                mListener.onEndLongPress(event);
            }
            // Cleared here as well as in onDown, so a cancelled drag leaves no mode behind.
            mScrollMode = NONE;
        }
        return true;
    }
}
