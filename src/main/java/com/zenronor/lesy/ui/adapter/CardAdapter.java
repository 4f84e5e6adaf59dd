/*
 * Subclasses call keep to set the rows, override bind to fill a CardHolder and override
 * onItemClick to handle taps. Static helpers open titles or config cards and format progress and
 * highlighted text. onBindViewHolder sends each position either to bind, with a throttled click
 * listener, or to the trailing see-all card, whose click runs more. CardHolder looks up the
 * optional views once per inflated row, and fill writes into whichever of them exist.
 */
package com.zenronor.lesy.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.ui.activity.CategoryActivity;
import com.zenronor.lesy.ui.activity.WebFragmentActivity;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the lists with one row layout (item_card, item_row, item_avatar or item_text): the
 * subclass fills each card and handles its tap; a trailing "see all" card is shown while more is
 * set. The list given to setDatas is kept, not copied, so callers that change it only notify.
 */
abstract class CardAdapter<T> extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    /**
     * Read directly by subclasses to load images and start screens.
     */
    final Context context;
    private final int layoutId;
    /**
     * Never null: it starts empty, and keep replaces a null list with a new empty one.
     */
    List<T> datas = new ArrayList<>();
    /**
     * When non-null, the trailing see-all card is shown and this is its click listener. When null,
     * that card is hidden.
     */
    View.OnClickListener more;

    CardAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    void keep(List<T> list) {
        // The list is stored by reference and no notify call is made here, so callers refresh the
        // view themselves.
        datas = list != null ? list : new ArrayList<>();
    }

    /**
     * Returns the stored list itself, so changes made through it alter what the adapter shows
     * after a notify.
     */
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with more set give 6 positions, the sixth being the see-all card. An
        // empty list gives 0 even with more set.
        return datas.size() + (more != null && !datas.isEmpty() ? 1 : 0);
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // Reached only when more is set, since otherwise the count equals datas.size() and no
        // position reaches it. The card shows the string with id 443 as its title.
        if (position == datas.size()) {
            holder.fill(context, null, LanguageManager.getInstance().getStringById(443), null);
            // The listener is set on every bind because holders are recycled. Without this, a
            // holder that last showed a data card would keep that card's listener.
            holder.itemView.setOnClickListener(more);
            return;
        }
        T item = datas.get(position);
        bind(holder, item, position);
        // item is captured at bind time, but the position is read at click time.
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            // Taps that ClickThrottle reports as rapid are dropped.
            if (!ClickThrottle.isRapidClick()) {
                onItemClick(item, holder.getAdapterPosition(), v);
            }
        });
    }

    abstract void bind(CardHolder holder, T item, int position);

    /**
     * Empty by default, so in a subclass that does not override it, taps do nothing.
     */
    void onItemClick(T item, int position, View view) {
    }

    /** Plays a title: the episode player for a TV title, else the movie player. */
    static void openTitle(Context context, String id, String title, boolean tv) {
        if (tv) {
            IntentHelper.openEpisodePlayer(context, id, "", "", 1, 2, title, 3, "", "", false);
        } else {
            IntentHelper.openPlayerAndClose(context, id, title, 1, 1, "", "", false);
        }
    }

    /** Opens a catalogue card; a star's card searches the star's name. */
    static void openMovie(Context context, MovieListResponse.DataBeanX.DataBean.Movies20Bean bean, String videoType) {
        if (TextUtils.equals(videoType, "startype")) {
            IntentHelper.openSearchWithWord(context, 12, bean.getTitle());
        } else {
            // Any card that is not a star's is played, as TV when m_type_2 is tt_mflx or when
            // videoType is VIDEO_TV.
            openTitle(context, bean.getId(), bean.getTitle(),
                    TextUtils.equals(bean.getM_type_2(), "tt_mflx") || TextUtils.equals(videoType, CategoryActivity.VIDEO_TV));
        }
    }

    /** Watched share of a title, e.g. "40%"; empty before its length is known. */
    static String progress(RecentMovieItem item) {
        // Example: playProgress 400 and totalPlayProgress 1000 give 400 * 100 / 1000, that is
        // "40%". A total of 0 or less gives an empty string, which fill turns into a hidden
        // subtitle.
        return item.totalPlayProgress > 0 ? item.playProgress * 100 / item.totalPlayProgress + "%" : "";
    }

    /** The text with the first match of the searched word coloured. */
    static CharSequence highlight(String text, String word) {
        // Matching ignores case, but the span is applied to the original text. Example: text "Iron
        // Man" and word "man" give start 5 and colour characters 5 up to 8. Null or empty text or
        // word, or no match, returns the text unchanged.
        int start = TextUtils.isEmpty(text) || TextUtils.isEmpty(word) ? -1 : text.toLowerCase().indexOf(word.toLowerCase());
        if (start < 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.afM)), start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Opens a config card by its new_conf_type, as HomeCardAdapter does for the banner pages. */
    static void openConf(Activity activity, MovieListResponse.DataBeanX.DataBean card, String dataType, String tabName) {
        String value = card.getNew_conf_value();
        String name = card.getNew_conf_name();
        // Types 3 to 10 and 12 each start one screen or action. Any other value, such as 11, falls
        // to default and does nothing.
        switch (card.getNew_conf_type()) {
            case 3:
                WebFragmentActivity.startActivity(activity, value, "", 1, "7");
                break;
            case 4:
                ShareUtils.shareApp(activity);
                break;
            case 5:
                IntentHelper.openPlayerAndClose(activity, value, name, 1, 9, "", "", false);
                break;
            case 6:
            case 7:
                // For types 6 and 7, the type minus 5 becomes the fifth argument, giving 1 and 2
                // respectively.
                IntentHelper.openEpisodePlayer(activity, value, card.getT_sid(), card.getT_eid(), 9, card.getNew_conf_type() - 5, name, 3, "", "", false);
                break;
            case 8:
                CategoryActivity.startMyActivity(activity, value, name, CategoryActivity.VIDEO_MOVIE, dataType, "3", tabName);
                break;
            case 9:
                CategoryActivity.startMyActivity(activity, value, name, CategoryActivity.VIDEO_TV, dataType, "3", tabName);
                break;
            case 10:
                try {
                    // value is parsed as a URI and opened for viewing. If no installed app handles
                    // it, the exception is swallowed and the tap does nothing.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case 12:
                CategoryActivity.startMyActivity(activity, value, name, CategoryActivity.Z_MOVIE, dataType, "3", tabName);
                break;
            default:
                break;
        }
    }

    /**
     * The views are looked up once per inflated row. Any id missing from the layout leaves its
     * field null.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final ImageView mark;
        final ImageView more;
        final TextView title;
        final TextView subtitle;

        CardHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            mark = view.findViewById(R.id.iv_mark);
            more = view.findViewById(R.id.iv_more);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.tv_sub);
        }

        /** Views the layout lacks are skipped; an empty subtitle hides its line. */
        void fill(Context context, String url, CharSequence title, CharSequence subtitle) {
            if (cover != null) {
                ImageLoader.loadImage(context, cover, url, R.drawable.p16forget_common);
            }
            this.title.setText(title);
            if (this.subtitle != null) {
                this.subtitle.setText(subtitle);
                this.subtitle.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
