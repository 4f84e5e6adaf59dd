/*
 * Shows a centred, read-only gender indicator with a close button and a confirm button, each of
 * which notifies a GenderSelectListener and then dismisses. The caller sets the gender code and
 * the listener before showing. onCreate then checks the box for code 1 or 2 once, and show sizes
 * the window to four fifths of the screen width.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class GenderSelectDialog extends BaseDialog {

    @BindView(R.id.ddoq)
    CheckBox cb_male;
    @BindView(R.id.dmUX)
    CheckBox cb_female;
    @BindView(R.id.dDIu)
    TextView tv_male;
    @BindView(R.id.dGTF)
    TextView tv_female;

    /**
     * Gender code read only by applyGenderState: 1 checks the male box, 2 checks the female box,
     * and any other value checks neither.
     */
    private int gender;
    private GenderSelectListener listener;

    public GenderSelectDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * Both boxes are disabled and unclickable, so the user cannot change them. This runs only from
     * onCreate, which Dialog calls on the first show, so setGender must be called before then.
     */
    private void applyGenderState() {
        cb_male.setClickable(false);
        cb_male.setEnabled(false);
        cb_female.setClickable(false);
        cb_female.setEnabled(false);

        if (gender == 1) {
            cb_male.setChecked(true);
        } else if (gender == 2) {
            cb_female.setChecked(true);
        }
    }

    @Override
    public void updateTexts() {
        tv_female.setText(LanguageManager.getInstance().getStringById(454));
        tv_male.setText(LanguageManager.getInstance().getStringById(374));
    }

    public void setListener(GenderSelectListener listener) {
        this.listener = listener;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyGenderState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.q11contained_loop;
    }

    /**
     * Both button handlers call the listener without a null check, so setListener must have been
     * called before either button is tapped.
     */
    @OnClick(R.id.dlhB)
    public void onClose() {
        listener.onClosed();
        dismiss();
    }

    @OnClick(R.id.dgYG)
    public void onYes() {
        listener.onConfirmed();
        dismiss();
    }

    @Override
    public void show() {
        // The cast requires an Activity context, and nothing is shown once that activity is
        // finishing.
        if (((Activity) context).isFinishing()) return;
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer division happens first: a 1080 px screen gives 1080 / 5 = 216, times 4 = 864 px,
        // and a 1081 px screen also gives 864.
        params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    public interface GenderSelectListener {
        void onClosed();
        void onConfirmed();
    }
}
