/*
 * Hosts SearchResultFragment in the container dDcU. On creation it reads the "word" extra that
 * SearchFragment sets, then installs a fresh fragment instance built with that word.
 */
package com.zenronor.lesy.ui.search;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.ui.fragment.SearchResultFragment;

public class SearchResultActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.v10introduce_comments;
    }

    private void initview() {
        String word = getIntent().getStringExtra("word");
        // A new fragment instance is created on every onCreate, recreation included.
        setFragment(SearchResultFragment.newInstance(word), R.id.dDcU);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
    }

    @Override
    protected void setViewText() {
    }

    @Override
    protected String pageName() {
        return null;
    }
}
