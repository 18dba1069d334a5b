/*
 * Decides when model.onModelTask runs. When hasLogin is false it runs at once. Otherwise a sticky
 * account observer, held in the shared mAccountObserver field, runs it on login success or on any
 * login error other than ERR_LOGIN_ERR, and unregisters itself before doing so.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import unnamed.LogHelper
import unnamed.LogUtil2

internal fun PageActivity.registerAccountLogin(hasLogin:Boolean){
    if (hasLogin) {
        mAccountObserver = object : AccountObserver {
            override fun onLoginSuccess(
                accountName: String?, userId: String?,
                token: String?, deviceType: String?, siteId: Int
            ) {
                // The observer unregisters and clears itself first, so later account events no
                // longer reach it.
                mAccountObserver?.let { AccountManager.unRegisterAccountObserver(it) }
                mAccountObserver = null
            
                LogUtil2.info("PageACTag", "onLoginSuccess")
                model.onModelTask()
            }
    
            override fun onLoginError(error: Int) {
                // On ERR_LOGIN_ERR the observer stays registered and getAccountsByType is called,
                // which leaves the task to a later callback.
                if ((AccountManager.ERR_LOGIN_ERR == error)) {
                    LogHelper.log(
                        AccountManager.ERR_LOGIN_ERR,
                        "onLoginError ",
                        "PageACTag"
                    )
                    AccountManager.getAccountsByType(this@registerAccountLogin, false, false, true)
                
                } else {
                    mAccountObserver?.let {
                        AccountManager.unRegisterAccountObserver(it)
                    }
                    mAccountObserver = null
                    model.onModelTask()
                }
            }
            
            override fun onLoginRetry() {
                LogUtil2.info("PageACTag", "onLoginRetry")
            }
            
            override fun onLoginOut(accountName: String?) {
                LogUtil2.info("PageACTag", "onLoginOut")
            }
        }
        LogUtil2.info("PageACTag", "registerAccountObserverSticky")
        // mAccountObserver was assigned just above, so the !! cannot fail here.
        AccountManager.registerAccountObserverSticky(mAccountObserver!!, true)
    } else {
        LogUtil2.info("PageACTag", "not login,normal flow")
        // Without a login requirement, no observer is registered and the task runs immediately.
        model.onModelTask()
    }
}
