/*
 * Connects CancelSubscriptionActivity's annotated view fields to the views in a given root and
 * clears them again. The constructor assigns every field in turn, passing the field's id and a
 * description naming it, so the fields stay null until it has run. unbind sets every field and the
 * stored target to null, and because target is cleared, a second unbind throws instead of silently
 * doing nothing.
 */
package com.zenronor.lesy.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenronor.lesy.R;

public class CancelSubscriptionActivity_ViewBinding implements Unbinder {
    private CancelSubscriptionActivity target;

    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity target) {
        // Uses the activity window's decor view as the root, so the ids are looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancelSubscriptionActivity_ViewBinding(CancelSubscriptionActivity target, View source) {
        // Kept so unbind knows which activity's fields to clear.
        this.target = target;

        // Each id here must match the one on the field's BindView annotation in the activity, or
        // the field is tied to a different view.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.dKre, "field 'ivBack'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.dnKe, "field 'iv_close'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dgbV, "field 'tvTitle'", TextView.class);

        target.rb_01 = Utils.findRequiredViewAsType(source, R.id.dfPC, "field 'rb_01'", RadioButton.class);
        target.rb_02 = Utils.findRequiredViewAsType(source, R.id.dfpB, "field 'rb_02'", RadioButton.class);
        target.rb_03 = Utils.findRequiredViewAsType(source, R.id.dfpJ, "field 'rb_03'", RadioButton.class);
        target.rb_04 = Utils.findRequiredViewAsType(source, R.id.dfNy, "field 'rb_04'", RadioButton.class);
        target.rb_05 = Utils.findRequiredViewAsType(source, R.id.dfoG, "field 'rb_05'", RadioButton.class);
        target.rb_06 = Utils.findRequiredViewAsType(source, R.id.dfmV, "field 'rb_06'", RadioButton.class);
        target.rb_07 = Utils.findRequiredViewAsType(source, R.id.dfnl, "field 'rb_07'", RadioButton.class);
        target.rb_08 = Utils.findRequiredViewAsType(source, R.id.deMt, "field 'rb_08'", RadioButton.class);

        target.ly_other = Utils.findRequiredViewAsType(source, R.id.dNiV, "field 'ly_other'", LinearLayout.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.dmyE, "field 'tv_desc'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.dKdR, "field 'et_content'", EditText.class);
        target.tv_continue = Utils.findRequiredViewAsType(source, R.id.deoI, "field 'tv_continue'", TextView.class);
        target.tv_text_num = Utils.findRequiredViewAsType(source, R.id.dMJP, "field 'tv_text_num'", TextView.class);
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.dclU, "field 'scroll_view'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelSubscriptionActivity target = this.target;
        // Guards against clearing twice; the state that triggers it is set just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails at the check above.
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.ivBack = null;
        target.iv_close = null;
        target.tvTitle = null;

        target.rb_01 = null;
        target.rb_02 = null;
        target.rb_03 = null;
        target.rb_04 = null;
        target.rb_05 = null;
        target.rb_06 = null;
        target.rb_07 = null;
        target.rb_08 = null;

        target.ly_other = null;
        target.tv_desc = null;
        target.et_content = null;
        target.tv_continue = null;
        target.tv_text_num = null;
        target.scroll_view = null;
    }
}
