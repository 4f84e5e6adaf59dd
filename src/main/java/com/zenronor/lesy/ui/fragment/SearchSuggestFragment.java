/*
 * Shows live keyword suggestions in a vertical list and forwards taps to an outside listener. The
 * owner feeds text edits through afterTextChanged: every non-empty edit starts a suggestion
 * request, and an empty edit clears the list. Each response is used only if its keyword still
 * matches the latest input. The list is placed first with the typed keyword itself and then the
 * returned results. The adapter and its backing list are created in onViewCreated, and both are
 * emptied when the fragment detaches.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.bean.GossipResponse;
import com.zenronor.lesy.data.event.ICallback;
import com.zenronor.lesy.ui.adapter.SearchSuggestAdapter;
import com.zenronor.lesy.ui.adapter.OnItemClickListener;
import com.zenronor.lesy.ui.widget.TextChangeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Fragment Search Suggest
 */
public class SearchSuggestFragment extends BaseFragment implements TextChangeListener, OnItemClickListener<GossipResponse.GossipBean.ResultsBean> {
    @BindView(R.id.dhNz)
    RecyclerView mListView;
    /**
     * It stays null until initList runs, so every use of it elsewhere is null-checked.
     */
    SearchSuggestAdapter mAdapter;
    /**
     * This backing list is shared with the adapter; it is cleared and refilled in place, not
     * replaced.
     */
    List<GossipResponse.GossipBean.ResultsBean> datas;
    /**
     * 对外点击事件监听器接口
     */
    OnItemClickListener<GossipResponse.GossipBean.ResultsBean> listener;
    /**
     * The most recent input text; responses for any other keyword are ignored.
     */
    private String mLatestKeyword;

    /**
     * Takes no arguments; the item click listener must be attached afterwards through setListener.
     */
    public static SearchSuggestFragment getInstance() {
        return new SearchSuggestFragment();
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.n16service_forward;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Returns early when the view was not bound or the fragment is not attached, and leaves
     * mAdapter and datas null in that case.
     */
    private void initList() {
        if (mListView == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        datas = new ArrayList<>(10);
        // The adapter is handed the same datas list, so clearing datas and notifying also empties
        // what is shown.
        mAdapter = new SearchSuggestAdapter(getActivity(), datas);
        mAdapter.setListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    /**
     * Empties the shown suggestions, so a fragment that is attached again starts with an empty
     * list.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (datas != null && mAdapter != null) {
            datas.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each non-empty edit starts a request. Responses for a keyword other than the latest
        // input are ignored.
        mLatestKeyword = s.toString();
        // An empty input sends no request and clears the list at once. A response that is still in
        // flight for the previous keyword is then dropped, because mLatestKeyword is now empty.
        if (s.toString().length() > 0) {
            getDatas(s.toString());
        } else {
            if (datas != null && mAdapter != null) {
                datas.clear();
                mAdapter.setDatas(datas);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests suggestions for one keyword. The callback captures that keyword so it can be
     * compared with the input current at response time.
     */
    private void getDatas(final String keyword) {
        DataSource.getThinkWords(keyword, new ICallback<GossipResponse>() {

            @Override
            public void onFailure(Call<GossipResponse> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<GossipResponse> call, Response<GossipResponse> response) {
                super.onResponse(call, response);
                // Drops responses that are out of date. For example, after typing "ab" and then
                // "abc", a late response for "ab" fails this check and is ignored.
                if (!keyword.equals(mLatestKeyword)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    GossipResponse gossipResponse = response.body();
                    if (datas != null && gossipResponse != null &&
                            gossipResponse.getGossip() != null) {
                        List<GossipResponse.GossipBean.ResultsBean> results = gossipResponse.getGossip().getResults();
                        // An empty or missing result list leaves the current suggestions
                        // unchanged.
                        if (results != null && results.size() > 0) {
                            // The typed keyword is added as an extra first entry, so three
                            // returned results become four items with the keyword at position 0.
                            GossipResponse.GossipBean.ResultsBean resultsBean = new GossipResponse.GossipBean.ResultsBean();
                            resultsBean.setKey(keyword);
                            results.add(0, resultsBean);
                            datas.clear();
                            datas.addAll(results);
                            if (mAdapter != null) {
                                mAdapter.setDatas(results);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * If no listener is set, suggestion taps are ignored.
     */
    public void setListener(OnItemClickListener<GossipResponse.GossipBean.ResultsBean> listener) {
        this.listener = listener;
    }

    /**
     * Receives taps from the adapter and passes the position, item and view on unchanged.
     */
    @Override
    public void onItemClick(int position, GossipResponse.GossipBean.ResultsBean resultsBean, View view) {
        if (listener != null) {
            listener.onItemClick(position, resultsBean, view);
        }
    }
}
