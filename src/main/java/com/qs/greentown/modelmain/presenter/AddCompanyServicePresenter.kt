/*
 * Backs the screen where a property staff member files a service order: it loads the user's
 * details and the chosen service type, uploads images and submits the order, passing each result
 * to the AddCompanyServiceView. Every endpoint is built by appending a fixed path to the
 * companyUrl read from shared preferences, so that value must end with a separator. Each call also
 * sends the current time in milliseconds. Only the upload and submit calls show the loading
 * indicator.
 */
package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.AddCompanyServiceView
import com.syrira.greentown.mvpbase.base.BasePresenter
import com.syrira.greentown.mvpbase.extension.getSharedPref
import com.syrira.greentown.mvpbase.extension.sanitizeJson
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeDetail
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData
import com.syrira.greentown.mvpbase.model.http.CommonSubscriber

import okhttp3.RequestBody

/**
 *
 *添加物业员工服务
 */
class AddCompanyServicePresenter(private val mContext: Context):BasePresenter<AddCompanyServiceView>(){


    /**
     *  获取用户信息
     */
    fun getUserDetail(){
        addSubscribe(
            mApi.getCompanyUserDetail(mContext.getSharedPref().companyUrl + "mhapi/propertyApi/userDetail", System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CompanyServiceUserDetail>(mView) {
                    override fun onNext(data: CompanyServiceUserDetail) {
                        mView!!.getUserDetailSuccess(data)
                    }
                })
        )
    }

    /**
     * 获取服务类型
     */
    fun getCompanyTypeDetail(orderTypeId: Int){
        // Like getUserDetail, this runs without a loading indicator, so the view shows no busy
        // state while the type detail loads.
        addSubscribe(
            mApi.getCompanyTypeDetail(mContext.getSharedPref().companyUrl + "mhapi/propertyApi/getOrderTypeDetail", orderTypeId,
                System.currentTimeMillis())
                .sanitizeJson()
                .subscribeWith(object : CommonSubscriber<CompanyServiceTypeDetail>(mView) {
                    override fun onNext(data: CompanyServiceTypeDetail) {
                        mView!!.getTypeDetailSuccess(data)
                    }
                })
        )
    }


    /**
     * 上传图片
     */
    fun uploadImg(params: MutableMap<String,RequestBody>){

        // The indicator is shown before the request is built. doOnTerminate hides it before the
        // subscriber handles completion or an error.
        showLoading(mContext)
        addSubscribe(
            mApi.uploadImg(mContext.getSharedPref().companyUrl + "mhapi/file/uploadFile",params,System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate{
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<ImgUrlData>(mView) {
                    override fun onNext(data: ImgUrlData) {
                        // The uploaded image data is handed to the view unchanged; the RequestBody
                        // parts in params must already be built by the caller.
                        mView!!.updateImgSuccess(data)
                    }
                })
        )
    }


    /**
     * 添加物业员工服务
     */
    fun addCompanyService(
        odTypeId: Int,//服务类型
        odUserPhone: String,//用户手机号
        odUserName: String,//用户名称
        odUserId: Int,//用户ID
        odCompanyId: Int,//物业公司ID
        odCompanyName: String,//物业公司名称
        odDescription: String,//描述
        odJson: String//其他类型

    ){
        showLoading(mContext)
        // This follows the same loading pattern as uploadImg: doOnTerminate closes the indicator
        // before onComplete below reports success.
        addSubscribe(
            mApi.addCompanyService(mContext.getSharedPref().companyUrl + "mhapi/propertyApi/addOrderDepartment",
                odTypeId,odUserPhone,odUserName,odUserId,odCompanyId,odCompanyName,odDescription,odJson,
                System.currentTimeMillis())
                .sanitizeJson()
                .doOnTerminate{
                    dismissLoading()
                }
                .subscribeWith(object : CommonSubscriber<Any>(mView) {
                    override fun onNext(data: Any) {
                    }
                    // Completion reports success, so a response that emits no item still counts as
                    // added.
                    override fun onComplete() {
                        // The base completion handling runs first, and only then is the view told
                        // that the order was added.
                        super.onComplete()
                        mView!!.addCompanyServiceSuccess()
                    }
                })
        )

    }
}
