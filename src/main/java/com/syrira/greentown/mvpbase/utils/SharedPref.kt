/*
 * Persists the app's small settings and cached values (login token, first-use flag, user and
 * channel data, service URLs, page caches and video selections) in one private SharedPreferences
 * file. Each property reads its entry with a fixed default on get and writes it back with apply()
 * on set, so callers use stored values like ordinary fields. Every instance opens the same file
 * through the application context, so a value written through one instance is seen by any other.
 * App must already be created before a SharedPref is constructed.
 */
package com.syrira.greentown.mvpbase.utils

import android.content.Context
import android.content.SharedPreferences

import com.syrira.greentown.mvpbase.App

class SharedPref {


    /**
     * Assigned once in init; every accessor below reads and writes through this object.
     */
    private val prefs: SharedPreferences

    private val KEY_TOKEN = "token"

    private val KEY_IS_FIRST_USE = "isFirstUse"
    /**
     * Despite its name, KEY_FIRST holds the device id string used by deviceId.
     */
    val KEY_FIRST = "deviceId"

    /**
     * 登录手机号
     */
    val KEY_PHONE = "usePhone"

    /**
     * The KEY_* vars are read each time an accessor runs, so reassigning one on an instance points
     * that accessor at a different stored entry for that instance only.
     */
    var KEY_TYPE = "userType"
    var KEY_HISTORY = "history"

    /**
     * 客户确认状态
     */
    var KEY_STATUE = "useState"
    var KEY_USE = "useInfo"

    /**
     * 首页数据
     */
    var KEY_INDEX = "indexData"

    /**
     * 我的服务数据
     */
    var KEY_SERVICE = "serviceData"

    var KEY_BASE = "baseUrl"

    var KEY_CHOOSE_CHANNEL = "channelData"
    var KEY_CHOOSE_COMPANY = "companyData"

    var KEY_CHOOSE_CHANNEL_NAME = "channelName"

    var KEY_CHOOSE_CHANNEL_IMAG = "channelImag"

    var KEY_WEB = "webUrl"

    var KEY_CHANNEL = "channelId"

    var KEY_MORTAR_URL = "channelMortarApiUrl"

    var KEY_USER_POSITION_STATE = "userPostionState"

    /**
     * 门禁界面缓存
     */
    var KEY_DOOR_CHECK_CACHE = "doorCheckCache"
    var KEY_COMPANY_URL = "channelCompanyApiUrl"
    var KEY_ARCHIVES_URL = "channelArchivesApiUrl"

    var KEY_SINGLE_VEDIO_URL = "singleVedioUrl"
    var KEY_FOUR_VEDIO_ID = "fourVedioId"
    var KEY_FOUR_VEDIO_URL = "fourVedioUrl"
    var KEY_NINE_VEDIO_ID = "nineVedioId"
    var KEY_NINE_VEDIO_URL = "nineVedioUrl"

    var KEY_SELECTED_ITEM_NAME = "selected_item_name"
    var KEY_SELECTED_ITEM_ID = "selected_item_id"


    init {
        // Depends on App.getInstance() already holding the created application when the
        // constructor runs.
        val context = App.getInstance().applicationContext
        // MODE_PRIVATE keeps the file to this app, and Android hands back one shared
        // SharedPreferences object per file name within a process, which is why separate instances
        // see the same values.
        prefs = context.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
    }

    var token: String
        get() = prefs.getString(KEY_TOKEN, "")
        set(token) {
            // apply() updates the in-memory value at once and writes to disk in the background, so
            // a read right after the set sees the new token, but a process killed just afterwards
            // may lose it.
            prefs.edit().putString(KEY_TOKEN, token).apply()
        }

    var isFirstUse: Boolean
        get() = prefs.getBoolean(KEY_IS_FIRST_USE, true)
        set(isFirstUse) {
            prefs.edit().putBoolean(KEY_IS_FIRST_USE, isFirstUse).apply()
        }
    var userType: String
        get() = prefs.getString(KEY_TYPE, "")
        set(userType) {
            prefs.edit().putString(KEY_TYPE, userType).apply()
        }

    var userConfirmState: Int
        get() = prefs.getInt(KEY_STATUE, 0)
        set(userConfirmState) {
            prefs.edit().putInt(KEY_STATUE, userConfirmState).apply()
        }

    var phone: String
        get() = prefs.getString(KEY_PHONE, "")
        set(phone) {
            prefs.edit().putString(KEY_PHONE, phone).apply()
        }

    var baseUrl: String
        get() = prefs.getString(KEY_BASE, "http://api.example/")
        set(baseUrl) {
            prefs.edit().putString(KEY_BASE, baseUrl).apply()
        }

    var webUrl: String
        get() = prefs.getString(KEY_WEB, "http://api.example/")
        set(webUrl) {
            prefs.edit().putString(KEY_WEB, webUrl).apply()
        }

    var userId: Int
        get() = prefs.getInt(KEY_HISTORY, 0)
        set(userId) {
            prefs.edit().putInt(KEY_HISTORY, userId).apply()
        }

