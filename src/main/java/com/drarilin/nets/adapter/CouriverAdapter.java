/*
 * Lists UserEntity records in a RecyclerView, inflating item_couriver for each row and putting the
 * name in the name view and the phone in the desc view. It has no click handling; the caller only
 * supplies a Context and then a list through setData, which triggers a full redraw.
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
import com.drarilin.nets.entity.UserEntity;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class CouriverAdapter extends RecyclerView.Adapter<CouriverAdapter.OrderItemViewHolder> {
    private Context mContext;
    private List<UserEntity> mData;

    public CouriverAdapter(Context context) {
        this.mContext = context;
    }

    public CouriverAdapter setData(List<UserEntity> mData) {
        // The list is held by reference, so rows reflect changes to it only after this call or
        // another notify.
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false the row takes its layout params from parent, and RecyclerView
        // attaches it itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_couriver, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        UserEntity userEntity = mData.get(position);
        holder.name.setText(StringUtil.isNullOrDefault(userEntity.getName()));
        holder.number.setText(StringUtil.isNullOrDefault(userEntity.getPhone()));
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of a failure in onBindViewHolder.
        return mData == null ? 0 : mData.size();
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView number;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            number = itemView.findViewById(R.id.desc);
        }
    }
}
