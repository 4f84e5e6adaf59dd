package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.fragment.SearchFragment;

/**
 * Search screen. SearchFragment reads the extras "source" and DEFAULT_SEARCH_TEXT (the hint) from
 * this intent and gets the word of "searchWord" as its argument.
 */
public class SearchActivity extends BaseActivity {
    public static final String DEFAULT_SEARCH_TEXT = "defaultSearchText";

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFragment(SearchFragment.newInstance(getIntent().getStringExtra(SearchFragment.SEARCHWORD)), R.id.search_container);
    }

    @Override
    protected void setViewText() {
    }
}
