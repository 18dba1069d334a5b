/*
 * Relays magic-baby data between a model and a view. setModel stores the model and registers this
 * presenter as its callback, loadData passes the intent on to that model, and the model's success
 * or failure callbacks are forwarded to the view. Until setModel gets a non-null model, loadData
 * does nothing.
 */
package com.hihonor.android.thememanager.mvp.presenter

import android.content.Intent
import com.hihonor.android.thememanager.common.MagicBabyInfo
import com.hihonor.android.thememanager.mvp.model.MagicBabyModel
import com.hihonor.android.thememanager.mvp.view.MagicBabyView

class MagicBabyPresenter(magicBabyView: MagicBabyView?) : MagicBabyModel.MagicBabyCallback {
    private val magicBabyView: MagicBabyView?

    private var mMagicBabyModel: MagicBabyModel? = null

    init {
        this.magicBabyView = magicBabyView
    }

    fun loadData(intent: Intent?) {
        mMagicBabyModel?.loadData(intent)
    }

    public override fun loadDataFailed() {
        magicBabyView?.getDataFailed()
    }

    public override fun loadDataSuccess(magicBabyInfo: MagicBabyInfo?) {
        magicBabyView?.showData(magicBabyInfo)
    }

    /**
     * Registering here is what routes the model's results back to the view.
     */
    fun setModel(model: MagicBabyModel?) {
        mMagicBabyModel = model
        model?.setCallback(this)
    }
}
