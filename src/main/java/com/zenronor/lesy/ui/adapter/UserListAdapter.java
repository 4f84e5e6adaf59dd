/*
 * Binds each member of a user list into the row layout given to BaseAdapter: avatar, role label, a
 * badge for the master, the name with "(Me)" on the current user, and a settings icon shown only
 * when the current user is master and the row is someone else. Taps on settings go to the optional
 * ItemClickListener with the item and its position.
 */
package com.zenronor.lesy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenronor.lesy.R;
import com.zenronor.lesy.file.SessionManager2;
import com.zenronor.lesy.mvc.model.UserListResponse;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.zenronor.lesy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.zenronor.lesy.util.ImageLoader;
import com.zenronor.lesy.util.LanguageManager;

import java.util.List;

public class UserListAdapter extends BaseAdapter<UserListResponse.Data> {
    /**
     * Holds the same list reference passed to the base class.
     */
    private List<UserListResponse.Data>data;
    private ItemClickListener itemClickListener;


    public UserListAdapter(Context context, List<UserListResponse.Data> data) {
        super(context, R.layout.k25crosses_weakens, data);
        this.data = data;
    }

    public void setItemOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void convert(ViewHolder holder, UserListResponse.Data item, int position) {
        ImageView icon = holder.getView(R.id.dIlE);
        ImageLoader.loadImage(context,icon,item.getFace(),R.drawable.y23betrayed_back);
        TextView name = holder.getView(R.id.dKka);
        TextView permissions = holder.getView(R.id.dgOp);
        ImageView vip_icon = holder.getView(R.id.dCQJ);
        ImageView settings = holder.getView(R.id.dAvb);
        // A master value of "1" gets role text 831 and the badge; the badge image depends on
        // whether the current session is VIP, not on the row's user.
        if (TextUtils.equals(item.getMaster(),"1")){
            permissions.setText(LanguageManager.getInstance().getStringById(831));
            vip_icon.setVisibility(View.VISIBLE);
            if (SessionManager2.isVip()){
                vip_icon.setImageResource(R.drawable.q25subscribe_newest);
            }else {
                vip_icon.setImageResource(R.drawable.h5cloister_preferred);
            }
        }else {
            permissions.setText(LanguageManager.getInstance().getStringById(834));
            vip_icon.setVisibility(View.GONE);
        }
        // Accounts with signup "1" are named by mail, others by name; "(Me)" is appended when the
        // row's uid equals the logged-in uid.
        String signupName = TextUtils.equals("1",item.getSignup())?item.getMail():item.getName();
        name.setText(signupName+(TextUtils.equals(item.getUid(),SessionManager2.getPersonalInfo().uid)?"(Me)":""));
        // Only a master sees settings, and never on their own row.
        if (SessionManager2.isMaster1()){
            if (TextUtils.equals(item.getUid(),SessionManager2.getPersonalInfo().uid)){
                settings.setVisibility(View.GONE);
            }else {
                settings.setVisibility(View.VISIBLE);
            }

        }else {
            settings.setVisibility(View.GONE);
        }
        // The listener is reset on each bind with the current item and position; with no listener
        // set, taps do nothing.
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.itemOnClickListener(item,position);
                }
            }
        });
    }

    /**
     * Receives the row's data and position when its settings icon is tapped.
     */
    public  interface ItemClickListener{
        void itemOnClickListener(UserListResponse.Data data,int position);
    }
}
