/*
 * Wraps one MovieListItem, given to the constructor, in a public field.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieListItem;

public class TitleClickEvent {
    public MovieListItem bean;

    public TitleClickEvent(MovieListItem bean) {
        this.bean = bean;
    }
}
