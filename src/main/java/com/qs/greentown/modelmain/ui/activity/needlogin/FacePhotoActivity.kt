/*
 * Captures a face photo from a camera preview, turns it upright, saves it as a JPEG under a
 * parkCamera folder on external storage, then sends it to UCrop for a square crop. initData makes
 * the photo area square and registers a CameraHelper callback. The take button, wired in onResume,
 * calls takePic, and the callback passes the bytes to savePic on a worker thread. savePic sets
 * mDestination before starting the crop. A crop result with request code 388 goes to the face
 * confirmation screen, along with the isAdd flag read from the launching intent, and this activity
 * then finishes.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.hardware.Camera
import android.net.Uri
import android.os.Environment
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.greentown.luck.picture.lib.tools.ScreenUtils
import com.greentown.yalantis.ucrop.UCrop
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.util.BitmapUtils
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.ToastUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.concurrent.thread

import okio.Okio

@Route(path = "/needLogin/facePhoto")
class FacePhotoActivity : SimpleActivity() {
    /**
     * 保存人脸照片根目录
     */
    private val rootFolderPath =
        Environment.getExternalStorageDirectory().absolutePath + File.separator + "parkCamera"


    /**
     * Cache file that UCrop writes the cropped image to; savePic sets it right before
     * startCropActivity, which needs it non-null.
     */
    private var mDestination: Uri? = null





    /**
     * Read from the launching intent and passed unchanged to the face confirmation screen after
     * cropping.
     */
    private var isAdd = false

    //相机封装
    private lateinit var mCameraHelper: CameraHelper

    override fun getLayoutId(): Int = R.layout.activity_face_photo

    override fun initData() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "人脸拍摄"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger { finish() }
        isAdd = intent.getBooleanExtra("isAdd", false)
        // Width and height both take the screen width, so the photo area is a square.
        val layoutLp = findViewById<ImageView>(R.id.ivFacePhoto)
            .layoutParams
        layoutLp.width = ParkUtils.getScreenWidth()
        layoutLp.height = ParkUtils.getScreenWidth()
        findViewById<ImageView>(R.id.ivFacePhoto)
            .layoutParams = layoutLp


        mCameraHelper = CameraHelper(this, findViewById(R.id.surfaceView))
        // Only onTakePic acts; preview frames and face detections are ignored.
        mCameraHelper.addCallBack(object : CameraHelper.CallBack {

            override fun onTakePic(data: ByteArray?) {
                savePic(data)
            }

            override fun onPreviewFrame(data: ByteArray?) {

            }

            override fun onFaceDetect(faces: ArrayList<RectF>) {
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The handler is set in onResume, so it is attached again every time the activity resumes.
        findViewById<Button>(R.id.btn_takePic).clickWithTrigger {
            // Disabling the button before takePic keeps repeated taps from starting a second
            // capture; savePic turns it back on when the photo cannot be saved.
            findViewById<Button>(R.id.btn_takePic).isClickable = false
            mCameraHelper.takePic()
        }
    }



    private fun savePic(data: ByteArray?) {
        thread {
            try {
                //保存图片
                val fileName = System.currentTimeMillis()
                // A new timestamped File is built for each shot, and its folder is created if it
                // is missing.
                var path = createCameraFile()
                // With no file or no data nothing is saved and no toast is shown, and the take
                // button is made clickable again.
                if (path != null && data != null) {
                    val itemBitmap = BitmapFactory.decodeByteArray(data, 0, data!!.size)
                    // A front-camera frame is rotated 270 degrees and then mirrored, while a
                    // back-camera frame is only rotated 90 degrees.
                    val newBitmap = if (mCameraHelper.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        BitmapUtils.mirror(BitmapUtils.rotate(itemBitmap, 270f))
                    } else {
                        BitmapUtils.rotate(itemBitmap, 90f)
                    }
                    // The re-encoded bitmap overwrites the file through an Okio buffered sink,
                    // which use closes even if the write throws.
                    Okio.buffer(Okio.sink(path!!)).use { it.write(BitmapUtils.toByteArray(newBitmap)) }

                    mDestination = Uri.fromFile(File(cacheDir, ParkUtils.buildFileName(this, "_cropFaceImage.jpg")))
                    // This runs on the worker thread; on success the take button stays
                    // unclickable, and the activity finishes once the crop returns.
                    startCropActivity(Uri.fromFile(path!!))
                } else {
                    runOnUiThread {
                        findViewById<Button>(R.id.btn_takePic).isClickable = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    ToastUtil.toast("保存图片失败！")
                    findViewById<Button>(R.id.btn_takePic).isClickable = true
                }
            }
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 388, the code startCropActivity uses, is handled.
            when (requestCode) {
                // 裁剪结果
                388 -> {
                    // UCrop.getOutput reads the cropped file's Uri, which is mDestination in the
                    // cache folder, from the result intent.
                    val resultUri = UCrop.getOutput(data!!)
                    ARouterCenter.goFaceAckActivity(resultUri!!.path, isAdd)
                    finish()
                }
            }
        }
    }


    override fun onDestroy() {
        // The camera is released before the superclass teardown runs.
        mCameraHelper.releaseCamera()
        super.onDestroy()
    }

    /**
     *  创建证明源文件
     *  用于保存从相机获取到的原始码流
     */
    private fun createCameraFile(): File? {
        try {
            val file = File(rootFolderPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The name holds local time to the second, so two shots within one second map to the
            // same file.
            val fileName = "FACE_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + ".jpg"
            val path = file.absolutePath + File.separator + fileName
            // Only the File object is built here; the file itself appears when savePic writes to
            // it.
            return File(path)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    private fun startCropActivity(uri: Uri) {
        val options = UCrop.Options()
        options.setToolbarColor(resources.getColor(R.color.FF3F7DEF))
        options.setStatusBarColor(resources.getColor(R.color.FF3F7DEF))
        //隐藏底部控制栏
        options.setHideBottomControls(true)
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.setCompressionQuality(100)
        options.setFreeStyleCropEnabled(true)
        // The crop starts at a 1:1 ratio, caps the result at 512x512 pixels, and reports back to
        // onActivityResult with request code 388.
        UCrop.of(uri, mDestination!!)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(512, 512)
            .withOptions(options)
            .start(this@FacePhotoActivity, 388)
    }

    /**
     * Trims one side of the bitmap so its proportions match w:h, then cuts a region from x 0 and y
     * 25dp, with the height increased by 25dp. For example, a 1000x2000 bitmap with w=2 and h=1
     * gives yu=2 and xiang=500, and since 2000 > 500 the height becomes 500. If createBitmap
     * throws, for instance when the region passes the bitmap edge, the original bitmap is
     * returned.
     */
    private fun centerCropScaleBitmap(bitmap: Bitmap, w: Float, h: Float): Bitmap {
        var scaleWidth = bitmap.width.toFloat()
        var scaleHeight = bitmap.height.toFloat()
        if (w > h) {
            var yu = w / h
            var xiang = scaleWidth / yu
            if (scaleHeight > xiang) {
                scaleHeight = xiang
            } else {
                scaleWidth = yu * scaleHeight
            }
        } else if (w < h) {
            var xiang = h / w
            var yu = scaleHeight / xiang
            if (scaleWidth > yu) {
                scaleWidth = yu
            } else {
                scaleHeight = xiang * scaleWidth
            }
        } else {
            if (scaleWidth > scaleHeight) {
                scaleWidth = scaleHeight
            } else {
                scaleHeight = scaleWidth
            }
        }
        var bt = bitmap
        try {
            bt = Bitmap.createBitmap(bitmap, 0, ScreenUtils.dip2px(mContext, 25f)
                , scaleWidth.toInt(), scaleHeight.toInt() + ScreenUtils.dip2px(mContext, 25f), null, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bt
    }


}
