/*
 * Shows a set of hot-word tags fetched from the server and passes each tapped tag on to a listener
 * supplied by the host. Once the activity is created, initData requests the words through
 * DataSource.getHotword. A successful response builds a SearchTagAdapter over the returned list
 * and installs it on the flow layout, with this fragment as its tag-click listener. A failed call
 * or an unsuccessful HTTP response is turned into a toast by loadFail. onTagClick hands the tapped
 * name to the listener stored by setOnTagClickListener.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.TagBean;
import com.zenronor.lesy.data.event.ICallback;
import com.zenronor.lesy.ui.adapter.SearchTagAdapter;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 热词搜索
 */
public class HotWordFragment extends BaseFragment implements SearchTagAdapter.OnTagClickListener {

    @BindView(R.id.dDxU)
    TagFlowLayout mTagsLayout;
    @BindView(R.id.dDPe)
    TextView mTvClear;
    @BindView(R.id.dBTj)
    TextView tv_trend;
    @BindView(R.id.dCWO)
    TextView tv_history;
    @BindView(R.id.dCDj)
    RecyclerView mRecyclerview;
    @BindView(R.id.dbfC)
    LinearLayout mLlHistory;
    ArrayList<String> historyLists;
    /**
     * Receives each tag name tapped in the hot-word layout; the host sets it through
     * setOnTagClickListener.
     */
    private SearchTagAdapter.OnTagClickListener tagClickListener;

    /**
     * The request is asynchronous and the adapter is built only inside the callback, so the tag
     * layout stays empty until a successful response arrives.
     */
    private void initData() {
        DataSource.getHotword(new ICallback<TagBean>() {
            @Override
            public void onFailure(Call<TagBean> call, Throwable t) {
                super.onFailure(call, t);
                loadFail(t.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call<TagBean> call, Response<TagBean> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    // Any exception while building the adapter, for example from a null body or
                    // null data list, is only printed, so no toast is shown in that case.
                    try {
                        final TagBean tagBean = response.body();
                        SearchTagAdapter tagAdapter = new SearchTagAdapter(tagBean.data, getContext());
                        tagAdapter.setOnTagClickListener(HotWordFragment.this);
                        mTagsLayout.setAdapter(tagAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // For a non-2xx response the HTTP status message is shown; if the server sent
                    // none, the empty text is filtered out in loadFail.
                    loadFail(response.message());
                }
            }
        });
    }

    /**
     * Toasts msg only while the fragment has a context and msg is neither null nor empty;
     * otherwise the failure is dropped without notice.
     */
    private void loadFail(String msg) {
        if (getContext() != null && !TextUtils.isEmpty(msg)) {
            ToastUtils.show(getContext(), "" + msg);
        }
    }

    /**
     * Returns a fragment with an empty argument bundle; this class reads no arguments from it.
     */
    public static HotWordFragment newInstance() {
        Bundle args = new Bundle();
        HotWordFragment fragment = new HotWordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here and not in lazyLoad, so the request goes out each time this callback
        // runs.
        initData();
    }

    @Override
    public void onTagClick(String name) {
        // The name is logged, forwarded to the host listener, then a second event is logged; an
        // exception at any step skips the steps after it and is swallowed.
        try {
            AnalyticsLogger.ignoreStringPair("2", "" + name);
            tagClickListener.onTagClick(name);
            AnalyticsLogger.ignoreStringTriple("4", "", "");
        } catch (Exception e) {

        }

    }

    public void setOnTagClickListener(SearchTagAdapter.OnTagClickListener listener) {
        this.tagClickListener = listener;
    }

    @Override
    protected void setViewText() {
        // The three headings come from LanguageManager by numeric string id.
        tv_trend.setText(LanguageManager.getInstance().getStringById(359));
        tv_history.setText(LanguageManager.getInstance().getStringById(284));
        mTvClear.setText(LanguageManager.getInstance().getStringById(424));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.p21last_cancel;
    }

}
