/*
 * Builds a sectioned list for the search screen, where each MovieListItem row's type picks its
 * holder. Types 0, 6 and 7 each host a three-column grid with a different inner adapter, type 1 a
 * horizontal history strip, type 3 a title row with a more link, and type 2 an ad slot. An
 * optional header view takes position 0, so every data lookup subtracts one while it is set. Ad
 * containers are collected in viewList as their holders are created, so destroyAd and
 * startADRefresh can stop and restart auto refresh on them. A shown ad gets a remove button that
 * drops its row from datas and posts an ItemRemovedEvent.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.SearchResultBean;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.ui.activity.ListTabActivity;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索时，搜索列表的adapter
 */
public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MovieListItem> datas = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Value 0x65 (101) is returned for the header row; it must not equal any type carried by data
     * rows, which use 0, 1, 2, 3, 6 and 7.
     */
    public static final int TYPE_HEADER = 0x000065;
    private ItemClickListener listener;
    /**
     * Compared with "1" when binding topic rows, to choose the mode string passed to
     * TopicAdapter2.
     */
    private String pageType;
    private String tabName, listID;
    //头部
    private View mHeaderView;
    /**
     * Stored by the four-argument setDatas and passed through to every topic row's adapter.
     */
    private String videoType, itemType, movielistID;

    private final int screenWidth;
    /**
     * Last ad container passed to showAD; each newer ad holder overwrites it.
     */
    public RelativeLayout adView;
    /**
     * Containers are added once each and not removed in this class, so destroyAd and
     * startADRefresh reach every ad holder created so far.
     */
    private List<RelativeLayout> viewList = new ArrayList<>();//广告容器集合，用于销毁广告

    public SearchListAdapter(Activity context, String pageType, String tabName, String listID) {
        this.context = context;
        this.pageType = pageType;
        this.tabName = tabName;
        this.listID = listID;
        screenWidth = ScreenUtils2.getScreenWidth(context);
        initAd();
    }

    /**
     * Fills the history strip from the row's historyData and notifies the inner adapter at once,
     * so the strip redraws with this row's items.
     */
    private void setHolder_HistoryHolder(RecentHolder holder, int position) {

        MovieListItem bean = datas.get(position);
        holder.titleView.setText(LanguageManager.getInstance().getStringById(101));

        holder.previewAdapter.setDatas(bean.historyData);
        holder.previewAdapter.notifyDataSetChanged();

        // The click handler is re-created on every bind; it logs a category event before opening
        // the history screen.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendCategoryEvent(5, "","","","",1);
                IntentHelper.openHistory(context);
            }
        });
    }

    private void setHolder_SearAdHolder(AdHolder holder, int position) {
        // Only makes the container visible; the ad itself was requested once in the AdHolder
        // constructor, not on each bind.
        holder.adContainer.setVisibility(View.VISIBLE);//显示广告
    }

    private void setHolder_SearHolder(DataHolder2 holder, int position) {

        MovieListItem bean = datas.get(position);
        holder.dataAdapter.setDatas(bean.dataList);
        holder.dataAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the row's search results to the inner grid and re-sets its click handler on each bind,
     * so grid clicks reach the listener given to setItemClickLister.
     */
    private void setHolder_SearHolder_Search(SearchHolder holder, int position) {

        MovieListItem bean = datas.get(position);
        holder.gridAdapter.setDatas(bean.SearchData);
        holder.gridAdapter.setItemClickLister((item) -> {
            // The outer listener is read at click time and may be null, in which case the click is
            // dropped.
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        holder.gridAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearHolder_Topic(TopicHolder holder, int position) {

        MovieListItem bean = datas.get(position);
        // The mode argument is "1" only when pageType equals "1". Any other value, including null,
        // sends "2", because TextUtils.equals accepts null.
        holder.topicAdapter.setDatas(bean.featureData, videoType, itemType,movielistID, !TextUtils.equals("1",pageType)?"2":"1","");
        holder.topicAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearTitleHolder(TitleHolder holder, int position) {
        holder.titleView.setText(LanguageManager.getInstance().getStringById(31));
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link opens ListTabActivity with the value 1, whatever the row holds.
                ListTabActivity.startMyActivity(context, 1);
            }
        });
    }

    /**
     * Adds a remove button to a shown ad. Clicking it clears the container and drops the row from
     * datas at holder.getLayoutPosition(), shifted past the header row when a header view is set.
     */
    private void showNativeAdRemoveView(final Context context, final RelativeLayout container, final int removeType, final RecyclerView.ViewHolder holder) {

        PremiumPromptUtils.addLikeButton(context, container, removeType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the ad from its container before the row itself is taken out of the list.
                container.removeAllViews();
                // Layout positions count the header and data indices do not: with a header set, an
                // ad at layout position 4 removes datas index 3.
                datas.remove(holder.getLayoutPosition() - (mHeaderView != null ? 1 : 0));
                // Type 1, the value showAD passes, redraws the whole list; type 2 animates the
                // removal and rebinds the rows that moved up. Any other type changes datas without
                // notifying.
                if (removeType == 1) {
                    notifyDataSetChanged();
                } else if (removeType == 2) {
                    // For type 2 the rebind range starts at the removed position and spans
                    // datas.size() minus that position, e.g. 10 rows left and position 4 rebinds 6
                    // rows. The posted event also carries the layout position, header included.
                    notifyItemRemoved(holder.getLayoutPosition());
                    notifyItemRangeChanged(holder.getLayoutPosition(), datas.size() - holder.getLayoutPosition());
                }
                //发送消息
                RxBus.getInstance().post(new ItemRemovedEvent(holder.getLayoutPosition()));
                AnalyticsLogger.sendIdSourceEvent(2,7);
            }
        });
    }

    /**
     * Stops auto refresh on every tracked container whose tag holds a MaxAdView. The containers
     * stay in viewList, so startADRefresh can resume them later.
     */
    public void destroyAd() {
        for (int i = 0; i < viewList.size(); i++) {
            Object flag = viewList.get(i).getTag();
            if (flag != null && flag instanceof MaxAdView) {
                MaxAdView adView = (MaxAdView) flag;
                adView.stopAutoRefresh();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row on top of the data rows.
        if (mHeaderView == null) {
            return datas.size();
        }
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only while one is set; otherwise it is an ordinary data row.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        } else if (datas.size() > 0 && mHeaderView != null) {
            return datas.get(position - 1).type;
        } else if (datas.size() > 0) {
            return datas.get(position).type;
        }
        // Reached only when datas is empty, where getItemCount leaves no data row to ask about, so
        // the default type is returned.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Shifts to a data index. For the header row this gives -1, which no branch below uses
        // because HeaderHolder matches none of them.
        if (mHeaderView!=null){
            position = position - 1;
        }
        if (holder instanceof DataHolder2) {
            setHolder_SearHolder((DataHolder2) holder, position);
        } else if (holder instanceof TopicHolder) {
            setHolder_SearHolder_Topic((TopicHolder) holder, position);
        } else if (holder instanceof RecentHolder) {
            setHolder_HistoryHolder((RecentHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            setHolder_SearTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            setHolder_SearAdHolder((AdHolder) holder, position);
        } else if (holder instanceof SearchHolder) {
            setHolder_SearHolder_Search((SearchHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflater is created lazily from the Activity once and reused for every later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        // The types listed here are the ones data rows may carry; any other type returns null.
        switch (viewType) {

            case 2:
                return new AdHolder(inflater.inflate(R.layout.o15view_action, parent, false));
            case 3:
                return new TitleHolder(inflater.inflate(R.layout.s4group_with, parent, false));
            case 0:
                // Types 0, 6 and 7 inflate the same layout and differ only in the inner adapter
                // their holder installs.
                return new DataHolder2(inflater.inflate(R.layout.l7declined_trackers, parent, false));
            case 6:
                return new TopicHolder(inflater.inflate(R.layout.l7declined_trackers, parent, false));
            case 7:
                return new SearchHolder(inflater.inflate(R.layout.l7declined_trackers, parent, false));
            case 1:
                return new RecentHolder(inflater.inflate(R.layout.t10indefinite_openwork, parent, false));
            case TYPE_HEADER: {
                // The header holder wraps the stored view directly instead of inflating one.
                return new HeaderHolder(mHeaderView);
            }
        }
        return null;
    }

    /**
     * Replaces the rows without notifying, and leaves videoType, itemType and movielistID as they
     * were.
     */
    public void setDatas(List<MovieListItem> datas) {

        this.datas.clear();
        this.datas.addAll(datas);

    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Announces the new row 0, so the list shows the header without a full refresh.
        notifyItemInserted(0);
    }

    public void setItemClickLister(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 推荐
     */
    private class DataHolder2 extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        FeatureAdapter2 dataAdapter;

        public DataHolder2(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            dataAdapter = new FeatureAdapter2(context);
            recyclerView.setAdapter(dataAdapter);
        }
    }

    /**
     * 话题
     */
    private class TopicHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TopicAdapter2 topicAdapter;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // Each topic grid's adapter gets the tabName given to the outer adapter plus the fixed
            // value "1".
            topicAdapter = new TopicAdapter2(context, tabName,"1");
            recyclerView.setAdapter(topicAdapter);
        }
    }

    /**
     * 搜索
     */
    private class SearchHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        SearchResultAdapter gridAdapter;

        public SearchHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // The search grid receives the tabName and listID passed to the outer adapter's
            // constructor.
            gridAdapter = new SearchResultAdapter(context, tabName, listID);
            recyclerView.setAdapter(gridAdapter);
        }
    }

    /**
     * 最近搜索
     */
    private class RecentHolder extends RecyclerView.ViewHolder {

        TextView titleView, moreView;
        LinearLayout tagLayout;
        RecyclerView recyclerView;
        HistoryItemAdapter previewAdapter;

        public RecentHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.dgbV);
            tagLayout = itemView.findViewById(R.id.dKOn);
            moreView = itemView.findViewById(R.id.dASQ);
            // The more link is made visible and labelled once at creation, since neither depends
            // on the row.
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(LanguageManager.getInstance().getStringById(443));
            recyclerView = itemView.findViewById(R.id.dioF);
            LinearLayoutManager recentlayoutManager = new LinearLayoutManager(context);
            recentlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(recentlayoutManager);
            previewAdapter = new HistoryItemAdapter(context);
            recyclerView.setAdapter(previewAdapter);
        }
    }

    /**
     * 标题
     */
    private class TitleHolder extends RecyclerView.ViewHolder {

        TextView titleView, moreView;
        RelativeLayout headerLayout;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.dgbV);
            headerLayout = itemView.findViewById(R.id.dKOn);
            moreView = itemView.findViewById(R.id.dASQ);
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(LanguageManager.getInstance().getStringById(238));
        }
    }

    /**
     * 信息流广告
     */
    private class AdHolder extends RecyclerView.ViewHolder {

        RelativeLayout adContainer;

        public AdHolder(@NonNull View itemView) {
            super(itemView);

            adContainer = itemView.findViewById(R.id.djyC);

            // The ad is requested once per holder, here in the constructor, so a recycled AdHolder
            // keeps its ad across binds.
            showAD(adContainer, this);

        }
    }

    /**
     * 头部
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {

        void onItemClick(SearchResultBean.SearchMovieDetailBean2 item);
    }

    private void initAd() {
        // 暂无需要初始化的广告
    }

    // 显示广告，并记录广告容器
    public void showAD(final RelativeLayout adContainer, final RecyclerView.ViewHolder holder) {
        if(viewList == null)
            return;

        this.adView = adContainer;
        // A container is tracked only once, even if showAD is called with it again.
        if(!viewList.contains(adContainer)) {
            viewList.add(adContainer);
        }

        // The callback runs when the banner is shown, and only then is the remove button added. It
        // passes type 1, so a removal refreshes the whole list.
        BannerAdManager.getInstance().showMrecWithCallback(adContainer, new BannerAdManager.BannerShownCallback() {
            @Override
            public void onShown() {
                showNativeAdRemoveView(context, adContainer, 1, holder);
            }
        }, context);
    }

    /**
     * A null list leaves the rows and the three ids unchanged. Otherwise the ids are stored for
     * topic rows and the rows are replaced, again without notifying.
     */
    public void setDatas(List<MovieListItem> list, String videoType, String itemType, String movielistID) {

        if (list != null) {
            this.videoType = videoType;
            this.itemType = itemType;
            this.movielistID = movielistID;
            datas.clear();
            datas.addAll(list);
        }
    }

    /**
     * Counterpart of destroyAd: resumes auto refresh on every tracked container whose tag holds a
     * MaxAdView.
     */
    public void startADRefresh() {
        for (int i = 0; i < viewList.size(); i++) {
            Object flag = viewList.get(i).getTag();
            if (flag != null && flag instanceof MaxAdView) {
                MaxAdView adView = (MaxAdView) flag;
                adView.startAutoRefresh();
            }
        }
    }
}
