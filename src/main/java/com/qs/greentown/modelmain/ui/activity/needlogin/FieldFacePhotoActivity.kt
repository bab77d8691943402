/*
 * Takes a face photo from the camera preview, turns the JPEG bytes upright and writes them to a
 * timestamped file under external storage. It then passes the file path, with the incoming type
 * and appId, to the fieldFaceAck route and closes. initData reads the extras, makes the photo view
 * square and registers a CameraHelper callback. The capture button disables itself and calls
 * takePic. onTakePic feeds savePic, which works on a background thread and gets its target from
 * createCameraFile. onDestroy releases the camera.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Environment

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.greentown.luck.picture.lib.tools.ScreenUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.util.BitmapUtils
import com.qs.greentown.modelmain.util.CameraHelper
import com.qs.greentown.modelmain.util.ParkUtils
import com.syrira.greentown.mvpbase.base.SimpleActivity
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.utils.ToastUtil

import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlin.concurrent.thread

import kotlinx.android.synthetic.main.activity_field_face_photo.*

import okio.Okio

@Route(path = "/needLogin/fieldFacePhoto")
class FieldFacePhotoActivity: SimpleActivity() {

    override fun getLayoutId() = R.layout.activity_field_face_photo

    private lateinit var mCameraHelper : CameraHelper

    /**
     * Folder named parkCamera at the external storage root; createCameraFile creates it when it is
     * missing.
     */
    private val rootFolderPath = Environment.getExternalStorageDirectory().absolutePath +File.separator + "parkCamera"

    /**
     * Copied from the launching intent (default 0) and only forwarded to the ack screen.
     */
    private var type = 0

    private var appId = 0

    override fun initData() {
        tv_title.text = "人脸拍摄"

        iv_back.clickWithTrigger {
            finish()
        }

        type = intent.getIntExtra("type",0)

        appId = intent.getIntExtra("appId",0)

        // Gives the photo view a square size whose side is the screen width.
        val lp = ivFacePhoto.layoutParams
        lp.width = ParkUtils.getScreenWidth()
        lp.height = ParkUtils.getScreenWidth()
        ivFacePhoto.layoutParams = lp

        mCameraHelper = CameraHelper(this@FieldFacePhotoActivity,surfaceView)
        // Only onTakePic acts; preview frames and detected face rectangles are ignored.
        mCameraHelper.addCallBack(object: CameraHelper.CallBack {
            override fun onTakePic(data: ByteArray?) {
                savePic(data)
            }

            override fun onPreviewFrame(data: ByteArray?) {

            }

            override fun onFaceDetect(faces: ArrayList<RectF>) {
            }
        })

        btn_takePic.clickWithTrigger {
            // Disabled so another tap cannot start a second capture while one is saved. Only the
            // failure paths re-enable it; on success the activity finishes.
            btn_takePic.isClickable = false
            mCameraHelper.takePic()
        }
    }

    private fun savePic(data: ByteArray?) {
        // Decoding, rotating and writing run off the main thread, so every UI change below goes
        // back through runOnUiThread.
        thread {
            try {
                val picFile = createCameraFile()
                // With no file or no image data nothing is saved, and the button is re-enabled
                // without a toast.
                if (picFile != null && data != null) {
                    val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                    // A facing value of 1 is rotated 270 degrees and then passed through
                    // BitmapUtils.mirror; any other value is rotated 90 degrees only.
                    val rotateBitmap = if (1 != mCameraHelper.mCameraFacing) {
                        //后置摄像头
                        BitmapUtils.rotate(bitmap, 90f)
                    } else {
                        //前置摄像头
                        BitmapUtils.mirror(BitmapUtils.rotate(bitmap, 270f))
                    }
                    val map = BitmapUtils.toByteArray(rotateBitmap)
                    // use closes the sink even when the write throws; the catch below then handles
                    // the error.
                    Okio.buffer(Okio.sink(picFile)).use { it.write(map) }
                    // The next screen receives only the path of the written file, not the bitmap.
                    ARouter.getInstance().build("/needLogin/fieldFaceAck")
                            .withString("path",picFile.absolutePath)
                            .withInt("type",type)
                            .withInt("appId",appId)
                            .navigation()

                    // Called after navigation, so going back from the ack screen does not return
                    // here.
                    finish()
                } else {
                    runOnUiThread {
                        btn_takePic.isClickable = true
                    }
                }
            } catch (e: Exception) {
                // Any failure in decoding, rotating, writing or navigating restores the button and
                // shows a save-failed toast.
                e.printStackTrace()
                runOnUiThread {
                    btn_takePic.isClickable = true
                    ToastUtil.shortShowCenter("保存图片失败！")
                }
            }
        }


    }


    override fun onDestroy() {
        // The camera is released before the base class tears down the activity.
        mCameraHelper.releaseCamera()
        super.onDestroy()
    }

    /**
     * 创建生成照片文件
     */
    private fun createCameraFile(): File? {
        // Returns only a File handle; the file on disk is created when savePic opens a sink on it.
        // The name is FACE_ plus the current time to the second, with a .jpg suffix.
        try {
            val dir = File(rootFolderPath)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "FACE_${timeStamp}.jpg"

            return File(dir.absolutePath + File.separator + imageFileName)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 图片居中裁剪
     */
    private fun centerCropScaleBitmap(bitmap: Bitmap, w: Float, h: Float): Bitmap {
        var widthRatio = bitmap.width.toFloat()
        var heightRatio = bitmap.height.toFloat()

        if (w > h) {
            val ratio = w / h

            val imageHeight = widthRatio / ratio

            if (heightRatio > imageHeight) {
                heightRatio = imageHeight
            } else {
                widthRatio = heightRatio * ratio
            }
        } else if (w < h) {
            val ratio = h / w

            val imageWidth = heightRatio / ratio

            if (widthRatio > imageWidth) {
                widthRatio = imageWidth
            } else {
                heightRatio = widthRatio * ratio
            }
        } else {
            if (widthRatio > heightRatio) {
                widthRatio = heightRatio
            } else {
                heightRatio = widthRatio
            }
        }
        return try {
            var cropBitmap = Bitmap.createBitmap(bitmap, 0, ScreenUtils.dip2px(mContext,25f), widthRatio.toInt(), heightRatio.toInt()+ScreenUtils.dip2px(mContext,25f), null, false)
            cropBitmap
        } catch (e: Exception) {
            e.printStackTrace()
            bitmap
        }

    }

}
