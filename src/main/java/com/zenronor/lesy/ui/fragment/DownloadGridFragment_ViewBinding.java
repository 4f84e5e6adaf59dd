/*
 * Connects DownloadGridFragment's fields to views in its inflated layout. The constructor finds
 * each required view by id, stores it in the fragment's matching field and puts a debounced click
 * listener on the retry button that calls retryClick. unbind nulls those fields and removes the
 * listener, and it may run only once per binding.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class DownloadGridFragment_ViewBinding implements Unbinder {
    private DownloadGridFragment target;

    /**
     * Held so unbind can still detach the click listener after the fragment's btnRetry field has
     * been cleared.
     */
    private View retryView;

    @UiThread
    public DownloadGridFragment_ViewBinding(final DownloadGridFragment target, View source) {
        this.target = target;

        target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
        // Found once as a plain View, then cast to Button for the field and reused for the
        // listener.
        View view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
        retryView = view;
        // DebouncingOnClickListener drops rapid repeated taps before they reach retryClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryClick();
            }
        });
        target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.dGpf, "field 'tv_select_all'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.dbYW, "field 'tv_delete'", TextView.class);
        target.ly_button = Utils.findRequiredViewAsType(source, R.id.djLL, "field 'ly_button'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownloadGridFragment target = this.target;
        // target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcyv = null;
        target.ly_progress = null;
        target.btnRetry = null;
        target.tv_select_all = null;
        target.tv_delete = null;
        target.ly_button = null;

        // Removes the listener so the button no longer calls into the fragment.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
