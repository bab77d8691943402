/*
 * Holds one message record as a data class in which every field has a default, so it can be built
 * with no arguments.
 */
package com.syrira.greentown.mvpbase.model.bean

/**
 * Only messageReadState is a var, so read state can change on an existing instance.
 */
data class MessageBean(val messageJumpType:Int = 0,
                  val messageJumpParameter:String = "",
                  val messageId:Long = 0,
                  val messageUserId:Int = 0,
                  val messageType:Int = 0,
                  val messageContent:String = "",
                  val messageCreatedTime:Long = 0,
                  val nowDate:Long = 0,
                  val messageChannelId:Int = 0,
                  var messageReadState:Int = 0)
