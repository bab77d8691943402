/*
 * Collects a typed reason and optional photos describing an order problem, then submits them for
 * the order whose id comes in the "opId" intent extra. pictureList is shared by the image adapter,
 * the picker result handler and both submit paths; it starts with only the add-picture drawable,
 * and picked photos are inserted in front of it. With photos, the presenter's OSS step runs first
 * and its uploadOssSuccess callback builds the picture URLs and calls shutDownOrderService.
 * Without photos, shutDownOrderService is called directly. addSuccess then closes the page.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.InputFilter

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.gyf.immersionbar.ImmersionBar
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.OrderSituationDescriptionPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderSituationDescriptionImgAdapter
import com.qs.greentown.modelmain.util.EditTextLengthFilterUtil
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderSituationDescriptionView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_order_situation_description.*

import java.io.File

/**
 *  订单异常 情况描述
 */
@Route(path = "/needLogin/orderSituationDescription")
class OrderSituationDescriptionActivity : BaseActivity<OrderSituationDescriptionPresenter>(),OrderSituationDescriptionView {
    /**
     * Holds local image paths followed by the add-picture drawable id, which is why every loop
     * here stops at size - 1.
     */
    private var pictureList: MutableList<Any> = mutableListOf() // 集合
    private lateinit var adapter:OrderSituationDescriptionImgAdapter
    /**
     * Order id from the "opId" extra; 0 when the extra is absent.
     */
    private var opId=0L
    override fun initPresenter() {
        mPresenter = OrderSituationDescriptionPresenter(mContext)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_order_situation_description
    }

    override fun initData() {
        //返回按钮
        ivBack.clickWithTrigger { finish() }

        //订单id
        opId=intent.getLongExtra("opId",0)

        //输入内容最大长度
        etReason.filters= arrayOf<InputFilter>(EditTextLengthFilterUtil(50))

        //图片加载
        val layoutManager= StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // Seeded first so that later inserts at index 0 keep the add button at the end.
        pictureList.add(R.drawable.ic_add_picture)
        adapter=OrderSituationDescriptionImgAdapter(pictureList)

        adapter.adapterChildClickWithTrigger { adapter, _, position ->
            pictureList.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        // Only a click on the last item opens the picker; the allowance is 4 - size, so with just
        // the add button (size 1) up to 3 may be picked, and with two photos (size 3) one more.
        adapter.adapterClickWithTrigger {position ->
            if (pictureList.size-position==1){
                //判断资源，动态添加
                var canAddTotal= 4-pictureList.size
                // Request code 188 must match the branch in onActivityResult that reads the
                // selection.
                ParkUtils.addPicture(this@OrderSituationDescriptionActivity,canAddTotal, 188)
            }

        }

        //imgRlv添加item
        imgRlv.layoutManager=layoutManager
        imgRlv.adapter=adapter

        //提交
        btnSubmit.clickWithTrigger {
            // Photos are optional but the reason is required; the typed text is sent in both
            // submit paths.
            if (etReason.text.isNullOrEmpty()) {
                ToastUtil.shortShowCenter("请填写原因")
                return@clickWithTrigger
            }
            var ossImgList:MutableList<String> = mutableListOf()

           // 最后一项是添加按钮，不参与上传
           for (i in 0 until pictureList.size-1 ){
               ossImgList.add(pictureList[i].toString())
           }

            // With photos, submission continues in uploadOssSuccess after the presenter's OSS
            // step; without photos, the order is shut down right away with null for the pictures.
            if (ossImgList.isNotEmpty()){
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL,ossImgList)
            }else{
                mPresenter.shutDownOrderService(opId,null,etReason.text.toString())
            }

        }
    }

    /**
     * Builds a comma-separated list of endpoint plus each file name, e.g. endpoint "E/" and paths
     * "/x/a.jpg", "/x/b.jpg" give "E/a.jpg,E/b.jpg", then submits it with the current reason text.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        //拼接图片地址后提交
        var picesName=StringBuilder()
        for (i in 0 until pictureList.size-1){
            //endpoint+文件名 , 才是完整的网络路径
            if (i==0) {
                picesName.append("${systemOssEndpoint}${File(pictureList[i].toString()).name}")
            }else{
                picesName.append(",${systemOssEndpoint}${File(pictureList[i].toString()).name}")
            }
        }
        mPresenter.shutDownOrderService(opId,picesName.toString(),etReason.text.toString())
    }

    override fun addSuccess() {
        ToastUtil.shortShowCenter("提交成功")
        //成功后关闭页面
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //选择图片返回
                188 -> {
                    // Only compressed results are kept, each inserted at index 0 ahead of the add
                    // button; uncompressed ones are dropped with a toast.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (media: LocalMedia in selectList) {
                        if (media.isCompressed){
                            //压缩后
                            pictureList.add(0, media.compressPath)
                        }else{
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                    // A full refresh is used because the inserts shift every existing position.
                    adapter.notifyDataSetChanged()

                }
            }
        }
    }

//初始化沉浸式
    override fun fitSystem() {
        // 更改状态栏字体颜色，true表示黑色字体
        ImmersionBar.with(this).statusBarDarkFont(true)
            .fitsSystemWindows(false).init()
    }

}
