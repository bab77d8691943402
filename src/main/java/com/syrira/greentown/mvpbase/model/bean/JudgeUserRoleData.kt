package com.syrira.greentown.mvpbase.model.bean

/**
 * Result of Api.judgeUserRole. No caller reads any of its fields, so it declares none.
 */
class JudgeUserRoleData
