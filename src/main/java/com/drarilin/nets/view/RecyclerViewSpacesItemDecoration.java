/*
 * Adds fixed spacing around each list item from a map of side keys to pixel values. Sides with no
 * entry keep whatever offset is already in the rect. When includeEdge is false, the outer side of
 * the first and last items along the scroll axis is set to zero, so spacing appears only between
 * items.
 */
package com.drarilin.nets.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static final String LEFT_SPACE = "left_space";
    public static final String RIGHT_SPACE = "right_space";
    public static final String TOP_SPACE = "top_space";
    public static final String BOTTOM_SPACE = "bottom_space";

    /**
     * Values are read as Integer; keys other than the four constants are never looked up.
     */
    private HashMap<String, Integer> spaceValue;
    private boolean includeEdge;

    public RecyclerViewSpacesItemDecoration(HashMap spaceValue, boolean includeEdge) {
        this.spaceValue = spaceValue;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
        // other manager throws ClassCastException.
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (spaceValue.get(LEFT_SPACE) != null) {
            outRect.left = spaceValue.get(LEFT_SPACE);
        }

        if (spaceValue.get(RIGHT_SPACE) != null) {
            outRect.right = spaceValue.get(RIGHT_SPACE);
        }

        if (spaceValue.get(BOTTOM_SPACE) != null) {
            outRect.bottom = spaceValue.get(BOTTOM_SPACE);
        }

        if (spaceValue.get(TOP_SPACE) != null) {
            outRect.top = spaceValue.get(TOP_SPACE);
        }
        if (!includeEdge) {
            if (mLayoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // With left and right both 10 and three items, item 0 gets left 0 and right 10,
                // item 1 gets 10 and 10, and item 2 gets left 10 and right 0.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                }

                if (parent.getChildAdapterPosition(view) == mLayoutManager.getItemCount() - 1) {
                    outRect.right = 0;
                }
            }

            if (mLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 0;
                }

                if (parent.getChildAdapterPosition(view) == mLayoutManager.getItemCount() - 1) {
                    outRect.bottom = 0;
                }
            }

        }

    }
}
