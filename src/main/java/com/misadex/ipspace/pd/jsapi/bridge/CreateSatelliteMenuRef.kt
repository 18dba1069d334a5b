package com.misadex.ipspace.pd.jsapi.bridge

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreateSatelliteMenuRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, JsViewApi::class.java, "createSatelliteMenu", "createSatelliteMenu(Ljava/lang/String;)I", 0),
    Function1<String, Int> { override fun invoke(type: String): Int = (receiver as JsViewApi).createSatelliteMenu(type) }
