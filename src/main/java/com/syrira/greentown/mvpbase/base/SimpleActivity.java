package com.syrira.greentown.mvpbase.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every screen: sets the layout from getLayoutId(), then runs onViewCreated() and
 * initData().
 */
public abstract class SimpleActivity extends SupportActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mContext = this;
        onViewCreated();
        initData();
    }

    public Activity getMContext() {
        return mContext;
    }

    /** Runs after the layout is set and before initData. */
    protected void onViewCreated() {
    }

    /** Status bar styling hook; the base leaves the window as the theme made it. */
    protected void fitSystem() {
    }

    /** Dims the screen behind a popup (alpha below 1) or restores it (1). */
    public void changeBackground(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();
}
