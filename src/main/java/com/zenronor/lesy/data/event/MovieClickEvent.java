/*
 * Holds one list entry in a public field that starts null until assigned.
 */
package com.zenronor.lesy.data.event;

import com.zenronor.lesy.data.bean.MovieListResponse;

public class MovieClickEvent {
    public MovieListResponse.DataBeanX.DataBean.Movies20Bean movieHomeBean;
}
