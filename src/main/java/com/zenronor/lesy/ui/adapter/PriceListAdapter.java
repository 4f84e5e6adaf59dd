/*
 * Shows daily check records as price plan cards in a RecyclerView, all built from one layout and
 * one holder type. setDatas copies the records and stores the price data that every card uses for
 * its price line. It does not notify, so the caller must refresh the adapter afterwards. Binding
 * picks an icon from the record's day, then fills the title, price and a validity date. It then
 * styles the card by the record's type: type 1 gets one set of colors and a clickable buy button
 * that reports the record through PayBackListener, and any other type gets another set and an
 * unclickable button.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.DailyCheckRecord;
import com.zenronor.lesy.data.bean.SubscriptionResponse;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 定价adapter
 */
public class PriceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned copy of the records; setDatas clears and refills it rather than keeping the caller's
     * list.
     */
    private List<DailyCheckRecord> datas = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the record when a type 1 card's buy button is clicked; it may stay null, and then
     * clicks do nothing.
     */
    private PayBackListener lister;
    /**
     * Shared by every card for the price line. It stays null until setDatas is given a non-null
     * list, and while null no price text is set.
     */
    private SubscriptionResponse.PriceData myPriceData;

    public PriceListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binds one card from datas at position; what the card shows depends only on that record and
     * on myPriceData.
     */
    private void setHolder_UsedHolder(UsedHolder holder, int position) {
        DailyCheckRecord bean = datas.get(position);


        // Days 3 and 5 share one drawable, and days 2, 4 and 6 share another. Any other day value,
        // including 7, sets no icon here.
        switch (bean.day){
            case 1:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.m20fade_rendered));
                break;
            case 3:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.h17observer_hangman));
                break;
            case 2:
            case 4:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.d12group_player));
                break;
            case 5:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.h17observer_hangman));
                break;
            case 6:
                holder.iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.d12group_player));
                break;
        }
        holder.titleText.setText(bean.desc);//标题
        holder.subtitleText.setText(bean.desc);
        if (myPriceData!=null) {
            String cntNew = myPriceData.getCntNew();
            String cntNewStr = "";
            if (!TextUtils.isEmpty(cntNew)) {
                // Only the part before the first "##" is shown, e.g. "12##34" gives "12"; an empty
                // or null value leaves the count as an empty string.
                String[] cnts = cntNew.split("##");
                cntNewStr = cnts[0];
            }
            // The format string comes from the language table and takes the count plus the price
            // with "/month" appended, e.g. price 4.99 becomes "4.99/month".
            String priceString = String.format(LanguageManager.getInstance().getStringById(1196), cntNewStr, myPriceData.getPrice() + "/month");
            holder.priceText.setText(priceString);
        }
        // The shown date is seven days after maxDayTime: 86400000 ms per day times 7 adds
        // 604800000 ms, so a maxDayTime on the 1st shows the 8th. Both date views get the same
        // string.
        holder.validUntilText.setText(LanguageManager.getInstance().getStringById(1191) + ": " + DateFormatUtil.formatDate(bean.maxDayTime+86400000L*7));//有效期
        holder.expiryText.setText(LanguageManager.getInstance().getStringById(1191) + ": " + DateFormatUtil.formatDate(bean.maxDayTime+86400000L*7));//有效期

        // Type 1 is the only case that makes the buy button clickable and attaches the click
        // handler.
        if (bean.type == 1) {

            holder.container.setBackground(ResourceUtils.getDrawable(R.drawable.m25close_rects));
            holder.badgeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.c19scotched_referer));
            holder.priceText.setTextColor(ResourceUtils.getColor(R.color.ahQ));
            holder.validUntilText.setTextColor(ResourceUtils.getColor(R.color.adZ));
            holder.expiryText.setTextColor(ResourceUtils.getColor(R.color.adZ));
            holder.titleText.setTextColor(ResourceUtils.getColor(R.color.ahQ));
            holder.subtitleText.setTextColor(ResourceUtils.getColor(R.color.ahQ));
            holder.buyButton.setTextColor(ResourceUtils.getColor(R.color.ahQ));
            holder.buyButton.setBackground(ResourceUtils.getDrawable(R.drawable.l12side_limited));
            holder.buyButton.setClickable(true);

            if (bean.day == 7) {
                holder.container.setVisibility(View.VISIBLE);
                holder.badgeLayout.setVisibility(View.GONE);
                // Sent on every bind of a type 1, day 7 card, so scrolling that card back into
                // view logs the event again.
                AnalyticsLogger.sendSourceTypeEvent(24,5);
            } else {
                holder.container.setVisibility(View.GONE);
                holder.badgeLayout.setVisibility(View.VISIBLE);
            }
            holder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set by setPayBack after binding
                    // still receives the click.
                    if(lister!=null){
                        lister.onPlanSelected(bean);
                    }
                }
            });
        } else {

            holder.container.setBackground(ResourceUtils.getDrawable(R.drawable.y19merged_vendor));
            holder.badgeLayout.setBackground(ResourceUtils.getDrawable(R.drawable.a1updated_trigger));
            holder.priceText.setTextColor(ResourceUtils.getColor(R.color.afE));
            holder.titleText.setTextColor(ResourceUtils.getColor(R.color.afE));
            holder.validUntilText.setTextColor(ResourceUtils.getColor(R.color.ahb));
            holder.subtitleText.setTextColor(ResourceUtils.getColor(R.color.afE));
            holder.expiryText.setTextColor(ResourceUtils.getColor(R.color.ahb));
            holder.buyButton.setTextColor(ResourceUtils.getColor(R.color.acQ));
            holder.buyButton.setBackground(ResourceUtils.getDrawable(R.drawable.c23icon_atlanta));
            holder.buyButton.setClickable(false);

            // Same day 7 switch between container and badge layout as the type 1 branch, but
            // without the analytics event.
            if (bean.day == 7) {
                holder.container.setVisibility(View.VISIBLE);
                holder.badgeLayout.setVisibility(View.GONE);
            } else {
                holder.container.setVisibility(View.GONE);
                holder.badgeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UsedHolder) {
            setHolder_UsedHolder((UsedHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use from the constructor's context and reused for every
        // later holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // viewType is ignored: every row uses the same layout and UsedHolder.
        return new UsedHolder(inflater.inflate(R.layout.d20officers_gentlest, parent, false));
    }

    /**
     * Looks up the card's views once per holder, so binding only sets their content. The buy
     * button label is set here because it does not vary by record.
     */
    private class UsedHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView titleText;
        TextView validUntilText;
        TextView priceText;
        TextView buyButton;

        RelativeLayout badgeLayout;
        TextView subtitleText;
        TextView expiryText;
        ImageView iconView;

        public UsedHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.dMEc);
            titleText = itemView.findViewById(R.id.dgbV);
            validUntilText = itemView.findViewById(R.id.diiV);
            priceText = itemView.findViewById(R.id.dmyE);
            buyButton = itemView.findViewById(R.id.dCSz);

            badgeLayout = itemView.findViewById(R.id.dcXJ);
            subtitleText = itemView.findViewById(R.id.dIPP);
            expiryText = itemView.findViewById(R.id.dgql);
            iconView = itemView.findViewById(R.id.dCgm);
            buyButton.setText(LanguageManager.getInstance().getStringById(1182));
        }
    }

    public void setDatas(List<DailyCheckRecord> datas, SubscriptionResponse.PriceData myPriceData) {
        // A null list is ignored entirely, including the price data argument, so the earlier cards
        // and price stay in place.
        if (datas != null) {
            this.myPriceData = myPriceData;
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    public void setPayBack(PayBackListener lister){
        this.lister = lister;
    }
    public interface PayBackListener{
        void onPlanSelected(DailyCheckRecord item);
    }
}
