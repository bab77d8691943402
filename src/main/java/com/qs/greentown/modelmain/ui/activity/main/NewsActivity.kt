/*
 * Shows the park news screen as a tab strip over a view pager, one tab per category loaded by the
 * presenter. initData reads the optional "type" extra, wires the toolbar buttons and starts the
 * load. loadSuccess then fills the shared tabTitles list, builds the pager adapter, links the tab
 * layout and jumps to the tab whose category id matches the extra. The menu button opens a popup
 * listing the same categories, and picking one moves the pager to that index.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.graphics.drawable.BitmapDrawable
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.NewsPresenter
import com.qs.greentown.modelmain.ui.adapter.FragNewsAdapter
import com.qs.greentown.modelmain.ui.adapter.NewsDialogAdapter
import com.qs.greentown.modelmain.view.NewsView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.InfoClassify
import com.syrira.greentown.mvpbase.model.bean.InfoNewsData
import com.syrira.greentown.mvpbase.model.bean.ParkInfoClassify
import kotlinx.android.synthetic.main.activity_news.*

/**
 * 园区要闻
 */

@Route(path = "/main/news")
class NewsActivity : BaseActivity<NewsPresenter>(), NewsView {


    // Both FragNewsAdapter and the popup's NewsDialogAdapter are built from this one list, so a
    // position clicked in the popup is used directly as the pager page.
    private val tabTitles = arrayListOf<InfoClassify>().apply { ensureCapacity(10) }

    // Category id to preselect, where -1 means none. For example, if type=5 and the category at
    // index 2 has id 5, loadSuccess opens page 2.
    private var typeId = -1

    private lateinit var adapter: FragNewsAdapter

    // The popup's view and window are created on the first showPopupWindow and reused after that;
    // onDestroy releases them.
    private var mLimitView: View? = null
    private var mLimitPopWindow: PopupWindow? = null

    override fun initPresenter() {
        mPresenter = NewsPresenter(getMContext())
    }

    override fun getLayoutId(): Int = R.layout.activity_news

    override fun initData() {
        typeId = intent.getIntExtra("type", -1)

        tv_title.text = "园区要闻"
        iv_back.clickWithTrigger {
            finish()
        }
        iv_search.clickWithTrigger {
            ARouterCenter.goSearchActivity()
        }
        layout_menu.clickWithTrigger {
            showPopupWindow()
        }

        mPresenter.loadData()
    }

    private fun showPopupWindow() {
        // Inflating the view and wiring its list run only on the first call, so later calls only
        // show the popup again.
        if (mLimitView == null) {
            mLimitView = LayoutInflater.from(getMContext()).inflate(R.layout.dialog_news_menu, null)
            val rvList: RecyclerView = mLimitView!!.findViewById(R.id.rv_list)
            val ivClose: ImageView = mLimitView!!.findViewById(R.id.iv_close)

            val dialogAdapter = NewsDialogAdapter(tabTitles)
            val manager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)

            dialogAdapter.adapterClickWithTrigger {pos->
                mLimitPopWindow?.dismiss()
                view_pager.currentItem = pos
            }
            ivClose.clickWithTrigger {
                mLimitPopWindow?.dismiss()
            }

            rvList.layoutManager = manager
            rvList.adapter = dialogAdapter
        }

        if (mLimitPopWindow == null)
            mLimitPopWindow = PopupWindow(mLimitView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        mLimitPopWindow?.apply {
            // An empty drawable background together with isOutsideTouchable lets a touch outside
            // the popup dismiss it.
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            // The dim overlay is shown each time the popup opens, and the dismiss listener hides
            // it again, whether the popup closes by a pick, the close icon or an outside touch.
            view_bg.visibility = View.VISIBLE
            setOnDismissListener {
                view_bg.visibility = View.GONE
            }
            showAsDropDown(toolbar, 0, 0)
        }
    }

    override fun loadSuccess(data: ParkInfoClassify) {
        tabTitles.clear()
        tabTitles.addAll(data.infoClassify)

        adapter = FragNewsAdapter(supportFragmentManager, tabTitles)
        view_pager.adapter = adapter
        // Keeps two pages on each side of the current one alive, so their fragments are not
        // recreated when switching between nearby tabs.
        view_pager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(view_pager)

        // Picks the first tab whose id matches typeId and jumps to it without animation. If no tab
        // matches, the pager stays on page 0.
        for (item in 0 until tabTitles.size) {
            if (typeId != -1 &&  typeId == tabTitles[item].informationClassifyId) {
                view_pager.setCurrentItem(item, false)
                break
            }
        }
    }

    override fun loadNewsSuccess(data: InfoNewsData) {
    }

    override fun loadMoreNewsSuccess(data: InfoNewsData) {
    }

    override fun onDestroy() {
        // The window is dismissed before super.onDestroy, so the popup is not left showing on a
        // destroyed activity.
        mLimitView = null
        mLimitPopWindow?.dismiss()
        super.onDestroy()
    }

}
