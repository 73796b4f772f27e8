/*
 * Lists ExpressEntity options in item_express rows, each showing a name and a base-price label,
 * and reports the tapped option to an ExpressListener via choiceexpress. setData supplies the list
 * and redraws, and setListener registers the receiver. The click handler resolves the tapped row
 * to an entity from the adapter's current list.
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
import com.drarilin.nets.entity.ExpressEntity;
import com.drarilin.nets.listener.ExpressListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class ExpressListAdapter extends RecyclerView.Adapter<ExpressListAdapter.OrderItemViewHolder> {
    private ExpressListener listener;
    private Context mContext;
    private List<ExpressEntity> mData;

    public ExpressListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the given list by reference and returns this so setData can be chained.
     */
    public ExpressListAdapter setData(List<ExpressEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_express, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        ExpressEntity expressEntity = mData.get(position);
        holder.name.setText(StringUtil.isNullOrDefault(expressEntity.getName()));
        // Puts a fixed "base price: ¥" label in front of the price, so a base price of 10 reads
        // 起步价：¥10; this concatenation is what the suppressed SetTextI18n lint check would flag.
        holder.desc.setText("起步价：¥" + expressEntity.getBasePrice());
    }

    @Override
    public int getItemCount() {
        // Zero rows before setData is called.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(ExpressListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, desc;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            // listener is called without a null check, so setListener must run before rows can be
            // tapped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Ignores taps that arrive while the row has no position, which avoids
                // mData.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.choiceexpress(mData.get(position));
            });
        }
    }
}
