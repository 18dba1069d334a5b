/*
 * File helpers that delete a file only when it exists and rename a file inside its own directory.
 */
package com.hihonor.hm.plugin.service.ktx

import com.hihonor.hm.plugin.service.PluginService
import com.hihonor.hm.plugin.service.log.PSLogger
import java.io.File

/**
 * Delete file
 */
fun File.deleteCurrentFile() {
    if (this.exists()) {
        // The Boolean result of delete is ignored.
        delete()
    } else {
        PSLogger.d(PluginService.TAG, "删除的文件不存在")
    }
}

/**
 * 重命名文件名称
 */
fun File.renameTo(newName: String): Boolean {
    // The member renameTo(File) is called, with the new name placed in the same parent directory.
    return renameTo(File(parent, newName))
}
