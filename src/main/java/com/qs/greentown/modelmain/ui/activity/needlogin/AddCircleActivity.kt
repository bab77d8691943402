/*
 * Runs the screen for composing and publishing a circle post: text, a category, an optional
 * anonymous flag, and either up to nine pictures, a single video or one link card with a title,
 * URL and picture. `list` backs the grid adapter, and its last two entries are always the upload
 * cell and the link cell, so media and the link take their positions from the end of the list.
 * Publishing follows one path. `addCircle` checks the input, compresses a video if there is one
 * and asks the presenter to upload files. The presenter then calls `uploadOssSuccess` with an
 * endpoint prefix, which builds the final URLs and submits the post. `isLinkChoose`,
 * `isVideoChoose` and `compressFilePath` carry state from one of these steps to the next.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.StaggeredGridLayoutManager
import android.util.Patterns
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.config.PictureMimeType
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AddCirclePresenter
import com.qs.greentown.modelmain.silicompressor.SiliCompressor
import com.qs.greentown.modelmain.ui.adapter.CircleAddAdapter
import com.qs.greentown.modelmain.ui.widget.MyRadioGroup
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddCircleView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.AddCircleData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData
import com.syrira.greentown.mvpbase.model.helper.MsgEvent
import com.syrira.greentown.mvpbase.model.helper.RxBus
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.GlideImageLoader
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.socialize.UMShareAPI
import io.reactivex.Flowable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_add_circle.*
import java.io.File

/**
 * Screen reachable through ARouter at this path; it implements AddCircleView so the presenter can
 * call back with categories, the anonymous setting, upload completion and post success.
 */
@Route(path = "/needLogin/check/circleAdd")
class AddCircleActivity : BaseActivity<AddCirclePresenter>(), AddCircleView {

