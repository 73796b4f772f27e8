/*
 * Shows JsmxBean entries as item_skmx rows, each with remarks, creation time and a settle price
 * shown with a leading plus sign. Row taps go to a JsmxListener through itemClick with the
 * position and the bean. The list comes in through setData, which redraws all rows, and the
 * holder's click handler reads that same list when a row is tapped.
 */
package com.drarilin.nets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilin.nets.R;
import com.drarilin.nets.entity.JsmxBean;
import com.drarilin.nets.listener.JsmxListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class JsmxAdapter extends RecyclerView.Adapter<JsmxAdapter.OrderItemViewHolder> {
    private JsmxListener listener;
    private Context mContext;
    private List<JsmxBean> mData;

    public JsmxAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list by reference and returns this for chaining.
     */
    public JsmxAdapter setData(List<JsmxBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public JsmxAdapter.OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_skmx, parent, false);
        return new JsmxAdapter.OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull JsmxAdapter.OrderItemViewHolder holder, int position) {
        JsmxBean jsmxBean = mData.get(position);
        // Remarks go in unchanged, unlike the date and amount, which pass through
        // StringUtil.isNullOrDefault.
        holder.name.setText(jsmxBean.getRemarks());
        holder.date.setText(StringUtil.isNullOrDefault(jsmxBean.getCreateTime()));
        // String.valueOf turns the settle price into text before the helper sees it, and the plus
        // sign is put in front of whatever the helper returns.
        holder.money.setText("+" + StringUtil.isNullOrDefault(String.valueOf(jsmxBean.getSettlePrice())));
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData is called.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(JsmxListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, date, money;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.zfss);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);
            // listener is called without a null check, so setListener must be called before rows
            // are tapped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Drops taps while the row has no adapter position, which avoids mData.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.itemClick(position, mData.get(position));
            });
        }
    }
}
