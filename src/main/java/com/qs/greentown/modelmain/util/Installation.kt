/*
 * Caches the id in sID after the first call, so later calls skip the file.
 */
package com.qs.greentown.modelmain.util

import android.content.Context

import java.io.File
import java.util.UUID

/**
 * 本次安装的唯一 id（登录时作为设备 id 上报）：首次取用时生成一个 UUID 写入应用私有目录的文件，
 * 之后一直读同一个值，卸载重装后才会变。
 */
object Installation {

    private const val INSTALLATION = "INSTALLATION"

    private var sID: String? = null

    /**
     * Synchronized, so two first calls cannot both find the file missing and write different ids.
     */
    @Synchronized
    fun id(context: Context): String {
        if (sID == null) {
            val file = File(context.filesDir, INSTALLATION)
            if (!file.exists()) {
                file.writeText(UUID.randomUUID().toString())
            }
            sID = file.readText()
        }
        return sID!!
    }
}
