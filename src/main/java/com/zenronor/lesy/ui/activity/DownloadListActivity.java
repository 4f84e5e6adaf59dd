/*
 * Shows the download tasks stored under one list id, keeping only tasks of type 6, and offers an
 * edit mode for selecting and deleting them. onCreate reads the list id and title from the
 * launching intent and asks the download manager to schedule downloads. It then builds the views
 * and adapter and fills the shared dataList that the adapter displays. Edit state lives in isEdit
 * and in each task's isSelect flag, which the select-all and delete buttons read and write. Start
 * requests go to DownloadService as intents.
 */
package com.zenronor.lesy.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.data.bean.DownloadTask;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadInfo;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager2;
import com.zenronor.lesy.downservice.movieservice.DownloadService;
import com.zenronor.lesy.ui.adapter.DownloadAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadListActivity extends BaseActivity {

  private int playingType;
  private String isPlayv_360p;
  private String isPlayv_720p;
  private String isPlayv_1080p;
  private int isPlayNowUrlType;
  @BindView(R.id.deFf)
  ImageView iv_back;
  @BindView(R.id.dIrZ)
  TextView toolbar_title;
  @BindView(R.id.djSE)
  ImageView iv_icon_play;
  @BindView(R.id.dioF)
  RecyclerView rcyv;
  @BindView(R.id.dHSs)
  TextView tv_done;
  @BindView(R.id.diga)
  LinearLayout ly_button_view;
  @BindView(R.id.dGpf)
  TextView tv_select_all;
  @BindView(R.id.dbYW)
  TextView tv_delete;

  /**
   * The field initialiser runs during construction, so this is the activity itself; it is used as
   * the context for service calls.
   */
  private Context context = this;
  private String list_id;
  private String mtitle;
  private DownloadAdapter mAdapter;
  /**
   * Passed to the adapter by reference through setDatas, so initData refills it in place and then
   * only has to notify the adapter.
   */
  private List<DownloadTask> dataList = new ArrayList<>();
  private boolean isEdit = false;
  private Messenger mServiceMessenger;
  private Handler mHandler;
  private boolean isConnected = false;
  private String movie_720p = "\"Picasaweb 720p\",\"u\":\"(.{30,1000}?)\"";
  private String movie_360p = "\"Picasaweb 360p\",\"u\":\"(.{30,1000}?)\"";
  private String movie_1080p = "\"Picasaweb 1080p\",\"u\":\"(.{30,1000}?)\"";

  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override public void onServiceConnected(ComponentName name, IBinder service) {
      mServiceMessenger = new Messenger(service);
      Messenger messenger = new Messenger(mHandler);
      Message msg = new Message();
      msg.what = 2;
      msg.replyTo = messenger;
      try {
        mServiceMessenger.send(msg);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    @Override public void onServiceDisconnected(ComponentName name) {
    }
  };

  /**
   * Launch helper whose extras keys must match those onCreate reads: list_Id and title. The type
   * goes under Source, which onCreate does not read.
   */
  public static void startMyActivity(Context context, String list_id, String title, int type) {
    Intent intent = new Intent(context, DownloadListActivity.class);
    intent.putExtra("list_Id", list_id);
    intent.putExtra("Source", type);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }

  @Override protected int getLayoutId() {
    return R.layout.h10visible_backward;
  }

  @Override protected void setViewText() {
    tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
    tv_delete.setText(LanguageManager.getInstance().getStringById(661));
    tv_done.setText(LanguageManager.getInstance().getStringById(756));
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // list_id is null when the extra is absent, and it is passed to getTasksByListId unchanged.
    list_id = getIntent().getStringExtra("list_Id");
    mtitle = getIntent().getStringExtra("title");
    MovieDownloadManager2.getInstance().scheduleDownloads();
    // initView must run before initData, because initView creates mAdapter and initData notifies
    // it; swapping the calls would throw a NullPointerException.
    initView();
    initData();
    // sendPoint queries the manager again instead of reusing dataList, counting the same type 6
    // tasks.
    sendPoint();
  }

  @Override protected String pageName() {
    return null;
  }

  boolean isOnResume;

  @Override protected void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override protected void onPause() {
    super.onPause();
    isOnResume = false;
  }

  @Override protected void onResume() {
    super.onResume();
    isOnResume = true;
  }

  private void bindServiceDownloadService() {
    Intent intent = new Intent(context, DownloadService.class);
    isConnected = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
  }

  private void unbindServiceDownloadService() {
    if (isConnected) {
      context.unbindService(serviceConnection);
      isConnected = false;
    }
  }

  /**
   * Rebuilds dataList from the manager's tasks for this list, keeping only type 6; for example,
   * tasks of types 6, 3 and 6 leave two rows. Clearing first prevents duplicates when the method
   * is called again.
   */
  private void initData() {
    dataList.clear();
    List<DownloadTask> list = MovieDownloadManager2.getInstance().getTasksByListId(list_id);
    for (int i = 0; i < list.size(); i++) {
      DownloadTask downloadInfo = list.get(i);
      if (downloadInfo.type == 6) {
        dataList.add(downloadInfo);
      }
    }
    mAdapter.notifyDataSetChanged();
  }

  private void setSelectType() {
    // Shows string 589 when every row is selected and string 540 otherwise, so the label matches
    // what the next tap on tv_select_all will do.
    if (getEditSelectType()) {
      tv_select_all.setText(LanguageManager.getInstance().getStringById(589));
    } else {
      tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
    }
  }

  /**
   * Returns true only if every task has isSelect set; the loop does not stop at the first
   * unselected row. An empty list returns true.
   */
  private boolean getEditSelectType() {
    boolean selectAll = true;
    for (DownloadTask fileMovieInfo : dataList) {
      if (!fileMovieInfo.isSelect) {
        selectAll = false;
      }
    }
    return selectAll;
  }

  private void initView() {
    // Starts in browse mode, with the edit icon visible and tv_done hidden. These two swap
    // visibility on each tap between modes.
    iv_icon_play.setVisibility(View.VISIBLE);
    tv_done.setVisibility(View.GONE);
    iv_icon_play.setImageDrawable(ResourceUtils.getResources().getDrawable(R.drawable.r12verbose_dialog));
    iv_icon_play.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AnalyticsLogger.logEditAction(4);
        iv_icon_play.setVisibility(View.GONE);
        tv_done.setVisibility(View.VISIBLE);
        isEdit = true;
        // The adapter gets the edit flag and must be redrawn to show or hide its selection state.
        mAdapter.setEditType(isEdit);
        mAdapter.notifyDataSetChanged();
        ly_button_view.setVisibility(View.VISIBLE);
      }
    });
    tv_done.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AnalyticsLogger.logEditAction(4);
        iv_icon_play.setVisibility(View.VISIBLE);
        tv_done.setVisibility(View.GONE);
        isEdit = false;
        mAdapter.setEditType(isEdit);
        mAdapter.notifyDataSetChanged();
        ly_button_view.setVisibility(View.GONE);
      }
    });
    // Toggles all rows together: if every row is selected they are all cleared, otherwise all are
    // selected, so 2 of 3 selected becomes 3 of 3. With an empty list, getEditSelectType returns
    // true, so only the label is refreshed.
    tv_select_all.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (getEditSelectType()) {
          for (DownloadTask fileMovieInfo : dataList) {
            fileMovieInfo.isSelect = false;
          }
        } else {
          for (DownloadTask info : dataList) {
            info.isSelect = true;
          }
        }
        setSelectType();
        mAdapter.notifyDataSetChanged();
      }
    });
    // Hands each selected task to the adapter one at a time. The adapter performs the deletion;
    // this handler neither removes rows from dataList nor refreshes the view.
    tv_delete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        AnalyticsLogger.logEditAction(3);
        for (DownloadTask downloadInfo : dataList) {
          if (downloadInfo.isSelect) {
            mAdapter.sendDeleteFileInfo(downloadInfo);
          }
        }
      }
    });
    toolbar_title.setText(mtitle);
    iv_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
        AnalyticsLogger.logBackClick(1, 0);
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rcyv.setLayoutManager(layoutManager);
    mAdapter = new DownloadAdapter(this);
    mAdapter.setDatas(dataList);
    // Row taps refresh the select-all label only in edit mode; outside edit mode this listener
    // does nothing.
    mAdapter.setItemClickLister(new DownloadAdapter.ItemClickListener() {
      @Override public void onItemClick() {
        if (isEdit) {
          setSelectType();
        }
      }
    });
    ((SimpleItemAnimator) rcyv.getItemAnimator()).setSupportsChangeAnimations(false);
    rcyv.setAdapter(mAdapter);
  }

  /**
   * Counts the type 6 tasks for this list and logs the count, using the same filter as initData on
   * a fresh query.
   */
  private void sendPoint() {
    List<DownloadTask> list = MovieDownloadManager2.getInstance().getTasksByListId(list_id);
    int size = 0;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).type == 6) {
        size++;
      }
    }
    AnalyticsLogger.logDownloadCount(size);
  }

  /**
   * Sends the task to DownloadService with action ACTION_STOP_OR_START_TRY. From Android O
   * on, startForegroundService is used because background services cannot be started freely there,
   * and the service must then call startForeground promptly.
   */
  public void sendTryStart(MovieDownloadInfo bean) {
    Intent intent = new Intent(this, DownloadService.class);
    intent.setAction("ACTION_STOP_OR_START_TRY");
    intent.putExtra("FileMovieInfo", bean);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(intent);
    } else {
      startService(intent);
    }
  }

  /**
   * Requests ALL_START from the service, passing the myDloadType extra and using the same
   * foreground start rule as sendTryStart.
   */
  public void sendAllStart() {
    Intent intent = new Intent(this, DownloadService.class);
    intent.setAction("ALL_START");
    intent.putExtra("myDloadType", "ALL_STOP");
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      startForegroundService(intent);
    } else {
      startService(intent);
    }
  }
}
