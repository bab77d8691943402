/*
 * Declares the app's whole HTTP contract as one Retrofit service interface. It covers login and
 * profile edits, circles and comments, the points mall, inspections, visitors, venues, metering,
 * bills and work orders. Each method maps one request to either a fixed relative path in its
 * annotation or a full address the caller passes through @Url. Arguments go out as query
 * parameters, a JSON RequestBody, or multipart parts, and multipart maps carry
 * @JvmSuppressWildcards so Kotlin does not emit a wildcard value type that Retrofit refuses. Every
 * method returns an RxJava Flowable of HttpResponse wrapping a bean from model.bean, and no state
 * is shared between calls.
 */
package com.syrira.greentown.mvpbase.model

import com.syrira.greentown.mvpbase.base.AddFeedbackLabelData
import com.syrira.greentown.mvpbase.model.bean.AboutParkData
import com.syrira.greentown.mvpbase.model.bean.ActivityCollect
import com.syrira.greentown.mvpbase.model.bean.ActivityData
import com.syrira.greentown.mvpbase.model.bean.AddLcVisitorReviewData
import com.syrira.greentown.mvpbase.model.bean.AppEntrance
import com.syrira.greentown.mvpbase.model.bean.AppUpdate
import com.syrira.greentown.mvpbase.model.bean.AssessAreaData
import com.syrira.greentown.mvpbase.model.bean.AssessCompanyData
import com.syrira.greentown.mvpbase.model.bean.AssessDailyRecordData
import com.syrira.greentown.mvpbase.model.bean.AssessItemData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageData
import com.syrira.greentown.mvpbase.model.bean.AssessMessageIsReadData
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData
import com.syrira.greentown.mvpbase.model.bean.AssessRecordCountData
import com.syrira.greentown.mvpbase.model.bean.AssessRecordDetailData
import com.syrira.greentown.mvpbase.model.bean.BusinessData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationHistoryData
import com.syrira.greentown.mvpbase.model.bean.CancelAfterVerificationResultData
import com.syrira.greentown.mvpbase.model.bean.ChangeCompanyData
import com.syrira.greentown.mvpbase.model.bean.ChannelData
import com.syrira.greentown.mvpbase.model.bean.CircleDetailData
import com.syrira.greentown.mvpbase.model.bean.CircleListData
import com.syrira.greentown.mvpbase.model.bean.CircleTypeData
import com.syrira.greentown.mvpbase.model.bean.CodeData
import com.syrira.greentown.mvpbase.model.bean.CollectCount
import com.syrira.greentown.mvpbase.model.bean.CommentBean
import com.syrira.greentown.mvpbase.model.bean.CommentData
import com.syrira.greentown.mvpbase.model.bean.CompanyData
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceCenterData
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceDetailData
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeData
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeDetail
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.CompanyShowBean
import com.syrira.greentown.mvpbase.model.bean.CompanyShowData
import com.syrira.greentown.mvpbase.model.bean.CompanyUserPhoneData
import com.syrira.greentown.mvpbase.model.bean.ContactPhoneData
import com.syrira.greentown.mvpbase.model.bean.DepartmentNameData
import com.syrira.greentown.mvpbase.model.bean.DepartmentPersonData
import com.syrira.greentown.mvpbase.model.bean.EmergencyData
import com.syrira.greentown.mvpbase.model.bean.EnterGuideData
import com.syrira.greentown.mvpbase.model.bean.EveryMothBillData
import com.syrira.greentown.mvpbase.model.bean.FieldAckData
import com.syrira.greentown.mvpbase.model.bean.FieldData
import com.syrira.greentown.mvpbase.model.bean.FieldDetailData
import com.syrira.greentown.mvpbase.model.bean.FieldExamineData
import com.syrira.greentown.mvpbase.model.bean.FieldFaceData
import com.syrira.greentown.mvpbase.model.bean.FieldOrderRecordData
import com.syrira.greentown.mvpbase.model.bean.FieldReserveAckData
import com.syrira.greentown.mvpbase.model.bean.FieldWxPayData
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData
import com.syrira.greentown.mvpbase.model.bean.IndexData
import com.syrira.greentown.mvpbase.model.bean.IndexGoodFirmsData
import com.syrira.greentown.mvpbase.model.bean.IndexNews
import com.syrira.greentown.mvpbase.model.bean.InfoCollection
import com.syrira.greentown.mvpbase.model.bean.InfoNewsData
import com.syrira.greentown.mvpbase.model.bean.InstrumentData
import com.syrira.greentown.mvpbase.model.bean.InstrumentDetail
import com.syrira.greentown.mvpbase.model.bean.IntegralAdvBean
import com.syrira.greentown.mvpbase.model.bean.IntegralDetailData
import com.syrira.greentown.mvpbase.model.bean.IntegralGetInstructionData
import com.syrira.greentown.mvpbase.model.bean.IntegralShowBean
import com.syrira.greentown.mvpbase.model.bean.IntegralSignInBean
import com.syrira.greentown.mvpbase.model.bean.JudgeUserRoleData
import com.syrira.greentown.mvpbase.model.bean.LoginData
import com.syrira.greentown.mvpbase.model.bean.LookFaceData
import com.syrira.greentown.mvpbase.model.bean.MakeOrderData
import com.syrira.greentown.mvpbase.model.bean.MallHeadData
import com.syrira.greentown.mvpbase.model.bean.MallListData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCheckDetailData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorCompanyData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystemData
import com.syrira.greentown.mvpbase.model.bean.ManageVisitorSystemDetailData
import com.syrira.greentown.mvpbase.model.bean.MerchantData
import com.syrira.greentown.mvpbase.model.bean.MessageDetailData
import com.syrira.greentown.mvpbase.model.bean.MothBillDetailData
import com.syrira.greentown.mvpbase.model.bean.MyCarData
import com.syrira.greentown.mvpbase.model.bean.MyCarDetailData
import com.syrira.greentown.mvpbase.model.bean.MyCollect
import com.syrira.greentown.mvpbase.model.bean.MyDetailData
import com.syrira.greentown.mvpbase.model.bean.MyFaceDetail
import com.syrira.greentown.mvpbase.model.bean.MyFieldData
import com.syrira.greentown.mvpbase.model.bean.MyMsgData
import com.syrira.greentown.mvpbase.model.bean.MySign
import com.syrira.greentown.mvpbase.model.bean.MyVisitorData
import com.syrira.greentown.mvpbase.model.bean.NoticeData
import com.syrira.greentown.mvpbase.model.bean.OfflineCodeData
import com.syrira.greentown.mvpbase.model.bean.OrderAddBillData
import com.syrira.greentown.mvpbase.model.bean.OrderHandle0Data
import com.syrira.greentown.mvpbase.model.bean.OrderHandle1Data
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail0Data
import com.syrira.greentown.mvpbase.model.bean.OrderHandleDetail1Data
import com.syrira.greentown.mvpbase.model.bean.OrderHandlePermissionData
import com.syrira.greentown.mvpbase.model.bean.OrderServiceData
import com.syrira.greentown.mvpbase.model.bean.OrderServiceDetailData
import com.syrira.greentown.mvpbase.model.bean.OrderServiceTypeData
import com.syrira.greentown.mvpbase.model.bean.OrderServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.OrderTypeName
import com.syrira.greentown.mvpbase.model.bean.OssConfig
import com.syrira.greentown.mvpbase.model.bean.ParkInfoClassify
import com.syrira.greentown.mvpbase.model.bean.ParkTicketData
import com.syrira.greentown.mvpbase.model.bean.ProFeedbackData
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillData
import com.syrira.greentown.mvpbase.model.bean.PropertyServiceBillDetailData
import com.syrira.greentown.mvpbase.model.bean.QueryFaceProgressData
import com.syrira.greentown.mvpbase.model.bean.RechargeCenterData
import com.syrira.greentown.mvpbase.model.bean.RechargeDetailData
import com.syrira.greentown.mvpbase.model.bean.RechargeRecordData
import com.syrira.greentown.mvpbase.model.bean.SearchData
import com.syrira.greentown.mvpbase.model.bean.SearchMallData
import com.syrira.greentown.mvpbase.model.bean.SearchResult
import com.syrira.greentown.mvpbase.model.bean.SecurityData
import com.syrira.greentown.mvpbase.model.bean.ServiceData
import com.syrira.greentown.mvpbase.model.bean.ServiceDestData
import com.syrira.greentown.mvpbase.model.bean.ServiceDestDetailData
import com.syrira.greentown.mvpbase.model.bean.ServicePhoneData
import com.syrira.greentown.mvpbase.model.bean.ShuidianRuleData
import com.syrira.greentown.mvpbase.model.bean.TicketPackageData
import com.syrira.greentown.mvpbase.model.bean.UploadFaceGetRandomKeyData
import com.syrira.greentown.mvpbase.model.bean.UseInfoBean
import com.syrira.greentown.mvpbase.model.bean.UserAuditBean
import com.syrira.greentown.mvpbase.model.bean.UserAuditData
import com.syrira.greentown.mvpbase.model.bean.UserDetail
import com.syrira.greentown.mvpbase.model.bean.VisitTimeTypeData
import com.syrira.greentown.mvpbase.model.bean.VisitorCompany
import com.syrira.greentown.mvpbase.model.bean.VisitorCompanyPositionData
import com.syrira.greentown.mvpbase.model.bean.VisitorData
import com.syrira.greentown.mvpbase.model.bean.VisitorEditData
import com.syrira.greentown.mvpbase.model.bean.VisitorFaceData
import com.syrira.greentown.mvpbase.model.bean.VisitorParkDetailData
import com.syrira.greentown.mvpbase.model.bean.VisitorRecordDetailData
import com.syrira.greentown.mvpbase.model.bean.WarnDtaileBean
import com.syrira.greentown.mvpbase.model.bean.ZanBean
import com.syrira.greentown.mvpbase.model.http.HttpResponse

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

