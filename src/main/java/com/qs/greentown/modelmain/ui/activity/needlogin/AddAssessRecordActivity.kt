/*
 * Lets a user add one assessment record for a company, with a project, a record type, an item, an
 * optional label, a rectification period, details and photos. The company comes from the intent or
 * from a picker opened with request 100. Projects arrive through loadSuccess. The item is chosen
 * on another screen and read back from shared preferences in onResume, so every path that clears
 * the item also clears those preferences. Both save buttons check company, project, type and item
 * in that order, then call addAssessRecord. It either requests upload config, with
 * uploadOssSuccess then building the URL list and submitting, or submits directly; addSuccess
 * either finishes or opens a fresh form.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.greentown.luck.picture.lib.PictureSelector
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AddAssessRecordPresenter
import com.qs.greentown.modelmain.ui.adapter.AddAssessAdapter
import com.qs.greentown.modelmain.ui.adapter.AddAssessProjectAdapter
import com.qs.greentown.modelmain.ui.adapter.AddAssessRemarkAdapter
import com.qs.greentown.modelmain.ui.adapter.AssessRecordAddAdapter
import com.qs.greentown.modelmain.util.DateUtils
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddAssessRecordView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.extension.sharedPref
import com.syrira.greentown.mvpbase.extension.toast
import com.syrira.greentown.mvpbase.model.bean.AssessProjectData
import com.syrira.greentown.mvpbase.model.bean.LabelJsonData
import com.syrira.greentown.mvpbase.model.http.ApiConfig
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI

import kotlinx.android.synthetic.main.activity_add_assess_record.*

import java.io.File
import java.util.Date
import java.util.HashMap

/**
 *日常考核模块 新增考核事件
 */

@Route(path = "/needLogin/addAssessRecord")
class AddAssessRecordActivity : BaseActivity<AddAssessRecordPresenter>(), AddAssessRecordView {

    /**
     * Zero means no company was passed in; any other intent value pre-fills both the id and the
     * name shown in tv_select_company.
     */
    private var CompanyIdIntent: Int = 0// 默认无企业
    private var companyNameIntent: String = ""
    /**
     * Days allowed for rectification, sent with the record; 0 means none chosen. A type change
     * resets it, and the dialog sets it to 1, 2 or 3, or a typed number is read at save time.
     */
    private var assessDailyRecordDay = 0 //整改日期
    private var selectDate: Date? = null
    /**
     * Projects from loadSuccess; at most one has pro_isSelected set, because the click handler
     * clears all the others.
     */
    private val list = ArrayList<AssessProjectData>()//新增项目数据
    /**
     * The three fixed record types; an entry's position plus one is the type id sent on save.
     */
    private val list1 = ArrayList<AssessProjectData>()//记录类型数据
    /**
     * Labels parsed from the selected project's assessProjectLabelJson; at most one has
     * isMarkSelected set.
     */
    private val list2 = ArrayList<LabelJsonData>()
    private lateinit var adapter1: AddAssessAdapter //记录类型适配器
    private lateinit var adapter2: AddAssessRemarkAdapter //快捷标签适配器
    private lateinit var adapter: AddAssessProjectAdapter //考核项目适配器
    private lateinit var adapter_imag: AssessRecordAddAdapter //图片适配器
    /**
     * -1 means no company, which stops either save with a toast before any other check.
     */
    private var assessDailyRecordCompanyId = -1 //企业id
    private var assessDailyRecordCompanyName = ""//企业名称
    private var assessDailyRecordProjectId = -1 //项目id
    /**
     * Set from the selected project when the item picker is opened; addAssessRecord treats 1 as
     * photos required.
     */
    private var ProjectIsNeedImage = -1 //项目是否需要图片

