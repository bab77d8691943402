package com.syrira.greentown.mvpbase.model.bean

/**
 * A face record for field appointments; fieldFaceIsDefault is 1 for the default face.
 */
data class FieldFaceData(
    val fieldFaceId: Int = 0,
    val fieldFaceName: String = "",
    val fieldFaceIsDefault: Int = 0
)
