/*
 * Company selection contract for a tenant's inviter, receiving the candidate companies as an
 * ArrayList of VisitorCompany.
 */
package com.qs.greentown.modelmain.view

import com.syrira.greentown.mvpbase.base.BaseView
import com.syrira.greentown.mvpbase.model.bean.VisitorCompany

import java.util.ArrayList

/**
 * 类描述：租户邀请人公司选择界面
 */
interface VisitorCompanyChooseView : BaseView {
     fun getListSuccess(data: ArrayList<VisitorCompany>)
}
