/*
 * Fills and clears the view fields of VideoOptionsDialog, doing one required lookup per field by
 * the same id that the dialog's @BindView annotations declare. The one-argument constructor binds
 * against the dialog window's decor view, and the two-argument constructor accepts any root view.
 * unbind nulls every field that was set and drops the stored target, so a second call to unbind
 * throws IllegalStateException.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class VideoOptionsDialog_ViewBinding implements Unbinder {
    private VideoOptionsDialog target;

    @UiThread
    public VideoOptionsDialog_ViewBinding(VideoOptionsDialog target) {
        // Binding against the decor view searches the whole dialog window, so the content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoOptionsDialog_ViewBinding(VideoOptionsDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another type. The quoted field
        // name is used only in that error message.
        target.ly_remove_ad = Utils.findRequiredViewAsType(source, R.id.dCmq, "field 'ly_remove_ad'", LinearLayout.class);
        target.tv_remove_ads_prem_cast = Utils.findRequiredViewAsType(source, R.id.dKjQ, "field 'tv_remove_ads_prem_cast'", ImageView.class);
        target.tv_dialog_remove = Utils.findRequiredViewAsType(source, R.id.darU, "field 'tv_dialog_remove'", TextView.class);
        target.ly_download = Utils.findRequiredViewAsType(source, R.id.ddOO, "field 'ly_download'", LinearLayout.class);
        target.tv_dialog_download_prem_cast = Utils.findRequiredViewAsType(source, R.id.dfVK, "field 'tv_dialog_download_prem_cast'", ImageView.class);
        target.tv_download = Utils.findRequiredViewAsType(source, R.id.dIFs, "field 'tv_download'", TextView.class);
        target.ly_downlaod_and_play = Utils.findRequiredViewAsType(source, R.id.dbLZ, "field 'ly_downlaod_and_play'", LinearLayout.class);
        target.tv_dialog_downlaod_and_play_prem_cast = Utils.findRequiredViewAsType(source, R.id.dCoP, "field 'tv_dialog_downlaod_and_play_prem_cast'", ImageView.class);
        target.tv_downlaod_and_play = Utils.findRequiredViewAsType(source, R.id.dEvJ, "field 'tv_downlaod_and_play'", TextView.class);
        target.ly_favorite = Utils.findRequiredViewAsType(source, R.id.dfeb, "field 'ly_favorite'", LinearLayout.class);
        target.tv_dialog_favorite = Utils.findRequiredViewAsType(source, R.id.dkKz, "field 'tv_dialog_favorite'", TextView.class);
        target.ib_save_favorite = Utils.findRequiredViewAsType(source, R.id.denR, "field 'ib_save_favorite'", ImageView.class);
        target.ly_all_view = Utils.findRequiredViewAsType(source, R.id.dLmF, "field 'ly_all_view'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoOptionsDialog target = this.target;
        // The target is the guard against double unbinding; once it is null, every later call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so the binder no longer holds the
        // dialog even while nulling them.
        this.target = null;

        // Nulling the fields releases the views, after which the dialog must not touch any bound
        // field again.
        target.ly_remove_ad = null;
        target.tv_remove_ads_prem_cast = null;
        target.tv_dialog_remove = null;
        target.ly_download = null;
        target.tv_dialog_download_prem_cast = null;
        target.tv_download = null;
        target.ly_downlaod_and_play = null;
        target.tv_dialog_downlaod_and_play_prem_cast = null;
        target.tv_downlaod_and_play = null;
        target.ly_favorite = null;
        target.tv_dialog_favorite = null;
        target.ib_save_favorite = null;
        target.ly_all_view = null;
    }
}
