/*
 * Shows the visitor records awaiting review and lets the user start a new visitor review to share
 * as a link or send as a message. The presenter fetches data and reports back through
 * loadCheckSuccess, addLcVisitorReviewSuccess or showErrorMsg. The shared list is refilled in
 * place, so the adapter and the click handler always read the same records. The list is loaded on
 * every resume and on pull-to-refresh. Both end paths stop the refresh spinner.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.ManageVisitorSystemPresenter
import com.qs.greentown.modelmain.ui.adapter.ManageVisitorCheckAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.ManageVisitorSystemView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.AddLcVisitorReviewData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import kotlinx.android.synthetic.main.activity_manage_visitor_system.*

@Route(path = "/needLogin/check/manageVisitorSystem")
class ManageVisitorSystemActivity : BaseActivity<ManageVisitorSystemPresenter>(), ManageVisitorSystemView {
    // Backs the adapter and is indexed by the item click handler, so it must hold exactly what the
    // adapter shows.
    private val list = mutableListOf<ManageVisitorCheckData>()
    // Set in initData; loadCheckSuccess touches it, so a result arriving before initData runs
    // would throw UninitializedPropertyAccessException.
    private lateinit var adapter: ManageVisitorCheckAdapter

    override fun initPresenter() {
        mPresenter = ManageVisitorSystemPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manage_visitor_system
    }

    override fun initData() {
        tv_title.text = "访客管理"
        iv_back.clickWithTrigger {
            finish()
        }
        swipe_refresh.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light, R.color.holo_red_light, R.color.holo_green_light)
        // Pull-to-refresh runs the same load as onResume; the spinner is cleared in
        // loadCheckSuccess or showErrorMsg.
        swipe_refresh.setOnRefreshListener {
            mPresenter.showUnReviewedVisitorList()
        }
        // The adapter is given the same list instance that loadCheckSuccess later clears and
        // refills.
        adapter = ManageVisitorCheckAdapter(list)
        adapter.setHeaderView(ParkUtils.getWhiteHead(mContext))
        adapter.setEmptyView(ParkUtils.getEmptyVisitorView(mContext))
        // Opens the detail screen for the tapped record's visitorReviewId.
        adapter.adapterClickWithTrigger { position ->
            ARouterCenter.goManageVisitorCheckDetailActivity(list[position].visitorReviewId)
        }
        rv_list.adapter = adapter

        // The 0 passed here comes back as type in addLcVisitorReviewSuccess, which opens the share
        // board.
        tvShareLink.clickWithTrigger {
            mPresenter.addLcVisitorReview(0)
        }

        // Type 1 leads addLcVisitorReviewSuccess to the send-message screen instead of the share
        // board.
        tvSendMsg.clickWithTrigger {
            mPresenter.addLcVisitorReview(1)
        }
    }

    // Reloads each time the screen comes to the foreground, including after the detail screen
    // closes.
    override fun onResume() {
        super.onResume()
        mPresenter.showUnReviewedVisitorList()
    }

    // Refills the list in place rather than replacing it, so the indices used by the click handler
    // match the new data.
    override fun loadCheckSuccess(data: List<ManageVisitorCheckData>) {
        swipe_refresh.isRefreshing = false
        rv_list.visibility = View.VISIBLE
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)
    }

    override fun addLcVisitorReviewSuccess(data: AddLcVisitorReviewData, type: Int) {
        // Any type other than 0 or 1 is ignored.
        when (type) {
            0 -> {
                shareLink(data.visitorReviewId)
            }

            1 -> {
                ARouterCenter.goAddVisitorSendMsgActivity(data.visitorReviewId)
            }
        }
    }

    // Without this the refresh spinner would stay visible after a failed load.
    override fun showErrorMsg(msg: String, code: Int) {
        super.showErrorMsg(msg, code)

        swipe_refresh.isRefreshing = false
    }

    private fun shareLink(visitorReviewId: Int) {
        // The link joins the stored base URL with the token, phone, channel and review id; for
        // visitorReviewId 42 it ends with &visitorReviewId=42.
        val contentUrl = "${getSharedPref().baseUrl}#/parkVisitorRegister?parkToken=${getSharedPref().token}&platform=Android&phone=${getSharedPref().phone}&channelId=${ApiConfig.CHANNEL_ID}&visitorReviewId=$visitorReviewId"

        // When userInfo is an empty string the title is just the invitation phrase; otherwise it
        // is prefixed with channelName parsed from the stored JSON.
        val name = if (mContext.getSharedPref().userInfo != "") {
            Gson().fromJson(getSharedPref().userInfo, UseInfoBean::class.java).channelName + "诚挚邀您拜访"
        } else {
            "诚挚邀您拜访"
        }

        val image = UMImage(this, R.mipmap.app_new_logo)//资源文件
        image.setThumb(UMImage(this, R.mipmap.app_new_logo))
        val web = UMWeb(contentUrl)
        web.title = name//标题
        web.setThumb(image)  //缩略图
        web.description = "点击此链接，完善拜访信息并提交后即可快速通行，进出园区。"//描述

        // The first ShareAction only opens a board with four platforms. Choosing one builds a
        // second ShareAction that sends the web card to that platform and reports the result in a
        // toast.
        ShareAction(this)
                .withText("分享")
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(object : ShareBoardlistener {
                    override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
                        ShareAction(this@ManageVisitorSystemActivity)
                                .setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(object : UMShareListener {
                                    // Nothing is shown when sharing starts; only the final result
                                    // produces a toast.
                                    override fun onStart(platform: SHARE_MEDIA) {
                                    }

                                    override fun onResult(platform: SHARE_MEDIA) {
                                        ToastUtil.shortShow("分享成功")
                                    }

                                    override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
                                        ToastUtil.shortShow("分享失败")
                                    }

                                    override fun onCancel(platform: SHARE_MEDIA) {
                                        ToastUtil.shortShow("分享取消")
                                    }
                                })
                                .share()
                    }
                })
                .open()
    }
}
