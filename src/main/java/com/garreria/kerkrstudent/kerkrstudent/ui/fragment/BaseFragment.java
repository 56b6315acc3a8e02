/*
 * Gives fragments one setup order: onCreateView asks the subclass for its view through createView
 * and binds the annotated fields to it. onViewCreated then runs initData(false) and initListener,
 * and onDestroyView unbinds. Bound fields are therefore usable from initData onward and are
 * cleared when the view is destroyed.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：创建布局、绑定控件、初始化数据与事件
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Holds the runtime subclass's simple name, not BaseFragment's.
     */
    protected final String tag = getClass().getSimpleName();

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(false);
        initListener();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * @param isOnResume 是否在onResume中调用
     */
    protected abstract void initData(boolean isOnResume);

    protected abstract void initListener();

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound field, so later callbacks must null-check them, as
        // SubjectWorkFragment.updateStatus does.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
