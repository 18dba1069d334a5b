/*
 * Loads the stored accounts from accounts.xml and returns them through the use-case callback's
 * onSuccess, as a parcelable list under the key "account". The only input is the refresh flag in
 * RequestValues, which executeUseCase passes straight to AccountReader. The file name is the same
 * one ClearDataUseCase removes.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.honorid.UseCase;
import com.hihonor.honorid.core.data.HonorAccount;

import java.util.ArrayList;

import unnamed.AccountReader;
import unnamed.LogUtil;

public class ReadHnAccountUseCase extends UseCase<ReadHnAccountUseCase.RequestValues> {
    private Context context;

    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<ReadHnAccountUseCase.RequestValues> CREATOR = new Parcelable.Creator<ReadHnAccountUseCase.RequestValues>(){

            @Override
            public ReadHnAccountUseCase.RequestValues createFromParcel(Parcel parcel) {
                // The flag travels as one byte: writeToParcel writes 1 for true and 0 for false.
                // Only a byte equal to 1 reads back as true, so any other value, such as 2,
                // becomes false.
                RequestValues cVRequestValues = new RequestValues();
                boolean bl = parcel.readByte() == 1;
                cVRequestValues.refresh = bl;
                return cVRequestValues;
            }

            @Override
            public ReadHnAccountUseCase.RequestValues[] newArray(int n) {
                return new RequestValues[n];
            }
        };
        /**
         * Left package-private so CREATOR can set it after calling the no-argument constructor,
         * which leaves it false.
         */
        boolean refresh;

        public RequestValues() {
        }

        public RequestValues(boolean bl) {
            this.refresh = bl;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int n) {
            parcel.writeByte(this.refresh ? (byte)1 : 0);
        }
    }
    public ReadHnAccountUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected final void executeUseCase(RequestValues requestValues) {
        LogUtil.logInfo("ReadHnAccountUseCase", "readHnAccount", true);
        boolean bl = requestValues.refresh;
        // The refresh flag affects only this call to AccountReader. The list it returns goes into
        // the Bundle as is.
        ArrayList<HonorAccount> arrayList = AccountReader.readAccounts("accounts.xml", this.context, bl);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("account", arrayList);
        this.getUseCaseCallback().onSuccess(bundle);
    }
}
