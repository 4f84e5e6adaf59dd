// Stand-in for SmartRefreshLayout's InternalClassics: base of the classic footer (title, arrow, progress image).
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics<T>> extends RelativeLayout {
    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    // How long (ms) the finished text shows before the layout closes the footer.
    protected int mFinishDuration = 500;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mProgressView.setVisibility(VISIBLE);
        // A progress drawable that is not Animatable stays still in this stub, whereas
        // SmartRefreshLayout then spins the progress view itself with a long rotation animation
        // and resets that rotation in onFinish.
        if (mProgressView.getDrawable() instanceof Animatable) {
            ((Animatable) mProgressView.getDrawable()).start();
        }
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (mProgressView.getDrawable() instanceof Animatable) {
            ((Animatable) mProgressView.getDrawable()).stop();
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    // colors[0]: background, colors[1]: text and drawables.
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    public T setPrimaryColor(int color) {
        setBackgroundColor(color);
        return (T) this;
    }

    public T setAccentColor(int color) {
        mTitleText.setTextColor(color);
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(color);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(color);
        }
        return (T) this;
    }
}
