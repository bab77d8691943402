package com.syrira.greentown.mvpbase.model.bean

/**
 * Serves both as a project from the server and as a local record type built from id and name.
 * isSelected and pro_isSelected are two separate selection flags kept by the screen.
 */
data class AssessProjectData(
        val assessProjectId: Int = 0,
        val assessProjectName: String = "",
        //快捷标签，JSON数组文本
        val assessProjectLabelJson: String? = "",
        val assessProjectIsNeedImage: Int = 0,
        var isSelected: Boolean = false,
        var pro_isSelected: Boolean = false
)
