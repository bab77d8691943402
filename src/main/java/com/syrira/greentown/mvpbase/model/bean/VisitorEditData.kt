package com.syrira.greentown.mvpbase.model.bean

/**
 * Result of Api.showEditVisitor. No caller reads any of its fields, so it declares none.
 */
class VisitorEditData
