/*
 * Shows a movie's details from a MovieDetailResponse in a popup as wide as the portrait screen:
 * title, rating with a star icon, an info line, the stars and description text, and a horizontal
 * cast list. The constructor stores the response and calls init. init binds the views with
 * ButterKnife, sets up the cast adapter, wires the back and close buttons, and then fills in the
 * casts and text fields. Cast taps and the close button go to listeners that callers set after
 * construction, while the back button only dismisses.
 */
package com.zenronor.lesy.ui.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.ui.adapter.CastAdapter;
import com.zenronor.lesy.util.ScreenUtils2;

public class MovieDetailPopup extends PopupWindow {


    @BindView(R.id.dioF)
    RecyclerView recyclerView;
    @BindView(R.id.dEXr)
    ProgressBar controlProgress;
    @BindView(R.id.dKka)
    TextView tvName;
    @BindView(R.id.dnKe)
    ImageView ivClose;
    @BindView(R.id.deFf)
    ImageView ivBack;

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dlEN)
    ImageView iv_stars;
    @BindView(R.id.dcuE)
    TextView tv_stars_num;

    @BindView(R.id.dEqn)
    TextView tv_movie_info1;
    @BindView(R.id.dBRJ)
    TextView tv_movie_info2;
    @BindView(R.id.dEQd)
    TextView tv_movie_info3;
    @BindView(R.id.dEpU)
    TextView tv_movie_info4;
    @BindView(R.id.dEPA)
    TextView tv_movie_info5;


    CastAdapter castAdapter;
    private MovieDetailResponse detail;

    public MovieDetailPopup(Activity activity, MovieDetailResponse detail) {
        // The width is the portrait width reported by ScreenUtils2, whatever the current
        // orientation.
        super(ScreenUtils2.getPortraitWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.detail = detail;
        init(activity);
    }

    /**
     * This needs init to have bound the views and needs a non-null detail, since detail.data is
     * read without checks.
     */
    private void bindDetails(){

        // A null or empty rate hides the star icon; the number text is still set and then shows
        // blank.
        if (TextUtils.isEmpty(detail.data.rate)){
            iv_stars.setVisibility(View.GONE);
        }else{
            iv_stars.setVisibility(View.VISIBLE);
        }
        tv_stars_num.setText(detail.data.rate);

        tv_title.setText(detail.data.title);

        // The parts are joined with two spaces: A, B and C give "A  B  C".
        String info = (detail.data.pub_date+"  "+detail.data.country+"  "+detail.data.tags);

        MovieDetailResponse.MovieTVSeriesMyflixerDetailBean2 data = detail.data;
        String stars = data.stars;
        String description = data.description;

        if (TextUtils.isEmpty(info)){
            tv_movie_info1.setVisibility(View.GONE);
        }
        // Info rows 2 and 3 are always hidden, and nothing in this class fills them.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
        if (TextUtils.isEmpty(stars)){
            tv_movie_info4.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(description)){
            tv_movie_info5.setVisibility(View.GONE);
        }
        tv_movie_info4.setVisibility(View.GONE);
        tv_movie_info1.setText(info);
        tv_movie_info4.setText(stars);
        tv_movie_info5.setText(description);


    }

    /**
     * A null activity returns early, leaving the views unbound and the popup without content.
     */
    private void init(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.i9added_container, null, false);
        // ButterKnife fills the @BindView fields through MovieDetailPopup_ViewBinding, and every
        // view used below depends on this call.
        ButterKnife.bind(this, view);
        setContentView(view);
        setTouchable(true);
        setOutsideTouchable(true);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        castAdapter = new CastAdapter(activity);
        castAdapter.setOnCastClickListener(new CastAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 cast) {
                // There is no null check here, so a cast click before setOnCastClickListener is
                // called throws.
                castClickListener.onCastClick(cast);
            }
        });


        // The back button dismisses without notifying closeListener, unlike the close button.
        ivBack.setOnClickListener(v -> dismiss());

        // The close listener runs before dismiss, so it still sees the popup showing.
        ivClose.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onClick();
            }
            dismiss();
        });

        recyclerView.setAdapter(castAdapter);

        // The casts are filled first, then the text fields; both read the detail passed to the
        // constructor.
        refreshCasts();
        bindDetails();

    }


    /**
     * A caller can push the casts again after detail.data.casts changes; this does nothing until
     * init has created the adapter.
     */
    public void refreshCasts() {
        if (castAdapter != null && detail != null) {
            castAdapter.setDatas(detail.data.casts);
            castAdapter.notifyDataSetChanged();
        }
    }


    /**
     * This is optional; when it is null, the close button only dismisses.
     */
    private MovieDetailPopup.OnCloseListener closeListener;

    public void setOnCloseListener(MovieDetailPopup.OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface OnCloseListener {
        void onClick();
    }


    /**
     * It is read at click time, so it can be set any time after construction, as long as that
     * happens before the first cast click.
     */
    private MovieDetailPopup.OnCastClickListener castClickListener;

    public void setOnCastClickListener(MovieDetailPopup.OnCastClickListener castClickListener) {
        this.castClickListener = castClickListener;
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailResponse.MovieTVSeriesMyflixerDetailBean3 cast);
    }

}
