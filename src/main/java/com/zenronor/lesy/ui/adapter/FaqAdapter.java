/*
 * Feeds a RecyclerView with FAQ rows: one header row (view type 1) showing a localized title, and
 * question rows (view type 0) whose answer is shown or hidden according to each entry's
 * faqIsOpenAnswer flag. The adapter never changes that flag itself. A tap on a question's title or
 * icon goes to the registered listener with code 1 (open) or 2 (close), and the listener must
 * update the entry and refresh the list. Answers that carry a link get a clickable tail that opens
 * either an external page or the in-app web view.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.App;
import com.zenronor.lesy.data.bean.FaqData;
import com.zenronor.lesy.mvc.activity.WebViewActivity;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity context;
    private LayoutInflater inflater;
    private OnItemClickListener iItemOnClickListener;
    /**
     * 绑定数据源
     */
    private List<FaqData.FaqItem> datas = new ArrayList<>();

    public FaqAdapter(Activity context) {
        this.context = context;
    }

    /**
     * A null argument is ignored and the current items stay. An empty list clears them. Items are
     * copied into the adapter's own list, and no notify call is made here.
     */
    public void setDatas(List<FaqData.FaqItem> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    /**
     * Taps do nothing when no listener is set. They also do nothing for a stale position past the
     * end: with 3 items, position 3 returns early.
     */
    private void clickView(int position) {
        if (iItemOnClickListener != null && datas != null) {
            if (datas.size() <= position) return;
            // 2 = answer is open (close it), 1 = answer is closed (open it)
            if (datas.get(position).faqIsOpenAnswer) {
                if (iItemOnClickListener != null)
                    iItemOnClickListener.itemOnClickListener(datas.get(position), position, 2);
            } else {
                if (iItemOnClickListener != null)
                    iItemOnClickListener.itemOnClickListener(datas.get(position), position, 1);
            }
        }
    }

    /**
     * The position captured by the click listeners below is the one used at bind time. Fresh
     * listeners replace the old ones on every bind.
     */
    private void setHolder_FaqItemHolder(FaqItemHolder holder, int position) {
        FaqData.FaqItem entry = datas.get(position);
        holder.titleView.setText(entry.q);

        // An entry without a link shows plain answer text. Otherwise the answer is followed by a
        // tappable copy of the link itself.
        if (TextUtils.isEmpty(entry.link)) {
            holder.contentView.setText(entry.a);
        } else {
            setLinkContent(holder.contentView, entry);
        }

        // The icon and answer visibility both follow the entry's open flag, so they change only
        // after the listener flips the flag and the row is rebound.
        if (entry.faqIsOpenAnswer) {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.g9platform_enrage);
        } else {
            holder.contentView.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.b5topic_overcoats);
        }

        // Only the last row hides its divider. With 5 items, position 4 hides it and positions 0
        // to 3 show it.
        if (datas.size() - 1 == position) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }


        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(position);
            }
        });

        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView(position);
            }
        });
    }

    private void setHolder_FaqTopHolder(FaqTopHolder holder, int position) {
        // The header text is looked up by a numeric id through LanguageManager, and the position
        // is not used.
        holder.titleView.setText(LanguageManager.getInstance().getStringById(981));
    }

    private void setLinkContent(TextView contentView, FaqData.FaqItem entry) {
        // The trailing space keeps the answer text and the appended link from running together.
        contentView.setText(entry.a + " ");
        SpannableString linkText = new SpannableString(entry.link);
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only this exact Play Store subscriptions URL is handed to ScreenUtils2.openUrl.
                // Every other link opens WebViewActivity with the URL under the "BUNDLE_URL"
                // extra.
                if (TextUtils.equals("https://play.google.com/store/account/subscriptions", entry.link)) {
                    ScreenUtils2.openUrl(context, entry.link);
                } else {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("BUNDLE_URL", entry.link);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the R.color.aaO color instead of the default link color.
                ds.setColor(App.getContext().getResources().getColor(R.color.aaO));
            }
        }, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentView.append(linkText);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type selects the holder in onCreateViewHolder: 1 gives the header and 0
        // gives a question row.
        return datas.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaqTopHolder) {
            setHolder_FaqTopHolder((FaqTopHolder) holder, position);
        } else if (holder instanceof FaqItemHolder) {
            setHolder_FaqItemHolder((FaqItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The inflater is created from the activity on first use and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Only view types 1 and 0 are mapped to a layout here.
        switch (viewType) {
            case 1:
                View topView = inflater.inflate(R.layout.x16rosary_player, parent, false);//top
                holder = new FaqTopHolder(topView);
                break;
            case 0:
                View itemView = inflater.inflate(R.layout.x5voice_next, parent, false);//item
                holder = new FaqItemHolder(itemView);
                break;
        }

        return holder;
    }

    private class FaqTopHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public FaqTopHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.dHcS);
        }
    }

    private class FaqItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView iconView;
        View dividerView;

        public FaqItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.dcpr);
            iconView = itemView.findViewById(R.id.dfKU);
            contentView = itemView.findViewById(R.id.dGQL);
            dividerView = itemView.findViewById(R.id.dctN);
        }
    }

    /**
     * Without a listener set here, taps on questions have no effect, because clickView checks for
     * it first.
     */
    public void setItemOnClickListener(OnItemClickListener listener) {
        this.iItemOnClickListener = listener;
    }

    /**
     * The type argument is 1 when the tapped answer is closed and should open, and 2 when it is
     * open and should close.
     */
    public interface OnItemClickListener {
        void itemOnClickListener(FaqData.FaqItem entry, int position, int type);

    }
}
