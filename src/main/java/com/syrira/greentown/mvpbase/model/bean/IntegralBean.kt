/*
 * Holds one points-store product. Every field has a default, so it can be built with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Only recommend is nullable. Only id is var, so it is the only field that can be changed after
 * the object is built.
 */
data class IntegralBean(var id: Int = 0,

                        /**
                         * 商品图片url
                         */
                        val productUrl: String = "",

                        /**
                         * 商品名称
                         */
                        val commodityName: String = "",
                        val type: Int = 0,

                        /**
                         * 商品价格（积分）
                         */
                        val minPrice: Int = 0,

                        /**
                         * 商品剩余库存数量
                         */
                        val specificationNum: Int = 0,
                        val recommend: Int? = 0
)
