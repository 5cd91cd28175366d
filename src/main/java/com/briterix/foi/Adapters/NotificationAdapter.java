/*
 * Binds notification entries into rows showing a title, description, formatted creation date and a
 * close icon. A row tap reports "noti" and a close tap reports "close" to the shared ListSelector,
 * each with the position. A bottom layout is shown under the last row only.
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

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.fireNotificationModel;
import com.briterix.foi.R;
import com.briterix.foi.Utilities.TextValidator;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
     /**
      * Notifications to display. getItemCount returns its size, and each bind reads the entry at
      * the given position.
      */
     private List<fireNotificationModel> modelList;
     Context context;
     private String title;
    int  selected_position = 0;

    ListSelector listSelector;

        public NotificationAdapter(Context context, List<fireNotificationModel> modelList,  ListSelector listSelector) {
            this.context = context;
            this.modelList = modelList;
            this.listSelector = listSelector;
      }


    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Hidden on every bind before the last-row check, so a reused holder never keeps it
        // visible by mistake.
        holder.bottom_layout.setVisibility(View.GONE);

        holder.title.setText(modelList.get(position).getTitle());
        holder.content.setText(modelList.get(position).getDescription());

        // Any exception thrown by the conversion leaves the date blank instead of aborting the
        // bind.
        try {
            holder.date.setText(TextValidator.convertDate(modelList.get(position).getCreatedAt()));
        }catch (Exception e){
            holder.date.setText("");
        }

        // Row taps and close taps share one listener, told apart by "noti" and "close".
        holder.v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listSelector.selectedList("noti", position);
            }
        });

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                listSelector.selectedList("close", position);
            }
        });

        // Only the last position shows the bottom layout. For example, with 5 entries only
        // position 4 shows it.
        if (position == modelList.size() - 1) {
            holder.bottom_layout.setVisibility(View.VISIBLE);
        }

    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        View v;
       TextView time;

        RelativeLayout bottom_layout;

        TextView title,content,date;
        ImageView close;

        public MyViewHolder(final View itemView) {
            super(itemView);
            v = itemView;


            bottom_layout = v.findViewById(R.id.bottom_layout);
            title = v.findViewById(R.id.title);
            content = v.findViewById(R.id.content);
            close = v.findViewById(R.id.close);
            date = v.findViewById(R.id.date);

        }
    }

    /**
     * Returning the position makes each row its own view type, so a pooled holder is reused only
     * for the position it was created for.
     */
    public int getItemViewType(int position) {
          return position;
    }
}
