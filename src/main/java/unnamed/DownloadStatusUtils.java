/*
 * Tells whether a nullable download status code equals the code of any of seven DownloadStatus
 * values: NONE, PAUSED, UPDATE, CANCELED, PAUSE_ALL, FAILED or INSTALL_FAILED.
 */
package unnamed;

import com.hihonor.gamecenter.exdownload.utils.DownloadStatus;

import org.jetbrains.annotations.Nullable;

public final class DownloadStatusUtils {
   public static final boolean isInStatusSet(@Nullable Integer status) {
      int candidate = DownloadStatus.NONE.getStatus();
      // Each level compares status, unboxed to int, with the next status's code and goes deeper
      // only on a mismatch. For example, a status equal to PAUSED's code fails the first test,
      // matches the second, and returns true. A null status fails every level and returns false.
      if (status == null || status != candidate) {
         candidate = DownloadStatus.PAUSED.getStatus();
         if (status == null || status != candidate) {
            candidate = DownloadStatus.UPDATE.getStatus();
            if (status == null || status != candidate) {
               candidate = DownloadStatus.CANCELED.getStatus();
               if (status == null || status != candidate) {
                  candidate = DownloadStatus.PAUSE_ALL.getStatus();
                  if (status == null || status != candidate) {
                     candidate = DownloadStatus.FAILED.getStatus();
                     if (status == null || status != candidate) {
                        candidate = DownloadStatus.INSTALL_FAILED.getStatus();
                        if (status == null || status != candidate) {
                           return false;
                        }
                     }
                  }
               }
            }
         }
      }

      return true;
   }
}