interface Api {


    /**
     * 登陆
     */
    @POST("api/user/login")
    fun login(
        @Query("phone") phone: String,
        @Query("phoneCode") phoneCode: String,
        @Query("deviceId") deviceId: String
    ): Flowable<HttpResponse<LoginData>>

    /**
     * 发送OpenId
     */
    @POST
    fun SendOpenIdRequest(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ): Flowable<HttpResponse<Any>>

    /**
     * 选择公司
     */
    @POST("api/user/chooseCompany")
    fun chooseCompany(
        @Body json: RequestBody
    ): Flowable<HttpResponse<Any>>

    /**
     * 用户公司列表
     */
    @GET("api/user/userCompanyList")
    fun userCompanyList(
    ): Flowable<HttpResponse<ArrayList<ChangeCompanyData>>>

    /**
     * 版本更新
     */
    @GET("api/user/getVersion")
    fun appUpdate(
        @Query("appFlag") phoneCode: String,
        @Query("version") version: String
    ): Flowable<HttpResponse<AppUpdate>>

    /**
     * 发送验证码
     */
    @POST
    fun sendCode(
        @Url channelMediaFrontUrl: String,
        @Query("phone") phone: String,
        @Query("channelId") channelId: Long
    ): Flowable<HttpResponse<Any>>

    /**
     * 获取OSS配置
     */
    @GET
    fun getOssConfig(
        @Url channelMediaFrontUrl: String,
        @Query("url") url: String
    ): Flowable<HttpResponse<OssConfig>>


    /**
     * 完善用户信息
     */
    @GET("api/user/completeInfo")
    fun perfectUseMsg(
        @Query("name") name: String,
        @Query("companyId") companyId: Int,
        @Query("userGender") userGender: String,
        @Query("userBirthday") userBirthday: String?,
        @Query("userIdCard") userIdCard: String
    ): Flowable<HttpResponse<Any>>


    /**
     * 获取用户信息
     */
    @GET("api/myData/getUserDetail")
    fun getUseInfo(
    ): Flowable<HttpResponse<UseInfoBean>>

    /**
     * 我的资料
     */
    @GET("api/myData/myDataDetail")
    fun myMsgDetail(
    ): Flowable<HttpResponse<UserDetail>>

    /**
     * 我的详情
     */
    @GET("api/myDetail/getMyDetail")
    fun getMyDetail(
    ): Flowable<HttpResponse<MyDetailData>>


    /**
     * 换头像
     */
    @POST("api/myData/updateMyHeadThumb")
    fun changeHead(
        @Query("userId") userId: Int,
        @Query("userHeadThumbFile") userHeadThumbFile: String
    ): Flowable<HttpResponse<Any>>

    /**
     * 首页应用入口
     */
    @GET("api/homePage/appEntranceSuspensionList")
    fun appEntranceSuspensionList(
    ): Flowable<HttpResponse<ArrayList<AppEntrance>>>

    /**
     * 用户审核列表
     */
    @GET
    fun mhUserListServer(
        @Url companyUrl: String,
        @Query("name") name: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int?
    ): Flowable<HttpResponse<UserAuditData>>

    /**
     * 退出登录
     */
    @POST
    fun accountLogout(
        @Url mortarUrl: String
    ): Flowable<HttpResponse<Any>>

    /**
     * 修改性别
     */
    @POST("api/myData/updateMyData")
    fun changeUserSex(
        @Query("userId") userId: Int,
        @Query("userGender") userGender: String
    ): Flowable<HttpResponse<Any>>


    /**
     * 修改生日
     */
    @POST("api/myData/updateMyData")
    fun changeUserBirthday(
        @Query("userId") userId: Int,
        @Query("userBirthday") userBirthday: String
    ): Flowable<HttpResponse<Any>>

    /**
     * 修改身份证号
     */
    @POST("api/myData/updateMyData")
    fun changeUserIdCard(
        @Query("userId") userId: Int,
        @Query("userIdCard") userIdCard: String
    ): Flowable<HttpResponse<Any>>


    /**
     * 修改姓名
     */
    @POST("api/myData/updateMyData")
    fun changeUserMsg(
        @Query("userId") userId: Int,
        @Query("userName") userName: String,
        @Query("userCompanyId") userCompanyId: Int
    ): Flowable<HttpResponse<Any>>


