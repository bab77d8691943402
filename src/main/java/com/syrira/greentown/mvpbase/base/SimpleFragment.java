/*
 * Base fragment that stores the host context in onAttach, inflates getLayoutId() in onCreateView
 * and calls initData() once the view exists, so subclasses fill their views in initData.
 */
package com.syrira.greentown.mvpbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of every fragment: inflates getLayoutId() and runs initData() once its view is created.
 */
public abstract class SimpleFragment extends SupportFragment {

    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The cast throws ClassCastException if the host context is not an Activity.
        mActivity = (Activity) context;
    }

    public Context getMContext() {
        return mContext;
    }

    public Activity getMActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs each time the view is created, so initData also runs again when the view is
        // rebuilt.
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();
}
