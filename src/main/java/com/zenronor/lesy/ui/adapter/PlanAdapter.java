/*
 * Shows HistoryGroup entries, each with a title and a nested vertical list driven by a
 * PriceListAdapter. The group's type is used as the view type: 1 builds UsedViewHolder and 2
 * builds UnusedViewHolder. Both use the same layout and bind in the same way. The title depends
 * only on whether the type is 1. On every bind, the pay-back listener and myPriceData stored on
 * this adapter are passed to the nested adapter, so values set later take effect at the next bind.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.HistoryGroup;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<HistoryGroup> datas = new ArrayList<>();
    /**
     * Set by setPayBack and handed to each nested adapter when it is bound.
     */
    private PriceListAdapter.PayBackListener lister;
    /**
     * Changed only by the two-argument setDatas, and passed to every nested list together with its
     * group data.
     */
    private SubscriptionResponse.PriceData myPriceData;

    public PlanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 1 and 2 have a layout in onCreateViewHolder.
        return datas.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UsedViewHolder) {
            setHolder_UsedHolder((UsedViewHolder) holder, position);
        } else if (holder instanceof UnusedViewHolder) {
            setHolder_UnusedHolder((UnusedViewHolder) holder, position);
        }
    }

    private void setHolder_UnusedHolder(UnusedViewHolder holder, int position) {
        HistoryGroup group = datas.get(position);
        // Type 1 uses text id 1169 and every other type uses 1166.
        if (group.type == 1) {
            holder.titleView.setText(LanguageManager.getInstance().getStringById(1169));
        } else {
            holder.titleView.setText(LanguageManager.getInstance().getStringById(1166));
        }

        // The listener is set again on each bind, because the holder may have been created before
        // setPayBack was called.
        holder.adapter.setPayBack(this.lister);
        holder.adapter.setDatas(group.data, myPriceData);
        // The nested list is fully refreshed once its listener and data are in place.
        holder.adapter.notifyDataSetChanged();
    }

    private void setHolder_UsedHolder(UsedViewHolder holder, int position) {
        HistoryGroup group = datas.get(position);
        if (group.type == 1) {
            holder.titleView.setText(LanguageManager.getInstance().getStringById(1169));
        } else {
            holder.titleView.setText(LanguageManager.getInstance().getStringById(1166));
        }

        holder.adapter.setPayBack(this.lister);
        holder.adapter.setDatas(group.data, myPriceData);
        holder.adapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        View view;
        // view type is the group type of HistoryGroup
        switch (viewType) {
            case 2:
                view = inflater.inflate(R.layout.x23handle_edge, parent, false);
                return new UnusedViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.x23handle_edge, parent, false);
                return new UsedViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * A null argument leaves the current list unchanged. This overload never touches myPriceData.
     */
    public void setDatas(List<HistoryGroup> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public void setPayBack(PriceListAdapter.PayBackListener l) {
        this.lister = l;
    }

    /**
     * myPriceData is replaced only when datas is non-null, so a null list keeps both the old
     * groups and the old price data.
     */
    public void setDatas(List<HistoryGroup> datas, SubscriptionResponse.PriceData myPriceData) {
        if (datas != null) {
            this.myPriceData = myPriceData;
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    private class UsedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listView;
        TextView titleView;
        PriceListAdapter adapter;

        public UsedViewHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.dLvT);
            // Each holder owns its own PriceListAdapter, so groups do not share nested list state.
            adapter = new PriceListAdapter(context);
            titleView = view.findViewById(R.id.dgbV);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
        }
    }

    private class UnusedViewHolder extends RecyclerView.ViewHolder {
        RecyclerView listView;
        TextView titleView;
        PriceListAdapter adapter;

        public UnusedViewHolder(View view) {
            super(view);
            listView = view.findViewById(R.id.dLvT);
            titleView = view.findViewById(R.id.dgbV);

            adapter = new PriceListAdapter(context);
            // This captures lister as it is when the holder is created. setHolder_UnusedHolder
            // sets it again on every bind.
            adapter.setPayBack(lister);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            listView.setLayoutManager(layoutManager);
            listView.setAdapter(adapter);
        }
    }
}
