/*
 * Adds a presenter and shared error handling to SimpleFragment. The presenter is made, attached
 * and started before the superclass runs initData. showErrorMsg turns failures into toasts, and
 * code 2 also leads to a logout.
 */
package com.syrira.greentown.mvpbase.base;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syrira.greentown.mvpbase.utils.BaseUtils;
import com.syrira.greentown.mvpbase.utils.ToastUtil;

/**
 * A fragment with a presenter: initPresenter() sets mPresenter, which is attached before initData()
 * and stopped when the view goes.
 */
public abstract class BaseFragment<T extends Presenter> extends SimpleFragment implements BaseView {

    public T mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initPresenter();
        // initPresenter may leave mPresenter null, and then attaching and starting are skipped.
        if (mPresenter != null) {
            mPresenter.attachView(this);
            mPresenter.onCreate();
        }
        // This call must come last, because SimpleFragment.onViewCreated runs initData, which may
        // already use mPresenter.
        super.onViewCreated(view, savedInstanceState);
    }

    protected abstract void initPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    public void showErrorMsg(String msg, int code) {
        // The checks run in order: a null message gives the generic toast, and no network gives
        // the network toast. Code 2 is handled only after both checks pass.
        if (msg == null) {
            ToastUtil.shortShowCenter("系统异常");
            return;
        }
        if (!BaseUtils.INSTANCE.isNetworkAvailable(mContext)) {
            ToastUtil.shortShowCenter("网络连接异常，请检查网络");
            return;
        }
        ToastUtil.shortShowCenter(msg);
        // code 2: login expired, clear state and return to the login page
        if (code == 2) {
            BaseUtils.INSTANCE.clean();
            ARouter.getInstance().build("/login/login").navigation();
            mActivity.finish();
        }
    }
}
