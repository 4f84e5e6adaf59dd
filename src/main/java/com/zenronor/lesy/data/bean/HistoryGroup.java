/*
 * Pairs a type value with a list of DailyCheckRecord items.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class HistoryGroup {
    public int type;
    public List<DailyCheckRecord> data;
}
