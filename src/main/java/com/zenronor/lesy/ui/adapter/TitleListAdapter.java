package com.zenronor.lesy.ui.adapter;

import androidx.fragment.app.FragmentActivity;

import com.zenronor.lesy.data.bean.MovieListItem;

/**
 * Sections of the title popup (see PlayDetailAdapter); a section title and an opened card go to
 * the popup's listeners.
 */
public class TitleListAdapter extends PlayDetailAdapter {

    /** The popup draws its own close button; the rows don't depend on it. */
    public TitleListAdapter(FragmentActivity activity, boolean showCloseButton) {
        super(activity);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        onTitleClickListener = listener;
    }

    public void setOnMovieItemClick(MovieCardAdapter.OnMovieItemClickListener listener) {
        onMovieItemClick = listener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(MovieListItem item);
    }
}
