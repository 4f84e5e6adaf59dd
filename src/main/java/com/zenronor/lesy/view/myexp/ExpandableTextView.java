package com.zenronor.lesy.view.myexp;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Comment text, emoji shown as images, folded to a few lines with an ellipsis; a tap on folded text
 * unfolds it, a tap on unfolded text folds it again. The state belongs to the bound item, so a
 * recycled row shows each comment as the user left it. The mention (setRegexpMention, reset by
 * bind) is shown in the accent colour.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 4;
    private static final Set<Object> EXPANDED = Collections.newSetFromMap(new WeakHashMap<>());

    private Object mModel;
    private String mMention;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            boolean expanded = EXPANDED.contains(mModel);
            Layout layout = getLayout();
            if (expanded) {
                EXPANDED.remove(mModel);
            } else if (layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(layout.getLineCount() - 1) > 0) {
                EXPANDED.add(mModel);
            } else {
                return;
            }
            applyState();
        });
    }

    /** Binds the view to the item whose fold state it shows; clears the mention. */
    public void bind(Object model) {
        mModel = model;
        mMention = null;
        applyState();
    }

    public void setRegexpMention(String mention) {
        mMention = mention;
    }

    public void setContent(String content) {
        SpannableString text = TextSpanUtils.loadEmojiSpans(getContext(), content);
        int start = mMention == null || content == null ? -1 : content.indexOf(mMention);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.aJq)), start, start + mMention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    private void applyState() {
        setMaxLines(EXPANDED.contains(mModel) ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
