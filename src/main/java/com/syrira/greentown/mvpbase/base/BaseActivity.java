/*
 * Base MVP activity: once the view is created, the subclass supplies mPresenter in initPresenter,
 * which is then attached to this view and started, and it is stopped on destroy. Errors appear as
 * centred toasts, with fallbacks for null messages and no network.
 */
package com.syrira.greentown.mvpbase.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.syrira.greentown.mvpbase.utils.BaseUtils;
import com.syrira.greentown.mvpbase.utils.ToastUtil;

/** @Describe 所有Activity的父类, 实现基本的MVP结构
 *
 */
public abstract class BaseActivity<T extends Presenter> extends SimpleActivity implements BaseView {

    /**
     * Set by subclasses in initPresenter; it may stay null, in which case attach, onCreate and
     * onStop are all skipped.
     */
    public T mPresenter;

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // Must run before the null check so the presenter exists when attachView and onCreate are
        // called.
        initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.onCreate();
        }
        fitSystem();
    }

    /**
     * 使用此方法来关联Presenter层
     */
    protected abstract void initPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because initPresenter may leave mPresenter null.
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void showErrorMsg(String msg, int code) {
        // A null message shows the generic toast and skips both the network check and the code-2
        // logout.
        if (msg == null) {
            ToastUtil.shortShowCenter("系统异常");
            return;
        }
        // When offline, the network message replaces msg and the code-2 logout does not run.
        if (!BaseUtils.INSTANCE.isNetworkAvailable(mContext)) {
            ToastUtil.shortShowCenter("网络连接异常，请检查网络");
            return;
        }
        ToastUtil.shortShowCenter(msg);

        // code 2: login expired, clear state and return to the login page
        if (code == 2) {
            BaseUtils.INSTANCE.clean();
            ARouter.getInstance().build("/login/login").navigation();

            // Closes this page after opening the login route.
            finish();
        }
    }

    @Override
    protected void fitSystem() {
        // Parent setup runs first; fitsSystemWindows then keeps content from sitting under the
        // status bar.
        super.fitSystem();
        // 更改状态栏字符颜色
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }
}
