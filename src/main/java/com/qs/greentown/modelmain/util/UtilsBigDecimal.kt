/*
 * mul1 multiplies exactly and rounds once, so the product is not rounded twice.
 */
package com.qs.greentown.modelmain.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 金额计算：经 BigDecimal（由 Double 的十进制文本构造）计算，避免二进制浮点误差，四舍五入到 scale 位小数。
 */
object UtilsBigDecimal {

    /** 四舍五入，例如 round(2.675, 2) = 2.68 */
    fun round(v: Double, scale: Int): Double {
        // toString gives the shortest decimal, 2.675, not the binary value just below it, so
        // HALF_UP yields 2.68 rather than 2.67.
        return BigDecimal(v.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
    }

    /** 乘法后四舍五入，例如 mul1(100.0, 0.95, 2) = 95.0 */
    fun mul1(v1: Double, v2: Double, scale: Int): Double {
        return BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString()))
            .setScale(scale, RoundingMode.HALF_UP).toDouble()
    }
}
