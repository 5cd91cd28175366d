/*
 * Binds a list of cash-point transaction entries to rows of point_history_list_item, one row per
 * entry in modelList. Each row shows the entry's date, its points with the getCr_dr value after
 * them, and its status text. Rows have no click handlers, so nothing is reported back to the
 * ListSelector passed in.
 */
package com.briterix.foi.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.ListSelector;
import com.briterix.foi.Models.CashPointModel;
import com.briterix.foi.R;

import java.util.List;

public class PointHistoryAdapter  extends RecyclerView.Adapter<PointHistoryAdapter.MyViewHolder> {

    /**
     * Only the reference to the caller's list is kept, so later changes to that list appear only
     * after the caller notifies the adapter.
     */
    List<CashPointModel.ODataBean.CashPointsTransactionListBean> modelList;
    Context context;

    int selected_position;
     private String title;
     ListSelector listSelector;

    public PointHistoryAdapter(Context context, List<CashPointModel.ODataBean.CashPointsTransactionListBean> modelList,  ListSelector listSelector) {
        this.context = context;
        this.modelList = modelList;
        this.listSelector = listSelector;
     }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.point_history_list_item, parent, false);
        return new MyViewHolder(v);
    }

    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(PointHistoryAdapter.MyViewHolder holder, final int position) {
        holder.date.setText(modelList.get(position).getCp_date());
        // The points text is the cash point value, one space, then the getCr_dr value, so a cash
        // point of 50 and a getCr_dr value of X show as "50 X".
        holder.points.setText(modelList.get(position).getCash_point()+" "+modelList.get(position).getCr_dr());
        holder.status.setText(modelList.get(position).getStatus_text());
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

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date, points, status, date_title, points_title, status_title;
        View v;

        /**
         * Finds the child views once per holder so that binding needs no lookups; the three title
         * views are found but not set during binding.
         */
        public MyViewHolder(View view) {
            super(view);
            v = view;
            date = v.findViewById(R.id.date);
            points = v.findViewById(R.id.points);
            status = v.findViewById(R.id.status);

            date_title = v.findViewById(R.id.date_title);
            points_title = v.findViewById(R.id.points_title);
            status_title = v.findViewById(R.id.status_title);

        }

    }


}
