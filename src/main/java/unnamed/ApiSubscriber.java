/*
 * Bundles two strings with a kind selector, so one class can serve both as a Single source and as
 * a no-argument function. As a function it always passes the two strings to w2.I and returns that
 * result. As a subscriber, kind 0 hands the emitter and both strings to LuckCardApi.subscribe, and
 * every other kind hands them to SdkActor.runAppendPendantRoleId.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import com.hihonor.hianalytics.threads.Function1;
import com.wx.desktop.sdk.LuckCardApi;
import com.wx.desktop.support.actor.api.SdkActor;

public final class ApiSubscriber implements Publisher, Function1 {
    public final int kind;
    public final String first;
    public final String second;

    public ApiSubscriber(String id, String secondToString, int kind) {
        this.kind = kind;
        this.first = id;
        this.second = secondToString;
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public Object apply() {
        return com.hihonor.hianalytics.hnha.w2.I(this.first, this.second);
    }

    @Override // unnamed.Publisher
    public void subscribe(SingleEmitter singleEmitter2) {
        switch (this.kind) {
            case 0:
                LuckCardApi.subscribe(singleEmitter2, this.first, this.second);
                break;
            default:
                SdkActor.runAppendPendantRoleId(singleEmitter2, this.first, this.second);
                break;
        }
    }
}
