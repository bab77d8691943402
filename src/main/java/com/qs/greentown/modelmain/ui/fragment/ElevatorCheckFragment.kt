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
import kotlinx.android.synthetic.main.fragment_elevator_check.*
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows the elevator QR code. A cached offline card for today is drawn first, then the server's
 * code replaces it.
 */
class ElevatorCheckFragment : BaseFragment<DoorCheckFraPresenter>(), DoorCheckFraView {

    private var type: Int = 0
    private lateinit var transAnimator: ObjectAnimator
    private var buildInfo = ""
    private val floorList = arrayListOf<Floor>()
    private var fragNumber = ""
    private var userInfoData = UseInfoBean()
    private val gson = Gson()

    companion object {
        private val ARG_TYPE = "type"

        private val FREG_NUM = "num"

        // type and fragNum travel in the arguments Bundle so they survive fragment re-creation.
        fun newInstance(type: Int, fragNum: String): ElevatorCheckFragment {
            val fragment = ElevatorCheckFragment()
            //初始化参数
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

    override fun getLayoutId(): Int {
        return R.layout.fragment_elevator_check
    }

    override fun initData() {

        // userInfo in shared prefs must hold UseInfoBean JSON, because its user field is read when
        // requesting the code.
        userInfoData = gson.fromJson(mContext.getSharedPref().userInfo, UseInfoBean::class.java)

        type = arguments!!.getInt(ARG_TYPE, 0)
        fragNumber = arguments!!.getString(FREG_NUM)

        // fragNum "-1" hides the swipe hint: background, text and hand.
        if (fragNumber == "-1") {
            iv_tip_bg1.visibility = View.INVISIBLE
            tv_scroll_tip1.visibility = View.INVISIBLE
            iv_hand1.visibility = View.INVISIBLE
        } else {
            iv_tip_bg1.visibility = View.VISIBLE
            tv_scroll_tip1.visibility = View.VISIBLE
            iv_hand1.visibility = View.VISIBLE
        }

        tv_more1.clickWithTrigger {
            showMoreDialog()
        }
        startTransAnim()

        val doorCache = mContext.getSharedPref().doorCache
        // The cached code shows something before, or without, a network reply.
        if (!doorCache.isNullOrEmpty()) {
            val offlineCodeData = Gson().fromJson<OfflineCodeData>(
                mContext
                    .getSharedPref().doorCache, OfflineCodeData::class.java
            )
            val list = offlineCodeData.elevatorCardList
            val date = Date()
            // A card matches only when elevatorCardEffTime equals the device date in yyyy-MM-dd
            // text. If several match, the last one is drawn.
            val str: String = SimpleDateFormat("yyyy-MM-dd").format(date)
            for (i in list.indices) {
                if (str == list[i].elevatorCardEffTime) {
                    // 164dp in pixels gives the square bitmap's side.
                    val dimensionPixelOffset = ParkUtils.dip2px(mContext, 164f)
                    val qrCodeBitmap =
                        QRCodeUtil.createQRCodeBitmap(list[i].elevatorCardCardNo, dimensionPixelOffset, dimensionPixelOffset)
                    iv_code1.setImageBitmap(qrCodeBitmap)
                }
            }
        }
        mPresenter.getCode(userInfoData.user.userIsAdmin)
    }

    private fun showMoreDialog() {
        // floorList fills only in getCodeSuccess, so tapping more does nothing until then.
        if (floorList.isNotEmpty()) {
            val dialog = Dialog(mContext, R.style.CustomDialog)
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_door_more, null)
            val build = inflate.findViewById<TextView>(R.id.tv_build)
            val floor = inflate.findViewById<TextView>(R.id.tv_floor_main)
            val floorContent = inflate.findViewById<TextView>(R.id.tv_floor)
            build.text = buildInfo
            // The first floor is the main one. The rest are joined with "、": floors, B-3
            // give main "A-1" and others "A-2、B-3".
            floor.text = floorList[0].buildName + "-" + floorList[0].floorName

            val stringBuilder = StringBuilder()
            floorList.forEachIndexed { index, floor ->
                when (index) {
                    0 -> {
                    }
                    1 -> {
                        stringBuilder.append(floor.buildName + "-" + floor.floorName)
                    }
                    else -> {
                        stringBuilder.append("、" + (floor.buildName + "-" + floor.floorName))
                    }
                }
            }

            floorContent.text = stringBuilder.toString()

            inflate.findViewById<ImageView>(R.id.iv_shrink).clickWithTrigger {
                dialog.dismiss()
            }
            dialog.setContentView(inflate)
            dialog.setCancelable(true)
            dialog.show()
        }
    }

    override fun getCodeSuccess(data: CodeData) {

        // Replaces rather than appends, so repeated responses don't duplicate floors.
        floorList.clear()
        floorList.addAll(data.floorList)

        val buildList = data.buildList
        // Only the first building is kept. An empty list leaves the previous value.
        if (buildList.isNotEmpty()) {
            buildInfo = buildList[0]
        }

        if (floorList.isNotEmpty()) {
            tv_desc1.text = getString(R.string.tklc) +
                floorList[0].buildName + "-" + floorList[0].floorName
        }

        // Loads asynchronously over the cached bitmap in iv_code1.
        Glide.with(mContext).load(data.elevatorQRCode)
            .into(iv_code1)
    }

    private fun startTransAnim() {
        val translationX = iv_hand1.translationX
        // Slides the hand from its current offset to 130dp. A repeatCount of -1 is
        // ValueAnimator.INFINITE, so it loops every 1.5s until cancelled.
        transAnimator = ObjectAnimator.ofFloat(
            iv_hand1, "translationX",
            translationX,
            ParkUtils.dip2px(mContext, 130f).toFloat()
        )
        transAnimator.duration = 1500L
        transAnimator.repeatCount = -1
        transAnimator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopTransAnim()
    }

    private fun stopTransAnim() {
        // The check covers destruction before initData started the animator.
        if (::transAnimator.isInitialized) {
            transAnimator.cancel()
        }
    }
}
