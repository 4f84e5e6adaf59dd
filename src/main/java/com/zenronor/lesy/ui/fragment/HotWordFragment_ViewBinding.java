/*
 * Binds the six view fields of HotWordFragment from an inflated view tree and clears them again.
 * The constructor looks up each id with Utils.findRequiredViewAsType, which fails when the view is
 * missing or of the wrong type, and names the field in that error. unbind nulls the same six
 * fields so the fragment no longer holds the views.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.zenronor.lesy.view.flowlayout.TagFlowLayout;

public class HotWordFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the binding as cleared.
     */
    private HotWordFragment target;
  
    @UiThread
    public HotWordFragment_ViewBinding(HotWordFragment target, View source) {
        this.target = target;


        target.mTagsLayout = Utils.findRequiredViewAsType(source, R.id.dDxU,
          "field 'mTagsLayout'", TagFlowLayout.class);
        target.mTvClear = Utils.findRequiredViewAsType(source, R.id.dDPe,
          "field 'mTvClear'", TextView.class);
        target.tv_trend = Utils.findRequiredViewAsType(source, R.id.dBTj,
          "field 'tv_trend'", TextView.class);
        target.tv_history = Utils.findRequiredViewAsType(source, R.id.dCWO,
          "field 'tv_history'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.dCDj,
          "field 'mRecyclerview'", RecyclerView.class);
        target.mLlHistory = Utils.findRequiredViewAsType(source, R.id.dbfC,
          "field 'mLlHistory'", LinearLayout.class);
    }

  
    @Override
    @CallSuper
    public void unbind() {
        HotWordFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mTagsLayout = null;
        target.mTvClear = null;
        target.tv_trend = null;
        target.tv_history = null;
        target.mRecyclerview = null;
        target.mLlHistory = null;
    }
}
