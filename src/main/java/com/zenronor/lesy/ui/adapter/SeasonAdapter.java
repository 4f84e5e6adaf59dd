/*
 * Feeds season titles to a ListView through BaseAdapter. Count, item and view all read the same
 * seasons list, and setDatas swaps that list and calls notifyDataSetChanged.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieDetailResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Season titles of the season drop-down (a ListView); the host handles the row taps.
 */
public class SeasonAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the drop-down shows no rows before setDatas.
     */
    private List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> seasons = new ArrayList<>();

    public SeasonAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MovieDetailResponse.MovieTVSeriesMyflixerDetailBean4> seasons) {
        this.seasons = seasons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public Object getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text changes. The cast holds only while
        // item_text's root view is a TextView.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
        view.setText(seasons.get(position).title);
        return view;
    }
}
