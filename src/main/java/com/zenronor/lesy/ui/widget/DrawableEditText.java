package com.zenronor.lesy.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.zenronor.lesy.util.DisplayUtils;
import com.zenronor.lesy.util.TextSpanUtils;

/**
 * Comment edit box. An emoji goes in as its id text shown as a 25dp image (as TextSpanUtils.loadEmojiSpans
 * shows it), DEL removes such an emoji whole, and the back key goes to the OnBackListener before the
 * keyboard sees it.
 */
public class DrawableEditText extends AppCompatEditText {

    public interface OnBackListener {
        void onBack();
    }

    private OnBackListener mBackListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackListener(OnBackListener listener) {
        mBackListener = listener;
    }

    /** Replaces the selection with the emoji id, drawn as the drawable res. */
    public void insertDrawable(String id, int res) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), res);
        int size = DisplayUtils.dpToPx(getContext(), 25.0f);
        drawable.setBounds(0, 0, size, size);
        SpannableString emoji = new SpannableString(id);
        emoji.setSpan(new TextSpanUtils.CenteredImageSpan(drawable), 0, id.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int cursor = getSelectionStart();
        if (keyCode == KeyEvent.KEYCODE_DEL && cursor > 0 && cursor == getSelectionEnd()) {
            Editable text = getText();
            for (ImageSpan span : text.getSpans(cursor, cursor, ImageSpan.class)) {
                if (text.getSpanEnd(span) == cursor) {
                    text.delete(text.getSpanStart(span), cursor);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackListener != null) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mBackListener.onBack();
            }
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
