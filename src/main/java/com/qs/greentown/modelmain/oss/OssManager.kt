/*
 * Uploads a list of local files to an OSS bucket and reports the batch outcome through
 * UpLoadCallBack. initOss builds a client from the STS credentials and endpoint in OssConfig, then
 * passes it to upLoadOss, which starts one asynchronous put per path. The SDK calls back on its
 * own threads, so callers must switch threads themselves before touching the UI.
 */
package com.qs.greentown.modelmain.oss

import android.content.Context
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

object OssManager {
    /**
     * A new client is built on every call, so each batch uses the STS token held in the ossConfig
     * passed in.
     */
    fun initOss(mContext: Context, ossConfig: OssConfig,fileList: List<String>,callBack:UpLoadCallBack) {
        val credentialProvider =
            OSSStsTokenCredentialProvider(ossConfig.accessKeyId, ossConfig.accessKeySecret, ossConfig.securityToken)
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时15秒
        conf.socketTimeout = 15 * 1000 // socket超时15秒
        conf.maxConcurrentRequest = 8 // 最大并发请求数
        conf.maxErrorRetry = 3 // 失败后最大重试次数
        val oss = OSSClient(mContext, ossConfig.systemOssEndpoint, credentialProvider, conf)
        upLoadOss(oss,ossConfig,fileList,callBack)
    }

    private fun upLoadOss(oss: OSSClient, ossConfig: OssConfig,fileList: List<String>,callBack:UpLoadCallBack) {
        // Counts successes across callbacks that may run concurrently; only the Nth increment of N
        // files equals the list size.
        val loadCount=AtomicInteger(0)
        fileList.forEach{
            val file= File(it)
            // Object key is the channel plus the bare file name, e.g. "/sdcard/a.jpg" with channel
            // "img" becomes "img/a.jpg"; directories are dropped, so paths sharing a file name get
            // the same key.
            val put=PutObjectRequest(ossConfig.systemOssBucket,"${ossConfig.systemOssChannelName}/${file.name}",it)
            oss.asyncPutObject(put,object :OSSCompletedCallback<PutObjectRequest,PutObjectResult>{
                override fun onSuccess(
                    request: PutObjectRequest,
                    result: PutObjectResult
                ) {
                    // Success is reported once the count reaches the list size, e.g. after the
                    // third success of three; an empty list starts no request and never calls
                    // back.
                    if (loadCount.incrementAndGet()==fileList.size){
                        callBack.upLoadSuccess()
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    clientExcepion?.printStackTrace()
                    // Each failed file reports on its own without cancelling the others, so a
                    // batch can report failure more than once, and success then never fires
                    // because the count cannot reach the size.
                    callBack.upLoadFail()
                }

            })
        }

    }
    interface UpLoadCallBack{
        fun upLoadSuccess()
        fun upLoadFail()
    }
}
