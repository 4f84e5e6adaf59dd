/*
 * Hosts one fragment picked by an integer page value and shows a title bar above it. onCreate
 * makes the status bar transparent before super.onCreate, then init resolves the page value and
 * initFromIntent maps it through FeedbackPage to a fragment class, builds the fragment, applies
 * the optional args bundle (back-button flag and title) and puts the fragment in the container.
 * The fragment is held through a weak reference, and activity results, permission results, resume
 * and back presses are passed on to it. The bell icon is made visible only when the shown fragment
 * is a FeedbackFragment and feedback entries are stored; tapping it opens this activity again on
 * the feedback list page.
 */
package com.zenronor.lesy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.mvc.activity.BaseActivity;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.data.bean.FeedbackEntity;
import com.zenronor.lesy.data.db.LiteOrmHelper;
import com.zenronor.lesy.ui.fragment.FeedbackFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PageContainerActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";
    /**
     * The string value differs from the constant's name, so callers must use the constant; it is
     * read from the args bundle, not from the intent's own extras.
     */
    public static final String BUNDLE_HAS_BACK_BUTTON = "BUNDLE_KEY_BACK_KEY";
    public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";

    @BindView(R.id.dDna)
    Toolbar toolbar;
    @BindView(R.id.dIrZ)
    TextView tv_title;
    @BindView(R.id.dFfQ)
    ImageView iv_bell;

    /**
     * -1 means "not set": a subclass may assign a page before init runs, otherwise init and
     * pageName read it from the intent.
     */
    protected int mPageValue = -1;
    protected int mAlbumType;

    /**
     * Held weakly, so the forwarding methods below check get() for null before using it.
     */
    protected WeakReference<Fragment> mFragment;
    private static final String TAG = "FLAG_TAG";
    /**
     * Starts true and only an args bundle carrying false for BUNDLE_HAS_BACK_BUTTON turns it off.
     */
    private boolean hasBackButton = true;
    private String title = null;

    @OnClick(R.id.dFfQ)
    public void goFeedBackList() {
        gotoFeedbackList(this);
    }

    /**
     * Static so any Context can open the list; called from the bell click, it stacks a new
     * instance of this activity.
     */
    public static void gotoFeedbackList(Context context) {
        Intent intent = new Intent(context, PageContainerActivity.class);
        intent.putExtra(BUNDLE_KEY_PAGE, FeedbackPage.FEEDBACK_LIST.getValue());
        context.startActivity(intent);
    }

    /**
     * True when the LiteOrm query returns at least one FeedbackEntity; a null or empty result
     * gives false.
     */
    private boolean isHaveMsg() {

        ArrayList<FeedbackEntity> feedbackEntities =
                LiteOrmHelper.getInstance().query(FeedbackEntity.class);
        if (feedbackEntities == null || feedbackEntities.size() <= 0) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    protected void setViewText() {

    }

    /**
     * Every fragment other than FeedbackFragment hides the bell, whatever is stored.
     */
    private void showBellIcon(Fragment fragment) {
        if (fragment instanceof FeedbackFragment) {
            if (isHaveMsg()) {
                iv_bell.setVisibility(View.VISIBLE);
            } else {
                iv_bell.setVisibility(View.GONE);
            }
        } else {
            iv_bell.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.g21navi_regain;
    }


    protected void init(Bundle savedInstanceState) {

        // An intent without the extra yields page value 0, which is then looked up like any other
        // value.
        if (mPageValue == -1) {
            // if not changed by subClass, then try intent
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }


        initFromIntent(mPageValue, getIntent());
    }

    protected void initFromIntent(int pageValue, Intent intent) {

        if (intent == null) {
            throw new RuntimeException("you must provide a page info to display");
        }

        //find fragment by param
        FeedbackPage targetPage = FeedbackPage.getPageByValue(pageValue);
        if (targetPage == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }

        Fragment fragmentToShow;
        try {
            // newInstance needs an accessible no-arg constructor; any exception in this block,
            // including while reading args or committing, is rethrown as IllegalArgumentException
            // naming the page value.
            fragmentToShow = (Fragment) targetPage.getClz().newInstance();
            showBellIcon(fragmentToShow);
            // The same bundle both configures this activity and becomes the fragment's arguments.
            Bundle args = intent.getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                // modify hasBackButton from args
                hasBackButton = args.getBoolean(BUNDLE_HAS_BACK_BUTTON, true);
                title = args.getString(BUNDLE_KEY_TITLE, null);
                fragmentToShow.setArguments(args);
            }
            //show fragment
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // replace removes whatever fragment already sits in the container, so running this
            // again swaps the page instead of adding to it.
            ft.replace(R.id.dezx, fragmentToShow, TAG);
            // Commits even after state has been saved, at the cost that the transaction may not
            // survive a state restore.
            ft.commitAllowingStateLoss();

            mFragment = new WeakReference<>(fragmentToShow);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("generate fragment error. by value:" + pageValue);
        }

        //show title
        setupSupportActionBar(toolbar);
        // With a back button the toolbar's own title is blanked and tv_title shows the args title,
        // or pageName() when no title was given; without one the whole action bar is hidden.
        if (hasBackButton) {

            getSupportActionBar().setTitle("");
            tv_title.setTextSize(16);
            tv_title.setText(title == null ?
                    pageName() : title);
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mFragment && null != mFragment.get()) {
            mFragment.get().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a BaseFragment gets first say: if its onBackPressed returns true it has handled the
        // press, otherwise the default back handling runs.
        if (null != mFragment && null != mFragment.get() &&
                mFragment.get() instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) mFragment.get();
            if (fragment != null) {
                if (!fragment.onBackPressed()) {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate, because window features have to be requested before any
        // content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // These status-bar calls exist only from API 21 on, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // clear the translucent status flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // lay out content behind the status bar
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // set statusbar color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = mFragment.get();
        if (null != fragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        // The fragment's onResume is called directly, ahead of the activity's own super.onResume.
        if (null != mFragment && null != mFragment.get()) {
            mFragment.get().onResume();
        }
        super.onResume();
    }

    @Override
    protected String pageName() {
        // Resolves the page value the same way init does, so the title works even if this runs
        // first.
        if (mPageValue == -1) {
            // if not changed by subClass, then try intent
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        FeedbackPage targetPage = FeedbackPage.getPageByValue(mPageValue);
        // An empty title is turned into null instead of "".
        if (TextUtils.isEmpty(targetPage.getTitle())) {
            return null;
        }
        return targetPage.getTitle();
    }
}
