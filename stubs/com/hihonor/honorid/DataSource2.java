// Stand-in for the account SDK's use-case runner (com.hihonor.honorid.DataSource2, its name in this build):
// runs a use case on the scheduler and delivers its result on the main thread.
package com.hihonor.honorid;

import android.os.Bundle;

public class DataSource2 {
    private final UseCaseScheduler scheduler;

    public DataSource2(UseCaseScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public <Q extends UseCase.RequestValues> void execute(UseCase<Q> useCase, Q values,
            UseCase.UseCaseCallback callback) {
        useCase.setRequestValues(values);
        useCase.setUseCaseCallback(new UseCase.UseCaseCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                if (callback != null) {
                    scheduler.post(() -> callback.onSuccess(bundle));
                }
            }
        });
        scheduler.execute(useCase::run);
    }
}
