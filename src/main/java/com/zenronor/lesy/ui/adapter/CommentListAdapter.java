/*
 * Binds reply-message rows into a list, each showing an avatar (an image, or the first letter of
 * the name), the sender, the time, a title, the content and the current user's own text. Rows can
 * be replied to, opened, long-pressed for delete, or selected with checkboxes in edit mode.
 * Selection lives in two structures updated together by setCheckAlls and by each checkbox toggle:
 * isCheckMap maps row position to checked state, and checkedResources holds the checked beans.
 * Replying opens an input dialog whose draft survives reopening for the same comment, and the
 * reply is posted through ApiService.
 */
package com.zenronor.lesy.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.data.bean.Notice;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.ui.popwindow.comment.ReplyInputDialog;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.zenronor.lesy.util.ClickThrottle;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.AnalyticsLogger;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.TextSpanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListAdapter extends BaseAdapter<Notice.DataBean> {
    /**
     * When true, convert shows each row's checkbox; otherwise the checkbox is GONE.
     */
    private boolean isEditAll;
    /**
     * The same list handed to the base adapter; setCheckAlls walks it to build the selection.
     */
    private List<Notice.DataBean> data;
    /**
     * Row position to checked state; a position with no key binds as unchecked.
     */
    private Map<Integer,Boolean> isCheckMap = new HashMap<>();
    /**
     * Beans currently checked; toggles test contains first, so a bean is never added twice.
     */
    private List<Notice.DataBean> checkedResources = new ArrayList<>();
    FragmentActivity mContext;
    /**
     * The draft reply text and, below, the id of the comment it belongs to, both kept across
     * dialog openings.
     */
    String currentTxt;
    String currentBeanId;

    public CommentListAdapter(FragmentActivity context, List<Notice.DataBean> data) {
        super(context, R.layout.l4size_newest, data);
        this.mContext = context;
        this.data = data;
    }


    /**
     * Example of the draft rule: typing "hi" for comment A, closing, then reopening A shows "hi";
     * opening comment B instead starts from "".
     */
    private void showReplyEditPop(Notice.DataBean bean) {
        AnalyticsLogger.sendSingleValueEvent("2");
        // Keep the unsent draft only when replying to the same comment again
        if (!TextUtils.equals(bean.getId(),currentBeanId)) {
            currentTxt = "";
        }
        currentBeanId = bean.getId();
        // onInputChanged writes every edit back to currentTxt, so the draft is up to date whenever
        // the dialog closes.
        ReplyInputDialog dialog = new ReplyInputDialog(LanguageManager.getInstance().getStringById(1258), currentTxt, new ReplyInputDialog.InputCallback() {
            @Override
            public void onInputChanged(String text) {
                currentTxt = text;
            }

            @Override
            public void onSubmit(String content) {
                submitComment(bean, content);
            }
        });
        dialog.show(mContext.getSupportFragmentManager(), "input");
    }

    /**
     * Most fields come from the replied-to bean, plus the current user's uid and name; success
     * shows a long toast, failure the error message.
     */
    private void submitComment(Notice.DataBean bean, String content) {
        AnalyticsLogger.sendSingleValueEvent("3");
        ApiService.postReply352(bean.getA_type(), SessionManager2.getUid(), bean.getV_id(), content, bean.getRoot_id(), bean.getUid(), SessionManager2.getPersonalInfo().user_name, bean.getId(), bean.getUname(), bean.getSid(),bean.getTid(), new ResultCallback() {
            @Override
            public void onSuccess(int code, String response) {
                ToastUtils.showLong("Replay Sent");
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.showLong(errorMsg);
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see later selection changes.
     */
    public List<Notice.DataBean> getCheckedResources(){
        return checkedResources;
    }

    /**
     * Checking all stores true for every index 0..size-1 and copies every bean; clearing stores
     * false for every index and empties the list. Example: with 3 items, true gives {0:true,
     * 1:true, 2:true}.
     */
    public void setCheckAlls(boolean checkAll){
        if(checkAll){
            checkedResources.clear();
            checkedResources.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, true);
            }
        }else {
            checkedResources.clear();
            for (int i = 0; i < data.size(); i++) {
                isCheckMap.put(i, false);
            }
        }
        // Rebinding makes the visible checkboxes show the new states.
        notifyDataSetChanged();
    }

    /**
     * Takes a row that is being deleted out of the selection: its bean leaves checkedResources,
     * and the checked states of the rows below it move up one position, as the rows will.
     */
    void removeRow(Notice.DataBean bean, int position) {
        checkedResources.remove(bean);
        Map<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : isCheckMap.entrySet()) {
            if (entry.getKey() != position) {
                shifted.put(entry.getKey() > position ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
            }
        }
        isCheckMap = shifted;
    }

    /**
     * Rebinds every row so checkboxes appear or disappear at once.
     */
    public void setEditAll(boolean editAll) {
        isEditAll = editAll;
        notifyDataSetChanged();
    }

    /**
     * Row callbacks: after any checkbox toggle, on a throttled row tap, and when delete is picked
     * from the long-press menu.
     */
    public interface ItemClickListener{
        void checkItemOnClickListener();
        void itemOnClickListener(Notice.DataBean bean, int position);
        void deleteItem(Notice.DataBean bean, int position);
    }

    ItemClickListener iItemOnClickListener;

    public void setItemOnClickListener(ItemClickListener listener){
        iItemOnClickListener = listener;
    }



    @Override
    public void convert(ViewHolder holder, Notice.DataBean bean, int position) {
        TextView pic = holder.getView(R.id.dFlE);
        ImageView icon = holder.getView(R.id.dKmM);
        if(TextUtils.isEmpty(bean.getCover())) {
            pic.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
            String txt = "";
            if (!TextUtils.isEmpty(bean.getUname())) {
                txt = bean.getUname().substring(0, 1);
            }
            pic.setText(txt);
        }else {
            pic.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, icon, bean.getCover(), R.drawable.y23betrayed_back);
        }
        TextView nick = holder.getView(R.id.dKka);
        nick.setText(bean.getUname());
        TextView date = holder.getView(R.id.dFRt);
        if(!TextUtils.isEmpty(bean.getDate())){
            // The date is seconds as a decimal string, scaled to milliseconds, e.g. "90" becomes
            // 90000; when empty, the view's text is cleared.
            long timeInMillis = Long.parseLong(bean.getDate()) * 1000L;
            date.setText(DateFormatUtil.formatDateTime(timeInMillis));
        } else {
            date.setText("");
        }
        TextView title = holder.getView(R.id.dKRM);
        TextView labelView = holder.getView(R.id.dnuH);
        labelView.setText(LanguageManager.getInstance().getStringById(1293));
        title.setText(bean.getTitle());
        TextView content = holder.getView(R.id.dcNL);
        content.setText(TextSpanUtils.loadEmojiSpans(context, bean.getContent()));

        TextView yours = holder.getView(R.id.dbVk);
        // Current user's name, " : ", then content1, with emoji spans applied like the main
        // content.
        yours.setText(TextSpanUtils.loadEmojiSpans(context,SessionManager2.getPersonalInfo().user_name + " : " + bean.getContent1()));
        holder.getView(R.id.dAQx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyEditPop(bean);
            }
        });
        holder.setOnclickListener(R.id.dDRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         // Taps that ClickThrottle judges too rapid are dropped before reaching the listener.
         if(ClickThrottle.isRapidClick())return;
                if (iItemOnClickListener != null) {
                    iItemOnClickListener.itemOnClickListener(bean, position);
                }
            }
        });


        // The long-click listener carries this bean and position so a later delete reports the
        // right row.
        holder.setOnLongclickListener(R.id.dDRM, new ItemLongClickListener(this, bean, position));

        CheckBox checkBox = holder.getView(R.id.dhly);
        checkBox.setOnCheckedChangeListener(null);
        // Checked state is read by layout position; a missing key means unchecked.
        if (isCheckMap != null && isCheckMap.containsKey(holder.getLayoutPosition())) {
            checkBox.setChecked(isCheckMap.get(holder.getLayoutPosition()));
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setVisibility(isEditAll ? View.VISIBLE : View.GONE);
        // The tag passes the position to the change listener, which reads it back with parseInt.
        checkBox.setTag(holder.getLayoutPosition());
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int position = Integer.parseInt(buttonView.getTag().toString());
                if (isChecked) {
                    isCheckMap.put(position, isChecked);
                    if(!checkedResources.contains(bean)) {
                        checkedResources.add(bean);
                    }
                } else {
                    // Unchecking removes the key instead of storing false; both bind as unchecked.
                    isCheckMap.remove(position);
                    if(checkedResources.contains(bean)) {
                        checkedResources.remove(bean);
                    }
                }
                // Called on both checking and unchecking, after the map and list are updated.
                if(iItemOnClickListener != null){
                    iItemOnClickListener.checkItemOnClickListener();
                }
            }
        });
    }
}
