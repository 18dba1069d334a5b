/*
 * Pairs atlas and skeleton paths with one libGDX file type, which applies to both. Each path is
 * resolved into a FileHandle through Gdx.files on every call.
 */
package com.misadex.pendant.data

import com.badlogic.gdx.Files

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.Gdx

data class SpineResource(
    val atlasPath: String,
    val skeletonPath: String,
    val type: Files.FileType
) {

    fun atlasFile(): FileHandle {
        return Gdx.files.getFileHandle(atlasPath, type)
    }

    fun skeletonFile(): FileHandle {
        return Gdx.files.getFileHandle(skeletonPath, type)
    }

}
