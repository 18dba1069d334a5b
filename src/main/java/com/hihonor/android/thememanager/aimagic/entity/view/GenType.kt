package com.hihonor.android.thememanager.aimagic.entity.view

enum class GenType {
    //init
    TYPE_INIT,

    //success
    TYPE_SUCCESS,

    //generating
    TYPE_ING,

    //failed
    TYPE_FAIL
}
