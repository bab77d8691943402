/*
 * Index constants for the three fragment slots of FieldOrderManagerActivity.
 */
@file:JvmName("FieldOrderManagerActivityKt")

package com.qs.greentown.modelmain.ui.activity.needlogin

const val MANAGER_FIRST = 0
const val MANAGER_SECOND = 1
const val MANAGER_THIRD = 2
