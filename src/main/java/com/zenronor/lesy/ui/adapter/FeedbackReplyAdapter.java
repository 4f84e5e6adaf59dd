package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.FeedbackDetailResponse;

import java.util.List;

/**
 * One feedback thread: the user's feedback (the viewType 1 row) and then the replies.
 */
public class FeedbackReplyAdapter extends CardAdapter<FeedbackDetailResponse.DataDTO.ReplyDTO> {
    private FeedbackDetailResponse.DataDTO.ReplyDTO fbData;

    public FeedbackReplyAdapter(Context context) {
        super(context, R.layout.item_row);
    }

    public void setFbData(FeedbackDetailResponse.DataDTO.ReplyDTO fbData) {
        this.fbData = fbData;
    }

    public void setReplyDatas(List<FeedbackDetailResponse.DataDTO.ReplyDTO> datas) {
        keep(datas);
    }

    @Override
    void bind(CardHolder holder, FeedbackDetailResponse.DataDTO.ReplyDTO item, int position) {
        holder.fill(context, null, item.viewType == 1 ? fbData.content : item.content, null);
        holder.cover.setVisibility(View.GONE);
        // the user's own text is marked; replies are not
        holder.mark.setVisibility(item.viewType == 1 ? View.VISIBLE : View.GONE);
    }
}
