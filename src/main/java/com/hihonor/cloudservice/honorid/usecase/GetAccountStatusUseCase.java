/*
 * Looks up the current account status from a content provider and reports it through the use-case
 * callback's onSuccess, even when the lookup fails. executeUseCase queries a fixed provider URI,
 * takes the accountstatus column of the first row, and puts it in a Bundle under the same key.
 * When the query throws, returns null or has no rows, the Bundle holds a null status instead of an
 * error being reported.
 */
package com.hihonor.cloudservice.honorid.usecase;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.honorid.UseCase;

import unnamed.LogUtil;

public class GetAccountStatusUseCase extends UseCase<GetAccountStatusUseCase.RequestValues> {
    private Context context;

    /**
     * Holds no fields, so the parcel form is empty in both directions.
     */
    public static final class RequestValues extends UseCase.RequestValues {
        public static final Parcelable.Creator<GetAccountStatusUseCase.RequestValues> CREATOR = new Parcelable.Creator<GetAccountStatusUseCase.RequestValues>(){

            @Override
            public GetAccountStatusUseCase.RequestValues createFromParcel(Parcel parcel) {
                return new GetAccountStatusUseCase.RequestValues(0);
            }

            @Override
            public GetAccountStatusUseCase.RequestValues[] newArray(int n) {
                return new GetAccountStatusUseCase.RequestValues[n];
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
    public GetAccountStatusUseCase(Context context) {
        this.context = context;
    }

    @Override
    protected final void executeUseCase(RequestValues requestValues) {
        LogUtil.logInfo("GetAccountStatusUseCase", "GetAccountStatusUseCase", true);
        Bundle bundle = new Bundle();
        String string = null;
        Cursor cursor = null;
        ContentResolver contentResolver = this.context.getContentResolver();
        try { cursor = contentResolver.query(Uri.parse("content://com.hihonor.id.api.provider/honor_id_account_status"), null, null, null, null);
            // Only the first row is read; any further rows are ignored.
            if (cursor != null && cursor.moveToFirst()) {
                string = cursor.getString(cursor.getColumnIndex("accountstatus"));
            }
        } catch (RuntimeException runtimeException) {
            LogUtil.logWarn("GetAccountStatusUseCase", "RuntimeException", true);
        } catch (Exception exception) {
            LogUtil.logWarn("GetAccountStatusUseCase", "Exception", true);
        } finally {
            // Closing in finally releases the cursor whether or not reading the column threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        bundle.putString("accountstatus", string);
        this.getUseCaseCallback().onSuccess(bundle);
    }
}
