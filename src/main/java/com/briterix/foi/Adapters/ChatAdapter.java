/*
 * Binds chat messages to rows of one layout that holds both a sent bubble and a received bubble.
 * Each row shows one bubble and hides the other, depending on whether the message's user id
 * matches the id stored in AppSharedPreference. Sent rows load the stored profile image, and
 * received rows load the image source given to the constructor. The list is kept by reference, so
 * changes made by the caller show only after the adapter is notified.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.ChatModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.AppSharedPreference;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MyviewHolder> implements ListSelector {
    private List<ChatModel> msgList = new ArrayList();
    boolean clear;
    private Context mContext;
    AppSharedPreference mySharedPreference;
    /**
     * Image source loaded into every received message's avatar. The same picture is used for all
     * messages not sent by the current user.
     */
    String imageString;

    /**
     * The list passed in replaces the field's initial empty list. Later edits to it by the caller
     * are seen here, because it is the same object.
     */
    public ChatAdapter(AppSharedPreference mySharedPreference,List<ChatModel> chatModels, Context context, String imageString) {
        this.mySharedPreference=mySharedPreference;
        this.msgList = chatModels;
        mContext=context;
        this.imageString=imageString;
    }

    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_chat_item, parent, false));
    }


    public void onBindViewHolder(final MyviewHolder holder, final int position) {

        // Messages are matched by string equality of user ids. Both branches set the visibility of
        // both bubbles, because a recycled holder may last have shown the other kind of message.
        if (mySharedPreference.getUserId().equals(msgList.get(position).getUserId())){

            // The user placeholder is shown while loading, and again if loading fails.
            Glide.with(mContext).load(mContext.getApplicationContext()).load(mySharedPreference.getProfileImage())
                    .centerCrop().error(R.drawable.placeholder_user).placeholder(R.drawable.placeholder_user).into(holder.sentPic);
            holder.sendtxt.setText(msgList.get(position).getMessage());
            holder.sendlay.setVisibility(View.VISIBLE);
            holder.recievelay.setVisibility(View.GONE);
        }
        else {
            // Same image handling as for sent messages, but loading the constructor's image source
            // into the left-hand avatar.
            Glide.with(mContext).load(mContext.getApplicationContext()).load(imageString)
                    .centerCrop().error(R.drawable.placeholder_user).placeholder(R.drawable.placeholder_user).into(holder.receivedPic);
            holder.recivetxt.setText(msgList.get(position).getMessage());
            holder.recievelay.setVisibility(View.VISIBLE);
            holder.sendlay.setVisibility(View.GONE);

        }


    }

    public int getItemCount() {
        return this.msgList.size();
    }

    public class MyviewHolder extends RecyclerView.ViewHolder {
        ImageView close;
        TextView recievetime;
        TextView sendtime;
        View v;
        TextView sendtxt;
        TextView recivetxt;
        RelativeLayout sendlay;
        RelativeLayout recievelay;
        CircleImageView receivedPic,sentPic;

        /**
         * Looks up both bubbles and both avatars once, so each bind only sets text, images and
         * visibility.
         */
        public MyviewHolder(View view) {
            super(view);
            this.v = view;
            this.sendtxt = this.v.findViewById(R.id.message_send_txt);
            this.recivetxt = this.v.findViewById(R.id.message_recieve_txt);
            this.sendlay =  this.v.findViewById(R.id.send_lay);
            this.recievelay =  this.v.findViewById(R.id.recieve_lay);
            this.receivedPic =  this.v.findViewById(R.id.prof_pic_1);
            this.sentPic =  this.v.findViewById(R.id.prof_pic_2);

        }
    }

    @Override
    public void selectedList(String action, int position) {

    }
}
