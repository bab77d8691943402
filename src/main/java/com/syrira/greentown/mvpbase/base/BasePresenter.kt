/*
 * Shared presenter base that keeps the attached view, the Api taken from HttpModule, one loading
 * dialog and a set of Rx subscriptions. Callers are expected to call attachView and onCreate
 * before making requests, because mApi is set only in onCreate. onStop detaches the view, disposes
 * every tracked subscription and hides the dialog.
 */
package com.syrira.greentown.mvpbase.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.syrira.greentown.mvpbase.R
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.Api
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import com.syrira.greentown.mvpbase.model.http.HttpModule
import com.syrira.greentown.mvpbase.model.http.HttpResponse
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<T : BaseView> : Presenter<T> {
    var mView: T? = null
        protected set
    private var loadingDialog: Dialog? = null
    /**
     * Reading this before onCreate throws, since lateinit has no default.
     */
    protected lateinit var mApi: Api
    /**
     * Created on the first addSubscribe; clear() keeps it usable for later additions.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    private fun unSubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable?.clear()
        }
    }

    override fun attachView(view: T) {
        mView = view
    }

    override fun onCreate() {
        mApi = HttpModule.getInstance().api
    }

    override fun onStop() {
        mView = null
        unSubscribe()
        dismissLoading()
    }

    fun addSubscribe(disposable : Disposable) {
        if (mCompositeDisposable == null) mCompositeDisposable = CompositeDisposable()
        mCompositeDisposable?.add(disposable)
    }

    /**
     * Both functions would compile to addSubscribe(Disposable), so the extension gets its own JVM
     * name.
     */
    @JvmName("addSubscribeSelf")
    protected fun Disposable.addSubscribe() = addSubscribe(this)

    protected fun showLoading(mContext: Context) {
        // The dialog is built once with the first context and reused; its content view is inflated
        // again on every call.
        if (loadingDialog == null) {
            loadingDialog = Dialog(mContext, R.style.CustomDialog)
        }
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(view)
        loadingDialog!!.setCanceledOnTouchOutside(true)
        loadingDialog!!.setCancelable(true)
        loadingDialog!!.show()
    }

    /**
     * subscribeWith returns the subscriber, which is tracked so onStop disposes it.
     */
    protected fun <T> addSubscribe(observable: Flowable<HttpResponse<T>>, subscriber: CommonSubscriber<T>) {
        addSubscribe(observable.sanitizeJson().subscribeWith(subscriber))
    }

    fun dismissLoading() {
        val loading = loadingDialog
        // Does nothing when no dialog exists yet or it is hidden.
        if (loading?.isShowing?:false)
            loading?.dismiss()
    }
}
