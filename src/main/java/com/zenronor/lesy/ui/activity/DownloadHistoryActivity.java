/*
 * Shows recent-item history in four horizontal rows (movie, TV, anime, short) and lets the user
 * delete single entries or a whole row. initView builds one HistoryAdapter per row, each tied to
 * one of the four list fields, then getHistoryData reads three sources from MovieDownloadManager3
 * and MovieDownloadManager2 inside a ThreadUtils.runScheduled task and posts the refill to the
 * main thread. Every change ends in notifyAllData, which hides empty rows and refreshes the
 * others, whether it comes from loading, from the per-item options dialog in onClickMore or from
 * the row-wide confirmation in deleteData. onResume adds the banner ad and decides whether the
 * login guide card shows.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.HistoryBean;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.data.bean.RecentTvItem;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.data.bean.OptionItem;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.adapter.HistoryAdapter;
import com.zenronor.lesy.ui.dialogs.DownloadSelectDialog;
import com.zenronor.lesy.ui.dialogs.VideoOptionsDialog2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ListUtils2;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the OnMoreClickListener for all four adapters; onClickMore reads its type argument as
 * the row number and its position as an index into that row's list.
 */
public class DownloadHistoryActivity extends BaseActivity implements HistoryAdapter.OnMoreClickListener {

    @BindView(R.id.deFf)
    ImageView ivBack;
    @BindView(R.id.dIrZ)
    TextView toolbarTitle;
    @BindView(R.id.djSE)
    ImageView ivIconPlay;
    @BindView(R.id.dDzD)
    TextView redPoint;
    @BindView(R.id.dfwu)
    LinearLayout lyHeaderAll;
    @BindView(R.id.dkaU)
    TextView tvTitleMovie;
    @BindView(R.id.dibC)
    TextView tvTitleMovieDelete;
    @BindView(R.id.dLJB)
    TextView tv_title_anime_delete;
    @BindView(R.id.dBWy)
    TextView tv_title_short_delete;
    @BindView(R.id.deLN)
    RecyclerView rvMovies;
    @BindView(R.id.dEqI)
    RelativeLayout rlMovies;
    @BindView(R.id.dcBx)
    TextView tvTitleTv;
    @BindView(R.id.dnMh)
    TextView tv_title_anime;
    @BindView(R.id.dlid)
    TextView tv_title_short;
    @BindView(R.id.djGM)
    TextView tvTitleTvDelete;
    @BindView(R.id.deEd)
    RecyclerView rvTv;
    @BindView(R.id.djuZ)
    RecyclerView rv_anime;
    @BindView(R.id.dGID)
    RecyclerView rv_short;
    @BindView(R.id.dkSI)
    RelativeLayout rlTvs;
    @BindView(R.id.dmgF)
    RelativeLayout rl_anime;
    @BindView(R.id.dHiE)
    RelativeLayout rl_short;
    @BindView(R.id.dDlQ)
    LinearLayout adContainer;
    @BindView(R.id.dnAd)
    FrameLayout fl_guide;
    @BindView(R.id.dAAF)
    CardView cv_login;

    /**
     * One adapter per row, built with the same numbering that onClickMore and deleteData use: 0
     * movie, 1 TV, 2 anime, 3 short.
     */
    private HistoryAdapter mMoviesAdapter;
    private HistoryAdapter mTVAdapter;
    private HistoryAdapter mAnimeAdapter;
    private HistoryAdapter mShortAdapter;
    /**
     * These lists are refilled on the main thread in getHistoryData and read by the adapters. Their
     * contents are replaced in place and the lists are never reassigned, so the adapters keep the
     * same list references.
     */
    private List<RecentMovieItem> mMoiveDatas = new ArrayList<>();
    /**
     * mTvDatas and mAnimeDatas are both filled from the one TV history source, and mShortDatas
     * from the recent-TV table.
     */
    private ArrayList<RecentMovieItem> mTvDatas = new ArrayList<>();
    private ArrayList<RecentMovieItem> mAnimeDatas = new ArrayList<>();
    private ArrayList<RecentMovieItem> mShortDatas = new ArrayList<>();

    /**
     * Launches the screen with no extras, so everything it shows is loaded from the stores in
     * getHistoryData.
     */
    public static void startActivity(Context context) {
        Intent starter = new Intent(context, DownloadHistoryActivity.class);
        context.startActivity(starter);
    }

