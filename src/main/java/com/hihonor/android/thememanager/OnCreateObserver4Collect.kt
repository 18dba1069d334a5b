package com.hihonor.android.thememanager

/**
 * Description: 値が届いたら署名チェックを開始する.
 *
 * @param it
 */
fun onCreateObserver4Collect(it: String?,activity: PageActivity) {
    // Null is skipped; each non-null value, even a repeated one, starts a check.
    it?.let {
        // 第1引数は既定値のまま、第2引数だけ true にする
        activity.amsModel.startCheckSign(fromPageActivity = true)
    }
}
