/*
 * Shows a placeholder layout instead of the list whenever the attached adapter reports zero items.
 * The placeholder is inflated lazily and added to this view's parent, so the list must already sit
 * inside a ViewGroup before setAdapter or setEmptyText is called. A single shared observer moves
 * with each new adapter, and every data change goes through one check that swaps which of the two
 * views is visible.
 */
package com.drarilin.nets.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarilin.nets.R;

public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;
    private String emptyText;


    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEmptyText() {
        return emptyText;
    }


    /**
     * The placeholder is inflated first if needed, so the text can be set before any adapter is
     * attached; returns this for chaining.
     */
    public EmptyRecyclerView setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        if (mEmptyView == null) {
            setEmptyView();
        }
        TextView textView = mEmptyView.findViewById(R.id.tv_empty);
        textView.setText(emptyText);
        return this;
    }

    public void setEmptyView() {
        // Inflating with a null root gives the placeholder no layout params from this view, and it
        // starts hidden until the observer runs.
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_empty_view, null, false);
        mEmptyView.setVisibility(View.GONE);
        ((ViewGroup) getParent()).addView(mEmptyView);
    }

    /**
     * Every range callback delegates to onChanged, so visibility depends only on the current total
     * count, never on which items changed.
     */
    private AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (getAdapter().getItemCount() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }
    };


    @Override
    public void setAdapter(Adapter adapter) {
        // The observer is detached from the old adapter first so that adapter's changes no longer
        // toggle visibility.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (mEmptyView == null) {
            setEmptyView();
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            // Registering alone fires no callback for data already in the adapter, so the check
            // runs once here to set the initial state.
            mObserver.onChanged();
        }
    }

}
