/*
 * Takes a face photo with CameraHelper, saves it as a JPEG and hands it to the visitor face
 * confirmation screen. initData reads type and visitorFaceId from the intent, makes the preview
 * image square, and registers a callback whose onTakePic passes the captured bytes to savePic. The
 * capture button disables itself before taking a picture. savePic re-enables it only when saving
 * fails; on success it routes to /needLogin/visitorFaceAck with the file path and both ids, then
 * finishes. onDestroy releases the camera before the base teardown.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.hardware.Camera
import android.os.Environment
import android.view.SurfaceView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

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

import okio.Okio

@Route(path = "/needLogin/visitorFacePhoto")
class VisitorFacePhotoActivity : SimpleActivity() {
    private lateinit var mCameraHelper: CameraHelper
    /**
     * type and visitorFaceId default to 0 when the intent lacks them, and both are forwarded
     * unchanged to the next screen.
     */
    private var type = 0
    private var visitorFaceId = 0

    @SuppressLint("SdCardPath")
    private val rootFolderPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "parkCamera" // 存储照片文件夹文件路径

    override fun getLayoutId(): Int {
        return R.layout.activity_face_photo
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_title).text = "人脸拍摄"
        findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finish()
        }
        type = intent.getIntExtra("type",0)
        visitorFaceId = intent.getIntExtra("visitorFaceId",0)
        // Width and height both take the screen width, giving a square view.
        var layoutParams = findViewById<ImageView>(R.id.ivFacePhoto).layoutParams
        layoutParams.width = ParkUtils.getScreenWidth()
        layoutParams.height = ParkUtils.getScreenWidth()
        findViewById<ImageView>(R.id.ivFacePhoto).layoutParams = layoutParams
        mCameraHelper = CameraHelper(this, findViewById<SurfaceView>(R.id.surfaceView))
        mCameraHelper.addCallBack(object : CameraHelper.CallBack {
            override fun onFaceDetect(faces: ArrayList<RectF>) {
            }

            override fun onTakePic(data: ByteArray?) {
                savePic(data)
            }

            override fun onPreviewFrame(data: ByteArray?) {
            }
        })

        findViewById<Button>(R.id.btn_takePic).clickWithTrigger {
            // Disabling the button blocks a second takePic until savePic either navigates away or
            // re-enables it.
            findViewById<Button>(R.id.btn_takePic).isClickable = false
            mCameraHelper.takePic()
        }

    }

    private fun savePic(data: ByteArray?) {
        // Decoding, rotating and writing run on a worker thread, and only the button and toast
        // updates are posted back with runOnUiThread.
        thread {
            try {
                val currentTimeMillis = System.currentTimeMillis()
                val createCameraFile = createCameraFile()
                if (createCameraFile != null && data != null) {
                    val decodeByteArray = BitmapFactory.decodeByteArray(data, 0, data.size)
                    val rotate: Bitmap
                    if (mCameraHelper.mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        //旋转270并且镜像
                        rotate = BitmapUtils.mirror(BitmapUtils.rotate(decodeByteArray, 270f))
                    } else {
                        //后置只旋转90
                        rotate = BitmapUtils.rotate(decodeByteArray, 90f)
                    }

                    // The rotated bitmap is re-encoded by BitmapUtils.toByteArray and written
                    // through a buffered Okio sink, which use closes even if the write throws.
                    Okio.buffer(Okio.sink(createCameraFile)).use { it.write(BitmapUtils.toByteArray(rotate)) }
                    ARouter.getInstance().build("/needLogin/visitorFaceAck")
                            .withString("path", createCameraFile.absolutePath)
                            .withInt("type", type)
                            .withInt("visitorFaceId", visitorFaceId)
                            .navigation()
                    finish()
                } else {
                    // A null file or null capture data leaves the screen open and only makes the
                    // button clickable again for another try.
                    runOnUiThread {
                        findViewById<Button>(R.id.btn_takePic).isClickable = true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    findViewById<Button>(R.id.btn_takePic).isClickable = true
                    ToastUtil.toast("保存图片失败！")
                }
            }
        }
    }

    override fun onDestroy() {
        mCameraHelper.releaseCamera()
        super.onDestroy()
    }
    //创建相机存放路径
    private fun createCameraFile(): File? {
        try {
            val file = File(rootFolderPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // File names take the form FACE_yyyyMMdd_HHmmss.jpg from the current local time; the
            // file itself is created later when the Okio sink opens it.
            val time = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val name = "FACE_$time.jpg"
            return File(file.absolutePath + File.separator + name)


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * 按宽高比例裁剪图片，失败时返回原图
     */
    private fun centerCropScaleBitmap(bitmap: Bitmap, w: Float, h: Float): Bitmap {
        val bw = bitmap.width.toFloat()
        val bh = bitmap.height.toFloat()

        // The crop size starts as the full bitmap and is shrunk along one axis to match the w:h
        // ratio. For w=4, h=3 on a 1000x1000 bitmap, ratio is 1.333 and bhTemp becomes 750, which
        // fits, so the crop is 1000x750. If the computed height exceeded bh, the height is clamped
        // to bh and the width is recomputed as ratio times bh.
        var bwTemp = bw
        var bhTemp = bh
        val ratio = w / h
        if (w > h) {
            bhTemp = bwTemp / ratio
            if (bh <= bhTemp) {
                bhTemp = bh
                bwTemp = ratio * bhTemp
            }
        } else if (w < h) {
            bwTemp = bhTemp / (h / w)
            if (bw <= bwTemp) {
                bwTemp = bw
                bhTemp = bwTemp * (h / w)
            }
        } else {
            // Equal w and h yield a square whose side is the shorter of bw and bh.
            if (bw > bh) {
                bwTemp = bh
                bhTemp = bwTemp
            } else {
                bhTemp = bwTemp
            }
        }
        try {
            // The region begins 25dp down from the top edge at x 0, and its height is bhTemp plus
            // another 25dp.
            return Bitmap.createBitmap(
                bitmap,
                0,
                ScreenUtils.dip2px(mContext, 25f),
                bwTemp.toInt(),
                bhTemp.toInt() + ScreenUtils.dip2px(mContext, 25f),
                null,
                false
            )
        }catch (e:Exception){
            e.printStackTrace()
        }
        return bitmap
    }
}
