/*
 * Supplies paged demo data for the custom multi-list scene: fetchInitialData switches to the IO
 * dispatcher, waits one second, then returns five fixed strings for page 0 and an empty list for
 * every other page.
 */
package com.hihonor.android.thememanager.core.recommend.demo1

import com.hihonor.android.thememanager.core.recommend.base.BaseCustomViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 自定义多列表场景 ViewModel
 * 
 * 继承 BaseCustomViewModel，仅需重写 fetchInitialData 方法。
 */
class Demo1CustomViewModel : BaseCustomViewModel<Any>() {

    override suspend fun fetchInitialData(page: Int): List<Any>? {
        return withContext(Dispatchers.IO) {
            delay(1000) // 模拟网络加载延迟
            
            if (page == 0) {
                // 模拟第一页数据
                listOf("Item 1", "Item 2", "Item 3", "Item 4", "Item 5")
            } else {
                emptyList()
            }
        }
    }
}
