/*
 * Binds configured home cards into a banner. Each page shows the card image, its name and an
 * optional description, and a tap on the image acts on the card's numeric type. A tap that
 * ClickThrottle reports as rapid does nothing. Any other tap first notifies the optional card
 * listener, then logs a click with the referrer, source id and from tag given at construction, and
 * then opens a web page, the app share sheet, a player, an episode player, a category list or an
 * external VIEW intent. Types outside 3 to 10 and 12 stop after the listener call and the log
 * entry. The viewMode chosen at construction decides the media type passed to the episode player.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.WebFragmentActivity;
import com.zenronor.lesy.ui.widget.sivin.BannerAdapter;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.ShareUtils;

import java.util.List;

public class HomeCardAdapter extends BannerAdapter<MovieListResponse.DataBeanX.DataBean> {

    public interface OnCardClickListener {
        void onCardClick(MovieListResponse.DataBeanX.DataBean movie);
    }

    private final Activity activity;
    private String sourcePage;
    private String sourceId;
    private String referrer;
    private int screenWidth;
    private OnCardClickListener cardListener;
    private int viewMode;
    private String fromTag;

    /**
     * The card list goes to the banner base class, and every other argument is kept for use inside
     * the click handler.
     */
    public HomeCardAdapter(Activity activity, List<MovieListResponse.DataBeanX.DataBean> conf_values, String sourcePage, String sourceId, String fromTag, int viewMode, String referrer) {
        super(conf_values);
        this.activity = activity;
        this.sourcePage = sourcePage;
        this.sourceId = sourceId;
        this.referrer = referrer;
        this.fromTag = fromTag;
        this.screenWidth = ScreenUtils2.getScreenWidth(activity);
        this.viewMode = viewMode;
    }

    /**
     * Left empty; the card name is set on its own view in bindView instead.
     */
    @Override
    protected void bindTitle(TextView textView, MovieListResponse.DataBeanX.DataBean card) {

    }

    @Override
    public void bindView(View layout, MovieListResponse.DataBeanX.DataBean card) {
        // 取得所有需要呈現資料的view
        final ImageView cvChannel = layout.findViewById(R.id.dmci);
        // This view is hidden for every card.
        final ImageView face = layout.findViewById(R.id.dhQi);
        final TextView title = layout.findViewById(R.id.dnZR);
        final TextView tv_des = layout.findViewById(R.id.ddPs);   // 描述文字

        // 标题、图片
        title.setText(card.getNew_conf_name());
        ImageLoader.load(activity, cvChannel, card.getImg(), false);
        // The type is read at bind time and captured by the click lambda, so a later change to the
        // card object does not alter which branch a tap takes.
        final int type = card.getNew_conf_type();

        face.setVisibility(View.GONE);

        // 设置描述文字和可见性
        tv_des.setText(card.getNew_conf_name_2());
        // The text is set even when it is empty, but the view is then GONE, so an empty
        // description takes no room in the layout.
        if (TextUtils.isEmpty(card.getNew_conf_name_2())) {
            tv_des.setVisibility(View.GONE);
        } else {
            tv_des.setVisibility(View.VISIBLE);
        }

        // Only the image is clickable; the title and description do not respond to taps.
        cvChannel.setOnClickListener(v -> {

            // The throttle check comes first, so a rapid second tap neither notifies the listener
            // nor writes a log entry.
            if (ClickThrottle.isRapidClick()) return;

            // The field is read when the tap happens, so a listener set after binding still
            // applies to pages that are already bound.
            if (cardListener != null) {
                cardListener.onCardClick(card);
            }


            // Only the episode-player branches, types 6 and 7, use this value. For example,
            // viewMode 0 gives 3, and viewMode 1 or any other value gives 4.
            int mMediaType;
            // viewMode 为 0 时 mediaType 为 3，否则为 4
            if(viewMode == 0){
                mMediaType = 3;
            }
            else{
                mMediaType = 4;
            }

            // 记录点击行为
            AnalyticsLogger.logClick(
                    referrer,
                    "4",
                    card.getNew_conf_value(),
                    card.getNew_conf_name(),
                    "",
                    sourceId,
                    card.getNew_conf_value() ,
                    fromTag
            );

            if(type == 3){ // web link
                WebFragmentActivity.startActivity(activity, card.getNew_conf_value(), "", 1,"7");

            } else if(type == 4){ // 分享
                ShareUtils.shareApp(activity);

            }else if(type == 5){
                // Type 5 passes only the config value and name. Types 6 and 7 also pass the card's
                // t_sid and t_eid, and they differ from each other only in the sixth argument, 1
                // versus 2.
                IntentHelper.openPlayerAndClose(activity, card.getNew_conf_value(), card.getNew_conf_name(),1,9,"","",false);

            }else if(type == 6){
                IntentHelper.openEpisodePlayer(activity, card.getNew_conf_value(), card.getT_sid(), card.getT_eid(), 9, 1, card.getNew_conf_name(),mMediaType,"","",false);

            }else if(type == 7){
                IntentHelper.openEpisodePlayer(activity, card.getNew_conf_value(), card.getT_sid(), card.getT_eid(), 9, 2, card.getNew_conf_name(),mMediaType,"","",false);

            }else if(type == 8){ // category movie
                // Types 8, 9 and 12 open the same category screen with the same arguments, apart
                // from the category constant.
                CategoryActivity.startMyActivity(activity, card.getNew_conf_value(), card.getNew_conf_name(), CategoryActivity.VIDEO_MOVIE,sourcePage,"3",  referrer);
            }else if(type == 9){ // category tv
                CategoryActivity.startMyActivity(activity, card.getNew_conf_value(), card.getNew_conf_name(), CategoryActivity.VIDEO_TV,sourcePage,"3",  referrer);
            } else if (type == 10) { // 外部链接

                // The config value is parsed as a URI and handed to whatever app handles
                // ACTION_VIEW; if nothing resolves it, the tap is ignored.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(card.getNew_conf_value())));
                } catch (ActivityNotFoundException ignored) {
                }
            } else if (type == 12) {
                CategoryActivity.startMyActivity(activity, card.getNew_conf_value(), card.getNew_conf_name(), CategoryActivity.Z_MOVIE,sourcePage,"3",  referrer);
            }
        });
    }

    /**
     * Can be called at any time, because the click handler looks up the field on each tap.
     */
    public void setCardListener(OnCardClickListener listener) {
        this.cardListener = listener;
    }
}
