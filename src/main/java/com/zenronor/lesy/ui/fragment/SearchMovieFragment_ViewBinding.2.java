/*
 * Binds the search results fragment's refresh layout, grid, progress views and retry button from
 * the given root view, and routes retry clicks to the fragment's retryClick. The constructor
 * assigns the fields and the click listener. unbind nulls the fields, removes the listener and
 * refuses a second call.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchMovieFragment_ViewBinding implements Unbinder
{
    private SearchMovieFragment target;
    /**
     * The retry view is kept here so that unbind can remove its click listener, even though the
     * fragment's own btnRetry field has already been cleared.
     */
    private View retryView;

    @UiThread
    public SearchMovieFragment_ViewBinding(final SearchMovieFragment target, View source) {
        this.target = target;
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
        // The retry button is looked up once as a plain View and then cast. The same view backs
        // both the btnRetry field and the retryClick handler.
        retryView = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(retryView, R.id.dEOB, "field 'btnRetry'", Button.class);
        // The debouncing listener drops clicks that come right after one it has just handled, so a
        // quick double tap does not start two reloads.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.retryClick();
            }
        });
        target.tv_send_report = Utils.findRequiredViewAsType(source, R.id.dKSm, "field 'tv_send_report'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tv_progress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMovieFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.smartRefreshLayout = null;
            target.rcyv = null;
            target.ly_progress = null;
            target.btnRetry = null;
            target.tv_send_report = null;
            target.tv_progress = null;
            // Removing the listener stops the detached button from calling retryClick on a
            // fragment whose views are already null.
            retryView.setOnClickListener(null);
            retryView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
