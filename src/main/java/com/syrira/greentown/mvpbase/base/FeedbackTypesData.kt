/*
 * One feedback type with an id, a name and a selection flag.
 */
package com.syrira.greentown.mvpbase.base

data class FeedbackTypesData(val feedbackTypeId:Int = 0,val feedbackTypeName:String = "",var isSelected:Boolean = false )
