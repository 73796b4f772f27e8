/*
 * Displays DriverEntity records, with name and phone, in item_driver rows and hands the tapped
 * driver to a DriverListener through choiseDriver. The caller sets the list with setData and the
 * listener with setListener. RecyclerView calls getItemCount and onBindViewHolder against that
 * list, and each holder's click handler reads the same list when the row is tapped.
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
import com.drarilin.nets.entity.DriverEntity;
import com.drarilin.nets.listener.DriverListener;

import java.util.List;

import zuo.biao.library.util.StringUtil;

public class DriverAdapter extends RecyclerView.Adapter<DriverAdapter.OrderItemViewHolder> {
    private DriverListener listener;
    private Context mContext;
    private List<DriverEntity> mData;

    public DriverAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The reference is kept, not copied; notifyDataSetChanged rebinds every visible row, and the
     * method returns this for chaining.
     */
    public DriverAdapter setData(List<DriverEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_driver, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        DriverEntity driverEntity = mData.get(position);

        holder.name.setText(StringUtil.isNullOrDefault(driverEntity.getName()));
        holder.phone.setText(StringUtil.isNullOrDefault(driverEntity.getPhone()));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until a list is given.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(DriverListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, phone;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            phone = itemView.findViewById(R.id.tv_phone);
            // listener is called without a null check here, so setListener must come before the
            // list can be tapped.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Skips taps that land while the row has no adapter position, for example during
                // removal, which would otherwise index mData at -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.choiseDriver(mData.get(position));
            });
        }
    }
}
