// Stand-in for the account SDK's use-case base (com.hihonor.honorid.UseCase): a unit of account work with
// its parcelable request values and a callback for the result bundle.
package com.hihonor.honorid;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class UseCase<Q extends UseCase.RequestValues> {
    /** The input of a use case. */
    public abstract static class RequestValues implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }
    }

    /** Receives the result of a use case. */
    public interface UseCaseCallback {
        void onSuccess(Bundle bundle);
    }

    private Q requestValues;
    private UseCaseCallback useCaseCallback;

    public Q getRequestValues() {
        return requestValues;
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public UseCaseCallback getUseCaseCallback() {
        return useCaseCallback;
    }

    public void setUseCaseCallback(UseCaseCallback callback) {
        this.useCaseCallback = callback;
    }

    /** Runs the use case with its request values. */
    public void run() {
        executeUseCase(requestValues);
    }

    protected abstract void executeUseCase(Q requestValues);
}
