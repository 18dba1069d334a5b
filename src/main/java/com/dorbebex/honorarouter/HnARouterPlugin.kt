/*
 * Adds a class-transforming build step to every application variant whose name does not contain
 * "debug", ignoring case. The step is one Gradle task per variant, attached to that variant's
 * artifact pipeline. The task reads every compiled jar and class directory, from the project and
 * its dependencies alike, and writes a replacement class set that later build steps consume.
 * Projects without the Android application plugin are left unchanged.
 */
package com.dorbebex.honorarouter

import com.android.build.api.artifact.ScopedArtifact
import com.android.build.api.variant.AndroidComponentsExtension
import com.android.build.api.variant.ScopedArtifacts
import com.android.build.gradle.internal.plugins.AppPlugin
import org.gradle.api.Plugin
import org.gradle.api.Project
import unnamed.CommonHelper

/**
 * Registers a transform over all classes for every non-debug variant of an application project.
 */
class HnARouterPlugin : Plugin<Project> {

    companion object {
        const val EXTENSION_CONFIG_NAME = "arouter_config"
    }

    override fun apply(project: Project) {
        // This check runs once, when this plugin is applied, so the Android application plugin
        // must already be applied at that point.
        if (project.plugins.hasPlugin(AppPlugin::class.java)) {
            val androidComponents = project.extensions.getByType(AndroidComponentsExtension::class.java)
            androidComponents.onVariants(
                callback = { variant ->
                    val variantName = variant.name
                    if (!variantName.contains("debug", ignoreCase = true)) {
                        // The task is registered lazily, and its name joins the variant name with
                        // a fixed suffix.
                        val taskProviderTransformAllClassesTask = project.tasks.register(
                                CommonHelper.concat(variantName, "TransformAllClassesTask"),
                                TransformAllClassesTask::class.java
                        )
                        // Scope.ALL includes dependency classes as well as the project's own.
                        // toTransform passes all jars and directories to the task, and the task's
                        // output replaces the CLASSES artifact for every later step.
                        variant.artifacts.forScope(ScopedArtifacts.Scope.ALL)
                                .use(taskProviderTransformAllClassesTask)
                                .toTransform(
                                        ScopedArtifact.CLASSES,
                                        TransformAllClassesTask::allJars,
                                        TransformAllClassesTask::allDirectories,
                                        TransformAllClassesTask::output
                                )
                    }
                }
            )
        }
    }
}
