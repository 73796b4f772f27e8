/*
 * Fragment base that runs lazyLoad once per view lifetime, and only when the view exists and the
 * fragment is marked visible to the user. onCreateView and setUserVisibleHint both route through
 * isCanLoadData, so whichever of the two happens last triggers the load. Turning invisible after a
 * load calls stopLoad. onDestroyView resets both flags, so the next created view loads again.
 */
package com.drarilin.nets.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 懒加载Fragment：视图已创建且对用户可见时才加载数据
 */
public abstract class LazyLoadFragment extends Fragment {
    /**
     * True from onCreateView until onDestroyView; guards against loading with no view.
     */
    protected boolean isInit = false;
    /**
     * True once lazyLoad has run for the current view. It stays true after stopLoad.
     */
    protected boolean isLoad = false;
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        // Set before the check so that a visible hint which arrived before the view existed now
        // triggers the load.
        isInit = true;
        isCanLoadData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            // setUserVisibleHint can fire before onCreateView. Loading then would run lazyLoad
            // against a null view.
            return;
        }
        if (getUserVisibleHint()) {
            if (!isLoad) {
                lazyLoad();
                // Because isLoad stays true, hiding and showing again calls stopLoad on each hide
                // but never reloads until the view is recreated.
                isLoad = true;
            }
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * Returns the layout resource id that onCreateView inflates.
     */
    protected abstract int setContentView();

    protected View getContentView() {
        return view;
    }

    protected <T extends View> T findViewById(int id) {
        // Uses the view kept from onCreateView. Before that, view is null and this throws
        // NullPointerException.
        return view.findViewById(id);
    }

    protected abstract void lazyLoad();

    protected void stopLoad() {
    }

    public void showLoading() {
        // Does nothing when the fragment is detached (getActivity is null) or the host is not a
        // BBaseActivity.
        if (getActivity() instanceof BBaseActivity) {
            ((BBaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BBaseActivity) {
            ((BBaseActivity) getActivity()).hideLoading();
        }
    }

    public void showToastFailure(String msg) {
        // getContext is null once the fragment is detached, for example when a late callback
        // arrives.
        if (getContext() != null) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
