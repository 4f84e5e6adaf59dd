/*
 * Binds ShortVideoActivity's RecyclerView and back ImageView, either from the window's decor view
 * or from a given root. Utils.findRequiredViewAsType fails when an id is absent. unbind clears
 * both fields.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class ShortVideoActivity_ViewBinding implements Unbinder {

	private ShortVideoActivity target;

	@UiThread
	public ShortVideoActivity_ViewBinding(ShortVideoActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShortVideoActivity_ViewBinding(ShortVideoActivity target, View source) {
		this.target = target;
		target.recy = Utils.findRequiredViewAsType(source, R.id.diZo, "field 'recy'", RecyclerView.class);
		target.iv_back = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'iv_back'", ImageView.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		ShortVideoActivity target = this.target;
		// The target is cleared before the fields, so a second unbind throws here.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.recy = null;
		target.iv_back = null;
	}
}
