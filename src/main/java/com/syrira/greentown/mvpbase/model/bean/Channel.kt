package com.syrira.greentown.mvpbase.model.bean

/**
 * A park. It is stored as JSON in the shared preferences, and a default Channel stands for none.
 */
data class Channel(
        val channelId: Long = 0,
        val channelName: String = "",
        val channelLocationDetail: String = "",
        val channelSelectBackImage: String = "",
        //园区接口地址
        val channelMediaFrontUrl: String = "",
        val channelMortarApiUrl: String = "",
        val channelCompanyApiUrl: String = "",
        val channelArchivesApiUrl: String = ""
)
