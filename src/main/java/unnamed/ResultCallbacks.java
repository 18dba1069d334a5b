/*
 * Base for callbacks tagged with a status code, with abstract hooks for completion, errors,
 * failures and running against a ClientConnection.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class ResultCallbacks {
   public final int statusCode;

   public ResultCallbacks(int statusCode) {
      this.statusCode = statusCode;
   }

   static Status statusFromException(RemoteException exception) {
      // Builds a Status with code 19 and the message "SimpleName: message"; a DeadObjectException
      // with no message gives "DeadObjectException: null".
      String classSimpleName = exception.getClass().getSimpleName();
      String localizedMessage = exception.getLocalizedMessage();
      String message = classSimpleName + ": " + localizedMessage;
      Status status = new Status(19, message);
      return status;
   }

   public abstract void completeWith(@NonNull ConnectionState status, boolean err);

   public abstract void onError(@NonNull Exception status);

   public abstract void onFailure(@NonNull Status status);

   public abstract void execute(ClientConnection client) throws DeadObjectException;
}
