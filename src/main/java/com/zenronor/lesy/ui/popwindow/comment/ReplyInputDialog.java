/*
 * Provides a bottom-anchored input sheet for typing a reply with emoji and reporting it to the
 * caller. onCreateDialog builds the Dialog and then runs initView, setDialogParams and initEvent
 * in that order, because each later step uses views or the dialog set up by an earlier one.
 * initView inflates the layout and fills two emoji grids whose taps insert drawables into the edit
 * text. initEvent wires submission, the live draft callback, the emoji panel toggle and the
 * dismiss paths. One Handler shows the keyboard shortly after resume and hides it shortly after
 * dismiss, and onDestroy cancels its pending work.
 */
package com.zenronor.lesy.ui.popwindow.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.comment.EmojiItem;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.adapter.EmojiAdapter;
import com.zenronor.lesy.ui.widget.SoftInputLayout;
import com.zenronor.lesy.ui.widget.MaxLengthInputFilter;
import com.zenronor.lesy.ui.widget.DrawableEditText;
import com.zenronor.lesy.util.EmojiRegistry;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReplyInputDialog extends DialogFragment {

    /**
     * onSubmit receives the trimmed text. onInputChanged receives the full untrimmed text after
     * every edit, or "" once the field is empty.
     */
    public interface InputCallback {
        void onSubmit(String text);

        void onInputChanged(String text);
    }

    /**
     * Set only by the three-argument constructor; an instance made with the no-argument
     * constructor has no callback, hint or draft, and every use checks callback for null.
     */
    private InputCallback callback;
    private String hintTxt;
    private String contentTxt;
    private Dialog myDialog;
    private View contentView;
    private TextView textNumber;

    private SoftInputLayout softLayout;
    private DrawableEditText editText;
    private TextView submit;
    private RecyclerView rv_emj;
    private RecyclerView rv_emj_fast;
    private FrameLayout fl_emj;
    private ImageView iv_delete_emj;
    private ImageView iv_show_emj;
    private View view_top;
    /**
     * Used only for the 100 ms delayed keyboard show and hide; it is set to null in onDestroy, and
     * both posting sites check for that.
     */
    private Handler handler = new Handler();

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment.
     */
    public ReplyInputDialog() {
    }

    /**
     * hintText becomes the hint and contentText the prefilled draft; either may be empty, in which
     * case that step is skipped.
     */
    public ReplyInputDialog(String hintText, String contentText, InputCallback callback) {
        this.callback = callback;
        this.contentTxt = contentText;
        this.hintTxt = hintText;
    }

    /**
     * One EmojiItem per registry entry, with the map key as the id and the value as the drawable
     * resource; grid order follows the map's iteration order.
     */
    private List<EmojiItem> getResData() {
        List<EmojiItem> emojiItems = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EmojiRegistry.getEmojiMap().entrySet()) {
            EmojiItem emojiIcon = new EmojiItem();
            emojiIcon.setId(entry.getKey());
            emojiIcon.setRes(entry.getValue());
            emojiItems.add(emojiIcon);
        }
        return emojiItems;
    }

    /**
     * Same conversion as getResData, but over the fast emoji map used by the second grid.
     */
    private List<EmojiItem> getResFastData() {
        List<EmojiItem> emojiItems = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : EmojiRegistry.getFastEmojiMap().entrySet()) {
            EmojiItem emojiIcon = new EmojiItem();
            emojiIcon.setId(entry.getKey());
            emojiIcon.setRes(entry.getValue());
            emojiItems.add(emojiIcon);
        }
        return emojiItems;
    }

    /**
     * Must run after initView and setDialogParams, because every listener here uses views and
     * myDialog assigned there.
     */
    private void initEvent() {
        // Submits only when the trimmed text is non-empty and at most 800 characters; otherwise
        // the tap does nothing and the dialog stays open. Example: "  hi " is sent as "hi", while
        // "   " is ignored.
        submit.setOnClickListener(v -> {
            String content = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(content) && content.length() <= 800) {
                // The keyboard is hidden before the callback runs and the dialog is dismissed.
                ResourceUtils.hideSoftInput(getActivity(), editText);
                if (callback != null) {
                    callback.onSubmit(content);
                }
                myDialog.dismiss();
            }
        });

        // Initial text is set before the TextWatcher is attached, so it does not trigger the callback
        if (!TextUtils.isEmpty(hintTxt)) {
            editText.setHint(hintTxt);
        }
        if (!TextUtils.isEmpty(contentTxt)) {
            editText.setText(TextSpanUtils.loadEmojiSpans(getActivity(), contentTxt));
            // Places the cursor after the prefilled draft so typing continues from its end.
            editText.setSelection(contentTxt.length());
            // Uses the active style that onTextChanged applies to non-empty text, because the
            // prefilled draft is non-empty.
            submit.setBackgroundResource(R.drawable.w24playable_subtitle);
            submit.setTextColor(getResources().getColor(R.color.aFY));
        }

        // A back press inside the edit text hides the keyboard and closes the dialog in one step.
        editText.setBackListener(new DrawableEditText.OnBackListener() {
            @Override
            public void onBack() {
                ResourceUtils.hideSoftInput(getActivity(), editText);
                myDialog.dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Switches the submit button between its inactive and active styles according to
                // whether the text is empty.
                if (TextUtils.isEmpty(s)) {
                    submit.setBackgroundResource(R.drawable.y2reacquire_choices);
                    submit.setTextColor(getResources().getColor(R.color.afE));
                } else {
                    submit.setBackgroundResource(R.drawable.w24playable_subtitle);
                    submit.setTextColor(getResources().getColor(R.color.aFY));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit is reported to the caller (CommentPopup stores it as its draft) and
                // the counter is set to, for example, "12/280" for 12 characters.
                String editStr = editable.toString();
                if (!TextUtils.isEmpty(editStr)) {
                    if (ReplyInputDialog.this.callback != null) {
                        ReplyInputDialog.this.callback.onInputChanged(editStr);
                    }
                    textNumber.setText(editStr.length() + "/280");
                } else {
                    if (ReplyInputDialog.this.callback != null) {
                        ReplyInputDialog.this.callback.onInputChanged("");
                    }
                    textNumber.setText("0/280");
                }
            }
        });

        iv_show_emj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(111);
                } else if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(111);
                }
                // Toggles between the emoji panel and the keyboard, so the two are never requested
                // together.
                if (softLayout.isPanelShown()) { //如果布局显示, 隐藏它
                    softLayout.hidePanel();
                    ResourceUtils.showSoftInput(getActivity(), editText);
                } else {
                    softLayout.showPanel();//如果布局没有显示, 显示它
                }
            }
        });

        iv_delete_emj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends a synthetic DEL key-down, the same event a keyboard backspace delivers to
                // the edit text.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        });

        view_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the area above the input closes the dialog.
                dismiss();
            }
        });

        softLayout.setOnSoftInputChangeListener(new SoftInputLayout.OnSoftInputChangeListener() {
            @Override
            public void onSoftInputChanged(boolean visible, int heightDiff, int heightVisible) {
                if (visible) {
                    iv_show_emj.setImageResource(R.drawable.l23insecure_exempt);
                } else {
                    iv_show_emj.setImageResource(R.drawable.f19surety_entitle);
                }
            }
        });
    }

    /**
     * Makes the dialog full screen width and bottom-aligned, and uses ADJUST_RESIZE so the window
     * shrinks to sit above the keyboard. It needs myDialog and editText, so it runs after
     * initView.
     */
    private void setDialogParams() {
        Window window = myDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        lp.width = displaymetrics.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(lp);

        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
    }

    /**
     * Focus is requested first because InputMethodManager shows the keyboard for a focused view.
     */
    public static void showKeyboard(View v) {
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            v.requestFocus();
            inputMethodManager.showSoftInput(v, 0);
        }
    }

    /**
     * The catch absorbs the NullPointerException thrown when the activity or its focused view is
     * already gone, for example when the delayed hide runs after the dialog has closed.
     */
    public void hideSoftkeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {

        }

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        myDialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        // initView must run first because setDialogParams and initEvent both use the views it
        // looks up.
        initView();
        setDialogParams();
        initEvent();
        return myDialog;
    }

    private void initView() {
        int maxLength = 280;
        // The filter caps the text at 280 characters; its limit listener is empty, so reaching the
        // cap gives no feedback.
        MaxLengthInputFilter maxLengthInputFilter = new MaxLengthInputFilter(maxLength);
        maxLengthInputFilter.setListener(new MaxLengthInputFilter.OnLimitListener() {
            @Override
            public void onLimit() {
            }
        });
        LayoutInflater inflater = LayoutInflater.from(getContext());
        contentView = inflater.inflate(R.layout.k1bakers_options, null);
        softLayout = contentView.findViewById(R.id.dlji);
        view_top = contentView.findViewById(R.id.dGeN);
        editText = contentView.findViewById(R.id.dCFi);
        submit = contentView.findViewById(R.id.dMVL);
        rv_emj = contentView.findViewById(R.id.dJyd);
        rv_emj_fast = contentView.findViewById(R.id.dIsj);
        fl_emj = contentView.findViewById(R.id.dlJq);
        iv_delete_emj = contentView.findViewById(R.id.dCDK);
        textNumber = contentView.findViewById(R.id.dLIo);
        // The counter is hidden, although afterTextChanged still updates its text.
        textNumber.setVisibility(View.GONE);
        iv_show_emj = contentView.findViewById(R.id.dCbf);
        editText.setFilters(new InputFilter[]{maxLengthInputFilter});
        myDialog.setContentView(contentView);


        // The adapters are kept in the fields declared after initView.
        emjItemAdapter = new EmojiAdapter(getActivity(), getResData(), 0);
        /* 绑定布局管理器 */
        rv_emj.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        rv_emj.setAdapter(emjItemAdapter);
        emjItemAdapter.setItemOnClickListener(new EmojiAdapter.IconClickListener() {
            @Override
            public void onItemClick(EmojiItem iconItemVo, int position) {
                // 检查文本长度是否超过限制
                if (editText.getText() != null && editText.getText().length() > 795) {
                    return;
                }

                if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(110, iconItemVo.getId(), "");
                } else if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(110, iconItemVo.getId(), "");
                }

                // Inserts the emoji as a drawable tagged with its registry id.
                editText.insertDrawable(iconItemVo.getId(), iconItemVo.getRes()); // 传递标识符
            }
        });

        emjItemAdapterFast = new EmojiAdapter(getActivity(), getResFastData(), 1);
        /* 绑定布局管理器 */
        rv_emj_fast.setLayoutManager(new GridLayoutManager(getActivity(), 8));
        rv_emj_fast.setAdapter(emjItemAdapterFast);
        emjItemAdapterFast.setItemOnClickListener(new EmojiAdapter.IconClickListener() {
            @Override
            public void onItemClick(EmojiItem iconItemVo, int position) {
                // 检查文本长度是否超过限制
                if (editText.getText() != null && editText.getText().length() > 795) {
                    return;
                }

                if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(110, iconItemVo.getId(), "");
                } else if (getActivity() instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) getActivity()).sendPoint(110, iconItemVo.getId(), "");
                }

                editText.insertDrawable(iconItemVo.getId(), iconItemVo.getRes()); // 传递标识符
            }
        });
    }

    EmojiAdapter emjItemAdapter;
    EmojiAdapter emjItemAdapterFast;

    /**
     * Dismisses the dialog, drops the callback so the caller is no longer referenced, and removes
     * any queued keyboard runnables so none of them runs after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myDialog != null) {
            myDialog.dismiss();
        }
        myDialog = null;

        if (callback != null) {
            callback = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private DismissCallback onDismissListener;

    public interface DismissCallback {
        void onDismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSoftkeyboard();
                }
            }, 100);
        }
        if (onDismissListener != null) onDismissListener.onDismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the host pauses, so it does not stay up over another
        // screen.
        ResourceUtils.hideSoftInput(getActivity(), editText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Showing the keyboard 100 ms after resume gives the dialog window time to appear and take
        // focus first.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboard(editText);
                }
            }, 100);
        }
    }

    /**
     * Optional; onDismiss calls the listener only when one is set.
     */
    public void setOnDismissListener(DismissCallback onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

}
