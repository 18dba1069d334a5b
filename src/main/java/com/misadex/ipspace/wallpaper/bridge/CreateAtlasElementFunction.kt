package com.misadex.ipspace.wallpaper.bridge

/**
 * Wraps GdxJsNative.createAtlasElement as a five-argument function value that returns whatever Int
 * the receiver produces.
 */
internal class CreateAtlasElementFunction(private val receiver: GdxJsNative) : (String, Double, Double, Double, String) -> Int {
    override fun invoke(path: String, x: Double, y: Double, z: Double, atlas: String): Int =
        receiver.createAtlasElement(path, x, y, z, atlas)
}
