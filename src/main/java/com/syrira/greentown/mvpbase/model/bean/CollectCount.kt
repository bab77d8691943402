/*
 * Three collection counts: info publishes, policies and park activities.
 */
package com.syrira.greentown.mvpbase.model.bean

data class CollectCount(
        val infoPublishesCount: Int = 0,
        val policiesCount: Int = 0,
        val parkActivitiesCount: Int = 0
)
