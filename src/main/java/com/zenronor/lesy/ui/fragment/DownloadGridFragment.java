/*
 * Shows the stored recent movies from MovieDownloadManager3 in a three-column grid, with a select
 * mode for deleting several at once. ButterKnife binds the views in onCreateView.
 * onActivityCreated then calls initview to wire the grid, adapter and listeners, and loadData to
 * fill the grid by copying the manager's recent list into dataList. The adapter items' isSelect
 * flags and the select-all label are kept in step by the select-all click, the adapter's select
 * callback and setSelect. A delete removes the selected items through the manager, then either
 * finishes the host activity when none remain or reloads the grid.
 */
package com.zenronor.lesy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenronor.lesy.R;
import com.zenronor.lesy.data.bean.RecentMovieItem;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.base.BaseFragment;
import com.zenronor.lesy.ui.adapter.CachedVideoAdapter;
import com.zenronor.lesy.util.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class DownloadGridFragment extends BaseFragment {
    /**
     * Handle returned by ButterKnife.bind. onDestroyView releases it and sets it to null, which
     * clears the bound view fields along with the view.
     */
    Unbinder unBind;
    @BindView(R.id.dioF)
    RecyclerView rcyv;
    @BindView(R.id.dKpq)
    View ly_progress;
    @BindView(R.id.dEOB)
    Button btnRetry;
    @BindView(R.id.dGpf)
    TextView tv_select_all;
    @BindView(R.id.dbYW)
    TextView tv_delete;
    @BindView(R.id.djLL)
    LinearLayout ly_button;

    /**
     * The one list instance given to the adapter. loadData clears and refills it rather than
     * replacing it.
     */
    private List<RecentMovieItem> dataList;
    private int page = 1;
    private int pagesize = 30;

    /**
     * Needs the bound views, so it runs from onActivityCreated, after onCreateView has bound them.
     */
    private void initview() {
        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
        tv_delete.setText(LanguageManager.getInstance().getStringById(661));
        dataList = new ArrayList<>();
        rcyv.setFocusableInTouchMode(false);
        rcyv.setFocusable(false);
        rcyv.setHasFixedSize(true);
        rcyv.setNestedScrollingEnabled(false);
        // Keeps up to 300 off-screen item views cached instead of sending them to the shared pool.
        rcyv.setItemViewCacheSize(300);
        rcyv.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(mActivity, 3);
        rcyv.setLayoutManager(manager);
        videoAdapter = new CachedVideoAdapter(mActivity);
        rcyv.setAdapter(videoAdapter);

        // Only a true flag from the adapter triggers a recount. Text 540 is shown while any item
        // is unselected, and 246 once every item is selected, the same pair the select-all click
        // uses. A false flag, or a null or empty list, leaves the label as it is.
        videoAdapter.setClickCallBack(new CachedVideoAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(boolean isSelectAll) {
                if (isSelectAll) {
                    List<RecentMovieItem> items = videoAdapter.getDatas();
                    if (items != null && items.size() > 0) {
                        boolean hasUnselect = false;
                        for (RecentMovieItem item : items) {
                            if (!item.isSelect) {
                                hasUnselect = true;
                            }
                        }
                        if (hasUnselect) {
                            tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
                        } else {
                            tv_select_all.setText(LanguageManager.getInstance().getStringById(246));
                        }
                    }
                }
            }
        });

        // Toggles the selection. If any item is unselected, every item is selected and the label
        // becomes 246; otherwise every item is cleared and the label goes back to 540. For
        // example, 3 items with 1 selected become 3 selected. A null or empty list does nothing.
        tv_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RecentMovieItem> items = videoAdapter.getDatas();
                if (items != null && items.size() > 0) {
                    boolean hasUnselect = false;
                    for (RecentMovieItem item : items) {
                        if (!item.isSelect) {
                            hasUnselect = true;
                        }
                    }
                    if (hasUnselect) {
                        for (RecentMovieItem item : items) {
                            item.isSelect = true;
                        }
                        // A full redraw is used because every cell's flag may have changed.
                        videoAdapter.notifyDataSetChanged();
                        tv_select_all.setText(LanguageManager.getInstance().getStringById(246));
                    } else {
                        for (RecentMovieItem item : items) {
                            item.isSelect = false;
                        }
                        videoAdapter.notifyDataSetChanged();
                        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
                    }
                }
            }
        });

        // Gathers the selected items in adapter order and passes them to deleteRecent with true.
        // With nothing selected it still calls deleteRecent, with an empty list.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RecentMovieItem> items = videoAdapter.getDatas();
                if (items != null && items.size() > 0) {
                    ArrayList<RecentMovieItem> list = new ArrayList<>();
                    for (RecentMovieItem item : items) {
                        if (item.isSelect) {
                            list.add(item);
                        }
                    }
                    MovieDownloadManager3.getInstance().deleteRecent(list, true);
                }
                // Checks the manager's list after the delete, not the adapter's, so the choice
                // reflects what is still stored. With zero left the host activity is finished;
                // otherwise the grid is rebuilt.
                if (MovieDownloadManager3.getInstance().getRecentMovies().size() < 1) {
                    getActivity().finish();
                } else {
                    loadData();
                }
            }
        });
    }


    private CachedVideoAdapter videoAdapter;

    /**
     * Copies every recent movie from the manager at once; page and pagesize are not read here.
     */
    private void loadData() {
        dataList.clear();
        dataList.addAll(MovieDownloadManager3.getInstance().getRecentMovies());
        setDataNotify();
    }

    /**
     * Stores param1 in the arguments under the key "param".
     */
    public static DownloadGridFragment newInstance(String param1) {
        DownloadGridFragment fragment = new DownloadGridFragment();
        Bundle args = new Bundle();
        args.putString("param", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Gives the adapter the same dataList instance each time, then redraws every cell.
     */
    private void setDataNotify() {
        videoAdapter.setDatas(dataList);
        videoAdapter.notifyDataSetChanged();
    }


    /**
     * initview must run first because it creates dataList and videoAdapter, which loadData uses.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        loadData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.t20palettes_article, container, false);
        // The binding is undone in onDestroyView.
        unBind = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset keep unbind from running twice, since a second call on the
        // binding throws IllegalStateException.
        if (unBind != null) {
            unBind.unbind();
            unBind = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setViewText() {

    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Bound through the ButterKnife binding to the retry button. Resets page to 1 and reloads
     * everything from the manager.
     */
    @OnClick(R.id.dEOB)
    public void retryClick() {
        page = 1;
        loadData();
    }


    /**
     * Switches select mode on or off. The adapter is told the mode, every item's flag is cleared,
     * the label is reset to 540, and the button bar is visible only while selectType is true. For
     * example, setSelect(false) after two items were picked clears both flags and hides the bar.
     */
    public void setSelect(boolean selectType) {
        List<RecentMovieItem> items = videoAdapter.getDatas();
        videoAdapter.setSelectType(selectType);
        if (items != null && items.size() > 0) {
            for (RecentMovieItem item : items) {
                item.isSelect = false;
            }
            videoAdapter.notifyDataSetChanged();
        }
        tv_select_all.setText(LanguageManager.getInstance().getStringById(540));
        if (selectType) {
            ly_button.setVisibility(View.VISIBLE);
        } else {
            ly_button.setVisibility(View.GONE);
        }
    }
}
