package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Job

/**
 * The Boolean is forwarded as is; its meaning belongs to closeAllMenus.
 */
internal class CloseAllMenusRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "closeAllMenus", "closeAllMenus(Z)Lkotlinx/coroutines/Job;", 0),
    Function1<Boolean, Job> { override fun invoke(value: Boolean): Job = (receiver as JsViewApi).closeAllMenus(value) }
