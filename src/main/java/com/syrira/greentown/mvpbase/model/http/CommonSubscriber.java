package com.syrira.greentown.mvpbase.model.http;

import com.syrira.greentown.mvpbase.base.BaseView;
import com.syrira.greentown.mvpbase.utils.LogUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for a sanitized API call: subclasses handle onNext (and onComplete if they need it).
 * A failure goes to the view's showErrorMsg with the server's message and code, or with "系统异常"
 * and -1 when no reply came (network or parse failure). A detached (null) view hears nothing.
 * onNext's item is never null, so CommonSubscriber<X?> may take it as X.
 */
public abstract class CommonSubscriber<T> extends ResourceSubscriber<T> {

    private final BaseView view;

    public CommonSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public void onError(Throwable e) {
        LogUtil.INSTANCE.e("request failed: " + e);
        if (view == null) {
            return;
        }
        if (e instanceof ApiException) {
            String msg = e.getMessage();
            view.showErrorMsg(msg == null ? "" : msg, ((ApiException) e).getCode());
        } else {
            view.showErrorMsg("系统异常", -1);
        }
    }

    @Override
    public void onComplete() {
    }
}
