package com.qs.greentown.modelmain.ui.fragment

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.DoorCheckFraPresenter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.DoorCheckFraView
import com.syrira.greentown.mvpbase.base.BaseFragment
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.bean.Floor
import com.syrira.greentown.mvpbase.model.bean.OfflineCodeData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.utils.QRCodeUtil
import kotlinx.android.synthetic.main.fragment_mortar_check.*

import java.util.ArrayList

class MortarCheckFragment : BaseFragment<DoorCheckFraPresenter>(), DoorCheckFraView {

    private var transAnimator: ObjectAnimator? = null
    private var type = 0
    private var buildInfo = ""
    private val floorList = ArrayList<Floor>()
    private var fragNumber = ""
    private var userInfoData: UseInfoBean = UseInfoBean()


    private val gson = Gson()

    companion object {

        private const val ARG_TYPE = "type"
        private const val FREG_NUM = "num"

        fun newInstance(type: Int, fragNum: String): MortarCheckFragment {
            val fragment = MortarCheckFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TYPE, type)
            bundle.putString(FREG_NUM, fragNum)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter() {
        mPresenter = DoorCheckFraPresenter(mContext)
    }

    override fun getLayoutId() = R.layout.fragment_mortar_check

    override fun initData() {
        userInfoData = gson.fromJson(getMContext().getSharedPref().userInfo, UseInfoBean::class.java)
        // arguments are set only by newInstance, so creating this fragment any other way throws
        // here.
        type = arguments!!.getInt(ARG_TYPE, 0)

        fragNumber = arguments!!.getString(FREG_NUM)


        // Page "1" hides the swipe hint (background, text and hand); every other page shows it.
        if (fragNumber == "1") {
            iv_tip_bg.visibility = View.INVISIBLE
            tv_scroll_tip.visibility = View.INVISIBLE
            iv_hand.visibility = View.INVISIBLE
        } else {
            iv_tip_bg.visibility = View.VISIBLE
            tv_scroll_tip.visibility = View.VISIBLE
            iv_hand.visibility = View.VISIBLE
        }

        ll_refresh.clickWithTrigger {
            mPresenter.updateCode(userInfoData.user.userIsAdmin)
        }

        tv_more.clickWithTrigger { showMoreDialog() }

        startTransAnim()

        // 有缓存显示缓存
        val doorCache = getMContext().getSharedPref().doorCache

        // The cached offline code is drawn at once so a code shows before the network reply.
        // getCodeSuccess later loads the server image over it.
        if (doorCache.isNullOrEmpty().not()) {
            val offlineCodeInfo =
                Gson().fromJson(getMContext().getSharedPref().doorCache,
                        OfflineCodeData::class.java)
            // The QR bitmap is a 164dp square, converted to pixels for this screen.
            val size = ParkUtils.dip2px(getMContext(), 164F)

            val mortarCardList = offlineCodeInfo.mortarCardList
            // Only the first mortar card is used; an empty list leaves the image unchanged.
            if (mortarCardList.isNotEmpty()) {
                val bitmap =
                    QRCodeUtil.createQRCodeBitmap(mortarCardList[0].mortarCardCardNo,
                        size,
                        size)
                iv_code.setImageBitmap(bitmap)
            }
        }


        mPresenter.getCode(userInfoData.user.userIsAdmin)//获取二维码
    }

    private fun showMoreDialog() {
        // floorList is filled only by getCodeSuccess, so the dialog does nothing until a code
        // response has listed at least one floor.
        if (floorList.isNotEmpty()) {
            val dialog = Dialog(getMContext(), R.style.CustomDialog)
            val view = LayoutInflater.from(getMContext())
                .inflate(R.layout.dialog_door_more, null)

            val tv_build = view.findViewById<TextView>(R.id.tv_build)
            val tv_floor_main = view.findViewById<TextView>(R.id.tv_floor_main)
            val tv_floor = view.findViewById<TextView>(R.id.tv_floor)

            tv_build.text = buildInfo
            tv_floor_main.text = "${floorList[0].buildName}-${floorList[0].floorName}"
            val stringBuilder = StringBuilder()
            // Index 0 is already shown in tv_floor_main, so only the rest are joined with "、". For
            // floors and B-3 the main line reads "A-1" and tv_floor reads "A-2、B-3".
            floorList.forEachIndexed { index, floor ->
                when (index) {
                    0 -> {
                    }
                    1 -> {
                        stringBuilder.append("${floor.buildName}-${floor.floorName}")
                    }
                    else -> {
                        stringBuilder.append("、${floor.buildName}-${floor.floorName}")
                    }
                }
            }
            tv_floor.text = stringBuilder.toString()

            view.findViewById<ImageView>(R.id.iv_shrink).clickWithTrigger { dialog.dismiss() }

            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    override fun getCodeSuccess(data: CodeData) {

        // Clearing first keeps repeated refreshes from piling up duplicate floors.
        floorList.clear()

        floorList.addAll(data.floorList)

        val buildList = data.buildList
        // With an empty buildList, the description and buildInfo keep their previous values.
        if (buildList.isNotEmpty()) {
            tv_desc.text = "${getString(R.string.crly)}${buildList[0]}"
            buildInfo = buildList[0]
        }

        Glide
            .with(getMContext())
            .load(data.mortarQRCode)
            .into(iv_code)

    }

    private fun startTransAnim() {
        val translationX = iv_hand.translationX
        // The hand moves from its current offset to 130dp every 1500 ms and repeats without end,
        // so it must be cancelled in onDestroy.
        transAnimator = ObjectAnimator.ofFloat(iv_hand, "translationX",
            translationX,
            ParkUtils.dip2px(getMContext(),
                130F)
                .toFloat())

        transAnimator?.duration = 1500
        transAnimator?.repeatCount = ObjectAnimator.INFINITE
        transAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        stopTransAnim()
    }

    private fun stopTransAnim() {
        transAnimator?.cancel()
    }


}
