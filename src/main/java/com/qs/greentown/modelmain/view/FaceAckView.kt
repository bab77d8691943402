/*
 * Extends BaseView with paired success and failure callbacks for the image upload and for the face
 * change. It adds one callback for a progress query result and one for random-key data, which
 * arrives together with an endpoint string.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData

interface FaceAckView : BaseView {
    /** 查询人脸录入进度成功 */
    fun queryFaceProgressSuccess(data: QueryFaceProgressData)

    /** 上传图片成功 */
    fun uploadOssSuccess(systemOssEndpoint: String)

    /** 上传图片失败 */
    fun uploadOssFail()

    /** 创建人脸参数 */
    fun getRandomKeySuccess(data: UploadFaceGetRandomKeyData, systemOssEndpoint: String)

    /**
     * 修改人脸成功
     */
    fun faceModifySuccess()

    /**
     * 修改人脸失败
     */
    fun faceModifyFail()
}
