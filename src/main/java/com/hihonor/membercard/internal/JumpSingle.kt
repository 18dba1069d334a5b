/*
 * Routes member-card navigation either to the MyHonor app through honorphoneservice deep links or
 * to the in-app web container through WebNavigator2. The smart methods try the external app first
 * and fall back to an internal web page when AppUtils rejects the installed version or
 * startActivity throws. jumpInternalWebPage maps known URL paths to a page type number sent along
 * with the url, and unknown paths send 0. A growth-page jump without a url reads the grade-level
 * url from CacheSingle's cache.
 */
package com.hihonor.membercard.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.hihonor.membercard.McSingle
import com.hihonor.membercard.callback.JumpCallback
import unnamed.AppUtils
import unnamed.McCardLogger
import unnamed.WebNavigator2

object JumpSingle : JumpCallback {
    // 我的荣耀内部跳转路径
    private const val PERSONAL_RIGHTS_PATH = "/h5/myHonor/personalRights/index.html"
    private const val MEMBER_GRADE_PATH = "/h5/myHonor/memberGrade/index.html"
    private const val POINTS_MALL_PATH = "/h5/myHonor/points-mall/index.html"
    private const val WELFARE_CENTER_PATH = "/h5/myHonor/welfare-center/index.html"

    override fun jumpGrowthPage(context: Context) {
        val groupUrl = CacheSingle.cache.getGradeLevelUrl()
        McCardLogger.d("jumpGrowthPage, groupUrl:$groupUrl")
        // An empty cached url means nothing is opened at all.
        if (!TextUtils.isEmpty(groupUrl)) {
            jumpGrowthPage(context, groupUrl)
        }
    }

    override fun jumpGrowthPage(context: Context, url: String) {
        jumpInternalWebPage(context, url)
    }

    /**
     * The url is percent-encoded as a single query value, so its own '?' and '&' stay inside the
     * url parameter instead of splitting the deep link.
     */
    private fun getInformationUri(url: String): Uri {
        return Uri.parse(
            "honorphoneservice://externalapp/information" + "?url=" +
                    Uri.encode(url) + "&router=/Service/CommonWebActivity"
        )
    }

    /**
     * A parse failure is logged and yields an empty path, which matches no case below and so gives
     * page type 0.
     */
    private fun getPath(url: String): String {
        return kotlin.runCatching {
            Uri.parse(url).path
        }.getOrElse {
            McCardLogger.e(it)
            null
        } ?: ""
    }

    /**
     * An empty url produces the bare openMemberSdk link with no query.
     */
    private fun getSchemeUri(url: String): Uri {
        return Uri.parse(
            if (!TextUtils.isEmpty(url))
                "honorphoneservice://dispatchapp/openMemberSdk" + "?url=" + Uri.encode(url)
            else
                "honorphoneservice://dispatchapp/openMemberSdk"
        )
    }

    /**
     * Each call returns a new McWebParamImpl instance.
     */
    @JvmStatic
    fun getWebParam(): McWebParamImpl {
        return McWebParamImpl()
    }

    /**
     * Returns false on any exception, for example when no activity handles the link, which lets
     * callers fall back to the internal web page. NEW_TASK is added only when the service unit is
     * not MYHONOR.
     */
    private fun pullMyHonorWebPage(context: Context, uri: Uri): Boolean {
        return runCatching {
            Intent(Intent.ACTION_VIEW).run {
                if (!CacheSingle.isMyHonor) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                addCategory(Intent.CATEGORY_DEFAULT)
                data = uri
                putExtra("openFrom", "memberSDK")
                context.startActivity(this)
            }
            true
        }.getOrDefault(false)
    }

    fun jumpInternalWebPage(context: Context, url: String) {
        McCardLogger.d("url:$url")
        val path = getPath(url)
        // 传给网页容器的页面类型，其它页面为0
        var pageType = 0
        // Only the path is compared, so query and fragment are ignored:
        // ".../memberGrade/index.html?a=1" still gets 72. The points mall and welfare center only
        // log and keep 0.
        when (path) {
            POINTS_MALL_PATH -> {
                McCardLogger.d("积分商城")
            }
            PERSONAL_RIGHTS_PATH -> {
                McCardLogger.d("会员权益")
                pageType = 70
            }
            MEMBER_GRADE_PATH -> {
                McCardLogger.d("会员等级")
                pageType = 72
            }
            WELFARE_CENTER_PATH -> {
                McCardLogger.d("福利中心")
            }
            else -> {
                McCardLogger.d("不匹配")
            }
        }
        WebNavigator2.openWithWebView(context, "", url, pageType)
    }

    fun jumpRightPage(context: Context, rightUrl: String, rightId: Long) {
        val url = "$rightUrl&rightId=$rightId&currentGradeLevel=${CacheSingle.cache.getGradeLevel()}"
        jumpInternalWebPage(context, url)
    }

    override fun smartJumpGrowthPage(context: Context, url: String) {
        if (!AppUtils.isSuitMyHonorVersion(context) ||
            !pullMyHonorWebPage(context, getSchemeUri(if (McSingle.config().enableGrowthPage) url else ""))
        ) {
            jumpGrowthPage(context, url)
        }
    }

    override fun smartJumpMemberPage(context: Context, url: String) {
        if (!AppUtils.isSuitMyHonorVersion(context) || !pullMyHonorWebPage(
                context, if (AppUtils.getMyHonorVersionCode(context) > 110000266) {
                    getSchemeUri(url)
                } else {
                    getInformationUri(url)
                }
            )
        ) {
            jumpInternalWebPage(context, url)
        }
    }
}
