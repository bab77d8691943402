/*
 * Holds the list of feedback types offered as selectable labels.
 */
package com.syrira.greentown.mvpbase.base

data class AddFeedbackLabelData(val feedbackTypes:List<FeedbackTypesData> = emptyList())
