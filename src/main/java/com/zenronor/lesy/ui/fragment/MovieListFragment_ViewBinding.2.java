/*
 * Butter Knife binding for MovieListFragment. The constructor looks up the required RecyclerView
 * by id and assigns it to the fragment, and unbind clears it once, throwing IllegalStateException
 * on a second call.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class MovieListFragment_ViewBinding implements Unbinder {
    private MovieListFragment target;

    @UiThread
    public MovieListFragment_ViewBinding(MovieListFragment target, View source) {
        this.target = target;
        // This throws if no view with this id exists or if it is not a RecyclerView; the quoted
        // name appears only in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dAcd, "field 'rcyv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
