/*
 * Matches FaceAckView's callbacks except that it adds a my-face detail callback and has no upload
 * failure callback. As there, getRandomKeySuccess receives the key data together with the endpoint
 * string, and the face change has both success and failure callbacks.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData

interface FaceEntryView : BaseView {
    /** 获取我的人脸信息 */
    fun getMyFaceDetailSuccess(data: MyFaceDetail)

    /** 查询人脸录入进度成功 */
    fun queryFaceProgressSuccess(data: QueryFaceProgressData)

    /** 上传图片成功 */
    fun uploadOssSuccess(systemOssEndpoint: String)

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
