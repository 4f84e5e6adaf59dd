/*
 * Builds one view per keyword string for a flow layout of tags; each view has a text and a delete
 * icon. A long press on the text toggles that tag's delete icon. A plain click hides the icon if
 * it is showing and then reports the keyword to the selection listener, when one is set. Each
 * delete icon carries its own position as a view tag, and both handlers compare it with the
 * position they captured before acting.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.view.flowlayout.TagAdapter;
import com.zenronor.lesy.view.flowlayout.FlowLayout;

import java.util.List;

public class KeywordTagAdapter extends TagAdapter<String> {

    public interface OnTagSelectedListener {
        void onTagSelected(String value);
    }
    private Context context;
    private OnTagSelectedListener listener;
    public KeywordTagAdapter(Context context, List<String> showValues) {
        super(showValues);
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, final int position, final String value) {
        // A null context falls back to the application instance, so inflation below always has a
        // context.
        if(context== null){
            context = App.getInstance();
        }
        // A fresh view is inflated on every call; no view is reused.
        View view = View.inflate(context, R.layout.n10merged_glowered, null);
        final TextView tv_show = view.findViewById(R.id.dDMC);
        final ImageView iv_delete = view.findViewById(R.id.dFWZ);
        // If the layout lacks either child, the bare view is returned with no text and no
        // listeners.
        if(tv_show == null || iv_delete == null){
            return  view;
        }

        //把删除按钮的位置通过tag标记，便于统一管理和判断
        iv_delete.setTag(position);
        tv_show.setText(value);

        tv_show.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                try {
                    // An exception here, such as unboxing a missing tag, is swallowed, and the
                    // long press is still consumed.
                    int icon_pos = (int) iv_delete.getTag();
                    //位于tag上的顺序和点击的顺序一致，即说明点到他自己了
                    if(iv_delete != null && icon_pos == position){

                        iv_delete.setVisibility(iv_delete.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
                    }

                }catch (Exception e){

                }

                // Returning true consumes the long press, so the plain click listener does not
                // also fire for the same touch.
                return true;
            }
        });
        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    int icon_pos = (int) iv_delete.getTag();
                    //位于tag上的顺序和点击的顺序一致，即说明点到他自己了
                    if(iv_delete != null && icon_pos == position &&  iv_delete.getVisibility()==View.VISIBLE){


                        iv_delete.setVisibility(View.GONE);
                    }
                    // The listener is notified whether or not the icon was hidden, and it is
                    // looked up at click time.
                    if(listener!=null)
                        listener.onTagSelected(value);
                }catch (Exception e){

                }

            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return view;
    }

    /**
     * Takes effect for views that are already built, since the click handler reads this field on
     * each click.
     */
    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }
}
