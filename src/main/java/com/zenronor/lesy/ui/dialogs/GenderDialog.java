/*
 * Shows two check boxes preset from the stored gender and lets at most one stay checked. Confirm
 * calls the listener for the checked box and then dismisses. The other button only dismisses.
 * Labels come from LanguageManager string ids.
 */
package com.zenronor.lesy.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;

/**
 * Gender picker on GenderSelectDialog's layout: the two boxes exclude each other and confirm
 * reports the checked one. Each label is the text ProfileEditFragment shows for that choice.
 */
public class GenderDialog extends BaseDialog {

    public interface GenderListener {
        void onFemale();

        void onMale();
    }

    /**
     * Stays 0 unless set, and 0 leaves both boxes unchecked, as does any value other than 1 or 2.
     */
    private int gender;
    private GenderListener listener;
    private CheckBox cbMale;
    private CheckBox cbFemale;

    public GenderDialog(Context context) {
        super(context, R.style.NoBackGroundDialog);
    }

    /**
     * 1 checks male, 2 female; read in onCreate, so set it before show().
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setListener(GenderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.q11contained_loop;
    }

    @Override
    public void updateTexts() {
        ((TextView) findViewById(R.id.dDIu)).setText(LanguageManager.getInstance().getStringById(454));
        ((TextView) findViewById(R.id.dGTF)).setText(LanguageManager.getInstance().getStringById(374));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cbMale = findViewById(R.id.ddoq);
        cbFemale = findViewById(R.id.dmUX);
        // The presets run before the change listeners are attached, so they trigger no unchecking.
        cbMale.setChecked(gender == 1);
        cbFemale.setChecked(gender == 2);
        // Only a check clears the other box. Unchecking leaves both clear, so confirm may have
        // nothing to report.
        cbMale.setOnCheckedChangeListener((box, checked) -> {
            if (checked) {
                cbFemale.setChecked(false);
            }
        });
        cbFemale.setOnCheckedChangeListener((box, checked) -> {
            if (checked) {
                cbMale.setChecked(false);
            }
        });
        findViewById(R.id.dlhB).setOnClickListener(v -> dismiss());
        // Male is tested first. With neither box checked or no listener set, nothing is reported
        // but the dialog still closes.
        findViewById(R.id.dgYG).setOnClickListener(v -> {
            if (listener != null && cbMale.isChecked()) {
                listener.onMale();
            } else if (listener != null && cbFemale.isChecked()) {
                listener.onFemale();
            }
            dismiss();
        });
    }
}
