/*
 * Collects a rating for a service order and submits it through the presenter. The rating has
 * five-star rows for an overall score and for attitude, efficiency and quality, an overcharge
 * answer shown only for paid orders, free text and photos. initData wires all the views. Picked
 * photos come back in onActivityResult and are inserted ahead of the add-picture placeholder. On
 * submit, photos go through getOssConfig, then uploadOssSuccess builds the image string and calls
 * addComment; with no photos, addComment is called at once with an empty image string. addSuccess
 * clears the picture cache and closes the screen.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.StaggeredGridLayoutManager
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.OrderServiceCommentPresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.OrderServiceCommentView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_order_service_comment.*
import java.io.File

@Route(path = "/needLogin/orderServiceComment")
class OrderServiceCommentActivity : BaseActivity<OrderServiceCommentPresenter>(),OrderServiceCommentView {

	private var commentServiceOrderId = 0
	/**
	 * Stays 0 until a star in the overall row is tapped, and submit is refused while it is 0; only
	 * the overall row sets it, so rating a sub-row alone does not unlock submit.
	 */
	private var commentTotalScore = 0
	private var commentAttitudeScore = 0
	private var commentEffectivenessScore = 0
	private var commentQualityScore = 0
	/**
	 * Read from the intent in initData, falling back to 2 so the overcharge section is hidden.
	 */
	private var isFee = 2//收费标志 1 收费  2 不收费
	/**
	 * Sent with every comment, including when the overcharge section is hidden, so unpaid orders
	 * report 1.
	 */
	private var commentIsIllegalFee = 1//是否乱收费状态 （1=没有乱收费，2=乱收费）
	private lateinit var adapter: OrderHandleAddImgAdapter
	/**
	 * Holds local image paths followed by one trailing drawable id for the add-picture tile; the
	 * code relies on that tile always being the last element.
	 */
	private var list: ArrayList<Any> = ArrayList(11)

	override fun initPresenter() {
		mPresenter = OrderServiceCommentPresenter(mContext)
	}

	override fun getLayoutId(): Int {
		return R.layout.activity_order_service_comment
	}

	override fun initData() {
		iv_back.clickWithTrigger {
			finish()
		}
		tv_title.text = "物业服务评价"
		commentServiceOrderId = intent.getIntExtra("commentServiceOrderId", 0)
		//收费标志 1 收费  2 不收费
		isFee = intent.getIntExtra("isFee", 2)
		if (isFee == 1) {
			chargeLl.visibility = View.VISIBLE
			tvNo.clickWithTrigger {
				commentIsIllegalFee = 1
				tvNo.setBackgroundResource(R.drawable.bg_0f87ff_radius_4)
				tvNo.setTextColor(resources.getColor(R.color.FFFFFFFF))
				tvYes.setBackgroundResource(R.drawable.bg_f4faff_radius_4_stroke_7fbfff_1)
				tvYes.setTextColor(resources.getColor(R.color.FF0F91FF))
			}
			tvYes.clickWithTrigger {
				commentIsIllegalFee = 2
				tvYes.setBackgroundResource(R.drawable.bg_0f87ff_radius_4)
				tvYes.setTextColor(resources.getColor(R.color.FFFFFFFF))
				tvNo.setBackgroundResource(R.drawable.bg_f4faff_radius_4_stroke_7fbfff_1)
				tvNo.setTextColor(resources.getColor(R.color.FF0F91FF))
			}
		} else {
			chargeLl.visibility = View.GONE
		}
		//创建RecyclerView布局管理的对象
		val mLayoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
		list.add(R.drawable.ic_add_picture)
		adapter = OrderHandleAddImgAdapter(list)
		// A child-view click on an item removes that entry from the list and the adapter.
		adapter.adapterChildClickWithTrigger { _, _, position ->
			list.removeAt(position)
			adapter.notifyItemRemoved(position)
		}
		// Only a tap on the last item (the add tile) opens the picker, asking for 6 - list.size
		// more; e.g. 2 photos plus the tile gives size 3, so 3 more, capping photos at 5.
		adapter.adapterClickWithTrigger { _, _, position ->
			if ((list.size - position == 1)) {
				ParkUtils.addPicture(this, 6 - list.size, 0xbc)
			}
		}
		rv_img.layoutManager = mLayoutManager
		rv_img.adapter = adapter

		allStarList.add(iv_large_1)
		allStarList.add(iv_large_2)
		allStarList.add(iv_large_3)
		allStarList.add(iv_large_4)
		allStarList.add(iv_large_5)
		allAttitudeList.add(iv_attitude_1)
		allAttitudeList.add(iv_attitude_2)
		allAttitudeList.add(iv_attitude_3)
		allAttitudeList.add(iv_attitude_4)
		allAttitudeList.add(iv_attitude_5)
		allEfficiencyList.add(iv_efficiency_1)
		allEfficiencyList.add(iv_efficiency_2)
		allEfficiencyList.add(iv_efficiency_3)
		allEfficiencyList.add(iv_efficiency_4)
		allEfficiencyList.add(iv_efficiency_5)
		allQualityList.add(iv_quality_1)
		allQualityList.add(iv_quality_2)
		allQualityList.add(iv_quality_3)
		allQualityList.add(iv_quality_4)
		allQualityList.add(iv_quality_5)
		allStarList.forEachIndexed { position, it ->
			it.clickWithTrigger {
				selectStar(1, allStarList, position)
			}
		}
		allAttitudeList.forEachIndexed { position, it ->
			it.clickWithTrigger {
				selectStar(2, allAttitudeList, position)
			}
		}
		allEfficiencyList.forEachIndexed { position, it ->
			it.clickWithTrigger {
				selectStar(3, allEfficiencyList, position)
			}
		}
		allQualityList.forEachIndexed { position, it ->
			it.clickWithTrigger {
				selectStar(4, allQualityList, position)
			}
		}
		//提交评价
		tvSubmit.clickWithTrigger {
			if (commentTotalScore == 0) {
				"请进行评分！".toast()
				return@clickWithTrigger
			}
			// A size above 1 means at least one photo besides the add tile; the loop below skips
			// that tile, which is the last index.
			if (list.size > 1) {
				val path = arrayListOf<String>()
				list.forEachIndexed { index, item ->
					if (index != list.size - 1) {
						path.add("$item")
					}
				}
				mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, path)
			} else {
				mPresenter.addComment(commentServiceOrderId, commentTotalScore, commentAttitudeScore, commentEffectivenessScore, commentQualityScore,
									  et_comment.text.toString(), "", commentIsIllegalFee)
			}
		}
	}

	/**
	 * Called after getOssConfig; it joins endpoint + file name for each photo with commas, e.g.
	 * "a.jpg" and "b.jpg" give endpoint+"a.jpg,"+endpoint+"b.jpg". It reads the list again, so the
	 * list must not change between submit and this callback.
	 */
	override fun uploadOssSuccess(systemOssEndpoint: String) {
		val stringBuilder = StringBuilder()
		list.forEachIndexed { index, item ->
			if (index != list.size - 1) {
				if (index == 0) {
					stringBuilder.append(systemOssEndpoint + File("$item").name)
				} else {
					stringBuilder.append("," + systemOssEndpoint + File("$item").name)
				}
			}
		}
		mPresenter.addComment(commentServiceOrderId, commentTotalScore, commentAttitudeScore, commentEffectivenessScore, commentQualityScore,
							  et_comment.text.toString(), stringBuilder.toString(), commentIsIllegalFee)
	}

	override fun addSuccess() {
		ToastUtil.shortShow("评分成功！")
		// Removes the picker's cached files, which include the compressed images whose paths were
		// held in the list.
		PictureFileUtils.deleteCacheDirFile(mContext)
		finish()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK) {
			when (requestCode) {
				// Matches the request code passed to ParkUtils.addPicture. Each compressed path is
				// inserted at index 0 so the add tile stays last. Uncompressed picks are dropped
				// with a toast.
				0xbc -> {
					val selectList = PictureSelector.obtainMultipleResult(data)
					selectList.forEach { localMedia ->
						if (localMedia.isCompressed) {
							list.add(0, localMedia.compressPath)
						} else {
							ToastUtil.shortShow("图片压缩失败")
						}
					}
					adapter.notifyDataSetChanged()
				}
			}
		}
		// Every result is forwarded to the UMeng share SDK, whatever its request code.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
	}

	var allStarList = arrayListOf<ImageView>()
	var allAttitudeList = arrayListOf<ImageView>()
	var allEfficiencyList = arrayListOf<ImageView>()
	var allQualityList = arrayListOf<ImageView>()
	/**
	 * Indexed by the zero-based star position, so index 0 is one star and index 4 is five stars.
	 */
	private val scoreTips = arrayOf("非常差", "差", "一般", "好", "非常好")

	/**
	 * @param starType 星级评分类型   1综合，2服务态度，3服务效率，4服务质量
	 */
	fun selectStar(starType: Int, ivList: ArrayList<ImageView>, score: Int) {
		// score is the zero-based index of the tapped star: stars 0..score are lit and the rest
		// unlit. Tapping the third star gives score 2, lights 0..2, clears 3..4 and stores 3.
		if (score >= 0) {
			for (i in 0..score) {
				ivList[i].isSelected = true
			}
		}
		for (i in score + 1..4) {
			ivList[i].isSelected = false
		}
		// The overall row (type 1) copies its stars, score and tip text onto all three sub-rows,
		// overwriting earlier sub-row picks. Types 2–4 change only their own row, so a sub-row can
		// differ from the overall only if it is rated after it.
		when (starType) {
			1 -> {
				if (score >= 0) {
					for (i in 0..score) {
						allAttitudeList[i].isSelected = true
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
				tv_large_result.text = scoreTips[score]
				iv_attitude_result.text = scoreTips[score]
				iv_efficiency_result.text = scoreTips[score]
				iv_quality_result.text = scoreTips[score]
			}
			2 -> {
				commentAttitudeScore = score + 1
				iv_attitude_result.text = scoreTips[score]
			}
			3 -> {
				commentEffectivenessScore = score + 1
				iv_efficiency_result.text = scoreTips[score]
			}
			4 -> {
				commentQualityScore = score + 1
				iv_quality_result.text = scoreTips[score]
			}
		}
	}
}
