/*
 * Backs a RecyclerView of OrderBean rows inflated from item_order, with two separate tap targets
 * per row. A tap on the row body goes to OrderListener.itemClick, and a tap on the jiedan child
 * view goes to OrderListener.receipt. Each target receives the position and the order. Both
 * handlers check the listener for null before anything else, so taps made before setListener are
 * ignored instead of failing. setData replaces the list and redraws every row, and a null list
 * reports zero items.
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
import com.drarilin.nets.entity.OrderBean;
import com.drarilin.nets.listener.OrderListener;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderItemViewHolder> {

    private Context mContext;
    private List<OrderBean> mData;
    private OrderListener listener;

    public OrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns this to allow chaining.
     */
    public OrderAdapter setData(List<OrderBean> data) {
        mData = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order, viewGroup, false);
        return new OrderItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder oh, int i) {
        OrderBean item = mData.get(i);

    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }

    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView cfd;
        private TextView ddh;
        private TextView name;
        private TextView fhr;
        private TextView shr;
        private TextView mdd;
        private TextView xdsj;
        private TextView type;
        private TextView juli;
        private TextView tiji;
        private TextView zl;
        private View jiedan;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // jiedan has its own click listener, so a tap inside it is consumed there and reaches
            // receipt, never the row-level itemClick.
            jiedan = itemView.findViewById(R.id.jiedan);

            itemView.setOnClickListener(view -> {
                if (listener!=null){
                    // The position is resolved at tap time, so it stays correct after the list
                    // shifts. NO_POSITION marks a row that is being removed and is ignored.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.itemClick(pos, mData.get(pos));
                    }
                }

            });

            // The same null and position checks apply here. The only difference is the receipt
            // callback.
            jiedan.setOnClickListener(vv->{
                if (listener!=null){
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.receipt(pos,mData.get(pos));
                    }
                }
            });

        }
    }
}
