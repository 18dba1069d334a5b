/*
 * Holds the placeholder guidance cards shown for empty pendant, wallpaper and theme slots, and
 * runs an account login whose result is published to observers. The init block builds the three
 * MashupBean cards once from string resources, and the wallpaper text depends on the OS version.
 * getMashupBeans returns one of two fixed lists that share the pendant card. startLogin runs the
 * login off the main thread and then emits the result on the main thread through the flow returned
 * by getUserLoginResult.
 */
package com.hihonor.android.thememanager.magicbaby

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class MagicBabyViewModel : ViewModel() {
    /**
     * Created with default settings, so it has no replay: a result emitted while nobody collects
     * is lost, and collectors must subscribe before startLogin finishes.
     */
    private val _userLoginResult = MutableSharedFlow<Boolean?>()
    private val userLoginResult = _userLoginResult.asSharedFlow()
    val accountSource: AccountSource by lazy {
        AccountSource()
    }
    private val mPendantMashupBean: MashupBean
    private val mWallpaperMashupBean: MashupBean
    private val mThemeMashupBean: MashupBean
    private val mMagicBabyBeans: ArrayList<MashupBean>
    private val mRelatedThemeBeans: ArrayList<MashupBean>

    init {
        val pendantTitle: String = ThemeHelper.getString(R.string.magicbaby_empty_pendant_title)
        val pendantContent: String = ThemeHelper.getString(R.string.magicbaby_empty_pendant_content)
        mPendantMashupBean =
            MashupBean(pendantTitle, pendantContent, 1, false, R.drawable.ic_no_pendant, 1, false)
        val wallpaperTitle: String = ThemeHelper.getString(R.string.magicbaby_empty_wallpaper_title)
        // Systems not above MagicOS 9.0 get the normal wallpaper text; newer ones get the
        // multi-wallpaper text.
        val wallpaperContent: String = if (!MagicVersionUtils.aboveMagicOS_9_0) {
            ThemeHelper.getString(R.string.magicbaby_normal_wallpaper_content)
        } else {
            ThemeHelper.getString(R.string.magicbaby_multi_wallpaper_content)
        }
        mWallpaperMashupBean =
            MashupBean(wallpaperTitle, wallpaperContent, 2, false, R.drawable.ic_no_wallpaper, 1, false)

        val themeTitle: String = ThemeHelper.getString(R.string.magicbaby_empty_theme_title)
        // The base themes label is passed as a format argument into the theme content template.
        val themeContent: String = ThemeHelper.getString(R.string.magicbaby_empty_theme_content,
            ThemeHelper.getString(R.string.base_themes_text))
        mThemeMashupBean =
            MashupBean(themeTitle, themeContent, 4, false, R.drawable.ic_no_theme, 1, false)

        // Both lists hold the same pendant instance, and getMashupBeans returns these live lists,
        // so changing a card or list from a caller affects later calls too.
        mMagicBabyBeans = arrayListOf(mPendantMashupBean, mWallpaperMashupBean)
        mRelatedThemeBeans = arrayListOf(mPendantMashupBean, mThemeMashupBean)
    }

    /**
     * 获取妙百搭推荐引导数据
     */
    fun getMashupBeans(isRelatedTheme: Boolean): ArrayList<MashupBean> {
        return if (isRelatedTheme) {
            mRelatedThemeBeans
        } else {
            mMagicBabyBeans
        }
    }

    fun getUserLoginResult() = userLoginResult

    /**
     * login
     */
    fun startLogin(context: Context) {
        viewModelScope.launch {
            // The login call is moved to the Default dispatcher so it does not block the main
            // thread.
            val loginResult = withContext(Dispatchers.Default) {
                accountSource.login(context)
            }
            // viewModelScope normally resumes on the main dispatcher, so the first branch is the
            // usual path; the other branch still forces emission onto Main.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                _userLoginResult.emit(loginResult)
            } else withContext(Dispatchers.Main) {
                _userLoginResult.emit(loginResult)
            }
        }
    }
}
