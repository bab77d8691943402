package com.syrira.greentown.mvpbase.model.http

/**
 * A reply whose code is not the success code, with the server's message and code.
 */
class ApiException(val code: Int, message: String) : RuntimeException(message)
