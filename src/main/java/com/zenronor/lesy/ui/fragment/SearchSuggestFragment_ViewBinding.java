/*
 * Binds the suggestion fragment's single RecyclerView from the given root view and clears it again
 * on unbind. It allows only one unbind per constructor call.
 */
package com.zenronor.lesy.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class SearchSuggestFragment_ViewBinding implements Unbinder
{
    /**
     * Set to null by the first unbind; a second unbind sees that null and throws.
     */
    private SearchSuggestFragment target;

    /**
     * The lookup is required, so a layout without this id fails here with an exception that names
     * mListView.
     */
    @UiThread
    public SearchSuggestFragment_ViewBinding(SearchSuggestFragment target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.dhNz, "field 'mListView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSuggestFragment target = this.target;
        if (target != null) {
            this.target = null;
            // After this, SearchSuggestFragment.initList returns early if it is called, because of
            // its null check.
            target.mListView = null;
        } else {
            // This exception is thrown on any second unbind of the same binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