    var channelId: Long
        get() = prefs.getLong(KEY_CHANNEL, 1)
        set(channelId) {
            prefs.edit().putLong(KEY_CHANNEL, channelId).apply()
        }

    var userInfo: String
        get() = prefs.getString(KEY_USE, "")
        set(user) {
            prefs.edit().putString(KEY_USE, user).apply()
        }

    var deviceId: String
        get() = prefs.getString(KEY_FIRST, "")
        set(deviceId) {
            prefs.edit().putString(KEY_FIRST, deviceId).apply()
        }

    var channelData: String
        get() = prefs.getString(KEY_CHOOSE_CHANNEL, "")
        set(channelData) {
            prefs.edit().putString(KEY_CHOOSE_CHANNEL, channelData).apply()
        }

    var companyData: String
        get() = prefs.getString(KEY_CHOOSE_COMPANY, "")
        set(data) {
            prefs.edit().putString(KEY_CHOOSE_COMPANY, data).apply()
        }

    var indexData: String
        get() = prefs.getString(KEY_INDEX, "")
        set(indexData) {
            prefs.edit().putString(KEY_INDEX, indexData).apply()
        }

    var serviceData: String
        get() = prefs.getString(KEY_SERVICE, "")
        set(serviceData) {
            prefs.edit().putString(KEY_SERVICE, serviceData).apply()
        }

    /**
     * 门禁域名地址
     */
    var mortarUrl: String
        get() = prefs.getString(KEY_MORTAR_URL, "")
        set(mortarUrl) {
            prefs.edit().putString(KEY_MORTAR_URL, mortarUrl).apply()
        }

    /**
     * =0，表示没有开启定位
     * =1，表示已开启定位
     */
    var userPostionState: Int
        get() = prefs.getInt(KEY_USER_POSITION_STATE, 0)
        set(userPositionState) {
            // Any int is stored as given; nothing here limits it to the 0 and 1 described above.
            prefs.edit().putInt(KEY_USER_POSITION_STATE, userPositionState).apply()
        }

    /**
     * Empty string when nothing is cached, so callers can tell "no cache" by checking for
     * emptiness.
     */
    var doorCache: String
        get() = prefs.getString(KEY_DOOR_CHECK_CACHE, "")
        set(cache) {
            prefs.edit().putString(KEY_DOOR_CHECK_CACHE, cache).apply()
        }

    var companyUrl: String
        get() = prefs.getString(KEY_COMPANY_URL, "")
        set(companyurl) {
            prefs.edit().putString(KEY_COMPANY_URL, companyurl).apply()
        }
    var archivesUrl: String
        get() = prefs.getString(KEY_ARCHIVES_URL, "")
        set(archivesUurl) {
            prefs.edit().putString(KEY_ARCHIVES_URL, archivesUurl).apply()
        }
    var singleVediosUrl: String
        get() = prefs.getString(KEY_SINGLE_VEDIO_URL, "")
        set(vediosurl) {
            prefs.edit().putString(KEY_SINGLE_VEDIO_URL, vediosurl).apply()
        }

    /**
     * The four- and nine-view ids and URLs are kept as separate entries, so setting an id leaves
     * the matching URL unchanged.
     */
    var fourVediosId: String
        get() = prefs.getString(KEY_FOUR_VEDIO_ID, "")
        set(vediosId) {
            prefs.edit().putString(KEY_FOUR_VEDIO_ID, vediosId).apply()
        }
    var fourVediosUrl: String
        get() = prefs.getString(KEY_FOUR_VEDIO_URL, "")
        set(vediosurl) {
            prefs.edit().putString(KEY_FOUR_VEDIO_URL, vediosurl).apply()
        }
    var nineVediosId: String
        get() = prefs.getString(KEY_NINE_VEDIO_ID, "")
        set(vediosId) {
            prefs.edit().putString(KEY_NINE_VEDIO_ID, vediosId).apply()
        }
    var nineVediosUrl: String
        get() = prefs.getString(KEY_NINE_VEDIO_URL, "")
        set(vediosurl) {
            prefs.edit().putString(KEY_NINE_VEDIO_URL, vediosurl).apply()
        }

    var selectedItemName: String  // 选中的item的名称
        get() = prefs.getString(KEY_SELECTED_ITEM_NAME, "")
        set(selectedname) {
            prefs.edit().putString(KEY_SELECTED_ITEM_NAME, selectedname).apply()
        }
    var selectedItemId: String  // 选中的item的id
        get() = prefs.getString(KEY_SELECTED_ITEM_ID, "")
        set(selectedid) {
            prefs.edit().putString(KEY_SELECTED_ITEM_ID, selectedid).apply()
        }

    companion object {
        /**
         * Name of the preferences file; changing it opens a different, empty file, so every
         * accessor returns its default until written again.
         */
        const val PREFS_KEY = "lc_park"

        /**
         * Each call builds a new wrapper, but all of them read and write the same "lc_park" file,
         * so no state is lost between instances.
         */
        fun newInstance(): SharedPref {
            return SharedPref()
        }
    }
}
