/*
 * Lets the user pick one assessment item from a list loaded for a project and type, and saves the
 * chosen name and id to shared preferences when the choice is confirmed. initData sets up the back
 * and confirm buttons, reads the intent extras, asks the presenter to load the items and attaches
 * the adapter. loadSuccess later refills the list that the adapter shares. A tap marks exactly one
 * row as selected and records its name and id in fields that the confirm button reads.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AssessSelectItemPresenter
import com.qs.greentown.modelmain.ui.adapter.AssessItemAdapter
import com.qs.greentown.modelmain.view.AssessSelectItemView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.AssessItemData

@Route(path = "/needLogin/assessSelectItem")
class AssessSelectItemActivity :
    BaseActivity<AssessSelectItemPresenter>(), AssessSelectItemView {
    /**
     * Built over the same list instance that loadSuccess refills, so row positions in click
     * callbacks index straight into list.
     */
    private lateinit var adapter: AssessItemAdapter
    private var projectId = ""
    private var type = ""
    private val list = ArrayList<AssessItemData>()
    /**
     * Stays empty until a row is tapped; the confirm button uses the empty value to mean nothing
     * is chosen.
     */
    private var selected_item_name = ""
    private var selected_item_id = ""

    override fun initPresenter() {
        mPresenter = AssessSelectItemPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_item
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        findViewById<TextView>(R.id.ensure_select_tv).clickWithTrigger {

            // Confirming saves and closes only after a tap has set a name; otherwise the saved
            // selection is cleared, a toast is shown and the screen stays open.
            if (selected_item_name != "") {
                mContext.sharedPref.selectedItemName = selected_item_name
                mContext.sharedPref.selectedItemId = selected_item_id
                finish()
            } else {
                mContext.sharedPref.selectedItemName = ""
                mContext.sharedPref.selectedItemId = ""
                "请选择事项".toast()
            }

        }

        // Both extras are read as Int with default 0 and sent on as strings, so a missing extra
        // becomes "0".
        projectId = intent.getIntExtra("projectId", 0).toString()

        type = intent.getIntExtra("type", 0).toString()

        mPresenter.loadData(projectId, type)

        adapter = AssessItemAdapter(list)
        findViewById<RecyclerView>(R.id.rv_project).adapter = adapter
        adapter.adapterClickWithTrigger { position ->

            list[position].if_selected = "1"
            // Clears the flag on every other row, so tapping position 2 of 4 rows leaves only row
            // 2 marked "1" and keeps that row's name and id.
            for (i in 0 until list.size) {
                if (i != position) {
                    list[i].if_selected = ""
                } else {
                    list[i].if_selected = "1"
                    selected_item_name = list[i].assessItemName
                    selected_item_id = list[i].assessItemId.toString()
                }
            }
            adapter.notifyDataSetChanged()
        }

    }

    override fun loadSuccess(data: List<AssessItemData>) {
        list.clear()
        list.addAll(data)
        // Passes the same list the adapter was built with, after replacing its contents.
        adapter.setNewData(list)
    }
}
