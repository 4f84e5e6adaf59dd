package com.zenronor.lesy.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.zenronor.lesy.R;

/**
 * Guide picture from the server. A tap on the picture runs the listener and closes the dialog;
 * the close button or an outside tap only closes it.
 */
public class PlayGuideDialog extends BaseDialog {

    public interface OnGuideClickListener {
        void onGuideClick();
    }

    private final Bitmap cover;
    private OnGuideClickListener listener;

    public PlayGuideDialog(Context context, Bitmap cover) {
        super(context, R.style.NoBackGroundDialog);
        this.cover = cover;
    }

    public void setOnGuideClickListener(OnGuideClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.e7titles_header;
    }

    @Override
    public void updateTexts() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        ImageView ivCover = findViewById(R.id.dIhE);
        ivCover.setImageBitmap(cover);
        ivCover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGuideClick();
            }
            dismiss();
        });
        findViewById(R.id.dnKe).setOnClickListener(v -> dismiss());
    }
}
