package com.zenronor.lesy.view.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.widget.CardBannerView;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.DisplayUtils;
import com.zenronor.lesy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a CardBannerView: one cover per topic, looped, shown as a stack: the next cards peek out
 * below the front one, each a step smaller. A tap opens the topic's list.
 */
public class SimpleOverlayAdapter extends PagerAdapter {
    // Even, so the middle page (where CardBannerView starts) is the first topic.
    private static final int LOOPS = 200;

    private final Context context;
    private final String tabName;
    private List<MovieListResponse.DataBeanX> topics = new ArrayList<>();

    public SimpleOverlayAdapter(Context context, String tabName) {
        this.context = context;
        this.tabName = tabName;
    }

    /** Sets the topics and stacks showCount cards in the pager. */
    public void setImgUrlsAndBindViewPager(CardBannerView viewPager, List<MovieListResponse.DataBeanX> topics, int showCount) {
        this.topics = topics;
        int step = DisplayUtils.dpToPx(context, 10);
        viewPager.setOffscreenPageLimit(showCount);
        // Reverse drawing order puts the later cards behind the front one.
        viewPager.setPageTransformer(true, (page, position) -> {
            if (position <= 0) {
                page.setTranslationX(0);
                page.setTranslationY(0);
                page.setScaleX(1);
                page.setScaleY(1);
                page.setAlpha(1);
            } else {
                // Cancels the slide, so the card stays under the front one.
                page.setTranslationX(-page.getWidth() * position);
                page.setTranslationY(step * position);
                page.setScaleX(1 - 0.1f * position);
                page.setScaleY(1 - 0.1f * position);
                page.setAlpha(position < showCount ? 1 : 0);
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size() > 1 ? topics.size() * LOOPS : topics.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MovieListResponse.DataBeanX topic = topics.get(position % topics.size());
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(context, cover, topic.getCover(), R.drawable.p16forget_common);
        cover.setOnClickListener(v -> {
            AnalyticsLogger.sendPlaylistEvent(tabName, "6", "", "", "6", topic.getSecname(), topic.getPlaylist_key(), topic.getName());
            CategoryActivity.startMyActivity(context, topic.getPlaylist_key(), topic.getName(), topic.getInfo_type(), topic.getData_type(), "6", tabName);
        });
        container.addView(cover);
        return cover;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
