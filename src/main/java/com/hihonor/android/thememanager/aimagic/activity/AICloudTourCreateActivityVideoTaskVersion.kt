package com.hihonor.android.thememanager.aimagic.activity

// Left out of the build: AICloudTourCreateActivity's taskGenerateResult collector of another
// version (a TaskGenerateResult with status, url, videoId and itemInfo that opens a video
// preview; the program's TaskGenerateResult carries isSuccess/aiTaskId and its collector is
// AICloudTourCreateActivityObserverOnCreated8Collector).
internal fun AICloudTourCreateActivity.collectVideoTaskResult(model: com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel) = model.run {
            val taskGenerateResult: SharedFlow<TaskGenerateResult> = this.taskGenerateResult
            lifecycleScope.launch {
                taskGenerateResult.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                    .collect {
                        MyLog.info(
                            "$TAG-collectTaskFlow",
                            "taskGenerateResult: $it"
                        )
                        // Status 1 means the video is ready. The activity finishes and the preview
                        // opens, then the create action is enabled without the loading flag.
                        // Status 0 is still in progress, and any other status counts as a failure.
                        when (it.status) {
                            1 -> {
                                MyLog.info("$TAG-collectTaskFlow", "load gen video: ${it.url} ${it.videoId}")
                                close()
                                startAiCloudTourPreviewActivity(
                                    it.url,
                                    this@AICloudTourCreateActivity.templateHitopId,
                                    it.videoId,
                                    it.itemInfo
                                )
                                enableCreate(true, false)
                            }

                            0 -> {
                                MyLog.info("$TAG-collectTaskFlow", "on going")
                            }

                            else -> {
                                restoreBottomDialogState()
                                showErrorMessage()
                            }
                        }
                    }
            }

}
