/*
 * Helpers over the Activity Result API and permission checks. Two of them register request
 * launchers on a caller, and one folds a multi-permission result into a single verdict. The other
 * two query grant and rationale state through the Activity that asActivity() yields.
 */
package com.hihonor.mh.delegate.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.hihonor.mh.delegate.asActivity
import androidx.core.app.ActivityCompat

fun ActivityResultCaller.getMultiplePermissions(
    callback: ActivityResultCallback<Map<String, @JvmSuppressWildcards Boolean>>
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        callback
    )

fun ActivityResultCaller.getPermission(callback: ActivityResultCallback<Boolean>): ActivityResultLauncher<String> =
    registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        callback
    )

/**
 * True only when the map is non-empty and every value is true, so {A: true, B: false} and an empty
 * map both give false.
 */
fun isPermissionGranted(input: Map<String, Boolean>) = input.isNotEmpty() && input.values.all { it }

fun Context?.checkPermission(permission: String): Boolean {
    val activity = this?.asActivity()
    // False when the receiver is null or asActivity() gives null, without asking the system.
    return activity != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}

fun Context?.showPermissionRationale(permission: String): Boolean {
    val activity: Activity = this?.asActivity() ?: return false
    return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
