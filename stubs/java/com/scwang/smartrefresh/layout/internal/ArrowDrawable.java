// Stand-in for SmartRefreshLayout's ArrowDrawable: an arrow pointing down.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {
    private final Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float stroke = b.width() / 10f;
        mPaint.setStrokeWidth(stroke);
        mPath.reset();
        mPath.moveTo(b.exactCenterX(), b.top + stroke);
        mPath.lineTo(b.exactCenterX(), b.bottom - stroke);
        mPath.moveTo(b.left + stroke, b.bottom - b.width() / 2f);
        mPath.lineTo(b.exactCenterX(), b.bottom - stroke);
        mPath.lineTo(b.right - stroke, b.bottom - b.width() / 2f);
        canvas.drawPath(mPath, mPaint);
    }
}
