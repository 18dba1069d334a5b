/*
 * Finds a ServiceApi member with the caller's method name and two String parameters, invokes it on
 * the object and casts the result to SdkResponse.
 */
package com.wx.desktop.sdkservice

import com.wx.desktop.sdkservice.rsp.SdkResponse

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ServiceApiFacade {
    // Dispatches to the ServiceApi method of the given name by reflection.
    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun callMethodSync(
        methodName: String,
        callingPkg: String,
        args: String?,
    ): SdkResponse {
        // An unknown name or a different signature throws NoSuchMethodException. The generic parse
        // helper cannot match because its parameters differ.
        val m: Method = ServiceApi::class.java.getDeclaredMethod(
            methodName,
            String::class.java,
            String::class.java
        )
        // An exception thrown inside the target arrives wrapped in InvocationTargetException.
        return m.invoke(ServiceApi, callingPkg, args) as SdkResponse
    }
}
