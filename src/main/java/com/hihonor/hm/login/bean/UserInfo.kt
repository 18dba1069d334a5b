/*
 * Holds a user's profile picture URL, language code, nickname and login name, all non-null strings
 * set at construction and changeable later.
 */
package com.hihonor.hm.login.bean

class UserInfo(
    headPictureUrl: String,
    languageCode: String,
    nickName: String,
    userName: String
) {
    // 头像
    var headPictureUrl: String

    // 语言
    var languageCode: String

    // 用户昵称
    var nickName: String

    // 登陆账号
    var userName: String
    override fun toString(): String {
        return "UserInfo(headPictureUrl='$headPictureUrl', languageCode='$languageCode', nickName='$nickName', userName='$userName')"
    }

    /**
     * Copies each constructor argument into its property of the same name.
     */
    init {
        this.headPictureUrl = headPictureUrl
        this.languageCode = languageCode
        this.nickName = nickName
        this.userName = userName
    }
}
