/*
 * Marks a task as still generating or needing regeneration.
 */
package com.hihonor.android.thememanager.aimagic.vm

enum class TaskState {
    GENERATING, // 任务生成中
    REGENERATE_SIMPLE, // 重新生成，图片类型为文生图
    REGENERATE_INPUT_IMAGE // 重新生成，图片类型为图生图
}
