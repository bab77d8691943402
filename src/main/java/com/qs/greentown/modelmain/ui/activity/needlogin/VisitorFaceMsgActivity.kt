/*
 * Shows a visitor's stored face record. Each time the screen resumes, the presenter reloads the
 * data and calls back loadFaceSuccess, which reveals the record row, fills in the name and
 * relabels the record button. That button opens the face entry screen through
 * ARouterCenter.interceptActivity.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.VisitorFaceMsgPresenter
import com.qs.greentown.modelmain.view.VisitorFaceMsgView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.VisitorFaceData

@Route(path = "/needLogin/visitorFaceMsg")
class VisitorFaceMsgActivity : BaseActivity<VisitorFaceMsgPresenter>(), VisitorFaceMsgView {
    override fun initPresenter() {
        mPresenter = VisitorFaceMsgPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visitor_face_msg
    }
    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "人脸信息"

        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_face_msg).clickWithTrigger {
            finish()
        }

        findViewById<TextView>(R.id.tv_rocord).clickWithTrigger {
            ARouterCenter.interceptActivity(this@VisitorFaceMsgActivity, "/needLogin/faceEntry")
        }

    }

    /**
     * Reloading here rather than in initData means the name shown is refreshed after returning
     * from the face entry screen.
     */
    override fun onResume() {
        super.onResume()
        mPresenter.loadFaceData()
    }

    /**
     * Only this callback makes the record row visible, so the row keeps its layout-defined
     * visibility until a load succeeds.
     */
    override fun loadFaceSuccess(data: VisitorFaceData) {
        findViewById<RelativeLayout>(R.id.rl_face_msg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_name).text = data.facePersonName
        findViewById<TextView>(R.id.tv_rocord).text = "重新录入人脸信息"
    }
}
