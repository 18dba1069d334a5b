/*
 * Carries a phone number and scene for an auth-code request.
 */
package com.wx.desktop.core.httpapi.model

data class SendAuthCodeRequest(val phoneNumber: String, val scene: String) {
    companion object {
        //业务场景：1-登录/注册、2-密码修改、3-绑定账号
        const val SCENE_LOGIN = "1"
        const val SCENE_UPDATE_PWD = "2"
        const val SCENE_BIND_ACCOUNT = "3"
    }
    /**
     * Builds the form map, with the phone number under the resultCode key.
     */
    fun hashMap() = hashMapOf(
            "resultCode" to phoneNumber,
            "scene" to scene)
}
