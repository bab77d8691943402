/*
 * Lets the user enter up to three visitor plate numbers and returns them to the calling screen. It
 * starts either from the plates passed in the intent or from a single placeholder row. The adapter
 * shows the rows along with the keyboard views. A child click validates the tapped row before it
 * appends a new placeholder row. Completing validates every row and returns the plates as a result
 * extra.
 */
package com.qs.greentown.modelmain.ui.activity.needlogin

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.qs.greentown.modelmain.R
import com.qs.greentown.modelmain.presenter.AddCarPresenter
import com.qs.greentown.modelmain.ui.adapter.AddCarAdapter
import com.qs.greentown.modelmain.view.AddCarView
import com.syrira.greentown.mvpbase.base.BaseActivity
import com.syrira.greentown.mvpbase.extension.adapterChildClickWithTrigger
import com.syrira.greentown.mvpbase.extension.clickWithTrigger
import com.syrira.greentown.mvpbase.model.bean.AddCarData
import com.syrira.greentown.mvpbase.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_add_car.*
import yzh.com.parkinginspection.utils.CarKeyBoardUtil

/**
 * 来访车辆添加
 */
@Route(path = "/needLogin/visitCar")
class AddCarActivity: BaseActivity<AddCarPresenter>(), AddCarView {

    /**
     * Rows shared with the adapter. The click handlers edit these items in place and append to the
     * list, so each insert must be reported to the adapter.
     */
    private var list = ArrayList<AddCarData>()
    private var carNumberList = ArrayList<String>()
    private var carKeyBoardUtil : CarKeyBoardUtil? = null
    private lateinit var adapter : AddCarAdapter

    override fun initPresenter() {
        this.mPresenter = AddCarPresenter(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_car
    }

    override fun initData() {
        tv_title.text = "来访车辆管理"
        iv_back.clickWithTrigger { finish() }
        // A missing extra becomes an empty list, which sends control to the placeholder branch
        // below.
        carNumberList = intent.getStringArrayListExtra("carNumberList") ?: ArrayList()


        if(carNumberList!=null&&carNumberList.size!=0){
            carNumberList.forEach {
                list.add(AddCarData(it))
            }

            adapter = AddCarAdapter(list,carKeyBoardUtil,ky_keyboard_parent,ky_keyboard,false)
        }else{
            // The placeholder row. Both handlers reject any number that still contains "O", so
            // this row cannot be added or submitted until it is edited.
            list.add(AddCarData("OOOOOOO新"))
            adapter = AddCarAdapter(list,carKeyBoardUtil,ky_keyboard_parent,ky_keyboard,true)
        }
        addCarRlv.adapter = adapter



        // With two valid rows, a click appends a third row. With three rows, it only shows the
        // limit toast.
        adapter.adapterChildClickWithTrigger { position ->

            if(list[position].carNumber.endsWith("新")){
                // Any number ending in 新 loses its last character here, before the regex runs.
                list[position].carNumber = list[position].carNumber.substring(0, list[position].carNumber.length - 1)
            }

            if (!isCarnumberNO(list[position].carNumber)) {
                ToastUtil.shortShow("请输入正确的车牌号")
                return@adapterChildClickWithTrigger
            }
            if (list.size == 3) {
                ToastUtil.shortShow("您最多只能添加3辆车辆信息")
                return@adapterChildClickWithTrigger
            }
            // This check runs after the pattern check.
            if(list[position].carNumber.contains("O")){
                ToastUtil.shortShow("请输入完整的车牌号")
                return@adapterChildClickWithTrigger
            }

            list.add(AddCarData("OOOOOOO新"))
            adapter.notifyItemInserted(list.size - 1)
            addCarRlv.smoothScrollToPosition(list.size)

        }

        // Rows are checked in order, and the first bad row shows a toast and leaves without
        // setting a result. Rows before it may already have lost their trailing 新.
        tvComplete.clickWithTrigger {
            var addCarList = ArrayList<String>()
            list.forEach {

                if(it.carNumber.contains("O")){
                    ToastUtil.shortShow("请输入完整的车牌号")
                    addCarList.clear()
                    return@clickWithTrigger
                }

                if(it.carNumber.endsWith("新")){
                    it.carNumber = it.carNumber.substring(0, it.carNumber.length - 1)
                }

                if (!isCarnumberNO(it.carNumber)) {
                    ToastUtil.shortShow("请输入正确的车牌号")
                    return@clickWithTrigger
                }

                addCarList.add(it.carNumber)
            }

            val intent = Intent()
            // The result key is "carNumber", not the "carNumberList" key that was read on entry.
            intent.putStringArrayListExtra("carNumber", addCarList)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

    }


    //添加车辆
    override fun addVisitorCarSuccess(data: Any) {
    }

    private fun isCarnumberNO(carnumber: String): Boolean {
        // matches() needs the whole string to fit. For example, "京A12345" passes through the
        // second alternative: 京, A, then 1234, then 5.
        val carnumberNOPattern = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))" +
                "|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})"
        if (TextUtils.isEmpty(carnumber)) return false
        else return carnumber.matches(carnumberNOPattern.toRegex())
    }


}
