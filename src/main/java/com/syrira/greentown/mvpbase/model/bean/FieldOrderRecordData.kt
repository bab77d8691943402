/*
 * Holds one venue booking record as a read-only value: venue details and fees, the applicant and
 * their contact, order time and total price, state codes beside a display text, the booked time
 * intervals, and the list of approval records.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Every property has a default, so the class can be built with no arguments, and any value left
 * out becomes 0, 0.0, an empty string or an empty list; as a data class, equals, hashCode and
 * copy() use all properties, and copy() shares the same list instances.
 */
data class FieldOrderRecordData(
    /**
     * 预约记录id
     */
    val id: Long = 0,
    /**
     * 场地名称
     */
    val fieldName: String = "",
    /**
     * 场地地址
     */
    val address: String = "",
    /**
     * 容纳人数
     */
    val capacity: Int = 0,
    /**
     * 收费标准
     */
    val fieldFee: Double = 0.0,
    /**
     * 预约人姓名
     */
    val appName: String = "",
    /**
     * 预约人联系电话
     */
    val appMobile: String = "",
    /**
     * 下单时间
     */
    val appCreatedTime: Long = 0L,
    /**
     * 公司名称
     */
    val companyName: String = "",
    /**
     * 当前日期
     */
    val currentDate: String = "",
    /**
     * 总价
     */
    val appTotalPrice: Double = 0.0,
    val appState: Int = 0,
    /**
     * 场地类型
     */
    val fieldType: Int = 0,
    /**
     * 按小时计费类型
     */
    val fieldFeeType: Int = 0,
    /**
     * 自定义标准名称
     */
    val fieldFeeConfigInfo: String = "",
    /**
     * 场地id
     */
    val fieldId: Long = 0L,
    /**
     * 场地图片
     */
    val fieldImg: String = "",
    /**
     * 预约原因/不通过原因
     */
    val appReason: String = "",
    /**
     * 预约人在申请时填写的备注
     */
    val appRemark: String = "",
    /**
     * 收费单位
     */
    val fieldFeeUnit: Int = 0,
    /**
     * 审核人姓名
     */
    val appReviewerName: String = "",
    /**
     * 审核时间
     */
    val appCheckTime: String = "",
    /**
     * 预约状态
     */
    val appStateShow: String = "",
    val appHourIntervalVOList: List<FieldSelectItem> = listOf(),
    /**
     * 预约服务标签
     */
    val appAppointmentServiceTagName: String = "",
    /**
     * 场地封面图片
     */
    val fieldFacePhoto: String = "",
    /**
     * 封面图id
     */
    val fieldFaceId: Int = 0,
    val approvalRecordVOList: List<ApprovalRecordVOBean> = listOf(),
    val appIsAudit: Int=0
)
