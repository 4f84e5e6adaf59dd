/*
 * Shows a home list made of sections: a header section (type 0) that is left out when mtype is 1,
 * then a download section with at most one unfinished download followed by finished ones, then a
 * trending-movies section that is added only when the download section is empty. On each resume,
 * loadTrindingData fetches trending movies once when a region is stored and caches them. initData
 * then reads all downloads off the main thread, setData filters them, and loadData gives the
 * rebuilt sections to the adapter. EventBus download messages either update the first entry or
 * trigger a reload. RxBus events either redraw the adapter or open the unlock dialog, and the
 * share result for that dialog returns as request 256 and queues the clicked movie for download.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.share.ShareState;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.HomeSectionBean;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MoreDataResponse;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.data.event.MovieClickEvent;
import com.zenronor.lesy.data.event.DownloadRefreshEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadInfo;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.adapter.HomeAdapter;
import com.zenronor.lesy.ui.dialogs.UnlockDialog;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.DataResetHelper;
import com.zenronor.lesy.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MovieHomeFragment extends BaseFragment {

  /**
   * Set by MovieHomeFragment_ViewBinding from the layout, so it stays null until the view is
   * bound.
   */
  @BindView(R.id.dAcd)
  RecyclerView recyclerView;

  private Context context;
  private HomeAdapter adapter;
  private SharePopup unlockPopup;
  private UnlockDialog unLockVideoDialog;
  /**
   * The last movie clicked through an RxBus MovieClickEvent; onActivityResult downloads this movie
   * when the share returns.
   */
  private MovieListResponse.DataBeanX.DataBean.Movies20Bean currentDBean;
  /**
   * The sections given to the adapter; loadData clears and refills this list on every rebuild.
   */
  private List<HomeSectionBean> dataList = new ArrayList<>();
  /**
   * Entries for the download section. Index 0 is the unfinished-download copy, which has no movie
   * id, when one exists; finished items follow it. The type 1 section holds this same list, so
   * in-place edits appear on the next adapter update.
   */
  private List<DownloadItem> Datalist = new ArrayList<>();
  /**
   * A value of 1 hides the header section; onCreate reads it from the arguments.
   */
  private int mtype;
  /**
   * Cached from the first fetch whose parse gives a non-null value; while it is set,
   * loadTrindingData skips the network.
   */
  private MoreDataResponse movieTreadingBean;

  @Override
  protected int getLayoutId() {
    return R.layout.u7author_bourbons;
  }

  @Override
  protected void setViewText() {

  }

  private void initview() {
    recyclerView.setFocusableInTouchMode(false);
    recyclerView.setFocusable(false);
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    // Keeps up to 300 off-screen item views, so scrolling back to them does not rebind them.
    recyclerView.setItemViewCacheSize(300);
    RecyclerView.RecycledViewPool recyclerViewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(recyclerViewPool);
    adapter = new HomeAdapter(context);
    // Tapping more reloads trending data, which also rebuilds the list; the item click callback
    // does nothing here.
    adapter.setOnMoreClick(new HomeAdapter.OnMoreClickListener() {
      @Override
      public void onClick(MovieListItem data, int position) {
      }

      @Override
      public void onMoreClick() {
        loadTrindingData();
      }
    });

    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(adapter);

  }

  private void loadData() {
    // Rebuilt from scratch each time. For example, with mtype 0, two downloads and cached trending
    // data, the result is [header, downloads], because trending is added only when there are no
    // downloads.
    dataList.clear();
    if (mtype != 1) {
      HomeSectionBean homeSectionBean = new HomeSectionBean();
      homeSectionBean.type = 0;
      dataList.add(homeSectionBean);
    }
    HomeSectionBean homeSectionBean2 = new HomeSectionBean();
    homeSectionBean2.type = 1;
    homeSectionBean2.dlData = Datalist;
    dataList.add(homeSectionBean2);
    // The trending section needs an empty download list and a cached response with at least one
    // movie.
    if (Datalist.size() < 1 && movieTreadingBean != null && movieTreadingBean.getData().getMovies_info() != null && movieTreadingBean.getData().getMovies_info().size() > 0) {
      HomeSectionBean homeSectionBean1 = new HomeSectionBean();
      homeSectionBean1.type = 2;
      homeSectionBean1.MData = movieTreadingBean.getData().getMovies_info();
      dataList.add(homeSectionBean1);

    }

    adapter.setDatas(dataList);
    adapter.setType(mtype);
    adapter.notifyDataSetChanged();
  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The guard is needed because onViewCreated can run again for a recreated view while the
    // fragment is still registered, and EventBus rejects a second registration; onDestroy
    // unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    context = getActivity();
    initview();
  }

  // 下载监听回调
  @Subscribe
  public void onEvent(Message message) {
    // Messages can arrive after the activity is gone, and they are dropped in that case; only
    // messages with arg1 1002 are handled below.
    if (!ResourceUtils.isActivityAlive(getActivity())) {
      return;
    }
    if (message == null) {
      return;
    }

    switch (message.arg1) {
      case 1002:
        // what 16 carries progress, the listed status codes update the first entry, and -2, -1 and
        // 5 reload the whole download list.
        switch (message.what) {
          case 16:
            upDateProgress((MovieDownloadInfo) message.obj);
            break;
          case 6:
          case 7:
          case 8:
          case 17:
          case 18:
            upDataUi((MovieDownloadInfo) message.obj);
            break;
          case -2:
          case -1:
          case 5:
            initData();
            break;
          default:
            break;
        }
        break;

      default:
        break;
    }
  }

  /**
   * Applies a status change to the entry at index 0, which is the only entry that setData creates
   * without a movie id.
   */
  private void upDataUi(MovieDownloadInfo info) {
    if (info == null) {
      return;
    }

    // An empty list, or a first entry that has a movie id, triggers a reload. initData is
    // asynchronous, so the check below still sees the current list and updates only an unfinished
    // entry that already exists.
    if (Datalist.size() == 0 || !TextUtils.isEmpty(Datalist.get(0).getMovie_id())) {
      initData();
    }

    if (Datalist.size() > 0 && TextUtils.isEmpty(Datalist.get(0).getMovie_id())) {
      DownloadItem item = Datalist.get(0);
      item.setType(3);
      item.setTotalSize(info.totalSize);
      item.setProgress(info.progress);
      item.setDownStatus(info.status);
      item.loadingLength = info.loadingLength;
      item.speed = info.speed;
      item.downPosterUrl = info.posterUrl;
      item.setSpare3(info.rights);

      // For movies, the title is the text after the last "_Movie_", so "x_Movie_Dune" gives
      // "Dune". Other names join their last two "&&" parts, so "a&&Show&&S1" gives "ShowS1". A
      // name with fewer than two parts, or a null name, throws and leaves an empty title.
      try {
        if (info.videoFrom == 0) {
          String[] sp = info.name.split("_Movie_");
          item.title = sp[sp.length - 1];
        } else {
          String[] sp = info.name.split("&&");
          String name = sp[sp.length - 2] + sp[sp.length - 1];
          item.title = name;
        }
      } catch (Exception e) {
        item.title = "";
      }

      // Posted to the RecyclerView so the adapter change runs on the main thread.
      recyclerView.post(new Runnable() {
        @Override
        public void run() {
          adapter.upItemData(item);
        }
      });
    }
  }

  /**
   * Follows the same steps as upDataUi with three differences: the status is forced to 2 whatever
   * info.status holds, the "&&" parts are joined with a dash ("a&&Show&&S1" gives "Show-S1"), and
   * the adapter is updated directly on the calling thread.
   */
  private void upDateProgress(MovieDownloadInfo info) {
    if (info == null) {
      return;
    }
    if (Datalist.size() == 0 || !TextUtils.isEmpty(Datalist.get(0).getMovie_id())) {
      initData();
    }

    if (Datalist.size() > 0 && TextUtils.isEmpty(Datalist.get(0).getMovie_id())) {
      DownloadItem item = Datalist.get(0);
      item.setType(3);
      item.setTotalSize(info.totalSize);
      item.setProgress(info.progress);
      item.setDownStatus(2);
      item.loadingLength = info.loadingLength;
      item.speed = info.speed;
      item.downPosterUrl = info.posterUrl;
      item.setSpare3(info.rights);

      try {
        if (info.videoFrom == 0) {
          String[] sp = info.name.split("_Movie_");
          item.title = sp[sp.length - 1];
        } else {
          String[] sp = info.name.split("&&");
          String name = sp[sp.length - 2] + "-" + sp[sp.length - 1];
          item.title = name;
        }
      } catch (Exception e) {
        item.title = "";
      }

      adapter.upItemData(item);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode,
                               @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 256 returns from the share that unlocks; a download is queued for the last clicked
    // movie only if the share was started.
    if (requestCode == 256) {
      if (ShareState.shared) {
        if (currentDBean == null) {
          return;

        }
        //下载
        DownloadItem item = new DownloadItem();
        item.setMovie_id(currentDBean.getId());
        item.videofrom = 0;//movie下载
        item.setVideoType("mp4");
        item.downPosterUrl = currentDBean.getCover();
        // Colons become spaces in the file name only, so "Dune: Part Two" gives "Dune  Part Two";
        // the displayed title keeps the colon.
        String fileName = currentDBean.getTitle();
        if (fileName.contains(":")) {
          fileName = fileName.replace(":", " ");
        }
        item.setFileName(fileName);
        item.setTitle(currentDBean.getTitle());
        MovieDownloadManager3.getInstance().addDownload(item, context);
      }
    }

  }

  /**
   * Reads all downloads off the main thread, then reopens the download start gate if nothing is
   * downloading and rebuilds the list on the main thread.
   */
  private void initData() {
    ThreadUtils.runInBackground(new Runnable() {
      @Override
      public void run() {
        List<DownloadItem> allList = MovieDownloadManager3.getInstance().getAllDownloads();
        // setData runs on the main thread because it rewrites Datalist and the adapter's sections.
        ThreadUtils.runOnMain(new Runnable() {
          @Override
          public void run() {
            MovieDownloadManager3.getInstance().refreshDownloadFlags();
            setData(allList);
          }

        });
      }
    });

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // If the key is absent, the current mtype is kept, which setType may already have set.
      mtype = getArguments().getInt("type", mtype);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the download section refreshes each time the fragment returns, even
    // when trending data is cached.
    loadTrindingData();
    boolean ispLAN_BACK = (boolean) PrefsUtil.get(context, "MY_CENTER_CONTEXT1", false);
    if (ispLAN_BACK) {
      if (adapter != null) {
        adapter.setisonResume(true);
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  protected Subscription subscribeEvents() {
    return RxBus.getDefault()
            .toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
              @Override
              public void call(Object o) {
                // o must be non-null because equals is called on it. The "DOWN_POINT" string and
                // DownloadRefreshEvent only redraw the list; a movie click stores the bean for
                // onActivityResult and opens the unlock dialog.
                if (o.equals("DOWN_POINT")) {
                  adapter.notifyDataSetChanged();
                } else if (o instanceof MovieClickEvent) {
                  currentDBean = ((MovieClickEvent) o).movieHomeBean;
                  showLockDialog(currentDBean);

                } else if (o instanceof DownloadRefreshEvent) {
                  adapter.notifyDataSetChanged();
                }
              }
            })
            .subscribe(RxBus.defaultSubscriber());
  }

  /**
   * Also written to the arguments so that onCreate reads the same value after the fragment is
   * recreated; without arguments, only the field changes.
   */
  public void setType(int type) {
    mtype = type;
    if (getArguments() != null) {
      getArguments().putInt("type", type);
    }
  }

  /**
   * Start-page tab of the movie (type 0) or TV (type 1) home; type 1 drops the header section.
   */
  public static MovieHomeFragment newInstance(int type) {
    MovieHomeFragment fragment = new MovieHomeFragment();
    // An empty Bundle is set first so that setType has arguments to write into.
    fragment.setArguments(new Bundle());
    fragment.setType(type);
    return fragment;
  }

  /**
   * The first pass copies the first unfinished download into a new entry without a movie id and
   * then stops. The second pass appends every finished movie item and each series item that has at
   * least one finished task. For example, allList [movie A finished, movie B unfinished, movie C
   * unfinished] gives [copy of B, A].
   */
  private void setData(List<DownloadItem> allList) {
    Datalist.clear();
    //先取正在下载和暂停的
    for (DownloadItem item : allList) {
      if (Datalist.size() > 0) {
        break;
      }
      if (item.videofrom == 0) {
        //movie
        if (item.type == 6) {
          continue;
        } else {
          //正在下载和暂停的不是完成的状态
          if (Datalist.size() == 0) {
            //正在下载
            DownloadItem downloadingItem = new DownloadItem();
            downloadingItem.title = item.title;
            downloadingItem.downPosterUrl = item.downPosterUrl;
            downloadingItem.setProgress(item.getProgress());
            downloadingItem.setDownStatus(item.getDownStatus());
            downloadingItem.type = item.type;
            downloadingItem.setSpare3(item.getSpare3());
            Datalist.add(downloadingItem);
          }
        }

      } else {
        // A series item's tasks are looked up by its movie id; the copy takes the task's fields
        // but uses the parent item's spare3.
        for (DownloadTask downloadItem : MovieDownloadManager2.getInstance().getTasksByListId(item.getMovie_id())) {
          if (Datalist.size() > 0) {
            break;
          }

          if (downloadItem.type == 6) {
            continue;
          } else {
            //正在下载和暂停的不是完成的状态
            if (Datalist.size() == 0) {
              //正在下载
              DownloadItem downloadingItem = new DownloadItem();
              downloadingItem.title = downloadItem.title;
              downloadingItem.downPosterUrl = downloadItem.downPosterUrl;
              downloadingItem.setProgress(downloadItem.getProgress());
              downloadingItem.setDownStatus(downloadItem.getDownStatus());
              downloadingItem.setSpare3(item.getSpare3());
              Datalist.add(downloadingItem);
            }
          }

        }
      }
    }

    // 再取下载完成的
    for (DownloadItem item : allList) {
      if (item.videofrom == 0) {
        //movie
        if (item.type == 6) {
          Datalist.add(item);
        }

      } else {
        // The series item itself, not its task, is added once as soon as any of its tasks is
        // finished.
        for (DownloadTask downloadItem : MovieDownloadManager2.getInstance().getTasksByListId(item.getMovie_id())) {
          if (downloadItem.type == 6) {
            //下载完成
            Datalist.add(item);
            break;
          }
        }
      }
    }

    loadData();
  }

  public void showLockDialog(MovieListResponse.DataBeanX.DataBean.Movies20Bean mMovieBean) {
    // Returns while either the dialog or its share popup is showing, so repeated clicks open only
    // one.
    if (unLockVideoDialog != null && unLockVideoDialog.isShowing()) return;
    if (unlockPopup != null && unlockPopup.isShowing())
      return;
    unLockVideoDialog = new UnlockDialog(mActivity, "2", mMovieBean.getTitle(),
            mMovieBean.getId(), new UnlockDialog.ActionListener() {
      @Override
      public void onSubmit() {

        // Fetches the share title and link for this movie with the "tt_lock" key, and the callback
        // builds the SharePopup from them.
        DataResetHelper.loadShareInfo(mActivity, "tt_lock",
                mMovieBean.getId(), mMovieBean.getTitle(), new DataResetHelper.LockListener() {
                  @Override
                  public void onResult(String sharetitle, String shareurl) {
                    unlockPopup = new SharePopup(mActivity, sharetitle, shareurl);

                  }
                });
      }

      @Override
      public void onVipSubmit() {

      }
    }, getResources().getConfiguration().orientation);
    unLockVideoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        // Cancelling the dialog reports an unlock event with this movie's id and title.
        AnalyticsLogger.reportUnlockEvent("2", mMovieBean.getId(), mMovieBean.getTitle(), "3");
      }
    });
    unLockVideoDialog.show();
  }

  private void loadTrindingData() {
    // With no stored region, the network is skipped and only the downloads are reloaded.
    String region = PrefsUtil.getString(ResourceUtils.getAppContext(), "n_region", "");
    if (TextUtils.isEmpty(region)) {
      initData();
      return;
    }
    // "en-GB" maps to region type "2", and any other region maps to "1".
    String regionType = TextUtils.equals(region, "en-GB") ? "2" : "1";
    if (movieTreadingBean != null) {
      initData();
      return;
    }


    // Requests the first page of 20 items. Both outcomes reload the downloads, so the list is
    // rebuilt even when the request fails.
    ApiService.getMListPage177(regionType, 1, 20, new ResultCallback() {
      @Override
      public void onSuccess(int code, String body) {
        movieTreadingBean = GsonUtils.fromJson2(body, MoreDataResponse.class);
        initData();
      }

      @Override
      public void onFailed(int code, String body) {
        initData();
        System.out.println();
      }
    });

  }

}
