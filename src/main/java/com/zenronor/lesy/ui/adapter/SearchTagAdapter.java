/*
 * Turns search tag beans into clickable text views for a flow layout. The first three positions
 * (0, 1 and 2) use one layout and every later position uses another. A click passes the displayed
 * word to the listener set with setOnTagClickListener.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.TagBean;
import com.zenronor.lesy.view.flowlayout.TagAdapter;
import com.zenronor.lesy.view.flowlayout.FlowLayout;

import java.util.List;

public class SearchTagAdapter extends TagAdapter<TagBean.DataBean> {
    private final Context context;
    /**
     * This is the same list handed to the base class.
     */
    private final List<TagBean.DataBean> tags;
    private OnTagClickListener listener;

    public SearchTagAdapter(List<TagBean.DataBean> tags, Context context) {
        super(tags);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public View getView(FlowLayout parent, final int position, TagBean.DataBean tagBean) {

        TextView tv_show = null;
        // Any exception during inflation or binding is swallowed. The method then returns whatever
        // tv_show holds, which is null if inflation itself failed.
        try {

            // 前三个标签使用单独的布局
            if (position <= 2) {
                tv_show = (TextView) View.inflate(context, R.layout.k11morsels_time, null);
            } else {
                tv_show = (TextView) View.inflate(context, R.layout.f7crosses_bottom, null);
            }
            tv_show.setText(tagBean.word);
            final TextView finalTv_show = tv_show;

            tv_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The word is read back from the view's text rather than from the bean, and
                    // the listener field is read at click time.
                    listener.onTagClick(finalTv_show.getText().toString());
                }
            });
        } catch (Exception e) {

        }

        return tv_show;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {

        this.listener = listener;

    }

    public interface OnTagClickListener {
        void onTagClick(String value);
    }
}
