/*
 * Binds ExpressUpOrderEntity orders to item_expressup_order rows with the order number, creation
 * time, addresses, sender and receiver names, distance, and a status label produced by
 * OrderUtils.getUpOrderStatus. Apart from that status call it matches ExpressDownOrderAdapter line
 * for line, so changes to the row layout's ids affect both adapters. Callers provide the list with
 * setData and may register an ExpressUpOrderListener, which receives the position and order when a
 * row is tapped.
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
import com.drarilin.nets.entity.ExpressUpOrderEntity;
import com.drarilin.nets.listener.ExpressUpOrderListener;
import com.drarilin.nets.utils.OrderUtils;

import java.util.List;

public class ExpressUpOrderAdapter extends RecyclerView.Adapter<ExpressUpOrderAdapter.OrderItemViewHolder> {
    private ExpressUpOrderListener listener;
    private Context mContext;
    private List<ExpressUpOrderEntity> mData;

    public ExpressUpOrderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list reference is stored as is, every row is rebound, and this is returned for chaining.
     */
    public ExpressUpOrderAdapter setData(List<ExpressUpOrderEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent is passed only for layout params; RecyclerView does the attaching, hence false.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_expressup_order, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        ExpressUpOrderEntity expressUpOrderEntity = mData.get(position);
        // Each header line joins a fixed Chinese label (order number, order time) with the raw
        // value, padded with spaces.
        holder.ddbh.setText("订单编号:   " + expressUpOrderEntity.getOrderNum());
        holder.xdsj.setText("下单时间:   " + expressUpOrderEntity.getCreateTime());
        holder.cfd.setText(expressUpOrderEntity.getSendAddress());
        holder.mdd.setText(expressUpOrderEntity.getReceiveAddress());
        // Status text comes from getUpOrderStatus; switching to the down-order mapping would
        // change the labels shown.
        holder.zt.setText(OrderUtils.getUpOrderStatus(expressUpOrderEntity.getStatus()));
        holder.fhr.setText(expressUpOrderEntity.getSendName());
        holder.shr.setText(expressUpOrderEntity.getReceiveName());
        // The unit is appended to the raw distance, so a value of 8 becomes 8公里.
        holder.juli.setText(expressUpOrderEntity.getDistance() + "公里");
    }

    @Override
    public int getItemCount() {
        // The list stays empty until setData is called.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(ExpressUpOrderListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView ddbh, cfd, mdd, xdsj, zt, juli, hwxx, fhr, shr;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ddbh = itemView.findViewById(R.id.ddbh);
            cfd = itemView.findViewById(R.id.cfd);
            mdd = itemView.findViewById(R.id.mdd);
            xdsj = itemView.findViewById(R.id.xdsj);
            zt = itemView.findViewById(R.id.tv_status);
            juli = itemView.findViewById(R.id.juli);
            hwxx = itemView.findViewById(R.id.hwxx);
            fhr = itemView.findViewById(R.id.jjr);
            shr = itemView.findViewById(R.id.sjr);
            itemView.setOnClickListener(v -> {
                // Without a listener, taps are ignored.
                if (listener != null) {
                    int position = getAdapterPosition();
                    // NO_POSITION (-1) shows up while the row is being removed, or after a full
                    // refresh before the next layout; returning avoids an out-of-range get.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.itemClick(position, mData.get(position));
                }
            });
        }
    }
}
