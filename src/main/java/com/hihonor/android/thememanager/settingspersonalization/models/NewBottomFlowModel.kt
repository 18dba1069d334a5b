package com.hihonor.android.thememanager.settingspersonalization.models

import android.app.Application
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel
import com.hihonor.android.thememanager.core.recommend.base.PageStrategy
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewBottomFlowStrategy

class NewBottomFlowModel(app: Application) : BaseRecommendModel(app) {
    private val TAG: String = "NewBottomFlowModel"
    /**
     * Created once per model, so every pageStrategy read returns this same strategy instance.
     */
    override val pageStrategy: PageStrategy = NewBottomFlowStrategy()

}
