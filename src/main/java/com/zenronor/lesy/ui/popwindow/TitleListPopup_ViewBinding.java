/*
 * Implements ButterKnife binding for TitleListPopup. The constructor assigns the list, progress
 * bar, name text and the two buttons from the inflated layout to the popup's fields by id, and
 * unbind clears them. A lookup fails for a missing or wrongly typed view, citing the quoted field
 * name. The ids match those declared on the target's @BindView fields, so both must change
 * together.
 */
package com.zenronor.lesy.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class TitleListPopup_ViewBinding implements Unbinder {
    private TitleListPopup target;

    @UiThread
    public TitleListPopup_ViewBinding(TitleListPopup target, View source) {
        this.target = target;

        // The quoted name is used only in failure messages.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
        target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dEXr, "field 'controlProgress'", ProgressBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.dKka, "field 'tvName'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.dnKe, "field 'ivClose'", ImageView.class);
        target
            .ivBack = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TitleListPopup target = this.target;
        // A second unbind fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the inflated views; setData checks controlProgress for
        // null, so it still runs after this.
        target.recyclerView = null;
        target.controlProgress = null;
        target.tvName = null;
        target.ivClose = null;
        target.ivBack = null;

    }
}
