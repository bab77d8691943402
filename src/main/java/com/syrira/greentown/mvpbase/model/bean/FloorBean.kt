package com.syrira.greentown.mvpbase.model.bean

/**
 * Element of VisitorCompanyPositionData.floorList. No caller reads any of its fields, so it
 * declares none; Gson still builds it from any object.
 */
class FloorBean
