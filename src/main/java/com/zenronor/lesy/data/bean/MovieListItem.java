package com.zenronor.lesy.data.bean;

import com.zenronor.lesy.data.bean.comment.CommentBean;

import java.util.List;

// One row of the mixed lists (sections, banners, comments...); type picks the row layout. id and cover are CommentBean's.
public class MovieListItem extends CommentBean {
    public int type;
    public String title;
    public String rate;
    public String quality;
    public String pub_date;
    public String ss_eps;
    public String new_flag;
    public String m_type_2;
    public String mlist_id;
    public String secname;
    public String secdisplayname;
    public String videoType;
    public String data_type;
    public String display_type;
    public int display_type2;
    public String moreTitle;
    public String moreflag;
    public String open_mode;
    public String total;
    public String link1;
    public String link2;
    public String subtitle;
    // page of the row's next "more" request (the API counts pages from 1; filter_no = items already shown)
    public int page = 1;
    public int filter_no;
    public MovieDetailResponse movieDetailBean;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> featureData;
    public List<MovieListResponse.DataBeanX.DataBean> bannerData;
    public List<MovieListResponse.DataBeanX.DataBean> featureChartsData;
    public List<MovieListResponse.DataBeanX.DataBean> smallTagsData;
    public List<MovieListResponse.DataBeanX> newTopicData;
    public List<SearchResultBean.SearchMovieDetailBean2> SearchData;
    public List<MovieListResponse.DataBeanX.DataBean.Movies20Bean> dataList;
    public List<RecentMovieItem> historyData;
    public int exploreType;
    public int exploreTitleRes;
    public List<String> exploreGenresData;
    public List<String> exploreTagData;
}
