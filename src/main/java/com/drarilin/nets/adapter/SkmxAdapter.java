/*
 * Renders SkmxBean payment records from item_skmx as rows with a payment-method label, a pay time
 * and an amount prefixed with a plus sign. setData swaps the list and redraws all rows, and a null
 * list counts as empty. Tapping a row reports its current adapter position and its record to
 * SkmxListener.itemClick. The listener must be set before rows can be tapped, because the handler
 * calls it unchecked.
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
import com.drarilin.nets.entity.SkmxBean;
import com.drarilin.nets.listener.SkmxListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class SkmxAdapter extends RecyclerView.Adapter<SkmxAdapter.OrderItemViewHolder> {

    private Context mContext;
    private List<SkmxBean> mData;
    private SkmxListener listener;

    public SkmxAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns this so loading can be chained after construction.
     */
    public SkmxAdapter setData(List<SkmxBean> data) {
        mData = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_skmx, viewGroup, false);
        return new OrderItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder oh, int i) {
        SkmxBean item = mData.get(i);
        // Only payType 1 gets the Alipay label. Any other value, such as 0, 2 or an unknown code,
        // gets the WeChat label.
        oh.name.setText(item.getPayType() == 1 ? "支付宝支付" : "微信支付");
        oh.date.setText(StringUtil.isNullOrDefault(item.getPayTime()));
        // The price is turned into text by String.valueOf before the library call. The plus sign
        // is added after the call, so it appears in front of whatever text comes back.
        oh.money.setText("+" + StringUtil.isNullOrDefault(String.valueOf(item.getOrderPrice())));
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }

    public void setListener(SkmxListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView date;
        private TextView money;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The payment-method label goes into the view with id zfss.
            name = itemView.findViewById(R.id.zfss);
            date = itemView.findViewById(R.id.date);
            money = itemView.findViewById(R.id.money);

            itemView.setOnClickListener(view -> {
                // The position is taken at tap time, and NO_POSITION is skipped for rows that are
                // being removed.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.itemClick(pos, mData.get(pos));
                }
            });
        }
    }
}
