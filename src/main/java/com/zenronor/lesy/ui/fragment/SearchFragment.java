/*
 * Runs a search screen whose search box, search label, cancel label and back icon belong to the
 * host activity and are looked up in onViewCreated. One child container shows one of three
 * fragments: NewSearchFragment while the box is empty, SearchSuggestFragment while it holds text,
 * and a new SearchResultsFragment once a search runs. Searches start from the IME search key, the
 * cancel label, tag clicks, hot-word item clicks, or a word passed in the arguments, and all of
 * them go through gotoSearch. gotoSearch falls back to the activity's default text, fills the box,
 * records the keyword and shows results. The child fragments and views are set up in
 * onViewCreated, so the switching methods must not run before it.
 */
package com.zenronor.lesy.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hdl.m3u8.utils.SpListUtils;
import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.data.DataHolder;
import com.zenronor.lesy.data.bean.GossipResponse;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.ui.adapter.OnItemClickListener;
import com.zenronor.lesy.ui.adapter.SearchTagAdapter;
import com.zenronor.lesy.ui.widget.ClearableEditText;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SearchFragment extends BaseFragment implements TextView.OnEditorActionListener, SearchTagAdapter.OnTagClickListener
        , ClearableEditText.OnCancelClickListener, OnItemClickListener<GossipResponse.GossipBean.ResultsBean>, NewSearchFragment.TagClickListener {

    /**
     * Bundle key that newInstance writes and onViewCreated reads back to choose between showing
     * the word as a hint and searching it at once.
     */
    public static final String SEARCHWORD = "searchWord";
    private LinearLayout ll_adcontainer;
    private Activity mActivity;
    private boolean first = true;
    /**
     * Static, so every instance shares one value. Most entry points set it just before calling
     * gotoSearch; onTagClickListener does not, so it keeps the value from the previous search.
     */
    public static int search_text_type; // 1 搜索按钮 3 标签搜索 4 提示词搜索
    private HotWordFragment hotWordFragment;
    /**
     * Both child fragments are created in onViewCreated. changeToSuggest, changeToNewSearch and
     * changeToNewSearch2 put them into the container, so those methods depend on onViewCreated
     * having run.
     */
    SearchSuggestFragment searchSuggestFragment;
    NewSearchFragment newSearchFragment;
    /**
     * Results fragment from the latest gotoSearch. Each search replaces it with a new instance
     * instead of reusing the old one.
     */
    SearchResultsFragment tabFragment;

    ClearableEditText mEtSearch;
    TextView mTvSearch;
    TextView mTvCancel;
    private RelativeLayout search_right_download;
    private int mSource;
    /**
     * Both values are sent with each clear-button log entry. p_if_tags stays 0 in this class, and
     * p_order counts clear clicks, so the third clear logs p_order 3.
     */
    private int p_if_tags = 0;
    private int p_order = 0;

    private void addToHistory(String keyword) {
        MovieDownloadManager3.getInstance().saveSearchText(keyword);
    }

    /**
     * Called from the text watcher on every change that leaves text in the box. Each call
     * therefore replaces the container with the suggestion fragment again and switches the toolbar
     * into input mode.
     */
    private void changeToSuggest() {
        // getChildFragmentManager cannot be used before the fragment is attached. Only the
        // transaction is skipped here; the view changes below still run.
        if (isAdded())
            this.getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.dDcU, searchSuggestFragment)
                    .commitAllowingStateLoss();
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();
        if (!isAdded()) return;
    }

    /**
     * Used on first display. Unlike changeToNewSearch2, it also puts the toolbar into input mode
     * and opens the keyboard.
     */
    private void changeToNewSearch() {
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.dDcU, newSearchFragment)
                .commitAllowingStateLoss();
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();

        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // The fragment may have been detached during the delay, so attachment and the
                // activity are checked again before the keyboard is opened.
                if (!isAdded()) return;
                if (getActivity() != null) {
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(mEtSearch, 0);
                }
            }
        }, 500L);
    }

    /**
     * Only swaps the container back to the empty-box fragment. The text watcher calls it when the
     * box becomes empty, and the back icon calls it when results or suggestions are showing.
     */
    private void changeToNewSearch2() {
        if (!isAdded()) return;
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.dDcU, newSearchFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the search box, hides the label and opens the keyboard. It is used by the search bar
     * and label clicks and by the RxBus SWITCH_TO_SEARCH event.
     */
    private void changeToshowEdit() {
        mTvCancel.setVisibility(View.VISIBLE);
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mEtSearch.requestFocus();
        if (isAdded())
            ResourceUtils.showKeyboard(getActivity(), mEtSearch);
    }


    /**
     * The word is only stored here. onViewCreated decides from the activity's source extra whether
     * it becomes a hint or an immediate search.
     */
    public static SearchFragment newInstance(String searchWord) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCHWORD, searchWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Read from the activity intent in onViewCreated. It is used as the box hint and as the
     * keyword when gotoSearch receives an empty one.
     */
    private String default_search_text;

    /**
     * The type is passed on to SearchResultsFragment.newInstance. Callers use 1 for typed or item
     * searches, 3 for tags and 4 for hint searches.
     */
    public void gotoSearch(String keyword, int type) {
        // This check and its broadcast (showtype 1, sent only while the fragment is attached) run
        // before the empty-keyword check, so they happen even when the search is then refused.
        if (SubscriptionManager.getInstance().checkSubResolution(keyword)) {
            if (this.isAdded()) {
                Intent intent = new Intent();
                intent.setAction(MainActivity.Refresh_UI);
                intent.putExtra("showtype", 1);
                getActivity().sendBroadcast(intent);
            }
        }
        // For example, an empty keyword with default text present searches that text. If both are
        // empty, a toast is shown and nothing else happens.
        if (TextUtils.isEmpty(keyword))
            keyword = default_search_text;

        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(getContext(), ResourceUtils.getString(R.string.empty));
            return;
        }

        MobclickAgent.onEvent(getActivity(), "search");
        mEtSearch.setVisibility(View.VISIBLE);
        mTvSearch.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        try {
            // setText fires the text watcher, which queues a swap to the suggestion fragment. That
            // is why the results swap below has to come after this call.
            mEtSearch.setText(keyword + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEtSearch.setSelection(mEtSearch.length());

        if (this.isAdded())
            ResourceUtils.hideKeyboard(getActivity(), mEtSearch);
        // History is recorded before the tvList check, so this call runs even when the later list
        // save is skipped.
        addToHistory(keyword);
        // Both transactions are queued in order, and the later replace wins. The container ends up
        // showing these results, not the suggestions queued by setText.
        tabFragment = SearchResultsFragment.newInstance(keyword, type, 0);
        this.getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.dDcU, tabFragment)
                .commitAllowingStateLoss();
        tabFragment.setFragment(this);

        //1 如果有直接返回
        if (StoragePaths.tvList.contains(keyword)) return;

        //2 如果没有直接保存
        List<String> list = SpListUtils.getList(mActivity, "USER_SEARCH_DATA");
        // Newest first, capped at 10 entries. With 10 saved words, the new one makes 11, and
        // subList(0, 10) drops the oldest. A repeated keyword is added again, not moved.
        list.add(0, keyword);
        SpListUtils.saveList(mActivity, "USER_SEARCH_DATA", (list.size() > 10 ? list.subList(0, 10) : list));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Runs when the box's clear control is tapped. Emptying the box fires the text watcher, which
     * returns the container to the empty-box fragment.
     */
    @Override
    public void onCancelClick() {
        ++p_order;
        AnalyticsLogger.logSearchAction(2, "", "", 0, 0, "", p_if_tags, p_order);
        mEtSearch.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the IME search action starts a search, yet true is returned for every action, so all of
     * them are consumed.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String keyword = v.getText().toString();

                // An empty box searches the hint instead (type 4). With no hint set, an empty
                // keyword is passed on.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = v.getHint() != null ? v.getHint().toString() : "";
                    search_text_type = 4;
                    AnalyticsLogger.logSearchKeyword(1, mSource, keyword, 0, 4);
                } else {
                    search_text_type = 1;
                    AnalyticsLogger.logSearchKeyword(1, mSource, keyword, 0, 1);
                }
                gotoSearch(keyword, search_text_type);
                // Only this IME path sets type 1 on the keyword's search point; the other entry
                // points do not touch DataHolder.
                DataHolder.getInstance().getSearchPoint(keyword).setType(1);
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        showAd();
        super.onResume();
    }

    /**
     * Marks the search as a tag search (type 3) in both the static field and the call.
     */
    @Override
    public void onTagClick(String keyword) {
        search_text_type = 3;
        gotoSearch(keyword, 3);
    }

    /**
     * Forwards the caller's type unchanged and does not update search_text_type.
     */
    @Override
    public void onTagClickListener(String tagkeyword, int type) {
        gotoSearch(tagkeyword, type);
    }

    /**
     * Apart from the ad container, every view is found in the activity, not in this fragment's
     * layout. The activity layout must therefore contain those ids.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        // The source extra defaults to 0 when it is missing. The argument handling below and every
        // search log entry depend on it.
        mSource = getActivity().getIntent().getIntExtra("source", 0);
        default_search_text = mActivity.getIntent().getStringExtra(SearchActivity.DEFAULT_SEARCH_TEXT);
        ll_adcontainer = view.findViewById(R.id.dJsB);

        newSearchFragment = NewSearchFragment.newInstance();
        newSearchFragment.setListener(this);
        searchSuggestFragment = SearchSuggestFragment.getInstance();
        searchSuggestFragment.setListener(this);
        mEtSearch = getActivity().findViewById(R.id.dIVK);
        mTvSearch = getActivity().findViewById(R.id.danz);
        LinearLayout ll_search = getActivity().findViewById(R.id.dbWi);
        mTvCancel = getActivity().findViewById(R.id.dMQk);

        mEtSearch.setClearDrawableBound(0, 0, 45, 45);
        mEtSearch.setOnCancelClickListener(this);
        mEtSearch.setOnEditorActionListener(this);
        // The suggestion fragment is registered as the box's listener, in addition to the watcher
        // added below.
        mEtSearch.setListener(searchSuggestFragment);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "a" gives length 1 and shows suggestions; deleting back to "" shows the
                // empty-box fragment. This also fires for programmatic setText calls from
                // gotoSearch and onCancelClick.
                int len = s.length();
                if (len > 0) {
                    changeToSuggest();
                } else {
                    changeToNewSearch2();
                }
            }
        });

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToshowEdit();
            }
        });


        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeToshowEdit();
            }
        });


        // Despite its field name, this label runs a search. An empty box searches the hint as type
        // 4, and the log uses action 8 where the IME path uses 1.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = mEtSearch != null ? mEtSearch.getText().toString() : "";
                if (TextUtils.isEmpty(keyword)) {
                    keyword = mEtSearch != null && mEtSearch.getHint() != null ? mEtSearch.getHint().toString() : "";
                    search_text_type = 4;
                    AnalyticsLogger.logSearchKeyword(8, mSource, keyword, 0, 4);
                } else {
                    search_text_type = 1;
                    AnalyticsLogger.logSearchKeyword(8, mSource, keyword, 0, 1);
                }
                gotoSearch(keyword, search_text_type);
            }
        });

        ImageView backView = getActivity().findViewById(R.id.daIe);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first child fragment is checked. On the empty-box fragment, or with no
                // children at all, the activity finishes; otherwise the container goes back to the
                // empty-box fragment.
                List<Fragment> list = getChildFragmentManager().getFragments();

                if (list != null && list.size() > 0) {
                    Fragment fragment = list.get(0);
                    if (fragment instanceof NewSearchFragment) {
                        getActivity().finish();
                    } else {
                        changeToNewSearch2();
                    }
                } else {
                    getActivity().finish();
                }
            }
        });

        // Sets the hint from the activity's default text. For sources 0, 5, 7 and 10, the argument
        // word then overwrites this hint.
        if (default_search_text != null && default_search_text.length() > 0) {
            mEtSearch.setHint(default_search_text);
        }

        // Sources 0, 5, 7 and 10 always get the empty-box screen. Any other source searches a
        // non-empty word at once and falls back to the empty-box screen otherwise.
        if (getArguments() != null) {
            String searchWord = getArguments().getString(SEARCHWORD);
            // 这些来源只把搜索词作为提示
            if (mSource == 0 || mSource == 7 || mSource == 5 || mSource == 10) {
                changeToNewSearch();
                mEtSearch.setHint(searchWord);
            } else {
                if (!TextUtils.isEmpty(searchWord)) {
                    // The box is made non-focusable so the automatic search does not raise the
                    // keyboard. The click listener below makes it focusable again when tapped.
                    mEtSearch.setFocusable(false);
                    search_text_type = 1;
                    gotoSearch(searchWord, 1);
                } else
                    changeToNewSearch();
            }
        }

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                ResourceUtils.showKeyboard(getActivity(), mEtSearch);
            }
        });

    }

    /**
     * The argument is used directly as a View visibility constant such as View.VISIBLE or
     * View.GONE. Before onViewCreated the call does nothing.
     */
    public void setAdtimeType(int type) {
        if (ll_adcontainer != null)
            ll_adcontainer.setVisibility(type);
    }

    public void showAd() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.w14scotched_constrain;
    }

    @Override
    protected void lazyLoad() {

    }


    @Override
    protected void setViewText() {

    }

    /**
     * Events arrive on the main thread. Only an event equal to the string SWITCH_TO_SEARCH acts,
     * by opening the box for input; all others are ignored.
     */
    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getInstance()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o.equals("SWITCH_TO_SEARCH")) {
                            changeToshowEdit();
                        }
                    }
                })
                .subscribe(RxBus.defaultSubscriber());
    }

    // 热门标签点击
    @Override
    public void onItemClick(int position, GossipResponse.GossipBean.ResultsBean resultsBean, View view) {
        // Items with no key are ignored. Others are logged with action 9 and searched as type 1.
        if (resultsBean != null && resultsBean.getKey() != null) {
            AnalyticsLogger.logSearchKeyword(9, mSource, resultsBean.getKey(), 0, 1);
            search_text_type = 1;
            gotoSearch(resultsBean.getKey(), search_text_type);
        }
    }
}
