// Stand-in for SmartRefreshLayout's ProgressDrawable: a turning arc while loading.
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends PaintDrawable implements Animatable {
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0, 360);
    private final RectF mRect = new RectF();
    private float mAngle;

    public ProgressDrawable() {
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float stroke = getBounds().width() / 10f;
        mPaint.setStrokeWidth(stroke);
        mRect.set(getBounds());
        mRect.inset(stroke, stroke);
        // One 270° arc turning a full circle each second; the library's ProgressDrawable draws a
        // ring of spokes instead.
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
    }

    @Override
    public void start() {
        mAnimator.start();
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
