/*
 * Implements ButterKnife binding for MovieDetailPopup. The constructor finds each annotated view
 * in the inflated layout by id and assigns it to the matching package-private field, and unbind
 * clears them all. findRequiredViewAsType fails when a view is missing or has the wrong type, and
 * it puts the quoted field name in its message. The ids and fields here must stay in step with the
 * @BindView annotations on the target class whenever a view is added or removed.
 */
package com.zenronor.lesy.ui.popwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class MovieDetailPopup_ViewBinding implements Unbinder {
    /**
     * This is non-null while bound; unbind clears it so a second call can be detected.
     */
    private MovieDetailPopup target;

    /**
     * The annotation declares that this runs on the main thread; ButterKnife.bind invokes it
     * during init.
     */
    @UiThread
    public MovieDetailPopup_ViewBinding(MovieDetailPopup target, View source) {
        this.target = target;

        // The quoted name is used only in the failure message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dioF, "field 'rcyv'", RecyclerView.class);
        target.controlProgress = Utils.findRequiredViewAsType(source, R.id.dEXr, "field 'controlProgress'", ProgressBar.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.dKka, "field 'tvName'", TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.dnKe, "field 'ivClose'", ImageView.class);
        target
            .ivBack = Utils.findRequiredViewAsType(source, R.id.deFf, "field 'ivBack'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tv_title'", TextView.class);
        target.iv_stars = Utils.findRequiredViewAsType(source, R.id.dlEN, "field 'iv_stars'", ImageView.class);
        target.tv_stars_num = Utils.findRequiredViewAsType(source, R.id.dcuE, "field 'tv_stars_num'", TextView.class);
        target.tv_movie_info1 = Utils.findRequiredViewAsType(source, R.id.dEqn, "field 'tv_movie_info1'", TextView.class);
        target.tv_movie_info2 = Utils.findRequiredViewAsType(source, R.id.dBRJ, "field 'tv_movie_info2'", TextView.class);
        target.tv_movie_info3 = Utils.findRequiredViewAsType(source, R.id.dEQd, "field 'tv_movie_info3'", TextView.class);
        target.tv_movie_info4 = Utils.findRequiredViewAsType(source, R.id.dEpU, "field 'tv_movie_info4'", TextView.class);
        target.tv_movie_info5 = Utils.findRequiredViewAsType(source, R.id.dEPA, "field 'tv_movie_info5'", TextView.class);
    }

    /**
     * A second call throws IllegalStateException, and subclasses that override this must call
     * super.
     */
    @Override
    @CallSuper
    public void unbind() {
        MovieDetailPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields, so any later call reaches the exception
        // above.
        this.target = null;

        // Nulling each field lets the inflated views be garbage-collected while the popup object
        // stays alive.
        target.recyclerView = null;
        target.controlProgress = null;
        target.tvName = null;
        target.ivClose = null;
        target.ivBack = null;
        target.tv_title = null;
        target.iv_stars = null;
        target.tv_stars_num = null;
        target.tv_movie_info1 = null;
        target.tv_movie_info2 = null;
        target.tv_movie_info3 = null;
        target.tv_movie_info4 = null;
        target.tv_movie_info5 = null;

    }
}
