/*
 * Holds a single mutable redis key string, which is empty until assigned.
 */
package com.syrira.greentown.mvpbase.model.bean

data class UploadFaceGetRandomKeyData (
    var redisKey: String = ""
)