    override fun initPresenter() {
        // The base activity uses this presenter for loading categories, uploading files and
        // submitting the post.
        mPresenter = AddCirclePresenter(getMContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_circle
    }

    /**
     * True once a link card has been confirmed in the dialog; while true, no pictures or video can
     * be added.
     */
    var isLinkChoose = false
    /**
     * True while the single allowed video sits at index 0 of `list`; it switches `addCircle` and
     * `uploadOssSuccess` to the video branch.
     */
    var isVideoChoose = false
    /**
     * Category id of the checked radio button; 0 means none is chosen and blocks publishing.
     */
    private var mChooseTagId = 0
    var rxPermissions: RxPermissions? = null
    private lateinit var adapter: CircleAddAdapter
    /**
     * Media paths are inserted at index 0, followed by the upload icon and then the link icon or
     * link image path, so the media count is size - 2; with 3 pictures the size is 5.
     */
    var list = ArrayList<Any>(11)
    /**
     * Local compressed picture for the link card; `showLinkDialog` requires it to be non-empty
     * before a link can be confirmed.
     */
    private var linkImgPath = ""
    private var linkTitle = ""
    private var linkUrl = ""
    private var videoType = "video/mp4"
    /**
     * Written on an IO thread by the video compression in `addCircle` and read later by
     * `uploadOssSuccess` to name the uploaded video.
     */
    private var compressFilePath = ""
    private var videoPath = ""
    override fun initData() {
        rxPermissions = RxPermissions(this)
        iv_back.clickWithTrigger {
            finish()
        }
        tv_right.clickWithTrigger {
            addCircle()
        }
        // Four columns, so the upload and link cells sit after the chosen media in the same grid.
        val manager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // These two cells must stay last; every index check below relies on measuring position
        // from the end of the list.
        list.add(R.drawable.ic_upload)
        list.add(R.drawable.ic_add_link)
        adapter = CircleAddAdapter(list)
        // The last cell is the link cell: removing it only restores the add-link icon. Any other
        // cell is a media item. Only one video can be in the list, so removing media clears
        // the video flag only when that video is the item removed.
        adapter.adapterChildClickWithTrigger { _, _, position ->
            if (list.size - 1 == position) {
                isLinkChoose = false
                list[position] = R.drawable.ic_add_link
                adapter.notifyItemChanged(position)
            } else {
                if (isVideoChoose && list[position] == videoPath)
                    isVideoChoose = false
                list.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }
        // Requests storage permission on every cell tap before deciding what the tap does, because
        // both picker and link image need external storage.
        adapter.adapterClickWithTrigger { position ->
            rxPermissions!!.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(object : Observer<Boolean> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Boolean) {
                    // On refusal, the settings dialog appears only for the first permission whose
                    // rationale check returns false; if the check returns true for both, nothing
                    // is shown.
                    if (!t) {
                        for (p in PERMISSIONS_STORAGE) {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(this@AddCircleActivity, p)) {
                                val dialog = AlertDialog.Builder(this@AddCircleActivity)
                                        .setTitle("提示")
                                        .setMessage("您的存储权限已被禁止，请前往“设置”开启权限")
                                        .setNegativeButton("取消", DialogInterface.OnClickListener { di, _ -> di.cancel() })
                                        .setPositiveButton("开启", DialogInterface.OnClickListener { di, _ ->
                                            di.cancel()
                                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                            intent.data = Uri.fromParts("package", packageName, null)
                                            startActivityForResult(intent, REQUEST_STORAGE)
                                        })
                                        .create()
                                dialog.show()
                                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
                                val window = dialog.window
                                val windowManager = windowManager
                                val d = windowManager.defaultDisplay
                                val lp = window.attributes
                                // The dialog takes 80% of the display width, e.g. 864 px on a 1080
                                // px wide display.
                                lp.width = d.width * 8 / 10
                                lp.gravity = Gravity.CENTER
                                window.attributes = lp
                                // One settings dialog is enough, since it covers both storage
                                // permissions.
                                break
                            }
                        }
                    } else {
                        // size - position == 2 identifies the upload cell; with 3 pictures the
                        // size is 5 and the upload cell sits at position 3.
                        if (list.size - position == 2) {
                            if (isLinkChoose) {
                                ToastUtil.shortShow("链接图片不能同时发布")
                                return
                            }
                            if (isVideoChoose) {
                                ToastUtil.shortShow("只能上传一个视频")
                                return
                            }
                            // Picks are capped so the total stays at nine media: with 3 pictures,
                            // 11 - 5 allows 6 more. Results come back to `onActivityResult` under
                            // code 188.
                            ParkUtils.addPictureAndVideo(this@AddCircleActivity, 11 - list.size, 188)
                        } else {
                            // size - position == 1 identifies the link cell, which stays at the
                            // end of the list.
                            if (list.size - position == 1) {
                                if (list.size > 2) {
                                    //已选图片或视频，无法添加链接
                                    ToastUtil.shortShow("链接图片不能同时发布")
                                    return
                                }
                                // Reached only when no media has been chosen, since the list then
                                // holds just the two fixed cells.
                                showLinkDialog()
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {

                }
            })
        }
        rv_img.layoutManager = manager
        rv_img.adapter = adapter
        //加载分类标签
        mPresenter.loadData()
    }

    /**
     * Fills at most six radio buttons from the category list; any entries after the sixth get no
     * button.
     */
    override fun loadSuccess(data: CircleTypeData) {
        //匿名配置
        mPresenter.anonymousConfigDetail()
        for (i in 0 until data.classifyList.size) {
            //分类标签
            when (i) {
                0 -> {
                    rb_1.text = data.classifyList[0].interactionClassifyName
                    rb_1.visibility = View.VISIBLE
                }
                1 -> {
                    rb_2.text = data.classifyList[1].interactionClassifyName
                    rb_2.visibility = View.VISIBLE
                }
                2 -> {
                    rb_3.text = data.classifyList[2].interactionClassifyName
                    rb_3.visibility = View.VISIBLE
                }
                3 -> {
                    rb_4.text = data.classifyList[3].interactionClassifyName
                    rb_4.visibility = View.VISIBLE
                }
                4 -> {
                    rb_5.text = data.classifyList[4].interactionClassifyName
                    rb_5.visibility = View.VISIBLE
                }
                5 -> {
                    rb_6.text = data.classifyList[5].interactionClassifyName
                    rb_6.visibility = View.VISIBLE
                }
            }
            // This runs on each pass, so the last index decides the result: with 4 categories the
            // last i is 3 and the second row stays hidden; with 6 it shows.
            if (i <= 4) {
                ll_layout2.visibility = View.GONE
            } else {
                ll_layout2.visibility = View.VISIBLE
            }
        }
        // Maps the checked button to its category by index. An unmatched id falls back to index 0,
        // the first category.
        my_rg.setOnCheckedChangeListener(MyRadioGroup.OnCheckedChangeListener { _, checkId ->
            var id = 0
            when (checkId) {
                R.id.rb_1 -> id = 0
                R.id.rb_2 -> id = 1
                R.id.rb_3 -> id = 2
                R.id.rb_4 -> id = 3
                R.id.rb_5 -> id = 4
                R.id.rb_6 -> id = 5
            }
            mChooseTagId = data.classifyList[id].interactionClassifyId
        })
    }

    override fun anonymousConfigDetailSuccess(data: Int) {
        // 0 hides the anonymous checkbox. An unchecked box sends "0" as `interactionInfoHide`.
        if (data == 0) {
            //不显示
            ck_anonymous.visibility = View.GONE
        } else {
            ck_anonymous.visibility = View.VISIBLE
        }
    }

    override fun addSuccess() {
        ToastUtil.shortShow("发布成功")
        // After a successful post the picker cache is cleared and event 1005 is posted on RxBus
        // before the screen closes.
        PictureFileUtils.deleteCacheDirFile(getMContext())
        RxBus.post(MsgEvent("add", 1005))
        finish()
    }

    @SuppressLint("CheckResult")
    private fun addCircle() {
        // The post counts as empty only when the text, link and media are all missing; list size 2
        // means only the two fixed cells are present.
        if (et_content.text.isEmpty() && !isLinkChoose && list.size == 2) {
            //文字、图片、视频、链接都为空
            ToastUtil.shortShow("请编辑内容")
            return
        }
        if (mChooseTagId == 0) {
            ToastUtil.shortShow("请选择分类")
            return
        }
        //显示加载
        mPresenter.preShowLoading(this)
        // This object is submitted directly only in the text-only case; every upload path rebuilds
        // the same fields in `uploadOssSuccess`.
        val isHide = if (ck_anonymous.isChecked) 1 else 0
        val addCircleData = AddCircleData()
        addCircleData.interactionInfoContent = et_content.text.toString()
        addCircleData.interactionInfoClassify = mChooseTagId.toString()
        addCircleData.interactionInfoHide = isHide.toString()
        // A chosen video is always alone at index 0, because pictures and video exclude each other
        // when the picker result is handled.
        if (isVideoChoose) {
            //压缩视频
            Flowable.just(list[0].toString())
                    .subscribeOn(Schedulers.io())
                    .map {
                        val file = File(it)
                        //获取视频压缩后的地址
                        compressFilePath = SiliCompressor.with(this@AddCircleActivity).compressVideo(file.absolutePath, file.parent)
                        compressFilePath
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<String> {
                        // The compressed file, not the original, is uploaded; a compression error
                        // hides the loading indicator and stops the post.
                        mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf<String>(it))
                    }, Consumer<Throwable> {
                        mPresenter.dismissLoading()
                        ToastUtil.shortShow("视频压缩失败")
                    })
        } else {
            val pictures = ArrayList<String>()
            // Indices 0..size-3 are the media entries: with size 5 this takes 0, 1 and 2; with
            // size 2 the range is empty.
            for (i in 0..(list.size - 3)) {
                pictures.add(list[i].toString())
            }
            if (pictures.isNotEmpty()) {
                mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, pictures)
            } else {
                // Pictures and a link cannot coexist, so the link image is uploaded only when no
                // pictures are present.
                if (isLinkChoose) {
                    mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL, arrayListOf<String>(linkImgPath))
                } else {
                    //只发布文字
                    mPresenter.addCircle(addCircleData)
                }
            }
        }
    }

