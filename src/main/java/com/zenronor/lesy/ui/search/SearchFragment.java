/*
 * Turns a text field and a search button into a search entry screen. Each edit, the keyboard's
 * search action and the button tap pass the current text to SubscriptionManager's
 * checkDownloadResolution. When that check returns true, the host activity gets a
 * MainActivity.Refresh_UI broadcast with showtype 2 instead of a search. Otherwise the search
 * action and the button open SearchResultActivity with the text in the "word" extra, while a plain
 * edit does nothing more. All three listeners are attached once, from onActivityCreated.
 */
package com.zenronor.lesy.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.manager.subscription.SubscriptionManager;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.activity.MainActivity;
import com.zenronor.lesy.util.ResourceUtils;

public class SearchFragment extends BaseFragment {
    /**
     * Takes no arguments, so the fragment carries no setup bundle.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    /**
     * Set by SearchFragment_ViewBinding and set back to null on unbind, so it is only usable
     * between those two calls.
     */
    @BindView(R.id.dNJr)
    EditText ed_text;
    @BindView(R.id.dnpD)
    TextView tv_search;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, so matching text triggers the broadcast as soon as
                // it is typed, with no search key needed. For example, typing three characters one
                // at a time runs the check three times. Text that does not match is ignored here.
                if (SubscriptionManager.getInstance().checkDownloadResolution(s.toString(), getActivity())) {
                    // getActivity() returns null once the fragment is detached, and the broadcast
                    // is then skipped.
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        intent.putExtra("showtype", 2);
                        getActivity().sendBroadcast(intent);
                    }
                }
            }
        });
        ed_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. Any other action still reaches the return
                // below and is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // If the check is true but the fragment has no activity, control goes to the
                    // else branch.
                    if (SubscriptionManager.getInstance().checkDownloadResolution(v.getText().toString(), getActivity())
                            && getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction(MainActivity.Refresh_UI);
                        intent.putExtra("showtype", 2);
                        getActivity().sendBroadcast(intent);
                    } else {
                        // The text is passed exactly as entered, including empty input.
                        Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                        intent.putExtra("word", v.getText().toString());
                        getActivity().startActivity(intent);
                    }
                }
                // Returning true marks every editor action as consumed, so the keyboard's default
                // handling of it does not run.
                return true;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This makes the same decision as the search action, but reads the text from
                // ed_text rather than from the event's view.
                if (SubscriptionManager.getInstance().checkDownloadResolution(ed_text.getText().toString(), getActivity())
                        && getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setAction(MainActivity.Refresh_UI);
                    intent.putExtra("showtype", 2);
                    getActivity().sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("word", ed_text.getText().toString());
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void setViewText() {
        // The hint and label are set in code through ResourceUtils instead of being fixed in the
        // layout.
        ed_text.setHint(ResourceUtils.getString(R.string.MSearch_code_here_for_more));
        tv_search.setText(ResourceUtils.getString(R.string.MSearch));
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain views with ids dNJr and dnpD, or binding fails.
        return R.layout.o21font_hateful;
    }

}