    protected void initView() {
        ivIconPlay.setVisibility(View.GONE);
        mMoviesAdapter = new HistoryAdapter(this, 0);
        mTVAdapter = new HistoryAdapter(this, 1);
        mAnimeAdapter = new HistoryAdapter(this, 2);
        mShortAdapter = new HistoryAdapter(this, 3);

        // Each RecyclerView gets its own LayoutManager because a LayoutManager can be attached to
        // only one RecyclerView at a time, and RecyclerView throws if it is given one that is
        // already attached.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager linearLayoutManager_tv = new LinearLayoutManager(this);
        linearLayoutManager_tv.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager linearLayoutManager_anime = new LinearLayoutManager(this);
        linearLayoutManager_anime.setOrientation(RecyclerView.HORIZONTAL);

        LinearLayoutManager linearLayoutManager_short = new LinearLayoutManager(this);
        linearLayoutManager_short.setOrientation(RecyclerView.HORIZONTAL);

        rvMovies.setLayoutManager(linearLayoutManager);
        rvTv.setLayoutManager(linearLayoutManager_tv);

        rv_anime.setLayoutManager(linearLayoutManager_anime);
        rv_short.setLayoutManager(linearLayoutManager_short);


        // The lists are still empty at this point, so the rows stay empty until getHistoryData's
        // posted task fills them and calls notifyAllData.
        mMoviesAdapter.setDatas(mMoiveDatas);
        mMoviesAdapter.setOnClickListener(this);

        mTVAdapter.setDatas(mTvDatas);
        mTVAdapter.setOnClickListener(this);

        mAnimeAdapter.setDatas(mAnimeDatas);
        mAnimeAdapter.setOnClickListener(this);

        mShortAdapter.setDatas(mAnimeDatas);
        mShortAdapter.setOnClickListener(this);

        rvMovies.setAdapter(mMoviesAdapter);

        rvTv.setAdapter(mTVAdapter);

        rv_anime.setAdapter(mAnimeAdapter);

        rv_short.setAdapter(mShortAdapter);

        // Tapping the login card sends an analytics event before calling IntentHelper.openMessage.
        cv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendSourceIdEvent3("4", "1");
                IntentHelper.openMessage(DownloadHistoryActivity.this, "12");
            }
        });

        // History is loaded once per onCreate; onResume does not reload it, so items added while
        // the screen is in the background appear only after the activity is created again.
        getHistoryData();
    }


    /**
     * Reads and sorts all three sources in one scheduled task, then applies them in a single
     * main-thread post, so all rows change together instead of one at a time.
     */
    private void getHistoryData() {
        ThreadUtils.runScheduled(new Runnable() {
            @Override
            public void run() {
                // A null result from any source is skipped both here and in the posted task, so
                // that row keeps what it showed before instead of being emptied.
                final ArrayList<RecentMovieItem> tempMoviesHistory = MovieDownloadManager3.getInstance().getRecentMovies();
                if (tempMoviesHistory != null) {
                    ListUtils2.sortList(tempMoviesHistory);
                }

                // TV history also holds anime entries, split by their source
                final ArrayList<RecentMovieItem> tempTvHistory = ListUtils2.historyToMovieItems(MovieDownloadManager2.getInstance().getAllHistory());
                if (tempTvHistory != null) {
                    ListUtils2.sortList(tempTvHistory);
                }

                // The short row is read from the recent-TV table and converted with
                // ListUtils2.recentToMovieItems, so all four rows hold RecentMovieItem.
                final ArrayList<RecentMovieItem> tempShortHistory = ListUtils2.recentToMovieItems(MovieDownloadManager3.getInstance().getRecentTvs());
                if (tempShortHistory != null) {
                    ListUtils2.sortList(tempShortHistory);
                }
                // The lists, adapter notifications and visibility changes have to be updated on the
                // main thread, so they are posted there after all the sources are loaded.
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (tempMoviesHistory != null) {
                            mMoiveDatas.clear();
                            mMoiveDatas.addAll(tempMoviesHistory);
                        }
                        if (tempTvHistory != null) {
                            // Both lists are cleared together because both are refilled from
                            // tempTvHistory; clearing only one of them would leave duplicates
                            // after the next load.
                            mTvDatas.clear();
                            mAnimeDatas.clear();
                            for (RecentMovieItem movieItem : tempTvHistory) {
                                // Worked example: sorted TV history items with videofrom 1, 3 and
                                // 3 put one item in mTvDatas and two in mAnimeDatas, and each list
                                // keeps the order the items had in tempTvHistory.
                                if (movieItem.videofrom == 3) {
                                    mAnimeDatas.add(movieItem);
                                } else {
                                    mTvDatas.add(movieItem);
                                }
                            }
                        }
                        if (tempShortHistory != null) {
                            mShortDatas.clear();
                            mShortDatas.addAll(tempShortHistory);
                        }
                        // Runs even when all three sources were null, which then only reapplies
                        // row visibility to the unchanged lists.
                        notifyAllData();
                    }
                });
            }
        });
    }


    @Override
    public void onClickMore(int type, RecentMovieItem movieItem, int position) {
        VideoOptionsDialog2 dialog2 = new VideoOptionsDialog2(DownloadHistoryActivity.this, movieItem.movieId, movieItem.title,
                0, 0, true);
        dialog2.setListener(new VideoOptionsDialog2.Callback2() {
            @Override
            public void onDelete() {
                // Rows 1 and 2 delete from manager 2's history, row 3 from the recent-TV table it
                // is read from, and every other type is handled as the movie row.
                if (type == 1) {
                    // Manager 2 deletes by HistoryBean, so the displayed RecentMovieItem is first
                    // converted with ListUtils2.toHistoryBean.
                    List<HistoryBean> datas = new ArrayList<>();
                    datas.add(ListUtils2.toHistoryBean(movieItem));
                    MovieDownloadManager2.getInstance().deleteHistory(datas, true);
                    mTvDatas.remove(position);
                } else if (type == 2) {
                    List<HistoryBean> datas = new ArrayList<>();
                    datas.add(ListUtils2.toHistoryBean(movieItem));
                    MovieDownloadManager2.getInstance().deleteHistory(datas, true);
                    mAnimeDatas.remove(position);
                } else if (type == 3) {
                    // Only movieId is set on the RecentTvItem passed to the delete; no other field
                    // is copied from movieItem.
                    RecentTvItem recentTv = new RecentTvItem();
                    recentTv.movieId = movieItem.movieId;
                    LiteOrmHelper.getInstance().delete(recentTv);
                    mShortDatas.remove(position);
                } else {
                    List<RecentMovieItem> datas = new ArrayList<>();
                    datas.add(movieItem);
                    MovieDownloadManager3.getInstance().deleteRecent(datas, true);
                    mMoiveDatas.remove(position);
                }
                // Hides the row if this removal left its list empty, and refreshes the remaining
                // rows.
                notifyAllData();
            }

            @Override
            public void onSave(OptionItem optionItem) {

            }

            @Override
            public void onPlay() {

            }
        });
        dialog2.show();
    }


    /**
     * A row is shown only while its list has at least one item, and setDatas is called again
     * before notifyDataSetChanged, so each non-empty row's adapter is bound to the list checked
     * here. Example: after the last anime item is deleted, mAnimeDatas.size() is 0, rl_anime
     * becomes GONE and mAnimeAdapter is not notified.
     */
    private void notifyAllData() {
        if (mMoiveDatas.size() > 0) {
            rlMovies.setVisibility(View.VISIBLE);
            mMoviesAdapter.setDatas(mMoiveDatas);
            mMoviesAdapter.notifyDataSetChanged();
        } else
            rlMovies.setVisibility(View.GONE);

        if (mTvDatas.size() > 0) {
            rlTvs.setVisibility(View.VISIBLE);
            mTVAdapter.setDatas(mTvDatas);
            mTVAdapter.notifyDataSetChanged();
        } else {
            rlTvs.setVisibility(View.GONE);
        }
        if (mAnimeDatas.size() > 0) {
            rl_anime.setVisibility(View.VISIBLE);
            mAnimeAdapter.setDatas(mAnimeDatas);
            mAnimeAdapter.notifyDataSetChanged();
        } else
            rl_anime.setVisibility(View.GONE);
        if (mShortDatas.size() > 0) {
            rl_short.setVisibility(View.VISIBLE);
            mShortAdapter.setDatas(mShortDatas);
            mShortAdapter.notifyDataSetChanged();
        } else
            rl_short.setVisibility(View.GONE);
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.c19stop_expand;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume rather than once, so each return to this screen
        // asks BannerAdManager again for adContainer.
        BannerAdManager.getInstance().showBanner(adContainer, this);
        // The guide card is changed only for yearly subscribers; for anyone else its visibility
        // stays as the layout set it. Each time it is shown to a yearly subscriber who is not
        // logged in, an analytics event is sent.
        if (SubscriptionManager.getInstance().isTypeYearly() && fl_guide != null) {
            if (SessionManager2.isLoggedIn()) {
                fl_guide.setVisibility(View.GONE);
            } else {
                AnalyticsLogger.sendSourceOnlyEvent2("4");
                fl_guide.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.deFf, R.id.dibC, R.id.dLJB, R.id.djGM, R.id.dBWy})
    public void onViewClicked(View view) {
        // Maps each row's delete label to its row number: movie 0, TV 1, anime 2, short 3. These
        // are the same numbers that deleteData checks.
        switch (view.getId()) {
            case R.id.deFf:
                onBackPressed();
                break;
            case R.id.dibC:
                deleteData(0);
                break;
            case R.id.djGM:
                deleteData(1);
                break;
            case R.id.dLJB:
                deleteData(2);
                break;
            case R.id.dBWy:
                deleteData(3);
                break;
        }
    }

    /**
     * position is the row number, 0 to 3. It picks the title used in the confirmation text and the
     * store that onYes clears.
     */
    private void deleteData(int position) {
        // Any position other than 0 to 3 gets no title, and onYes then matches no branch, so only
        // notifyAllData runs.
        String deleteTitle = "";
        if (position == 0) {
            deleteTitle = LanguageManager.getInstance().getStringById(124);
        } else if (position == 1) {
            deleteTitle = LanguageManager.getInstance().getStringById(187);
        } else if (position == 2) {
            deleteTitle = LanguageManager.getInstance().getStringById(802);
        } else if (position == 3) {
            deleteTitle = LanguageManager.getInstance().getStringById(1194);
        }

        // The row title is put into the format text with id 711. The confirm button uses id 707,
        // the same label that setViewText puts on the four delete buttons.
        String deletedsg = TextSpanUtils.formatString(LanguageManager.getInstance().getStringById(711), deleteTitle);
        DownloadSelectDialog selectDialog = new DownloadSelectDialog(DownloadHistoryActivity.this,
                "", deletedsg, LanguageManager.getInstance().getStringById(707));
        selectDialog.show();
        selectDialog.setListener(new DownloadSelectDialog.ClickListener() {
            @Override
            public void onYes() {
                // Each branch calls its store only when the row has items and clears the list
                // after that call; for the movie row, the list handed to deleteRecent is
                // mMoiveDatas itself.
                if (position == 0) {
                    if (mMoiveDatas.size() > 0) {
                        MovieDownloadManager3.getInstance().deleteRecent(mMoiveDatas, true);
                        mMoiveDatas.clear();
                    }
                } else if (position == 1) {
                    if (mTvDatas.size() > 0) {
                        MovieDownloadManager2.getInstance().deleteHistory(ListUtils2.toHistoryBeans(mTvDatas), true);
                        mTvDatas.clear();
                    }
                } else if (position == 2) {
                    if (mAnimeDatas.size() > 0) {
                        MovieDownloadManager2.getInstance().deleteHistory(ListUtils2.toHistoryBeans(mAnimeDatas), true);
                        mAnimeDatas.clear();
                    }
                } else if (position == 3) {
                    if (mShortDatas.size() > 0) {
                        // The short row deletes the whole RecentTvItem table, not just the shown
                        // items, whereas the per-item delete in onClickMore removes one movieId.
                        LiteOrmHelper.getInstance().deleteAll(RecentTvItem.class);
                        mShortDatas.clear();
                    }
                }
                // Hides whichever row was just emptied and leaves the other rows as they are.
                notifyAllData();
            }

            @Override
            public void onClose() {

            }
        });
    }

    @Override
    protected void setViewText() {
        // Every label is looked up by id in LanguageManager, so the texts follow its current
        // language whenever this runs.
        toolbarTitle.setText(LanguageManager.getInstance().getStringById(101));
        tvTitleMovie.setText(LanguageManager.getInstance().getStringById(124));
        tvTitleTv.setText(LanguageManager.getInstance().getStringById(204));
        tv_title_anime.setText(LanguageManager.getInstance().getStringById(802));
        tv_title_short.setText(LanguageManager.getInstance().getStringById(1194));

        tv_title_short_delete.setText(LanguageManager.getInstance().getStringById(707));
        tv_title_anime_delete.setText(LanguageManager.getInstance().getStringById(707));
        tvTitleMovieDelete.setText(LanguageManager.getInstance().getStringById(707));
        tvTitleTvDelete.setText(LanguageManager.getInstance().getStringById(707));
    }
}
