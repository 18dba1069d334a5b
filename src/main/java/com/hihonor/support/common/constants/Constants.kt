/*
 * Compile-time constants for the support module: network result codes, content-URI prefixes for
 * gallery and file providers, intent and bundle keys, upload states, request codes, upload limits
 * and HTTP header names. Because each is a const val in an object, its value is inlined where it
 * is used, so callers in other modules see a change only after they are recompiled. The upload
 * states 0 to 4 are distinct integers. MAX_FILE_SIZE works out to 100 × 1024 × 1024 = 104857600
 * bytes.
 */
package com.hihonor.support.common.constants

object Constants {

    const val IMA_LIST = "imgList"

    /**
     * 网络请求成功
     */
    const val SUCCESS = 0

    /**
     * access token  无效
     */
    const val ACCESS_TOKEN_ERROR = 21707

    /**
     * access token  过期
     */
    const val ACCESS_TOKEN_EXPIRED = 21708

    /**
     * PHOTO 相册
     */
    const val PHOTOS = "content://com.google.android.apps.photos.contentprovider"

    /**
     * MIUI 相册 分享
     */
    const val MIUI_PHOTOS = "content://com.miui.gallery"

    /**
     * MIUI 国际版本 相册 分享
     */
    const val MIUI_OVERSEA_PHOTOS = "content://com.mi.android.globalFileexplorer.myprovider"

    /**
     * MEIZU相册 分享
     */
    const val MEI_ZU_PHOTOS = "content://com.meizu.media.gallery.store"

    /**
     * MIUI 文件浏览器 相册 分享
     */
    const val MIUI_FOLDER = "content://com.android.fileexplorer.myprovider"

    /**
     * These are bare scheme names with no "://" separator.
     */
    const val HTTPS = "https"

    const val HTTP = "http"

    /**
     * 系统图片资源
     */
    const val GALLERY_RESOURCES = "content://media"

    /**
     * 选择图片时的传递的key
     */
    const val IS_UPLOADING = "isUploading"

    /**
     * 上次页面已选中图片
     */
    const val UPLOAD_TASK = "uploadTask"

    /**
     * 等待上传
     */
    const val UPLOAD_STATE_WAITING = 0

    /**
     * 正在上传
     */
    const val UPLOAD_STATE_UPLOADING = 1

    /**
     * 上传完成
     */
    const val UPLOAD_STATE_FINISH = 2

    /**
     * 意图取消
     */
    const val UPLOAD_STATE_INTEND_CANCEL = 3

    /**
     * 取消上传
     */
    const val UPLOAD_STATE_CANCELED = 4

    /**
     * 相册入口
     */
    const val REQUEST_ALBUMS = 1

    /**
     * 权限请求码
     */
    const val REQUEST_EXTERNAL_STORAGE_READ = 2

    /**
     * 最大文件总大小
     */
    const val MAX_FILE_SIZE = 100 * 1024 * 1024

    /**
     * 最大文件个数
     */
    const val FILE_NUM = 4

    /**
     * 单张文件大小
     */
    const val SINGLE_FILE_SIZE = 100

    /**
     * 图片或者视频的类型
     */
    const val IMAGE_VIDEO_TYPE = "image/*;video/*"

    /**
     * 搜索结果
     */
    const val FROM = "from"

    /**
     * 从反馈页进入全部回答
     */
    const val FROM_FEEDBACK = "feedback"

    /**
     * 回答页，是否是热点回答，是否被点击
     */
    const val IS_CLICK_LOG = "isClickLog"

    /**
     * 从知道搜索过来，设置没用了或者又没找到有用信息，是否从全部问答过来
     */
    const val IS_FROM_HOME = "isFromHome"

    /**
     * 设置 操作类型key
     */
    const val OPERATION_TYPE_LOG = "log"

    /**
     * 设置 操作类型key
     */
    const val OPERATION_TYPE_ISSUE = "issue"

    /**
     * 查看详情页 是否查看所有帮助内容
     */
    const val IS_SELECT_ERROR = "isSelectError"

    /**
     *  对应的点赞时的反馈的问答类型
     */
    const val QUESTION_TYPE = "questionType"

    /**
     * 建议关键字，是否是热点问题,是否点击
     */
    const val SUGGESTION_TYPE = "suggestionType"

    /**
     *  建议关键字，是否是热点问题,是否点击
     */
    const val DIALOG_QUESTION_TYPE = "dialogQuestionType"

    /**
     *  建议关键字，是否是热点问题,是否点击
     */
    const val DIALOG_SUGGESTION_TYPE = "dialogSuggestionType"

    /**
     *  反馈操作时所在的位置
     */
    const val DEVICE_POS = "devicePos"

    /**
     *  反馈操作时所在的位置（弹窗）
     */
    const val DEVICE_DIALOG_POS = "deviceDialogPos"

    /**
     *  搜索后或者常见问题列表页中是否未找到所需问题
     */
    const val FREQUENCY_TYPE = "frequencyType"

    /**
     *  弹窗中显示的选项
     */
    const val DIALOG_FREQUENCY_TYPE = "dialogFrequencyType"

    /**
     * QUESTION_MARK here and AND_MARK below are the characters that begin a URL query and separate
     * its parameters.
     */
    const val QUESTION_MARK = "?"
    const val LOGIN = "login"
    /**
     * This differs from LOGIN only by its capital L, and string comparison is case-sensitive
     * unless ignoreCase is used.
     */
    const val LOGIN_TEST = "Login"

    const val CONTENT_TYPE_KEY = "Content-Type"

    /**
     * This value fixes the charset as UTF-8 for the Content-Type header named above.
     */
    const val CONTENT_TYPE_VALUE_JSON = "application/json;charset=UTF-8"

    /**
     * This is a custom HTTP header name, and the other X-HN-* and X-HW-* constants below have the
     * same form.
     */
    const val SIGNATURE = "X-HN-AUTH"

    const val USER_ID = "X-HN-UID"

    const val YO_YO_LABEL = "yoyo"

    /**
     * Unlike the bare labels around it, this is a complete key=value pair.
     */
    const val YO_YO_DARK_MODE_LABEL = "darkMode=1"

    const val YO_YO_BOT_CODE_LABEL = "botcode"

    /**
     * Because it ends with "=", appending a token value directly produces a query parameter.
     */
    const val ACCESS_TOKEN_KEY = "accessToken="

    /**
     * This path is site-relative and starts with "/", whereas LOGIN_CHECK is a bare file name.
     */
    const val APPEAL_FORM_PAGE = "/h5/mySupport/appealForm/index.html"

    const val LOGIN_CHECK = "chkServiceAuthCode.html"

    const val HW_ID = "X-HW-ID"

    const val HW_APP_KEY = "X-HW-APPKEY"

    const val AND_MARK = "&"

    const val JUMP_TO_LOGIN_LABEL = "clientLoginV2"

    const val APP_CODE = "X-HN-APP-CODE"

    const val USER_ACCESS_TOKEN = "X-HN-UAT"

    const val USER_TYPE = "X-HN-LOGIN-TYPE"

    /**
     * The leading dot means a host endsWith test accepts subdomains but rejects a host that only
     * shares the trailing letters.
     */
    const val HIHONOR_DOMAIN = ".support-portal.example"

    const val HONOR_DOMAIN = ".vendor-portal.example"

    const val COMMA_SEPARATOR = ","

    const val HOTLINE_PHONE = "00000"

    /**
     * 最大字数
     */
    const val MAX_LENGTH = 500
}
