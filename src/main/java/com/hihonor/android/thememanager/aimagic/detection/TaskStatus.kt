/*
 * Lists the states an AiDetectionTask can carry; WAITING is its default.
 */
package com.hihonor.android.thememanager.aimagic.detection

enum class TaskStatus {
    WAITING,
    DETECTING,
    DETECTED,
    CANCELED
}
