/*
 * Holds the shared navigation constants: integer codes named in request and result pairs between
 * screens, and ARouter path strings whose first segment is the route group. The login interceptor
 * in this package reads only two things from a route: whether the path contains check/, and
 * whether its group is webView. So paths under /needLogin/check/ open only when the stored
 * confirmation state is 3, while plain /needLogin/ paths pass that interceptor unchecked. A path
 * string resolves only if a destination is registered under the identical string, so renaming one
 * here needs the same change where it is registered.
 */
package com.qs.greentown.modelmain.arouter

//手机路由地址管理
object ARouterConfig {
    //是否启用拦截器
    const val UseIInterceptor = true

    /**
     * The integer codes run from 100 to 1300 in steps of 100, with 600 and 700 unused. Every value
     * is distinct, so code comparing a returned code against one constant cannot match another.
     */
    const val MYFRAGMENT_TO_MYINTEGRAL_REQUEST = 100

    /**
     * 200 and 300 both start with MYINTEGRAL_ and differ only in their target name. A receiver can
     * tell them apart only while their values stay different.
     */
    const val MYINTEGRAL_TO_MALLFRAGMENT_RESULT = 200

    const val MYINTEGRAL_TO_MYFRAGMENT_RESULT = 300

    const val MYFRAGMENT_TO_WEB_LUCKYDRAW_REQUEST = 400

    const val WEB_LUCKYDRAW_TO_MYFRAGMENT_RESULT = 500

    const val MALLFRAGMENT_TO_SEARCH_REQUEST = 800

    const val SEARCH_TO_MALLFRAGMENT = 900

    /**
     * 1000 and 1100 pair MYINTEGRAL with the web screen. MYINTEGRAL now appears in five codes here
     * (100, 200, 300, 1000, 1100), and all five must stay unique.
     */
    const val MYINTEGRAL_TO_WEB_REQUEST = 1000

    const val WEB_TO_MYINTEGRAL_RESULT = 1100

    /**
     * 1200 and 1300 are the highest codes. A new code must avoid every value above; reusing 1300,
     * for example, would make it indistinguishable from CANCELRESULT_TO_CODE_RESULT.
     */
    const val CANCELCODE_TO_RESULT_REQUEST = 1200

    const val CANCELRESULT_TO_CODE_RESULT = 1300


    /**
     * 单个模块路由配置:  首页模块
     */
    const val MAIN_MAIN = "/main/main"
    /**
     * These routes fall in the login group, because ARouter takes the default group from the first
     * path segment. None contains check/, so the interceptor does not gate them on confirmation
     * state.
     */
    const val LOGIN_LOGIN = "/login/login"
    const val LOGIN_MSG = "/login/msg"
    const val LOGIN_COMPANY = "/login/company"
    const val LOGIN_SUCCESS = "/login/success"

    const val LOGIN_TYPE = "/login/typeChoose"
    const val LOGIN_CHOOSE_PARK = "/login/choosePark"
    /** 园区政策*/
    const val MAIN_PARK_MSG = "/main/parkMsg"
    /**
     * Main-group paths contain no check/ segment, so the interceptor does not gate them on
     * confirmation state.
     */
    const val MAIN_PARK_SHOW = "/main/parkShow"
    /**商家动态*/
    const val MAIN_COMPANY_DETAIL = "/main/companyDetail"

    /**
     * These three paths start with /needLogin/ but have no check/ segment, so the login
     * interceptor lets them through whatever the confirmation state. The NEED_ prefix or a
     * needLogin group alone does not gate a route there.
     */
    const val NEED_HYDROPOWER_BILL = "/needLogin/rEveryMothBill"
    const val NEED_MONTHBILL_DETAIL = "/needLogin/rMothBillDetail"
    const val NEED_HYDROELECTRI_RULE = "/needLogin/rRHydroelectricityRule"
    // 活动详情
    const val MAIN_ACTIVITY_DETAIL = "/main/activityDetail"
    //商户详情
    const val NEED_MERCHANT_DETAIL = "/needLogin/merchantDetail"
    // 活动列表
    const val MAIN_ACTIVITY = "/main/activity"
    // 商圈
    const val MAIN_BUSINESS = "/main/business"
    // 商圈详情
    const val MAIN_BUSINESS_DETAIL = "/main/businessDetail"
    // 园区安全
    const val MAIN_SECURITY = "/main/security"
    // 园区通知
    const val MAIN_NOTICE = "/main/notice"
    // 风险上报
    const val MAIN_WARNDETAIL = "/main/warndetail"

    // 视频播放
    const val MAIN_VIDEODETAIL = "/main/selectveido"

