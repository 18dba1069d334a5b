package com.dorbebex.honorarouter.utils

/**
 * Store your settings
 */
class ScanSetting(_interfaceName: String) {
    /**
     * interface class name
     */
    val interfaceName: String

    /**
     * Exposed as read-only List, so adding to it requires the ArrayList type.
     */
    val classList: List<String> = ArrayList()

    init {
        // Prefixes the slash-separated package, so "IRouteRoot" becomes
        // "com/alibaba/android/arouter/facade/template/IRouteRoot".
        interfaceName = INTERFACE_PACKAGE_NAME + _interfaceName
    }

    companion object {
        /**
         * interface class package name
         */
        private const val INTERFACE_PACKAGE_NAME = "com/alibaba/android/arouter/facade/template/"

        /**
         * target class package name
         */
        const val ROUTER_CLASS_PACKAGE_NAME = "com/alibaba/android/arouter/routes/"

        /**
         * regiter method name
         */
        const val REGISTER_METHOD_NAME = "register"

        /**
         * generate to class full name
         */
        const val GENERATE_TO_CLASS_NAME = "com/alibaba/android/arouter/core/LogisticsCenter"

        /**
         * generate to class file name
         */
        const val GENERATE_TO_CLASS_FILE_NAME = "com/alibaba/android/arouter/core/LogisticsCenter.class"

        /**
         * generate to classreturn route method name
         */
        const val GENERATE_TO_METHOD_NAME = "loadRouterMap"
    }
}
