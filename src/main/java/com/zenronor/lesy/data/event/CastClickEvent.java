/*
 * Wraps one Movies20Bean list entry as an event payload; the constructor sets the single public
 * field, which stays mutable.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieListResponse;

public class CastClickEvent {
    public MovieListResponse.DataBeanX.DataBean.Movies20Bean bean;

    public CastClickEvent(MovieListResponse.DataBeanX.DataBean.Movies20Bean bean) {
        this.bean = bean;
    }
}
