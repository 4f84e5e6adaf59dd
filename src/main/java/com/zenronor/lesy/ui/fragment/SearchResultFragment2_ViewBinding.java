/*
 * ButterKnife view binding for SearchResultFragment2. The constructor finds each required view by
 * id in the inflated layout, casts it to the field's type and assigns it to the fragment, and
 * wires the retry button to retryClick. unbind reverses this by clearing every bound field and the
 * click listener, and it may succeed only once.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFragment2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null check there makes a second call throw IllegalStateException.
     */
    private SearchResultFragment2 target;

    /**
     * Kept so that unbind can remove the click listener installed on it.
     */
    private View btnRetryView;

    @UiThread
    public SearchResultFragment2_ViewBinding(final SearchResultFragment2 target, View source) {
        this.target = target;

        // The findRequired helpers throw when an id is missing from the layout, naming the quoted
        // field in the message, so a layout that lacks a view fails at bind time.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dDZx, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rcyv = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
        target.ly_progress = Utils.findRequiredView(source, R.id.dKpq, "field 'ly_progress'");
        View view;
        // The retry button is both a field and a click target, so it is looked up once and then
        // cast separately.
        view = Utils.findRequiredView(source, R.id.dEOB, "field 'btnRetry' and method 'retryClick'");
        target.btnRetry = Utils.castView(view, R.id.dEOB, "field 'btnRetry'", Button.class);
        btnRetryView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
        // retryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retryClick();
            }
        });
        target.ly_no_data = Utils.findRequiredView(source, R.id.dATp, "field 'ly_no_data'");
        target.ll_adcontainer = Utils.findRequiredViewAsType(source, R.id.dJsB, "field 'll_adcontainer'", LinearLayout.class);
        target.ly_report = Utils.findRequiredViewAsType(source, R.id.dErz, "field 'ly_report'", LinearLayout.class);
        target.tv_report_text = Utils.findRequiredViewAsType(source, R.id.deOR, "field 'tv_report_text'", TextView.class);
        target.tv_send_report = Utils.findRequiredViewAsType(source, R.id.dKSm, "field 'tv_send_report'", TextView.class);
        target.tv_progress = Utils.findRequiredViewAsType(source, R.id.dcqh, "field 'tv_progress'", TextView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.dnKe, "field 'iv_close'", ImageView.class);
        target.rg_select = Utils.findRequiredViewAsType(source, R.id.dHgu, "field 'rg_select'", RadioGroup.class);
        target.rb_all = Utils.findRequiredViewAsType(source, R.id.dAFK, "field 'rb_all'", RadioButton.class);
        target.rb_tv_show = Utils.findRequiredViewAsType(source, R.id.dcqZ, "field 'rb_tv_show'", RadioButton.class);
        target.rb_mov = Utils.findRequiredViewAsType(source, R.id.daPz, "field 'rb_mov'", RadioButton.class);
        target.rb_trailers = Utils.findRequiredViewAsType(source, R.id.dJiR, "field 'rb_trailers'", RadioButton.class);
        target.empty_view = Utils.findRequiredView(source, R.id.dlzm, "field 'empty_view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears the stored target before nulling the fields, so any later call is treated as a
        // repeat.
        SearchResultFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.smartRefreshLayout = null;
        target.rcyv = null;
        target.ly_progress = null;
        target.btnRetry = null;
        target.ly_no_data = null;
        target.ll_adcontainer = null;
        target.ly_report = null;
        target.tv_report_text = null;
        target.tv_send_report = null;
        target.tv_progress = null;
        target.iv_close = null;
        target.rg_select = null;
        target.rb_all = null;
        target.rb_tv_show = null;
        target.rb_mov = null;
        target.rb_trailers = null;
        target.empty_view = null;

        // Removes the listener so the button no longer holds a reference to the fragment.
        btnRetryView.setOnClickListener(null);
        btnRetryView = null;
    }
}
