/*
 * Shows two paged phone lists, contacts and service lines, in tabs over one swipe-to-refresh area.
 * While requests run, a loading overlay moves its icon along a curved path. Tab clicks and
 * pull-to-refresh ask the presenter for page one of the selected list, and the ServicePhoneView
 * callbacks then hide the overlay, stop the animation and fill the adapter. Scrolling to the end
 * asks for the next page. Both tabs share one set of page counters, so each first-page load resets
 * them for whichever tab answered last.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.ServicePhonePresenter
import com.qs.greentown.modelmain.ui.adapter.ContactAdapter
import com.qs.greentown.modelmain.ui.adapter.ServeAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.view.ServicePhoneView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.ContactPhone
import com.syrira.greentown.mvpbase.model.bean.ContactPhoneData
import com.syrira.greentown.mvpbase.model.bean.ServicePhone
import com.syrira.greentown.mvpbase.model.bean.ServicePhoneData
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_service_phone.*

@Route(path = "/needLogin/servicePhone")
class ServicePhoneActivity : BaseActivity<ServicePhonePresenter>(), ServicePhoneView {
    private val mContactList = ArrayList<ContactPhone>()
    private val mServeList = ArrayList<ServicePhone>()
    private lateinit var mContactAdapter: ContactAdapter
    private lateinit var mServeAdapter: ServeAdapter
    // totalPage and pageIndex are shared by both tabs: pageIndex is the next page to request, and
    // totalPage is the last page reported by the most recent first-page load.
    private var totalPage: Int = 0
    private var pageIndex: Int = 0
    private lateinit var path: AnimatorPath
    // Current loading-icon animator; rotateAnim replaces it, and the success and error callbacks
    // cancel it.
    private lateinit var animation: ValueAnimator

    override fun initPresenter() {
        mPresenter = ServicePhonePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_phone
    }

    override fun initData() {
        tv_title.text = "服务热线"

        iv_back.clickWithTrigger {
            finish()
        }

        tv_contact.clickWithTrigger {
            selectTab(tv_contact, tv_serve)
        }
        tv_serve.clickWithTrigger {
            selectTab(tv_serve, tv_contact)
        }

        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light)
        // Refresh reloads page one of whichever tab is selected; the success or error callback
        // then clears the spinner.
        swipe_refresh.setOnRefreshListener {
            if (tv_contact.isSelected) {
                mPresenter.loadContactList()
            } else {
                mPresenter.loadServeList()
            }
        }

        mContactAdapter = ContactAdapter(mContactList)
        // Each adapter gets its own inflated empty view, since one View instance can be attached
        // to only one parent; the add button inside it is hidden.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_circle, null)
        val tvCall = emptyView.findViewById<TextView>(R.id.tv_add)
        tvCall.visibility = View.GONE
        mContactAdapter.emptyView = emptyView
        mContactAdapter.setOnLoadMoreListener({
            // Example with totalPage 3: after a refresh pageIndex is 2, pages 2 and 3 load and
            // raise it to 4, and the next scroll sees 4 > 3 and ends paging.
            if (pageIndex > totalPage) {
                this.mContactAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreContactList(pageIndex)
            }
        }, rv_contact)
        mContactAdapter.adapterChildClickWithTrigger { view, position ->
            when (view.id) {
                R.id.iv_msg -> BaseUtils.sendSMS(mContactList[position].contactInformationPhone, mContext)
                R.id.iv_call -> BaseUtils.Call(mContactList[position].contactInformationPhone, mContext)
            }
        }
        rv_contact.adapter = mContactAdapter

        mServeAdapter = ServeAdapter(mServeList)
        val emptyView1 = LayoutInflater.from(this).inflate(R.layout.empty_circle, null)
        val tvCall1 = emptyView1.findViewById<TextView>(R.id.tv_add)
        tvCall1.visibility = View.GONE
        mServeAdapter.emptyView = emptyView1
        mServeAdapter.setOnLoadMoreListener({
            if (pageIndex > totalPage) {
                this.mServeAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreServeList(pageIndex)
            }
        }, rv_serve)
        mServeAdapter.adapterChildClickWithTrigger { view, position ->
            when (view.id) {
                R.id.iv_msg -> BaseUtils.sendSMS(mServeList[position].serveContactTelephone, mContext)
                R.id.iv_call -> BaseUtils.Call(mServeList[position].serveContactTelephone, mContext)
            }
        }
        rv_serve.adapter = mServeAdapter
        // Selecting the contact tab here also starts the first contact load and the loading
        // animation.
        selectTab(tv_contact, tv_serve)

        // rotateAnim cancels the animator that selectTab just started and starts a fresh one, so
        // only one runs.
        rotateAnim(iv_loading)
    }

    override fun loadContactSuccess(data: ContactPhoneData) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false

        // Contact responses give their page count in total; setting pageIndex to 2 means page one
        // is loaded and page two is next.
        totalPage = data.total
        pageIndex = 2
        mContactList.clear()
        mContactList.addAll(data.partList)
        mContactAdapter.setNewData(mContactList)
    }

    override fun loadContactMoreSuccess(data: ContactPhoneData) {
        // The counter goes up only on success, so a failed page is requested again with the same
        // index.
        pageIndex++
        mContactAdapter.addData(data.partList)
        mContactAdapter.loadMoreComplete()
    }

    override fun loadServeSuccess(data: ServicePhoneData) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false

        // Service responses give their page count in totalPage rather than total.
        totalPage = data.totalPage
        pageIndex = 2
        mServeList.clear()
        mServeList.addAll(data.list)
        mServeAdapter.setNewData(mServeList)
    }

    override fun loadServeMoreSuccess(data: ServicePhoneData) {
        pageIndex++
        mServeAdapter.addData(data.list)
        mServeAdapter.loadMoreComplete()
    }

    private fun selectTab(tvLeft: TextView, tvRight: TextView) {
        tvLeft.isSelected = true
        tvRight.isSelected = false

        // The branch reads tv_contact's state rather than the arguments, so it follows whichever
        // tab ended up selected.
        if (tv_contact.isSelected) {
            rv_contact.visibility = View.VISIBLE
            // INVISIBLE keeps the hidden list's layout space, so switching tabs does not shift the
            // layout.
            rv_serve.visibility = View.INVISIBLE
            mPresenter.loadContactList()
            cl_loading.visibility = View.VISIBLE
            rotateAnim(iv_loading)
        } else {
            rv_serve.visibility = View.VISIBLE
            rv_contact.visibility = View.INVISIBLE
            mPresenter.loadServeList()
            cl_loading.visibility = View.VISIBLE
            rotateAnim(iv_loading)
        }
    }

    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // Only an adapter in the middle of a load-more is told the load failed, so its footer
        // leaves the loading state; a first-page failure just shows ll_error.
        if (mContactAdapter.isLoading) mContactAdapter.loadMoreFail()
        if (mServeAdapter.isLoading) mServeAdapter.loadMoreFail()
    }

    private fun rotateAnim(view: View) {
        // Cancelling any earlier animator first keeps repeated calls from leaving two animators
        // moving the icon.
        if (::animation.isInitialized) animation.cancel()
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, -50f, 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        // ObjectAnimator finds the setter from the property name, so each frame's PathPoint from
        // BezierEvaluator is passed to setFab.
        val anim = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), path.points[0], path.points[1], path.points[2])
        animation = anim
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500L
        // A repeat count of 10 plays the 1500 ms run 11 times, about 16.5 seconds, unless a
        // callback cancels it first.
        animation.repeatCount = 10
        animation.start()
    }

    // Public because the animator calls it by name; it moves iv_loading by translation and leaves
    // its layout position unchanged.
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }

}
