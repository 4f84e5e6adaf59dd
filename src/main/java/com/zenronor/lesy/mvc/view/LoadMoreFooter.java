/*
 * A load-more footer for the SmartRefresh layout that inflates the classic footer layout, styles
 * its arrow, progress image and title from ClassicsFooter attributes, then changes the title text
 * as the refresh state changes. The constructor picks each of seven state texts once: the XML
 * attribute first, then the public static default, then the library's own string. The mNoMoreData
 * flag gates the three callbacks onStartAnimator, onFinish and onStateChanged. While it is set they
 * leave the title and arrow alone, so the nothing-more text written by setNoMoreData stays on
 * screen until the flag is cleared.
 */
package com.zenronor.lesy.mvc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * 传统的上拉加载 Footer
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public class LoadMoreFooter extends InternalClassics<LoadMoreFooter> implements RefreshFooter {

    //<editor-fold desc="Field">
    public static String defaultPullingText = App.getContext().getResources().getString(R.string.text_loading);
    // The static defaults are read once from the App context's resources, when the class is first
    // loaded. They are public and non-final, so callers can replace them before a footer is built;
    // a null one makes the constructor fall back to the library string.
    public static String defaultReleaseText = App.getContext().getResources().getString(R.string.text_loading);
    public static String defaultLoadingText = App.getContext().getResources().getString(R.string.text_loading);
    public static String defaultRefreshingText = App.getContext().getResources().getString(R.string.text_loading);
    // Empty rather than null, so the constructor takes it. A finished or failed load therefore
    // shows a blank title unless an XML attribute supplies a text.
    public static String defaultFinishText = "";
    public static String defaultFailedText = "";
    public static String defaultNothingText = App.getContext().getResources().getString(R.string.text_empty);

    // Per-instance texts resolved once in the constructor. The state callbacks show all of them
    // except mTextNothing, which only setNoMoreData writes.
    protected String mTextPulling;
    protected String mTextLoading;
    protected String mTextRelease;
    protected String mTextRefreshing;
    protected String mTextFinish;
    protected String mTextFailed;
    protected String mTextNothing;
    // While true, onStartAnimator, onFinish and onStateChanged skip their view updates; only setNoMoreData changes it.
    protected boolean mNoMoreData = false;
    //</editor-fold>

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflates the footer layout into this view, so the findViewById calls below search that
        // layout. A missing id gives null, which fails at the first getLayoutParams call.
        View.inflate(context, R.layout.srl_classics_footer, this);
        ImageView arrowView = findViewById(R.id.srl_classics_arrow);

        // mArrowView and mProgressView receive the arrow and progress images and mTitleText the title.
        // The callbacks later use mArrowView and mTitleText rather than these locals.
        mArrowView = arrowView;
        ImageView progressView = findViewById(R.id.srl_classics_progress);
        mProgressView = progressView;

        mTitleText = findViewById(R.id.srl_classics_title);
        // 以下数字为 ClassicsFooter 样式属性的下标
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.ClassicsFooter);

        RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams progressLayoutParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // The chained assignment gives both images the same right margin, read from index 4 or
        // else the value computed from 20.0F.
        arrowLayoutParams.rightMargin = progressLayoutParams.rightMargin = ta.getDimensionPixelSize(4, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(20.0F));
        // Sizes apply in order, so index 7 overrides index 3 for the arrow and index 6 for the
        // progress image. For example, arrow index 3 at 10px and index 7 at 24px ends at 24px.
        // With neither set, each view keeps its layout size.
        arrowLayoutParams.width = ta.getLayoutDimension(3, arrowLayoutParams.width);
        arrowLayoutParams.height = ta.getLayoutDimension(3, arrowLayoutParams.height);
        progressLayoutParams.width = ta.getLayoutDimension(6, progressLayoutParams.width);
        progressLayoutParams.height = ta.getLayoutDimension(6, progressLayoutParams.height);
        arrowLayoutParams.width = ta.getLayoutDimension(7, arrowLayoutParams.width);
        arrowLayoutParams.height = ta.getLayoutDimension(7, arrowLayoutParams.height);
        progressLayoutParams.width = ta.getLayoutDimension(7, progressLayoutParams.width);
        progressLayoutParams.height = ta.getLayoutDimension(7, progressLayoutParams.height);
        // mFinishDuration and mSpinnerStyle keep their current values as defaults. mSpinnerStyle is
        // taken from SpinnerStyle.values at the integer found at index 1, so that integer must be a
        // valid position in SpinnerStyle.values or the lookup throws.
        mFinishDuration = ta.getInt(8, mFinishDuration);
        mSpinnerStyle = SpinnerStyle.values[ta.getInt(1, mSpinnerStyle.ordinal)];

        // An attribute drawable always wins. Otherwise a new ArrowDrawable or ProgressDrawable is
        // created and kept in mArrowDrawable or mProgressDrawable, but only when the layout left the
        // image empty.
        if (ta.hasValue(2)) {
            arrowView.setImageDrawable(ta.getDrawable(2));
        } else if (arrowView.getDrawable() == null) {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xff666666);
            arrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(5)) {
            progressView.setImageDrawable(ta.getDrawable(5));
        } else if (progressView.getDrawable() == null) {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xff666666);
            progressView.setImageDrawable(mProgressDrawable);
        }
        // The size comes back in pixels and is set with COMPLEX_UNIT_PX, so it is not scaled a
        // second time as sp.
        if (ta.hasValue(17)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(17, com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(16.0F)));
        }
        if (ta.hasValue(9)) {
            super.setAccentColor(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            super.setPrimaryColor(ta.getColor(0, 0));
        }

        // All seven texts follow this order: attribute, static default, library string. The static
        // defaults are non-null unless a caller changed them, so the library strings are reached
        // only after one is set to null.
        if (ta.hasValue(14)) {
            mTextPulling = ta.getString(14);
        } else if (defaultPullingText != null) {
            mTextPulling = defaultPullingText;
        } else {
            mTextPulling = context.getString(R.string.srl_footer_pulling);
        }
        if (ta.hasValue(16)) {
            mTextRelease = ta.getString(16);
        } else if (defaultReleaseText != null) {
            mTextRelease = defaultReleaseText;
        } else {
            mTextRelease = context.getString(R.string.srl_footer_release);
        }
        if (ta.hasValue(12)) {
            mTextLoading = ta.getString(12);
        } else if (defaultLoadingText != null) {
            mTextLoading = defaultLoadingText;
        } else {
            mTextLoading = context.getString(R.string.srl_footer_loading);
        }
        if (ta.hasValue(15)) {
            mTextRefreshing = ta.getString(15);
        } else if (defaultRefreshingText != null) {
            mTextRefreshing = defaultRefreshingText;
        } else {
            mTextRefreshing = context.getString(R.string.srl_footer_refreshing);
        }
        if (ta.hasValue(11)) {
            mTextFinish = ta.getString(11);
        } else if (defaultFinishText != null) {
            mTextFinish = defaultFinishText;
        } else {
            mTextFinish = context.getString(R.string.srl_footer_finish);
        }
        if (ta.hasValue(10)) {
            mTextFailed = ta.getString(10);
        } else if (defaultFailedText != null) {
            mTextFailed = defaultFailedText;
        } else {
            mTextFailed = context.getString(R.string.srl_footer_failed);
        }
        if (ta.hasValue(13)) {
            mTextNothing = ta.getString(13);
        } else if (defaultNothingText != null) {
            mTextNothing = defaultNothingText;
        } else {
            mTextNothing = context.getString(R.string.srl_footer_nothing);
        }

        // Recycled after the last attribute read; the TypedArray must not be read after this line.
        ta.recycle();

        progressView.animate().setInterpolator(null);
        // In the layout editor the footer previews its loading look with the arrow hidden. At run
        // time it starts with the pulling text and the progress image hidden.
        mTitleText.setText(isInEditMode() ? mTextLoading : mTextPulling);
        if (isInEditMode()) {
            arrowView.setVisibility(GONE);
        } else {
            progressView.setVisibility(GONE);
        }
    }

    // 没有更多数据时不启动父类的动画
    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int offset, int extendHeight) {
        // Skipped while there is no more data, so the parent gets no offset updates in that state.
        if (!mNoMoreData) {
            super.onStartAnimator(refreshLayout, offset, extendHeight);
        }
    }

    // 加载结束时显示成功或失败的文字
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // With no more data the title keeps the nothing text, and 0 is returned instead of the
        // parent's result.
        if (!mNoMoreData) {
            mTitleText.setText(success ? mTextFinish : mTextFailed);
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    // 根据新的刷新状态更新文字和箭头
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = mArrowView;
        if (!mNoMoreData) {
            // None has no break and falls through into PullUpToLoad. It makes the arrow visible,
            // then sets the pulling text and turns the arrow to 180 degrees. Loading and
            // LoadReleased share the branch that hides the arrow.
            switch (newState) {
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(mTextPulling);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    mTitleText.setText(mTextLoading);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(mTextRelease);
                    // The arrow turns back to 0 when releasing would load, and to 180 again if the
                    // user pulls back.
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(mTextRefreshing);
                    arrowView.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views, so repeated calls with the same value do nothing.
        // true is returned either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            View arrowView = mArrowView;
            if (noMoreData) {
                mTitleText.setText(mTextNothing);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(mTextPulling);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    /**
     * 只有 SpinnerStyle 为 FixedBehind 时才设置主题色
     */
    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

}
