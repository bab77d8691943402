/*
 * Shows the result of a face entry from the isSuccess and isAdd intent extras. Success and failure
 * each set their own title, icon and button text; only the failure branch replaces tv_result's
 * text. The button closes the screen on success; on failure it reopens the photo screen with the
 * same isAdd and then closes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import kotlinx.android.synthetic.main.activity_face_entry_result.*

@Route(path = "/needLogin/faceEntryResult")
class FaceEntryResultActivity :SimpleActivity(){
    // Used only to carry the add/edit mode back to the photo screen when the user retries.
    private var isAdd = false
    private var isSuccess = false

    override fun getLayoutId(): Int {
        return R.layout.activity_face_entry_result
    }

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }

        isAdd = intent.getBooleanExtra("isAdd",false)
        isSuccess = intent.getBooleanExtra("isSuccess",false)
        if (isSuccess){
            tv_title.text = "我的人脸"
            iv_result.setImageResource(R.drawable.ic_face_save_success)
            iv_result.visibility = View.VISIBLE
            tv_result.visibility = View.VISIBLE
            v.visibility = View.VISIBLE
            btn_startFaceEntry.text = "确认并返回"
            btn_startFaceEntry.visibility = View.VISIBLE
        }else{
            tv_title.text = "人脸录入"
            iv_result.setImageResource(R.drawable.ic_face_save_fail)
            iv_result.visibility = View.VISIBLE
            tv_result.text = "保存失败，请重新录入"
            tv_result.visibility = View.VISIBLE
            v.visibility = View.VISIBLE
            btn_startFaceEntry.text = "重新录入"
            btn_startFaceEntry.visibility = View.VISIBLE

        }

        btn_startFaceEntry.clickWithTrigger {
            // isSuccess is not changed after initData, so the tap follows the same branch that set
            // up the screen.
            if (isSuccess){
                finish()
            }else{
                ARouterCenter.goFacePhotoActivity(isAdd)
                finish()
            }

        }

    }

}
