/*
 * Shows a centered dialog, four fifths of the screen wide, with one action button and one close
 * button. It cannot be dismissed by touching outside or by keys, so both buttons report to a
 * Listener and then dismiss. The action button picks the first non-empty of four constructor
 * strings and passes it on with a type code. The close label is set in updateTexts, and the
 * description and action label are set by loadTexts during onCreate.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ScreenUtils2;

public class HydraxDialog extends BaseDialog implements DialogInterface.OnKeyListener {


    @BindView(R.id.dgbV)
    TextView tvDesc;
    @BindView(R.id.dECB)
    TextView tv_close;
    @BindView(R.id.dBbB)
    TextView tv_Hydrax;
    @BindView(R.id.dksP)
    LinearLayout ly_Hydrax_view;
    /**
     * May be null; both click handlers then just dismiss.
     */
    private Listener listener;
    private Activity activity;
    private String title;

    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String highlightText;

    /**
     * Note the argument order: title comes first, then highlightText before primaryText.
     */
    public HydraxDialog(Context context, String title,  String highlightText,String primaryText, String secondaryText, String tertiaryText, Listener listener) {
        super(context, R.style.NoBackGroundDialog);
        this.listener = listener;
        this.title = title;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.highlightText = highlightText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.p4point_insets;
    }

    @Override
    public void updateTexts() {
        tv_close.setText(LanguageManager.getInstance().getStringById(589));
    }

    private void loadTexts(){
        tvDesc.setText(LanguageManager.getInstance().getStringById(696));
        tv_Hydrax.setText(LanguageManager.getInstance().getStringById(360));
    }
    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    @OnClick(R.id.dBbB)
    public void onAddNext() {

        if (listener != null) {

            String url;
            int type = 0;
            // Priority order and codes are highlightText→5, primaryText→1, secondaryText→4,
            // tertiaryText→2. With highlight empty and primary "x", the listener gets ("x", 1); if
            // all four are null or empty, it gets ("", 0).
            if(!TextUtils.isEmpty(highlightText)){
                url = highlightText;
                type = 5;
            }else if(!TextUtils.isEmpty(primaryText)){
                url = primaryText;
                type  = 1;
            }else if(!TextUtils.isEmpty(secondaryText)){
                url = secondaryText;
                type = 4;
            }else if(!TextUtils.isEmpty(tertiaryText)){
                url = tertiaryText;
                type = 2;
            }else{
                url = "";
            }

            listener.onSelect(url,type);
        }

        // Dismisses even when no listener is set.
        dismiss();
    }




    @OnClick(R.id.dECB)
    public void onClose() {

        if (listener != null) {
            listener.onClose();
        }

        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With outside touches disabled here and every key consumed in onKey, only the two buttons
        // can close the dialog.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(this);
        loadTexts();
    }

    @Override
    public void show() {
        // Skips showing when the host activity is finishing; context must be an Activity for this
        // cast.
        if (((Activity) context).isFinishing()) {
            return;
        }
        super.show();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Integer division happens first: a 1080-pixel-wide screen gives 1080 / 5 * 4 = 864, and
        // 1082 also gives 864.
        layoutParams.width = ScreenUtils2.getScreenWidth(context) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);


    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume every key, so the dialog cannot be dismissed with back
        return true;
    }

    /**
     * Callback for the two buttons: onSelect receives the chosen string and its type code, and
     * onClose reports only the close tap.
     */
    public interface Listener {
        void onSelect(String url,int type);
        void onClose();
    }
}
