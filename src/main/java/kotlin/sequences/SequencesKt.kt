/*
 * Thin wrappers over standard sequence operations: dropping elements with repeated keys,
 * generating from a seed, joining to a string with mask-chosen defaults, and cutting a sequence to
 * its first fifty elements.
 */
@file:JvmName("SequencesKt")
@file:JvmMultifileClass

package kotlin.sequences

import com.misadex.ipspace.wallpaper.native_.data.repository.SceneVideoMapper
import unnamed.DeferredCall2
import yads.ElementTransform

public fun <T> q(sequence: Sequence<T>, keySelector: SceneVideoMapper): Sequence<T> {
    return sequence.distinctBy(keySelector)
}

public fun <T : Any> r(seed: DeferredCall2, next: Function1<T, T?>): Sequence<T> {
    return generateSequence(seed, next)
}

// mask bit 1 falls back to the default separator, bit 32 drops the transform
public fun <T> s(
    sequence: Sequence<T>,
    separator: String?,
    transform: ElementTransform?,
    mask: Int
): String {
    return sequence.joinToString(
        separator = if (mask and 1 != 0) ", " else separator!!,
        transform = if (mask and 32 != 0) null else transform
    )
}

public fun <T> t(sequence: Sequence<T>): Sequence<T> {
    // This is lazy, so elements past the fiftieth are never pulled from the source, and shorter
    // sequences pass through whole.
    return sequence.take(50)
}
