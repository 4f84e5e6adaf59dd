/*
 * Draws the text itself at a moving x instead of calling the text view's drawing; while rolling,
 * each frame shifts the text left and schedules the next frame.
 */
package com.zenronor.lesy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that rolls from right to left. Repeat type 2 rolls it round continuously, one copy
 * after another; any other type lets each pass leave the view before the next one enters.
 */
public class MarqueeTextView extends AppCompatTextView {
    private static final float STEP = 3f;

    private int mRepetType;
    private float mX;
    private boolean mRolling;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setRepetType(int repetType) {
        mRepetType = repetType;
    }

    public void setContent(String content) {
        setText(content);
        // Rolling starts at the right edge; before layout the width is 0, so the text starts at
        // the left edge.
        mX = getWidth();
        mRolling = true;
        invalidate();
    }

    public void stopRoll() {
        mRolling = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float textWidth = getPaint().measureText(text);
        // Copies of the text are separated by twice the text size.
        float gap = getTextSize() * 2;
        float y = getBaseline();
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(text, mX, y, getPaint());
        if (mRepetType == 2) {
            for (float x = mX + textWidth + gap; x < getWidth(); x += textWidth + gap) {
                canvas.drawText(text, x, y, getPaint());
            }
        }
        if (mRolling) {
            mX -= STEP;
            // With text 200 px wide and a 60 px gap, reaching -260 jumps back to 0, where the
            // second copy was, so the loop looks seamless.
            if (mRepetType == 2 && mX <= -(textWidth + gap)) {
                mX += textWidth + gap;
            } else if (mRepetType != 2 && mX <= -textWidth) {
                mX = getWidth();
            }
            // The text moves 3 px per frame, so speed depends on the display refresh rate.
            postInvalidateOnAnimation();
        }
    }
}
