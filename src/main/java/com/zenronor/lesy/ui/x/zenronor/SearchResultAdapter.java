/*
 * Shows video items as square cover cards with titles in a RecyclerView, each opening
 * VideoPlayerActivity when tapped. setDatas copies the given list into the adapter's own list and
 * stores vreg, and the caller must call notifyDataSetChanged afterwards. Card size comes from the
 * screen width measured once in the constructor.
 */
package com.zenronor.lesy.ui.x.zenronor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.VideoListResponse;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;
import com.zenronor.lesy.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoListResponse.VideoItem> datas = new ArrayList<>();
    private Activity context;
    /**
     * Screen width at construction; holders created later still use this value.
     */
    private final int screenWidth;
    private LayoutInflater inflater;
    private String vreg;

    public SearchResultAdapter(Activity activity) {
        this.context = activity;
        screenWidth = ScreenUtils2.getScreenWidth(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Only the default view type is used, so every row gets the same card layout.
        return super.getItemViewType(position);

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created once from the activity and reused for every holder.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.g0priest_scale, parent,false);
        return new SearchViewHolder(v);
    }




    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchViewHolder) {
            setHolder((SearchViewHolder) holder, position);

        }
    }

    /**
     * The click listener is set again on every bind so a recycled view opens the item now at this
     * position; vreg is read at click time, so it reflects the latest setDatas.
     */
    private void setHolder(SearchViewHolder h, int position) {


        final VideoListResponse.VideoItem item = datas.get(position);
        h.titleText.setText(item.title);
        // The mipmap shows as a placeholder while the cover loads.
        ImageLoader.load(ResourceUtils.getContext(),h.coverImage, item.cover, R.mipmap.o22trace_choices);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayerActivity.startMyActivity(context, item.video_link, item.title, item.genres, item.release,item.description,vreg);
            }
        });


    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<VideoListResponse.VideoItem> datas,String vreg) {
        // A null list keeps the current items but still replaces vreg.
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
        this.vreg = vreg;
    }








    /**
     * Looks up the card's views once, hides the extra and genre views, and sizes the card from the
     * screen width.
     */
    private class SearchViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout cardContainer;
        ImageView coverImage;
        TextView releaseText;
        TextView descriptionText;
        TextView genresText;
        TextView titleText;
        LinearLayout infoLayout;
        LinearLayout extraLayout;

        public SearchViewHolder(View v) {
            super(v);
            cardContainer = v.findViewById(R.id.dlHy);
            coverImage = v.findViewById(R.id.dNpP);
            releaseText = v.findViewById(R.id.dipL);
            descriptionText = v.findViewById(R.id.dMSL);
            genresText = v.findViewById(R.id.dcuE);
            titleText = v.findViewById(R.id.dgbV);
            infoLayout = v.findViewById(R.id.dFhr);
            extraLayout = v.findViewById(R.id.dhrp);
            extraLayout.setVisibility(View.GONE);
            genresText.setVisibility(View.GONE);

            // two columns: screen width minus 80dp of spacing, split in half
            int itemWidth = (screenWidth - ResourceUtils.dp(context, 80.0F))/2;


            // For example, on a 1080px-wide screen where 80dp comes to 240px, itemWidth is (1080 -
            // 240) / 2 = 420, giving a 420x420 card.
            ViewGroup.LayoutParams layoutParams = cardContainer.getLayoutParams();
            layoutParams.width  = itemWidth;
            layoutParams.height = itemWidth;
            cardContainer.setLayoutParams(layoutParams);


            ViewGroup.LayoutParams info_layoutParams = infoLayout.getLayoutParams();
            info_layoutParams.width  = itemWidth;
            // The info block matches the card's width and grows in height with its text.
            info_layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            infoLayout.setLayoutParams(info_layoutParams);


        }
    }
}
