/*
 * Drives the settings screen: it shows either a login prompt or the signed-in user's avatar and
 * name, and routes row taps to feedback, about, profile, store, share, cache-clearing and sign-out
 * actions. The view fields are bound from outside, and every bound click arrives in onAction,
 * which branches on the view id. onViewCreated stores the activity and re-finds three views before
 * any click can use them. onResume refreshes the login-dependent views through setLoginStateUI,
 * which the sign-out dialog also calls after logging out. An RxBus subscription keeps the header
 * bitmap from each UserInfoEvent.
 */
package com.zenronor.lesy.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenronor.lesy.R;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.DataSource;
import com.zenronor.lesy.data.event.UserInfoEvent;
import com.zenronor.lesy.mvc.model.UserInfo;
import com.zenronor.lesy.ui.activity.PageContainerActivity;
import com.zenronor.lesy.ui.activity.FeedbackPage;
import com.zenronor.lesy.ui.dialogs.DownloadSelectDialog;
import com.zenronor.lesy.ui.dialogs.DownloadModeDialog;
import com.zenronor.lesy.ui.popwindow.SharePopup;
import com.zenronor.lesy.ui.widget.QuickSwitchView;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.util.IntentHelper;
import com.zenronor.lesy.util.ResourceUtils;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.ExoCacheUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.view.AvatarImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingsFragment extends BaseFragment {

	@BindView(R.id.dCQx)
	TextView tv_sign_out;
	@BindView(R.id.dhlq)
	View view_down_dot;
	@BindView(R.id.dLAC)
	View ly_ads_isshow;
	@BindView(R.id.dddL)
	TextView tv_power_bg;
	private boolean isOnResume;
	/**
	 * Activity captured in onViewCreated; the profile and share actions call methods on it.
	 */
	private FragmentActivity context;
	@BindView(R.id.dEcR)
	AvatarImageView civ_user_head;
	Dialog dialog;
	@BindView(R.id.dhku)
	LinearLayout ll_login;
	@BindView(R.id.djAO)
	TextView tv_user_name;
	@BindView(R.id.dFiB)
	TextView tv_login;
	@BindView(R.id.dnpD)
	TextView tv_search;
	@BindView(R.id.dFvg)
	TextView tv_pro;
	/**
	 * Last header bitmap received from a UserInfoEvent on the bus.
	 */
	private Bitmap chooseHeader;
	@BindView(R.id.daeD)
	RelativeLayout rl_pro_info;
	@BindView(R.id.diuc)
	SwitchCompat mSwitchActivate;
	@BindView(R.id.djpM)
	QuickSwitchView switchQuick;
	@BindView(R.id.dbXB)
	RelativeLayout rl_share;
	@BindView(R.id.dElg)
	RelativeLayout rl_quick;
	@BindView(R.id.dkKd)
	RelativeLayout rl_guide_widget;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		isOnResume = true;
		setLoginStateUI();
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// context has to be set here before any click, since the profile and share cases of
		// onAction use it.
		context = getActivity();
		initView(view);

	}

	/**
	 * Re-finds three views by the same ids used for binding, and hides the ads row every time the
	 * view is created.
	 */
	private void initView(View v) {
		ll_login = v.findViewById(R.id.dhku);
		tv_login = v.findViewById(R.id.dFiB);
		tv_sign_out = v.findViewById(R.id.dCQx);
		ly_ads_isshow.setVisibility((View.GONE));
	}


	/**
	 * True exactly when DataSource.isDowbload() is false; the feedback row uses this to choose
	 * between two pages.
	 */
	private boolean isExamine() {

		if (!DataSource.isDowbload()) {
			return true;
		}

		return false;
	}

	@OnClick({R.id.dCQx, R.id.dgPT, R.id.dFRf, R.id.dFiB,
			R.id.dLGZ, R.id.dbak, R.id.daeD, R.id.dlAc, R.id.dBdA, R.id.dbXB,
			R.id.diuc,R.id.dcrN,R.id.dkKd})
	public void onAction(View v) {
		// Dispatches on the clicked view's id; the two cache ids share one branch.
		switch (v.getId()) {
			case R.id.dkKd:
				IntentHelper.openWelcome(getActivity());
				break;

			case R.id.dcrN:
				AnalyticsLogger.ignoreStringM("4");
				gotoDetail(FeedbackPage.ABOUT);
				break;
			case R.id.dFiB:
				AnalyticsLogger.ignoreStringM("10");
				IntentHelper.openMessage(getActivity(), "2");
				break;

			case R.id.dCQx:
				AnalyticsLogger.ignoreStringM("7");
				DownloadModeDialog dialog = new DownloadModeDialog(
						getActivity());
				// The dialog's result value and data are ignored: any result logs the user out
				// with SessionManager2.logout(true) and then refreshes the login views.
				dialog.setListener(new DownloadModeDialog.ResultListener() {
					@Override
					public void onResult(int result, Object data) {
						SessionManager2.logout(true);
						setLoginStateUI();
					}
				});
				dialog.show();

				break;
			case R.id.dFRf:
				AnalyticsLogger.ignoreStringM("6");
				// While DataSource.isDowbload() is false the plain feedback page opens; otherwise
				// the FAQ page opens.
				if (isExamine()) {
					gotoDetail(FeedbackPage.FEEDBACK);
				} else {
					gotoDetailNew(FeedbackPage.FEEDBACK_FAQ);
				}

				break;
			case R.id.daeD:
				Intent intentInfo = new Intent(getActivity(),
						PageContainerActivity.class);
				intentInfo.putExtra("BUNDLE_KEY_PAGE",
						FeedbackPage.PROFILE.getValue());
				context.startActivity(intentInfo);
				if (SessionManager2.isLoggedIn()) {
					AnalyticsLogger.ignoreStringM("20");
				} else {
					AnalyticsLogger.ignoreStringM("20");
				}

				break;
			case R.id.diuc:
				// Copies the switch state into the shared DataSource.playBackground flag; a
				// SwitchCompat toggles before its click listener runs, so isChecked already holds
				// the new value.
				DataSource.playBackground = mSwitchActivate.isChecked();
				break;
			case R.id.dlAc:
				gotoGP();
				AnalyticsLogger.ignoreStringM("2");
				break;
			case R.id.dbXB:
				// The popup gets a store link built from this app's package name.
				new SharePopup(getActivity(), "Share",
						"https://play.google.com/store/apps/details?id="
								+ context.getPackageName());
				break;
			case R.id.dLGZ:
			case R.id.dbak:
				showClearCacheDialog();
				AnalyticsLogger.ignoreStringM("19");
				break;
		}
	}

	/**
	 * The cache is cleared through ExoCacheUtil only when the user confirms with onYes, followed
	 * by a success toast; closing the dialog does nothing.
	 */
	private void showClearCacheDialog() {
		DownloadSelectDialog dialog = new DownloadSelectDialog(getContext());
		dialog.setListener(new DownloadSelectDialog.ClickListener() {
			@Override
			public void onYes() {
				ExoCacheUtil.clearCache();
				ToastUtils.show(getContext(), ResourceUtils.getString(R.string.setting_delete_success));
			}

			@Override
			public void onClose() {

			}
		});

		if(!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Opens the store listing for this package through any app that handles the https link.
	 */
	private void gotoGP() {
		String packageName = getContext().getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
				+ packageName));
		startActivity(intent);
	}

	/**
	 * Opens PageContainerActivity, which reads the page from the extra "BUNDLE_KEY_PAGE".
	 */
	private void gotoDetail(FeedbackPage pageType) {
		Intent intent = new Intent(getActivity(),
				PageContainerActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE",
				pageType.getValue());
		getActivity().startActivity(intent);
	}

	/**
	 * Does the same as gotoDetail; the feedback row uses it for the FAQ page.
	 */
	private void gotoDetailNew(FeedbackPage pageType) {
		Intent intent = new Intent(getActivity(),
				PageContainerActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE",
				pageType.getValue());
		getActivity().startActivity(intent);
	}

	/**
	 * Returns early while the fragment is not added, and does nothing while ll_login or
	 * tv_sign_out is null, for example before binding or after unbind.
	 */
	public void setLoginStateUI() {
		if (!isAdded()) {
			return;
		}
		if (ll_login != null && tv_sign_out != null) {
			if (!DataSource.isDowbload()) {
				rl_guide_widget.setVisibility(View.GONE);
			}
			rl_quick.setVisibility(View.VISIBLE);
			// Signed in: the avatar loads from userInfo.user_face with a placeholder drawable, the
			// login row hides, and the sign-out and profile rows show with the user name; signed
			// out reverses those three rows.
			if (SessionManager2.isLoggedIn()) {
				UserInfo userInfo = SessionManager2.getPersonalInfo();
				ImageLoader.loadImage(mActivity, civ_user_head,
						userInfo.user_face, R.drawable.y23betrayed_back);
				ll_login.setVisibility((View.GONE));
				tv_sign_out.setVisibility((View.VISIBLE));
				rl_pro_info.setVisibility((View.VISIBLE));
				tv_user_name.setText(userInfo.user_name);
			} else {
				ll_login.setVisibility((View.VISIBLE));
				tv_sign_out.setVisibility((View.GONE));
				rl_pro_info.setVisibility((View.GONE));
			}

				rl_quick.setVisibility(View.GONE);

		}
	}

	@Override
	protected void setViewText() {
		// Five labels are filled from LanguageManager by numeric string id.
		tv_power_bg.setText(LanguageManager.getInstance().getStringById(609));
		tv_sign_out.setText(LanguageManager.getInstance().getStringById(333));
		tv_pro.setText(LanguageManager.getInstance().getStringById(492));
		tv_login.setText(LanguageManager.getInstance().getStringById(231));
		tv_search.setText(LanguageManager.getInstance().getStringById(274));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.b5point_finished;
	}

	@Override
	protected Subscription subscribeEvents() {
		// Observes every RxBus event on the main thread; of the shown cases, only a UserInfoEvent
		// changes state, by saving its header bitmap.
		return RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread())
				.doOnNext(new Action1<Object>() {
					@Override
					public void call(Object event) {

						if (event.equals("islogin")) {

						} else if (event instanceof UserInfoEvent) {
							chooseHeader = ((UserInfoEvent) event)
									.getUserHeader();
						}
					}
				}).subscribe(RxBus.defaultSubscriber());
	}

}