    /**
     * 1, 2 or 3 once a type is chosen; -1 before that.
     */
    private var assessDailyRecordType = -1 //记录类型
    private var assessDailyRecordCreateTime = ""//日期
    private var projectId = ""//项目id
    private var type = ""//记录类型
    private var SelectedItem_name = ""
    /**
     * Read from the stored selectedItemId in onResume; -1 blocks saving, and clearSelectedItem
     * puts it back to -1.
     */
    private var assessDailyRecordItemId: Int = -1 //事项id
    /**
     * Comma-joined photo URLs built in uploadOssSuccess; empty until a photo upload succeeds.
     */
    private var uploadImagUrl = "" //上传得到的 图片路径
    /**
     * Chosen photo paths, always followed by the add-picture drawable id as the last entry; 11 is
     * only the starting capacity, not a limit.
     */
    private var list_img: ArrayList<Any> = ArrayList(11) //所选图片的路径集合
    /**
     * Records which save button was pressed; addSuccess reads it to choose between finishing and
     * opening a new form.
     */
    private var save_add = false
    private var assessDailyRecordDetail = "" //详情
    /**
     * A one-element JSON array string holding the chosen label name, built on save.
     */
    private var assessDailyRecordLabelJson = "" //标签
    private var labelName = ""
    /**
     * The dialog and its view are created on first use and reused by later calls to
     * showchangedDialog.
     */
    private var changedDialog: Dialog? = null
    private var changedView: View? = null


    override fun initPresenter() {
        mPresenter = AddAssessRecordPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_assess_record
    }

