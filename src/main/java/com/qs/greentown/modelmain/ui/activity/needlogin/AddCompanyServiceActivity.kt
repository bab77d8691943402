/*
 * Builds a company service request form from a JSON field list sent by the server, then submits
 * it. initData asks the presenter for the user's contact details and for the form definition. The
 * two success callbacks fill the contact rows and add one row for each text, textarea, file or
 * radio entry. Each row writes its input back into its own entry of orderJson. Images go from the
 * picker to onActivityResult, then to the upload, then to updateImgSuccess, which adds the
 * returned URL to imgList. Submitting needs both callbacks to have arrived, and after
 * addCompanyServiceSuccess the same button opens the service center instead.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.greentown.luck.picture.lib.PictureSelector
import com.greentown.luck.picture.lib.tools.PictureFileUtils
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.arouter.ARouterCenter
import com.qs.greentown.modelmain.presenter.AddCompanyServicePresenter
import com.qs.greentown.modelmain.ui.adapter.OrderHandleAddImgAdapter
import com.qs.greentown.modelmain.ui.widget.FlowRadioGroup
import com.qs.greentown.modelmain.util.ParkUtils
import com.qs.greentown.modelmain.view.AddCompanyServiceView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.adapterClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceTypeDetail
import com.syrira.greentown.mvpbase.model.bean.CompanyServiceUserDetail
import com.syrira.greentown.mvpbase.model.bean.ImgUrlData
import com.syrira.greentown.mvpbase.model.helper.AbstractTextChangeWatcher
import com.syrira.greentown.mvpbase.utils.SystemFit
import com.syrira.greentown.mvpbase.utils.ToastUtil
import com.umeng.socialize.UMShareAPI

import java.io.File

import kotlinx.android.synthetic.main.activity_add_company_service.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONArray

/**
 * Opened through its route and needs an orderTypeId extra to choose which form to load.
 */
@Route(path = "/needLogin/addCompanyService")
class AddCompanyServiceActivity : BaseActivity<AddCompanyServicePresenter>(), AddCompanyServiceView {
    /**
     * Type id read from the launching intent, 0 when the extra is absent, and passed to
     * getCompanyTypeDetail.
     */
    private var orderTypeId = 0
    private lateinit var userDetail: CompanyServiceUserDetail
    private lateinit var typeDetail: CompanyServiceTypeDetail
    private lateinit var adapter: OrderHandleAddImgAdapter
    /**
     * Items shown in the image grid: local paths of uploaded images first, then the add-picture
     * drawable id as the last item. Index i of a path here matches index i of imgList, since both
     * lists get new entries at position 0.
     */
    private var list = ArrayList<Any>(11)
    private var imgList = ArrayList<String>(11)//接口用到的图片链接
    /**
     * Holds the compressed path of the image being uploaded, which updateImgSuccess reads back to
     * show the thumbnail.
     */
    private var uploadFilePath = ""//刚选择压缩完的图片
    /**
     * Form definition from getTypeDetailSuccess. The row listeners store entered values in its
     * objects, so its toString is the filled-in form sent on submit.
     */
    private lateinit var orderJson: JSONArray
    private var odDescription = ""//keyCode为1的文本域内容

    override fun initPresenter() {
        mPresenter = AddCompanyServicePresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_company_service
    }

