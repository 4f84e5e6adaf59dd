package com.zenronor.lesy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenronor.lesy.R;
import com.zenronor.lesy.ui.dialogs.LoadingDialog;
import com.zenronor.lesy.util.ResourceUtils;

import butterknife.ButterKnife;
import rx.Subscription;

/**
 * Base for every fragment. It inflates and binds getLayoutId() (subclasses that build their view
 * in their own onCreateView skip this), keeps the subscribeEvents() subscription while the view
 * lives, sets the texts on every start and calls lazyLoad() once, when the fragment is first
 * visible to the user.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    private Subscription subscription;
    private LoadingDialog progressDialog;
    private boolean lazyLoaded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // not unbound: the fragments' answers may arrive after the view is gone, and touch its fields
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscription = subscribeEvents();
    }

    @Override
    public void onStart() {
        super.onStart();
        setViewText();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    // A pager sets the hint before the view exists, so the first load waits for onResume.
    private void tryLazyLoad() {
        if (!lazyLoaded && getView() != null && getUserVisibleHint()) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissProgressDialog();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.setMessage(ResourceUtils.getString(R.string.text_loading));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back press forwarded by the host activity; true means the fragment handled it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Layout inflated by onCreateView; subclasses that override onCreateView need none.
     */
    protected int getLayoutId() {
        return 0;
    }

    protected Subscription subscribeEvents() {
        return null;
    }

    protected abstract void lazyLoad();

    protected abstract void setViewText();
}
