/*
 * Template for fragments. A subclass supplies a layout id and three init hooks. onCreateView
 * inflates the layout, and onActivityCreated runs the hooks at a point where both getView() and
 * the host activity are available.
 */
package com.talretec.jobuiv2.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base for fragments: inflates getLayoutResourceId(), then, once the view sits in the activity,
 * runs initView, initListener and initData in that order.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach; it is null before the fragment is attached.
     */
    protected Activity activity;

    public abstract int getLayoutResourceId();
    public abstract void initView();
    public abstract void initListener();
    public abstract void initData();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
        initData();
    }
}
