package com.hihonor.mh.delegate.unleak

/**
 * desc   :内部私有使用
 */
internal object DEFAULT
