/*
 * Collects a work order's handling result text, optional photos and, for charged orders that have
 * no fee bill added, a reason, then submits them through the presenter. The intent supplies odId,
 * isFee, isAddBill and departmentAdmin, which decide which fields are shown and which complete
 * call is made. Picked photos share one list with the add-picture tile, and new photos are
 * inserted at the front so the tile stays last. With photos, submit first calls getOssConfig, and
 * the uploadOssSuccess callback builds the image URL string and completes the order.
 * completeOrderSuccess clears the picture cache and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.OrderHandleResultPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderHandleResultView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_order_handle_result.*

import java.io.File

@Route(path = "/needLogin/orderHandleResult")
class OrderHandleResultActivity : BaseActivity<OrderHandleResultPresenter>(), OrderHandleResultView{


    private var odId = 0
    private var isFee : Int = 0  //是否收费

    private  var isAddBill = false

    /**
     * Backs the image adapter: local paths of picked photos first, then the add-picture drawable
     * id as the last entry, so list.size - 1 is the photo count.
     */
    private var list = ArrayList<Any>(11)

    private lateinit var adapter : OrderHandleAddImgAdapter

    /**
     * Stays -1 when the extra is absent; 0 hides the result title and routes completion to
     * complete0Order, and any other value goes to complete1Order.
     */
    private var departmentAdmin = -1

    override fun initPresenter() {
        mPresenter = OrderHandleResultPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_order_handle_result

    override fun initData() {
        iv_back.clickWithTrigger {
            finish()
        }

        tv_title.text = "工单处理结果"

        departmentAdmin = intent.getIntExtra("departmentAdmin", -1)
        odId = intent.getIntExtra("odId", 0)
        isFee = intent.getIntExtra("isFee", 0)

        isAddBill = intent.getBooleanExtra("isAddBill",false)
        // The reason field is shown only for a charged order (isFee 1) that has no fee bill added;
        // submit checks the same condition.
        if (isFee==1 && !isAddBill) {
            etReason.visibility = View.VISIBLE
        }else{
            etReason.visibility = View.GONE
        }
        if (departmentAdmin == 0) {
            tv_result_title.visibility = View.GONE
        }
        val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        list.add(R.drawable.order_add_pic)
        adapter = OrderHandleAddImgAdapter(list)
        // Removes the tapped entry from the shared list and animates only that row out.
        adapter.adapterChildClickWithTrigger {
            _, _, position ->
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }

        adapter.adapterClickWithTrigger { position: Int ->
            if ((list.size - position) == 1) {
                ParkUtils.addPicture(this, 6 - list.size, 0xBC)
            }
        }
        rv_img.layoutManager = manager
        rv_img.adapter = adapter

        tv_submit.clickWithTrigger {
            if (et_result.text.isNullOrEmpty()) {
                "请输入工单处理结果".toast()
                return@clickWithTrigger
            }
            if (isFee==1 && !isAddBill) {
                if (etReason.text.toString().trim()==""){
                    ToastUtil.shortShowCenter("请填写未添加收费单的理由")
                    return@clickWithTrigger
                }
            }
            // More than one entry means at least one photo; the trailing tile is skipped when
            // collecting paths for upload.
            if (list.size > 1) {
                val imageList = ArrayList<String>()
                list.forEachIndexed { index, any ->
                    if (index != list.size - 1) {
                        imageList.add(any.toString())
                    }
                }
                mPresenter.getOssConfig(ApiConfig.BASE_URL,ApiConfig.BASE_URL,imageList)
            } else {
                // Without photos, the order is completed directly with an empty image string.
                if (departmentAdmin == 0) {
                    mPresenter.complete0Order(odId, et_result.text.toString(),"")
                } else {
                    mPresenter.complete1Order(odId, et_result.text.toString(),"")
                }
            }
        }
    }

    /**
     * 上传图片成功
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        // Re-reads the shared list. For each photo before the trailing tile, it appends the
        // endpoint plus the file name, with commas between entries; for example, paths /a/x.jpg
        // and /b/y.jpg with endpoint E give Ex.jpg,Ey.jpg.
        val builder = StringBuilder()
        list.forEachIndexed { index, any ->
            if (index != list.size - 1) {
                if (index == 0) {
                    builder.append(systemOssEndpoint + File(any.toString()).name)
                } else {
                    builder.append(",$systemOssEndpoint${File(any.toString()).name}")
                }
            }
        }
        if (departmentAdmin == 0) {
            mPresenter.complete0Order(odId, et_result.text.toString(),builder.toString())
        } else {
            mPresenter.complete1Order(odId, et_result.text.toString(),builder.toString())
        }
    }

    override fun completeOrderSuccess() {
        ToastUtil.shortShow("已经处理完成！")
        // Clears the picture selector's cache directory once the order is completed.
        PictureFileUtils.deleteCacheDirFile(mContext)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 0xBC) {
            val photos: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            photos.forEach {
                if (it.isCompressed) {
                    // Inserting at index 0 keeps the add tile at the end; picks without a
                    // compressed copy are dropped with a toast.
                    list.add(0, it.compressPath)
                } else {
                    ToastUtil.shortShow("图片压缩失败")
                }
            }
            adapter.notifyDataSetChanged()
        }
        // Every result, including other request codes, is also passed on to the UMeng share SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
