/*
 * Adapter that shows a list of ItemBean entries as rows in a RecyclerView and marks the row whose
 * index equals selectPosition with a different background, a visible select icon and a highlight
 * text color. Taps are passed to an optional listener with the row's position. setSelectedPosition
 * only stores the index, so the caller must call a notify method for the change to show.
 */
package com.soldaro.alert;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minevio.alert.R;

import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {

    private Context mContext;

    private List<ItemBean> mAlertViewItems;

    /**
     * Index of the highlighted row; a value outside 0 to size minus one highlights no row.
     */
    private int selectPosition;

    public void setSelectedPosition(int position) {
        this.selectPosition = position;
    }

    public AlertAdapter(Context context, List<ItemBean> mAlertViewItems, int selectPosition) {
        this.mContext = context;
        this.mAlertViewItems = mAlertViewItems;
        this.selectPosition = selectPosition;
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(mContext).inflate(R.layout.item_alert_view_bottom, parent, false);
        return new ViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickListener != null) {
            // The listener is attached while binding, so rows bound before setOnItemClickListener
            // get it only when they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct if rows have moved since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        ItemBean itemBean = mAlertViewItems.get(position);

        // Every selection-dependent property is set on each bind, because a recycled view would
        // otherwise keep the previous row's look.
        holder.itemView.setBackgroundResource(selectPosition == position ? R.drawable.alert_bottom_middle3_selector : R.drawable.alert_bottom_middle2_selector);
        holder.itemView.setSelected(selectPosition == position);
        holder.iv_select.setVisibility(selectPosition == position ? View.VISIBLE : View.GONE);

        holder.tv_text.setText(itemBean.name);
        holder.tv_text.setTextColor(selectPosition == position ? Color.parseColor("#19279C") : Color.BLACK);
        // A zero color means none is set; a nonzero item color replaces even the selected row's
        // highlight color.
        if (itemBean.getColor() != 0)
            holder.tv_text.setTextColor(itemBean.getColor());
    }

    @Override
    public int getItemCount() {
        return mAlertViewItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_text;

        private final ImageView iv_select;

        ViewHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
