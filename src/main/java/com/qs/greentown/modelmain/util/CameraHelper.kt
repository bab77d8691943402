// Stand-in for the device camera behind the face screens (the app's own helper drives android.hardware.Camera, and no
// camera is attached here): the preview stays empty, and takePic() hands the screen the next photo queued in
// QUEUED_PHOTOS (a JPEG's bytes, e.g. one a test provides); with none queued it hands over null, which the screens
// treat as no picture taken.
package com.qs.greentown.modelmain.util

import android.app.Activity
import android.graphics.RectF
import android.hardware.Camera
import android.view.SurfaceView
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class CameraHelper(activity: Activity, surfaceView: SurfaceView) {

    companion object {
        /** Photos the next takePic() calls deliver, in order; filled only by a test's or the host's own call. */
        @JvmField
        val QUEUED_PHOTOS: Queue<ByteArray> = ConcurrentLinkedQueue()
    }

    /** The camera the photo comes from: the front one, which the face screens turn and mirror. */
    var mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT

    private var callBack: CallBack? = null

    fun addCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /** "Takes" the next queued photo and hands it to the screen's onTakePic. */
    fun takePic() {
        callBack?.onTakePic(QUEUED_PHOTOS.poll())
    }

    fun releaseCamera() {
        callBack = null
    }

    interface CallBack {
        fun onPreviewFrame(data: ByteArray?)

        fun onTakePic(data: ByteArray?)

        fun onFaceDetect(faces: ArrayList<RectF>)
    }
}
