/*
 * Holds one policy record with its display fields (picture, icon, colour, weight and recommend
 * flag), its content text and its creation details.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property defaults to an empty or zero value, and policyCreator is typed Any, so its
 * default is a bare Any() and callers must cast it before using its members.
 */
data class Policy(
        val policyId: Int = 0,
        val policyCode: String = "",
        val policyName: String = "",
        val policyClassify: String = "",
        val policyPic: String = "",
        val policyWeight: Int = 0,
        val policyIsRecommend: Int = 0,
        val policyIcon: String = "",
        val policyColor: Int = 0,
        val policyCreateTime: Long = 0,
        val policyIsDel: Int = 0,
        val policyChannelId: Int = 0,
        val policyCreator: Any = Any(),
        val policyContent: String = ""
)
