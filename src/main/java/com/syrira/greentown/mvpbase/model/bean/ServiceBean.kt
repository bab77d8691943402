/*
 * Models one service entry as an immutable value with defaults for every field.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Default Any() objects compare by identity, so two default-built instances are never equal.
 */
data class ServiceBean constructor(val serviceId: String = "", val serviceName: String = "", val serviceVal: Any = Any(), val serviceDel: Any = Any(), val isUrl: Int = 0, val serviceType: Int = 0,
                                                 val serviceUrl: String = "", val serviceIcon: String = "", val serviceState: Int = 0, val serviceChannelId: Any = Any(), val permissionIds: Any = Any()
                                                 ,val num : Int = 0)
