/*
 * Drives a multi-section explore screen: each MovieListItem's exploreType picks a view type and
 * holder, and onBindViewHolder dispatches on the holder's class to a binder for title headers,
 * horizontal feature or genre rows, keyword tags, a watch-history row or an ad slot. Callers fill
 * the list through setDatas and must notify the adapter themselves, since setDatas posts no
 * change. Ad holders register their containers in viewList when they are created, and destroyAd
 * and startADRefresh walk that list to stop or restart auto-refresh on any MaxAdView found in a
 * container's tag. Header and tag clicks log an analytics event and then open history, search, a
 * category or a keyword search.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.event.ItemRemovedEvent;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.SearchActivity;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DeviceUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.PremiumPromptUtils;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, indexed directly by adapter position; setDatas refills it in place and the ad
     * remove button deletes entries from it.
     */
    private List<MovieListItem> datas = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    /**
     * The container passed to the most recent showAD call; each new ad holder overwrites it.
     */
    public RelativeLayout adView;
    String genre;
    /**
     * Every ad container passed to showAD, each held once, so destroyAd and startADRefresh can
     * reach all of them.
     */
    private List<RelativeLayout> viewList = new ArrayList<RelativeLayout>();

    /**
     * The activity is kept for inflating layouts, reading resources and starting screens from
     * click handlers.
     */
    public ExploreAdapter(Activity context) {
        this.context = context;
        initAd();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on the first call from the activity context and reused for later
        // holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        RecyclerView.ViewHolder mHolder = null;
        // Types 0, 1 and 6 share the title layout, 2 and 7 share one row layout but get different
        // inner adapters, 3 is tags, 5 history and 8 an ad; any other exploreType produces no
        // holder, so the data may only use these values.
        switch (viewType) {
            case 0:
                mHolder = new TitleHolder(inflater.inflate(R.layout.m14quick_logged, parent, false));
                break;
            case 2:
                mHolder = new FeatureHolder(inflater.inflate(R.layout.l7declined_trackers, parent, false));
                break;
            case 1:
                mHolder = new TitleHolder(inflater.inflate(R.layout.m14quick_logged, parent, false));
                break;
            case 6:
                mHolder = new TitleHolder(inflater.inflate(R.layout.m14quick_logged, parent, false));
                break;
            case 3:
                mHolder = new TagHolder(inflater.inflate(R.layout.f21event_increased, parent, false));
                break;
            case 5:
                mHolder = new HistoryHolder(inflater.inflate(R.layout.s21sensitive_interface, parent, false));
                break;
            case 8:
                mHolder = new AdHolder(inflater.inflate(R.layout.o15view_action, parent, false));
                break;
            case 7:
                mHolder = new GenresHolder(inflater.inflate(R.layout.l7declined_trackers, parent, false));
                break;
            default:
                break;
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class rather than view type, so TitleHolder covers types 0, 1 and
        // 6 with one binder.
        if (holder instanceof FeatureHolder) {
            setHolder_SearHolder((FeatureHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            setHolder_SearTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof AdHolder) {
            setHolder_SearAdHolder((AdHolder) holder, position);
        } else if (holder instanceof TagHolder) {
            setHolder_SearTagHolder((TagHolder) holder, position);
        } else if (holder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof GenresHolder) {
            setHolder_SearAllHolder((GenresHolder) holder, position);
        }
    }

    /**
     * A new horizontal layout manager is set on each bind, then the inner genre adapter gets this
     * item's genre list and data_type and is refreshed.
     */
    private void setHolder_SearAllHolder(GenresHolder holder, int position) {
        MovieListItem movieListItem = this.datas.get(position);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.genresAdapter.setDatas(movieListItem.exploreGenresData, movieListItem.data_type);
        holder.genresAdapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's exploreType is returned unchanged, which is what ties each list entry to a
        // case in onCreateViewHolder.
        return this.datas.get(position).exploreType;
    }

    /**
     * Like the genre row, this sets a fresh horizontal layout manager, then hands the feature list
     * to the inner adapter with a flag that is true only when moreTitle is non-empty, plus the
     * section's name, list id, video type and data type.
     */
    private void setHolder_SearHolder(FeatureHolder holder, int position) {
        MovieListItem movieListItem = this.datas.get(position);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.featureAdapter.setDatas(movieListItem.featureData, !TextUtils.isEmpty(movieListItem.moreTitle), movieListItem.secdisplayname, movieListItem.mlist_id, movieListItem.videoType, movieListItem.data_type, movieListItem.secname);
        holder.featureAdapter.notifyDataSetChanged();

    }

    private void setHolder_SearTitleHolder(TitleHolder holder, int position) {
        final MovieListItem movieListItem = this.datas.get(position);

        holder.titleText.setText(movieListItem.secdisplayname);

        // Both branches set size, colour and icon visibility because a recycled holder keeps
        // whatever the previous item set: with an icon resource the title is 16sp and uses colour
        // aEB, otherwise 20sp with colour aEQ and no icon.
        if (movieListItem.exploreTitleRes != 0) {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.aEB));
            holder.titleIcon.setVisibility(View.VISIBLE);
            holder.titleIcon.setImageResource(movieListItem.exploreTitleRes);
        } else {
            holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            holder.titleText.setTextColor(context.getResources().getColor(R.color.aEQ));
            holder.titleIcon.setVisibility(View.GONE);
        }

        // The constructor shows a default "more" string, but binding replaces it with moreTitle
        // and hides the view when that is empty.
        if (TextUtils.isEmpty(movieListItem.moreTitle)) {
            holder.moreText.setVisibility(View.GONE);
        } else {
            holder.moreText.setVisibility(View.VISIBLE);
        }
        holder.moreText.setText(movieListItem.moreTitle);
        // The listener is replaced on every bind so it captures the current item; rapid repeat
        // taps are dropped by ClickThrottle.
        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isRapidClick()) {
                    return;
                }

                // Items with type 1 always open history; otherwise exploreType 0 does nothing, 6
                // opens search, and any other type opens the category screen, logging "7" when
                // videoType is "mtype" and "8" otherwise.
                if (movieListItem.type == 1) {
                    AnalyticsLogger.sendWordEvent("1", "");
                    IntentHelper.openHistory(context);
                } else {
                    int exploreType = movieListItem.exploreType;
                    if (exploreType == 0) {
                        return;
                    } else if (exploreType == 6) {
                        AnalyticsLogger.sendWordEvent("2", "");
                        SearchActivity.startActivity(context);
                    } else {
                        AnalyticsLogger.sendWordEvent(TextUtils.equals(movieListItem.videoType, "mtype") ? "7" : "8", "");
                        CategoryActivity.startMyActivity(context, movieListItem.mlist_id, movieListItem.secdisplayname, movieListItem.videoType, movieListItem.data_type, String.valueOf(5), "explore");
                    }
                }
            }
        });
    }

    /**
     * Subscribed users get the container's child views removed; everyone else gets it made
     * visible. The ad itself is requested once in the AdHolder constructor, so rebinding a
     * recycled holder does not request a new one.
     */
    private void setHolder_SearAdHolder(AdHolder holder, int position) {
        if (SubscriptionManager.getInstance().isSubscribedAnyChannel()) {
            holder.adContainer.removeAllViews();
        } else {
            holder.adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示广告的移除按钮
     *
     * @param nextPosition 1-刷新整个列表 2-只移除当前项
     */
    private void showNativeAdRemoveView(Context context, final RelativeLayout adContainer, final int nextPosition, final RecyclerView.ViewHolder holder) {
        PremiumPromptUtils.addLikeButton(context, adContainer, nextPosition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap the container is emptied, the ad's entry is removed from datas at the
                // holder's current layout position, and the list is refreshed in the chosen mode
                // before the removal is broadcast on RxBus and logged.
                adContainer.removeAllViews();
                datas.remove(holder.getLayoutPosition());
                if (nextPosition == 1) {
                    notifyDataSetChanged();
                } else if (nextPosition == 2) {
                    notifyItemRemoved(holder.getLayoutPosition());
                    // The changed range runs from the removed slot to the new end of the list:
                    // removing position 3 from an 11-item list leaves 10 items, so 10 - 3 = 7
                    // items, positions 3 to 9, are rebound.
                    notifyItemRangeChanged(holder.getLayoutPosition(), datas.size() - holder.getLayoutPosition());
                }
                RxBus.getDefault().post(new ItemRemovedEvent(holder.getLayoutPosition()));

                // send log
                AnalyticsLogger.sendIdSourceEvent(2, 7);
            }
        });
    }

    /**
     * The holder's tagItems list is the same object given to KeywordTagAdapter in the TagHolder
     * constructor, so it is cleared and refilled in place before notifyDataChanged rather than
     * replaced.
     */
    private void setHolder_SearTagHolder(TagHolder holder, int position) {
        final MovieListItem movieListItem = this.datas.get(position);
        holder.tagItems.clear();
        holder.tagItems.addAll(movieListItem.exploreTagData);
        holder.tagAdapter.notifyDataChanged();
        // Selecting a tag logs event "4" with the keyword and opens search for that keyword.
        holder.tagAdapter.setOnTagSelectedListener(new KeywordTagAdapter.OnTagSelectedListener() {
            @Override
            public void onTagSelected(String keyword) {
                AnalyticsLogger.sendWordEvent("4", keyword);
                IntentHelper.openSearchWithWord(context, 12, keyword);
            }
        });
    }

    private void setHolder_HistoryHolder(HistoryHolder holder, int position) {
        // The container in this row is visible only when no user is logged in and the subscription
        // type is yearly; otherwise it is hidden.
        if (!SessionManager2.isLoggedIn() && SubscriptionManager.getInstance().isTypeYearly()) {
            holder.adContainer.setVisibility(View.VISIBLE);
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }
        final MovieListItem movieListItem = this.datas.get(position);
        holder.headerText.setText(LanguageManager.getInstance().getStringById(101));
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.sendWordEvent("1", "");
                IntentHelper.openHistory(context);
            }
        });

        holder.historyAdapter.setDatas(movieListItem.historyData);
        holder.historyAdapter.notifyDataSetChanged();
        // The more button just fires moreLayout's click, so both open history and log the same
        // event.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.moreLayout.performClick();
            }
        });
    }

    /**
     * Only auto-refresh is stopped; the containers stay in viewList so startADRefresh can resume
     * them later.
     */
    public void destroyAd() {
        for (int i = 0; i < viewList.size(); i++) {
            Object object = viewList.get(i).getTag();
            if (object != null && object instanceof MaxAdView) {
                ((MaxAdView) object).stopAutoRefresh();
            }

        }
    }

    public void startADRefresh() {
        for (int i = 0; i < viewList.size(); i++) {
            Object object = viewList.get(i).getTag();
            if (object != null && object instanceof MaxAdView) {
                ((MaxAdView) object).startAutoRefresh();
            }
        }
    }

    /**
     * Each container is recorded as adView and added to viewList once; an MREC is then requested
     * into it, and only after it is shown is the remove button added in full-refresh mode (1) for
     * this holder.
     */
    public void showAD(final RelativeLayout adContainer, final RecyclerView.ViewHolder holder) {
        if (viewList == null) {
            return;
        }
        adView = adContainer;
        if (!viewList.contains(adContainer)) {
            viewList.add(adContainer);
        }

        BannerAdManager.getInstance().showMrecWithCallback(adContainer, new BannerAdManager.BannerShownCallback() {
            @Override
            public void onShown() {
                showNativeAdRemoveView(context, adContainer, 1, holder);
            }
        }, context);
    }

    /**
     * The inner adapter and snap helper are created once per holder; the layout manager is set at
     * bind time.
     */
    private class GenresHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        GenresAdapter genresAdapter;
        public GenresHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            genresAdapter = new GenresAdapter(context);
            recyclerView.setAdapter(genresAdapter);
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }

    }
    /**
     * Built once per holder: the more text gets its default string and infoText shows the app's
     * version name, which binding never changes.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView infoText;
        TextView titleText;
        RelativeLayout headerLayout;
        ImageView titleIcon;
        TextView moreText;

        public TitleHolder(View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.daEa);
            titleText = itemView.findViewById(R.id.dgbV);
            headerLayout = itemView.findViewById(R.id.dKOn);
            titleIcon = itemView.findViewById(R.id.dGMu);
            moreText = itemView.findViewById(R.id.dASQ);
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(LanguageManager.getInstance().getStringById(238));
            infoText.setText(DeviceUtil.getVersionName(App.getInstance()));
        }
    }
    /**
     * Feature rows reuse one inner adapter per holder with a snap helper so horizontal flings
     * settle on an item.
     */
    private class FeatureHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FeatureAdapter featureAdapter;

        public FeatureHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            featureAdapter = new FeatureAdapter(context);
            recyclerView.setAdapter(featureAdapter);
            new LinearSnapHelper().attachToRecyclerView(recyclerView);
        }

    }
    private class TagHolder extends RecyclerView.ViewHolder {
        TagFlowLayout tagRecycler;
        ArrayList<String> tagItems = new ArrayList<>();
        KeywordTagAdapter tagAdapter;

        public TagHolder(View itemView) {
            super(itemView);
            tagRecycler = itemView.findViewById(R.id.dmkq);
            tagAdapter = new KeywordTagAdapter(context, tagItems);
            tagRecycler.setAdapter(tagAdapter);
        }
    }
    /**
     * Its static texts, horizontal layout manager and inner history adapter are set once here; the
     * card opens the message screen after logging an event.
     */
    private class HistoryHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        FrameLayout adContainer;
        CardView cardView;
        TextView headerText;
        LinearLayout moreLayout;
        TextView moreButton;
        RecyclerView recyclerView;
        HistoryItemAdapter historyAdapter ;

        public HistoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.dMxm);
            subtitleView = itemView.findViewById(R.id.dJYs);
            adContainer = itemView.findViewById(R.id.dnAd);
            cardView = itemView.findViewById(R.id.dAAF);
            headerText = itemView.findViewById(R.id.dgbV);
            moreLayout = itemView.findViewById(R.id.dKOn);
            moreButton = itemView.findViewById(R.id.dASQ);
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setText(LanguageManager.getInstance().getStringById(238));

            subtitleView.setText(LanguageManager.getInstance().getStringById(907));
            titleView.setText(LanguageManager.getInstance().getStringById(899));
            recyclerView = itemView.findViewById(R.id.dioF);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            historyAdapter = new HistoryItemAdapter(context);
            recyclerView.setAdapter(historyAdapter);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsLogger.sendSourceIdEvent3("5", "1");
                    IntentHelper.openMessage(context, "13");
                }
            });

        }

    }
    /**
     * The ad request happens here, once per created holder, rather than on each bind.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        RelativeLayout adContainer;

        public AdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.djyC);
            showAD(adContainer, this);

        }

    }
    private void initAd() {
    }

    /**
     * A null list is ignored and the old contents kept; otherwise the items are copied into this
     * adapter's own list. No change is notified here.
     */
    public void setDatas(List<MovieListItem> newDatas){
        if (null != newDatas) {
            this.datas.clear();
            this.datas.addAll(newDatas);
        }
    }
}
