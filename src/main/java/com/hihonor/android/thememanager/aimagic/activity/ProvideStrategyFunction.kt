/*
 * Wraps the activity's provideStrategy call in a no-argument function object, so it can be passed
 * wherever a strategy supplier is expected.
 */
package com.hihonor.android.thememanager.aimagic.activity

import com.hihonor.android.thememanager.aimagic.strategy.IDetailActionStrategy

/**
 * 将 `AiProductDetailActivity.provideStrategy` 方法作为 Function0 转发。
 */
internal class ProvideStrategyFunction(
    private val receiver: AiProductDetailActivity
) : () -> IDetailActionStrategy {
    override fun invoke(): IDetailActionStrategy {
        // Each call asks the activity again; nothing is cached here.
        return receiver.provideStrategy()
    }
}