    /**
     * Called after the files are uploaded. Each URL is built as the endpoint prefix plus the local
     * file name, so uploads must keep those names.
     */
    override fun uploadOssSuccess(systemOssEndpoint: String) {
        val isHide = if (ck_anonymous.isChecked) 1 else 0
        val addCircleData = AddCircleData()
        addCircleData.interactionInfoContent = et_content.text.toString()
        addCircleData.interactionInfoClassify = mChooseTagId.toString()
        addCircleData.interactionInfoHide = isHide.toString()
        if (isVideoChoose) {
            addCircleData.interactionInfoVideo = systemOssEndpoint + File(compressFilePath).name
        } else {
            var imgUrl = ""
            // Joins the picture URLs with commas: endpoint E and files /a/x.jpg, /b/y.jpg give
            // "Ex.jpg,Ey.jpg". With a link and no pictures, the range is empty and the string
            // stays "".
            for (i in 0..(list.size - 3)) {
                if (i == 0) {
                    imgUrl += systemOssEndpoint + File(list[i].toString()).name
                } else {
                    imgUrl += "," + systemOssEndpoint + File(list[i].toString()).name
                }
            }
            addCircleData.interactionInfoPicFile = imgUrl
        }
        // The link card's picture URL is built the same way from `linkImgPath`, which is the file
        // uploaded in the link branch of `addCircle`.
        if (isLinkChoose) {
            val file = File(linkImgPath)
            addCircleData.interactionInfoLinkUrl = linkUrl
            addCircleData.interactionInfoLinkTitle = linkTitle
            addCircleData.interactionInfoLinkPicFile = systemOssEndpoint + file.name
        }
        mPresenter.addCircle(addCircleData)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results change nothing here, but UMShareAPI still receives every
        // result below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Results of the picker started from the upload cell, which is limited to the
                // remaining media slots.
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // The order of the selection matters. For [picture, video], the picture is
                    // added first, the size becomes 3 and the video is skipped. For [video,
                    // picture], the video is added and the method returns before the picture is
                    // reached.
                    for (i in selectList) {
                        if (PictureMimeType.isVideo(i.pictureType)) {
                            // A post carries pictures or one video, so a video does not join
                            // pictures already chosen; it would be published without them.
                            if (list.size > 2) {
                                ToastUtil.shortShow("视频和图片不能同时发布")
                                continue
                            }
                            isVideoChoose = true
                            videoType = i.pictureType
                            videoPath = i.path
                            // With more than one item picked, the list is refreshed and the method
                            // returns here, so the rest of the selection is dropped.
                            if (selectList.size > 1) {
                                list.add(0, i.path)
                                ToastUtil.shortShow("只能上传一个视频,默认选择最后一次选中的视频")
                                adapter.notifyDataSetChanged()
                                return
                            } else {
                                list.add(0, i.path)
                            }
                        } else {
                            // Only compressed pictures are added, using the compressed path; an
                            // uncompressed picture is skipped with a toast.
                            if (i.isCompressed) {
                                list.add(0, i.compressPath)
                            } else {
                                ToastUtil.shortShow("图片压缩失败")
                            }
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                1001 -> {
                    //链接图片
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first picked picture is used, and only if it was compressed and the
                    // dialog's image view exists to show the preview.
                    if (selectList[0].isCompressed) {
                        if (null != ivLinkAdd) {
                            linkImgPath = selectList[0].compressPath
                            GlideImageLoader.loadLocalImage(getMContext(), linkImgPath, ivLinkAdd!!)
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Every activity result, whatever its request code, is also passed to the UMeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The dialog and its view are built once and reused, so a previously picked link picture stays
     * in the view when the dialog reopens.
     */
    private var linkDialog: Dialog? = null
    private var linkView: View? = null
    private var ivLinkAdd: ImageView? = null
    /**
     * Click handlers are attached again on every call, and `ivLinkAdd` is refreshed so the picker
     * result for code 1001 can show its preview.
     */
    fun showLinkDialog() {
        if (linkDialog == null)
            linkDialog = Dialog(getMContext(), R.style.CustomDialog)
        if (linkView == null)
            linkView = LayoutInflater.from(getMContext()).inflate(R.layout.dialog_link, null)
        linkView?.let {
            val cancel = it.findViewById<TextView>(R.id.tv_cancel)
            cancel.clickWithTrigger {
                disMissLinkDialog()
            }
            ivLinkAdd = it.findViewById(R.id.iv_add_pic)
            ivLinkAdd!!.clickWithTrigger {
                //图片默认一张
                ParkUtils.addPicture(this@AddCircleActivity, 1, 1001)
            }
            val etTitle = it.findViewById<EditText>(R.id.et_content)
            val etUrl = it.findViewById<EditText>(R.id.et_url)
            val sure = it.findViewById<TextView>(R.id.tv_sure)
            sure.clickWithTrigger {
                // The link picture, title and URL must all be set. The URL passes if either the
                // WEB_URL pattern or URLUtil accepts it.
                if (linkImgPath != "" && etTitle.text.isNotEmpty() && etUrl.text.isNotEmpty()) {
                    if (Patterns.WEB_URL.matcher(etUrl.text.toString()).matches() || URLUtil.isValidUrl(etUrl.text.toString())) {
                        isLinkChoose = true
                        disMissLinkDialog()
                        hideKeyboard(linkView!!)
                        linkUrl = etUrl.text.toString()
                        linkTitle = etTitle.text.toString()
                        // The link cell is replaced by the link picture path, so the adapter shows
                        // the card where the add-link icon was; tapping its child view restores
                        // the icon.
                        list[list.size - 1] = linkImgPath
                        adapter.notifyItemChanged(list.size - 1)
                    } else {
                        ToastUtil.shortShow("请输入正确的url")
                    }
                } else {
                    ToastUtil.shortShow("请完善信息")
                }
            }
        }
        //设置Dialog的布局
        linkDialog!!.setContentView(linkView)
        //设置点击外部dialog不消失
        linkDialog!!.setCanceledOnTouchOutside(false)
        //设置响应返回键
        linkDialog!!.setCancelable(true)
        //设置Dialog出现在底部
        linkDialog!!.window.setGravity(Gravity.BOTTOM)
        //设置Dialog出现在屏幕的全宽
        val mScreenWidth = windowManager.defaultDisplay.width
        // Sets the dialog window width to the full screen width; together with bottom gravity it
        // spans the screen along the bottom edge.
        val p = linkDialog!!.window.attributes
        p.width = mScreenWidth
        linkDialog!!.window.attributes = p
        linkDialog!!.show()
    }

    private fun disMissLinkDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (linkDialog != null && linkDialog!!.isShowing) {
            linkDialog!!.dismiss()
        }
    }

    private fun hideKeyboard(view: View) {
        // Uses the link dialog view's window token, so the keyboard opened for the dialog's fields
        // is closed.
        val imm = (getMContext().getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0) //隐藏键盘
    }

    /**
     * Same two permissions requested on cell taps; each is checked for a rationale when the
     * request is refused.
     */
    val PERMISSIONS_STORAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Request code for the app settings screen opened from the storage dialog; `onActivityResult`
     * has no branch for it.
     */
    var REQUEST_STORAGE = 987

    override fun onDestroy() {
        super.onDestroy()
        // The link dialog is dismissed when the activity is destroyed, so its window does not
        // outlive the activity.
        disMissLinkDialog()
    }
}
