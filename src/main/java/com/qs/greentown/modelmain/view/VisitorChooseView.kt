/*
 * Visitor selection contract that receives the whole visitor list as a java.util.ArrayList of
 * VisitorData.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitorData

import java.util.ArrayList

/**
 * 类描述：访客选择界面
 */
interface VisitorChooseView : BaseView {
    fun getListSuccess(data: ArrayList<VisitorData>)
}
