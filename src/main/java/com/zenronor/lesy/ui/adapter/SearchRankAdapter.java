/*
 * Shows a ranked list of hot search words, each row showing the word's order value and its title.
 * The first three positions get their own colours in bold, and later rows use one normal colour. A
 * tap logs a search-word event whose type comes from the adapterType given at construction. It
 * then sets the shared static SearchFragment.search_text_type to 3 and passes the title to the tag
 * listener. setDatas replaces the rows without notifying the view.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.HotwordBean;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.ui.fragment.SearchFragment;
import com.zenronor.lesy.ui.fragment.NewSearchFragment;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private LayoutInflater inflater;
    private List<HotwordBean.HotwordItem> datas = new ArrayList<>();
    /**
     * Fixed at construction. It only selects the analytics event type in the click handler.
     */
    private int mAdapterType;
    private OnTagClickListener mOnMoreClickListener;
    /**
     * Called on every tap without a null check, so it must be supplied non-null.
     */
    private final NewSearchFragment.TagClickListener tagClickListener;
    /**
     * Passed to the analytics event without change.
     */
    private final int mSource;

    public SearchRankAdapter(Activity context, int adapterType, NewSearchFragment.TagClickListener tagClickListener, int mSource) {
        this.context = context;
        this.mAdapterType = adapterType;
        this.tagClickListener = tagClickListener;
        this.mSource = mSource;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankViewHolder) {
            setHolder_SearHolder((RankViewHolder) holder, position);
        }
    }

    private void setHolder_SearHolder(RankViewHolder holder, int position) {
        HotwordBean.HotwordItem data = datas.get(position);
        // The number shown comes from data.order, but the colour depends on the adapter position.
        // For example, an item with order 5 at position 0 still gets the first-place colour.
        holder.orderText.setText(data.order + "");
        // Positions 0, 1 and 2 each have their own colour and are bold. From position 3 on, the
        // text is normal weight.
        if (position == 0) {
            holder.orderText.setTextColor(ResourceUtils.getColor(R.color.aDd));
            holder.orderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (position == 1) {
            holder.orderText.setTextColor(ResourceUtils.getColor(R.color.agS));
            holder.orderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (position == 2) {
            holder.orderText.setTextColor(ResourceUtils.getColor(R.color.adD));
            holder.orderText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.orderText.setTextColor(ResourceUtils.getColor(R.color.aJO));
            holder.orderText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.titleText.setText(data.title);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the reported event type depends on which list this adapter shows
                int eventType = 0;
                // The mapping is 0→5, 1→10, 2→11, 3→13 and 4→12. Any other adapter type sends 0.
                if (mAdapterType == 0) {
                    eventType = 5;
                } else if (mAdapterType == 1) {
                    eventType = 10;
                } else if (mAdapterType == 2) {
                    eventType = 11;
                } else if (mAdapterType == 3) {
                    eventType = 13;
                } else if (mAdapterType == 4) {
                    eventType = 12;
                }

                // Concatenating with "" turns a null title into the text "null" for the event,
                // while the listener below still gets the raw title.
                AnalyticsLogger.sendSearchWordEvent(eventType, mSource, "" + data.title, -1, 3);
                // The static field is set before the callback, so code that reads
                // SearchFragment.search_text_type during it sees 3.
                SearchFragment.search_text_type = 3;
                tagClickListener.onTagClickListener(data.title, SearchFragment.search_text_type);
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
        view = inflater.inflate(R.layout.c10indicator_gentlest, parent, false);
        return new RankViewHolder(view);
    }

    private class RankViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView orderText;
        TextView titleText;

        public RankViewHolder(View view) {
            super(view);
            this.rootView = view;
            orderText = view.findViewById(R.id.dDSc);
            titleText = view.findViewById(R.id.dIpc);
        }
    }

    /**
     * Does not notify the view. A null argument throws from addAll.
     */
    public void setDatas(List<HotwordBean.HotwordItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnMoreClick(OnTagClickListener onMoreClickListener) {
        this.mOnMoreClickListener = onMoreClickListener;
    }

    public interface OnTagClickListener {
        void onClick(MovieListItem data, int position);
    }
}
