/*
 * Handles JPush SDK broadcasts by intent action. Registration, custom message, rich push and
 * connection actions are only logged. A received notification may mute the notification stream and
 * play a reminder sound through a service for five seconds. An opened notification has its extra
 * JSON parsed and is routed to a screen through ARouter, but only when a token is saved and the
 * payload's userMobile and channelId match the stored phone and channelId. The companion
 * savedVolume is shared by every receiver instance, and exceptions thrown while a broadcast is
 * handled are caught and logged in onReceive.
 */
package com.qs.greentown.modelmain.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.LogUtil
import org.json.JSONException
import org.json.JSONObject

class MyJpushReceiver : BroadcastReceiver() {
    private val TAG = "JIGUANG"

    companion object {
        // Volume from before the first mute, kept until a restore so overlapping sounds restore it.
        private var savedVolume = -1
    }

    override fun onReceive(context: Context, intent: Intent) {
        val user = Gson().fromJson(context.getSharedPref().userInfo, UseInfoBean::class.java)
        user?.user
        try {
            val bundle = intent.extras
            // bundle!! throws when the intent has no extras; the catch at the end of onReceive
            // logs it and the broadcast is dropped.
            LogUtil.d(TAG, "[MyJpushReceiver] onReceive - " + intent.action + ", extras: " + printBundle(bundle!!))

            if (JPushInterface.ACTION_REGISTRATION_ID == intent.action) {
                val regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID)
                // A null registration id makes regId!! throw, which ends up in the outer catch.
                LogUtil.d(TAG, "[MyJpushReceiver] 接收Registration Id : " + regId!!)

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED == intent.action) {
                LogUtil.e(TAG, "[MyJpushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED == intent.action) {
                // The ring handling runs before the log, so an extra that fails to parse as JSON
                // skips the log and lands in the outer catch.
                processRingMessage(context, bundle)
                LogUtil.d(TAG, "[MyJpushReceiver] 接收到推送下来的通知" + bundle.getString(JPushInterface.EXTRA_MESSAGE)!!)

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED == intent.action) {
                LogUtil.d(TAG, "[MyJpushReceiver] 用户点击打开了通知")
                // This try catches only JSONException; a NumberFormatException from toLong or
                // toInt below passes to the outer catch instead.
                try {
                    Log.d(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val token = context.getSharedPref().token
                    // return leaves onReceive entirely, so nothing opens while no token is saved.
                    if (token.isNullOrEmpty()) return
                    if (!(json.has("channelId") && json.has("userMobile"))) return

                    // Both the phone and the channelId must match the stored values, so a push
                    // meant for another account or channel opens nothing.
                    if (!(context.getSharedPref().phone == json.optString("userMobile") && context.getSharedPref().channelId == json.optLong("channelId"))) {
                        return
                    }

                    when {
                        !json.isNull("workOrder") -> {//工单

                            ARouterCenter.goWebActivity(ApiConfig.getH5Url(context,json.optString("workOrder")))
                        }
                        !json.isNull("Assessment") -> {//评价
                            ARouterCenter.goAssessRecordActivity()
                        }
                        json.toString().contains("checkAlarm") -> { //新增告警
                            // json["Message"] throws JSONException when the key is missing; the
                            // inner catch handles it.
                            ARouterCenter.goWebActivity("${ApiConfig.WEB_URL}${json["Message"]}",1,false)
                        }
                        json.toString().contains("checkUnusual") -> { //黑名单预警
                            ARouterCenter.goWebActivity("${ApiConfig.WEB_URL}${json["Message"]}",1,false)
                        }
                        json.toString().contains("internalWorkflow") -> { //通知
                            // The query here starts with "?", while the contractDetails branch
                            // appends with "&", so that branch's Message must already carry a
                            // query string.
                            ARouterCenter.goWebActivity("${ApiConfig.WEB_URL}${json["Message"]}?parkToken=${context.getSharedPref().token}&platform=Android&phone=${context.getSharedPref().phone}&parkId=${ApiConfig.CHANNEL_ID}",0)
                        }
                        json.toString().contains("contractDetails") -> { //合同详情
                            ARouterCenter.goWebActivity("${ApiConfig.WEB_URL}${json["Message"]}&parkToken=${context.getSharedPref().token}&platform=Android&phone=${context.getSharedPref().phone}&parkId=${ApiConfig.CHANNEL_ID}",0)
                        }
                        !json.isNull("Message") -> { //通知
                            ARouterCenter.goMyMsgActivity()
                        }
                        json.optString("root")=="jumpToIntegraDetail" -> { //积分详情
                            ARouterCenter.goMyIntegralDetailActivity()
                        }
                        json.optString("root")=="jumpToMyPackage" -> { //礼券售卖详情
                            ARouterCenter.goMyTicketPackageActivity()
                        }
                        json.optString("root")=="visitorReview" -> { //访客审批详情
                            ARouterCenter.goManageVisitorSystemActivity()
                        }
                        json.optString("root")=="jumpToAnnouncementInfoVc" -> { //公告详情
                            ARouterCenter.goWebActivity(ApiConfig.getNewH5Url(context, "noticeDetail")+"&parkNoticeId="+json.optString("params"))
                        }
                        json.optString("root")=="jumpToActivityInfoVc" -> { //活动详情
                            // params must be a numeric string: an empty or non-numeric value makes
                            // toLong throw before navigation.
                            ARouterCenter.goActivityDetailActivity(json.optString("params").toLong(),ApiConfig.getNewH5Url(context, "activityDetials")+"&id="+json.optString("params"))
                        }
                        json.optString("root")=="jumpToMyIntegralVc" -> { //积分列表
                            ARouter.getInstance().build("/needLogin/check/integral").navigation()
                        }
                        json.optString("root")=="ticketPool" -> { //礼券池
                            ARouter.getInstance().build("/needLogin/orderHandle0").navigation()
                        }
                        json.optString("root")=="jumpToExamineInfoVc" -> { //我的审批详情
                            // params holds a JSON object encoded as a string, so it is parsed a
                            // second time. A malformed value is caught by the inner JSONException
                            // handler.
                            val params = JSONObject(json.optString("params"))
                            ARouterCenter.goFieldExamineDetailActivity(params.optString("appId").toLong(), params.optString("fieldId").toLong())
                        }
                        json.optString("root")=="feedbackDetail" -> { //反馈详情
                            val params = JSONObject(json.optString("params"))
                            ARouterCenter.goWebActivity(ApiConfig.getH5Url(context,"feedbackDetail?id="+params.optString("id"))+"&type="+params.optString("type"))
                        }
                        json.optString("root")=="jumpToVisitorApprove" -> { // 访客审批详情
                            val params = JSONObject(json.optString("params"))
                            ARouterCenter.goManageVisitorCheckDetailActivity(params.optString("visitorReviewId").toInt())
                        }
                        // This branch is reached only when the key Message is absent or null,
                        // because the earlier Message branch would otherwise have matched.
                        json.optString("root")=="Message" -> { //通知
                            ARouterCenter.goMyMsgActivity()
                        }
                        json.optString("root")=="serviceWorkBench" -> { //业务工作台销讲详情
                            val params = JSONObject(json.optString("params"))
                            ARouterCenter.goServiceDestDetailActivity(params.optString("osId").toInt())
                        }
                    }
                }catch (e:JSONException){
                    Log.e(TAG,"Get message extra JSON error!")
                }

            } else if (JPushInterface.ACTION_RICH_PUSH_CALLBACK == intent.action) {
                LogUtil.e(TAG, "[MyJpushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA)!!)

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE == intent.action) {
                val connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false)
                LogUtil.d(TAG, "[MyJpushReceiver]" + intent.action + " connected state change to " + connected)
            } else {
                LogUtil.d(TAG, "[MyJpushReceiver] Unhandled intent - " + intent.action!!)
            }
        } catch (e: Exception) {
            Log.e(TAG, "[MyJpushReceiver] onReceive failed", e)
        }
    }

    // 打印所有的 intent extra 数据
    private fun printBundle(bundle: Bundle): String {
        val sb = StringBuilder()
        for (key in bundle.keySet()) {
            // These two extras are read with their own typed getters, because getString returns
            // null for values that are not strings.
            if (JPushInterface.EXTRA_NOTIFICATION_ID == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key))
            } else if (JPushInterface.EXTRA_CONNECTION_CHANGE == key) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key))
            } else if (JPushInterface.EXTRA_EXTRA == key) {
                // An empty extra is skipped with continue, so it adds nothing to the printed text.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.d(TAG, "This message has no Extra data")
                    continue
                }

                try {
                    val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
                    val keys = json.keys()

                    while (keys.hasNext()) {
                        val myKey = keys.next()
                        // Each field of the extra JSON gets its own line, listed under the
                        // EXTRA_EXTRA key.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]")
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, "Get message extra JSON error!")
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key))
            }
        }
        return sb.toString()
    }

    /**
     * For a known sound name, the notification stream is muted, a service that plays the matching
     * sound is started, and after 5000 ms a posted runnable stops the service and restores the
     * volume. Any other sound value leaves the volume and services untouched.
     */
    private fun processRingMessage(context: Context, bundle: Bundle) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A parse failure here is thrown to onReceive's catch, so no sound service starts.
        val json = JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA))
        // Say the volume is 5. The first notification saves 5 and mutes the stream. A second one
        // within five seconds reads savedVolume (5) instead of the current 0, so both runnables
        // restore 5. The first runnable resets savedVolume to -1 and restores the volume while the
        // second sound may still be playing.
        val volume = if (savedVolume >= 0) savedVolume else audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
       Log.d(TAG, "当前系统音量" + volume)

        if ("work_order_reminder.mp3" == json.optString("sound")) {
            savedVolume = volume
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            val intent = Intent(context, WorkRingService::class.java)
            context.startService(intent)
            // The no-argument Handler posts to the looper of the calling thread. onReceive is
            // called on the main thread, so the runnable runs there five seconds later.
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    // volume is the value captured before muting, never the muted 0.
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0)
                    savedVolume = -1
                }
            }, 5*1000)
        } else if ("service_reminder.mp3" == json.optString("sound")) {
            savedVolume = volume
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            // Same mute, play and restore sequence as the work order branch, but with the service
            // reminder service.
            val intent = Intent(context, ServiceReminderService::class.java)
            context.startService(intent)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0)
                    savedVolume = -1
                }
            }, 5*1000)
        } else if ("ticket_pool_reminder.mp3" == json.optString("sound")) {
            savedVolume = volume
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            // Same sequence, with the ticket pool service.
            val intent = Intent(context, TicketPoolService::class.java)
            context.startService(intent)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0)
                    savedVolume = -1
                }
            }, 5*1000)
        }else if ("black_warn.mp3" ==json.optString("sound") ) {
            savedVolume = volume
            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0)
            // Same sequence, with the black warning service.
            val intent = Intent(context, BlackWarnService::class.java)
            context.startService(intent)

            Handler().postDelayed(object : Runnable {
                override fun run() {
                    context.stopService(intent)
                    audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0)
                    savedVolume = -1
                }
            }, 5*1000)
        }
    }
}
