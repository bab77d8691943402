/*
 * Posts an invitation-message request. sendMessageForInvite packs the four strings into a map,
 * serializes it with Gson into a JSON request body, sends it to the visitorRegister endpoint and
 * tells the view once the stream completes.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context
import com.google.gson.Gson
import com.qs.greentown.modelmain.view.AddVisitorSendMsgView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber
import okhttp3.MediaType
import okhttp3.RequestBody

class AddVisitorSendMsgPresenter(private val mContext: Context) : BasePresenter<AddVisitorSendMsgView>() {
    fun sendMessageForInvite(visitorName: String, visitorPhone: String, userPhone: String, url: String) {
        // Gson writes the map as one flat JSON object of string fields, with keys in HashMap
        // iteration order rather than the order they are put.
        val map = HashMap<String, String>()
        map["visitorName"] = visitorName
        map["visitorPhone"] = visitorPhone
        map["userPhone"] = userPhone
        map["url"] = url

        val toJson = Gson().toJson(map)

        // okhttp encodes the string with the charset named in the media type, here UTF-8.
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), toJson)

        val call = mApi.sendMessageForInvite(mContext.getSharedPref().mortarUrl + "api/visitorRegister/sendMessageForInvite", requestBody)
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    // Success is signalled on completion, so the response body is never read and
                    // onNext stays empty.
                    override fun onComplete() {
                        mView!!.sendMessageForInviteSuccess()
                    }

                    override fun onNext(t: Any) {

                    }
                })
        addSubscribe(call)
    }
}
