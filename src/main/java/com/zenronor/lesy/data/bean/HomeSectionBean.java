/*
 * A home section: type plus download items or movie entries.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class HomeSectionBean {
    public int type;
    public List<DownloadItem> dlData;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> MData;
}
