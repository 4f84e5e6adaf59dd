/*
 * Builds the "all" tab of a search as a list of SearchListItem sections, each hosting a nested
 * RecyclerView. Type 3 sections get an inline CardAdapter of related words in a horizontal row,
 * whose taps go to hotwordclick. Every other section flattens its mtt_list groups into one list
 * for a vertical SearchItemAdapter. The word, download map and item listener are read when a
 * section is bound and handed to the new child adapter, so they should be set before the list is
 * refreshed.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DownVideo;
import com.zenronor.lesy.data.bean.SearchListItem;
import com.zenronor.lesy.data.bean.SearchResult;
import com.zenronor.lesy.ui.fragment.SearchResultsFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "all" tab of a search: type 0 items hold groups of results (shown one after another),
 * type 3 items the related words, whose chips go to hotwordclick.
 */
public class SearchResultAdapter3 extends RecyclerView.Adapter<SearchResultAdapter3.SectionHolder> {
    private final Activity context;
    private List<SearchListItem> datas = new ArrayList<>();
    private String word;
    private Map<String, DownVideo> downMap;
    private SearchItemAdapter.OnItemClickListener itemClickListener;

    public SearchResultAdapter3(Activity context, SearchResultsFragment baseFragment) {
        this.context = context;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /** No row of this list offers a type choice, so checked is never called. */
    public void setRadioClickLister(OnRadioClickListener listener) {
    }

    public void setItemClickLister(SearchItemAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDownMap(Map<String, DownVideo> downMap) {
        this.downMap = downMap;
    }

    public void setDatas(List<SearchListItem> datas) {
        // The reference is swapped without a notify call; the caller refreshes the list.
        this.datas = datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type also reaches onCreateViewHolder, where it fixes the nested list's
        // orientation once per holder.
        return datas.get(position).type;
    }

    @NonNull
    @Override
    public SectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.t12insertion_referable, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionHolder holder, int position) {
        SearchListItem item = datas.get(position);
        if (item.type == 3) {
            // A new child adapter is built on every bind, so a recycled holder never shows a
            // previous section's words.
            holder.recyclerView.setAdapter(new CardAdapter<String>(context, R.layout.item_text) {
                {
                    // An instance initializer hands rltd_word to the base class, since an
                    // anonymous class cannot declare a constructor.
                    keep(item.rltd_word);
                }

                @Override
                void bind(CardHolder cardHolder, String relateWord, int index) {
                    cardHolder.fill(context, null, relateWord, null);
                }

                @Override
                void onItemClick(String relateWord, int index, View view) {
                    if (itemClickListener != null) {
                        itemClickListener.hotwordclick(relateWord);
                    }
                }
            });
        } else {
            // Example: groups [[a, b], [c]] become [a, b, c], in group order, so one adapter shows
            // them all. An empty mtt_list gives an empty list.
            List<SearchResult.SearceAllSearchMovieDetail> results = new ArrayList<>();
            for (List<SearchResult.SearceAllSearchMovieDetail> group : item.mtt_list) {
                results.addAll(group);
            }
            // The listener, word and map are captured as they are now. Later changes reach this
            // section only when it is bound again.
            SearchItemAdapter adapter = new SearchItemAdapter(context, itemClickListener, word, downMap);
            adapter.keep(results);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    static class SectionHolder extends RecyclerView.ViewHolder {
        final RecyclerView recyclerView;

        SectionHolder(View view, int viewType) {
            super(view);
            recyclerView = view.findViewById(R.id.dioF);
            recyclerView.setNestedScrollingEnabled(false);
            // Orientation comes from viewType here, so a holder made for type 3 stays horizontal.
            // RecyclerView reuses holders only within the same view type.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(),
                    viewType == 3 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        }
    }

    public interface OnRadioClickListener {
        void checked(int id);
    }
}
