/*
 * Turns the outcome of an asynchronous query into an ad list. Success and failure both rebuild the
 * list from the session's config pair, ad config, ad list, sequence counter and extra info, then
 * pass it to the session's result callback.
 */
package unnamed;

import java.util.List;

final class ResultCallback20 implements Callback20 {
    final String query;
    final Config2 session;

    ResultCallback20(Config2 session, String str) {
        this.query = str;
        this.session = session;
    }

    @Override
    public final void onSuccess(Object result) {
        // A successful result must be a String; it and the query from the constructor go to the
        // list builder, with the third flag false.
        String response = (String) result;
        List adList = this.session.getAdList();
        SequenceCounter sequenceCounter = this.session.getSequenceCounter();
        ExtraInfo extraInfo = this.session.getExtraInfo();
        List build = this.session.getListBuilder().build(this.session.getConfigPair(), this.session.getAdConfig(), false, this.query, response, adList, sequenceCounter, extraInfo);
        CompositeProvider3 mExternalQueryProvider = this.session.getProvider();
        ADProviderResultCallback adProviderResultCallback = this.session.getResultCallback();
        adProviderResultCallback.onResult(build, mExternalQueryProvider);
    }

    @Override
    public final void onFailure(Throwable th) {
        Config2 session = this.session;
        // On failure the builder gets a null response, and the callback receives null instead of
        // the external query provider.
        List build = session.getListBuilder().build(session.getConfigPair(), session.getAdConfig(), false, this.query, null, session.getAdList(), session.getSequenceCounter(), session.getExtraInfo());
        ADProviderResultCallback adProviderResultCallback = session.getResultCallback();
        adProviderResultCallback.onResult(build, null);
    }
}
