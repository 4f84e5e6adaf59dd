/*
 * Shows a paged comment list for one video, rendered by CommentAdapter2 from allMovieListData.
 * setWatchID, for a first load, and onSelect, for a new select type, clear the list, reset mPage
 * to 1 and fetch again. Load-more increments mPage and fetches the next page. Each response
 * appends items tagged with adapter type codes and passes the count and word list to an optional
 * CommentCountListener. An RxBus subscription puts a newly posted comment near the top and, after
 * a login, resumes the reply action chosen by the host MoviePlayerActivity's loginFrom.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.comment.CommentListResponse;
import com.zenronor.lesy.data.event.CommentCountEvent;
import com.zenronor.lesy.mvc.view.LoadMoreFooter;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.adapter.CommentAdapter2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CommentListFragment extends BaseFragment implements CommentAdapter2.OnCommentSelectListener {

    /**
     * List given to CommentAdapter2; this fragment mutates it and then calls notifyDataSetChanged.
     * Once comments exist, index 0 holds a type 10 item.
     */
    private List<MovieListItem> allMovieListData = new ArrayList<>();
    /**
     * Page number sent in every request, starting at 1; the page argument of getCommentList is not
     * sent.
     */
    private int mPage = 1;
    private String v_id;
    private String tv_id;
    private View footerView;
    private String s_id;
    @BindView(R.id.dCwK)
    RecyclerView m_detail_rv;
    @BindView(R.id.dDZx)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dJOH)
    LoadMoreFooter smfooter;

    /**
     * Select type sent with each request; it starts at "2" and is replaced by onSelect.
     */
    private String cSelectType = "2";

    private CommentAdapter2 commentAdapter;
    private CommentCountListener listener;

    private void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Requests page mPage. The page argument only marks a first load when it is 0: only then are
     * words reported, and only then does an empty result clear the list and restore the
     * empty-state footer. Without v_id no request is made and only the load-more spinner is
     * stopped. The progress dialog appears only while the fragment is visible to the user.
     */
    private void getCommentList(int page) {
        if (TextUtils.isEmpty(v_id)) {
            finishLoadMore();
            return;
        }
        if (getUserVisibleHint()) {
            showProgressDialog();
        }
        ApiService.getCommentPage353("2", v_id, mPage, cSelectType, new ResultCallback() {
            @Override
            public void onSuccess(int code, String result) {
                dismissProgressDialog();
                finishLoadMore();
                CommentListResponse commentListResponse = GsonUtils.fromJson2(result, CommentListResponse.class);

                // If any of the response, its list or its words is missing, the listener receives
                // null words, whatever the page.
                if (commentListResponse == null || commentListResponse.getData().getListData() == null || commentListResponse.getData().getWord() == null) {
                    if (listener != null) {
                        listener.onCommentsLoaded(null);
                    }
                } else {
                    if (listener != null && page == 0) {
                        listener.onCommentsLoaded(commentListResponse.getData().getWord());
                    }
                }
                if (commentListResponse != null && commentListResponse.getData().getListData() != null && commentListResponse.getData().getListData().size() > 0) {
                    // mPage of 1 means this is the first page with comments, so a type 10 item
                    // goes in front of them.
                    if (mPage == 1) {
                        MovieListItem movieListItem = new MovieListItem();
                        movieListItem.type = 10;
                        allMovieListData.add(movieListItem);
                    }
                    if (listener != null) {
                        // getLen is passed on as the count string.
                        listener.onCountUpdated(commentListResponse.getData().getLen());
                    }
                    // A non-empty page removes the empty-state footer set up in initView.
                    commentAdapter.removeFooterView();
                    for (MovieListItem movieListItem : commentListResponse.getData().getListData()) {
                        movieListItem.type = 6;
                    }
                    allMovieListData.addAll(commentListResponse.getData().getListData());

                    // The list size minus the leading type 10 item is the number of comments
                    // loaded. For example, with len "25" and 26 entries, 26 - 1 = 25 matches, so
                    // the type -30 item is appended.
                    if (TextUtils.equals(commentListResponse.getData().getLen(), "" + (allMovieListData.size() - 1))) {
                        //在列表底部添加一条item
                        MovieListItem movieListItem = new MovieListItem();
                        movieListItem.type = -30;
                        allMovieListData.add(movieListItem);
                    }
                } else {
                    // On a later page an empty result keeps the existing items and only marks that
                    // there is no more data.
                    if (page == 0) {
                        allMovieListData.clear();
                        if (null != footerView) {
                            commentAdapter.setFooterView(footerView);
                        }
                        if (listener != null) {
                            listener.onCountUpdated("");
                        }
                    }
                    // Any empty or unparsable result disables further load-more until the footer
                    // is reset elsewhere.
                    smfooter.setNoMoreData(true);
                }

                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errCode, String message) {
                mPage--;
                // On failure the list, footer and listener are left untouched, and only the
                // spinner and progress dialog are closed.
                dismissProgressDialog();
                finishLoadMore();
            }
        });
    }


    /**
     * Refresh is disabled, so only load-more paging exists. Every load-more increments mPage
     * before requesting, and a failed request steps it back.
     */
    private void initView() {
        smartRefreshLayout.setEnableRefresh(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        m_detail_rv.setLayoutManager(linearLayoutManager);

        commentAdapter = new CommentAdapter2(getActivity(), v_id, "2", allMovieListData);
        m_detail_rv.setAdapter(commentAdapter);

        // Empty-state footer with 45 dp top and bottom margins. It stays until a non-empty page
        // arrives and is restored when a first load comes back empty.
        footerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.d20epigram_relation, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, ResourceUtils.dpToPx(getActivity(), 45.0F),
                0, ResourceUtils.dpToPx(getActivity(), 45.0F));
        footerView.setLayoutParams(layoutParams);
        commentAdapter.setFooterView(footerView);
        commentAdapter.setOnCommentSelectTypeListener(this);
        commentAdapter.notifyDataSetChanged();
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                // Passing 1 marks this as a follow-up page, so words are not reported again and an
                // empty result keeps the current items.
                getCommentList(1);
            }
        });
    }


    /**
     * tv_id is read back in onActivityCreated and later handed to the adapter by setWatchID.
     */
    public static CommentListFragment newInstance(String tv_id) {
        Bundle args = new Bundle();
        CommentListFragment fragment = new CommentListFragment();
        args.putString("tv_id", tv_id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            tv_id = getArguments().getString("tv_id");
        }
        initView();
    }


    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o2inline_operations;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    public void onSelect(String cSelectType) {
        // A new select type restarts at page 1 with an empty list. Because page 1 is passed, an
        // empty result does not restore the footer.
        allMovieListData.clear();
        this.cSelectType = cSelectType;
        mPage = 1;
        getCommentList(1);
    }

    public void setGetCommentCountListener(CommentCountListener listener) {
        this.listener = listener;
    }

    public interface CommentCountListener {
        void onCountUpdated(String commentCount);

        void onCommentsLoaded(List<String> comments);
    }

    /**
     * Clears the list and stores the ids even before initView has created the adapter; in that
     * case no request is sent and a later call is needed to load.
     */
    public void setWatchID(String s_Id, String v_id) {
        allMovieListData.clear();
        this.v_id = v_id;
        this.s_id = s_Id;

        if (commentAdapter == null) {
            return;
        }

        commentAdapter.setMovie_id(this.v_id);
        commentAdapter.setT_id(this.tv_id);
        commentAdapter.setS_id(s_Id);
        mPage = 1;
        getCommentList(0);

    }


    @Override
    protected Subscription subscribeEvents() {
        return RxBus.getDefault().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A posted comment is tagged type 6 and inserted at index 1, just below
                        // the type 10 item. An empty list first receives that item, so the new
                        // comment still ends up at index 1. The list then scrolls to the top.
                        if (o instanceof CommentCountEvent) {
                            CommentCountEvent commentCountEvent = (CommentCountEvent) o;
                            if (commentCountEvent.mBean != null) {
                                ToastUtils.showLong(LanguageManager.getInstance().getStringById(1247));
                                MovieListItem bean = commentCountEvent.mBean;
                                if (commentAdapter != null) {
                                    commentAdapter.removeFooterView();
                                }
                                bean.type = 6;

                                if (allMovieListData.size() == 0) {
                                    MovieListItem movieListItem = new MovieListItem();
                                    movieListItem.type = 10;
                                    allMovieListData.add(movieListItem);
                                    allMovieListData.add(bean);
                                } else {
                                    allMovieListData.add(1, bean);
                                }

                                commentAdapter.notifyDataSetChanged();
                                m_detail_rv.scrollToPosition(0);
                            }
                        } else if (o.equals("User_SignUp_Success") || o.equals("User_Login_Success")) {
                            if (getActivity() instanceof MoviePlayerActivity) {
                                if (((MoviePlayerActivity) getActivity()).loginFrom == 1 && commentAdapter != null) {
                                    commentAdapter.submitLoginReplyData();
                                } else if (((MoviePlayerActivity) getActivity()).loginFrom == 2 && commentAdapter != null && commentAdapter.replyListPop != null) {
                                    commentAdapter.replyListPop.resumePendingComment();
                                } else if (((MoviePlayerActivity) getActivity()).loginFrom == 3 && commentAdapter != null && commentAdapter.replyListPop != null && commentAdapter.replyListPop.adapter != null) {
                                    commentAdapter.replyListPop.adapter.submitLoginReplyData();
                                }
                            }
                        }
                    }
                }).subscribe(RxBus.defaultSubscriber());
    }
}
