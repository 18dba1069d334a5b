package com.dorbebex.mage.business.spatialphoto;

import com.dorbebex.mage.business.spatialphoto.data.SegResultData;
import com.dorbebex.mage.business.spatialphoto.interfaces.SegmentationCallback;

import java.nio.ByteBuffer;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Turns a callback-style segmentation result into the resumption of a suspended Kotlin coroutine.
 * On success it resumes the held continuation with a SegResultData carrying the mask buffer and
 * its width and height. Otherwise it resumes it with a failure wrapping an exception.
 */
public final class ContinuationSegmentationCallback implements SegmentationCallback {
    public final CancellableContinuationImpl continuation;

    public ContinuationSegmentationCallback(CancellableContinuationImpl continuationImpl) {
        this.continuation = continuationImpl;
    }

    @Override
    public final void onResult(boolean success, ByteBuffer masks, int width, int height) {
        // Skips resuming once the continuation is no longer active, for example after cancellation
        // or an earlier resume, because a continuation can be resumed only once.
        if (!this.continuation.isActive()) {
            return;
        }
        if (success) {
            CancellableContinuationImpl promise = this.continuation;
            Result.Companion companion = Result.Companion;
            promise.resumeWith(new SegResultData(true, masks, width, height));
        } else {
            CancellableContinuationImpl promise2 = this.continuation;
            Result.Companion companion2 = Result.Companion;
            Throwable exception = new Exception("doSegmentation failed");
            // createFailure wraps the exception so that resumeWith makes the awaiting coroutine
            // throw it instead of returning a value.
            Object createFailure = ResultKt.createFailure(exception);
            promise2.resumeWith(createFailure);
        }
    }
}
