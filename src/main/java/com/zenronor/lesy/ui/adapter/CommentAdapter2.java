/*
 * Drives one RecyclerView that mixes a movie detail row, title rows, nested movie, music and cast
 * lists, comment threads and a comment sort switch, all from one MovieListItem list whose type
 * field picks the holder. An optional header takes position 0 and an optional footer the last
 * position, so data indexes are shifted by headerOffset() going in and out. Comment rows show at
 * most two replies and send likes, replies, reports and deletes through ApiService. Likes and
 * deletes change the list at once, while a new reply is added only after the server answers. Reply
 * text typed before login is kept in the login fields so submitLoginReplyData can send it
 * afterwards.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenronor.lesy.R;
import com.zenronor.lesy.api.ApiService;
import com.zenronor.lesy.api.ResultCallback;
import com.zenronor.lesy.common.GsonUtils;
import com.zenronor.lesy.common.ToastUtils;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.data.bean.MovieDetailResponse;
import com.zenronor.lesy.data.bean.MovieListItem;
import com.zenronor.lesy.data.bean.MovieListResponse;
import com.zenronor.lesy.data.bean.comment.CommentBean;
import com.zenronor.lesy.data.bean.comment.CommentResponse;
import com.zenronor.lesy.data.event.CastClickEvent;
import com.zenronor.lesy.data.event.CommentCountEvent;
import com.zenronor.lesy.data.event.TitleClickEvent;
import com.zenronor.lesy.downservice.movieservice.MovieDownloadManager3;
import com.zenronor.lesy.ui.activity.MoviePlayerActivity;
import com.zenronor.lesy.ui.dialogs.ConfirmDialog3;
import com.zenronor.lesy.ui.popwindow.comment.CommentActionPopup;
import com.zenronor.lesy.ui.popwindow.comment.CommentPopup;
import com.zenronor.lesy.ui.popwindow.comment.ReplyInputDialog;
import com.zenronor.lesy.ui.popwindow.comment.CommentReportPopup;
import com.zenronor.lesy.ui.widget.CheckedRadioGroup;
import com.zenronor.lesy.util.DateFormatUtil;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;
import com.zenronor.lesy.util.RxBus;
import com.zenronor.lesy.view.myexp.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Differs from every data type switched on in onCreateViewHolder, so a header or footer never
     * takes a data item's holder.
     */
    public static final int TYPE_HEADER = 101;  //说明是带有Header的
    public static final int TYPE_FOOTER = 111;  //说明是带有Footer的

    /**
     * Replaced on every click of a comment's more-replies link and public, so code outside the
     * adapter can reach the popup shown last.
     */
    public CommentPopup replyListPop;
    /**
     * Sent as the type argument of every like, reply, delete and report request and passed to
     * CommentPopup.
     */
    String mType;
    /**
     * Replaced by the constructor argument, so the empty list only stands until construction
     * finishes.
     */
    List<MovieListItem> datas = new ArrayList<>();
    /**
     * Needs to be a FragmentActivity because the reply dialog is shown through its support
     * fragment manager. Player-only actions such as sendPoint and showLoginDialog run only when it
     * is a MoviePlayerActivity.
     */
    FragmentActivity context;

    private View mHeaderView;
    private View mFooterView;
    /**
     * No method here sets it to false, so every title click also posts a TitleClickEvent.
     */
    private boolean needBus = true;
    private String movie_id;
    private OnTitleClickListener onTitleClickListener;
    private MovieCardAdapter.OnMovieItemClickListener onMovieItemClick;
    private CastListAdapter.OnCastClickListener onCastClickListener;
    private OnCommentSelectListener onCommentSelectTypeListener;
    private OnDetailClickListener onDetailClickListener;
    /**
     * Empty until setS_id and setT_id are called. They are passed unchanged to CommentPopup and
     * postReply352.
     */
    private String s_id = "", t_id = "";

    public CommentAdapter2(FragmentActivity context, String movie_id, String type, List<MovieListItem> list) {
        this.context = context;
        this.movie_id = movie_id;
        this.mType = type;
        // The caller's list is kept, not copied, so deleted comments and added replies change that
        // list too.
        this.datas = list;
    }

    /**
     * Needs calling before any detail row is created, because the holder constructor makes its -1
     * call then. The button listeners read the field at click time, so a later change reaches rows
     * already created.
     */
    public void setDetailInfoClick(OnDetailClickListener click) {
        this.onDetailClickListener = click;
    }

    /**
     * Does nothing when the response or its data is null, so a recycled holder then keeps its
     * earlier texts and movieDetailBean.
     */
    private void setHolder_MTopDetailHolder(SearMTopDetailHolder holder, int position) {
        // 更多信息展示

        MovieDetailResponse response = datas.get(position).movieDetailBean;
        if (response != null && response.data != null) {
            // Stored on the holder so the button listeners, attached once in its constructor, send
            // the movie now shown.
            holder.movieDetailBean = response;
            holder.tv_title.setText(response.data.title);
            String tag = response.data.tags;
            // split always returns at least one element, so tag becomes the text before the first
            // comma, e.g. "Drama,Comedy" gives "Drama". tags and rate must be non-null here.
            if (tag.split(",").length >= 1)
                tag = response.data.tags.split(",")[0];
            String rate = response.data.rate;
            // Only one-character rates get a decimal: "8" becomes "8.0", while "7.5" and "" are
            // left as they are.
            if (rate.length() == 1) rate += ".0";
            // With pub_date P, rate "8" and tags "Drama,Comedy", the line reads "P · 8.0 · Drama".
            // An empty rate or tag adds no separator.
            String moreText = response.data.pub_date;
            if (!TextUtils.isEmpty(rate)) {
                moreText = moreText + " · " + rate;
            }
            if (!TextUtils.isEmpty(tag)) {
                moreText = moreText + " · " + tag;
            }
            // All three board fields must be present before the board label is shown. Otherwise
            // the label is hidden, so a recycled holder doesn't keep a label from an earlier movie.
            if (!TextUtils.isEmpty(response.data.board) && !TextUtils.isEmpty(response.data.board_id_1) && !TextUtils.isEmpty(response.data.board_id_2)) {
                // The trailing separator is followed by the board text, which is the separate
                // tv_movie_board view.
                moreText = moreText + " · ";
                holder.tv_movie_board.setVisibility(View.VISIBLE);
                holder.tv_movie_board.setText(response.data.board);
            } else {
                holder.tv_movie_board.setVisibility(View.GONE);
            }
            holder.tv_more_text.setText(moreText);
            // Read on every bind, so the save icon matches MovieDownloadManager3's favorite state
            // whenever the row is shown again.
            holder.iv_d_save.setSelected(MovieDownloadManager3.getInstance().isFavorite(response.data.id));
        }
    }

    /**
     * Called with a trimmed copy of a title row's item when its title bar is clicked, besides the
     * TitleClickEvent posted on RxBus.
     */
    public interface OnTitleClickListener {
        void onTitleClick(MovieListItem item);
    }

    /**
     * The inner listener is set again on each bind. A cast click goes to the adapter-level
     * listener when one is set, and a CastClickEvent is posted either way.
     */
    private void setHolder_CastHolder(final CastHolder holder, final int position) {
        MovieListItem bean = datas.get(position);
        holder.castAdapter.setDatas(bean.featureData);
        holder.castAdapter.notifyDataSetChanged();
        holder.castAdapter.setOnCastClickListener(new CastListAdapter.OnCastClickListener() {
            @Override
            public void onCastClick(MovieListResponse.DataBeanX.DataBean.Movies20Bean bean) {
                if (onCastClickListener != null) {
                    onCastClickListener.onCastClick(bean);
                }
                RxBus.getDefault().post(new CastClickEvent(bean));
            }
        });
    }

    /**
     * Binds one comment and its first two replies. Every view state is set in both branches
     * (visibility, drawable, colour, text) because holders are reused between comments. Listeners
     * capture this bind's data position and comment. The delete paths notify the adapter so rows
     * are bound again with fresh positions.
     */
    private void setHolder_CommentHolder(SearCommentHolder holder, int position) {
        MovieListItem comment = datas.get(position);
        // Counts every item in datas, not only comments, so the divider hides only when the whole
        // list has a single item.
        if (datas.size() == 1) {
            holder.view_div.setVisibility(View.GONE);
        } else {
            holder.view_div.setVisibility(View.VISIBLE);
        }
        holder.tv_c_detail.bind(comment);
        // A reply_id of "0" or empty marks a top-level comment, the same "0" that submitReply
        // sends. Otherwise localized string 1294, the target name and a colon are put in front:
        // to_uname "u1" and content "hi" give string 1294 + "u1: hi", and "u1: " is set as the
        // mention text.
        if (TextUtils.equals(comment.getReply_id(), "0") || TextUtils.isEmpty(comment.getReply_id())) {
            holder.tv_c_detail.setContent(comment.getContent());
        } else {
            String content = LanguageManager.getInstance().getStringById(1294) + comment.getTo_uname() + ": " + comment.getContent();
            holder.tv_c_detail.setRegexpMention(comment.getTo_uname() + ": ");
            holder.tv_c_detail.setContent(content);
        }
        if (!TextUtils.isEmpty(comment.getDate())) {
            // Dates arrive in seconds: "1700000000" becomes 1700000000000 ms. A non-numeric date
            // throws NumberFormatException.
            long millis = Long.parseLong(comment.getDate()) * 1000;//秒
            holder.tv_c_time.setText(DateFormatUtil.format(millis));
        } else {
            holder.tv_c_time.setText("");
        }
        // A vp of "1" adds an end drawable and colour aeE. The else branch clears both so a reused
        // holder does not keep them.
        if (TextUtils.equals("1", comment.getVp())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
            // setCompoundDrawables draws with the drawable's current bounds, unlike the
            // WithIntrinsicBounds variant, so the bounds are set from its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tv_c_name.setCompoundDrawables(null, null, drawable, null);
            holder.tv_c_name.setTextColor(context.getResources().getColor(R.color.aeE));
        } else {
            holder.tv_c_name.setCompoundDrawables(null, null, null, null);
            holder.tv_c_name.setTextColor(context.getResources().getColor(R.color.ahb));
        }
        holder.tv_c_name.setText(comment.getUname());

        // With no cover URL the letter avatar shows the name's first character, or "" for an empty
        // name. INVISIBLE rather than GONE keeps the hidden avatar's space in the layout.
        if (TextUtils.isEmpty(comment.getCover())) {
            holder.iv_c_header.setVisibility(View.VISIBLE);
            holder.iv_c_header_new.setVisibility(View.INVISIBLE);
            holder.iv_c_header.setText(TextUtils.isEmpty(comment.getUname()) ? "" : comment.getUname().substring(0, 1));
        } else {
            holder.iv_c_header.setVisibility(View.INVISIBLE);
            holder.iv_c_header_new.setVisibility(View.VISIBLE);
            ImageLoader.load(context, holder.iv_c_header_new, comment.getCover(), R.drawable.y23betrayed_back);
        }

        // Tapping the image avatar calls sendPoint(109) inside MoviePlayerActivity and then opens
        // the reply dialog through tv_c_reply. The letter avatar forwards its taps here.
        holder.iv_c_header_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(109);
                } else if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(109);
                }
                holder.tv_c_reply.performClick();
            }
        });
        holder.iv_c_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_c_header_new.performClick();
            }
        });

        // The likes string is shown as received. subLike rewrites it locally after a tap.
        holder.tv_c_like.setText(comment.getLikes());

        // Only two reply rows exist, so the link shows when the server sets more to "1" or when
        // over two replies are held locally.
        if (TextUtils.equals(comment.getMore(), "1") || (comment.getReply() != null && comment.getReply().size() > 2)) {
            holder.tv_more_reply.setVisibility(View.VISIBLE);
        } else {
            holder.tv_more_reply.setVisibility(View.GONE);
        }

        holder.tv_more_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each tap with the current movie_id, s_id and t_id. In
                // MoviePlayerActivity it drops down from the player container; elsewhere it uses
                // showPopup.
                replyListPop = new CommentPopup(context, movie_id, mType, comment, s_id, t_id);
                if (context instanceof MoviePlayerActivity) {
                    replyListPop.showAsDropDown(((MoviePlayerActivity) context).rl_playerview_container);
                } else if (context instanceof MoviePlayerActivity) {
                    replyListPop.showAsDropDown(((MoviePlayerActivity) context).rl_playerview_container);
                } else {
                    //显示
                    replyListPop.showPopup();
                }
            }
        });
        // A long press on the text or on the row opens the same action popup as the more button.
        // Returning false leaves the long press unconsumed.
        holder.tv_c_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.iv_c_more_btn.performClick();
                return false;
            }
        });
        // A plain tap anywhere on the comment row opens the reply dialog, the same as the reply
        // label.
        holder.rl_root_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.tv_c_reply.performClick();
            }
        });
        holder.rl_root_comment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                holder.iv_c_more_btn.performClick();
                return false;
            }
        });
        // Index -1 here and in subLike and deleteComment means the comment itself; 0 and 1 mean
        // its first and second reply.
        holder.iv_c_more_btn.setOnClickListener(new MoreClickListener(this, comment, position));
        holder.fl_c_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subLike(-1, position);
            }
        });
        // Liked "1" shows colour aJq and the filled icon; any other value, null included, shows
        // the unliked look.
        if (TextUtils.equals(comment.getLiked(), "1")) {
            holder.tv_c_like.setTextColor(context.getResources().getColor(R.color.aJq));
            holder.iv_c_like.setImageResource(R.drawable.h7never_fired);
        } else {
            holder.tv_c_like.setTextColor(context.getResources().getColor(R.color.ahb));
            holder.iv_c_like.setImageResource(R.drawable.r23contained_initial);
        }
        holder.tv_c_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReplyEditPop(position, comment, null, context);
            }
        });
        // With no replies both rows hide. Otherwise row 2 is hidden first and shown again only if
        // a second reply exists, so a reused holder never shows a stale second reply.
        if (comment.getReply() == null || comment.getReply().size() == 0) {
            holder.rl_r_1.setVisibility(View.GONE);
            holder.rl_r_2.setVisibility(View.GONE);
        } else {
            holder.rl_r_1.setVisibility(View.VISIBLE);
            holder.rl_r_2.setVisibility(View.GONE);
            // The first reply follows the comment's rules for text prefix, time, vp badge, avatar
            // and like state, using the row 1 views.
            final CommentBean item1 = comment.getReply().get(0);
            holder.tv_r_detail_1.bind(item1);
            if (TextUtils.equals(item1.getReply_id(), "0") || TextUtils.isEmpty(item1.getReply_id())) {
                holder.tv_r_detail_1.setContent(item1.getContent());
            } else {
                String content = LanguageManager.getInstance().getStringById(1294) + item1.getTo_uname() + ": " + item1.getContent();
                holder.tv_r_detail_1.setRegexpMention(item1.getTo_uname() + ": ");
                holder.tv_r_detail_1.setContent(content);
            }
            if (!TextUtils.isEmpty(item1.getDate())) {
                long millis = Long.parseLong(item1.getDate()) * 1000;//秒
                holder.tv_r_time_1.setText(DateFormatUtil.format(millis));
            } else {
                holder.tv_r_time_1.setText("");
            }
            if (TextUtils.equals("1", item1.getVp())) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tv_r_name_1.setCompoundDrawables(null, null, drawable, null);
                holder.tv_r_name_1.setTextColor(context.getResources().getColor(R.color.aeE));
            } else {
                holder.tv_r_name_1.setCompoundDrawables(null, null, null, null);
                holder.tv_r_name_1.setTextColor(context.getResources().getColor(R.color.ahb));
            }
            holder.tv_r_name_1.setText(item1.getUname());
            holder.tv_like_1.setText(item1.getLikes());

            if (TextUtils.isEmpty(item1.getCover())) {
                holder.iv_r_header1.setVisibility(View.VISIBLE);
                holder.iv_r_header1_new.setVisibility(View.INVISIBLE);
                holder.iv_r_header1.setText(TextUtils.isEmpty(item1.getUname()) ? "" : item1.getUname().substring(0, 1));
            } else {
                holder.iv_r_header1.setVisibility(View.INVISIBLE);
                holder.iv_r_header1_new.setVisibility(View.VISIBLE);
                ImageLoader.load(context, holder.iv_r_header1_new, item1.getCover(), R.drawable.y23betrayed_back);
            }
            holder.iv_r_header1_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) context).sendPoint(109);
                    } else if (context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) context).sendPoint(109);
                    }
                    holder.tv_r_reply_1.performClick();
                }
            });
            holder.iv_r_header1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.iv_r_header1_new.performClick();
                }
            });
            holder.tv_r_detail_1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.iv_r_more_1.performClick();
                    return false;
                }
            });
            holder.rl_r_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder.tv_r_reply_1.performClick();
                }
            });
            holder.rl_r_1.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    holder.iv_r_more_1.performClick();
                    return false;
                }
            });
            // ReplyMoreClickListener deletes reply index 0, so it must stay attached to the first
            // reply row.
            holder.iv_r_more_1.setOnClickListener(new ReplyMoreClickListener(this, comment, item1, position));
            if (TextUtils.equals(item1.getLiked(), "1")) {
                holder.tv_like_1.setTextColor(context.getResources().getColor(R.color.aJq));
                holder.iv_like_1.setImageResource(R.drawable.h7never_fired);
            } else {
                holder.tv_like_1.setTextColor(context.getResources().getColor(R.color.ahb));
                holder.iv_like_1.setImageResource(R.drawable.r23contained_initial);
            }
            holder.fl_like_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 toggles the first reply's like inside the comment at this data
                    // position.
                    subLike(0, position);
                }
            });
            holder.tv_r_reply_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReplyEditPop(position, comment, item1, context);
                }
            });

            // Replies past the second are never shown in the row; tv_more_reply opens the full
            // list.
            if (comment.getReply().size() >= 2) {
                holder.rl_r_1.setVisibility(View.VISIBLE);
                holder.rl_r_2.setVisibility(View.VISIBLE);
                final CommentBean item2 = comment.getReply().get(1);
                holder.tv_r_detail_2.bind(item2);
                if (TextUtils.equals(item2.getReply_id(), "0") || TextUtils.isEmpty(item2.getReply_id())) {
                    holder.tv_r_detail_2.setContent(item2.getContent());
                } else {
                    String content = LanguageManager.getInstance().getStringById(1294) + item2.getTo_uname() + ": " + item2.getContent();
                    holder.tv_r_detail_2.setRegexpMention(item2.getTo_uname() + ": ");
                    holder.tv_r_detail_2.setContent(content);
                }
                if (!TextUtils.isEmpty(item2.getDate())) {
                    long millis = Long.parseLong(item2.getDate()) * 1000;//秒
                    holder.tv_r_time_2.setText(DateFormatUtil.format(millis));
                } else {
                    holder.tv_r_time_2.setText("");
                }

                if (TextUtils.equals("1", item2.getVp())) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.m23recovery_press);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.tv_r_name_2.setCompoundDrawables(null, null, drawable, null);
                    holder.tv_r_name_2.setTextColor(context.getResources().getColor(R.color.aeE));
                } else {
                    holder.tv_r_name_2.setCompoundDrawables(null, null, null, null);
                    holder.tv_r_name_2.setTextColor(context.getResources().getColor(R.color.ahb));
                }
                holder.tv_r_name_2.setText(item2.getUname());
                holder.tv_like_2.setText(item2.getLikes());

                if (TextUtils.isEmpty(item2.getCover())) {
                    holder.iv_r_header2.setVisibility(View.VISIBLE);
                    holder.iv_r_header2_new.setVisibility(View.INVISIBLE);
                    holder.iv_r_header2.setText(TextUtils.isEmpty(item2.getUname()) ? "" : item2.getUname().substring(0, 1));
                } else {
                    holder.iv_r_header2.setVisibility(View.INVISIBLE);
                    holder.iv_r_header2_new.setVisibility(View.VISIBLE);
                    ImageLoader.load(context, holder.iv_r_header2_new, item2.getCover(), R.drawable.y23betrayed_back);
                }
                holder.iv_r_header2_new.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (context instanceof MoviePlayerActivity) {
                            ((MoviePlayerActivity) context).sendPoint(109);
                        } else if (context instanceof MoviePlayerActivity) {
                            ((MoviePlayerActivity) context).sendPoint(109);
                        }
                        holder.tv_r_reply_2.performClick();
                    }
                });
                holder.iv_r_header2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.iv_r_header2_new.performClick();
                    }
                });

                if (TextUtils.equals(item2.getLiked(), "1")) {
                    holder.tv_like_2.setTextColor(context.getResources().getColor(R.color.aJq));
                    holder.iv_like_2.setImageResource(R.drawable.h7never_fired);
                } else {
                    holder.tv_like_2.setTextColor(context.getResources().getColor(R.color.ahb));
                    holder.iv_like_2.setImageResource(R.drawable.r23contained_initial);
                }
                holder.fl_like_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        subLike(1, position);
                    }
                });
                holder.tv_r_detail_2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        holder.iv_r_more_2.performClick();
                        return false;
                    }
                });
                holder.rl_r_2.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        holder.iv_r_more_2.performClick();
                        return false;
                    }
                });
                holder.rl_r_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.tv_r_reply_2.performClick();
                    }
                });
                // SecondReplyMoreListener deletes reply index 1, matching this second row.
                holder.iv_r_more_2.setOnClickListener(new SecondReplyMoreListener(this, comment, item2, position));
                holder.tv_r_reply_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes item2 so the reply targets the second reply's author and id.
                        showReplyEditPop(position, comment, item2, context);
                    }
                });
            }
        }
    }

    /**
     * Nothing is bound per position; the holder attaches its radio listener once in its
     * constructor.
     */
    private void setHolder_CommentSelectHolder(SearCommentTypeSelectHolder holder, int position) {

    }

    /**
     * Display type "2" gets a horizontal list and anything else a three-column grid. The layout
     * manager is replaced on every bind because a reused holder may have shown the other kind.
     */
    private void setHolder_SearHolder(MovieListHolder holder, int position) {
        MovieListItem bean = datas.get(position);
        final boolean isX2 = TextUtils.equals("2", bean.display_type);// "2" 为横向列表
        if (isX2) {
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            holder.recyclerView.setLayoutManager(manager);
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        }
        holder.movieAdapter.setDatas(bean.featureData, false, bean.secdisplayname, bean.mlist_id, bean.videoType, bean.data_type, isX2, bean.secname, bean.moreTitle);
        // Passed on only when set, so a null listener is never handed to the inner adapter.
        if (onMovieItemClick != null)
            holder.movieAdapter.setOnMovieItemClick(onMovieItemClick);
        holder.movieAdapter.notifyDataSetChanged();
    }

    /**
     * Music rows are always horizontal. movie_id is passed through to the inner MovieListAdapter
     * along with the section fields.
     */
    private void setHolder_SearMusicHolder(MusicHolder holder, int position) {
        MovieListItem bean = datas.get(position);
        final boolean isX2 = TextUtils.equals("2", bean.display_type);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        holder.recyclerView.setLayoutManager(manager);
        holder.musicAdapter.setDatas(bean.featureData, false, bean.secdisplayname, bean.mlist_id, bean.videoType, bean.data_type, bean.secname, bean.moreTitle, movie_id);
        holder.musicAdapter.notifyDataSetChanged();
    }

    private void setHolder_SearTitleHolder(TitleHolder holder, int position) {
        final MovieListItem bean = datas.get(position);
        holder.titleText.setText(bean.secdisplayname);
        // Hidden when moreTitle is empty. The text is overwritten below on every bind, replacing
        // the label the holder constructor set.
        if (TextUtils.isEmpty(bean.moreTitle)) {
            holder.moreText.setVisibility(View.GONE);
        } else {
            holder.moreText.setVisibility(View.VISIBLE);
        }
        holder.moreText.setText(bean.moreTitle);
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Titles whose videoType is "related_mtype2" ignore taps.
                if (TextUtils.equals(bean.videoType, "related_mtype2")) return;
                // Only the fields listed are copied into a new item. moreTitle and any other
                // fields stay at their defaults, so listeners and bus subscribers get a partial
                // item.
                MovieListItem item = new MovieListItem();
                item.display_type = bean.display_type;
                item.data_type = bean.data_type;
                item.featureData = bean.featureData;
                item.type = bean.type;
                item.secname = bean.secname;
                item.secdisplayname = bean.secdisplayname;
                item.mlist_id = bean.mlist_id;
                item.videoType = bean.videoType;
                if (onTitleClickListener != null) {
                    onTitleClickListener.onTitleClick(item);
                }
                if (needBus) {
                    RxBus.getDefault().post(new TitleClickEvent(item));
                }
            }
        });
    }

    public View getFooterView() {
        return mFooterView;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one row: 5 items with both views give 7 positions, header at
        // 0 and footer at 6.
        if (mHeaderView == null && mFooterView == null) {
            return datas.size();
        } else if (mHeaderView == null && mFooterView != null) {
            return datas.size() + 1;
        } else if (mHeaderView != null && mFooterView == null) {
            return datas.size() + 1;
        } else {
            return datas.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0, which shifts data positions by one. getItemViewType and
        // onBindViewHolder subtract headerOffset() before indexing datas.
        if (position == 0 && mHeaderView != null) {
            return TYPE_HEADER;
        }
        // getItemCount() already counts the header, so this is always the true last position.
        if (position == (getItemCount() - 1) && mFooterView != null) {
            return TYPE_FOOTER;
        }
        // Returns RecyclerView's default type 0 when datas is empty.
        if (datas.size() > 0) {
            // With a header, position 3 reads datas[2].
            return datas.get(position - headerOffset()).type;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Converts between adapter positions and data indexes: subtract it before reading datas, add
     * it back before notifying.
     */
    private int headerOffset() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // From here position is a data index. Header, footer and empty holders match no branch and
        // get no binding.
        position -= headerOffset();
        if (holder instanceof CastHolder) {
            setHolder_CastHolder((CastHolder) holder, position);
        } else if (holder instanceof MovieListHolder) {
            setHolder_SearHolder((MovieListHolder) holder, position);
        } else if (holder instanceof MusicHolder) {
            setHolder_SearMusicHolder((MusicHolder) holder, position);
        } else if (holder instanceof TitleHolder) {
            setHolder_SearTitleHolder((TitleHolder) holder, position);
        } else if (holder instanceof SearCommentHolder) {
            setHolder_CommentHolder((SearCommentHolder) holder, position);
        } else if (holder instanceof SearMTopDetailHolder) {
            setHolder_MTopDetailHolder((SearMTopDetailHolder) holder, position);
        } else if (holder instanceof SearCommentTypeSelectHolder) {
            setHolder_CommentSelectHolder((SearCommentTypeSelectHolder) holder, position);
        }
    }

    /**
     * Created on first use from the adapter's context and reused after that.
     */
    private LayoutInflater inflater;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Type codes come from each item's type field. Types 0 and 9 inflate the same layout but
        // get different holders; -3 and -30 give placeholder rows with their own layouts.
        switch (viewType) {
            case 0:
                return new MovieListHolder(inflater.inflate(R.layout.l7declined_trackers, viewGroup, false));
            case 3:
                return new TitleHolder(inflater.inflate(R.layout.s4group_with, viewGroup, false));
            case 5:
                return new CastHolder(inflater.inflate(R.layout.t12insertion_referable, viewGroup, false));
            case 6:
                return new SearCommentHolder(inflater.inflate(R.layout.q4sportive_animated, viewGroup, false));
            case 9:
                return new MusicHolder(inflater.inflate(R.layout.l7declined_trackers, viewGroup, false));
            case 8:
                return new SearMTopDetailHolder(inflater.inflate(R.layout.d1frontiers_common, viewGroup, false));
            case 10:
                return new SearCommentTypeSelectHolder(inflater.inflate(R.layout.y13refresh_common, viewGroup, false));
            // Header and footer holders wrap the stored views directly instead of inflating a
            // layout.
            case TYPE_HEADER:
                return new HeaderHolder(mHeaderView);
            case -3:
                return new EmptyHolder(inflater.inflate(R.layout.h1share_keys, viewGroup, false));
            case TYPE_FOOTER:
                return new FooterHolder(mFooterView);
            case -30:
                return new EmptyHolder(inflater.inflate(R.layout.q23policy_path, viewGroup, false));
            default:
                return null;
        }
    }

    /**
     * Inserting at 0 moves every data row down by one, which headerOffset() then accounts for.
     */
    public void setHeaderView(View headView) {
        mHeaderView = headView;
        notifyItemInserted(0);
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        // The field is set first, so getItemCount() already counts the footer and getItemCount() -
        // 1 is its position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView() {
        if (mFooterView != null) {
            // Notified while the footer is still set, so getItemCount() - 1 is still the footer's
            // position; clearing the field first would report the last data row.
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {

        EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * The title, its clickable bar and the optional "more" label of a section.
     */
    private class TitleHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        RelativeLayout titleLayout;
        TextView moreText;

        TitleHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.dgbV);
            titleLayout = itemView.findViewById(R.id.dKOn);
            moreText = itemView.findViewById(R.id.dASQ);
            // These defaults are replaced by setHolder_SearTitleHolder on every bind.
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(LanguageManager.getInstance().getStringById(238));
        }
    }

    /**
     * Views are filled by ButterKnife.bind through the matching _ViewBinding class before the
     * listener is attached.
     */
    public class SearCommentTypeSelectHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dnmz)
        CheckedRadioGroup xRadioGroup;
        @BindView(R.id.dlMb)
        RadioButton rb_top;
        @BindView(R.id.dalf)
        RadioButton rb_new;

        SearCommentTypeSelectHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            xRadioGroup.setOnCheckedChangeListener(new CheckedRadioGroup.OnCheckedIdChangedListener() {
                @Override
                public void onCheckedChanged2(CheckedRadioGroup group, int checkedId) {
                    // Both buttons are reset to ahb before the checked one gets aJq, so only one
                    // is highlighted. rb_top reports "2" and rb_new reports "1"; any other id only
                    // changes colours.
                    rb_new.setTextColor(adapter().context.getResources().getColor(R.color.ahb));
                    rb_top.setTextColor(adapter().context.getResources().getColor(R.color.ahb));
                    if (checkedId == R.id.dlMb) {
                        rb_top.setTextColor(adapter().context.getResources().getColor(R.color.aJq));
                        if (onCommentSelectTypeListener != null) {
                            onCommentSelectTypeListener.onSelect("2");
                        }
                    } else if (checkedId == R.id.dalf) {
                        rb_new.setTextColor(adapter().context.getResources().getColor(R.color.aJq));
                        if (onCommentSelectTypeListener != null) {
                            onCommentSelectTypeListener.onSelect("1");
                        }
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter, whose context supplies the colours.
         */
        private CommentAdapter2 adapter() {
            return CommentAdapter2.this;
        }
    }

    public class SearMTopDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dmUL)
        ImageView ic_feedback;
        @BindView(R.id.dBhj)
        ImageView iv_d_down;
        @BindView(R.id.dKKb)
        ImageView iv_d_save;
        @BindView(R.id.dLLn)
        ImageView iv_d_share;
        @BindView(R.id.dBSe)
        ImageView iv_send_music;
        @BindView(R.id.dgbV)
        TextView tv_title;
        @BindView(R.id.dBRS)
        TextView tv_movie_board;
        @BindView(R.id.ddDQ)
        TextView tv_more_info;
        @BindView(R.id.deIP)
        TextView tv_more_text;
        @BindView(R.id.dMsY)
        ImageView iv_no_ad;
        /**
         * Null until the first bind with data, and the button listeners ignore taps while it is
         * null.
         */
        private MovieDetailResponse movieDetailBean;

        SearMTopDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Called once per created holder, not per bind, with index -1, a null bean and the
            // music button.
            if (onDetailClickListener != null) {
                onDetailClickListener.onDetailClick(null, -1, iv_send_music);
            }
            // Each button reports a fixed index: 0 ic_feedback, 1 iv_d_down, 2 iv_d_save, 3
            // iv_d_share, 4 iv_send_music, 5 tv_more_info, 6 tv_movie_board. Only the save button
            // passes its own view.
            ic_feedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 0, null);
                }
            });
            iv_d_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 1, null);
                }
            });
            iv_d_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 2, iv_d_save);
                }
            });
            iv_d_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 3, null);
                }
            });
            iv_send_music.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 4, null);
                }
            });
            tv_more_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 5, null);
                }
            });
            tv_movie_board.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onDetailClickListener != null && movieDetailBean != null)
                        onDetailClickListener.onDetailClick(movieDetailBean, 6, null);
                }
            });
        }
    }

    /**
     * The inner list has nested scrolling turned off. Its horizontal layout manager is set on each
     * bind.
     */
    private class MusicHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieListAdapter musicAdapter;

        MusicHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setNestedScrollingEnabled(false);
            musicAdapter = new MovieListAdapter(context);
            recyclerView.setAdapter(musicAdapter);
        }
    }

    /**
     * Unlike the other nested holders, it sets its horizontal layout manager once here, and
     * binding only swaps data.
     */
    private class CastHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        CastListAdapter castAdapter;

        CastHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setNestedScrollingEnabled(false);
            castAdapter = new CastListAdapter(context);
            final LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(castAdapter);
        }
    }

    /**
     * The inner movie list gets a horizontal or grid manager on each bind, depending on
     * display_type.
     */
    private class MovieListHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        MovieCardAdapter movieAdapter;

        MovieListHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.dioF);
            recyclerView.setNestedScrollingEnabled(false);
            movieAdapter = new MovieCardAdapter(context);
            recyclerView.setAdapter(movieAdapter);
        }
    }

    public class SearCommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dnTv)
        ExpandableTextView tv_c_detail;
        @BindView(R.id.dKUn)
        TextView tv_c_name;
        @BindView(R.id.dKWC)
        TextView tv_c_time;
        @BindView(R.id.dKCs)
        TextView iv_c_header;
        @BindView(R.id.dCPd)
        ImageView iv_c_header_new;
        @BindView(R.id.dMWd)
        TextView tv_c_like;
        @BindView(R.id.dIYh)
        ImageView iv_c_more_btn;
        @BindView(R.id.dGLj)
        TextView tv_c_reply;
        @BindView(R.id.dBQm)
        FrameLayout fl_c_like;
        @BindView(R.id.ddad)
        ImageView iv_c_like;
        @BindView(R.id.dbzK)
        LinearLayout ll_reply;
        @BindView(R.id.dMKa)
        RelativeLayout rl_r_1;
        @BindView(R.id.dltQ)
        RelativeLayout rl_root_comment;
        @BindView(R.id.dmnW)
        TextView iv_r_header1;
        @BindView(R.id.dkPL)
        ImageView iv_r_header1_new;
        @BindView(R.id.dAKF)
        TextView tv_r_name_1;
        @BindView(R.id.dkYl)
        ExpandableTextView tv_r_detail_1;
        @BindView(R.id.dnyL)
        TextView tv_r_time_1;
        @BindView(R.id.dmNb)
        TextView tv_r_reply_1;
        @BindView(R.id.dKuO)
        FrameLayout fl_like_1;
        @BindView(R.id.dbHC)
        ImageView iv_like_1;
        @BindView(R.id.dFDH)
        TextView tv_like_1;
        @BindView(R.id.dKIn)
        ImageView iv_r_more_1;
        @BindView(R.id.dGYY)
        RelativeLayout rl_r_2;
        @BindView(R.id.dmMt)
        TextView iv_r_header2;
        @BindView(R.id.ddKo)
        ImageView iv_r_header2_new;
        @BindView(R.id.dAkG)
        TextView tv_r_name_2;
        @BindView(R.id.dkyc)
        ExpandableTextView tv_r_detail_2;
        @BindView(R.id.dnYJ)
        TextView tv_r_time_2;
        @BindView(R.id.dmNe)
        TextView tv_r_reply_2;
        @BindView(R.id.dKUf)
        FrameLayout fl_like_2;
        @BindView(R.id.ddwx)
        ImageView iv_like_2;
        @BindView(R.id.dFeh)
        TextView tv_like_2;
        @BindView(R.id.dKIr)
        ImageView iv_r_more_2;
        @BindView(R.id.dJDf)
        TextView tv_more_reply;
        @BindView(R.id.dbiK)
        View view_div;


        /**
         * The reply and more-replies labels are set once here because binding never changes them.
         */
        SearCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            tv_more_reply.setText(LanguageManager.getInstance().getStringById(1255));
            tv_r_reply_2.setText(LanguageManager.getInstance().getStringById(988));
            tv_r_reply_1.setText(LanguageManager.getInstance().getStringById(988));
            tv_c_reply.setText(LanguageManager.getInstance().getStringById(988));
        }
    }

    /**
     * Toggles a like locally, then tells the server. replyPosition -1 means the comment and 0 or 1
     * a reply; commentPosition is a data index. When not logged in it only shows the login dialog
     * with code "19" and changes nothing.
     */
    private void subLike(int replyPosition, int commentPosition) {

        if (SessionManager2.isLoggedIn()) {
            MovieListItem bean = datas.get(commentPosition);
            String likes = bean.getLikes();
            if (TextUtils.isEmpty(likes)) likes = "0";
            // likeAction is the like direction: "1" for like and "2" for unlike. The later type
            // value is "1" for a comment and "2" for a reply.
            String likeAction = "2";
            String comment_id;
            String to_uid;
            String type = "1";
            // The new count reads liked before it is flipped, so setLikes must run before
            // setLiked: likes "5" with liked "0" gives "6" and "1", and liked "1" gives "4" and
            // "0". A non-numeric count throws NumberFormatException.
            if (replyPosition == -1) {
                to_uid = bean.getUid();
                if (!TextUtils.equals(bean.getLiked(), "1")) {
                    likeAction = "1";
                }
                bean.setLikes(!TextUtils.equals(bean.getLiked(), "1") ? (Integer.parseInt(likes) + 1) + "" : (Integer.parseInt(likes) - 1) + "");
                comment_id = bean.getId();
                bean.setLiked(TextUtils.equals(bean.getLiked(), "1") ? "0" : "1");
            } else {
                // replyPosition must be a valid index into the reply list. For a reply the request
                // type becomes "2" and the id and target user are the reply's.
                final CommentBean item = bean.getReply().get(replyPosition);
                to_uid = item.getUid();
                if (!TextUtils.equals(item.getLiked(), "1")) {
                    likeAction = "1";
                } else {
                    likeAction = "2";
                }
                String likesReply = item.getLikes();
                if (TextUtils.isEmpty(likesReply)) {
                    likesReply = "0";
                }
                item.setLikes(!TextUtils.equals(item.getLiked(), "1") ? (Integer.parseInt(likesReply) + 1) + "" : (Integer.parseInt(likesReply) - 1) + "");
                item.setLiked(TextUtils.equals(item.getLiked(), "1") ? "0" : "1");
                comment_id = item.getId();
                type = "2";
            }

            // The row is bound again at once with the local state, before the request returns.
            notifyItemChanged(commentPosition + headerOffset());

            // sendPoint(88) follows a like and sendPoint(89) an unlike.
            if (TextUtils.equals(likeAction, "1")) {
                if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(88);
                } else if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(88);
                }
            } else {
                if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(89);
                } else if (context instanceof MoviePlayerActivity) {
                    ((MoviePlayerActivity) context).sendPoint(89);
                }
            }

            // Both callbacks are empty, so the local toggle stays whatever the server answers.
            ApiService.postLike356(movie_id, mType, comment_id, type, likeAction, to_uid, new ResultCallback() {
                @Override
                public void onSuccess(int i, String s) {
                }

                @Override
                public void onFailed(int i, String err) {
                }
            });
        } else {
            if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) context).showLoginDialog("19", -1);
            } else if (context instanceof MoviePlayerActivity) {
                ((MoviePlayerActivity) context).showLoginDialog("19", -1);
            }
        }
    }


    /**
     * Holds the adapter, the comment and its data position as captured at bind time.
     */
    static class MoreClickListener implements View.OnClickListener {
        final CommentAdapter2 adapter;
        final MovieListItem comment;
        final int position;

        MoreClickListener(CommentAdapter2 adapter, MovieListItem comment, int position) {
            this.adapter = adapter;
            this.comment = comment;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // -1 tells the popup it acts on the comment itself; a report on it uses type "1" and
            // the comment id.
            CommentActionPopup popup = new CommentActionPopup(-1, adapter.context, comment, new CommentActionPopup.CommentActionListener() {
                @Override
                public void onReport() {
                    new CommentReportPopup(adapter.context, adapter.mType, "1", comment.getId()).show();
                }

                @Override
                public void onDelete() {
                    ConfirmDialog3 dialog3 = new ConfirmDialog3(adapter.context, new ConfirmDialog3.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Posts a count change of -1 and sends the delete, then removes the
                            // row without waiting for the server's answer.
                            RxBus.getDefault().post(new CommentCountEvent(-1, null));
                            adapter.deleteComment(-1, comment);
                            // position is a data index. Removing it moves later items up, so
                            // notifyDataSetChanged binds every row again and their captured
                            // positions are refreshed.
                            adapter.datas.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    dialog3.show();
                }
            });
            popup.show();
        }
    }

    /**
     * reply is used only for the report id; delete always acts on reply index 0.
     */
    static class ReplyMoreClickListener implements View.OnClickListener {
        final CommentAdapter2 adapter;
        final MovieListItem comment;
        final CommentBean reply;
        final int position;

        ReplyMoreClickListener(CommentAdapter2 adapter, MovieListItem comment, CommentBean reply, int position) {
            this.adapter = adapter;
            this.comment = comment;
            this.reply = reply;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            CommentActionPopup popup = new CommentActionPopup(0, adapter.context, comment, new CommentActionPopup.CommentActionListener() {
                @Override
                public void onReport() {
                    new CommentReportPopup(adapter.context, adapter.mType, "2", reply.getId()).show();
                }

                @Override
                public void onDelete() {
                    ConfirmDialog3 dialog3 = new ConfirmDialog3(adapter.context, new ConfirmDialog3.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // deleteComment reads the id at index 0, so it must run before
                            // remove(0); swapped, it would send the next reply's id.
                            adapter.deleteComment(0, comment);
                            comment.getReply().remove(0);
                            // Only this comment's row changes, so a single notify with
                            // headerOffset() added is enough.
                            adapter.notifyItemChanged(position + adapter.headerOffset());
                        }
                    });
                    dialog3.show();
                }
            });
            popup.show();
        }
    }

    /**
     * Counterpart of ReplyMoreClickListener for the second reply row, working on reply index 1.
     */
    static class SecondReplyMoreListener implements View.OnClickListener {
        final CommentAdapter2 adapter;
        final MovieListItem comment;
        final CommentBean reply;
        final int position;

        SecondReplyMoreListener(CommentAdapter2 adapter, MovieListItem comment, CommentBean reply, int position) {
            this.adapter = adapter;
            this.comment = comment;
            this.reply = reply;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            CommentActionPopup popup = new CommentActionPopup(1, adapter.context, comment, new CommentActionPopup.CommentActionListener() {
                @Override
                public void onReport() {
                    new CommentReportPopup(adapter.context, adapter.mType, "2", reply.getId()).show();
                }

                @Override
                public void onDelete() {
                    ConfirmDialog3 dialog3 = new ConfirmDialog3(adapter.context, new ConfirmDialog3.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Must run before remove(1) for the same reason: deleteComment reads
                            // the id at index 1.
                            adapter.deleteComment(1, comment);
                            comment.getReply().remove(1);
                            adapter.notifyItemChanged(position + adapter.headerOffset());
                        }
                    });
                    dialog3.show();
                }
            });
            popup.show();
        }
    }


    /**
     * Target of the last reply dialog opened, kept with the fields below so submitLoginReplyData
     * can send the reply after login.
     */
    private MovieListItem loginCommentBean;
    private CommentBean loginReplyBean;
    /**
     * Updated on every input change in the dialog; stays null if nothing was typed.
     */
    private String loginContent;
    private int loginPos;

    /**
     * Records the target before showing the dialog. The hint is string 1294 plus the reply
     * author's name, or the comment author's when item is null. parentPosition is a data index.
     */
    private void showReplyEditPop(int parentPosition, MovieListItem comment, CommentBean item, FragmentActivity context) {
        loginCommentBean = comment;
        loginReplyBean = item;
        loginPos = parentPosition;
        String hint = LanguageManager.getInstance().getStringById(1294) + comment.getUname();
        if (item != null) {
            hint = LanguageManager.getInstance().getStringById(1294) + item.getUname();
        }
        // sendPoint(86) marks that the reply dialog was opened, inside MoviePlayerActivity only.
        if (this.context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) this.context).sendPoint(86);
        } else if (this.context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) this.context).sendPoint(86);
        }

        ReplyInputDialog dialog = new ReplyInputDialog(hint, "", new ReplyInputDialog.InputCallback() {
            @Override
            public void onSubmit(String text) {
                // When not logged in the text is not sent; the login dialog with code "18" opens,
                // and the saved login fields let submitLoginReplyData send it later.
                if (SessionManager2.isLoggedIn()) {
                    submitReply(comment, item, text, parentPosition);
                } else {
                    if (CommentAdapter2.this.context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) CommentAdapter2.this.context).showLoginDialog("18", 1);
                    } else if (CommentAdapter2.this.context instanceof MoviePlayerActivity) {
                        ((MoviePlayerActivity) CommentAdapter2.this.context).showLoginDialog("18", 1);
                    }
                }
            }

            @Override
            public void onInputChanged(String text) {
                loginContent = text;
            }
        });
        // Shown through the activity's support fragment manager under tag "input".
        dialog.show(context.getSupportFragmentManager(), "input");
    }

    /**
     * Sends the last dialog's reply with the last typed text. It does nothing if no reply dialog
     * has been opened yet.
     */
    public void submitLoginReplyData() {
        if (loginCommentBean != null) {
            submitReply(loginCommentBean, loginReplyBean, loginContent, loginPos);
        }
    }

    /**
     * Replying to the comment sends reply_id "0" and targets the comment's author. Replying to a
     * reply sends that reply's id and author, which later adds the name prefix when the reply is
     * shown.
     */
    public void submitReply(MovieListItem comment, CommentBean item, String text, int parentPosition) {
        String id = comment.getId();
        String uid;
        String reply_id;
        String to_uname;
        if (item == null) {
            uid = comment.getUid();
            reply_id = "0";
            to_uname = comment.getUname();
        } else {
            uid = item.getUid();
            reply_id = item.getId();
            to_uname = item.getUname();
        }

        // sendPoint(90) runs before the request, whatever its result.
        if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) context).sendPoint(90);
        } else if (context instanceof MoviePlayerActivity) {
            ((MoviePlayerActivity) context).sendPoint(90);
        }
        // The sender's name comes from SessionManager2's personal info; s_id and t_id are sent as
        // last set.
        ApiService.postReply352(mType, SessionManager2.getUid(), movie_id, text, id, uid, SessionManager2.getPersonalInfo().user_name, reply_id, to_uname, s_id, t_id, new ResultCallback() {
            @Override
            public void onSuccess(int i, String s) {
                CommentResponse bean = GsonUtils.fromJson2(s, CommentResponse.class);
                if (bean != null && bean.getData() != null) {
                    // The new reply goes in at index 0, so it shows in the first reply row.
                    // parentPosition is a data index and gets headerOffset() added for the notify.
                    // A response that parses to null or lacks data leaves the list and screen
                    // unchanged.
                    datas.get(parentPosition).getReply().add(0, bean.getData());
                    notifyItemChanged(parentPosition + headerOffset());
                    ToastUtils.showLong(LanguageManager.getInstance().getStringById(1247));
                }
            }

            @Override
            public void onFailed(int i, String err) {
                // The server's error text is shown as is, and the typed reply is not kept in the
                // list.
                ToastUtils.showLong(err);
            }
        });
    }

    /**
     * secPosition -1 deletes the comment with type "1". 0 or 1 deletes that reply with type "2",
     * reading its id from the list, so callers must call this before removing the reply. The
     * parent comment's id is sent in both cases.
     */
    final void deleteComment(int secPosition, MovieListItem comment) {
        String comment_id;
        String type;
        if (secPosition == -1) {
            comment_id = comment.getId();
            type = "1";
        } else {
            comment_id = comment.getReply().get(secPosition).getId();
            type = "2";
        }
        // The success toast appears once the server confirms the delete; a failure shows the
        // returned message.
        ApiService.deleteComment355(mType, SessionManager2.getUid(), comment_id, movie_id, type, comment.getId(), new ResultCallback() {
            @Override
            public void onSuccess(int i, String s) {
                ToastUtils.showLong("Comment deleted successfully");
            }

            @Override
            public void onFailed(int i, String s) {
                ToastUtils.showLong(s);
            }
        });
    }

    /**
     * Later likes, replies, deletes and new CommentPopups read the field at click time, so rows
     * already bound use the new id.
     */
    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    public void setOnMovieItemClick(MovieCardAdapter.OnMovieItemClickListener onMovieItemClick) {
        this.onMovieItemClick = onMovieItemClick;
    }

    public void setOnCastClickListener(CastListAdapter.OnCastClickListener onCastClickListener) {
        this.onCastClickListener = onCastClickListener;
    }


    /**
     * Read when a reply is sent or the reply-list popup opens, so it applies from the next such
     * action.
     */
    public void setS_id(String s_id) {
        this.s_id = s_id;
    }

    public void setT_id(String t_id) {
        this.t_id = t_id;
    }

    /**
     * index is "2" when rb_top is checked and "1" when rb_new is.
     */
    public interface OnCommentSelectListener {
        void onSelect(String index);
    }

    public void setOnCommentSelectTypeListener(OnCommentSelectListener onCommentSelectTypeListener) {
        this.onCommentSelectTypeListener = onCommentSelectTypeListener;
    }

    /**
     * iv_index_res is -1 for the call made when a detail row is created and 0 to 6 for its
     * buttons. imageview is non-null only for -1 (the music button) and 2 (the save button).
     */
    public interface OnDetailClickListener {
        void onDetailClick(MovieDetailResponse detailbean, int iv_index_res, ImageView imageview);
    }
}
