/*
 * Runs a form for filing a service order: a description, an address (the company's or one typed
 * in), a contact name and phone, and optional pictures. initData reads the intent extras, builds
 * the picture grid, wires the clicks and asks the presenter for user details, which come back to
 * getUserDetailSuccess. On submit with pictures, the presenter's getOssConfig is called and
 * uploadOssSuccess then calls addOrderService with the picture addresses. Without pictures,
 * addOrderService is called at once with an empty picture string. addSuccess switches the screen
 * to a result panel, after which the same submit button opens the service progress screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AddOrderServicePresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddOrderServiceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.OrderServiceUserDetail
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_add_order_service.*

import java.io.File

@Route(path = "/needLogin/addOrderService")
class AddOrderServiceActivity : BaseActivity<AddOrderServicePresenter>() ,AddOrderServiceView{

    private lateinit var adapter: OrderHandleAddImgAdapter
    private var isEdit = false
    private var osTypeId: Int = 0
    private var orderTypeName = ""
    private var userDetail = OrderServiceUserDetail()
    /**
     * Holds picture paths as strings, followed by the add-picture drawable id as the last element.
     * The adapter, the picker result and both submit paths read this same list, so that last
     * element must stay at the end.
     */
    private var list: ArrayList<Any> = ArrayList(11)

    override fun initPresenter() {
        mPresenter = AddOrderServicePresenter(mContext)
    }

    override fun getLayoutId():Int {
        return R.layout.activity_add_order_service
    }

    override fun initData() {

        orderTypeName = intent.getStringExtra("orderTypeName")

        osTypeId = intent.getIntExtra("osTypeId", 0)

        iv_back.clickWithTrigger {
            finish()
        }

        tv_title.text = "新增$orderTypeName"

        // Lays out the pictures in four vertical columns.
        val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // the last item is always the "add picture" button
        list.add(R.drawable.ic_add_picture)
        adapter = OrderHandleAddImgAdapter(list)
        // A child click, such as a delete icon, removes that entry and animates only that row.
        adapter.adapterChildClickWithTrigger { adapter, _, position ->
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        adapter.adapterClickWithTrigger { position ->
            if (list.size - position == 1) {
                // Passes 6 - list.size, so the number grows smaller as pictures are added. With
                // only the button it is 5, and with three pictures it is 2. 188 is the request
                // code matched in onActivityResult.
                ParkUtils.addPicture(this@AddOrderServiceActivity, 6 - list.size, 188)
            }
        }
        rv_img.layoutManager = manager
        rv_img.adapter = adapter

        v_address_company.clickWithTrigger {
            // Company mode fills the address from userDetail, which is empty until
            // getUserDetailSuccess has run.
            selectAddress(true, userDetail.osCompanyAddress)
        }
        v_address_manual.clickWithTrigger {
            selectAddress(false)
        }

        tv_edit.clickWithTrigger {
            // Each tap flips between editable and read-only contact fields and shows or hides
            // their underlines.
            isEdit = !isEdit
            if (isEdit) {
                tv_name.isEnabled = true
                v_name.visibility = View.VISIBLE
                tv_phone.isEnabled = true
                v_phone.visibility = View.VISIBLE
            } else {
                tv_name.isEnabled = false
                v_name.visibility = View.INVISIBLE
                tv_phone.isEnabled = false
                v_phone.visibility = View.INVISIBLE
            }
        }

        tv_submit.clickWithTrigger {
            // ll_submit becomes visible only in addSuccess, so after a successful order this
            // button navigates away instead of submitting again.
            if (ll_submit.visibility == View.VISIBLE) {
                ARouterCenter.interceptActivity(this@AddOrderServiceActivity, "/needLogin/check/propertyServiceCenter")
                this@AddOrderServiceActivity.finish()
            } else {
                // Checks run in screen order and stop at the first failure, showing one toast per
                // tap.
                if (et_detail.text.isNullOrEmpty()) {
                    "请输入详细描述".toast()
                    return@clickWithTrigger
                }
                if (et_address.text.isNullOrEmpty()) {
                    "请手动输入地址".toast()
                    return@clickWithTrigger
                }
                if (tv_name.text.isNullOrEmpty()) {
                    "请输入联系人信息姓名".toast()
                    return@clickWithTrigger
                }
                if(!ParkUtils.isPhone(tv_phone.text.toString())){
                    "手机号码有误".toast()
                    return@clickWithTrigger
                }

                // A size above 1 means at least one picture sits before the add button.
                if (list.size > 1) {
                    val pictureNameList = ArrayList<String>()
                    for ((index, path) in list.withIndex()) {
                        // Skips the last index, which holds the drawable id rather than a path.
                        if (index != list.size - 1) {
                            pictureNameList.add(path.toString())
                        }
                    }
                    // The upload flow ends in uploadOssSuccess, which reads list again rather than
                    // pictureNameList.
                    mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, pictureNameList)
                } else {
                    mPresenter.addOrderService(
                            et_detail.text.toString(), "", et_address.text.toString(),
                            tv_name.text.toString(), userDetail.osCompanyId, osTypeId,tv_phone.text.toString()
                    )
                }
            }
        }

        mPresenter.getUserDetail()

    }

    override fun getUserDetailSuccess(data: OrderServiceUserDetail) {
        userDetail = data
        // Users in states "3" or "4" are held to a typed address: the company option is cleared
        // and disabled.
        if (userDetail.userPostionState == "3" || userDetail.userPostionState == "4") {
            selectAddress(false)
            v_address_company.isEnabled = false
        } else {
            selectAddress(true, userDetail.osCompanyAddress)
            v_address_company.isEnabled = true
        }
        tv_company.text = userDetail.userCompanyName
        tv_name.setText(userDetail.osUserName)
        tv_phone.setText(userDetail.userMobile)
    }

    /**
     * Joins endpoint plus file name for each picture with commas. For endpoint E and pictures
     * /x/a.jpg and /y/b.jpg this gives "Ea.jpg,Eb.jpg". Only file names are used, so two paths
     * with the same name give the same address.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        val pictureNameList = StringBuilder()
        for ((index, path) in list.withIndex()) {
            if (index != list.size - 1) {
                if (index == 0) {
                    pictureNameList.append(systemOssEndpoint+File(path.toString()).name)
                } else {
                    pictureNameList.append("," + systemOssEndpoint+File(path.toString()).name)
                }
            }
        }

        mPresenter.addOrderService(
                et_detail.text.toString(), pictureNameList.toString(), et_address.text.toString(),
                tv_name.text.toString(), userDetail.osCompanyId, osTypeId,tv_phone.text.toString()
        )
    }

    override fun addSuccess() {
        // Clears the picture selector's cached files once the order has been accepted.
        PictureFileUtils.deleteCacheDirFile(mContext)
        // Hides the form and shows the result panel. The button text changes to match its new
        // navigation role.
        nsv.visibility = View.INVISIBLE
        ll_submit.visibility = View.VISIBLE
        tv_submit.text = "查看我的服务进度"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results skip the picture handling but still reach UMShareAPI below.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (i in selectList) {
                        if (i.isCompressed) {
                            // Inserting at index 0 keeps the add button last, so newer pictures
                            // appear first. Pictures that were not compressed are left out, and a
                            // toast is shown for each one.
                            list.add(0, i.compressPath)
                        } else {
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                    // A full refresh is used because items were inserted at the front.
                    adapter.notifyDataSetChanged()
                }
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)

    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    /**
     * Selects one address mode and clears the other. Company mode shows the given address
     * read-only in blue. Manual mode clears the field, enables it and shows its underline.
     */
    private fun selectAddress(isCompanyAddress: Boolean, address: String = "") {
        if (isCompanyAddress) {
            v_address_company.isSelected = true
            iv_address_company.isSelected = true
            tv_address_company.isSelected = true
            v_address_manual.isSelected = false
            iv_address_manual.isSelected = false
            tv_address_manual.isSelected = false
            et_address.setTextColor(Color.parseColor("#1190FA"))
            et_address.setText(address)
            et_address.isEnabled = false
            v_address.visibility = View.INVISIBLE
        } else {
            v_address_company.isSelected = false
            iv_address_company.isSelected = false
            tv_address_company.isSelected = false
            v_address_manual.isSelected = true
            iv_address_manual.isSelected = true
            tv_address_manual.isSelected = true
            et_address.setTextColor(Color.parseColor("#666666"))
            et_address.setText("")
            et_address.isEnabled = true
            v_address.visibility = View.VISIBLE
        }
    }


}
