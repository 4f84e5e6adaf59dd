/*
 * Connects VideoOptionsDialog2's fields to its layout. Nine views are found and cast, and four of
 * them (the delete, rename, save and play rows) get debounced click listeners that all call
 * onFunction. The dialog tells the rows apart by id, so each listener passes its own view through
 * unchanged. unbind() nulls every field, then detaches and drops the four stored row views; a
 * second call throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class VideoOptionsDialog2_ViewBinding implements Unbinder {
    private VideoOptionsDialog2 target;
    private View deleteView;
    private View renameView;
    private View saveView;
    private View playView;

    @UiThread
    public VideoOptionsDialog2_ViewBinding(VideoOptionsDialog2 target) {
        // Searches the dialog's decor view, so this must be called after the dialog's content is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoOptionsDialog2_ViewBinding(final VideoOptionsDialog2 target, View source) {
        this.target = target;

        View view;
        // Views without listeners are looked up and cast in one step by findRequiredViewAsType. It
        // throws if the id is missing or the view has another type.
        target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
        target.vYtb = Utils.findRequiredViewAsType(source, R.id.v_ytb, "field 'vYtb'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.v_delete, "field 'vDelete' and method 'onFunction'");
        target.vDelete = Utils.castView(view, R.id.v_delete, "field 'vDelete'", LinearLayout.class);
        deleteView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled, so a fast double tap runs onFunction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        // The rename and save rows are wired the same way; onFunction receives them too and
        // decides what to do by id.
        view = Utils.findRequiredView(source, R.id.v_rename, "field 'vRename' and method 'onFunction'");
        target.vRename = Utils.castView(view, R.id.v_rename, "field 'vRename'", LinearLayout.class);
        renameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onFunction'");
        target.ll_save = Utils.castView(view, R.id.ll_save, "field 'll_save'", LinearLayout.class);
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_play, "field 'll_play' and method 'onFunction'");
        target.ll_play = Utils.castView(view, R.id.ll_play, "field 'll_play'", LinearLayout.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFunction(v);
            }
        });
        // The three label views are bound here so that updateTexts can set their text.
        target.tvDescRename = Utils.findRequiredViewAsType(source, R.id.tv_desc_rename, "field 'tvDescRename'", TextView.class);
        target.tv_desc_delete = Utils.findRequiredViewAsType(source, R.id.tv_desc_delete, "field 'tv_desc_delete'", TextView.class);
        target.tv_desc_play = Utils.findRequiredViewAsType(source, R.id.tv_desc_play, "field 'tv_desc_play'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoOptionsDialog2 target = this.target;
        // target is nulled right after this check, so a repeated unbind() stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvname = null;
        target.vYtb = null;
        target.vDelete = null;
        target.vRename = null;
        target.ll_save = null;
        target.ll_play = null;
        target.tvDescRename = null;
        target.tv_desc_delete = null;
        target.tv_desc_play = null;

        // The stored row views are needed here because the dialog's fields were just nulled.
        deleteView.setOnClickListener(null);
        deleteView = null;
        renameView.setOnClickListener(null);
        renameView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        playView.setOnClickListener(null);
        playView = null;
    }
}
