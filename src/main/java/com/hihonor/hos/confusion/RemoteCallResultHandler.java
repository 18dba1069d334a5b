/*
 * Receives results over binder: onRemoteCallResult restores compressed data, then wraps every
 * field in a new CallbackResult and passes it to the subclass's handleResult.
 */
package com.hihonor.hos.confusion;

import com.hihonor.hos.utils.ZipUtil;
import com.hihonor.hosmananger.aidl.RemoteCallResultCallBack;

import org.jetbrains.annotations.Nullable;

import unnamed.CallbackResult;

public abstract class RemoteCallResultHandler extends RemoteCallResultCallBack.Stub {
   public abstract void handleResult(@Nullable String methodName, @Nullable CallbackResult result);

   @Override
   public final void onRemoteCallResult(@Nullable String method, int code, @Nullable String data, @Nullable String traceId, boolean isCompress) {
     if(isCompress) {
          // The data is replaced, but the original isCompress flag is still passed on. As a
          // result, handleResult sees true with text that is already uncompressed.
          data = ZipUtil.INSTANCE.uncompress(data);
      }

      handleResult(method, new CallbackResult(code, data, traceId,isCompress));
   }
}