    /**
     * 我的福利卷
     */
    @GET("api/myCoupon/couponList")
    fun getCouponList(
        @Query("type") type: Int,
        @Query("status") status: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<TicketPackageData>>

    /**
     * 评价券
     */
    @POST("api/myCoupon/goEvaluation")
    fun estimateTicket(
        @Query("id") id: Long,
        @Query("ratingStars") ratingStars: Int,
        @Query("description") description: String,
        @Query("imgUrls") imgUrls: String
    ): Flowable<HttpResponse<Any>>

    /**
     * 搜索
     */
    @GET("api/homePage/homePageSearch")
    fun getSearchList(
        @Query("str") str: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<SearchData>>

    /**
     * 搜索结果详情
     */
    @GET("api/homePage/checkSearchDetail")
    fun checkSearch(
        @Query("type") type: Int,
        @Query("contentId") contentId: Long,
        @Query("srId") srId: Long
    ): Flowable<HttpResponse<SearchResult>>


    /**
     * 意见反馈
     */
    @GET
    fun getFeedbackTypes(
        @Url companyUrl: String
    ): Flowable<HttpResponse<AddFeedbackLabelData>>


    /**
     * 意见反馈
     */
    @GET
    fun getFeekbackList(
        @Url companyUrl: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("time") time: Long
    ): Flowable<HttpResponse<ProFeedbackData>>

    /**
     * 意见反馈
     */
    @Multipart
    @POST
    fun addFeedBack(
        @Url companyUrl: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>
    ): Flowable<HttpResponse<Any>>


    /**
     * 圈子分类
     */
    @GET("api/interactionInfo/classifyList")
    fun getCircleType(
    ): Flowable<HttpResponse<CircleTypeData>>

    /**
     * 获取列表
     */
    @GET("api/interactionInfo/interactionInfoList")
    fun getCircleList(
        @Query("classifyId") classifyId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<CircleListData>>


    /**
     * 保存上传
     */
    @POST("api/interactionInfo/addInteractionInformation")
    fun addCircle(
        @Query("interactionInfoContent") interactionInfoContent: String,
        @Query("interactionInfoClassify") interactionInfoClassify: String,
        @Query("interactionInfoHide") interactionInfoHide: String,
        @Query("interactionInfoPicFile") interactionInfoPicFile: String,
        @Query("interactionInfoVideo") interactionInfoVideo: String,
        @Query("interactionInfoLinkUrl") interactionInfoLinkUrl: String,
        @Query("interactionInfoLinkTitle") interactionInfoLinkTitle: String,
        @Query("interactionInfoLinkPicFile") interactionInfoLinkPicFile: String
    ): Flowable<HttpResponse<Any>>


    /**
     * 匿名配置
     */
    @GET("api/interactionInfo/anonymousConfigDetail")
    fun anonymousConfigDetail(
    ): Flowable<HttpResponse<Int>>


    /**
     * 点赞
     */
    @GET("api/interactionInfo/updateZan")
    fun circleDianz(
        @Query("interactionInfoId") interactionInfoId: Long
    ): Flowable<HttpResponse<ZanBean>>


    /**
     * 举报
     */
    @POST("api/interactionInfo/circleToReport")
    fun circleToReport(
        @Body json: RequestBody
    ): Flowable<HttpResponse<Any>>

    /**
     * 评论
     */
    @POST("api/interactionInfo/interactionMsgPublish")
    fun commentCircle(
        @Query("interInteractionInfoId") interactionInfoId: Long,
        @Query("interContent") interContent: String,
        @Query("interLastMsgId") interLastMsgId: Long,
        @Query("interTargetUserId") interTargetUserId: Long
    ): Flowable<HttpResponse<CommentBean>>


    /**
     * 确认核销
     */
    @POST("api/writeOff/check")
    fun confirmCheck(
        @Query("verificationCode") verificationCode: String
    ): Flowable<HttpResponse<Any>>

    /**
     * 获取券详情
     */
    @GET("api/myCoupon/userCoupon")
    fun getTicketDetail(
        @Query("id") type: Long
    ): Flowable<HttpResponse<CancelAfterVerificationResultData>>


    /**
     * 获取社区详情
     */
    @GET("api/interactionInfo/interactionInfoDetail")
    fun getCircleDetail(
        @Query("interactionInfoId") interactionInfoId: Long
    ): Flowable<HttpResponse<CircleDetailData>>

    /**
     * 评论列表
     */
    @GET("api/interactionInfo/messageList")
    fun getCommentList(
        @Query("interactionInfoId") interactionInfoId: Long,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<CommentData>>


    /**
     * 热搜商家
     */
    @GET("api/homePage/getEnterpriseListTop3")
    fun getGoodFirms(
    ): Flowable<HttpResponse<IndexGoodFirmsData>>

    /**
     * 未读消息
     */
    @GET("api/homePage/unreadMessage")
    fun getIndexNews(
    ): Flowable<HttpResponse<IndexNews>>



    /**
     * 首页
     */
    @GET("api/homePage/homePage")
    fun getIndexData(
    ): Flowable<HttpResponse<IndexData>>

    /**
     * 物业服务列表
     */
    @GET("api/homePage/pmServiceList")
    fun getService(
    ): Flowable<HttpResponse<ServiceData>>

    /**
     * 园区介绍
     */
    @GET("api/parkIntrod/getParkIntrodPic")
    fun aboutPark(
    ): Flowable<HttpResponse<AboutParkData>>

    /**
     * 园区公告
     */
    @GET("api/parkNotice/getparkNoticeList")
    fun getNoticeList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<NoticeData>>

    /**
     * 联系方式列表
     */
    @GET("api/contactInformation/contactList")
    fun getContactList(
        @Query("pageIndex") pageIndex: Int,
        @Query("time") time: Long
    ): Flowable<HttpResponse<ContactPhoneData>>


    /**
     * 添加搜索历史
     */
    @POST("api/homePage/addSearchRecord")
    fun addSearchHistory(
        @Query("searchRecordName")searchRecordName:String,
        @Query("searchRecordType")searchRecordType:Int,
        @Query("searchRecordContentId")searchRecordContentId:Long,
        @Query("searchRecordId")searchRecordId:Long
    ): Flowable<HttpResponse<Any>>





    /**
     * 消息列表
     */
    @GET("api/myMessage/messageList")
    fun getMyMsgList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<MyMsgData>>


    /**
     * 消息详情
     */
    @GET("api/myMessage/messageDetail")
    fun getMyMsgDetail(
        @Query("messageId") messageId: Long
    ): Flowable<HttpResponse<MessageDetailData>>

    /**
     * 清楚消息
     */
    @GET("api/myMessage/clearMessageList")
    fun cleanMyMsgList(
    ): Flowable<HttpResponse<Any>>


    /**
     * 删除消息
     */
    @GET("api/myMessage/deleteMessage")
    fun deleteMyMsg(
        @Query("messageId") messageId: Long
    ): Flowable<HttpResponse<Any>>

    /**
     * 签到
     */
    @POST("api/myPoints/daySign")
    fun daySign(
    ): Flowable<HttpResponse<IntegralSignInBean>>

    /**
     * 获取积分详情
     */
    @GET("api/myPoints/pointsDetail")
    fun pointsDetail(
        @Query("mode") mode: Int?
    ): Flowable<HttpResponse<IntegralDetailData>>

    /**
     * 推荐榜
     */
    @GET("api/myPoints/recommendCommodity")
    fun recommendCommodity(
    ): Flowable<HttpResponse<MallListData>>


    /**
     * 获取 积分活动说明
     */
    @GET("api/myPoints/pointsGainInstruction")
    fun pointsGainInstruction(
    ): Flowable<HttpResponse<IntegralGetInstructionData>>

    /**
     * 获取积分展示
     */
    @GET("api/myPoints/pointsShow")
    fun pointsShow(
    ): Flowable<HttpResponse<IntegralShowBean>>

    /**
     * 商品列表
     */
    @GET("api/pointsMall/getCommodityList")
    fun getCommodityList(
        @Query("type") type: Int?,
        @Query("merchantId") merchantId: Long?,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<MallListData>>

    /**
     * 积分兑换
     */
    @POST("api/pointsMall/exchange")
    fun exchange(
        @Query("specificationId") specificationId: Int
    ): Flowable<HttpResponse<Any>>

    /**
     * 积分广告
     */
    @GET("api/homePage/getPmAdvertisementTop5")
    fun getIntegralAdv(
    ): Flowable<HttpResponse<Array<IntegralAdvBean>>>


    /**
     * 头部广告
     */
    @GET("api/pointsMall/getHeadBanner")
    fun getHeadBanner(
    ): Flowable<HttpResponse<MallHeadData>>


    /**
     * 搜索历史删除
     */
    @GET("api/homePage/delSearchRecord")
    fun deleteSearchHistory(
        @Query("srId") srId: Long
    ): Flowable<HttpResponse<Any>>


    /**
     * 商品搜索
     */
    @GET("api/pointsMall/commoditySearch")
    fun commoditySearch(
        @Query("str") str: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<SearchMallData>>


    /**
     * 商家详情
     */
    @GET("api/pointsMall/getMerchantDetail")
    fun getMerchantDetail(
        @Query("merchantId") merchantId: Long
    ): Flowable<HttpResponse<MerchantData>>

    /**
     * 注销校验
     */
    @GET("api/myData/cancelCheck")
    fun cancelCheck(
    ): Flowable<HttpResponse<Any>>

    /**
     * 重点企业列表
     */
    @GET("api/enterprise/getEnterpriseList")
    fun getCompanyShowList(
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Flowable<HttpResponse<CompanyShowData>>

    /**
     * 获取重点企业详情
     */
    @GET("api/enterprise/getEnterpriseDetail")
    fun getCompanyDetail(
        @Query("id") id: Long
    ): Flowable<HttpResponse<CompanyShowBean>>

    /**
     * 获取资讯列表
     */
    @GET("api/infoPublish/infoPublishListByPage")
    fun getParkInfoList(@Query("infoClassifyId") infoClassifyId: String,
                        @Query("pageIndex") pageIndex: Int, @Query("pageSize") pageSize: Int)
            : Flowable<HttpResponse<InfoNewsData>>



    /**
     * 获取热门资讯推荐
     */
    @GET("api/infoPublish/infoPublishRecomList")
    fun getCommendParkInfoList()
            : Flowable<HttpResponse<InfoNewsData>>


    /**
     * 获取资讯分类
     */
    @GET("api/infoClassify/infoClassifyList")
    fun getParkInfoClassify()
            : Flowable<HttpResponse<ParkInfoClassify>>

    /**
     * 获取详情，获得收藏状态
     */
    @GET("api/infoPublish/infoPublishDetail")
    fun infoPublishDetail(@Query("infoPublishId")infoPublishId:String)
            : Flowable<HttpResponse<InfoCollection>>

    /**
     * 详情页收藏或取消收藏
     */
    @GET("api/infoPublish/infoPublishCollect")
    fun infoPublishCollect(@Query("infoPublishId")infoPublishId:String)
            : Flowable<HttpResponse<Any>>

    /**
     * 获取政策详情，获得收藏状态
     */
    @GET("api/BusiPolicy/getBusiPolicyDetail")
    fun getBusinessDetail(
        @Query("id")id:Long
    ):Flowable<HttpResponse<InfoCollection>>

    /**
     * 政策列表
     */
    @GET("api/BusiPolicy/getBusinessPolicyList")
    fun getBusinessList(
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<BusinessData>>

    /**
     * 获取公司列表
     */
    @GET("/api/user/getCompany")
    fun getCompanyList(
        @Query("str") str: String
    ): Flowable<HttpResponse<CompanyData>>



    /**
     * Takes the complete endpoint from mortarUrl, so the caller decides which server and path
     * answer, and appends pageIndex, checkState and time as query parameters. checkState travels
     * as a String exactly as passed. By contrast, appointmentList sends an Int state with
     * pageIndex and parses into FieldExamineData, so the two are separate requests whose results
     * are not interchangeable. No pageSize is sent here, so page length is left to the server. The
     * reply is parsed into HttpResponse<MyFieldData>. The neighbouring endPoint call,
     * endAppointment, likewise relies on the caller's URL and sends appId and type as queries.
     */
    @GET
    fun getAppointmentList(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex: Int,
        @Query("checkState")checkState: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<MyFieldData>>

    /**
     * 取消预约
     */
    @POST
    fun endAppointment(
        @Url mortarUrl: String,
        @Query("appId")appId: Long,
        @Query("type")type: Int
    ):Flowable<HttpResponse<Any>>

    /**
     * 查询核销码
     */
    @GET("api/writeOff/searchVerificationCode")
    fun searchVerificationCode(
        @Query("verificationCode")verificationCode:String
    ):Flowable<HttpResponse<CancelAfterVerificationResultData>>


    /**
     * 核销首页
     */
    @GET("api/writeOff/homePage")
    fun cancelAfterVerificationHomePage(
    ):Flowable<HttpResponse<CancelAfterVerificationData>>


    /**
     * 核销记录
     */
    @GET("api/writeOff/getWriteOffRecordList")
    fun getCancelAfterVerificationHistoryList(
    ):Flowable<HttpResponse<Array<CancelAfterVerificationHistoryData>>>

    /**
     * 获取活动列表
     */
    @GET("api/parkActivity/parkActivityList")
    fun getActivityList(
        @Query("state")state:Int,
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<ActivityData>>


    /**
     * 活动收藏
     */
    @GET("api/parkActivity/activityCollection")
    fun activityCollection(
        @Query("activityId")activityId:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 我的收藏数量
     */
    @GET("api/collection/findCollectionsCount")
    fun myCollectCounts(
    ):Flowable<HttpResponse<CollectCount>>


    /**
     * 我的活动收藏
     */
    @GET("api/collection/findActivityCollections")
    fun myCollectActivity(
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<MyCollect>>


    /**
     * 我的政策收藏
     */
    @GET("api/collection/findPolicyCollections")
    fun myCollectPolicy(
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<MyCollect>>

    /**
     * 我的活动报名
     */
    @GET("api/parkActivityInfo/findEnterActivities")
    fun myEnterActivity(
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<MySign>>


    /**
     * 我的消息收藏
     */
    @GET("api/collection/findInfoCollections")
    fun myCollectInfo(
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<MyCollect>>

    /**
     * 政策收藏或取消收藏
     */
    @GET("api/BusiPolicy/policyCollection")
    fun policyCollection(
        @Query("policyId")policyId:Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 活动详情
     */
    @GET("api/parkActivity/parkActivityDetail")
    fun parkActivityDetail(
        @Query("parkActivityId") infoPublishId: Long
    ):Flowable<HttpResponse<ActivityCollect>>


    /**
     * 确认报名
     */
    @GET("api/parkActivity/parkActivityApply")
    fun parkActivityApply(
        @Query("parkActivityId") parkActivityId: Long
    ):Flowable<HttpResponse<Any>>



    /**
     * 未读消息
     */
    @GET
    fun notRead(
        @Url archivesUrl: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<AssessMessageIsReadData>>

    /**
     * 记录数量
     */
    @GET
    fun recordCount(
        @Url archivesUrl: String,
        @Query("channelId")channelId: Long,@Query("phone")phone: String
    ):Flowable<HttpResponse<AssessRecordCountData>>

    /**
     * 获取巡检项目
     */
    @GET
    fun getAssessProjectList(
        @Url archivesUrl: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<AssessProjectData>>>

    /**
     * 巡检记录详情
     */
    @GET
    fun getrRcordDetail(
        @Url archivesUrl: String,
        @Query("recordId")recordId: Long,@Query("time")time: Long
    ):Flowable<HttpResponse<AssessRecordDetailData>>

    /**
     * 巡检日志列表
     */
    @GET
    fun getAssessDailyRecordList(
        @Url archivesUrl: String,
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int,
        @Query("firstAreaId")firstAreaId: String,
        @Query("secondAreaId")secondAreaId: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<AssessDailyRecordData>>


    /**
     * 巡检企业列表
     */
    @GET
    fun getAssessCompanyList(
        @Url archivesUrl: String,
        @Query("firstAreaId")firstAreaId: String,
        @Query("secondAreaId")secondAreaId: String,
        @Query("companyName")companyName: String,
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<AssessCompanyData>>

    /**
     * 巡检项列表
     */
    @GET
    fun getAssessItemList(
        @Url archivesUrl: String,
        @Query("projectId")projectId: String,
        @Query("type")type: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<AssessItemData>>>

    /**
     * 信息列表
     */
    @GET
    fun assessMessageList(
        @Url archivesUrl: String,
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<AssessMessageData>>

    /**
     * 新增巡检管理资料
     */
    @POST
    fun assessDailyRecordAdd(
        @Url archivesUrl: String,
        @Query("assessDailyRecordCompanyId")assessDailyRecordCompanyId: Int,
        @Query("assessDailyRecordCompanyName")assessDailyRecordCompanyName: String,
        @Query("assessDailyRecordProjectId")assessDailyRecordProjectId: Int,
        @Query("assessDailyRecordType")assessDailyRecordType: Int,
        @Query("assessDailyRecordDetail")assessDailyRecordDetail: String,
        @Query("assessDailyRecordCreateTime")assessDailyRecordCreateTime: String,
        @Query("assessDailyRecordItemId")assessDailyRecordItemId: Int,
        @Query("assessDailyRecordImage")assessDailyRecordImage: String,
        @Query("assessDailyRecordDay")assessDailyRecordDay: Int,
        @Query("assessDailyRecordLabelJson")assessDailyRecordLabelJson: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 获取区域数据
     */
    @GET
    fun loadAreaData(
        @Url archivesUrl: String
    ):Flowable<HttpResponse<AssessAreaData>>

    /**
     * 删除巡检日志
     */
    @GET
    fun deleteRecord(
        @Url archivesUrl: String,
        @Query("recordId")recordId: Long,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 上传图片
     */
    @Multipart
    @POST
    fun  uploadImg(
        @Url companyUrl: String,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Query("time")time: Long
    ):Flowable<HttpResponse<ImgUrlData>>


    /**
     * 获取离线码
     */
    @GET
    fun getOfflineCode(
        @Url mortarUrl: String,
        @Query("isAdmin")isAdmin: String,
        @Query("isConfirm")isConfirm: String,
        @Query("userId")userId: String
    ):Flowable<HttpResponse<OfflineCodeData>>


    /**
     * 更新码
     */
    @GET
    fun updateCode(
        @Url mortarUrl: String,
        @Query("isAdmin")isAdmin: Int,
        @Query("isConfirm")isConfirm: Int,
        @Query("userId")userId: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 获取码
     */
    @GET
    fun getCode(
        @Url mortarUrl: String,
        @Query("isAdmin")isAdmin: Int,
        @Query("isConfirm")isConfirm: Int,
        @Query("userId")userId: Long
    ):Flowable<HttpResponse<CodeData>>


    /**
     * 停车券状态和列表
     */
    @GET("api/parkTicket/findParkTickets")
    fun myTicket(
        @Query("state")state: Int,
        @Query("pageIndex")pageIndex: Int,
        @Query("pageSize")pageSize: Int
    ):Flowable<HttpResponse<ParkTicketData>>

    /**
     * 我的车辆列表
     */
    @GET
    fun getMyCarList(
        @Url companyUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int
    ):Flowable<HttpResponse<MyCarData>>

    /**
     * 车辆详情
     */
    @GET
    fun getCarDetail(
        @Url companyUrl: String,
        @Query("vehicleId")vehicleId:Long
    ):Flowable<HttpResponse<MyCarDetailData>>

    /**
     * 删除设备通道
     */
    @GET("http://user-center.park-service.example/apps/deviceLog/deleteDeviceLog")
    fun deleteChannel(
        @Query("deviceId")deviceId:String,
        @Query("channelId")channelId:Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 设备通道列表
     */
    @GET("http://user-center.park-service.example/apps/deviceLog/findLcChannelList")
    fun getChannel(
        @Query("deviceId")deviceId:String,
        @Query("channelName")channelName:String
    ):Flowable<HttpResponse<ChannelData>>

    /**
     * 参观访问时间段
     */
    @GET
    fun getVisitTimeType(
        @Url mortarUrl: String
    ):Flowable<HttpResponse<VisitTimeTypeData>>

    /**
     * 访客权限公司
     */
    @GET
    fun getCompanyAuthority(
        @Url mortarUrl: String,
        @Query("virtualId")virtualId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<VisitorCompanyPositionData>>


    /**
     * 访客列表
     */
    @GET
    fun getVisitorList(
        @Url mortarUrl: String,
        @Query("userId")userId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<ManageVisitorSystemData>>


    /**
     * 访客人脸
     */
    @GET
    fun getVisitorFace(
        @Url mortarUrl: String,
        @Query("phone")phone:String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<VisitorFaceData>>

    /**
     * 访客企业列表
     */
    @GET
    fun getvisitorQyList(
        @Url mortarUrl: String,
        @Query("userId")userId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<ManageVisitorCompanyData>>

    /**
     * Sends the same three arguments as getVisitorList and getvisitorQyList: a caller-supplied
     * full URL, userId and time. Only the address chooses which endpoint answers. Unlike those
     * two, which parse into a single wrapper bean, this one expects the payload itself to be a
     * list and binds it straight to List<MyVisitorData>. userId is an Int here, while getCode
     * sends the same query name as a Long and getOfflineCode as a String, so callers convert their
     * id to match each signature. time is passed through unchanged, as in the other visitor calls.
     */
    @GET
    fun getMyVisitorList(
        @Url mortarUrl: String,
        @Query("userId")userId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<MyVisitorData>>>

    /**
     * 添加访客详情
     */
    @GET
    fun showAddVisitorDetail(
        @Url mortarUrl: String,
        @Query("userId")userId:Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<VisitorParkDetailData>>>

    /**
     * 添加访客
     */
    @POST
    fun addVisitor(
        @Url mortarUrl: String,
        @Query("startTime")startTime:String,
        @Query("endTime")endTime:String,
        @Query("visitorVisitType")visitorVisitType:Int,
        @Query("visitorRemark")visitorRemark:String,
        @Query("userId")userId:Int,
        @Query("isPark")isPark:Int
    ):Flowable<HttpResponse<Int>>


    /**
     * 车辆车牌
     */
    @POST
    fun addVisitorCar(
        @Url mortarUrl: String,
        @Query("visitorId")visitorId: Long,
        @Query("visitorCars")visitorCars: Array<String>
    ):Flowable<HttpResponse<Any>>

    /**
     * 注册人脸
     */
    @POST
    fun registerFace(
        @Url mortarUrl: String,
        @Query("visitorReviewName")visitorReviewName:String,
        @Query("photo")photo:String
    ):Flowable<HttpResponse<Int>>

    /**
     * 添加登记
     */
    @POST
    fun addVisitorReview(
        @Url mortarUrl: String,
        @Query("visitorReviewName")visitorReviewName:String,
        @Query("visitorReviewContract")visitorReviewContract:String,
        @Query("visitorReviewCompanyId")visitorReviewCompanyId:Int,
        @Query("visitorReviewIdcard")visitorReviewIdcard:String,
        @Query("visitorReviewRemark")visitorReviewRemark:String,
        @Query("visitorReviewStartTime")visitorReviewStartTime:String,
        @Query("visitorReviewEndTime")visitorReviewEndTime:String,
        @Query("visitorReviewUserId")visitorReviewUserId:Int,
        @Query("visitorReviewVisitType")visitorReviewVisitType:Any,
        @Query("visitorReviewFaceId")visitorReviewFaceId:Any,
        @Query("visitorReviewNum")visitorReviewNum:Int,
        @Query("visitorReviewIsPark")visitorReviewIsPark:Int,
        @Query("carNumber")carNumber:String,
        @Query("visitorReviewPersonId")visitorReviewPersonId:Int,
        @Query("visitorReviewPersonName")visitorReviewPersonName:String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 展示编辑访客
     */
    @GET
    fun showEditVisitor(
        @Url mortarUrl: String,
        @Query("visitorId")visitorId:Int,
        @Query("userId")userId:Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<VisitorEditData>>


    /**
     * 编辑访客
     */
    @POST
    fun editVisitor(
        @Url mortarUrl: String,
        @Query("visitorId")visitorId:Int,
        @Query("visitorName")visitorName:String,
        @Query("visitorContract")visitorContract:String,
        @Query("visitorBuilding")visitorBuilding:String,
        @Query("visitorElevator")visitorElevator:String,
        @Query("visitorRemark")visitorRemark:String,
        @Query("startTime")startTime:String,
        @Query("endTime")endTime:String,
        @Query("userId")userId:Int,
        @Query("visitorVisitType")visitorVisitType:Int,
        @Query("visitorFaceId")visitorFaceId:Any,
        @Query("time")time: Long,
        @Query("buildUnituuid")buildUnituuid:String,
        @Query("floorContractIds")floorContractIds:String
    ):Flowable<HttpResponse<Any>>

    /**
     * 展示访客详情
     */
    @GET
    fun showVisitorDetail(
        @Url mortarUrl: String,
        @Query("visitorId")visitorId:Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<ManageVisitorSystemDetailData>>

    /**
     * 判断用户角色
     */
    @GET
    fun judgeUserRole(
        @Url mortarUrl: String,
        @Query("userId")userId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<JudgeUserRoleData>>

    /**
     * 获取视频流地址
     */
    @GET
    fun getRtspUrl(
        @Url mortarUrl: String,
        @Query("cameraIndexCode")cameraIndexCode:String
    ):Flowable<HttpResponse<String>>

    /**
     * 场地人脸列表
     */
    @GET
    fun fieldFaceList(
        @Url mortarUrl: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<FieldFaceData>>>


    /**
     * 场地列表
     */
    @GET
    fun getFieldList(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("name")name:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<FieldData>>

    /**
     * 场地详细信息
     */
    @GET
    fun getFieldDetail(
        @Url mortarUrl: String,
        @Query("fieldId")fieldId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<FieldDetailData>>

    /**
     * 场地按日期的预约情况
     */
    @GET
    fun fieldDetailWithTime(
        @Url mortarUrl: String,
        @Query("fieldId")fieldId:Int,
        @Query("date")date:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<FieldAckData>>


    /**
     * 从预约详情确认
     */
    @POST
    fun fieldDetailConfirm(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<FieldReserveAckData>>

    /**
     * 取消工单
     */
    @POST
    fun cancelOrderServiceFromRealty(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>

    /**
     * 取消工单
     */
    @POST
    fun cancelOrderServiceFromWorkbench(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>

    /**
     * 确认预约
     */
    @POST
    fun confirmOrder(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Int>>

    /**
     * 添加记录
     */
    @POST
    fun addRecore(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>


    /**
     * 充值记录
     */
    @GET
    fun getRechargeRecord(
        @Url mortarUrl: String,
        @Query("type")recordType: Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<RechargeRecordData>>


    /**
     * 安防数据
     */
    @GET
    fun getSecuityData(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int
    ):Flowable<HttpResponse<SecurityData>>

    /**
     * 审核访客
     */
    @POST
    fun passVisitors(
        @Url mortarUrl: String,
        @Query("visitorReviewIds")visitorReviewId:Int,
        @Query("visitorReviewStatus")visitorReviewStatus:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 删除
     */
    @POST
    fun delVisitors(
        @Url mortarUrl: String,
        @Query("userId")userId:Int,
        @Query("visitorIds")ids:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 未审核访客详情
     */
    @GET
    fun showUnreviewedVisitorDetail(
        @Url mortarUrl: String,
        @Query("visitorReviewId")visitorReviewId:Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<ManageVisitorCheckDetailData>>

    /**
     * 未审核访客列表
     */
    @GET
    fun showUnreviewedVisitorList(
        @Url mortarUrl: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<List<ManageVisitorCheckData>>>

    /**
     * 更新访客审核
     */
    @POST
    fun updateVisitorReview(
        @Url mortarUrl: String,
        @Query("visitorReviewId")visitorReviewId: Int,
        @Query("visitorReviewCreateTime")visitorReviewCreateTime: String,
        @Query("visitorReviewName")visitorReviewName: String,
        @Query("visitorReviewContract")visitorReviewContract: String,
        @Query("visitorReviewCompanyId")visitorReviewCompanyId: Int,
        @Query("visitorReviewIdcard")visitorReviewIdcard: String,
        @Query("visitorReviewRemark")visitorReviewRemark: String,
        @Query("visitorReviewStartTime")visitorReviewStartTime: String,
        @Query("visitorReviewEndTime")visitorReviewEndTime: String,
        @Query("visitorReviewUserId")visitorReviewUserId: Int,
        @Query("visitorReviewVisitType")visitorReviewVisitType: Any,
        @Query("visitorReviewFaceId")visitorReviewFaceId: Any,
        @Query("visitorReviewNum")visitorReviewNum: Int,
        @Query("visitorReviewIsPark")visitorReviewIsPark: Int,
        @Query("carNumber")carNumber: String,
        @Query("visitorReviewPersonId")visitorReviewPersonId: Int,
        @Query("visitorReviewPersonName")visitorReviewPersonName: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 获取查看访客记录详情
     */
    @GET
    fun getVisitorRecordDetail(
        @Url mortarUrl: String,
        @Query("reviewId")reviewId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<VisitorRecordDetailData>>


    /**
     * 删除访客记录
     */
    @POST
    fun deleteVisitorRecord(
        @Url mortarUrl: String,
        @Query("ids")ids:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 访客照片下发状态
     */
    @GET
    fun getVisitorPhotoIssuedState(
        @Url mortarUrl: String,
        @Query("visitorFaceId")visitorFaceId:Int
    ):Flowable<HttpResponse<LookFaceData>>

    /**
     * 场地照片下发状态
     */
    @GET
    fun getFieldPhotoIssuedState(
        @Url mortarUrl: String,
        @Query("appId")appId:Int
    ):Flowable<HttpResponse<LookFaceData>>


    /**
     * 修改访客照片
     */
    @POST
    fun editVisitorPhoto(
        @Url mortarUrl: String,
        @Query("visitorFaceId")visitorFaceId:Int,
        @Query("photoUrl")photoUrl:String
    ):Flowable<HttpResponse<Any>>


    /**
     * 查询人脸录入进度
     */
    @GET
    fun queryFaceProgress(
        @Url mortarUrl: String,
        @Query("redisKey")redisKey:String
    ):Flowable<HttpResponse<QueryFaceProgressData>>

    /**
     * 获取人脸上传随机key
     */
    @GET
    fun getRandomKey(
        @Url mortarUrl: String
    ):Flowable<HttpResponse<UploadFaceGetRandomKeyData>>

    /**
     * 我的人脸详情
     */
    @GET
    fun myFaceDetail(
        @Url mortarUrl: String,
        @Query("channelId")channelId: Long,
        @Query("userId")userId: Int
    ):Flowable<HttpResponse<MyFaceDetail>>

    /**
     * 添加人脸
     */
    @POST
    fun addFace(
        @Url mortarUrl: String,
        @Query("redisKey")redisKey: String,
        @Query("channelId")channelId: Long,
        @Query("userId")userId: Int,
        @Query("photo")photo: String
    ):Flowable<HttpResponse<Any>>


    /**
     * 访客公司列表
     */
    @GET
    fun getVisitorCompanyList(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<ArrayList<VisitorCompany>>>

    /**
     * 公司用户列表
     */
    @GET
    fun getUserList(
        @Url mortarUrl: String,
        @Query("companyId")companyId:Int
    ):Flowable<HttpResponse<ArrayList<VisitorData>>>


    /**
     * 获取紧急事件列表
     */
    @GET
    fun getEmergencyRecord(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int
    ):Flowable<HttpResponse<EmergencyData>>

    /**
     * 获取紧急事件详情
     */
    @GET
    fun getWarnDetail(
        @Url mortarUrl: String,
        @Query("warnId")warnId: Int
    ):Flowable<HttpResponse<WarnDtaileBean>>


    /**
     * 充值获取OpenId
     */
    @POST
    fun getRechargeOpenId(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<RechargeDetailData>>

    /**
     * 水电收费规则
     */
    @GET
    fun getHydroelectricityRule(
        @Url mortarUrl: String,
        @Query("eqId")eqId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<ShuidianRuleData>>

    /**
     * 充值详情
     */
    @GET
    fun getRechargeDetail(
        @Url mortarUrl: String,
        @Query("eqId")recordType: Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<RechargeDetailData>>

    /**
     * 获取仪表列表
     */
    @GET
    fun getInstrumentList(
        @Url mortarUrl: String,
        @Query("instrumentType")instrumentType:Int,
        @Query("instrumentNo")instrumentNo:Any,
        @Query("pageIndex")pageIndex:Int,
        @Query("instrumentCompanyId")instrumentCompanyId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<InstrumentData>>

    /**
     * Posts a photo change with redisKey, userId and photo, all as query parameters. There is no
     * request body, so the values ride in the URL and Retrofit sends the POST with an empty body.
     * It matches addFace except that addFace also sends channelId; which one applies is decided by
     * the caller and the URL it passes. The same redisKey query name is read by queryFaceProgress,
     * and getRandomKey returns UploadFaceGetRandomKeyData, but nothing in this interface ties
     * those calls together or enforces an order. The payload is untyped (Any), so success can only
     * be judged from the HttpResponse wrapper.
     */
    @POST
    fun editPhoto(
        @Url mortarUrl: String,
        @Query("redisKey")redisKey: String,
        @Query("userId")userId: Int,
        @Query("photo")photo: String
    ):Flowable<HttpResponse<Any>>

    /**
     * 获取充值中心
     */
    @GET
    fun getRechargeCenterData(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<RechargeCenterData>>

    /**
     * 获取每月账单
     */
    @GET
    fun getEveryMonthBill(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<EveryMothBillData>>

    /**
     * 获取每月账单详情
     */
    @GET
    fun getMonthBillDetail(
        @Url mortarUrl: String,
        @Query("month")month:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<MothBillDetailData>>

    /**
     * 获取仪表详情
     */
    @GET
    fun getRecoreDetail(
        @Url mortarUrl: String,
        @Query("instrumentId")instrumentId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<InstrumentDetail>>

    /**
     * 获取服务电话列表
     */
    @GET
    fun getServeList(
        @Url companyUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<ServicePhoneData>>

    /**
     * 进门引导
     */
    @GET("api/guide/guideList")
    fun getEnterGuideList(
    ):Flowable<HttpResponse<EnterGuideData>>

    /**
     * 获取用户
     */
    @GET
    fun getUserById(
        @Url companyUrl: String,
        @Query("userId")userId: Long
    ):Flowable<HttpResponse<UserAuditBean>>

    /**
     * 审核通过
     */
    @GET
    fun passMhUser(
        @Url companyUrl: String,
        @Query("userId")userId: Long,
        @Query("userPostionState")userPostionState: Int,
        @Query("userMobile")userMobile: String,
        @Query("userName")userName: String,
        @Query("userMessageNotification")userMessageNotification: Int
    ):Flowable<HttpResponse<Any>>

    /**
     * 公司用户电话
     */
    @GET
    fun getComanyUsersPhone(
        @Url companyUrl: String,
        @Query("userName")userName: String,
        @Query("pageIndex")pageIndex: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<CompanyUserPhoneData>>

    /**
     * 审核不通过
     */
    @GET
    fun noPassMhUser(
        @Url companyUrl: String,
        @Query("userId")userId: Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 新增
     */
    @POST
    fun addCompanyService(
        @Url companyUrl: String,
        @Query("odTypeId")odTypeId: Int,
        @Query("odUserPhone")odUserPhone: String,
        @Query("odUserName")odUserName: String,
        @Query("odUserId")odUserId: Int,
        @Query("odCompanyId")odCompanyId: Int,
        @Query("odCompanyName")odCompanyName: String,
        @Query("odDescription")odDescription: String,
        @Query("odJson")odJson: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>

    /**
     *重点企业服务中心
     */
    @GET
    fun getCompanyServiceList(
        @Url companyUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize: Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<CompanyServiceCenterData>>


    /**
     *重点企业服务中心
     */
    @GET
    fun getCompanyServiceTypeList(
        @Url companyUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<List<CompanyServiceTypeData>>>

    /**
     *重点企业服务中心
     */
    @GET
    fun getCompanyUserDetail(
        @Url companyUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<CompanyServiceUserDetail>>

    /**
     * 新增评价
     */
    @POST
    fun addCompanyServiceComment(
        @Url companyUrl: String,
        @Query("commentDepartmentOrderId")commentDepartmentOrderId: Int,
        @Query("commentTotalScore")commentTotalScore: Int,
        @Query("commentAttitudeScore")commentAttitudeScore: Int,
        @Query("commentEffectivenessScore")commentEffectivenessScore:Int,
        @Query("commentQualityScore")commentQualityScore:Int,
        @Query("commentRemarks")commentRemarks:String,
        @Query("commentImgUrl")commentImgUrl:String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>

    /**
     *重点企业服务中心
     */
    @GET
    fun getCompanyTypeDetail(
        @Url companyUrl: String,
        @Query("orderTypeId")orderTypeId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<CompanyServiceTypeDetail>>

    /**
     *重点企业服务中心
     */
    @GET
    fun getCompanyServiceDetail(
        @Url companyUrl: String,
        @Query("odId")odId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<CompanyServiceDetailData>>

    /**
     * 部门名称列表
     */
    @GET
    fun getApiDepartmentNameList(
        @Url mortarUrl: String,
        @Query("osId")osId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<DepartmentNameData>>

    /**
     * 部门人员
     */
    @GET
    fun getDepartmentPerson(
        @Url mortarUrl: String,
        @Query("odId")odId:Int,
        @Query("odDepartmentId")odDepartmentId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<List<DepartmentPersonData>>>

    /**
     * 新增派单
     */
    @POST
    fun addDistributeOrder(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>


    /**
     * 负责人工单列表
     */
    @GET
    fun getLeaderList(
        @Url mortarUrl: String,
        @Query("status")status:Any,
        @Query("pageIndex")pageIndex:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderHandle1Data>>

    /**
     * 获取接单人详情页
     */
    @GET
    fun getOrderPersonDetail(
        @Url mortarUrl: String,
        @Query("opId")opId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderHandleDetail0Data>>

    /**
     * 工单详情
     */
    @GET
    fun getOrderServiceDetail(
        @Url mortarUrl: String,
        @Query("osId")osId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderServiceDetailData>>

    /**
     * 工单列表
     */
    @GET
    fun getOrderServiceList(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderServiceData>>

    /**
     * 服务工单详情
     */
    @GET
    fun getServiceDestDetail(
        @Url mortarUrl: String,
        @Query("osId")osId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<ServiceDestDetailData>>

    /**
     * 服务工单列表
     */
    @GET
    fun getServiceDestList(
        @Url mortarUrl: String,
        @Query("typeId")typeId:Any,
        @Query("status")status:Any,
        @Query("pageIndex")pageIndex:Int,
        @Query("pageSize")pageSize:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<ServiceDestData>>

    /**
     * 新增
     */
    @POST
    fun addOrderDepartment(
        @Url mortarUrl: String,
        @Body json: RequestBody,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 完成工单
     */
    @POST
    fun complete0Order(
        @Url mortarUrl: String,
        @Query("opId")odId: Int,
        @Query("opFeedback")odFeedback: String,
        @Query("opImgUsrl")odImgUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 完成工单
     */
    @POST
    fun complete1Order(
        @Url mortarUrl: String,
        @Query("odId")odId: Int,
        @Query("odFeedback")odFeedback: String,
        @Query("odImgUrl")odImgUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     *获取工单类型列表
     */
    @GET
    fun getOrderTypeList(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<List<OrderServiceTypeData>>>


    /**
     *获取工单类型名称列表
     */
    @GET
    fun getOrderTypeNameList(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderTypeName>>


    /**
     * 修改
     */
    @POST
    fun editOrderService(
        @Url mortarUrl: String,
        @Query("osId")osId: Int,
        @Query("osDescription")osDescription: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>

    @POST
    fun checkIsCan(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 工单权限集合
     */
    @GET
    fun getOrderHandlePermission(
        @Url mortarUrl: String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderHandlePermissionData>>

    /**
     * 接单人工单列表
     */
    @GET
    fun getOrderPersonList(
        @Url mortarUrl: String,
        @Query("status")status:Int,
        @Query("pageIndex")pageIndex:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderHandle0Data>>

    /**
     * 检查照片
     */
    @POST
    fun checkPhoto(
        @Url mortarUrl: String,
        @Query("photoUrl")photoUrl:String
    ):Flowable<HttpResponse<Any>>

    /**
     * 添加服务
     */
    @POST
    fun addOrderService(
        @Url mortarUrl: String,
        @Query("osDescription")osDescription: String,
        @Query("osImgUrl")osImgUrl: String,
        @Query("osCompanyAddress")osCompanyAddress: String,
        @Query("osUserName")osUserName: String,
        @Query("osCompanyId")osCompanyId:Int,
        @Query("osTypeId")osTypeId:Int,
        @Query("osUserPhone")osUserPhone:String,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 工单详情
     */
    @GET
    fun getOrderDetail(
        @Url mortarUrl: String,
        @Query("odId")odId:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<OrderHandleDetail1Data>>

    /**
     * 确认账单支付
     */
    @POST
    fun sureForBillPayment(
        @Url mortarUrl: String,
        @Query("id")id: Long
    ):Flowable<HttpResponse<Any>>

    /**
     * 关闭工单
     */
    @POST
    fun shutDownOrderService(
        @Url mortarUrl: String,
        @Query("opId") opId: Long,
        @Query("opShutDownImg") opShutDownImg: String?,
        @Query("opShutDownReason") opShutDownReason: String
    ):Flowable<HttpResponse<Any>>



    /**
     * 收费账单列表
     */
    @GET
    fun getBillChargeList(
        @Url mortarUrl: String,
        @Query("osId")osId: Long
    ):Flowable<HttpResponse<ArrayList<PropertyServiceBillData>>>

    /**
     * 账单详情
     */
    @GET
    fun getBillDetail(
        @Url mortarUrl: String,
        @Query("id") id: Long
    ):Flowable<HttpResponse<PropertyServiceBillDetailData>>

    /**
     * 发送邀请消息
     */
    @POST
    fun sendMessageForInvite(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>

    /**
     * 添加收费人员
     */
    @GET
    fun addBillChargeEmployee(
        @Url mortarUrl: String,
        @Query("opId") opId: Long?,
        @Query("odId") odId: Long?
    ):Flowable<HttpResponse<ArrayList<OrderAddBillData>>>

    /**
     * 发送账单
     */
    @POST
    fun sendBillCustomerEmployee(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>

    /**
     * 提交处理
     */
    @POST
    fun submitDeal(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>


    /**
     * 获取用户详情
     */
    @GET
    fun getUserDetail(
        @Url mortarUrl: String,
        @Query("time")time: Long
    ):Flowable<HttpResponse<OrderServiceUserDetail>>



    /**
     * 微信支付
     */
    @POST
    fun weixinPay(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<MakeOrderData>>



    /**
     * 改约
     */
    @POST
    fun updateAppointment(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>


    /**
     * 修改预约照片
     */
    @POST
    fun editFieldPhoto(
        @Url mortarUrl: String,
        @Query("appId")appId: Int,
        @Query("photoUrl")photoUrl:String
    ):Flowable<HttpResponse<Any>>

    /**
     * 新增工单评价
     */
    @POST
    fun addOrderServiceComment(
        @Url mortarUrl: String,
        @Query("commentServiceOrderId")commentServiceOrderId: Int,
        @Query("commentTotalScore")commentTotalScore: Int,
        @Query("commentAttitudeScore")commentAttitudeScore: Int,
        @Query("commentEffectivenessScore")commentEffectivenessScore:Int,
        @Query("commentQualityScore")commentQualityScore:Int,
        @Query("commentRemarks")commentRemarks:String,
        @Query("commentImgUrl")commentImgUrl:String,
        @Query("commentIsIllegalFee")commentIsIllegalFee:Int,
        @Query("time")time:Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 结束接单
     */
    @POST
    fun finishOrderService(
        @Url mortarUrl: String,
        @Query("osId") osId: Int,
        @Query("osDealPersons") osDealPersons: String,
        @Query("osFeedback") osFeedback: String,
        @Query("time") time: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * 添加预约
     */
    @POST
    fun addAppointment(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>


    /**
     * 添加预约
     */
    @POST
    fun addAppointmentOfZH(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<FieldWxPayData>>

    /**
     * 添加免支付预约
     */
    @POST
    fun addNoPaymentAppointmentOfZH(
        @Url mortarUrl: String,
        @Body json: RequestBody
    ):Flowable<HttpResponse<Any>>

    /**
     * 详情
     */
    @GET
    fun orderDepartmentDetail(
        @Url mortarUrl: String,
        @Query("odId")odId:Int
    ):Flowable<HttpResponse<OrderHandleDetail0Data>>

    /**
     * 预约列表
     */
    @GET
    fun appointmentList(
        @Url mortarUrl: String,
        @Query("pageIndex")pageIndex:Int,
        @Query("state")state:Int
    ):Flowable<HttpResponse<FieldExamineData>>

    /**
     * 详情接口
     */
    @GET
    fun appointmentDetail(
        @Url mortarUrl: String,
        @Query("appId")appId:Long
    ):Flowable<HttpResponse<FieldOrderRecordData>>

    /**
     * 添加场地人脸
     */
    @POST
    fun addFieldFace(
        @Url mortarUrl: String,
        @Query("fieldFaceName") fieldFaceName: String,
        @Query("fieldFacePhoto")fieldFacePhoto: String,
        @Query("fieldFaceIsDefault")fieldFaceIsDefault: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>


    /**
     * Takes only the complete URL and adds no query, part or body, so any input the server needs
     * must already be carried in mortarUrl itself. Retrofit sends the POST with an empty body.
     * Compare addVisitorReview and updateVisitorReview, which list every field as a named query
     * parameter and return Any. This call instead parses its reply into
     * HttpResponse<AddLcVisitorReviewData>, so callers read a typed result from it.
     */
    @POST
    fun addLcVisitorReview(
        @Url mortarUrl: String
    ):Flowable<HttpResponse<AddLcVisitorReviewData>>


    /**
     * 删除场地人脸
     */
    @POST
    fun deleteFieldFace(
        @Url mortarUrl: String,
        @Query("fieldFaceId") fieldFaceId: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>



    /**
     * 设置默认场地人脸
     */
    @POST
    fun setDefaultFieldFace(
        @Url mortarUrl: String,
        @Query("fieldFaceId") fieldFaceId: Int,
        @Query("fieldFaceIsDefault")fieldFaceIsDefault: Int,
        @Query("time")time: Long
    ):Flowable<HttpResponse<Any>>

    /**
     *分享结果
     */
    @GET
    fun shareResult(
        @Url mortarUrl: String,
        @Query("visitorId") visitorId: Long
    ):Flowable<HttpResponse<Any>>

}
