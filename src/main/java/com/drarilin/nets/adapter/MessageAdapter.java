/*
 * Shows MessageEntity items in a RecyclerView, one row per item inflated from item_msg with its
 * title and sub-title. setData replaces the backing list and redraws every row, and getItemCount
 * treats a null list as empty, so the adapter can be attached before data arrives. Tapping a row
 * looks up the item at the holder's current position and passes the position and item to the
 * MessageListener. setListener must be called before the first row can be tapped, because the
 * click handler calls the listener directly.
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
import com.drarilin.nets.entity.MessageEntity;
import com.drarilin.nets.listener.MessageListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.OrderItemViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference, so the adapter shows later edits to it only after
     * another setData or notify call.
     */
    private List<MessageEntity> mData;
    private MessageListener listener;

    public MessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns this so that construction and loading can be chained, as in new
     * MessageAdapter(ctx).setData(list).
     */
    public MessageAdapter setData(List<MessageEntity> data) {
        mData = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_msg, viewGroup, false);
        return new OrderItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder oh, int i) {
        MessageEntity item = mData.get(i);
        oh.title.setText(StringUtil.isNullOrDefault(item.getTitle()));
        // The sub-title goes into the view field named time.
        oh.time.setText(StringUtil.isNullOrDefault(item.getSubTitle()));
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView time;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(view -> {
                // The position is read when the tap happens, not when the row is bound, so a
                // recycled row reports its current index. NO_POSITION is skipped because it occurs
                // while the item is being removed or a layout pass is pending.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.itemClick(pos, mData.get(pos));
                }
            });

        }
    }
}
