/*
 * Shows a searchable, paged company phone directory. The presenter delivers results back through
 * loadSuccess, loadMoreSuccess and showErrorMsg, which update the shared list, the paging counters
 * and the loading views. initData wires the search box, pull-to-refresh and load-more triggers to
 * presenter loadData/loadMoreData calls, then starts the first load while a looping curve
 * animation moves the loading icon. Each first-page load (initial, refresh, search or cleared
 * search) resets paging, and load-more advances it only on success. The animation must exist
 * before any result callback, since loadSuccess and showErrorMsg cancel it.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CompanyUserPhonePresenter
import com.qs.greentown.modelmain.ui.adapter.CompanyUserPhoneAdapter
import com.qs.greentown.modelmain.ui.widget.AnimatorPath
import com.qs.greentown.modelmain.ui.widget.BezierEvaluator
import com.qs.greentown.modelmain.ui.widget.PathPoint
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.CompanyUserPhoneView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhone
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhoneData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.greentown.mvpbase.utils.BaseUtils
import kotlinx.android.synthetic.main.activity_company_user_phone.*

/**
 * 企业通讯录
 */
@Route(path = "/needLogin/companyUserPhone")
class CompanyUserPhoneActivity : BaseActivity<CompanyUserPhonePresenter>(), CompanyUserPhoneView {
    // Next page number to request. It is set to 2 after a first-page load and incremented after
    // each load-more success.
    private var pageIndex = 0
    private var totalPage = 0
    // Backing list shared with the adapter; child clicks read phone numbers from it by position.
    private val list = ArrayList<CompanyUserPhone>()
    private lateinit var mAdapter: CompanyUserPhoneAdapter
    private lateinit var path: AnimatorPath
    // Created in rotateAnim at the end of initData; the result callbacks cancel it.
    private lateinit var animation: ValueAnimator

    override fun initPresenter() {
        mPresenter = CompanyUserPhonePresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_company_user_phone


    override fun initData() {
        tv_title.text = "企业通讯录"
        iv_back.clickWithTrigger {
            finish()
        }
        iv_clear.clickWithTrigger {
            et_search.setText("")
        }
        //刷新监听
        swipe_refresh.setColorSchemeResources(
                R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_red_light, R.color.holo_green_light
        )

        // Refresh repeats the current trimmed search if there is one, otherwise reloads the
        // unfiltered directory.
        swipe_refresh.setOnRefreshListener {
            if (et_search.text.toString().trim().isNotEmpty()) {
                mPresenter.loadData(et_search.text.toString().trim())
            } else {
                mPresenter.loadData()
            }
        }

        mAdapter = CompanyUserPhoneAdapter(list)
        mAdapter.setEmptyView(ParkUtils.getEmptyView(mContext, "暂无通讯信息"))
        mAdapter.setOnLoadMoreListener({
            // Example: with totalPage 3, pages 2 and 3 are requested, after which pageIndex is 4
            // and loading ends.
            if (pageIndex > totalPage) {
                mAdapter.loadMoreEnd()
            } else {
                mPresenter.loadMoreData(pageIndex)
            }
        }, rv_list)

        mAdapter.adapterChildClickWithTrigger{view,position->
            when (view.id) {
                R.id.iv_msg -> {
                    BaseUtils.sendSMS(list[position].userMobile, mContext)
                }
                R.id.iv_call -> {
                    BaseUtils.Call(list[position].userMobile, mContext)
                }
            }
        }

        rv_list.adapter = mAdapter

        mPresenter.loadData()

        // The search key hides the keyboard and loads with the trimmed text.
        et_search.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(et_search)
                val name = textView.text.toString().trim()
                mPresenter.loadData(name)
            }
            // Returning false leaves the action unconsumed, so default IME handling still runs.
            return@setOnEditorActionListener false
        }

        et_search.addTextChangedListener(object : AbstractTextChangeWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isEmpty()) {
                        val drawable = mContext.resources.getDrawable(R.drawable.ic_search)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        et_search.setCompoundDrawables(drawable, null, null, null)
                    }

                    // Emptying the field, including via iv_clear, restores the search icon, hides
                    // the clear button and reloads the full directory.
                    if (s.isEmpty()) {
                        val drawable = mContext.resources.getDrawable(R.drawable.ic_search)
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        et_search.setCompoundDrawables(drawable, null, null, null)
                        iv_clear.visibility = View.GONE
                        mPresenter.loadData()
                    } else {
                        et_search.setCompoundDrawables(null, null, null, null)
                        iv_clear.visibility = View.VISIBLE
                    }
                }
            }

        })

        rotateAnim(iv_loading)
    }


    override fun loadSuccess(data: CompanyUserPhoneData) {
        cl_loading.visibility = View.GONE
        animation.cancel()
        rv_list.visibility = View.VISIBLE
        ll_error.visibility = View.GONE
        swipe_refresh.isRefreshing = false
        totalPage = data.totalPage
        // The first page is now shown, so the next load-more asks for page 2.
        pageIndex = 2
        list.clear()
        list.addAll(data.userPhones)
        mAdapter.setNewData(list)
    }

    // pageIndex moves forward only here, so a page that failed is requested again on the next
    // trigger.
    override fun loadMoreSuccess(data: CompanyUserPhoneData) {
        pageIndex++
        mAdapter.addData(data.userPhones)
        mAdapter.loadMoreComplete()
    }


    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)
        cl_loading.visibility = View.GONE
        animation.cancel()
        ll_error.visibility = View.VISIBLE
        swipe_refresh.isRefreshing = false
        // Also ends a pending load-more in the failed state, since the same error callback serves
        // both kinds of request.
        mAdapter.loadMoreFail()
    }

    private fun hideKeyboard(v: View) {
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    private fun rotateAnim(target: View) {
        path = AnimatorPath()
        path.moveTo(0f, 0f)
        path.secondBesselCurveTo(50f, (-50).toFloat(), 100f, 0f)
        path.secondBesselCurveTo(50f, 50f, 0f, 0f)
        val start = path.points[0]
        val mid = path.points[1]
        val end = path.points[2]
        // ObjectAnimator drives the "fab" property by calling setFab with each PathPoint that
        // BezierEvaluator produces between start, mid and end.
        animation = ObjectAnimator.ofObject(this, "fab", BezierEvaluator(), start, mid, end)
        animation.interpolator = LinearInterpolator()
        animation.duration = 1500
        // Ten repeats means eleven runs of 1.5 s, about 16.5 s in total, unless a result cancels
        // it first.
        animation.repeatCount = 10
        animation.start()
    }

    // Must stay public with this name so the animator can find the "fab" property. It moves
    // iv_loading by translation only, leaving its layout position unchanged.
    fun setFab(newLoc: PathPoint) {
        iv_loading.translationX = newLoc.mX
        iv_loading.translationY = newLoc.mY
    }
}
