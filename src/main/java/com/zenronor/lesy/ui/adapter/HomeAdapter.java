/*
 * Builds a home screen from a list of HomeSectionBean sections. Each section's type picks a row
 * layout: 0 is a row that opens DownloadHistoryActivity, 1 is a download section with a nested
 * vertical list and 2 is a horizontal movie list. Each nested list gets its own child adapter,
 * created once in the holder and refilled on every bind. The most recently created holder of each
 * kind is kept in a field, so that upItemData can update one download entry in place. setType
 * chooses which section index upItemData edits, and setisonResume passes a flag down to the
 * download list when it is bound.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.common.ThreadUtils;
import com.zenronor.lesy.data.bean.DownloadItem;
import com.zenronor.lesy.data.bean.HomeSectionBean;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.ui.activity.DownloadHistoryActivity;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HomeSectionBean> datas = new ArrayList<>();
    /**
     * Set by setType and read only by upItemData. A value of 1 puts the download section at index
     * 0, and any other value puts it at index 1.
     */
    private int mtype;
    /**
     * Each field is overwritten whenever a new holder of that kind is created, so it refers to the
     * most recent one.
     */
    private DlmViewHolder dlmHolder;
    private HistoryViewHolder historyHolder;
    private TrendingViewHolder trendingHolder;
    private boolean isonresume = false;
    private OnMoreClickListener mOnMoreClickListener;
    private final int screenWidth;

    public HomeAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils2.getScreenWidth(context);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Takes effect only the next time the download section is bound, which is when the flag is
     * forwarded.
     */
    public void setisonResume(boolean onResume) {
        this.isonresume = onResume;
    }

    @Override
    public int getItemViewType(int position) {
        if (datas != null && datas.size() > 0) {
            // The section's type is used directly as the view type that onCreateViewHolder
            // switches on.
            return datas.get(position).type;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder) {
            setHolder_HistoryHolder((HistoryViewHolder) holder, position);
        } else if (holder instanceof DlmViewHolder) {
            setHolder_DLMHolderHolder((DlmViewHolder) holder, position);
        } else if (holder instanceof TrendingViewHolder) {
            setHolder_TredingHolder((TrendingViewHolder) holder, position);
        }
    }

    private void setHolder_DLMHolderHolder(DlmViewHolder holder, int position) {
        List<DownloadItem> downloads = this.datas.get(position).dlData;
        // A non-empty download list hides the description and refills the nested list. An empty or
        // null list shows the description instead.
        if (downloads != null && downloads.size() > 0) {
            holder.descView.setVisibility(View.GONE);
            holder.listView.setVisibility(View.VISIBLE);
            holder.adapter.setDatas(downloads);
            holder.adapter.setisOnResume(isonresume);
            // The nested list is refreshed in full after both its data and the flag are set.
            holder.adapter.notifyDataSetChanged();
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.listView.setVisibility(View.GONE);
        }

        holder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the description logs event 6 and moves MainActivity's pager to page 0.
                // Any other host context does nothing.
                if (context instanceof MainActivity) {
                    AnalyticsLogger.sendLogTypeEvent(6);
                    ((MainActivity) context).mViewPager.setCurrentItem(0);
                }
            }
        });
    }

    private void setHolder_TredingHolder(TrendingViewHolder holder, int position) {
        List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> movies = this.datas.get(position).MData;
        holder.adapter.setDatas(movies);
        // The home listener is passed on each time, so movie taps in the nested list reach the
        // same OnMoreClickListener.
        holder.adapter.setOnClickListener(this.mOnMoreClickListener);
        holder.adapter.notifyDataSetChanged();
    }

    public void upItemData(DownloadItem data) {
        int position = 0;
        // Example: with mtype 1, section 0 is edited; with mtype 2, section 1 is edited.
        if (mtype == 1) {
            position = 0;
        } else {
            position = 1;
        }

        HomeSectionBean sectionBean = datas.get(position);
        // Only the first entry of that section changes, so that section's dlData must not be
        // empty.
        DownloadItem item = sectionBean.dlData.get(0);
        item.setData(data);
        if (dlmHolder != null && dlmHolder.adapter != null) {
            // The data change above happens at once. Only the redraw of nested row 0 is passed to
            // ThreadUtils.runOnMain, which reads dlmHolder when it runs.
            ThreadUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    dlmHolder.adapter.notifyItemChanged(0);
                }
            });
        }
    }

    private void setHolder_HistoryHolder(HistoryViewHolder holder, int position) {
        // Checked again on every bind, because the clear row's handler resets this preference and
        // then refreshes.
        if (PrefsUtil.getBoolean(ResourceUtils.getContext(), "TOPIC_SAVE_RED_DOT", false)) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }

        holder.recentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs event 1 and opens the history screen without changing the red-dot
                // preference.
                AnalyticsLogger.sendLogTypeEvent(1);

                DownloadHistoryActivity.startActivity(context);
            }
        });

        holder.clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendLogTypeEvent(2);
                PrefsUtil.putBoolean(ResourceUtils.getContext(), "TOPIC_SAVE_RED_DOT", false);
                DownloadHistoryActivity.startActivity(context);
                // Rebinding after the preference is cleared hides the red dot.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view;
        // view types are the section types of HomeSectionBean
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.u5nicholas_cloud, parent, false);
                historyHolder = new HistoryViewHolder(view);
                return historyHolder;
            case 1:
                view = inflater.inflate(R.layout.h9ding_tube, parent, false);
                dlmHolder = new DlmViewHolder(view);
                return dlmHolder;
            case 2:
                view = inflater.inflate(R.layout.w15title_desc, parent, false);
                trendingHolder = new TrendingViewHolder(view);
                return trendingHolder;
            default:
                return null;
        }
    }

    /**
     * Does not notify the view, so the caller must refresh afterwards.
     */
    public void setDatas(List<HomeSectionBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnMoreClick(OnMoreClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public void setType(int type) {
        this.mtype = type;
    }

    private class DlmViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView moreView;
        RecyclerView listView;
        TextView descView;
        DlmMovieAdapter adapter;

        public DlmViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.daEa);
            moreView = view.findViewById(R.id.dkaU);
            listView = view.findViewById(R.id.diZo);
            descView = view.findViewById(R.id.dbls);

            nameView.setText(DeviceUtil.getDeviceName(App.getInstance()));
            // Turns off focus and nested scrolling so the outer list does the scrolling and the
            // inner list cannot take focus.
            listView.setFocusableInTouchMode(false);
            listView.setFocusable(false);
            listView.setHasFixedSize(true);
            listView.setNestedScrollingEnabled(false);
            listView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            ((SimpleItemAnimator) listView.getItemAnimator()).setSupportsChangeAnimations(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listView.setLayoutManager(layoutManager);
            adapter = new DlmMovieAdapter(context);
            listView.setAdapter(adapter);

            moreView.setText(LanguageManager.getInstance().getStringById(14));
            descView.setText(LanguageManager.getInstance().getStringById(754));
        }
    }

    private class HistoryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout recentLayout;
        RelativeLayout clearLayout;
        TextView titleView;
        TextView subtitleView;
        TextView redDotView;

        public HistoryViewHolder(View view) {
            super(view);
            recentLayout = view.findViewById(R.id.dcsq);
            clearLayout = view.findViewById(R.id.dHYU);
            titleView = view.findViewById(R.id.dBiV);
            redDotView = view.findViewById(R.id.dJcB);
            subtitleView = view.findViewById(R.id.dkpp);

            titleView.setText(LanguageManager.getInstance().getStringById(101));
            subtitleView.setText(LanguageManager.getInstance().getStringById(758));
            // Sets the red dot's first visibility. setHolder_HistoryHolder applies the same check
            // again on each bind.
            if (PrefsUtil.getBoolean(ResourceUtils.getContext(), "TOPIC_SAVE_RED_DOT", false)) {
                redDotView.setVisibility(View.VISIBLE);
            } else {
                redDotView.setVisibility(View.GONE);
            }
        }
    }

    private class TrendingViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView listView;
        MovieAdapter adapter;

        public TrendingViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.dcBx);
            listView = view.findViewById(R.id.diZo);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Trending movies scroll sideways, unlike the vertical download list.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            listView.setLayoutManager(layoutManager);
            adapter = new MovieAdapter(context);
            listView.setAdapter(adapter);

            titleView.setText(LanguageManager.getInstance().getStringById(755));
        }
    }

    /**
     * onClick receives a tapped movie and its position. onMoreClick is a separate callback.
     */
    public interface OnMoreClickListener {
        void onClick(MovieListItem data, int position);

        void onMoreClick();
    }

}
