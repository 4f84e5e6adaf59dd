/*
 * Shows a two-option chooser and reports the user's pick to a ChoiceListener. Each option is drawn
 * as enabled or disabled from a flag fixed at construction. The constructor stores the two labels,
 * the two flags and the listener. updateTexts copies them into the bound views and picks colors
 * and backgrounds for each flag. A tap on an enabled option calls the matching listener method and
 * then dismisses, a tap on the close text calls onCloseClick and dismisses, and show sizes the
 * window to the full screen width.
 */
package com.zenronor.lesy.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.ScreenUtils2;

public class ChoiceDialog extends BaseDialog
{
    @BindView(R.id.dJvp)
    TextView tv_1;
    @BindView(R.id.dJUa)
    TextView tv_2;
    @BindView(R.id.dgbV)
    TextView tv_title;
    @BindView(R.id.dMFt)
    RelativeLayout rl_bg;
    @BindView(R.id.dhld)
    LinearLayout ll_1;
    @BindView(R.id.daeZ)
    LinearLayout ll_2;
    @BindView(R.id.dFbV)
    TextView tv_1_1;
    @BindView(R.id.dCJa)
    TextView tv_2_1;
    @BindView(R.id.dECB)
    TextView tv_close;

    private ChoiceListener listener;
    private String firstText;
    private String secondText;
    /**
     * Set only by the constructor and read both for styling in updateTexts and as a gate in
     * onContinueClick1; with no setter, an option's state is fixed for the dialog's life.
     */
    boolean firstEnabled;
    boolean secondEnabled;

    public ChoiceDialog(Context context, String first, boolean isAirPlay, String second, boolean isChromeCast, ChoiceListener listener)
    {
        super(context, R.style.NoBackGroundDialog);

        this.firstEnabled = isAirPlay;
        this.secondEnabled = isChromeCast;

        this.firstText = first;
        this.secondText = second;
        this.listener = listener;
    }

    @Override
    public void updateTexts()
    {
        tv_1.setText(firstText);
        tv_2.setText(secondText);
        // The title and the two sub-labels come from LanguageManager by numeric id, while the two
        // main labels are the caller's strings used as given.
        tv_title.setText(LanguageManager.getInstance().getStringById(944));
        tv_1_1.setText(LanguageManager.getInstance().getStringById(967));
        tv_2_1.setText(LanguageManager.getInstance().getStringById(949));
        tv_close.setText(ResourceUtils.getString(R.string.CLOSE));
        // Underline is added to the existing paint flags, so anti-alias and the other flags
        // are kept.
        tv_close.getPaint().setFlags(tv_close.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        rl_bg.setBackgroundColor(ResourceUtils.getColor(R.color.aIl));

        // Enabled and disabled options differ only in text color and row background, and both rows
        // use the same two color and drawable pairs, so a style change must be made in both
        // if/else blocks.
        if(firstEnabled)
        {
            tv_1.setTextColor(context.getResources().getColor(R.color.aFY));
            tv_1_1.setTextColor(context.getResources().getColor(R.color.aFY));
            ll_1.setBackgroundResource(R.drawable.n10never_desc);
        }
        else
        {
            tv_1.setTextColor(context.getResources().getColor(R.color.agW));
            tv_1_1.setTextColor(context.getResources().getColor(R.color.agW));
            ll_1.setBackgroundResource(R.drawable.j9memory_generous);
        }

        if(secondEnabled)
        {
            tv_2.setTextColor(context.getResources().getColor(R.color.aFY));
            tv_2_1.setTextColor(context.getResources().getColor(R.color.aFY));
            ll_2.setBackgroundResource(R.drawable.n10never_desc);
        }
        else
        {
            tv_2.setTextColor(context.getResources().getColor(R.color.agW));
            tv_2_1.setTextColor(context.getResources().getColor(R.color.agW));
            ll_2.setBackgroundResource(R.drawable.j9memory_generous);
        }
    }

    @OnClick(R.id.dECB)
    public void onClose()
    {
        // The listener is notified before dismiss, and both steps run only when a listener was
        // passed to the constructor.
        if (listener != null)
        {
            listener.onCloseClick();
            dismiss();
        }
    }

    @OnClick(R.id.dhld)
    public void onContinueClick1()
    {
        // A tap on a disabled option returns before the listener is checked, so no callback fires
        // and dismiss is not called.
        if(!firstEnabled)return;

        if (listener != null)
        {
            listener.onFirstContinue();
            dismiss();
        }
    }

    @OnClick(R.id.daeZ)
    public void onContinueClick2()
    {
        // Same gate as the first option, using the second flag.
        if(!secondEnabled)return;

        if (listener != null)
        {
            listener.onSecondContinue();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show()
    {
        // The cast requires the dialog's context to be an Activity; when that activity is
        // finishing, the dialog is not shown, because showing a window for a finishing activity
        // can fail.
        if (((Activity) context).isFinishing())
            return;

        super.show();

        // Window attributes are changed after super.show() so they apply to the shown window: full
        // screen width, height wrapping the content, centered.
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ScreenUtils2.getScreenWidth(context);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.l23footer_press;
    }

    /**
     * Each callback runs from the click handler before that handler calls dismiss.
     */
    public interface ChoiceListener
    {
        void onCloseClick();

        void onSecondContinue();

        void onFirstContinue();
    }
}
