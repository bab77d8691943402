package com.qs.greentown.modelmain.presenter

import android.content.Context

import com.qs.greentown.modelmain.view.AddCarView
import com.syrira.greentown.mvpbase.base.BasePresenter

/**
 *
 *添加车辆
 */
class AddCarPresenter(private val mContext: Context): BasePresenter<AddCarView>(){



}
