/*
 * Shows episode items in a RecyclerView, one row per item with its title and a background chosen
 * by the item's isPlaying flag. The caller fills the list with setDatas and then refreshes the
 * view itself. Tapping a row clears isPlaying on every item, sets it on the tapped one, redraws
 * all rows and then passes the item and its position to the listener stored by setOnMoreClick. The
 * playing highlight therefore lives in the item objects, which the adapter shares with whoever
 * supplied them.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieEpisodeResponse;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class EpisodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setDatas copies the element references into this list, so the rows do not change when the
     * caller's list changes, but isPlaying edits reach the caller's objects.
     */
    private List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas = new ArrayList<>();
    private OnEpisodeClickListener mOnEpisodeClickListener;
    private final int screenWidth;


    public EpisodeAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils2.getScreenWidth(context);
    }

    /**
     * Returns the backing list itself, so edits show up after the next notify call.
     */
    public List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same view type, so onCreateViewHolder builds only EpisodeViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EpisodeViewHolder) {
            setHolder_Holder((EpisodeViewHolder) holder, position);
        }
    }

    private void setHolder_Holder(EpisodeViewHolder holder, int pos) {
        MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 item = datas.get(pos);
        holder.titleView.setText(item.title);
        // The highlight is set on every bind, so a recycled row never keeps the background of the
        // item it showed before.
        if(item.isPlaying){
            holder.itemLayout.setBackground(ResourcesCompat.getDrawable(ResourceUtils.getResources(), R.drawable.p20succeed_relation, null));
        }else{
            holder.itemLayout.setBackground(ResourcesCompat.getDrawable(ResourceUtils.getResources(), R.drawable.l19height_colour, null));
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every flag before setting one, so exactly one item is highlighted. For
                // example, with row 1 playing and row 3 tapped, only row 3 ends up true.
                for(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 data:datas){
                    data.isPlaying=false;
                }
                item.isPlaying=true;
                // A full refresh is needed because the row that was highlighted before must also
                // be redrawn.
                notifyDataSetChanged();
                // A listener must be set with setOnMoreClick before rows can be tapped, because
                // this call is not guarded.
                mOnEpisodeClickListener.onEpisodeClick(item, pos);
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
        view = inflater.inflate(R.layout.n18placement_interface, parent, false);
        return new EpisodeViewHolder(view);
    }

    /**
     * Does not notify the view. Passing null throws from addAll.
     */
    public void setDatas(List<MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    public void setOnMoreClick(OnEpisodeClickListener onEpisodeClickListener) {
        this.mOnEpisodeClickListener = onEpisodeClickListener;
    }

    private class EpisodeViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        public TextView titleView;
        public LinearLayout itemLayout;

        public EpisodeViewHolder(View view) {
            super(view);
            this.rootView = view;
            titleView = view.findViewById(R.id.dgbV);
            itemLayout=view.findViewById(R.id.dmVe);
        }
    }

    public interface OnEpisodeClickListener {
        void onEpisodeClick(MovieEpisodeResponse.MovieTVSeriesMyflixerDetailEPSBeanNew3 data, int position);
    }

}
