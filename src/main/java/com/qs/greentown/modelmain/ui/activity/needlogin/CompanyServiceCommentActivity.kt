/*
 * Collects a rating for a company service order and submits it through
 * CompanyServiceCommentPresenter. initData wires four rows of five star ImageViews to selectStar,
 * which marks the stars, records a 1 to 5 score for the row and, for the overall row, copies that
 * score to the other three rows. Photos picked in the gallery come back in onActivityResult, and
 * each compressed file is uploaded. updateImgSuccess then adds the file's local path to the
 * adapter's list and the returned URL to imgList at the same index. Submit is refused until the
 * overall score is set, then sends the four scores, the typed text and the comma-joined URLs;
 * commentSuccess clears the picture cache and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.entity.LocalMedia
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.CompanyServiceCommentPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.CompanyServiceCommentView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 企业服务评价
 */
@Route(path = "/needLogin/companyServiceComment")
class CompanyServiceCommentActivity : BaseActivity<CompanyServiceCommentPresenter>(), CompanyServiceCommentView {

    /**
     * Shows list in the RecyclerView. It is built in initData, so any callback that touches it
     * must run after initData.
     */
    private lateinit var adapter: OrderHandleAddImgAdapter
    /**
     * Read from the intent extra in initData, with 0 when the extra is missing, and sent unchanged
     * with the comment.
     */
    private var commentDepartmentOrderId: Int = 0
    /**
     * Scores run from 1 to 5 as set by selectStar, and 0 means not rated yet. Submit checks only
     * commentTotalScore.
     */
    private var commentTotalScore: Int = 0
    private var commentAttitudeScore: Int = 0
    private var commentEffectivenessScore: Int = 0
    private var commentQualityScore: Int = 0
    /**
     * Adapter items: local image paths at the front, newest first, and the add-picture drawable id
     * always last. The capacity of 11 is only an initial size; the five-image cap is enforced in
     * the item click handler.
     */
    private var list: ArrayList<Any> = ArrayList(11)
    /**
     * Server URLs kept in step with list. Both insert at index 0 and both remove the same
     * position, so index i here matches index i in list while the add icon stays at the end.
     */
    private var imgList: ArrayList<String> = ArrayList(11)
    /**
     * Path of the last compressed file handed to uploadImg. updateImgSuccess reads it to show the
     * local image next to the URL the server returns.
     */
    private var uploadFilePath = ""
    /**
     * Each row's five ImageViews in left-to-right order, filled in initData, so a list index
     * equals the star position that selectStar receives.
     */
    var allStarList: ArrayList<ImageView> = ArrayList(5)
    var allAttitudeList: ArrayList<ImageView> = ArrayList(5)
    var allEfficiencyList: ArrayList<ImageView> = ArrayList(5)
    var allQualityList: ArrayList<ImageView> = ArrayList(5)
    /**
     * Labels by star index 0 to 4, from lowest to highest; selectStar shows scoreTips[score].
     */
    private val scoreTips: Array<String> = arrayOf("非常差", "差", "一般", "好", "非常好")
    override fun initPresenter() {
        mPresenter = CompanyServiceCommentPresenter(mContext)
    }

    override fun getLayoutId(): Int = R.layout.activity_company_service_comment

