/*
 * Wipes the locally stored account state. executeUseCase removes three named stores through
 * IntentResultParser and then clears the AccountDataStore instance for the same context. Its
 * request values carry no data, and no result is passed to the use-case callback.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.honorid.UseCase;

import unnamed.AccountDataStore;
import unnamed.IntentResultParser;

public class ClearDataUseCase extends UseCase<ClearDataUseCase.RequestValues> {
    private Context context;

    /**
     * Carries nothing: writeToParcel writes no bytes and CREATOR reads none, so any instance
     * round-trips as an empty one.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<ClearDataUseCase.RequestValues> CREATOR = new Parcelable.Creator<ClearDataUseCase.RequestValues>(){

            @Override
            public ClearDataUseCase.RequestValues createFromParcel(Parcel parcel) {
                return new ClearDataUseCase.RequestValues(0);
            }

            @Override
            public ClearDataUseCase.RequestValues[] newArray(int n) {
                return new ClearDataUseCase.RequestValues[n];
            }
        };

        public RequestValues() {
        }

        public RequestValues(int n) {
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int n) {
        }
    }
    public ClearDataUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected final void executeUseCase(RequestValues requestValues) {
        Context context = this.context;
        // accounts.xml is the same name ReadHnAccountUseCase reads accounts from, so this removes
        // that use case's source.
        IntentResultParser.removeStorage(context, "accounts.xml");
        IntentResultParser.removeStorage(context, "settings.properties");
        IntentResultParser.removeStorage(context, "HonorAccount");
        AccountDataStore.getInstance(context).clear();
    }
}
