/*
 * Shows BankEntity records in a RecyclerView, one item_bank row each, with the account holder,
 * card number and bank name, and reports row taps to a BankListener. The caller builds it with a
 * Context, hands it a list through setData and registers a listener with setListener. RecyclerView
 * then drives onCreateViewHolder, onBindViewHolder and getItemCount, and each holder's click
 * handler reads the adapter's current list.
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
import com.drarilin.nets.entity.BankEntity;
import com.drarilin.nets.listener.BankListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.OrderItemViewHolder> {
    private BankListener listener;
    private Context mContext;
    private List<BankEntity> mData;

    public BankAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps a reference to the caller's list, not a copy, so later edits to that list show only
     * after another setData or notify call; returns this so the call can be chained after the
     * constructor.
     */
    public BankAdapter setData(List<BankEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        BankEntity bankEntity = mData.get(position);
        holder.name.setText(StringUtil.isNullOrDefault(bankEntity.getUserName()));
        holder.number.setText(StringUtil.isNullOrDefault(bankEntity.getBankNum()));
        holder.khh.setText(StringUtil.isNullOrDefault(bankEntity.getBankName()));
    }

    @Override
    public int getItemCount() {
        // With no list set yet this reports zero rows, so onBindViewHolder is never reached with a
        // null mData.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(BankListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView number;
        private TextView khh;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.huming);
            number = itemView.findViewById(R.id.kahao);
            khh = itemView.findViewById(R.id.kaihuhang);
            // The click goes to listener without a null check, so setListener has to be called
            // before any row can be tapped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION (-1) while the row is being removed, or
                // after notifyDataSetChanged until the next layout; returning here avoids
                // mData.get(-1).
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.itemClick(position, mData.get(position));
            });
        }
    }
}
