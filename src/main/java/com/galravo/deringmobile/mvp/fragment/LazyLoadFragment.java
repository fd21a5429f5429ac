/*
 * Support Fragment that loads its content only while it is visible to the user. The layout comes
 * from setContentView and is inflated in onCreateView. lazyLoad runs once the view exists and the
 * fragment is visible, which is at once outside a ViewPager, or when a pager makes the page
 * current. stopLoad runs when a loaded page stops being visible, and a later return loads it
 * again. findViewById looks up views in the inflated layout, so it works inside lazyLoad even
 * before onCreateView has returned.
 */
package com.galravo.deringmobile.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyLoadFragment extends Fragment {
    private View view;
    //视图是否已经创建
    private boolean isInit = false;
    //是否已经加载过数据
    private boolean isLoad = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isCanLoadData();
        return view;
    }

    /**
     * ViewPager adapters call this when the current page changes; it may come before the view
     * exists, in which case onCreateView does the load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
            isLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    /**
     * 在布局中查找控件
     */
    protected <T extends View> T findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * 布局资源id
     */
    protected abstract int setContentView();

    /**
     * 可见时加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 不可见时停止加载
     */
    protected abstract void stopLoad();
}
