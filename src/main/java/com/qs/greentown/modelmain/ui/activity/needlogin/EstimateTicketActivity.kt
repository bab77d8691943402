/*
 * Lets the user rate a voucher with one to five stars, write a comment and attach pictures, then
 * submits the rating through the presenter. Star taps set starNum and the satisfaction label, and
 * the picture list keeps picked image paths ahead of a trailing upload placeholder. On submit, a
 * rating with pictures first goes through the presenter's OSS step, which calls back
 * uploadOssSuccess to build the URL string and submit; without pictures it is submitted directly.
 * estimateSuccess returns result code 200 with the caller's type and state extras and closes the
 * screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.view.WindowManager
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.EstimateTicketPresenter
import com.qs.greentown.modelmain.ui.adapter.EstimateTicketImgAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.EstimateTicketView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.EstimateTicketData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_estimate_ticket.*
import java.io.File

/**
 * 评价卡券
 */
@Route(path = "/needLogin/estimateTicket")
class EstimateTicketActivity : BaseActivity<EstimateTicketPresenter>(), EstimateTicketView {


    /**
     * Zero means no star chosen yet, and estimateTicket refuses to submit while it stays zero; the
     * star handlers set it to 1 through 5.
     */
    private var starNum = 0
    /**
     * Picked image paths are inserted at the front and the upload placeholder resource id stays
     * last, so indices 0 to size-2 are always images; the 4 is only the initial capacity.
     */
    private var list = ArrayList<Any>(4)
    private lateinit var adapter: EstimateTicketImgAdapter

    override fun initPresenter() {
        mPresenter = EstimateTicketPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_estimate_ticket

    override fun initData() {

        // Keeps the soft keyboard closed when the screen opens, even though the comment field is
        // present.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        tv_title.text = "评价卡券"
        iv_back.clickWithTrigger {
            finish()
        }

        // The label stays empty until a star is tapped.
        tvSatisfaction.text = ""

        btnSubmit.clickWithTrigger {
            //评价卡券
            estimateTicket()
        }

        //1星
        ivStar1.clickWithTrigger {
            // Each star handler marks every star up to and including itself as selected and the
            // rest as unselected, so the row always shows a contiguous rating matching starNum.
            setStarStyle(ivStar1, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar2, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar3, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar4, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar5, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            tvSatisfaction.text = "失望"
            starNum = 1
        }
        //2星
        ivStar2.clickWithTrigger {
            setStarStyle(ivStar1, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar2, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar3, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar4, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar5, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            tvSatisfaction.text = "一般"
            starNum = 2
        }
        //3星
        ivStar3.clickWithTrigger {
            setStarStyle(ivStar1, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar2, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar3, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar4, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            setStarStyle(ivStar5, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            tvSatisfaction.text = "一般"
            starNum = 3
        }
        //4星
        ivStar4.clickWithTrigger {
            setStarStyle(ivStar1, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar2, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar3, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar4, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar5, mContext.resources.getDrawable(R.mipmap.ic_star_unselected))
            tvSatisfaction.text = "满意"
            starNum = 4
        }
        //5星
        ivStar5.clickWithTrigger {
            setStarStyle(ivStar1, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar2, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar3, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar4, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            setStarStyle(ivStar5, mContext.resources.getDrawable(R.mipmap.ic_star_selected))
            tvSatisfaction.text = "满意"
            starNum = 5
        }
        //图片上传
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        // The placeholder is added once here and never removed by the submit loops, which stop one
        // short of the end to skip it.
        list.add(R.drawable.ic_upload)
        adapter = EstimateTicketImgAdapter(list)
        // Tapping an item's child view removes that entry from the list and animates only that row
        // out.
        adapter.adapterChildClickWithTrigger { adapter, _, position ->
            list.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        adapter.adapterClickWithTrigger {
            // the last item is the upload button
            if (list.size - it == 1) {
                ParkUtils.addPicture(this, 4 - list.size, 188)
            }
        }
        imgRlv.layoutManager = manager
        imgRlv.adapter = adapter

    }

    /**
     * 评价成功
     */
    override fun estimateSuccess() {
        ToastUtil.shortShow("评价成功")
        // Clears the picture selector's cache directory only after the rating is accepted.
        PictureFileUtils.deleteCacheDirFile(mContext)
        val intent = Intent()
        // Echoes the caller's type and state back unchanged, defaulting to 0 when they were not
        // supplied.
        intent.putExtra("type", getIntent().getIntExtra("type", 0))
        intent.putExtra("state", getIntent().getIntExtra("state", 0))
        // The result code is 200, not RESULT_OK, so the launching screen must test for 200.
        setResult(200, intent)
        finish()
    }

    /**
     * 上传图片成功
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        //提交
        val data = EstimateTicketData()
        // The id, comment and star count are read here, after the upload finishes, so edits made
        // while uploading are included.
        data.id = intent.getLongExtra("id", 0)
        data.description = etComment.text.toString()
        data.ratingStars = starNum
        val stringBuilder = StringBuilder()
        // With two images the string becomes endpoint+name1,endpoint+name2, using only each file's
        // name, not its full path; with no images the range 0..-1 is empty and imgUrls is an empty
        // string.
        for (index in 0..list.size - 2) {
            if (index == 0) {
                stringBuilder.append(systemOssEndpoint + File(list[index].toString()).name)
            } else {
                stringBuilder.append(",")
                stringBuilder.append(systemOssEndpoint + File(list[index].toString()).name)
            }
        }
        data.imgUrls = stringBuilder.toString()
        mPresenter.estimateTicket(data)
    }

    /**
     * 评价卡券
     */
    private fun estimateTicket() {
        if (starNum == 0) {
            ToastUtil.shortShow("请选择您的满意度")
            return
        } else {
            val data = EstimateTicketData()
            data.id = intent.getLongExtra("id", 0)
            data.description = etComment.text.toString()

            val dataList = ArrayList<String>()
            // Collects the local paths of every image while skipping the trailing placeholder;
            // with only the placeholder this loop does nothing.
            for (index in 0..list.size - 2) {
                dataList.add(list[index].toString())
            }
            if (dataList.isNotEmpty()) {
                //有图片，上传图片
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, dataList)
            } else {
                //无图片直接提交
                data.ratingStars = starNum
                mPresenter.estimateTicket(data)
            }
        }
    }

    /**
     * 设置星标样式
     */
    private fun setStarStyle(imageView: ImageView, resource: Drawable) {
        imageView.setImageDrawable(resource)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 188 changes the list; other results fall
        // through to the share handler below.
        when (resultCode) {
        //图片选择结果回调
            Activity.RESULT_OK -> when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    for (index in selectList) {
                        if (index.isCompressed) {
                            // Inserting each compressed path at index 0 keeps the placeholder
                            // last, though the picked images end up in reverse selection order.
                            list.add(0, index.compressPath)
                        } else {
                            // Uncompressed picks are skipped with a toast rather than added.
                            ToastUtil.shortShow("图片压缩失败")
                        }
                    }
                    // A full refresh is used because insertions at the front shift every position.
                    adapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }
        // Every result, whatever its code, is also forwarded to the social share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

}
