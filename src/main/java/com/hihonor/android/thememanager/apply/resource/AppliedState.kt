package com.hihonor.android.thememanager.apply.resource

// 其他应用信息数据初始化状态
enum class AppliedState(value: Int) {
    // 数据未初始化
    DATA_UN_INIT(0),

    // 数据已经初始化
    DATA_INIT(1),

    // 数据正在发生变化
    DATA_CHANGING(2),

    // 数据初始化异常
    DATA_ERROR(3)
}
