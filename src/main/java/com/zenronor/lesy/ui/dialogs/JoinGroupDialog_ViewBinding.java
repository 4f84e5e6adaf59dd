/*
 * Fills a JoinGroupDialog's description field from a source view. It attaches debouncing click
 * listeners to the WhatsApp, Telegram and close views, routing each one to the matching dialog
 * method. The three views are kept so that unbind can detach their listeners and clear the field,
 * and a second unbind throws.
 */
package com.zenronor.lesy.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class JoinGroupDialog_ViewBinding implements Unbinder {
    private JoinGroupDialog target;

    private View whatsappView;
    private View telegramView;
    private View closeView;

    @UiThread
    public JoinGroupDialog_ViewBinding(JoinGroupDialog target) {
        // The decor view serves as the lookup root, so the dialog's content must already be set,
        // otherwise findRequiredView throws for the missing ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinGroupDialog_ViewBinding(final JoinGroupDialog target, View source) {
        this.target = target;

        View view;
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tvDesc'", TextView.class);
        // Each clickable view is stored before its listener is attached, so unbind can reach it
        // later.
        view = Utils.findRequiredView(source, R.id.dFme, "method 'onJoinWhatsapp'");
        whatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJoinWhatsapp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ddyP, "method 'onJoinTelegram'");
        telegramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJoinTelegram();
            }
        });
        view = Utils.findRequiredView(source, R.id.dnKe, "method 'onClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        JoinGroupDialog target = this.target;
        // Nulling target first marks the binding as cleared, so any later unbind call fails at the
        // check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;

        whatsappView.setOnClickListener(null);
        whatsappView = null;
        telegramView.setOnClickListener(null);
        telegramView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
