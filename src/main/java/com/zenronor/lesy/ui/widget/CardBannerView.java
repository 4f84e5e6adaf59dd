package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner of stacked cards (pages from view.card.SimpleOverlayAdapter). Its adapter loops the cards,
 * so the pager starts in the middle, on the first card, and can be swiped both ways.
 */
public class CardBannerView extends BannerViewPager {

    public CardBannerView(Context context) {
        super(context);
    }

    public CardBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            setCurrentItem(adapter.getCount() / 2, false);
        }
    }
}
