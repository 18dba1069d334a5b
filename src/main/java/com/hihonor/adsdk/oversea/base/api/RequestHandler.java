/*
 * Groups two callback contracts: one supplies an AdRepository, the other accepts a BaseRequest to
 * send.
 */
package com.hihonor.adsdk.oversea.base.api;

import com.hihonor.adsdk.oversea.base.net.request.BaseRequest;
import com.hihonor.adsdk.oversea.base.repository.AdRepository;

public interface RequestHandler {

    interface RepositoryProvider{
        AdRepository getRepository();
    }

    interface RequestSender {
        void sendRequest(BaseRequest request);

    }

}
