/*
 * Shows a list of comments in a RecyclerView, one row per comment with up to two of its replies,
 * and handles liking, replying and the more-menu for each row. setDatas fills the shared datas
 * list, onCreateViewHolder inflates one layout per row, and onBindViewHolder sends each holder to
 * setHolder_SearHolder, which writes text, avatars and like state and sets listeners that capture
 * the row's position and bean. A like changes the bean in place and redraws the row before the
 * request is sent. A reply opens a ReplyInputDialog; when the user is logged in, submitReply posts
 * the text and puts the returned comment at the top of datas. If the user is not logged in at
 * submit time, the target stays in the login* fields, so submitLoginReplyData can send it later.
 */
package com.zenronor.lesy.ui.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.popwindow.comment.CommentPopup;
import com.zenronor.lesy.ui.popwindow.comment.ReplyInputDialog;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.view.myexp.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The host activity. Point reports, the login dialog and the drop-down anchor are used only
     * when it is a MoviePlayerActivity. The package's menu listeners read it to show popups and
     * dialogs.
     */
    FragmentActivity context;
    /**
     * Created on the first onCreateViewHolder call and reused after that.
     */
    private LayoutInflater inflater;
    /**
     * Each entry is one top-level comment. setDatas replaces the list, a successful reply inserts
     * at index 0, and CommentDeleteCallback removes entries.
     */
    List<CommentBean> datas = new ArrayList<>();
    /**
     * s_id and t_id go unchanged to the reply request and to CommentPopup.
     */
    private String s_id = "";
    private String t_id = "";

    public CommentAdapter(FragmentActivity context, String movie_id, String m_type, String s_id, String t_id) {
        this.context = context;
        this.movie_id = movie_id;
        this.mType = m_type;
        this.s_id = s_id;
        this.t_id = t_id;
    }

    /**
     * movie_id and mType are sent with every like, reply and delete request, and mType also goes
     * to the report popups.
     */
    private String movie_id;
    String mType;
    /**
     * loginCommentBean, loginReplyBean and loginPos are set each time a reply dialog opens, and
     * loginContent follows each edit, so submitLoginReplyData can send the last reply again.
     */
    private CommentBean loginCommentBean;
    private CommentBean loginReplyBean;
    private String loginContent;
    private int loginPos;

    /**
     * Returns the default type, so every row uses the single layout that onCreateViewHolder
     * inflates.
     */
    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates SearHolder, so this check passes for every row.
        if (holder instanceof SearHolder) {
            setHolder_SearHolder((SearHolder) holder, position);
        }
    }

    /**
     * Binds datas.get(position): first the main comment, then reply 0 and reply 1 from
     * bean.getReply() when they exist. Holders are recycled, so each visibility, color and
     * drawable is set in both branches of its check. Listeners capture position and bean as they
     * are at bind time.
     */
    private void setHolder_SearHolder(SearHolder holder, int position) {
        CommentBean bean = datas.get(position);
        // The divider is hidden only when the list holds exactly one comment; with two or more,
        // every row shows it, including the last.
        if (datas.size() == 1) {
            holder.view_div.setVisibility(View.GONE);
        } else {
            holder.view_div.setVisibility(View.VISIBLE);
        }
        
        // 绑定 bean 对象
        holder.tv_c_detail.bind(bean);
        
        if (TextUtils.equals(bean.getReply_id(), "0") || TextUtils.isEmpty(bean.getReply_id())) {
            // 没有回复对象：直接显示内容
            holder.tv_c_detail.setContent(bean.getContent());
        } else {
            // 回复他人：添加前缀并标记被回复者的名字
            String replyToStr = LanguageManager.getInstance().getStringById(1294) + bean.getTo_uname() + ": " + bean.getContent();
            // For to_uname "Ann" and content "hi", the shown text is the prefix followed by "Ann:
            // hi", and "Ann: " is set as the mention pattern before the content is set.
            String regex = bean.getTo_uname() + ": ";
            holder.tv_c_detail.setRegexpMention(regex);
            holder.tv_c_detail.setContent(replyToStr);
        }
        // The date is in epoch seconds, so it is multiplied by 1000 for milliseconds; an empty
        // date clears the time text on this view.
        if (!TextUtils.isEmpty(bean.getDate())) {
            // A date that is not numeric makes Long.parseLong throw and fails this bind; for
            // example "1000" becomes 1000000 ms.
            long time = Long.parseLong(bean.getDate()) * 1000;
            holder.tv_c_time.setText(DateFormatUtil.format(time));
        } else {
            holder.tv_c_time.setText("");
        }
        // vp "1" puts a drawable to the right of the name and changes its color. setBounds is
        // needed because setCompoundDrawables, unlike the intrinsic-bounds variant, uses the
        // drawable's current bounds.
        if (TextUtils.equals("1", bean.getVp())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_c_name.setCompoundDrawables(null, null, drawable, null);
            holder.tv_c_name.setTextColor(context.getResources().getColor(R.color.aeE));
        } else {
            // The drawable is cleared because a recycled holder may still carry it from an earlier
            // row with vp "1".
            holder.tv_c_name.setCompoundDrawables(null, null, null, null);
            holder.tv_c_name.setTextColor(context.getResources().getColor(R.color.ahb));
        }
        holder.tv_c_name.setText(bean.getUname());
        // With no cover, the letter avatar shows the first character of uname (empty if uname is
        // empty) and the image avatar is hidden. INVISIBLE keeps the hidden avatar's space in the
        // layout.
        if (TextUtils.isEmpty(bean.getCover())) {
            holder.iv_c_header.setVisibility(View.VISIBLE);
            holder.iv_c_header_new.setVisibility(View.INVISIBLE);
            holder.iv_c_header.setText(TextUtils.isEmpty(bean.getUname()) ? "" : bean.getUname().substring(0, 1));
        } else {
            holder.iv_c_header.setVisibility(View.INVISIBLE);
            holder.iv_c_header_new.setVisibility(View.VISIBLE);
            ImageLoader.load(context, holder.iv_c_header_new, bean.getCover(), R.drawable.y23betrayed_back);
        }
        // Tapping the image avatar sends point 109 when the host is a MoviePlayerActivity, then
        // opens the reply dialog through the reply label's click.
        holder.iv_c_header_new.setOnClickListener(v -> {
            if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) (context)).sendPoint(109);
            } else if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) (context)).sendPoint(109);
            }
            holder.tv_c_reply.performClick();
        });
        // The letter avatar passes the tap to the image avatar, so both behave the same.
        holder.iv_c_header.setOnClickListener(v -> {
            holder.iv_c_header_new.performClick();
        });
        holder.tv_c_like.setText(bean.getLikes());
        // The row shows at most two replies, so the link appears when the server sets more to "1"
        // or when three or more replies are loaded. For example, three replies show the link even
        // when more is empty.
        if (TextUtils.equals(bean.getMore(), "1") || (bean.getReply() != null && bean.getReply().size() > 2)) {
            holder.tv_more_reply.setVisibility(View.VISIBLE);
        } else {
            holder.tv_more_reply.setVisibility(View.GONE);
        }
        holder.tv_more_reply.setOnClickListener(v -> {
            // ✨ 根据 context 类型判断显示位置
            CommentPopup popup = new CommentPopup(context, movie_id, mType, bean, s_id, t_id);
            // In the player activity the popup drops down below the player container; in other
            // hosts it shows by itself.
            if (context instanceof MoviePlayerActivity) {
                popup.showAsDropDown(((MoviePlayerActivity) context).rl_playerview_container);
            } else if (context instanceof MoviePlayerActivity) {
                popup.showAsDropDown(((MoviePlayerActivity) context).rl_playerview_container);
            } else {
                popup.showPopup();
            }
        });
        
        // A long press forwards to the more button. Returning false leaves the long click
        // unconsumed.
        holder.tv_c_detail.setOnLongClickListener(v -> {
            holder.iv_c_more_btn.performClick();
            return false;
        });
        // A plain tap anywhere on the row opens the reply dialog for the main comment.
        holder.rl_root_comment.setOnClickListener(v -> {
            holder.tv_c_reply.performClick();
        });
        holder.rl_root_comment.setOnLongClickListener(v -> {
            holder.iv_c_more_btn.performClick();
            return false;
        });

        // The listener keeps adapter, bean and position so that the report and delete steps can
        // find this row later.
        holder.iv_c_more_btn.setOnClickListener(new CommentMoreClickListener(this, bean, position));
        holder.fl_c_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index -1 selects the main comment in subLike; 0 and 1 select the two shown
                // replies.
                subLike(-1, position);
            }
        });
        // A liked value of "1" picks the active color and icon; any other value, including null,
        // shows the inactive pair.
        if (TextUtils.equals(bean.getLiked(), "1")) {
            holder.tv_c_like.setTextColor(context.getResources().getColor(R.color.aJq));
            holder.iv_c_like.setImageResource(R.drawable.h7never_fired);
        } else {
            holder.tv_c_like.setTextColor(context.getResources().getColor(R.color.ahb));
            holder.iv_c_like.setImageResource(R.drawable.r23contained_initial);
        }
        // A null bean_r means the reply answers the main comment itself.
        holder.tv_c_reply.setOnClickListener(v -> {
            showReplyEditPop(position, bean, null, context);
        });
        // Reply 0 fills the first slot and hides the second, and the second is shown again below
        // only when at least two replies exist. A null or empty reply list hides both slots.
        if (bean.getReply() != null) {
            if (bean.getReply().size() != 0) {
                holder.rl_r_1.setVisibility(View.VISIBLE);
                holder.rl_r_2.setVisibility(View.GONE);
                CommentBean bean_r = bean.getReply().get(0);
                
                // 绑定 bean_r 对象
                holder.tv_r_detail_1.bind(bean_r);
                
                if (TextUtils.equals(bean_r.getReply_id(), "0") || TextUtils.isEmpty(bean_r.getReply_id())) {
                    // 没有回复对象：直接显示内容
                    holder.tv_r_detail_1.setContent(bean_r.getContent());
                } else {
                    // 回复他人：添加前缀并标记被回复者的名字
                    String replyToStr = LanguageManager.getInstance().getStringById(1294) + bean_r.getTo_uname() + ": " + bean_r.getContent();
                    String regex = bean_r.getTo_uname() + ": ";
                    holder.tv_r_detail_1.setRegexpMention(regex);
                    holder.tv_r_detail_1.setContent(replyToStr);
                }
                if (!TextUtils.isEmpty(bean_r.getDate())) {
                    long time = Long.parseLong(bean_r.getDate()) * 1000;
                    holder.tv_r_time_1.setText(DateFormatUtil.format(time));
                } else {
                    holder.tv_r_time_1.setText("");
                }
                if (TextUtils.equals("1", bean_r.getVp())) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_r_name_1.setCompoundDrawables(null, null, drawable, null);
                    holder.tv_r_name_1.setTextColor(context.getResources().getColor(R.color.aeE));
                } else {
                    holder.tv_r_name_1.setCompoundDrawables(null, null, null, null);
                    holder.tv_r_name_1.setTextColor(context.getResources().getColor(R.color.ahb));
                }
                holder.tv_r_name_1.setText(bean_r.getUname());
                holder.tv_like_1.setText(bean_r.getLikes());
                if (TextUtils.isEmpty(bean_r.getCover())) {
                    holder.iv_r_header1.setVisibility(View.VISIBLE);
                    holder.iv_r_header1_new.setVisibility(View.INVISIBLE);
                    holder.iv_r_header1.setText(TextUtils.isEmpty(bean_r.getUname()) ? "" : bean_r.getUname().substring(0, 1));
                } else {
                    holder.iv_r_header1.setVisibility(View.INVISIBLE);
                    holder.iv_r_header1_new.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, holder.iv_r_header1_new, bean_r.getCover(), R.drawable.y23betrayed_back);
                }
                holder.iv_r_header1_new.setOnClickListener(v -> {
                    if (context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) (context)).sendPoint(109);
                    } else if (context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) (context)).sendPoint(109);
                    }
                    holder.tv_r_reply_1.performClick();
                });
                holder.iv_r_header1.setOnClickListener(v -> {
                    holder.iv_r_header1_new.performClick();
                });
                holder.tv_r_detail_1.setOnLongClickListener(v -> {
                    holder.iv_r_more_1.performClick();
                    return false;
                });

                holder.rl_r_1.setOnClickListener(v -> {
                    holder.tv_r_reply_1.performClick();
                });
                holder.rl_r_1.setOnLongClickListener(v -> {
                    holder.iv_r_more_1.performClick();
                    return false;
                });

                // This listener uses the first slot's reply; its delete and menu steps use index
                // 0.
                holder.iv_r_more_1.setOnClickListener(new ReplyMoreClickListener(this, bean, bean_r, position));

                if (TextUtils.equals(bean_r.getLiked(), "1")) {
                    holder.tv_like_1.setTextColor(context.getResources().getColor(R.color.aJq));
                    holder.iv_like_1.setImageResource(R.drawable.h7never_fired);
                } else {
                    holder.tv_like_1.setTextColor(context.getResources().getColor(R.color.ahb));
                    holder.iv_like_1.setImageResource(R.drawable.r23contained_initial);
                }
                // Passing 0 tells subLike to toggle the like on the first reply.
                holder.fl_like_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        subLike(0, position);
                    }
                });
                holder.tv_r_reply_1.setOnClickListener(v -> {
                    showReplyEditPop(position, bean, bean_r, context);
                });
                // Only the first two entries are ever shown; the more-replies link covers the
                // rest.
                if (bean.getReply().size() >= 2) {
                    holder.rl_r_1.setVisibility(View.VISIBLE);
                    holder.rl_r_2.setVisibility(View.VISIBLE);
                    CommentBean bean_r2 = bean.getReply().get(1);
                    
                    // 绑定 bean_r2 对象
                    holder.tv_r_detail_2.bind(bean_r2);
                    
                    if (TextUtils.equals(bean_r2.getReply_id(), "0") || TextUtils.isEmpty(bean_r2.getReply_id())) {
                        // 没有回复对象：直接显示内容
                        holder.tv_r_detail_2.setContent(bean_r2.getContent());
                    } else {
                        // 回复他人：添加前缀并标记被回复者的名字
                        String replyToStr = LanguageManager.getInstance().getStringById(1294) + bean_r2.getTo_uname() + ": " + bean_r2.getContent();
                        String regex = bean_r2.getTo_uname() + ": ";
                        holder.tv_r_detail_2.setRegexpMention(regex);
                        holder.tv_r_detail_2.setContent(replyToStr);
                    }
                    if (!TextUtils.isEmpty(bean_r2.getDate())) {
                        long time = Long.parseLong(bean_r2.getDate()) * 1000;
                        holder.tv_r_time_2.setText(DateFormatUtil.format(time));
                    } else {
                        holder.tv_r_time_2.setText("");
                    }
                    if (TextUtils.equals("1", bean_r2.getVp())) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.tv_r_name_2.setCompoundDrawables(null, null, drawable, null);
                        holder.tv_r_name_2.setTextColor(context.getResources().getColor(R.color.aeE));
                    } else {
                        holder.tv_r_name_2.setCompoundDrawables(null, null, null, null);
                        holder.tv_r_name_2.setTextColor(context.getResources().getColor(R.color.ahb));
                    }
                    holder.tv_r_name_2.setText(bean_r2.getUname());
                    holder.tv_like_2.setText(bean_r2.getLikes());
                    if (TextUtils.isEmpty(bean_r2.getCover())) {
                        holder.iv_r_header2.setVisibility(View.VISIBLE);
                        holder.iv_r_header2_new.setVisibility(View.INVISIBLE);
                        holder.iv_r_header2.setText(TextUtils.isEmpty(bean_r2.getUname()) ? "" : bean_r2.getUname().substring(0, 1));
                    } else {
                        holder.iv_r_header2.setVisibility(View.INVISIBLE);
                        holder.iv_r_header2_new.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, holder.iv_r_header2_new, bean_r2.getCover(), R.drawable.y23betrayed_back);
                    }
                    holder.iv_r_header2_new.setOnClickListener(v -> {
                        if (context instanceof MoviePlayerActivity) {
                            ((MoviePlayerActivity) (context)).sendPoint(109);
                        } else if (context instanceof MoviePlayerActivity) {
                            ((MoviePlayerActivity) (context)).sendPoint(109);
                        }
                        holder.tv_r_reply_2.performClick();
                    });
                    holder.iv_r_header2.setOnClickListener(v -> {
                        holder.iv_r_header2_new.performClick();
                    });
                    if (TextUtils.equals(bean_r2.getLiked(), "1")) {
                        holder.tv_like_2.setTextColor(context.getResources().getColor(R.color.aJq));
                        holder.iv_like_2.setImageResource(R.drawable.h7never_fired);
                    } else {
                        holder.tv_like_2.setTextColor(context.getResources().getColor(R.color.ahb));
                        holder.iv_like_2.setImageResource(R.drawable.r23contained_initial);
                    }
                    holder.fl_like_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            subLike(1, position);
                        }
                    });
                    holder.tv_r_detail_2.setOnLongClickListener(v -> {
                        holder.iv_r_more_2.performClick();
                        return false;
                    });
                    holder.rl_r_2.setOnLongClickListener(v -> {
                        holder.iv_r_more_2.performClick();
                        return false;
                    });

                    holder.rl_r_2.setOnClickListener(v -> {
                        holder.tv_r_reply_2.performClick();
                    });
                    // This listener uses the second slot's reply; its delete and menu steps use
                    // index 1.
                    holder.iv_r_more_2.setOnClickListener(new SecondReplyMoreClickListener(this, bean, bean_r2, position));

                    holder.tv_r_reply_2.setOnClickListener(v -> {
                        showReplyEditPop(position, bean, bean_r2, context);
                    });
                }
            } else {
                holder.rl_r_1.setVisibility(View.GONE);
                holder.rl_r_2.setVisibility(View.GONE);
            }
        } else {
            holder.rl_r_1.setVisibility(View.GONE);
            holder.rl_r_2.setVisibility(View.GONE);
        }
    }

    // 显示回复编辑弹窗（提交时检查登录状态）
    private void showReplyEditPop(final int position, final CommentBean bean, final CommentBean bean_r, FragmentActivity context) {
        // The target is stored before the dialog opens, so a later login can send it. Each new
        // dialog replaces the stored target.
        loginCommentBean = bean;
        loginReplyBean = bean_r;
        loginPos = position;
        
        // 统一显示回复框，不进行登录检查
        String hint = LanguageManager.getInstance().getStringById(1294) + bean.getUname();
        if (bean_r != null) {  // 如果有被回复的评论，使用被回复者的名字
            hint = LanguageManager.getInstance().getStringById(1294) + bean_r.getUname();
        }
        
        if (this.context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) (this.context)).sendPoint(86);
        } else if (this.context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) (this.context)).sendPoint(86);
        }
        
        // The dialog starts empty. onInputChanged keeps loginContent up to date, so the text is
        // still there after the login prompt.
        ReplyInputDialog dialog = new ReplyInputDialog(hint, "", new ReplyInputDialog.InputCallback() {
            @Override
            public void onInputChanged(String text) {
                loginContent = text;
            }

            @Override
            public void onSubmit(String text) {
                // Login is checked only at submit time. A logged-out submit shows the login dialog
                // in the player activity and sends nothing from here.
                if (SessionManager2.isLoggedIn()) {
                    submitReply(bean, bean_r, text, position);
                } else {
                    if (CommentAdapter.this.context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) (CommentAdapter.this.context)).showLoginDialog("18", 3);
                    } else if (CommentAdapter.this.context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) (CommentAdapter.this.context)).showLoginDialog("18", 3);
                    }
                }
            }
        });
        // The dialog is shown through the activity's fragment manager under the tag "input".
        dialog.show(context.getSupportFragmentManager(), "input");
    }

    /**
     * Toggles the like on the main comment (type -1) or on reply index type. It changes liked and
     * likes locally, redraws the row, then posts the action; both request callbacks are empty. A
     * logged-out user gets the login dialog instead.
     */
    private void subLike(int type, int position) {
        if (SessionManager2.isLoggedIn()) {
            CommentBean bean = datas.get(position);
            String id = "";
            String uid = "";
            String likeAction = "";
            String likes = bean.getLikes();
            // An empty count is read as 0, and a non-numeric count makes Integer.parseInt throw.
            if (TextUtils.isEmpty(likes)) {
                likes = "0";
            }
            // likeAction is "1" for a new like and "2" for an unlike; it is chosen from the old
            // liked value.
            if (type == -1) {
                id = bean.getId();
                uid = bean.getUid();
                if (!TextUtils.equals(bean.getLiked(), "1")) {
                    likeAction = "1";
                } else likeAction = "2";
                // The new count and the new liked value both come from the old liked value, so
                // setLikes must run before setLiked. For example, likes "5" with liked "0" becomes
                // "6" and "1", and with liked "1" it becomes "4" and "0".
                bean.setLikes((!TextUtils.equals(bean.getLiked(), "1") ? (Integer.parseInt(likes) + 1 + "") : ((Integer.parseInt(likes) - 1) + "")));
                bean.setLiked(TextUtils.equals(bean.getLiked(), "1") ? "0" : "1");
            } else {
                // type is 0 or 1, the slot whose like button was tapped, so that reply must still
                // be in the list.
                CommentBean bean_r = bean.getReply().get(type);
                id = bean_r.getId();
                uid = bean_r.getUid();
                if (!TextUtils.equals(bean_r.getLiked(), "1")) {
                    likeAction = "1";
                } else likeAction = "2";
                String likes_r = bean_r.getLikes();
                if (TextUtils.isEmpty(likes_r)) {
                    likes_r = "0";
                }
                bean_r.setLikes(!TextUtils.equals(bean_r.getLiked(), "1") ? (Integer.parseInt(likes_r) + 1 + "") : ((Integer.parseInt(likes_r) - 1) + ""));
                bean_r.setLiked(TextUtils.equals(bean_r.getLiked(), "1") ? "0" : "1");
            }
            // Point 88 is sent for a new like and 89 for an unlike, and only when the host is a
            // MoviePlayerActivity.
            if (TextUtils.equals(likeAction, "1")) {
                if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) (context)).sendPoint(88);
                } else if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) (context)).sendPoint(88);
                }
            } else {
                if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) (context)).sendPoint(89);
                } else if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) (context)).sendPoint(89);
                }
            }
            // The row is redrawn right away and does not wait for the request.
            notifyItemChanged(position);
            ApiService.postLike356(movie_id, mType, id, "2", likeAction,
                    uid, new ResultCallback() {
                        @Override
                        public void onSuccess(int statusCode, String result) {

                        }

                        @Override
                        public void onFailed(int statusCode, String message) {

                        }
                    });
        } else {
            if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) (context)).showLoginDialog("19", -1);
            } else if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) (context)).showLoginDialog("19", -1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created on first use from the stored context.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new SearHolder(inflater.inflate(R.layout.q4sportive_animated, parent, false));
    }

    public class SearHolder extends RecyclerView.ViewHolder {
        // 主评论显示区域
        @BindView(R.id.dnTv)               ExpandableTextView tv_c_detail;
        @BindView(R.id.dKUn)               TextView tv_c_name;
        @BindView(R.id.dKWC)               TextView tv_c_time;
        @BindView(R.id.dltQ)  RelativeLayout rl_root_comment;
        @BindView(R.id.dKCs)               TextView iv_c_header;
        @BindView(R.id.dCPd)              ImageView iv_c_header_new;
        @BindView(R.id.dIYh)   ImageView iv_c_more_btn;
        @BindView(R.id.dGLj)               TextView tv_c_reply;
        @BindView(R.id.dBQm)           FrameLayout fl_c_like;
        @BindView(R.id.ddad)                ImageView iv_c_like;
        @BindView(R.id.dMWd)               TextView tv_c_like;
        // 回复区域
        @BindView(R.id.dbzK)       LinearLayout ll_reply;
        @BindView(R.id.dMKa)      RelativeLayout rl_r_1;
        @BindView(R.id.dmnW)               TextView iv_r_header1;
        @BindView(R.id.dAKF)               TextView tv_r_name_1;
        @BindView(R.id.dkPL)              ImageView iv_r_header1_new;
        @BindView(R.id.dkYl)   ExpandableTextView tv_r_detail_1;
        @BindView(R.id.dnyL)               TextView tv_r_time_1;
        @BindView(R.id.dmNb)               TextView tv_r_reply_1;
        @BindView(R.id.dKuO)           FrameLayout fl_like_1;
        @BindView(R.id.dbHC)               ImageView iv_like_1;
        @BindView(R.id.dFDH)               TextView tv_like_1;
        @BindView(R.id.dKIn)               ImageView iv_r_more_1;
        @BindView(R.id.dGYY)      RelativeLayout rl_r_2;
        @BindView(R.id.dmMt)               TextView iv_r_header2;
        @BindView(R.id.ddKo)              ImageView iv_r_header2_new;
        @BindView(R.id.dAkG)               TextView tv_r_name_2;
        @BindView(R.id.dkyc)   ExpandableTextView tv_r_detail_2;
        @BindView(R.id.dnYJ)               TextView tv_r_time_2;
        @BindView(R.id.dmNe)               TextView tv_r_reply_2;
        @BindView(R.id.dKUf)           FrameLayout fl_like_2;
        @BindView(R.id.ddwx)               ImageView iv_like_2;
        @BindView(R.id.dFeh)               TextView tv_like_2;
        @BindView(R.id.dKIr)               ImageView iv_r_more_2;
        @BindView(R.id.dJDf)               TextView tv_more_reply;
        // 分割线
        @BindView(R.id.dbiK)               View view_div;

        public SearHolder(@NonNull View v) {
            super(v);
            // Must run before the labels below, which use the bound fields.
            ButterKnife.bind(this, v);
            // 设置多语言文本
            tv_more_reply.setText(LanguageManager.getInstance().getStringById(1255));
            tv_r_reply_2.setText(LanguageManager.getInstance().getStringById(988));
            tv_r_reply_1.setText(LanguageManager.getInstance().getStringById(988));
            tv_c_reply.setText(LanguageManager.getInstance().getStringById(988));
        }
    }


    /**
     * Copies the elements into the adapter's own list, and a null argument leaves the current
     * rows. It does not notify the RecyclerView, so the caller must refresh the view.
     */
    public void setDatas(List<CommentBean> datas) {
        if (datas != null) {
            this.datas.clear();
            this.datas.addAll(datas);
        }
    }

    // 提交登录后的回复
    public void submitLoginReplyData() {
        // loginCommentBean stays null until a reply dialog has opened, so this does nothing before
        // that. The stored values are not cleared after the send.
        if (loginCommentBean != null) {
            submitReply(loginCommentBean, loginReplyBean, loginContent, loginPos);
        }
    }

    // 实际提交回复
    public void submitReply(CommentBean bean, CommentBean bean_r, String content, final int position) {
        // By default the reply goes to the main comment, with to_uid, target_id and to_uname taken
        // from bean.
        String root_id = bean.getId();
        String to_uid = bean.getUid();
        String target_id = bean.getId();
        String to_uname = bean.getUname();
        
        // A reply to the main comment uses bean's root_id. A reply to a reply keeps bean's id as
        // root_id and takes uid, id and name from bean_r.
        if (bean_r == null) {  // 回复主评论
            root_id = bean.getRoot_id();
        } else {  // 回复子评论
            to_uid = bean_r.getUid();
            target_id = bean_r.getId();
            to_uname = bean_r.getUname();
        }
        
        if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) (context)).sendPoint(90);
        } else if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) (context)).sendPoint(90);
        }
        
        // 调用API提交回复
        ApiService.postReply352(mType,
                SessionManager2.getUid(),
                movie_id,
                content,
                root_id,
                to_uid,
                SessionManager2.getPersonalInfo().user_name,
                target_id,
                to_uname,
                s_id,
                t_id,
                new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // The new comment goes to index 0 and the whole list is redrawn, because
                        // every other row's captured position moves down by one. A body that
                        // cannot be parsed, or has no data, changes nothing.
                        CommentResponse rsp = GsonUtils.fromJson2(result, CommentResponse.class);
                        if(rsp != null && rsp.getData() != null){
                        datas.add(0, rsp.getData());
                        notifyDataSetChanged();
                        ToastUtils.showLong(LanguageManager.getInstance().getStringById(1247));

                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        ToastUtils.showLong(message);
                    }
                });
    }
    
    // 删除评论或回复
    final void deleteComment(int commentType, CommentBean bean) {
        // commentType -1 deletes the main comment; 0 or 1 deletes the reply at that index. The
        // reply id is read by index, so this must run before the caller removes that reply. bean's
        // root_id is sent in both cases.
        String targetId;
        if (commentType == -1) {
            // 主评论
            targetId = bean.getId();
        } else {
            // 子评论
            CommentBean replyBean = bean.getReply().get(commentType);
            targetId = replyBean.getId();
        }
        
        ApiService.deleteComment355(mType,
                SessionManager2.getUid(),
                targetId,
                movie_id,
                "2",
                bean.getRoot_id(),
                new ResultCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        // The delete callbacks have already removed the row; this only confirms it.
                        ToastUtils.showLong("Comment deleted successfully");
                    }

                    @Override
                    public void onFailed(int statusCode, String message) {
                        ToastUtils.showLong(message);
                    }
                });
    }
}