    override fun initData() {
        orderTypeId = intent.getIntExtra("orderTypeId", 0)
        toolbar.setBackgroundResource(R.drawable.order_toolbar_bg)
        tv_title.text = "新增企业服务"
        iv_back.clickWithTrigger { finish() }
        // Unlocks the prefilled contact name and phone for editing; the padding values are in
        // pixels.
        tv_contact_edit.clickWithTrigger {
            et_contact_name.setBackgroundResource(R.drawable.shape_cc_line_3)
            et_contact_name.isEnabled = true
            et_contact_name.setPadding(12, 8, 0, 8)
            et_contact_phone.setBackgroundResource(R.drawable.shape_cc_line_3)
            et_contact_phone.isEnabled = true
            et_contact_phone.setPadding(12, 8, 0, 8)
        }
        // One button serves two states: after a successful submit ll_submit is visible, and the
        // click opens the service center instead of submitting.
        tv_submit.clickWithTrigger {
            if (ll_submit.visibility == View.VISIBLE) {
                ARouterCenter.interceptActivity(this@AddCompanyServiceActivity, "/needLogin/check/companyServiceCenter")
                finish()
                return@clickWithTrigger
            }
            // Both presenter results must have been stored before the form can be checked or sent;
            // until then the click does nothing.
            if (!::orderJson.isInitialized || !::typeDetail.isInitialized || !::userDetail.isInitialized) return@clickWithTrigger
            //校验用户信息是否填写完整
            for (i in 0 until orderJson.length()) {
                val jsonObject = orderJson.optJSONObject(i)
                // Image fields are checked against imgList rather than their own value, then
                // receive the URLs as a JSON array, so two uploads give a two-element array of
                // URLs.
                if (jsonObject.optString("type") == "file") {//图片单独验证
                    if (jsonObject.optBoolean("required") && imgList.isEmpty()) {
                        ToastUtil.shortShow("请完善信息填写！")
                        return@clickWithTrigger
                    }
                    jsonObject.put("value", JSONArray(Gson().toJson(imgList)))
                }
                // optString returns an empty string for a missing value, so a required text or
                // radio field left untouched fails here, while a required image field already
                // holds a non-empty array string.
                if (jsonObject.optBoolean("required")) {
                    val string = jsonObject.optString("value")
                    if (string == null || string.isEmpty()) {
                        ToastUtil.shortShow("请完善信息填写！")
                        return@clickWithTrigger
                    }
                }
            }
            // The phone is checked even when the contact fields were never unlocked, so a
            // prefilled number that ParkUtils.isPhone rejects also blocks submission.
            if (!ParkUtils.isPhone(et_contact_phone.text.toString())) {
                ToastUtil.shortShow("请输入正确的手机号")
                return@clickWithTrigger
            }
            // Sends the whole orderJson together with the textarea text copied into odDescription
            // and the user's ids from getUserDetail.
            mPresenter.addCompanyService(typeDetail.orderTypeId, et_contact_phone.text.toString(), et_contact_name.text.toString(),
                    userDetail.odUserId, userDetail.osCompanyId, userDetail.userCompanyName, odDescription, orderJson.toString())
        }
        // Nothing else on the page is filled until these answer, and submit checks that both
        // results were stored.
        mPresenter.getUserDetail()
        mPresenter.getCompanyTypeDetail(orderTypeId)
    }

    /**
     * Stores the user record for submit and prefills the contact rows.
     */
    override fun getUserDetailSuccess(data: CompanyServiceUserDetail) {
        userDetail = data
        tv_contact_company.text = data.userCompanyName
        et_contact_name.setText(data.osUserName)
        et_contact_phone.setText(data.userMobile)
    }

