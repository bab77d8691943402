/*
 * Lets the user pick a camera and plays its stream in a VideoView. Tapping the selector text asks
 * the presenter for security data. The success callback fills the area list and opens a bottom
 * dialog. In that dialog, an area row loads its devices into the right list, and a device row
 * requests a stream URL. When the URL arrives the activity swaps the placeholder for the player,
 * starts playback, stores the URL in shared preferences according to the grid size from the
 * intent, and closes the picker. MediaPlayer info and error callbacks close the loading dialog and
 * report problems by toast.
 */
package com.qs.greentown.modelmain.ui.activity.main

import android.app.Dialog
import android.media.MediaPlayer
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.SelectVedioPresenter
import com.qs.greentown.modelmain.ui.adapter.LeftAdapter
import com.qs.greentown.modelmain.ui.adapter.RightAdapter
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.SelectVedioView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.model.bean.Channel
import com.syrira.greentown.mvpbase.model.bean.DatOutBean
import com.syrira.greentown.mvpbase.model.bean.DataInnerBean
import com.syrira.greentown.mvpbase.model.bean.SecurityData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_select_video.*

@Route(path = "/main/selectveido")
class SelectVedioActivity : BaseActivity<SelectVedioPresenter>(), SelectVedioView, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    // Area rows; this same list instance is handed to LeftAdapter, so clearing and refilling it
    // changes what the adapter shows.
    private var leftList = ArrayList<DatOutBean>()
    // Devices of one area, refilled on each area click and shared with RightAdapter the same way.
    private var righteList = ArrayList<DataInnerBean>()
    // Picker dialog, created once and reused; its content view is reinflated on every open.
    private var dialog: Dialog? = null
    private lateinit var leftAdapter: LeftAdapter
    private lateinit var rightAdapter: RightAdapter
    private var loadingDialog: Dialog? = null
    private var videoPath = ""
    // Name of the last clicked area, prefixed to the device name in the selector text; stays empty
    // if a device is picked before any area click.
    private var areaName = ""
    override fun initPresenter() {
        mPresenter = SelectVedioPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_video
    }

    // Grid size from the intent; 1, 4 and 9 decide which preference keys receive the URL, and it
    // is 0 when the extra is absent.
    private  var viewNum = 0
    // Slot index within the grid, saved as a string for the 4 and 9 layouts.
    private  var position = 0
    override fun initData() {
        var cData = Channel()
        val channelCach = mContext.sharedPref.channelData
        Log.e("缓存的登录园区shuju", channelCach)
        // An empty cached string skips parsing and keeps the freshly constructed Channel.
        if (channelCach != "") {
            cData = Gson().fromJson(channelCach, Channel::class.java)
        }
        tv_park_name1.text = cData.channelName
        tv_title.text = "智慧安防"
        iv_back.clickWithTrigger { finish() }
        add_ensure_btn.clickWithTrigger { finish() }
        dailog_show_tv.clickWithTrigger {
            mPresenter.getSecurityData()
        }
        mVideoView.setOnErrorListener(this)
        mVideoView.setOnInfoListener(this)
        // The placeholder stays visible until a stream URL arrives.
        select_videoView.visibility = View.VISIBLE
        mVideoView.visibility = View.GONE
        viewNum = intent.getIntExtra("viewNum",0)
        position = intent.getIntExtra("position",0)
         // Both adapters are built here because getSecuityDataSuccess and showDialog use them
         // without checks.
         leftAdapter = LeftAdapter(leftList)
         rightAdapter = RightAdapter(righteList)


    }

    override fun getSecuityDataSuccess(data: SecurityData) {
        Gson().toJson(data, SecurityData::class.java)
        // Replaces the area list in place, so repeated taps on the selector do not duplicate rows.
        leftList.clear()
        leftList.addAll(data.list)
        leftAdapter.setNewData(leftList)
        showDialog()
    }

    override fun getgetRtspUrlSuccess(data: String) {
        ToastUtil.toast("选择成功，视频加载中")
        select_videoView.visibility = View.GONE
        mVideoView.visibility = View.VISIBLE
        videoPath = data
        mVideoView.setVideoURI(Uri.parse(data))
        mVideoView.start()
        // Example: viewNum 4 with position 2 stores fourVediosId = "2" plus the URL. viewNum 1
        // stores only the URL, and any other value stores nothing.
        when(viewNum){
            1->{
                mContext.sharedPref.singleVediosUrl = videoPath
            }
            4->{
                mContext.sharedPref.fourVediosId = position.toString()
                mContext.sharedPref.fourVediosUrl = videoPath
            }
            9->{
                mContext.sharedPref.nineVediosId = position.toString()
                mContext.sharedPref.nineVediosUrl = videoPath
            }
        }
        dialog!!.dismiss()
    }

    override fun onInfo(mp: MediaPlayer?, arg1: Int, p2: Int): Boolean {
        // Only the first-frame event is acted on: it closes the loading dialog and reveals the
        // confirm button. Every info event is reported as handled.
        when (arg1) {
            // 开始播放了
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                dismissLoading_()
                add_ensure_btn.visibility = View.VISIBLE
            }
        }
        return true
    }

    override fun onError(p0: MediaPlayer?, p1: Int, p2: Int): Boolean {
        // Switches on the extra code when it is IO, timeout or malformed, otherwise on the what
        // code. For example, what = MEDIA_ERROR_UNKNOWN with extra = MEDIA_ERROR_IO lands in the
        // IO branch.
        when (if (p2 == MediaPlayer.MEDIA_ERROR_IO || p2 == MediaPlayer.MEDIA_ERROR_TIMED_OUT || p2 == MediaPlayer.MEDIA_ERROR_MALFORMED) p2 else p1) {
            MediaPlayer.MEDIA_ERROR_IO -> {
                dismissLoading_()
                ToastUtil.shortShow("文件或网络相关的IO操作错误")
            }
            MediaPlayer.MEDIA_ERROR_MALFORMED -> {
                //比特流编码标准或文件不符合相关规范
            }
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                dismissLoading_()
                ToastUtil.shortShow("网络服务错误")
            }
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                dismissLoading_()
                ToastUtil.shortShow("时间超时")
            }
            MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                dismissLoading_()
                ToastUtil.shortShow("网络连接异常")
            }
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
            }
        }
        // Returning false leaves the error marked as not handled for the player.
        return false
    }


    private fun showLoading_() {
        if (loadingDialog == null)
            loadingDialog = Dialog(mContext, R.style.CustomDialog)

        // The dialog object is reused, but a fresh loading layout is inflated on each call.
        var view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null)
        loadingDialog!!.setContentView(view)
        loadingDialog!!.setCanceledOnTouchOutside(true)
        loadingDialog!!.setCancelable(true)
        loadingDialog!!.show()
    }

    private fun dismissLoading_() {
       if(loadingDialog!=null){loadingDialog!!.dismiss()}
    }

    override fun onDestroy() {
    super.onDestroy()
        if (mVideoView != null) {
            // Releases the player's resources as the activity is torn down.
            mVideoView.suspend()
        }
    }
    private fun showDialog() {
        if (dialog == null) {
            dialog = Dialog(mContext, R.style.dialog)

        }
        // A new layout means new RecyclerViews, so adapters and layout managers are attached again
        // below.
        val view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_video, null)
        val leftRv = view.findViewById<RecyclerView>(R.id.left_rv)
        val rightRv = view.findViewById<RecyclerView>(R.id.right_rv)
        leftAdapter.emptyView = ParkUtils.getEmptyView(mContext, "暂时还没有告警信息~~")
        val leftManager = LinearLayoutManager(mContext)
        leftManager.orientation = LinearLayout.VERTICAL
        leftRv.adapter = leftAdapter
        leftRv.layoutManager = leftManager
        // With no areas the method stops here. The right list, the click handlers and the dialog
        // window are not set up, and nothing is shown.
        if(leftList.size == 0){return}
        rightAdapter.emptyView = ParkUtils.getEmptyView(mContext, "暂时还没有告警信息~~")
        val rightManager = LinearLayoutManager(mContext)
        rightManager.orientation = LinearLayout.VERTICAL
        // Preloads the right list with the first area's devices, so the dialog opens with content.
        righteList.clear()
        righteList.addAll(leftList[0].data)
        rightAdapter.setNewData(righteList)
        rightRv.adapter = rightAdapter
        rightRv.layoutManager = rightManager
        leftAdapter.adapterClickWithTrigger { i ->
            areaName = leftList[i].monitorAreaName
            leftList[i].lif_selected ="1"
            // Keeps exactly one area flagged; a click on index 1 of three rows leaves the flags
            // "", "1", "".
            for (j in leftList.indices) {
                if (j != i) {
                    leftList[j].lif_selected = ""
                } else {
                    leftList[i].lif_selected = "1"
                }
            }
            leftAdapter.notifyDataSetChanged()
            val rightManager = LinearLayoutManager(mContext)
            rightManager.orientation = LinearLayout.VERTICAL
            righteList.clear()
            righteList.addAll(leftList[i].data)
            rightAdapter.setNewData(righteList)
            rightRv.adapter = rightAdapter
            rightRv.layoutManager = rightManager
        }
        rightAdapter.adapterClickWithTrigger { _, _
            ,i ->
            if(righteList[i].no!=""){
                dailog_show_tv.text = areaName+"/"+righteList[i].name
                showLoading_()
                mPresenter.getRtspUrl(righteList[i].no)
            }else{
                ToastUtil.toast("设备异常...")
            }
            // Selection flags are updated even when the device number is empty.
            for (j in righteList.indices) {
                if (j != i) {
                    righteList[j].rif_selected = ""
                } else {
                    righteList[i].rif_selected = "1"
                }
            }
            rightAdapter.notifyDataSetChanged()
        }
        dialog!!.setContentView(view)
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.setCancelable(true)
        dialog!!.window.setGravity(Gravity.BOTTOM)
        // Sizes the dialog to full screen width and half height, anchored at the bottom; a
        // 1080×1920 display gives 1080×960.
        val display = windowManager.defaultDisplay
        val lp = dialog!!.window.attributes
        lp.width = display.width//设置宽度
        lp.height = display.height/2//设置高度
        dialog!!.window.attributes = lp
        dialog!!.show()
    }
}