    override fun initData() {
        commentDepartmentOrderId = intent.getIntExtra("commentDepartmentOrderId", 0)
        findViewById<View>(R.id.toolbar).setBackgroundResource(R.drawable.order_toolbar_bg)
        findViewById<TextView>(R.id.tv_title).text = "企业服务评价"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        //瀑布流布局管理器
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // The add-picture icon goes in first, so it stays last as images are later inserted at
        // index 0 in front of it.
        list.add(R.drawable.ic_add_picture)
        adapter = OrderHandleAddImgAdapter(list)
        // The delete icon on an image removes that position from both lists, which keeps list and
        // imgList aligned.
        adapter.adapterChildClickWithTrigger { adapter, _, position ->
            list.removeAt(position)
            imgList.removeAt(position)
            adapter.notifyItemRemoved(position)
        }
        adapter.adapterClickWithTrigger { position ->
            if (list.size - position == 1) {
                if (list.size < 6) {
                    // Request code 188 is the one onActivityResult matches to handle the picked
                    // images.
                    ParkUtils.addPicture(this, 1, 188)
                } else {
                    ToastUtil.shortShow("最多上传五张图片")

                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_img).apply {
            layoutManager = staggeredGridLayoutManager
            adapter = this@CompanyServiceCommentActivity.adapter
        }



        allStarList.add(findViewById(R.id.iv_large_1))
        allStarList.add(findViewById(R.id.iv_large_2))
        allStarList.add(findViewById(R.id.iv_large_3))
        allStarList.add(findViewById(R.id.iv_large_4))
        allStarList.add(findViewById(R.id.iv_large_5))

        allAttitudeList.add(findViewById(R.id.iv_attitude_1))
        allAttitudeList.add(findViewById(R.id.iv_attitude_2))
        allAttitudeList.add(findViewById(R.id.iv_attitude_3))
        allAttitudeList.add(findViewById(R.id.iv_attitude_4))
        allAttitudeList.add(findViewById(R.id.iv_attitude_5))

        allEfficiencyList.add(findViewById(R.id.iv_efficiency_1))
        allEfficiencyList.add(findViewById(R.id.iv_efficiency_2))
        allEfficiencyList.add(findViewById(R.id.iv_efficiency_3))
        allEfficiencyList.add(findViewById(R.id.iv_efficiency_4))
        allEfficiencyList.add(findViewById(R.id.iv_efficiency_5))

        allQualityList.add(findViewById(R.id.iv_quality_1))
        allQualityList.add(findViewById(R.id.iv_quality_2))
        allQualityList.add(findViewById(R.id.iv_quality_3))
        allQualityList.add(findViewById(R.id.iv_quality_4))
        allQualityList.add(findViewById(R.id.iv_quality_5))

        // Each star captures its own index. starType 1 to 4 tells selectStar which row and which
        // score field to update.
        allStarList.forEachIndexed { index, iv ->
            iv.clickWithTrigger {
                selectStar(1, allStarList, index)
            }
        }

        allAttitudeList.forEachIndexed { index, iv ->
            iv.clickWithTrigger {
                selectStar(2, allAttitudeList, index)
            }
        }

        allEfficiencyList.forEachIndexed { index, iv ->
            iv.clickWithTrigger {
                selectStar(3, allEfficiencyList, index)
            }
        }

        allQualityList.forEachIndexed { index, iv ->
            iv.clickWithTrigger {
                selectStar(4, allQualityList, index)
            }
        }

        findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            // Only the overall row sets commentTotalScore, so rating the sub-rows alone does not
            // allow submitting. An overall tap also fills the other three scores.
            if (commentTotalScore == 0) {
                "请进行评分！".toast()
            } else {
                // Joins the URLs with commas, newest first because uploads are inserted at index
                // 0. Uploads a then b give "b,a", and no images give an empty string.
                val join = StringBuilder()
                if (imgList.isNotEmpty()) {
                    imgList.forEachIndexed { index, img ->
                        if (index == 0) {
                            join.append(img)
                        } else {
                            join.append(",$img")
                        }
                    }
                }
                (mPresenter as CompanyServiceCommentPresenter).addComment(commentDepartmentOrderId, commentTotalScore, commentAttitudeScore, commentEffectivenessScore, commentQualityScore, findViewById<EditText>(R.id.et_comment).text.toString(), join.toString())
            }

        }
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK, so cancelled picks are skipped here but still forwarded to the
        // share SDK below.
        if (resultCode == -1) {
            if (requestCode == 188) {
                val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                // media.getCompressPath()为压缩后path，需判断media.isCompressed()是否为true
                for (media in selectList) {
                    // Only compressed files are uploaded; the compressed path is both what gets
                    // sent and what is later shown in the grid.
                    if (media.isCompressed) {
                        uploadFilePath = media.compressPath
                        // A fresh map is built for each file, so every media item becomes its own
                        // uploadImg call.
                        val params = HashMap<String, RequestBody>()
                        val file = File(uploadFilePath)
                        // 创建RequestBody，用于封装 参数
                        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
                        // 注意尖叉不能省略
                        params["file" + "\"; filename=\"" + file.name] = requestFile
                        (mPresenter as CompanyServiceCommentPresenter).uploadImg(params)
                    } else {
                        ToastUtil.shortShow("图片压缩失败")
                    }
                }
            }
        }
        // Runs for every result, whatever the request code, so results meant for the share SDK
        // still reach UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inserts at index 0 in both lists so they stay aligned and the add icon stays last. The URL
     * is paired with uploadFilePath, the path set most recently in onActivityResult. A full
     * refresh is used because a front insert shifts every position.
     */
    override fun updateImgSuccess(data: ImgUrlData) {
        list.add(0, uploadFilePath)
        imgList.add(0, data.url)
        adapter.notifyDataSetChanged()
    }

    override fun commentSuccess() {
        ToastUtil.shortShow("评分成功！")
        // Clears the picture library's cache directory, which holds the compressed copies, before
        // leaving the screen.
        PictureFileUtils.deleteCacheDirFile(mContext)
        finish()
    }

    /*
      * 星级
      * @param starType:1：总体评价；2：态度评价；3：效率评价；4：质量评价
      * @param ivList:星星的集合
      * @param score:星星数（对应数组脚标）
     */
    fun selectStar(starType: Int, ivList: ArrayList<ImageView>, score: Int) {
        // score is a star index from 0 to 4, so the stored score is score + 1. Stars 0 to score
        // are selected and stars score + 1 to 4 are cleared; for score 4 the clear range 5..4 is
        // empty.
        if (score >= 0) {
            for (i: Int in 0..score) {
                ivList[i].isSelected = true;
            }
        }
        for (i in score + 1..4) {
            ivList[i].isSelected = false
        }
        // starType picks the row: 1 is overall, 2 attitude, 3 efficiency, 4 quality.
        when (starType) {
            // The overall row cascades: it copies its star state, score and label to all three
            // sub-rows and overwrites any earlier sub-row choices. Tapping the third overall star
            // (score 2) selects stars 0 to 2 in every row, sets all four scores to 3 and shows
            // scoreTips[2] in grey.
            1 -> {
                if (score >= 0) {
                    for (i: Int in 0..score) {
                        allAttitudeList[i].isSelected = true;
                        allEfficiencyList[i].isSelected = true
                        allQualityList[i].isSelected = true
                    }
                }
                for (i in score + 1..4) {
                    allAttitudeList[i].isSelected = false
                    allEfficiencyList[i].isSelected = false
                    allQualityList[i].isSelected = false
                }
                commentTotalScore = score + 1
                commentAttitudeScore = score + 1
                commentEffectivenessScore = score + 1
                commentQualityScore = score + 1

                findViewById<TextView>(R.id.tv_large_result).text = scoreTips[score]
                findViewById<TextView>(R.id.iv_attitude_result).text = scoreTips[score]
                findViewById<TextView>(R.id.iv_efficiency_result).text = scoreTips[score]
                findViewById<TextView>(R.id.iv_quality_result).text = scoreTips[score]

                // An index below 3 (1 to 3 stars) uses grey text and grey star drawables, and 4 or
                // 5 stars use #FFB517. Only the first three stars swap drawables, because stars 4
                // and 5 are never selected while score is below 3.
                if (score < 3) {
                    findViewById<TextView>(R.id.tv_large_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<TextView>(R.id.iv_attitude_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<TextView>(R.id.iv_efficiency_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<TextView>(R.id.iv_quality_result).setTextColor(Color.parseColor("#AAAAAA"))

                    findViewById<ImageView>(R.id.iv_large_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_large_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_large_3).setBackgroundResource(R.drawable.selector_xing_large_grey)

                    findViewById<ImageView>(R.id.iv_attitude_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_attitude_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_attitude_3).setBackgroundResource(R.drawable.selector_xing_large_grey)

                    findViewById<ImageView>(R.id.iv_efficiency_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_efficiency_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_efficiency_3).setBackgroundResource(R.drawable.selector_xing_large_grey)

                    findViewById<ImageView>(R.id.iv_quality_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_quality_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_quality_3).setBackgroundResource(R.drawable.selector_xing_large_grey)
                } else {
                    findViewById<TextView>(R.id.tv_large_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<TextView>(R.id.iv_attitude_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<TextView>(R.id.iv_efficiency_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<TextView>(R.id.iv_quality_result).setTextColor(Color.parseColor("#FFB517"))

                    findViewById<ImageView>(R.id.iv_large_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_large_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_large_3).setBackgroundResource(R.drawable.selector_xing_large)

                    findViewById<ImageView>(R.id.iv_attitude_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_attitude_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_attitude_3).setBackgroundResource(R.drawable.selector_xing_large)

                    findViewById<ImageView>(R.id.iv_efficiency_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_efficiency_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_efficiency_3).setBackgroundResource(R.drawable.selector_xing_large)

                    findViewById<ImageView>(R.id.iv_quality_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_quality_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_quality_3).setBackgroundResource(R.drawable.selector_xing_large)
                }
            }
            // A sub-row changes only its own score, label and first three stars. The overall score
            // and the other rows keep their values until the overall row is tapped again.
            2 -> {
                commentAttitudeScore = score + 1
                findViewById<TextView>(R.id.iv_attitude_result).text = scoreTips[score]
                if (score < 3) {
                    findViewById<TextView>(R.id.iv_attitude_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<ImageView>(R.id.iv_attitude_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_attitude_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_attitude_3).setBackgroundResource(R.drawable.selector_xing_large_grey)
                } else {
                    findViewById<TextView>(R.id.iv_attitude_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<ImageView>(R.id.iv_attitude_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_attitude_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_attitude_3).setBackgroundResource(R.drawable.selector_xing_large)
                }
            }
            3 -> {
                commentEffectivenessScore = score + 1
                findViewById<TextView>(R.id.iv_efficiency_result).text = scoreTips[score]
                if (score < 3) {
                    findViewById<TextView>(R.id.iv_efficiency_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<ImageView>(R.id.iv_efficiency_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_efficiency_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_efficiency_3).setBackgroundResource(R.drawable.selector_xing_large_grey)
                } else {
                    findViewById<TextView>(R.id.iv_efficiency_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<ImageView>(R.id.iv_efficiency_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_efficiency_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_efficiency_3).setBackgroundResource(R.drawable.selector_xing_large)
                }
            }
            4 -> {
                commentQualityScore = score + 1
                findViewById<TextView>(R.id.iv_quality_result).text = scoreTips[score]
                if (score < 3) {
                    findViewById<TextView>(R.id.iv_quality_result).setTextColor(Color.parseColor("#AAAAAA"))
                    findViewById<ImageView>(R.id.iv_quality_1).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_quality_2).setBackgroundResource(R.drawable.selector_xing_large_grey)
                    findViewById<ImageView>(R.id.iv_quality_3).setBackgroundResource(R.drawable.selector_xing_large_grey)
                } else {
                    findViewById<TextView>(R.id.iv_quality_result).setTextColor(Color.parseColor("#FFB517"))
                    findViewById<ImageView>(R.id.iv_quality_1).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_quality_2).setBackgroundResource(R.drawable.selector_xing_large)
                    findViewById<ImageView>(R.id.iv_quality_3).setBackgroundResource(R.drawable.selector_xing_large)
                }
            }
        }
    }
}