    /**
     * NEED_TICKET, NEED_TICKET_DETAIL and NEED_TICKET_PACKAGE share a stem. Only the package path
     * contains check/, so only it needs confirmation state 3.
     */
    const val NEED_TICKET = "/needLogin/ticket"
    //物业服务帐单查询
    const val NEED_PROPERTY_SERVICE_CHECK_BILL = "/needLogin/propertyServiceCheckBill"
    //物业服务帐单详情
    const val NEED_PROPERTY_SERVICE_BILL_DETAIL = "/main/propertyServiceBillDetail"

    const val NEED_VISIT_CAR = "/needLogin/visitCar"

    // 商城搜索
    const val MAIN_SEARCH_MALL = "/main/searchMall"

    // 搜索
    const val MAIN_SEARCH = "/main/search"
    // 新闻列表
    const val MAIN_NEWS = "/main/news"
    // 新闻详情
    const val MAIN_NEWS_DETAIL = "/main/newsDetail"
    // 圈子详情
    const val MAIN_CIRCLE_DETAIL = "/main/circleDetail"
    // 圈子举报
    const val MAIN_CIRCLE_REPORT = "/main/circleReport"
    //WEB_webActivity
    const val WEB_ACTIVITY = "/webView/webActivity"
    /**
     * WEB_TEC_ADD is in the webView group, so the interceptor reads a url string extra for it, and
     * navigation here must supply that extra. It shares its last segment myMsg with NEED_MY_MSG
     * and NEED_MSG_DETAIL. The full strings differ, so the router treats them as three separate
     * routes.
     */
    const val WEB_TEC_ADD = "/webView/myMsg"
    const val MAIN_ENTER_GUIDE = "/main/enterGuide"
    //积分获取说明
    const val MAIN_INTEGRAL_GET_INSTRUCTION = "/main/integralGetInstruction"
    //客服
    const val WEB_SERVICE = "/webView/customService"
    //签到
    const val NEED_SIGN = "/needLogin/sign"
    //进入门神引导页面
    const val MAIN_DOOR_GUIDE = "/main/doorGuide"
    //进入门神自助操作
    const val MAIN_DOOR_CHECK = "/main/doorCheck"

    /***********************************************************************************************************/
    /**
     * 单个模块路由配置:  需要登陆的
     */
    const val NEED_USER_AUDIT = "/needLogin/userAudit"
    /**
     * The audit routes carry no check/ segment, so the login interceptor does not block them for
     * users whose confirmation state is not yet 3.
     */
    const val NEED_USER_AUDIT_PASS = "/needLogin/userAuditPass"
    const val NEED_USER_AUDIT_DETAIL = "/needLogin/userAuditDetail"
    //设置
    const val NEED_SETTING = "/needLogin/setting"
    //分享
    const val NEED_SHARE = "/needLogin/share"
    //直接兑换
    const val NEED_ESTIMATE_TICKET = "/needLogin/estimateTicket"
    //我的收藏
    const val NEED_COLLECT = "/needLogin/collect"
    //我的车辆
    const val NEED_MY_CAR = "/needLogin/myCar"
    //提交车辆资料
    const val NEED_MY_CAR_DETAIL = "/needLogin/myCarDetail"
    //充值记录
    const val NEED_RECHARGE_RECORD = "/needLogin/rechargeRecord"
    //水费充值
    const val NEED_RWATER_RECHARGE = "/needLogin/rWaterRecharge"
    //礼券详情
    const val NEED_TICKET_DETAIL = "/needLogin/ticketDetail"

    //充值中心H5
    const val NEED_RECHARGE_CENTER = "/needLogin/rechargeCenter"

    // 我的消息
    const val NEED_MY_MSG = "/needLogin/myMsg"

    /**
     * This path uses the isLogin group, not needLogin. It reaches whatever is registered under
     * /isLogin/myMsg, which is a different route from /needLogin/myMsg.
     */
    const val NEED_MSG_DETAIL = "/isLogin/myMsg"

    /** 新版物业中心*/
    //新的物业首页
    const val NEED_PROPERTY_SERVICE_CENTER = "/needLogin/check/propertyServiceCenter"
    //园区报修
    const val NEED_SERVICE_DEST = "/needLogin/serviceDest"
    //报修部门
    const val NEED_SERVICE_DEST_DEPARTMENT = "/needLogin/serviceDestDepartment"
    //部门详情
    const val NEED_SERVICE_DEST_DETAIL = "/needLogin/serviceDestDetail"
    //部门详情申请过
    const val NEED_SERVICE_DEST_RESULT = "/needLogin/serviceDestResult"
    //取消申请
    const val NEED_SERVICE_CANCEL = "/needLogin/serviceDestCancel"

