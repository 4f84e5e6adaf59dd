/*
 * Wires SectionActivity's views from the decor view or a given root. The back icon is found once,
 * used both as the ivBack field and as the click target, and given a DebouncingOnClickListener
 * that forwards to onViewClicked. backView is kept so unbind can detach that listener.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SectionActivity_ViewBinding implements Unbinder {
	private SectionActivity target;

	private View backView;

	@UiThread
	public SectionActivity_ViewBinding(SectionActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SectionActivity_ViewBinding(final SectionActivity target, View source) {
		this.target = target;

		View view;
		// The view is fetched as a plain View first, so the same reference serves the cast field
		// and the click listener.
		view = Utils.findRequiredView(source, R.id.deFf, "field 'ivBack' and method 'onViewClicked'");
		target.ivBack = Utils.castView(view, R.id.deFf, "field 'ivBack'", ImageView.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.dIrZ, "field 'toolbar_title'", TextView.class);
		target.ly_all = Utils.findRequiredViewAsType(source, R.id.dkfj, "field 'ly_all'", LinearLayout.class);
	}

	@Override
	@CallSuper public void unbind() {
		SectionActivity target = this.target;
		// A second unbind throws, because the target was already cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.toolbar_title = null;
		target.ly_all = null;

		// Removing the listener drops the view's hold on the activity through the anonymous
		// listener.
		backView.setOnClickListener(null);
		backView = null;
	}
}
