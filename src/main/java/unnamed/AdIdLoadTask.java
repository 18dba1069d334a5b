/*
 * Runs a method obtained through reflection and copies its int-array result into the options
 * object: the first two ints replace the values set through zzd and zze, and the third goes to zzO
 * unless it is Integer.MIN_VALUE.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class AdIdLoadTask extends TimedCallable {
   public AdIdLoadTask(com.google.android.gms.internal.ads.s3 context, String classPath, String methodName, com.google.android.gms.internal.ads.y0 artifactMetadata, int ordinal, int durationS) {
      super(context, "m7g/XX2t5caOhtOM/ogmEO9Vkwmhkxe5gTS2qje4vP8HJASoqVE/26NLNeDuMz/t", "+Weh9OuqHFyRkOD06GxXjljhJF/GsDXbBDxKrn8yplc=", artifactMetadata, ordinal, 5);
   }

   @Override
   protected final void invokeMethod() throws IllegalAccessException, InvocationTargetException {
      com.google.android.gms.internal.ads.y0 adInfo = this.options;
      // Both values are set to -1 before the call, so if the invocation throws they stay at -1 and
      // do not keep earlier values.
      adInfo.zzd(-1L);
      adInfo.zze(-1L);
      int[] info = (int[])this.method.invoke(null, this.service.zzb());
      synchronized(adInfo) {
         adInfo.zzd(info[0]);
         adInfo.zze(info[1]);
         int errorCode = info[2];
         if (errorCode != Integer.MIN_VALUE) {
            adInfo.zzO(errorCode);
         }
      }
   }
}
