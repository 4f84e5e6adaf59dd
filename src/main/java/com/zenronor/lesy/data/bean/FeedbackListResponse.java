/*
 * A list of FeedbackEntity items, the same type that carries the fb_id key.
 */
package com.zenronor.lesy.data.bean;

import java.util.List;

public class FeedbackListResponse {
    public List<FeedbackEntity> data;
}
