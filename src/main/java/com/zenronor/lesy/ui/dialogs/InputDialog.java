/*
 * Shows a dialog with one text field, plus yes and close buttons that report to an InputListener
 * and then dismiss. onCreate pre-fills the field from a trimmed initial name. It also installs a
 * touch handler that clears the text when the right-hand compound drawable is tapped. show sizes
 * the window to four fifths of the screen width and centres it. updateTexts sets the labels and
 * the field's hint from LanguageManager by numeric id.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class InputDialog extends BaseDialog {

    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dLPX)
    TextView tv_yes;
    @BindView(R.id.dbKM)
    TextView tv_cloae;
    @BindView(R.id.dMvd)
    EditText ed_name;
    private String initialName;

    @Override
    public void updateTexts() {
        tv_yes.setText(LanguageManager.getInstance().getStringById(619));
        tv_cloae.setText(LanguageManager.getInstance().getStringById(589));
        tv_title.setText(LanguageManager.getInstance().getStringById(553));
        ed_name.setHint(LanguageManager.getInstance().getStringById(553));
    }

    /**
     * onConfirm receives the field's raw text, untrimmed, from the yes button; the close button
     * sends onCancel.
     */
    public interface InputListener {
        void onConfirm(String text);

        void onCancel();
    }

    public InputDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }
    /**
     * Must be called before the dialog is created, because onCreate() reads this value; when it
     * is null the field starts empty.
     */
    public void setInitialName(String initialName) {
        this.initialName = initialName;
    }


    /**
     * May stay null, in which case both buttons only dismiss.
     */
    private InputListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.d24maneuvers_overcoats;
    }

    public void prepare() {
    }

    public void release() {
    }

    @OnClick(R.id.dbKM)
    public void onClose() {
        if (listener != null)
            listener.onCancel();
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        // A blank or whitespace-only name is skipped. Otherwise the text is trimmed and the cursor
        // is put at its end, e.g. "  Ann " shows "Ann" with the cursor at 3.
        if (ed_name != null && initialName != null && !TextUtils.isEmpty(initialName.trim())) {
            ed_name.setText(initialName.trim());
            ed_name.setSelection(initialName.trim().length());
        }
        // Clears the text when the right compound drawable is tapped
        ed_name.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 of getCompoundDrawables is the right drawable, in left, top, right,
                // bottom order.
                Drawable drawableRight = ed_name.getCompoundDrawables()[2];
                if (drawableRight == null) {
                    return false;
                }

                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }


                // A tap counts when it lands in the strip as wide as the drawable, left of the
                // right padding. For example, width 600, padding 20 and drawable 48 means x above
                // 532.
                if (event.getX() > ed_name.getWidth() - ed_name.getPaddingRight() - drawableRight.getIntrinsicWidth()) {
                    ed_name.setText("");
                }
                // Returning false leaves the event to the EditText, so normal cursor placement and
                // focus still happen.
                return false;
            }
        });

    }

    @OnClick(R.id.dLPX)
    public void onYes() {
        if (listener != null)
            listener.onConfirm(ed_name.getText().toString());
        dismiss();
    }


    @Override
    public void show() {
        // context is cast to Activity, so the dialog must be built with one; a finishing Activity
        // gets no dialog.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();
        Window dialogWindow = getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Divides before multiplying in integers: a 1080-pixel width gives 1080 / 5 * 4 = 864.
        params.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.CENTER);
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }
}
