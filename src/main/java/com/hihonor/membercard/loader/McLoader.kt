/*
 * Process-wide facade that forwards loading and key lookups to a replaceable McLoad, which starts
 * as a DefaultLoader. The URL properties call getString on every access, so they reflect the
 * current source.
 */
package com.hihonor.membercard.loader

object McLoader : McLoad {

    private var mcLoad: McLoad = DefaultLoader()

    val baseUrl: String
        get() = getString(McSite.Url.BASE)

    val baiDuUrl: String
        get() = getString(McSite.Url.BAI_DU)

    val mcUrl: String
        get() = getString(McSite.Url.MC)

    @JvmStatic
    fun init(load: McLoad) {
        // A source swapped in after onLoader has not been loaded through this object, so onLoader
        // must be called again.
        mcLoad = load
    }

    override fun onLoader() {
        mcLoad.onLoader()
    }

    override fun getString(key: String): String {
        return mcLoad.getString(key)
    }

}
