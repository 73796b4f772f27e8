/*
 * Lists NetsEntity items in a RecyclerView, one item_nets row each, showing the name and the
 * address. setData swaps in a new list and redraws all rows, and a null list counts as zero items.
 * Tapping a row resolves the holder's live adapter position to its entity and hands only that
 * entity to NetsListener.choiceNets. The listener has to be set before any tap, since the handler
 * calls it without a check.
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
import com.drarilin.nets.entity.NetsEntity;
import com.drarilin.nets.listener.NetsListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class NetsListAdapter extends RecyclerView.Adapter<NetsListAdapter.OrderItemViewHolder> {

    private Context mContext;
    /**
     * The list is held by reference, not copied. Changes made to it outside setData stay hidden
     * until the next notify.
     */
    private List<NetsEntity> mData;
    private NetsListener listener;

    public NetsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public NetsListAdapter setData(List<NetsEntity> data) {
        mData = data;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nets, viewGroup, false);
        return new OrderItemViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderItemViewHolder oh, int i) {
        NetsEntity item = mData.get(i);
        oh.name.setText(StringUtil.isNullOrDefault(item.getName()));
        // The address is shown in the view named desc.
        oh.desc.setText(StringUtil.isNullOrDefault(item.getAddress()));
    }

    @Override
    public int getItemCount() {
        return (mData == null ? 0 : mData.size());
    }

    public void setListener(NetsListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView desc;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);

            itemView.setOnClickListener(view -> {
                // Both the position and the lookup are done at click time, so an item that was
                // shifted by inserts or removes still maps to the right entity. The NO_POSITION
                // check drops taps on rows that are being removed.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.choiceNets(mData.get(pos));
                }
            });
        }
    }
}