    override fun initData() {
        // The extra is read with default 0, which matches this field's "no company" value.
        CompanyIdIntent = intent.getIntExtra("CompanyId", 0)
        if (CompanyIdIntent != 0) {//扫码进入则传入
            companyNameIntent = intent.getStringExtra("companyName")
            assessDailyRecordCompanyId = CompanyIdIntent
            assessDailyRecordCompanyName = companyNameIntent
            tv_select_company.text = companyNameIntent
        }

        // 添加返回
        iv_back.clickWithTrigger {
            finish()
        }


        //记录类型数据添加
        list1.add(AssessProjectData(0, "加分项"))
        // The order of these three entries fixes the type ids: position 0 sends 1, position 1
        // sends 2, position 2 sends 3.
        list1.add(AssessProjectData(0, "减分项"))
        list1.add(AssessProjectData(0, "其他项"))

        // Each list uses three columns; every RecyclerView gets its own manager, since one layout
        // manager cannot be attached to two lists.
        val manager = android.support.v7.widget.StaggeredGridLayoutManager(3, LinearLayout.VERTICAL)   //设置考核项目布局管理
        val manager1 = android.support.v7.widget.StaggeredGridLayoutManager(3, LinearLayout.VERTICAL) //设置记录布局管理
        val manager2 = android.support.v7.widget.StaggeredGridLayoutManager(3, LinearLayout.VERTICAL) //快捷标签
        adapter = AddAssessProjectAdapter(list)
        adapter.adapterClickWithTrigger {

            list[it].pro_isSelected = true
            // Single selection: only the tapped project keeps pro_isSelected, so later scans for
            // the selected project find at most one.
            for (i in list.indices) {
                if (i != it) {
                    list[i].pro_isSelected = false
                } else list[it].pro_isSelected = true
            }
            adapter.notifyDataSetChanged()
            // The item is picked for a project, so another project clears it, as a type change does.
            clearSelectedItem()

            // Labels from the previous project are dropped first, so an early return below leaves
            // none on screen.
            list2.clear()
            adapter2.notifyDataSetChanged()
            val labelJson = list[it].assessProjectLabelJson
            // A null label string leaves the list empty and the label header's visibility
            // unchanged.
            labelJson ?: return@adapterClickWithTrigger

            // The label string is a JSON array of objects, but it is split on commas rather than
            // parsed as an array. For example, [{"labelName":"a"},{"labelName":"b"}] splits into
            // [{"labelName":"a"} and {"labelName":"b"}], and stripping the brackets leaves two
            // objects Gson can read.
            if (!labelJson.contains(",")) {
                // Two characters or fewer, such as "[]", means no labels, so the header is hidden.
                if (labelJson.length <= 2) {
                    tv_remark_select.visibility = View.GONE
                    return@adapterClickWithTrigger
                } else {
                    tv_remark_select.visibility = View.VISIBLE
                    // With no comma there is a single object, so both brackets are stripped before
                    // parsing.
                    val replace = labelJson.replace("[", "").replace("]", "")
                    val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                    list2.add(label)
                }
            } else {//字符串中包含“，”进行拆分
                tv_remark_select.visibility = View.VISIBLE
                val split = labelJson.split(",")
                split.indices.forEach {
                    if (it == 0) {
                        //去掉"["避免解析失败
                        val replace = split[it].replace("[", "")
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                        list2.add(label)
                    } else if (it == (split.size - 1)) {
                        //去掉"]"避免解析失败
                        val replace = split[it].replace("]", "")
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                        list2.add(label)
                    } else {
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(split[it], LabelJsonData::class.java)
                        list2.add(label)
                    }
                }
            }
            adapter2.setNewData(list2)
        }
        adapter1 = AddAssessAdapter(list1)
        // Changing the type drops the chosen item and the rectification period, since an item is
        // chosen for a project and type pair.
        adapter1.adapterClickWithTrigger {

            clearSelectedItem()
            changed_time_show.text = "选择整改时间"
            assessDailyRecordDay = 0
            list1[it].isSelected = true
            for (i in list1.indices) {
                if (i != it) {
                    list1[i].isSelected = false
                } else list1[it].isSelected = true
            }
            adapter1.notifyDataSetChanged()
        }

        adapter2 = AddAssessRemarkAdapter(list2)
        // Tapping the selected label deselects it; tapping another selects it and clears the rest,
        // so none or one is selected.
        adapter2.adapterClickWithTrigger {
            if (list2[it].isMarkSelected) {//已经选中如果再次点击则取消选中状态
                list2[it].isMarkSelected = false
            } else {//没有选中则被选中
                list2[it].isMarkSelected = true
                for (i in list2.indices) {
                    if (i != it) {
                        list2[i].isMarkSelected = false
                    } else list2[it].isMarkSelected = true
                }
            }
            adapter2.notifyDataSetChanged()
        }
        rv_project.layoutManager = manager
        rv_msg_type.layoutManager = manager1
        rv_remark.layoutManager = manager2
        rv_project.adapter = adapter
        rv_msg_type.adapter = adapter1
        rv_remark.adapter = adapter2
        //获取初始数据
        mPresenter.loadData()
        // This check runs right after loadData is called. If the labels have not arrived yet, the
        // header stays hidden until a project tap, because loadSuccess never changes its
        // visibility.
        if (adapter2.data.size <= 0) {
            tv_remark_select.visibility = View.GONE
        } else tv_remark_select.visibility = View.VISIBLE

        //选择公司弹窗
        tv_select_company.clickWithTrigger {
            // Request code 100 is matched in onActivityResult, which reads the company id and name
            // back.
            ARouter.getInstance().build("/needLogin/assessSelectCompany").navigation(this, 100)
        }

        tv_select_time.text = DateUtils.getCurrentDate()
        //点击选择具体事项跳转考核项目
        select_event_rel.clickWithTrigger {
            // Finds the selected project and records its id and photo rule. The item picker then
            // returns its choice through shared preferences, which onResume reads.
            for (i in list) {
                if (i.pro_isSelected) {
                    assessDailyRecordProjectId = i.assessProjectId //得到选中项目id
                    ProjectIsNeedImage = i.assessProjectIsNeedImage
                }
            }
            for ((index, i) in list1.withIndex()) {
                // Example: tapping the third type, index 2, gives type id 3.
                if (i.isSelected) assessDailyRecordType = index + 1//选中记录类型 类型id 从1开始，加分项对应类型id 为1，index是从0开始
            }

            when {
                assessDailyRecordProjectId == -1 -> {
                    "请选择考核项目".toast()
                    return@clickWithTrigger
                }
                else -> projectId = assessDailyRecordProjectId.toString()
            }

            when {
                assessDailyRecordType == -1 -> {
                    "请选择信息类型".toast()
                    return@clickWithTrigger
                }
                else -> type = assessDailyRecordType.toString()
            }

            // 跳转到选择事项弹窗
            ARouterCenter.goCompanySelecctActivity(projectId.toInt(), type.toInt())
        }
        //点击选择整改日期控件
        select_zhenggai_time_rel.clickWithTrigger {
            // The dialog sets the rectification period directly, or shows the input field that
            // save reads.
            showchangedDialog()
        }
        //点击保存按钮添加考核记录
        tv_save.clickWithTrigger {
            // False makes addSuccess simply finish after the record is added.
            save_add = false
            when {
                // The checks run as company, project, type, then item; the first failure shows a
                // toast and stops the save.
                assessDailyRecordCompanyId == -1 -> {
                    "请选择企业".toast()
                    return@clickWithTrigger
                }
            }

            for (i in list) {
                if (i.pro_isSelected) assessDailyRecordProjectId = i.assessProjectId //得到选中项目id
            }
            for ((index, i) in list1.withIndex()) {
                if (i.isSelected) assessDailyRecordType = index + 1//选中记录类型 类型id 从1开始，加分项对应类型id 为1，index是从0开始
            }

            when {
                assessDailyRecordProjectId == -1 -> {
                    "请选择考核项目".toast()
                    return@clickWithTrigger
                }
                else -> projectId = assessDailyRecordProjectId.toString()
            }

            when {
                assessDailyRecordType == -1 -> {
                    "请选择记录类型".toast()
                    return@clickWithTrigger
                }
                else -> type = assessDailyRecordType.toString()
            }
            // The creation time is taken at the moment of saving: the current date, a space, then
            // the time of day.
            assessDailyRecordCreateTime = DateUtils.getCurrentDate() + " " + DateUtils.getHourMinuteSecond(System.currentTimeMillis())

            when {
                assessDailyRecordItemId == -1 -> {
                    "请添加具体事项".toast()
                    return@clickWithTrigger
                }
            }
            //自定义整改天数时读取输入的天数
            if (day_tv.visibility == View.VISIBLE) {
                // Empty or non-numeric input gives 0 days; the typed value is read only while
                // day_tv is shown, that is, after the custom option was picked.
                assessDailyRecordDay = changed_time_edt.text.toString().toIntOrNull() ?: 0
            }
            //得到标签名称
            for (i in list2) {//得到选中的标签名称
                // With no label selected, labelName keeps the value it already had, which is empty
                // at start.
                if (i.isMarkSelected) labelName = i.labelName
            }
            val labelMap = HashMap<String, String>()
            labelMap["labelName"] = labelName
            val jsonArray = ArrayList<String>()
            jsonArray.add(Gson().toJson(labelMap))
            // ArrayList.toString wraps its one element in brackets. A label "a" therefore gives
            // [{"labelName":"a"}], and no label gives [{"labelName":""}], matching the format the
            // label parser above splits.
            assessDailyRecordLabelJson = jsonArray.toString()

            assessDailyRecordDetail = et_detail.text.toString()

            addAssessRecord()
        }

        tv_save_add.clickWithTrigger {
            // This path is the same as tv_save except for the flag.
            save_add = true
            // Here save_add is true, so addSuccess opens a new form for the same company instead
            // of only finishing.
            when {
                assessDailyRecordCompanyId == -1 -> {
                    "请选择企业".toast()
                    return@clickWithTrigger
                }
            }

            for (i in list) {
                if (i.pro_isSelected) assessDailyRecordProjectId = i.assessProjectId //得到选中项目id
            }
            for ((index, i) in list1.withIndex()) {
                if (i.isSelected) assessDailyRecordType = index + 1//选中记录类型 类型id 从1开始，加分项对应类型id 为1，index是从0开始
            }
            when {
                assessDailyRecordProjectId == -1 -> {
                    "请选择考核项目".toast()
                    return@clickWithTrigger
                }
                else -> projectId = assessDailyRecordProjectId.toString()
            }
            when {
                assessDailyRecordType == -1 -> {
                    "请选择记录类型".toast()
                    return@clickWithTrigger
                }
                else -> type = assessDailyRecordType.toString()
            }
            assessDailyRecordCreateTime = DateUtils.getCurrentDate() + " " + DateUtils.getHourMinuteSecond(System.currentTimeMillis())

            when {
                assessDailyRecordItemId == -1 -> {
                    "请添加事项".toast()
                    return@clickWithTrigger
                }
            }
            //自定义整改天数时读取输入的天数
            if (day_tv.visibility == View.VISIBLE) {
                // Looks up the same field by id, the one the other button reads through its
                // synthetic property.
                val changed_time_edt = this.findViewById<EditText>(R.id.changed_time_edt)
                assessDailyRecordDay = changed_time_edt.text.toString().toIntOrNull() ?: 0
            }

            //得到标签名称
            for (i in list2) {//得到选中的标签名称
                if (i.isMarkSelected) labelName = i.labelName
            }
            val labelMap = HashMap<String, String>()
            labelMap["labelName"] = labelName
            val jsonArray = ArrayList<String>()
            jsonArray.add(Gson().toJson(labelMap))
            assessDailyRecordLabelJson = jsonArray.toString()

            assessDailyRecordDetail = et_detail.text.toString()

            addAssessRecord()
        }
        // The placeholder is added first, and new photos are inserted before it, so it stays the
        // last entry.
        list_img.add(R.drawable.ic_add_picture)
        adapter_imag = AssessRecordAddAdapter(list_img) //图片上传适配器
        //删除图片操作
        adapter_imag.adapterChildClickWithTrigger { _, _, position ->
            list_img.removeAt(position)
            // Only the removed cell is refreshed; the entries after it move down by one position.
            adapter_imag.notifyItemRemoved(position)
        }
        adapter_imag.adapterClickWithTrigger {//点击添加图片
            // True only for the last position, which is the placeholder. Example: with two photos
            // the size is 3, so tapping index 2 gives 1.
            if ((list_img.size - it) == 1) {
                // Requests 6 minus the current size photos, with result code 188. Just the
                // placeholder (size 1) allows 5; two photos (size 3) allow 3. The total stays at
                // 5.
                ParkUtils.addPicture(this, 6 - list_img.size, 188)
            }
        }
        val manager_iamg = android.support.v7.widget.StaggeredGridLayoutManager(3, LinearLayout.VERTICAL) //设置图片布局管理
        rv_img.layoutManager = manager_iamg
        rv_img.adapter = adapter_imag

    }

