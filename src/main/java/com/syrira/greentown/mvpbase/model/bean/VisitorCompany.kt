/*
 * Holds one company record for the visitor flow and implements MultiItemEntity, so a multi-type
 * list adapter can choose each row's layout from the company's park flag; callers must cast the
 * Any-typed fields before using them.
 */
package com.syrira.greentown.mvpbase.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class VisitorCompany (
        //公司id
        val companyId: Int = 0,
        //公司名字
        var companyName: String = "",
        val companyContractVirtualId: Int = 0,
        val companyContractCreateTime: Long = 0,
        //公司id
        val companyContractCompanyId: Int = 0,
        val companyContractChannelId: Int = 0,
        val companyContractIsDel: Int = 0,
        val companyContractPositionState: Int = 0,
        val companyIsPark: Int = 0,
        val companyContractUpdateTime: Any = Any(),
        val startNum: Any = Any(),
        val stopNum: Any = Any(),
        //楼宇列表
        val buildNameList: Any = Any(),
        //楼层列表
        val floorNameList: Any = Any()
): MultiItemEntity {

    /**
     * The view type is the raw companyIsPark value, so with the default 0 every row gets the
     * type-0 layout.
     */
    override fun getItemType() = companyIsPark
}
