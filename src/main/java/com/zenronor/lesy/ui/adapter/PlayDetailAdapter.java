/*
 * Renders a title's detail tabs as a list of MovieListItem rows, using each item's type field as
 * the view type. Type 3 inflates a title row with a "more" label and forwards taps to
 * onTitleClickListener. Every other type inflates a holder with a nested RecyclerView, and each
 * bind gives it a fresh child adapter: a CastListAdapter for type 5, otherwise a MovieCardAdapter.
 * The two listener fields are package-visible so that TitleListAdapter can set them.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sections of a title's detail tabs: type 0 a section's cards (a row for display_type "2", else
 * a three-column grid), type 3 a section title, type 5 the cast row.
 */
public class PlayDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity context;
    /**
     * Starts empty, so getItemCount is 0 before setDatas. setDatas only swaps the reference
     * without calling notifyDataSetChanged, so the caller has to refresh the list.
     */
    private List<MovieListItem> datas = new ArrayList<>();
    TitleListAdapter.OnTitleClickListener onTitleClickListener;
    MovieCardAdapter.OnMovieItemClickListener onMovieItemClick;

    public PlayDetailAdapter(Activity context) {
        this.context = context;
    }

    public void setDatas(List<MovieListItem> datas) {
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any value other than 3 ends up in a ListHolder; for example, 0 and 5 both do.
        return datas.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 3) {
            return new TitleHolder(inflater.inflate(R.layout.s4group_with, parent, false));
        }
        return new ListHolder(inflater.inflate(R.layout.t12insertion_referable, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieListItem item = datas.get(position);
        if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleText.setText(item.secdisplayname);
            titleHolder.moreText.setText(item.moreTitle);
            // An empty or null moreTitle hides the label instead of showing blank text.
            titleHolder.moreText.setVisibility(TextUtils.isEmpty(item.moreTitle) ? View.GONE : View.VISIBLE);
            // The listener is read at tap time, so setting it after binding still works. The
            // lambda captures this row's item.
            titleHolder.itemView.setOnClickListener(v -> {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleClick(item);
                }
            });
            return;
        }
        RecyclerView recyclerView = ((ListHolder) holder).recyclerView;
        if (item.type == 5) {
            CastListAdapter castAdapter = new CastListAdapter(context);
            castAdapter.setDatas(item.featureData);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(castAdapter);
            return;
        }
        // Only display_type "2" picks a horizontal row; anything else, null included, gives a
        // three-column grid, since TextUtils.equals accepts null.
        boolean isX2 = TextUtils.equals("2", item.display_type);
        MovieCardAdapter cardAdapter = new MovieCardAdapter(context);
        // hasMore is always false here, so MovieCardAdapter sets its more handler to null for
        // these cards.
        cardAdapter.setDatas(item.featureData, false, item.secdisplayname, item.mlist_id, item.videoType, item.data_type, isX2, item.secname, item.moreTitle);
        // Unlike the title listener, onMovieItemClick is read at bind time, so it has to be set
        // before the rows are bound.
        cardAdapter.setOnMovieItemClick(onMovieItemClick);
        recyclerView.setLayoutManager(isX2 ? new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) : new GridLayoutManager(context, 3));
        recyclerView.setAdapter(cardAdapter);
    }

    private static class ListHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;

        ListHolder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.dioF);
            // Nested scrolling is turned off so the inner list does not scroll separately inside
            // the outer one.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    private static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView moreText;

        TitleHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.dgbV);
            moreText = view.findViewById(R.id.dASQ);
        }
    }
}
