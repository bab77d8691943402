package com.syrira.greentown.mvpbase.model.bean

/**
 * Temporary OSS credentials and where to put the files. Some callers use the Java getter form for
 * the endpoint and channel name, so those two also exist as functions, under JVM names that do not
 * clash with the properties' own getters.
 */
data class OssConfig(
    val accessKeyId: String = "",
    val accessKeySecret: String = "",
    val securityToken: String = "",
    val systemOssEndpoint: String = "",
    val systemOssBucket: String = "",
    val systemOssChannelName: String = ""
) {
    @JvmName("systemOssEndpointValue")
    fun getSystemOssEndpoint(): String = systemOssEndpoint

    @JvmName("systemOssChannelNameValue")
    fun getSystemOssChannelName(): String = systemOssChannelName
}
