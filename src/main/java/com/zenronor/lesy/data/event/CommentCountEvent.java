/*
 * Pairs an int count with the MovieListItem it belongs to; the constructor sets both public fields
 * at once.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieListItem;

public class CommentCountEvent {
    public int count;
    public MovieListItem mBean;

    public CommentCountEvent(int count, MovieListItem mBean) {
        this.count = count;
        this.mBean = mBean;
    }
}
