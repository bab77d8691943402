package com.qs.greentown.modelmain.bean

/**
 * One cell of a circle post's media grid: a picture path, or the post's video when isVideo is set.
 */
class Img {
    var url: String = ""
    var isVideo: Boolean = false
}
