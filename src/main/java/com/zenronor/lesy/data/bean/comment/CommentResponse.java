/*
 * Parsed answer wrapping one MovieListItem as data; getData returns null when data is absent.
 */
package com.zenronor.lesy.data.bean.comment;

import com.zenronor.lesy.data.bean.MovieListItem;

public class CommentResponse {
    private MovieListItem data;

    public MovieListItem getData() {
        return data;
    }
}
