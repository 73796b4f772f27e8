/*
 * Backs a RecyclerView of CouponBean entries using the item_coupon layout, and forwards a tap on a
 * row's tv_use view to a CouponListener as userCoupon with that row's bean. setData swaps in the
 * list and redraws everything, and getItemCount follows the list size. The click handler looks the
 * bean up by position in the adapter's current list at the moment of the tap.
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
import com.drarilin.nets.entity.CouponBean;
import com.drarilin.nets.listener.CouponListener;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.OrderItemViewHolder> {
    private CouponListener listener;
    private Context mContext;
    private List<CouponBean> mData;

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the caller's list by reference, asks RecyclerView to rebind every row, and returns
     * this for chaining.
     */
    public CouponAdapter setData(List<CouponBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, parent, false);
        return new OrderItemViewHolder(itemView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
        CouponBean couponBean = mData.get(position);
    }

    @Override
    public int getItemCount() {
        // There are zero rows until setData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(CouponListener listener) {
        this.listener = listener;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name, tiji, zl, tvUser, type,
                ddh, cfd, mdd, xdsj, fhr, shr, juli;

        OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUser = itemView.findViewById(R.id.tv_use);
            tvUser.setOnClickListener(view -> {
                // Taps are ignored while no listener is registered.
                if (listener != null) {
                    int position = getAdapterPosition();
                    // NO_POSITION appears when the row is leaving the list or a full refresh is
                    // pending; returning avoids an index of -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.userCoupon(mData.get(position));
                }
            });
        }
    }
}
