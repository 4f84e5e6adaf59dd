/*
 * Lists subtitle languages with a check mark on the chosen one. setData copies entries in, and
 * binding shows each entry's l_display, falling back to lang when that is empty. Tapping a row
 * clears isSclect on every entry, sets it on the tapped one, saves its l_display in preferences
 * under SUBTITLE_LANG_TYPE, passes it to the callback and redraws all rows. setcallback must be
 * called before any row can be tapped, since the click calls the callback directly.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.SubtitleInfoBean;
import com.zenronor.lesy.ui.dialogs.SubtitleSelectDialog;
import com.zenronor.lesy.util.PrefsUtil;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class SubtitleLangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final int screenWidth;
    private LayoutInflater inflater;
    private List<SubtitleInfoBean.MovieSubittleInfoBean2> langList = new ArrayList<SubtitleInfoBean.MovieSubittleInfoBean2>();
    private SubtitleSelectDialog.SubtitleSelectListener onCallback;

    public SubtitleLangAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils2.getScreenWidth(context);

    }

    @Override
    public int getItemCount() {
        return langList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LangHolder langHolder = (LangHolder) holder;
        // The mark is reset before checking isSclect because recycled rows keep their last state;
        // INVISIBLE keeps its space so the text does not shift.
        langHolder.checkIcon.setVisibility(View.INVISIBLE);
        SubtitleInfoBean.MovieSubittleInfoBean2 langInfo = this.langList.get(position);
        if (langInfo.isSclect) {
            langHolder.checkIcon.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(langInfo.l_display)) {
            langHolder.langText.setText(langInfo.lang);
        } else {
            langHolder.langText.setText(langInfo.l_display);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no context from the constructor, the parent's context is used for inflating.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(R.layout.q16quartile_politics, parent, false);
        return new LangHolder(view);
    }

    /**
     * The list is copied; the caller must notify the adapter afterwards.
     */
    public void setData(List<SubtitleInfoBean.MovieSubittleInfoBean2> dataList){
        langList.clear();
        langList.addAll(dataList);
    }

    public void setcallback(SubtitleSelectDialog.SubtitleSelectListener onCallback){

        this.onCallback = onCallback;
    }
    private class LangHolder extends RecyclerView.ViewHolder {
        public TextView langText;
        ImageView checkIcon;


        private final View itemView;

        public LangHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.dbkM);
            langText = itemView.findViewById(R.id.dgbV);
            this.itemView = itemView;
            setupClick();
        }

        private void setupClick() {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every flag first keeps at most one language selected.
                    for (int i = 0; i < langList.size(); i++) {
                        langList.get(i).isSclect = false;
                    }
                    int position = getLayoutPosition();

                    SubtitleInfoBean.MovieSubittleInfoBean2 langInfo = langList.get(position);
                    langInfo.isSclect = true;
                    // The saved value is l_display, so an entry shown through its lang fallback
                    // saves its empty l_display.
                    PrefsUtil.putString(context,
                            "SUBTITLE_LANG_TYPE", langInfo.l_display);
                    onCallback.onSubtitleChosen(langInfo);
                    notifyDataSetChanged();
                }
            });

        }

    }


}