    //核销记录
    const val NEED_CANCEL_AFTER_VERIFICATION_HISTORY = "/needLogin/cancelAfterVerificationHistory"
    /**
     * The result, main and history screens share the cancelAfterVerification stem. Lookup uses the
     * whole string, so the three paths must stay distinct.
     */
    const val NEED_CANCEL_AFTER_VERIFICATION_RESULT = "/needLogin/cancelAfterVerificationResult"
    const val NEED_CANCEL_AFTER_VERIFICATION = "/needLogin/cancelAfterVerification"
    // 我的访客
    const val NEED_MY_VISITOR = "/needLogin/myVisitor"
    // 选择访客车辆
    const val NEED_VISITOR_CHOOSE = "/needLogin/visitorChoose"
    // 选择访客来访公司
    const val NEED_VISITOR_COMPANY_CHOOSE = "/needLogin/visitorCompanyChoose"
    // 人脸识别授权页面
    const val NEED_VISITOR_FACE_ACK = "/needLogin/visitorFaceAck"
    // 人脸识别录入
    const val NEED_VISITOR_FACE_PHOTO = "/needLogin/visitorFacePhoto"
    // 访客风险及说明页面(邀请访客）
    const val NEED_VISITOR_FACE_MSG = "/needLogin/visitorFaceMsg"
    // 人脸识别查看页面
    const val NEED_VISITOR_LOOK_FACE = "/needLogin/visitorLookFace"

    // 走访评估记录详情
    const val NEED_ASSESS_RECORD_DETAIL = "/needLogin/assessRecordDetail"
    // 走访评估日常记录
    const val NEED_ASSESS_DAILY_RECORD = "/needLogin/assessDailyRecord"
    // 走访评估 选企业
    const val NEED_ASSESS_SELECT_COMPANY = "/needLogin/assessSelectCompany"
    // 走访评估 选项目
    const val NEED_ASSESS_SELECT_ITEM = "/needLogin/assessSelectItem"
    // 添加走访评估评比记录
    const val NEED_ADD_ASSESS_RECORD = "/needLogin/addAssessRecord"

    // 物业管理方-我要评价
    const val NEED_ADD_MANAGE_VISITOR_REVIEW = "/needLogin/addManageVisitorReview"

    // 物业管理方-访客列表（非访客管理系统）
    const val NEED_MANAGE_VISITOR_COMPANY = "/needLogin/manageVisitorCompany"
    /**
     * NEED_ADD_COMPANY_SERVICE has no check/ segment and is not gated. NEED_COMPANY_SERVICE_CENTER
     * further down sits under /needLogin/check/ and needs confirmation state 3.
     */
    const val NEED_ADD_COMPANY_SERVICE = "/needLogin/addCompanyService"
    // 物业管理方-访客勾选帮助评价
    const val NEED_ADD_VISITOR_REVIEW = "/needLogin/addVisitorReview"

    // 园区入驻企业员工访客审核
    const val NEED_MANAGE_VISITOR_CHECK_DETAIL = "/needLogin/manageVisitorCheckDetail"
    // 园区入驻企业发送临时访客二维码
    const val NEED_ADD_VISITOR_SEND_MSG = "/needLogin/addVisitorSendMsg"

    // 访客管理系统
    const val NEED_MANAGE_VISITOR_SYSTEM = "/needLogin/check/manageVisitorSystem"
    // 访客管理系统-tab
    const val NEED_MANAGE_VISITOR_SYSTEM_DETAIL = "/needLogin/manageVisitorSystemDetail"
    // 人脸识别录入
    const val NEED_VISITOR_FACE_ENTRY = "/needLogin/faceEntry"
    // 人脸识别录入
    const val NEED_FACE_PHOTO = "/needLogin/facePhoto"


    // 访客点评-详情
    const val NEED_VISITOR_REVIEW_DETAIL = "/needLogin/visitorReviewDetail"

