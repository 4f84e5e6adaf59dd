/*
 * SrtView only nests SubtitleView, a custom view that draws subtitle lines on a vertical scroll
 * offset. Playback time drives the offset through updateTime, while touch drags move it directly.
 * A drag enters a picking state that ends either with a tap, which reports the middle line's
 * start, or with a timeout, which reports -100. Touch handling starts only once setDraggable has
 * supplied a listener and lines are loaded.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.avery.subtitle.model.Subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the subtitle list view.
 */
public class SrtView {

    /**
     * Subtitle lines listed lyric style: the line at the play position sits in the middle, larger and
     * brighter. When draggable, a drag pauses playback (onPause) and scrolls the lines; the line that
     * ends up in the middle is marked, and a tap then offers its start time to onPlayClick. Without a
     * tap within a few seconds, onPlayClick(-100) tells that no line was picked.
     */
    public static class SubtitleView extends View {

        public interface OnPlayClickListener {
            boolean onPlayClick(long time);

            void onPause();
        }

        private static final long PICK_TIMEOUT = 4000L;

        private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final List<Subtitle> mLines = new ArrayList<>();
        private final int mTouchSlop;
        private float mCurrentTextSize;
        private float mNormalTextSize;
        /**
         * Index of the line now playing; -1 before the first line or with no lines.
         */
        private int mCurrent = -1;
        // Scroll position: line i is in the middle when mOffset == i * lineHeight().
        private float mOffset;
        private boolean mDraggable;
        private OnPlayClickListener mListener;
        private boolean mDragging;
        private boolean mPicking;
        private float mDownY;
        private float mLastY;
        private final Runnable mPickTimeout = () -> pick(-100);

        public SubtitleView(Context context) {
            this(context, null);
        }

        public SubtitleView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            mCurrentTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
            mNormalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        public void setCurrentTextSize(float size) {
            mCurrentTextSize = size;
            invalidate();
        }

        public void setNormalTextSize(float size) {
            mNormalTextSize = size;
            invalidate();
        }

        public void setDraggable(boolean draggable, OnPlayClickListener listener) {
            mDraggable = draggable;
            mListener = listener;
        }

        public void onLrcLoaded(List<Subtitle> lines) {
            mLines.clear();
            // Null clears the list; both the index and the scroll restart at the top.
            if (lines != null) {
                mLines.addAll(lines);
            }
            mCurrent = -1;
            mOffset = 0;
            invalidate();
        }

        /** Moves to the last line started at time (ms). */
        public void updateTime(long time) {
            mCurrent = -1;
            for (int i = 0; i < mLines.size() && mLines.get(i).start <= time; i++) {
                mCurrent = i;
            }
            // The offset follows playback only while the user is neither dragging nor picking, so
            // a drag is not pulled back by the next tick.
            if (!mDragging && !mPicking) {
                mOffset = Math.max(mCurrent, 0) * lineHeight();
            }
            invalidate();
        }

        private float lineHeight() {
            // Every line takes twice the larger text size, e.g. 48 px text gives 96 px lines.
            return Math.max(mCurrentTextSize, mNormalTextSize) * 2;
        }

        private int middleLine() {
            return Math.round(mOffset / lineHeight());
        }

        private void pick(long time) {
            // Cancelling the timeout first keeps a tap and the timeout from both reporting.
            removeCallbacks(mPickTimeout);
            mPicking = false;
            mListener.onPlayClick(time);
            // After reporting, the view snaps back to the playing line.
            mOffset = Math.max(mCurrent, 0) * lineHeight();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float centerY = getHeight() / 2f;
            float lineHeight = lineHeight();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            for (int i = 0; i < mLines.size(); i++) {
                float y = centerY + i * lineHeight - mOffset;
                if (y < -lineHeight || y > getHeight() + lineHeight) {
                    continue;
                }
                boolean current = i == mCurrent;
                mPaint.setTextSize(current ? mCurrentTextSize : mNormalTextSize);
                mPaint.setColor(current ? Color.WHITE : 0x99FFFFFF);
                CharSequence text = TextUtils.ellipsize(mLines.get(i).content, mPaint, width, TextUtils.TruncateAt.END);
                // Adding a third of the text size to the baseline roughly centres the glyphs on y.
                canvas.drawText(text, 0, text.length(), getPaddingLeft() + width / 2f, y + mPaint.getTextSize() / 3, mPaint);
            }
            if (mDragging || mPicking) {
                mPaint.setColor(0x66FFFFFF);
                // Marker drawn half a line height below the centre while a drag or pick is under
                // way.
                canvas.drawLine(0, centerY + lineHeight / 2, getWidth(), centerY + lineHeight / 2, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without dragging enabled, a listener or lines, touches get the default handling.
            if (!mDraggable || mListener == null || mLines.isEmpty()) {
                return super.onTouchEvent(event);
            }
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = y;
                    mLastY = y;
                    // A new touch cancels a pending timeout; the next release either confirms the
                    // pick or starts the timeout again.
                    removeCallbacks(mPickTimeout);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag starts only beyond the touch slop, and onPause fires once per drag.
                    if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                        mDragging = true;
                        mListener.onPause();
                    }
                    if (mDragging) {
                        // Moving the finger up raises the offset, which stays between the first
                        // line and the last, e.g. 10 lines of 96 px allow 0 to 864.
                        mOffset = Math.max(0, Math.min(mOffset + mLastY - y, (mLines.size() - 1) * lineHeight()));
                        invalidate();
                    }
                    mLastY = y;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mDragging) {
                        mDragging = false;
                        mPicking = true;
                        // Snaps to the nearest whole line so exactly one line sits in the middle.
                        mOffset = middleLine() * lineHeight();
                        invalidate();
                        postDelayed(mPickTimeout, PICK_TIMEOUT);
                    } else if (mPicking) {
                        // A tap with no drag while picking confirms the middle line's start time.
                        pick(mLines.get(middleLine()).start);
                    }
                    break;
            }
            return true;
        }
    }
}