    /**
     * Adds one row per field object, in order. Types other than text, textarea, file and radio get
     * no row but stay in orderJson and are still checked if required.
     */
    override fun getTypeDetailSuccess(data: CompanyServiceTypeDetail) {
        typeDetail = data
        // Any exception stops building the remaining rows and is only printed. If parsing itself
        // fails, orderJson stays uninitialized and submit does nothing.
        try {
            orderJson = JSONArray(data.orderJson)
            for (i in 0 until orderJson.length()) {
                val jsonObject = orderJson.optJSONObject(i)
                when (jsonObject.optString("type")) {
                    "text" -> {//文本框
                        val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_service_add_text, null)
                        view.findViewById<TextView>(R.id.tv_required).visibility = if (jsonObject.optBoolean("required")) View.VISIBLE else View.GONE
                        view.findViewById<TextView>(R.id.tv_text_tip).text = jsonObject.optString("label")
                        val et = view.findViewById<EditText>(R.id.et_text)
                        // If maxLength is missing, optInt yields 0, and a zero-length filter
                        // admits no characters.
                        et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(jsonObject.optInt("maxLength")))
                        et.hint = "请输入" + jsonObject.optString("label")
                        // Writing into this jsonObject updates the matching entry of orderJson,
                        // because the loop reads the objects out of that array.
                        et.addTextChangedListener(object : AbstractTextChangeWatcher() {
                            override fun afterTextChanged(s: Editable) {
                                jsonObject.put("value", s.toString())
                            }
                        })
                        ll_content.addView(view)
                    }
                    "textarea" -> {//文本域
                        val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_service_add_textarea, null)
                        view.findViewById<TextView>(R.id.tv_required).visibility = if (jsonObject.optBoolean("required")) View.VISIBLE else View.GONE
                        view.findViewById<TextView>(R.id.tv_area_tip).text = jsonObject.optString("label")
                        val et = view.findViewById<EditText>(R.id.et_area)
                        et.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(jsonObject.optInt("maxLength")))
                        et.hint = "请输入" + jsonObject.optString("label")
                        et.addTextChangedListener(object : AbstractTextChangeWatcher() {
                            override fun afterTextChanged(s: Editable) {
                                // opt returns the parsed object, so this matches a numeric 1 but
                                // not the string form of 1.
                                if (jsonObject.opt("keyCode") == 1) {
                                    odDescription = s.toString()
                                }
                                jsonObject.put("value", s.toString())
                            }
                        })
                        ll_content.addView(view)
                    }
                    "file" -> {//图片
                        val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_service_add_file, null)
                        view.findViewById<TextView>(R.id.tv_required).visibility = if (jsonObject.optBoolean("required")) View.VISIBLE else View.GONE
                        view.findViewById<TextView>(R.id.tv_img_tip).text = jsonObject.optString("label")
                        val rv = view.findViewById<RecyclerView>(R.id.rv_img)
                        //网格布局管理器
                        val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
                        // The add-picture drawable id is the grid's first item and stays last,
                        // because uploads are inserted at index 0.
                        list.add(R.drawable.ic_add_picture)
                        adapter = OrderHandleAddImgAdapter(list)
                        // Deleting a thumbnail removes the same index from the shown list and from
                        // the URL list, which keeps the two aligned.
                        adapter.adapterChildClickWithTrigger { clickedAdapter, _, position ->
                            list.removeAt(position)
                            imgList.removeAt(position)
                            clickedAdapter.notifyItemRemoved(position)
                        }
                        adapter.adapterClickWithTrigger {
                            // Only the last item, the add tile, opens the picker: with three
                            // items, position 2 gives 3 - 2 = 1.
                            if (list.size - it == 1) {
                                // The add tile counts in list.size, so below 6 means fewer than
                                // five images. Four images plus the tile give 5 and open the
                                // picker; five images give 6 and show the limit toast.
                                if (list.size < 6) {
                                    //选择图片，结果在onActivityResult中处理
                                    ParkUtils.addPicture(this@AddCompanyServiceActivity, 1, 188)
                                } else {
                                    ToastUtil.shortShow("最多上传五张图片")
                                }
                            }
                        }
                        rv.layoutManager = layoutManager
                        rv.adapter = adapter
                        ll_content.addView(view)
                    }
                    "radio" -> {//单选
                        val view = LayoutInflater.from(getMContext()).inflate(R.layout.item_service_add_radio, null)
                        view.findViewById<TextView>(R.id.tv_required).visibility = if (jsonObject.optBoolean("required")) View.VISIBLE else View.GONE
                        view.findViewById<TextView>(R.id.tv_select_tip).text = jsonObject.optString("label")
                        val rg = view.findViewById<FlowRadioGroup>(R.id.rg_select)
                        val options = jsonObject.optJSONArray("options")
                        // The field's preset value picks which option starts checked, by equality
                        // with each option key.
                        val defaultKey = jsonObject.opt("value")
                        for (j in 0 until options.length()) {
                            val option = options.optJSONObject(j)
                            val radioButton = LayoutInflater.from(getMContext()).inflate(R.layout.item_service_add_radio_button, null) as RadioButton
                            radioButton.text = option.optString("value")
                            val key = option.opt("key")
                            radioButton.isChecked = (key == defaultKey)
                            // Each click unchecks every other button in the group by hand and
                            // stores the option's key, not its label, as the field value.
                            radioButton.clickWithTrigger {
                                //遍历清除已有选中项
                                var rb: RadioButton
                                for (n in 0 until rg.childCount) {
                                    rb = rg.getChildAt(n) as RadioButton
                                    rb.isChecked = rb == radioButton
                                }
                                //刷新数据
                                jsonObject.put("value", key)
                            }
                            rg.addView(radioButton)
                        }
                        ll_content.addView(view)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 188 is the request code passed to ParkUtils.addPicture above.
            if (requestCode == 188) {
                val selectList = PictureSelector.obtainMultipleResult(data)
                //只上传压缩后的图片
                for (media in selectList) {
                    if (media.isCompressed) {
                        uploadFilePath = media.compressPath
                        val params = HashMap<String, RequestBody>()
                        val file = File(uploadFilePath)
                        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
                        // The key closes the quoted part name and appends a filename, so a
                        // form-data header built from it names the part file and carries the
                        // file's name.
                        params["file\"; filename=\"" + file.name] = requestFile
                        mPresenter.uploadImg(params)
                    } else {
                        ToastUtil.shortShow("图片压缩失败")
                    }
                }
            }
        }
        // Every result, not only the picker's, is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Inserts at index 0 in both lists so the new image appears first and the indexes stay paired;
     * uploadFilePath must still hold the path of this upload.
     */
    override fun updateImgSuccess(data: ImgUrlData) {
        list.add(0, uploadFilePath)
        imgList.add(0, data.url)
        adapter.notifyDataSetChanged()
    }

    /**
     * Deletes the picker's cached files, swaps the form for the success panel and relabels the
     * button, which switches its click handler to the navigation branch.
     */
    override fun addCompanyServiceSuccess() {
        PictureFileUtils.deleteCacheDirFile(mContext)
        nsv.visibility = View.INVISIBLE
        ll_submit.visibility = View.VISIBLE
        tv_submit.text = "查看我的服务进度"
    }

    override fun fitSystem() {
        SystemFit.fitSystem(this)
    }
}
