/*
 * Collects steps in insertion order along with a mode that defaults to serial, and turns them into
 * a serial or parallel chain on build. Every setter returns the builder for chaining, and the last
 * serial or parallel call wins.
 */
package com.hihonor.android.thememanager.aimagic.strategy.download

class DownloadChainBuilder {
    private val steps = mutableListOf<DownloadStep>()
    private var mode: ChainMode = ChainMode.SERIAL

    /**
     * 添加步骤
     */
    fun addStep(step: DownloadStep): DownloadChainBuilder {
        steps.add(step)
        return this
    }

    /**
     * 添加多个步骤
     */
    fun addSteps(vararg steps: DownloadStep): DownloadChainBuilder {
        steps.forEach { this.steps.add(it) }
        return this
    }

    /**
     * 构建下载链
     */
    fun build(): DownloadChain {
        return when (mode) {
            // toList copies the steps, so editing the builder afterwards leaves built chains
            // untouched and build can be called again.
            ChainMode.SERIAL -> SerialDownloadChain(steps.toList())
            ChainMode.PARALLEL -> ParallelDownloadChain(steps.toList())
        }
    }

    /**
     * 清空步骤
     */
    fun clearSteps(): DownloadChainBuilder {
        steps.clear()
        return this
    }

    /**
     * 设置并行模式
     */
    fun parallel(): DownloadChainBuilder {
        mode = ChainMode.PARALLEL
        return this
    }

    /**
     * 移除步骤
     */
    fun removeStep(step: DownloadStep): DownloadChainBuilder {
        // Removes only the first equal occurrence; a step that is not present is ignored.
        steps.remove(step)
        return this
    }

    /**
     * 设置串行模式
     */
    fun serial(): DownloadChainBuilder {
        mode = ChainMode.SERIAL
        return this
    }

    /**
     * 下载链模式
     */
    enum class ChainMode {
        /** 串行模式 */
        SERIAL,
        /** 并行模式，同时开始所有下载 */
        PARALLEL
    }
}
