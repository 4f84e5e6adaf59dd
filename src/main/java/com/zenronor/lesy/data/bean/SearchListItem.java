/*
 * Holds nested lists of SearchResult details, related words, an int type and a line flag.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class SearchListItem {
    public int type;
    public boolean isShowLine;
    public List<List<SearchResult.SearceAllSearchMovieDetail>> mtt_list;
    public List<String> rltd_word;
}
