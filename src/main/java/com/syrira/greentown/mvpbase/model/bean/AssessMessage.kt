package com.syrira.greentown.mvpbase.model.bean

/**
 * One assessment notice. No caller in the tree reads a field of it yet.
 */
class AssessMessage
