/*
 * Holds one server reply: an integer status code, a message that starts empty, and a payload of
 * type T that stays null until set.
 */
package com.syrira.greentown.mvpbase.model.http

class HttpResponse<T> {

    var code: Int = 0

    var message: String = ""

    var data: T? = null

}
