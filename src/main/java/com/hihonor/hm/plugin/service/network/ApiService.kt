/*
 * Retrofit declaration of the plugin version check. It POSTs a GetLatestPluginVersionReq as JSON
 * and returns a list of version results that ApiResponseInterceptor has already unwrapped from the
 * code/msg/data envelope.
 */
package com.hihonor.hm.plugin.service.network

import com.hihonor.hm.plugin.service.bean.GetLatestPluginVersionReq
import com.hihonor.hm.plugin.service.bean.PluginInfo
import com.hihonor.hm.plugin.service.bean.PluginVersionResultDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    /**
     * 插件服务版本检查接口
     */
    @POST(value = "api/plugin/plugin-version-service/v1/getLatestPluginVersion/")
    suspend fun getLatestPluginVersion(@Body reqInfo: GetLatestPluginVersionReq):
            List<PluginVersionResultDTO<out PluginInfo>>?
}
