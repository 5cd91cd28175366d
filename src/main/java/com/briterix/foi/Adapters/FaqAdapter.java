/*
 * Shows FAQ entries as expandable rows, with the question and answer text parsed from HTML and
 * links in the answer made clickable. Tapping a row's header toggles its ExpandableLayout and
 * swaps the arrow icon to match. Each bind resets the row to collapsed.
 */
package com.briterix.foi.Adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briterix.foi.Interfaces.INavigation;
import com.briterix.foi.Models.FaqModel;
import com.briterix.foi.R;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.MyViewHolder> {

    INavigation navigation;
    private Context mContext;
    private List<FaqModel.ODataBean> faqList;

    public FaqAdapter(Context mContext, List<FaqModel.ODataBean> faqList, INavigation navigation) {
        this.mContext = mContext;
        this.faqList = faqList;
        this.navigation = navigation;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Each bind reads the entry fresh from the list. Nothing about the entry is kept in the
        // holder apart from the rendered text.
        FaqModel.ODataBean faq = faqList.get(position);

        // The two-argument fromHtml exists only from API 24. Compact mode separates block elements
        // with single line breaks rather than the legacy double breaks.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            //for 24 api and more
            holder.question.setText(Html.fromHtml(faq.getTitle(),Html.FROM_HTML_MODE_COMPACT));
            holder.answer.setText(Html.fromHtml(faq.getDescription(),Html.FROM_HTML_MODE_COMPACT));
        } else {

            //for below 24 api
            holder.question.setText(Html.fromHtml(faq.getTitle()));
            holder.answer.setText(Html.fromHtml(faq.getDescription()));

        }

        // Without a LinkMovementMethod, links parsed from anchor tags would be styled but would
        // not respond to taps.
        holder.answer.setMovementMethod(LinkMovementMethod.getInstance());
        // Expanded state is kept only in the ExpandableLayout, not in faqList; the arrow icon is
        // swapped to match it on each toggle. A bound row starts collapsed, as the holder may have
        // been expanded for another question.
        holder.exp.collapse();
        holder.down.setImageResource(R.drawable.ic_dow_arrow);
        holder.exapnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle checks the layout's live state rather than a stored flag, so it stays
                // right even after the collapse done on rebind.
                if (holder.exp.isExpanded()) {
                    holder.exp.collapse();
                    holder.down.setImageResource(R.drawable.ic_dow_arrow);
                } else {
                    holder.exp.expand();
                    holder.down.setImageResource(R.drawable.ic_up_arrow);
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    /**
     * Caches the text views, the expandable body, the arrow and the tappable header, so binding
     * does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView question;
        public TextView answer;
        public ExpandableLayout exp;
        public ImageView down;
        public LinearLayout exapnd;
        public MyViewHolder(View view) {
            super(view);
            question = view.findViewById(R.id.questions);
            answer = view.findViewById(R.id.answers);
            exp = view.findViewById(R.id.exp_lyt);
            down = view.findViewById(R.id.down);
            exapnd = view.findViewById(R.id.exapnd);
        }
    }

}