    /**
     * 新增考核记录
     */
    private fun addAssessRecord() {
        // Copies every entry except the last, which is the placeholder, so only real photo paths
        // are uploaded.
        val list = ArrayList<String>()
        for (index in 0 until list_img.size - 1) {
            list.add(list_img[index].toString())
        }
        // A project that needs photos cannot be saved without one. Otherwise photos are uploaded
        // first if any exist, and the record is submitted directly if none do.
        if (ProjectIsNeedImage == 1) {
            // The paths go to the presenter along with the base URL; uploadOssSuccess is the
            // callback that then builds the URLs and submits.
            if (list.isNotEmpty()) mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL,list)
            else "请添加图片".toast()
        } else {
            if (list.isNotEmpty()) mPresenter.getOssConfig(ApiConfig.BASE_URL, ApiConfig.BASE_URL,list)
            else mPresenter.addAssess(assessDailyRecordCompanyId, assessDailyRecordCompanyName, assessDailyRecordProjectId, assessDailyRecordType, assessDailyRecordDetail, assessDailyRecordCreateTime, assessDailyRecordItemId, uploadImagUrl, assessDailyRecordLabelJson,assessDailyRecordDay)
        }
    }

    override fun uploadOssSuccess(systemOssEndpoint: String) {
        //本次新增需要上传图片
        val stringBuilder=StringBuilder()
        // The range 0..size-2 skips the placeholder. Each URL is the endpoint followed by the file
        // name, joined by commas. Endpoint E/ with paths /a/x.jpg and /b/y.jpg gives
        // E/x.jpg,E/y.jpg.
        for (i in 0..list_img.size-2){
            if (i==0) stringBuilder.append(systemOssEndpoint+"${File(list_img[i].toString()).name}") else stringBuilder.append(","+systemOssEndpoint+"${File(list_img[i].toString()).name}")
        }
        uploadImagUrl = stringBuilder.toString()
        // Submits the same fields as the no-photo path in addAssessRecord, now with the built URL
        // list.
        mPresenter.addAssess(assessDailyRecordCompanyId, assessDailyRecordCompanyName, assessDailyRecordProjectId, assessDailyRecordType, assessDailyRecordDetail, assessDailyRecordCreateTime, assessDailyRecordItemId, uploadImagUrl, assessDailyRecordLabelJson,assessDailyRecordDay)
    }

    /**
     * 新增成功
     */
    override fun addSuccess() {
        "新增成功".toast()
        // The Save button (save_add false) just closes the form.
        if (!save_add) finish()
        else {
            // This opens a new, empty form for the same company before finishing this one, so the
            // user can enter the next record straight away. The item is cleared first, as the new
            // form reads it on resume before this one's onDestroy runs.
            clearSelectedItem()
            ARouterCenter.goAddAssessRecordActivity(assessDailyRecordCompanyId, assessDailyRecordCompanyName)
            finish()
        }
    }

    /**
     * Clears the chosen item and its stored copy, which onResume would otherwise bring back.
     */
    private fun clearSelectedItem() {
        assessDailyRecordItemId = -1
        item_name_show.text = "选择具体事项"
        // An empty string is the "none" value that onResume checks before restoring an item.
        mContext.sharedPref.selectedItemName = ""
        mContext.sharedPref.selectedItemId = ""
    }

    /**
     * 刷新页面数据显示
     */
    override fun loadSuccess(data: List<AssessProjectData>) {
        // Replaces the project list with the new data; the label list is then rebuilt from the
        // first project.
        list.clear()
        list.addAll(data)
        adapter.setNewData(list)

        //刷新标签数据
        list2.clear()
        // Labels for the first project are shown, even though no project has been marked selected
        // yet.
        if (data.isNotEmpty()) {
            val labelJson = data[0].assessProjectLabelJson
            labelJson ?: return
            if (!labelJson.contains(",")) {//字符串中不包含“，”
                if (labelJson.length <= 2) { //此时没有数据 只有两个括号 直接return
                    return
                } else {
                    val replace = labelJson.replace("[", "").replace("]", "")
                    val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                    list2.add(label)
                }
            } else {//字符串中包含“，”进行拆分
                val split = labelJson.split(",")
                split.indices.forEach {
                    if (it == 0) {
                        //去掉"["避免解析失败
                        val replace = split[it].replace("[", "")
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                        list2.add(label)
                    } else if (it == (split.size - 1)) {
                        //去掉"]"避免解析失败
                        val replace = split[it].replace("]", "")
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(replace, LabelJsonData::class.java)
                        list2.add(label)
                    } else {
                        val label: LabelJsonData = Gson().fromJson<LabelJsonData>(split[it], LabelJsonData::class.java)
                        list2.add(label)
                    }
                }
            }
            // Reached only when labels were parsed; the early returns above skip this refresh.
            adapter2.setNewData(list2)
        }

    }

    /**
     * 适配系统
     */
    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }

    //点击整改日期后弹出dialog
    private fun showchangedDialog() {
        // Each call looks up the four option views again and sets their click handlers before
        // showing the dialog.
        if (changedDialog == null) {
            changedDialog = Dialog(mContext, R.style.CustomDialog)
        }
        if (changedView == null) {
            changedView = LayoutInflater.from(mContext).inflate(R.layout.dialog_changed_time, null)
        }
        val one_day = changedView!!.findViewById<TextView>(R.id.oneday_tv)

        val two_day = changedView!!.findViewById<TextView>(R.id.twoday_tv)

        val three_day = changedView!!.findViewById<TextView>(R.id.threeday_tv)

        val dig_day = changedView!!.findViewById<TextView>(R.id.diy_time_tv)
        //单位为天，为一天
        one_day.clickWithTrigger {
            // A fixed option hides the input and day_tv, so save uses this value instead of
            // reading the field.
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE
            changed_time_show.text = "一天"
            assessDailyRecordDay = 1
            disMissChangedDialog()
        }
        //单位为天，为两天
        two_day.clickWithTrigger {
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE

            changed_time_show.text = "两天"
            assessDailyRecordDay = 2
            disMissChangedDialog()
        }
        //单位为天，为三天
        three_day.clickWithTrigger {
            changed_time_show.visibility = View.VISIBLE
            changed_time_edt.visibility = View.GONE
            day_tv.visibility = View.GONE
            changed_time_show.text = "三天"
            assessDailyRecordDay = 3
            disMissChangedDialog()
        }
        //不固定日期，手动输入天数
        dig_day.clickWithTrigger {
            // The custom option does not set the day count; it shows the input and day_tv, and
            // save reads the typed number while day_tv is visible.
            changed_time_show.visibility = View.GONE
            changed_time_edt.visibility = View.VISIBLE
            day_tv.visibility = View.VISIBLE
            disMissChangedDialog()
        }
        changedDialog!!.setContentView(changedView)
        // Tapping outside or pressing back closes the dialog and leaves the current day count as
        // it was.
        changedDialog!!.setCanceledOnTouchOutside(true)
        changedDialog!!.setCancelable(true)
        changedDialog!!.window.setGravity(Gravity.BOTTOM)
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val lp = changedDialog!!.window.attributes as android.view.WindowManager.LayoutParams
        // The dialog sits at the bottom and is stretched to the full display width.
        lp.width = display.width
        changedDialog!!.window.setAttributes(lp)
        changedDialog!!.show()
    }

    private fun disMissChangedDialog() {
        if (changedDialog != null) {
            // Dismissed only when it exists and is showing, so calling this when nothing is shown,
            // for example from onDestroy, does nothing.
            if (changedDialog!!.isShowing)
                changedDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disMissChangedDialog()
        // Clears the stored item so that a form opened later does not pick up this one's choice in
        // its onResume.
        mContext.sharedPref.selectedItemName = ""
        mContext.sharedPref.selectedItemId = ""
    }

    override fun onResume() {
        super.onResume()
        // This runs on the first display and again after returning from the item picker, which
        // passes its choice back through these preferences.
        SelectedItem_name = mContext.sharedPref.selectedItemName
        SelectedItem_name?.run {
            // An empty name leaves the default prompt text in place.
            if (SelectedItem_name != "") item_name_show.text = SelectedItem_name
        }
        if (mContext.sharedPref.selectedItemId != "") {
            // A non-empty stored id means an item has been picked; it is kept as a numeric string
            // and converted here.
            assessDailyRecordItemId = mContext.sharedPref.selectedItemId.toInt()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and only then are they passed on to the share SDK
        // below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                100 -> {//获取选择企业返回的企业id 和企业名称
                    // If the extra is missing, the value falls back to -1, which save treats as no
                    // company.
                    assessDailyRecordCompanyId = data?.getIntExtra("companyId", -1)!!
                    assessDailyRecordCompanyName = data.getStringExtra("companyName")
                    tv_select_company.text = assessDailyRecordCompanyName
                }
                188 -> {
                    // Compressed images are inserted at index 0, so the placeholder stays last and
                    // the order is reversed: picking a then b stores b, a. Images that were not
                    // compressed are dropped with a toast.
                    for (localMedia in PictureSelector.obtainMultipleResult(data)) {
                        when {
                            localMedia.isCompressed -> list_img.add(0, localMedia.compressPath)
                            else -> {
                                ToastUtil.shortShow("图片压缩失败")
                            }
                        }
                    }
                    adapter_imag.notifyDataSetChanged()
                }
            }
            // Passes the result on to UMShareAPI for any request it handles.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }
}
