/*
 * Shows a flat list of video items: an item whose type is "ad" becomes an ad row, and every other
 * item becomes a row drawn by HistoryItemView with the source given at construction. Ad rows
 * request a secondary MREC on every bind. Each ad container is recorded once, so destroyAd and
 * startADRefresh can stop and resume auto refresh on containers whose tag holds a MaxAdView.
 * setDatas replaces the rows and addDatas appends to them; neither notifies, so the caller
 * refreshes the adapter. getdata returns the live list itself.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.zenronor.lesy.R;
import com.zenronor.lesy.ads.BannerAdManager;
import com.zenronor.lesy.data.bean.VideoListResponse2;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.view.HistoryItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的滚动adapter
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoListResponse2.VideoItem> datas = new ArrayList<>();
    private Activity context;
    private LayoutInflater inflater;
    public RelativeLayout adView;
    private List<RelativeLayout> viewList = new ArrayList<>();//广告容器集合，用于销毁广告
    /**
     * Passed unchanged to every HistoryItemView.setData call.
     */
    private final int mSource;
    String genre;

    public VideoListAdapter(int source,Activity context ) {
        this.context = context;
        this.mSource  = source;
    }

    private void setHolder_HistoryHolder(HistoryHolder holder, int position) {
        // Any exception from the lookup or from setData is caught and dropped, so the row keeps
        // whatever it showed before.
        try {
            VideoListResponse2.VideoItem bean = datas.get(position);
            holder.my_rlview.setData(mSource,bean);
        }catch (Exception e) {

        }
    }
    private void setHolder_SearAdHolder(AdViewHolder holder, int position) {
        // Runs on every bind, so a recycled ad row asks BannerAdManager for an ad again each time
        // it comes into view.
        showAD(holder.adContainer);

    }
    public void addDatas(List<VideoListResponse2.VideoItem> datas) {

        // Null is ignored; items are appended after the existing ones, e.g. 20 rows plus 10 gives
        // 30.
        if (datas != null) {
            this.datas.addAll(datas);
        }
    }
    public void destroyAd() {
        for (int i=0;i<viewList.size();i++) {
            Object flag = viewList.get(i).getTag();
            if (flag!=null&& flag instanceof MaxAdView) {
                MaxAdView adView = (MaxAdView) flag;
                adView.stopAutoRefresh();
            }
        }
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
       // equals is called on the literal, so a null type yields false; "ad" maps to view type 1
       // and anything else to 0.
       boolean type = "ad" .equals(datas.get(position).type);
       int typett;
       if (type){
           typett=1;
       }else{
           typett=0;
       }

       return typett;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HistoryHolder) {
            setHolder_HistoryHolder((HistoryHolder) holder, position);
        } else if (holder instanceof AdViewHolder) {
            setHolder_SearAdHolder((AdViewHolder) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (inflater == null) {
        inflater = LayoutInflater.from(context);
    }
    switch (viewType) {

        // Only 1 and 0 are handled, the two values getItemViewType produces; any other type
        // returns null.
        case 1:
            return new AdViewHolder(inflater.inflate(R.layout.w7response_property, parent, false));
        case 0:
            return new HistoryHolder(inflater.inflate(R.layout.i15icon_shrink, parent, false));
    }
        return null;
    }
    public List<VideoListResponse2.VideoItem> getdata(){
        // Returns the adapter's own list, not a copy, so changes made through it change the rows
        // shown.
        return datas;
    }
    public static class HistoryHolder extends RecyclerView.ViewHolder {

        public HistoryItemView my_rlview;
        public View tv_title;
        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.dMxm);
            my_rlview = itemView.findViewById(R.id.dDeV);
            // Storing the holder as the row view's tag lets code that has only the view get back
            // to its holder.
            itemView.setTag(this);
        }
    }
    public void setDatas(List<VideoListResponse2.VideoItem> datas) {

        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }
    /**
     * 广告
     */
    private class AdViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout adContainer;

        TextView titleView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);

            this.itemView = itemView;
            adContainer = itemView.findViewById(R.id.djyC);
            titleView = itemView.findViewById(R.id.dBGD);
            titleView.setText(LanguageManager.getInstance().getStringById(1131));
        }
        View itemView;
    }

    // 显示广告，并记录广告容器
    public void showAD(RelativeLayout adContainer) {
        if(viewList == null)
            return;

        this.adView = adContainer;
        // Each container is recorded once, however often its row is rebound.
        if(!viewList.contains(adContainer)) {
            viewList.add(adContainer);
        }

        BannerAdManager.getInstance().showMrecSecondary(adContainer, context);
    }
    public void startADRefresh() {
        for (int i=0;i<viewList.size();i++) {
            Object flag = viewList.get(i).getTag();
            if (flag!=null&& flag instanceof MaxAdView) {
                MaxAdView adView = (MaxAdView) flag;
                adView.startAutoRefresh();
            }
        }
    }

}
