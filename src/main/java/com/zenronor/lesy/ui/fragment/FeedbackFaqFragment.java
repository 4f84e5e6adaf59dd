/*
 * Shows server-provided FAQ entries with a blank header row at index 0, and a button that opens
 * the feedback form. When the view is created, it reads the feedback context from the hosting
 * activity's intent, builds the list and requests the data. Pull-to-refresh repeats the request.
 * Item clicks change the open flag of entries in faqList and redraw the adapter. The feedback
 * button passes the saved context unchanged to PageContainerActivity.
 */
package com.zenronor.lesy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.data.bean.FaqData;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.adapter.FaqAdapter;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFaqFragment extends BaseFragment implements
    FaqAdapter.OnItemClickListener {
  @BindView(R.id.dKOQ)
  SmartRefreshLayout swipe_refresh;
  @BindView(R.id.dKpq)
  LinearLayout ly_progress;
  @BindView(R.id.dfFr)
  RecyclerView rv_faq;

  /**
   * These defaults hold only when the activity has no intent; a missing string extra sets the
   * field to null instead.
   */
  private String mid = "";
  private String subtitleCCLang = "";
  private int subtitleSource;
  private String title = "";
  private String text = "";
  private int fb_type;
  @BindView(R.id.dKvS)
  TextView tv_go_feedback;

  FaqAdapter mAdapter;
  /**
   * Created in initRv, so initRv must run before notifyData clears and refills it.
   */
  private ArrayList<FaqData.FaqItem> faqList;

  private void getData() {
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      title = intent.getStringExtra("BUNDLE_KEY_TITLE");
      text = intent.getStringExtra("text");
      fb_type = intent.getIntExtra("fb_type", 0);
      mid = intent.getStringExtra("mid");
      // Subtitle source and language are read only for feedback type 5; for other types they keep
      // 0 and the empty string, and goFeedBack still sends them.
      if (fb_type == 5) {
        subtitleSource = intent.getIntExtra("fb_subtitle_source", 0);
        subtitleCCLang = intent.getStringExtra("fb_subtitle_cc_lang");
      }
    }
  }

  private void goFeedBack() {
    Intent intent = new Intent(getActivity(), PageContainerActivity.class);
    intent.putExtra("BUNDLE_KEY_TITLE", title);
    intent.putExtra("fb_type", fb_type);
    intent.putExtra("text", text);
    intent.putExtra("mid", mid);
    intent.putExtra("fb_subtitle_source", subtitleSource);
    intent.putExtra("fb_subtitle_cc_lang", subtitleCCLang);
    intent.putExtra("BUNDLE_KEY_PAGE", FeedbackPage.FEEDBACK.getValue());
    getActivity().startActivity(intent);
  }

  /**
   * Both network callbacks call this, and they may arrive after the views are unbound, so each
   * view is null-checked. Besides hiding the spinner, it ends the pull-to-refresh animation and
   * reveals the feedback button.
   */
  private void hideProgress() {
    if (swipe_refresh != null) {
      swipe_refresh.finishRefresh();
    }
    if (ly_progress != null) {
      ly_progress.setVisibility(View.GONE);
    }
    if (tv_go_feedback != null) {
      tv_go_feedback.setVisibility(View.VISIBLE);
    }
  }

  private void initRv() {
    mAdapter = new FaqAdapter(getActivity());
    mAdapter.setItemOnClickListener(this);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    layoutManager.setStackFromEnd(true);
    layoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1,
        Integer.MIN_VALUE);
    rv_faq.setLayoutManager(layoutManager);
    faqList = new ArrayList<>();
    rv_faq.setAdapter(mAdapter);
  }

  private void initView() {
    initRv();
    loadData();

    swipe_refresh.setOnRefreshListener(refreshLayout -> loadData());
  }

  private void loadData() {
    // The spinner is shown on every request, pull-to-refresh included; each callback hides it
    // before doing anything else.
    ly_progress.setVisibility(View.VISIBLE);
    ApiService.getInfo331(new ResultCallback() {
      @Override
      public void onFailed(int code, String msg) {
        hideProgress();
      }

      @Override
      public void onSuccess(int code, String msg) {
        hideProgress();
        notifyData(msg);
      }
    });
  }

  /**
   * The list is emptied before parsing. A response that fails to parse, has a status other than
   * 200 or has no data leaves faqList empty, and the adapter is not notified in those cases.
   */
  private void notifyData(String response) {
    faqList.clear();
    FaqData faqData = GsonUtils
        .fromJson2(response, FaqData.class);
    if (faqData != null) {
      if (faqData.status == 200) {
        List<FaqData.FaqItem> faq = faqData.data;
        if (faq != null) {
          faqList.addAll(faq);
          // A blank type-1 item goes in front of the server items, so server entries start at
          // index 1. For example, 4 server items give a list of 5 with the header first.
          FaqData.FaqItem item = new FaqData.FaqItem();
          item.type = 1;
          faqList.add(0, item);

          if (mAdapter == null) {
            initRv();
          }
          if (faqList != null && faqList.size() > 0) {
            mAdapter.setDatas(faqList);
            mAdapter.notifyDataSetChanged();
          }
        }
      }
    }
  }


  @Override
  protected int getLayoutId() {
    return R.layout.m19quote_maximum;
  }

  @Override
  protected void setViewText() {

  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getData();
    initView();
  }

  @Override
  public void itemOnClickListener(FaqData.FaqItem faqItem, int position, int click_type) {
    // The question is logged with flag "3" before any guard runs, so clicks that are then ignored
    // are still logged.
    AnalyticsLogger.sendFlaggedEvent(faqItem.q, "3");
    if (faqList == null) {
      return;
    }
    int count = faqList.size();
    if (count < position) {
      return;
    }
    // With click_type 1 the loop starts at index 1, so the header is never changed. Exactly the
    // clicked entry ends up open. With click_type 2 only the clicked entry flips. Any other value
    // changes nothing but still redraws.
    if (click_type == 1) {
      // openNew，保证前面的都是关着的
      for (int i = 1; i < count; i++) {
        FaqData.FaqItem item = faqList.get(i);
        if (position == i) {
          faqList.get(i).faqIsOpenAnswer = true;
        } else {
          faqList.get(i).faqIsOpenAnswer = false;
        }
      }
    } else if (click_type == 2) {
      // 开、关
      faqList.get(position).faqIsOpenAnswer = !faqItem.faqIsOpenAnswer;
    }
    mAdapter.notifyDataSetChanged();

    // 如果是最后2个，需要将列表自动滑动到刚点开的那一项
    if (click_type == 1) {
      // With 10 items, an opened entry at position 8 or 9 gives count - position below 3, so the
      // list scrolls to index 9.
      if (((count - position) < 3) && faqList.get(position).faqIsOpenAnswer) {
        if (rv_faq != null) {
          rv_faq.scrollToPosition(count - 1);
        }
      }
    }
  }

  @OnClick(R.id.dKvS)
  public void goFeedback() {
    // A detached fragment returns here before logging, because goFeedBack needs the activity to
    // build and start the intent.
    if (getActivity() == null) {
      return;
    }
    AnalyticsLogger.sendFlaggedEvent("", "4");
    goFeedBack();
  }
}