    //服务电话
    const val NEED_SERVICE_PHONE = "/needLogin/servicePhone"
    //报修预约到家的图片回执
    const val NEED_ORDER_SITUATION_DESCRIPTION = "/needLogin/orderSituationDescription"
    //报修预约到家的评论
    const val NEED_ORDER_SERVICE_COMMENT = "/needLogin/orderServiceComment"
    //报修预约到家
    const val NEED_ORDER_SERVICE_DETAIL = "/needLogin/orderServiceDetail"
    //报修预约到家部门列表
    const val NEED_ORDER_SERVICE_TYPE = "/needLogin/orderServiceType"
    //报修预约
    const val NEED_ADD_ORDER_SERVICE = "/needLogin/addOrderService"
    //企业服务评论
    const val NEED_COMPANY_SERVICE_COMMENT = "/needLogin/companyServiceComment"
    //企业服务详情
    const val NEED_COMPANY_SERVICE_DETAIL = "/needLogin/companyServiceDetail"
    //企业服务类别
    const val NEED_COMPANY_SERVICE_TYPE = "/needLogin/companyServiceType"
    //企业用户电话
    const val NEED_COMPANY_USER_PHONE = "/needLogin/companyUserPhone"
    //物业反馈
    const val NEED_PRO_FEEDBACK = "/needLogin/check/proFeedback"
    //报修评价
    const val NEED_ORDER_HANDLE_RESULT = "/needLogin/orderHandleResult"
    //我要投诉
    const val NEED_FEEDBACK_ADD= "/needLogin/feedbackAdd"

    //物业提单 人脸门禁
    const val NEED_FACE_ACK= "/needLogin/faceAck"


    //物业人员列表
    const val NEED_INSTRUMENT = "/needLogin/instrument"
    /**
     * This is the detail route next to NEED_INSTRUMENT, and like it, it is not gated by the
     * interceptor.
     */
    const val NEED_INSTRUMENT_DETAIL = "/needLogin/instrumentDetail"

    //工单处理列表
    const val NEED_ORDER_HANDLE_0 = "/needLogin/orderHandle0"
    /**
     * The trailing digit is part of the path. To the router, orderHandle0 and orderHandle1 are
     * unrelated strings, each with its own detail route.
     */
    const val NEED_ORDER_HANDLE_DETAIL_0 = "/needLogin/orderHandleDetail0"
    
    const val NEED_ORDER_HANDLE_1 = "/needLogin/orderHandle1"
    const val NEED_ORDER_HANDLE_DETAIL_1 = "/needLogin/orderHandleDetail1"

    //工单指派
    const val NEED_ORDER_ASSIGN = "/needLogin/orderAssign"

    //报修提单
    const val NEED_ORDER_ADD_BILL = "/needLogin/orderAddBill"

    /** 保安管理*/
    //人脸录入结果
    const val NEED_FACE_ENTRY_RESULT = "/needLogin/faceEntryResult"

    /** 物业服务管理系统*/
    //外勤预约
    const val NEED_FIELD_RESERVE = "/needLogin/fieldReserve"
    //预约列表
    const val NEED_FIELD_RESERVE_ACK = "/needLogin/fieldReserveAck"
    //外勤订单列表
    const val NEED_FIELD_ORDER = "/needLogin/fieldOrder"
    //外勤订单管理
    const val NEED_FIELD_ORDER_MANAGER = "/needLogin/fieldOrderManager"
    //现场巡查人脸识别确认
    const val NEED_FIELD_FACE_ADD = "/needLogin/fieldFaceAdd"
    //现场 人像采集
    const val NEED_FIELD_FACE_PHOTO = "/needLogin/fieldFacePhoto"
    //外勤巡查人脸确认
    const val NEED_FIELD_FACE_ACK = "/needLogin/fieldFaceAck"
    //外勤详情
    const val NEED_FIELD_DETAIL = "/needLogin/fieldDetail"
    //外勤考核详情
    const val NEED_FIELD_EXAMINE_DETAIL = "/needLogin/fieldExamineDetail"
    //现场巡查查看
    const val NEED_FIELD_LOOK_FACE = "/needLogin/fieldLookFace"
    //外勤 巡查
    const val NEED_FIELD_FACE = "/needLogin/fieldFace"
    //外勤 查看我的巡查记录
    const val NEED_FIELD_MY_RECORD_DETAIL = "/needLogin/fieldMyRecordDetail"

    /** 需要认证的*/
    //切换企业
    const val NEED_CHANGE_COMPANY = "/needLogin/check/changeCompany"
    //圈子新增
    const val NEED_CIRCLE_ADD = "/needLogin/check/circleAdd"
    //个人信息
    const val NEED_PERSON = "/needLogin/check/personMsg"
    //我的积分
    const val NEED_INTEGRAL = "/needLogin/check/integral"
    //积分明细
    const val NEED_INTEGRAL_DETAIL = "/needLogin/check/integralDetail"
    //服务中心
    const val NEED_COMPANY_SERVICE_CENTER = "/needLogin/check/companyServiceCenter"
    //礼券包
    const val NEED_TICKET_PACKAGE = "/needLogin/check/ticketPackage"
    //人脸录入
    const val NEED_FACE_ENTRY = "/needLogin/check/faceEntry"
}
