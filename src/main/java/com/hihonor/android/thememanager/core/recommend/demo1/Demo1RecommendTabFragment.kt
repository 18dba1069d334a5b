/*
 * A recommend tab fragment that reads its page ID from its arguments and gives the base fragment a
 * model shared by the hosting activity. Build it with newInstance so the ID is kept when the
 * fragment is re-created.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendFragment
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel

/**
 * 场景1 通用业务推荐 Tab Fragment
 * 
 * 继承 BaseRecommendFragment，重写 provideModel() 方法使用自定义 Model
 */
class Demo1RecommendTabFragment : BaseRecommendFragment() {
    
    companion object {
        private const val ARG_PAGE_ID = "page_id"
        
        /**
         * 创建新实例
         * @param pageId 页面 ID
         */
        fun newInstance(pageId: Int): Demo1RecommendTabFragment {
            return Demo1RecommendTabFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE_ID, pageId)
                }
            }
        }
    }
    
    override val pageId: Int by lazy {
        // Bundle.getInt returns 0 when arguments exist but lack the key, so 2300 applies only when
        // arguments is null.
        arguments?.getInt(ARG_PAGE_ID) ?: 2300  // 无参数时默认 2300
    }
    
    override val tabName: String = "推荐"
    
    // 使用 Demo1RecommendModel
    private val sharedModel: Demo1RecommendModel by activityViewModels()
    
    /**
     * activityViewModels scopes the model to the activity, so every such fragment in one activity
     * gets the same instance. Read it only after the fragment is attached.
     */
    override fun provideModel(): BaseRecommendModel = sharedModel
}
