/*
 * Queries, signs and revokes agreement consent for devices, members, users and visitors, and looks
 * up agreement versions and change notices. Each public method first calls the request's
 * checkAndSign. It then either answers from the AmsCacheHelper singleton or calls requestSync or
 * requestAsync from BaseApiClient. Queries return a valid cached response when there is one;
 * otherwise they fetch, cache only successful responses, and on an exception either throw or, when
 * query escape is enabled, fall back to AgreementEscapeHelper using the cached response. Signs
 * write the local cache and then send asynchronously with a callback; revokes run synchronously,
 * retry once on an exception and clear the whole local cache on success. The private helpers turn
 * sign entries into a VersionQueryRequest, resolve it through getAgreementVersion, and compare the
 * latest versions with the cached entries.
 */
package com.hihonor.privacy.ams.client;

import androidx.annotation.Nullable;

import com.hihonor.privacy.ams.SdkInitializer;
import com.hihonor.privacy.ams.common.enumerate.ErrorCode;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.exception.AmsSignException;
import com.hihonor.privacy.ams.common.model.BaseResponse;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryRequest;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryResponse;
import com.hihonor.privacy.ams.common.model.device.DeviceRevokeRequest;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.member.MemberResponse;
import com.hihonor.privacy.ams.common.model.user.UserGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryResponse;
import com.hihonor.privacy.ams.common.model.user.UserRevokeRequest;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeRequest;
import com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorRevokeRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;
import com.hihonor.privacy.ams.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AgreementEscapeHelper;
import unnamed.AmsCacheHelper;
import unnamed.AmsLogger;
import unnamed.BaseApiClient;
import unnamed.DeviceSignCallback;
import unnamed.MemberSignResponseCallback;
import unnamed.UserSignCallback;
import unnamed.VisitorSignCallback;

/**
 * 协议管理服务SDK方法集合类
 */
public class AmsClient extends BaseApiClient {
    /**
     * Read once when the client is constructed. Each query's exception path reads its
     * isEnableQueryEscape flag to choose between throwing and returning an escape response.
     */
    private final AppConfig appConfig = SdkInitializer.getAppConfig();


    /**
     * 获取协议版本号
     *
     * @param versionQueryRequest 版本查询请求对象
     * @return 协议版本信息，查询失败时为 null
     */
    @Nullable
    private List<AgreementVersionInformation> getAgreementVersionDataList(VersionQueryRequest versionQueryRequest) {
        // Declared outside the try so the catch can reset it to null. The single check below then
        // covers the exception, null-response and error-code cases alike.
        VersionQueryResponse versionQueryResponse;
        try {
            versionQueryResponse = getAgreementVersion(versionQueryRequest);
        } catch (Exception e) {
            versionQueryResponse = null;
            AmsLogger.e("query agreement version exception：" + e.getMessage());
        }
        // Only error code 0 counts as success. Any other code, or an exception above, yields null,
        // and callers treat null as no version data and skip their comparisons.
        // getAgreementVersion may answer from the version cache, so this does not always reach the
        // network.
        if (versionQueryResponse != null && versionQueryResponse.getErrorCode() == 0) {
            return versionQueryResponse.getVersionInfo();
        }
        return null;
    }

    /**
     * 获取协议版本号
     *
     * @param agrInfoList 协议版本信息
     * @return 协议版本信息
     */
    private List<AgreementVersionInformation> getAgreementVersionInformation(List<CompleteSignInformation> agrInfoList) {
        // Builds one AgreementInformation per sign entry, in input order and without removing
        // duplicates, copying only agreement type, country and branch. An empty input list still
        // produces a request, with an empty agreement list.
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agrInformation = new ArrayList<>();
        for (CompleteSignInformation signInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInfo.getAgrType());
            agreementInformation.setCountry(signInfo.getCountry());
            agreementInformation.setBranchId(signInfo.getBranchId());
            agrInformation.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agrInformation);
        return getAgreementVersionDataList(versionQueryRequest);
    }

    /**
     * Same mapping as getAgreementVersionInformation, except that the member entry's agrNo goes
     * into the agrType field. Results are therefore matched later by comparing agrNo with the
     * returned agrType.
     */
    private List<AgreementVersionInformation> getAgreementVersionInformationForMember(List<MemberResponse.MemberSignInfo> agrInfoList) {
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agrInformation = new ArrayList<>();
        for (MemberResponse.MemberSignInfo signInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInfo.getAgrNo());
            agreementInformation.setCountry(signInfo.getCountry());
            agreementInformation.setBranchId(signInfo.getBranchId());
            agrInformation.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agrInformation);
        return getAgreementVersionDataList(versionQueryRequest);
    }

    /**
     * 获取协议版本号
     *
     * @param agrInfoList 协议版本信息
     * @return 协议版本信息
     */
    private List<AgreementVersionInformation> getVersionByMemberAgreementInfoList(List<MemberAgreementInfo> agrInfoList) {
        // Used by memberSignCheckAndSetCache. Like the member-response variant, it maps agrNo into
        // agrType before the version lookup.
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agrInformation = new ArrayList<>();
        for (MemberAgreementInfo signInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInfo.getAgrNo());
            agreementInformation.setCountry(signInfo.getCountry());
            agreementInformation.setBranchId(signInfo.getBranchId());
            agrInformation.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agrInformation);
        return getAgreementVersionDataList(versionQueryRequest);
    }

    /**
     * 获取协议版本号
     *
     * @param agrInfoList 协议版本信息
     * @return 协议版本信息
     */
    private List<AgreementVersionInformation> getVersionBySignInfoList(List<SignInfo> agrInfoList) {
        // Shared by the device and visitor sign paths, whose requests both carry SignInfo lists.
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agrInformation = new ArrayList<>();
        for (SignInfo signInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInfo.getAgrType());
            agreementInformation.setCountry(signInfo.getCountry());
            agreementInformation.setBranchId(signInfo.getBranchId());
            agrInformation.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agrInformation);
        return getAgreementVersionDataList(versionQueryRequest);
    }

    /**
     * 获取协议版本号
     *
     * @param agrInfoList 协议版本信息
     * @return 协议版本信息
     */
    private List<AgreementVersionInformation> getVersionBySignInformationList(List<SignInformation> agrInfoList) {
        // Used only by userSignCheckAndSetCache, for the user request's SignInformation list.
        VersionQueryRequest versionQueryRequest = new VersionQueryRequest();
        List<AgreementInformation> agrInformation = new ArrayList<>();
        for (SignInformation signInfo : agrInfoList) {
            AgreementInformation agreementInformation = new AgreementInformation();
            agreementInformation.setAgrType(signInfo.getAgrType());
            agreementInformation.setCountry(signInfo.getCountry());
            agreementInformation.setBranchId(signInfo.getBranchId());
            agrInformation.add(agreementInformation);
        }
        versionQueryRequest.setAgrInfo(agrInformation);
        return getAgreementVersionDataList(versionQueryRequest);
    }

    /**
     * 判断是否需要执行灰度查询接口
     *
     * @param agrInfoList 协议版本信息
     * @return boolean
     */
    private boolean isNewLatestVersionInfo(List<CompleteSignInformation> agrInfoList) {
        // A null or empty list returns false without any version lookup.
        if (agrInfoList != null && !agrInfoList.isEmpty()) {
            List<AgreementVersionInformation> agreementVersionDataList = getAgreementVersionInformation(agrInfoList);
            if (agreementVersionDataList != null && !agreementVersionDataList.isEmpty()) {
                for (AgreementVersionInformation agreementVersionData : agreementVersionDataList) {
                    for (CompleteSignInformation signInfo : agrInfoList) {
                        // Entries are paired by the triple of agreement type, country and branch.
                        // A server record with no matching cached entry is ignored.
                        if (signInfo.getAgrType().equals(agreementVersionData.getAgrType()) && signInfo.getCountry().equals(agreementVersionData.getCountry()) && signInfo.getBranchId().equals(agreementVersionData.getBranchId())) {
                            Long latestNewVersion = agreementVersionData.getLatestVersion();
                            Long version = signInfo.getLatestVersion();
                            // A null on either side is not counted as a change. Example: cached
                            // latestVersion 3 against server latestVersion 4 returns true, which
                            // makes the gray queries bypass their cache; 4 against 4 keeps
                            // scanning.
                            if (latestNewVersion != null && version != null && !Objects.equals(latestNewVersion, version)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when every matched pair agrees, nothing matched, or the version lookup returned
        // null or an empty list.
        return false;
    }

    private void deviceSignCheckAndSetCache(DeviceSignRequest deviceSignRequest) {
        // If checkAndSign throws, the cache write below never happens and nothing is sent.
        deviceSignRequest.checkAndSign();
        // The local cache is written before the asynchronous send, along with the version list
        // looked up for the signed agreements. That list is null when the lookup failed.
        AmsCacheHelper.getInstance().saveSignDeviceLocalCache(deviceSignRequest, this.getVersionBySignInfoList(deviceSignRequest.getSignInfos()));
    }

    private BaseResponse doOrRetryDeviceRevoke(DeviceRevokeRequest deviceRevokeRequest) {
        // Exceptions from requestSync are not caught here. They propagate to deviceRevoke, which
        // decides whether to retry.
        BaseResponse response = this.requestSync("/proxy/agrs/agreementservice/iot-device/v1/del", deviceRevokeRequest, BaseResponse.class);
        if (response.getErrorCode() == 0) {
            // Success clears every local cache entry, not only the device's, so later queries of
            // any kind go back to the server.
            AmsCacheHelper.getInstance().deleteAllLocalCache();
        }
        return response;
    }

    private MemberResponse doOrRetryMemberRevoke(MemberRequest memberRequest) {
        // The member endpoint reports success through getCode rather than getErrorCode. Code 0
        // clears the whole local cache, as the other revokes do.
        MemberResponse response = this.requestSync("/proxy/agrs/api/agreement/consumer/signature/v1/member/revoke", memberRequest, MemberResponse.class);
        if (response.getCode() == 0) {
            AmsCacheHelper.getInstance().deleteAllLocalCache();
        }
        return response;
    }

    private BaseResponse doOrRetryUserRevoke(UserRevokeRequest userRevokeRequest) {
        // Same shape as the device revoke. Exceptions pass up to userRevoke, and error code 0
        // clears all local cache.
        BaseResponse response = this.requestSync("/proxy/agrs/ptms_war/agreementservice/user/del", userRevokeRequest, BaseResponse.class);
        if (response.getErrorCode() == 0) {
            AmsCacheHelper.getInstance().deleteAllLocalCache();
        }
        return response;
    }

    private BaseResponse doOrRetryVisitorRevoke(VisitorRevokeRequest visitorRevokeRequest) {
        // Same shape as the other revokes. Exceptions pass up to visitorRevoke, and error code 0
        // clears all local cache.
        BaseResponse response = this.requestSync("/proxy/agrs/agreementservice/nonuser/del", visitorRevokeRequest, BaseResponse.class);
        if (response.getErrorCode() == 0) {
            AmsCacheHelper.getInstance().deleteAllLocalCache();
        }
        return response;
    }

    /**
     * 设置最新协议版本号
     *
     * @param agrInfoList 协议版本信息
     */
    private void setLocalCacheNewVersionInfo(List<CompleteSignInformation> agrInfoList) {
        // Updates the cached entries in place, so the caller returns the same response object with
        // refreshed version fields. A null or empty list does nothing.
        if (agrInfoList != null && !agrInfoList.isEmpty()) {
            List<AgreementVersionInformation> agreementVersionDataList = getAgreementVersionInformation(agrInfoList);
            if (agreementVersionDataList != null && !agreementVersionDataList.isEmpty()) {

                for (AgreementVersionInformation agreementVersionData : agreementVersionDataList) {
                    for (CompleteSignInformation signInfo : agrInfoList) {
                        // Matching uses agreement type, country and branch. The break after the
                        // first match means each server record updates at most one cached entry.
                        if (signInfo.getAgrType().equals(agreementVersionData.getAgrType()) && signInfo.getCountry().equals(agreementVersionData.getCountry()) && signInfo.getBranchId().equals(agreementVersionData.getBranchId())) {
                            // An entry without a version takes the server's latest version as both
                            // its version and its latest version, and also takes the newest
                            // version.
                            if (signInfo.getVersion() == null) {
                                signInfo.setVersion(agreementVersionData.getLatestVersion());
                                signInfo.setNewestVersion(agreementVersionData.getNewestVersion());
                                signInfo.setLatestVersion(agreementVersionData.getLatestVersion());
                            } else if (!Objects.equals(agreementVersionData.getLatestVersion(), signInfo.getVersion()) && agreementVersionData.getLatestVersion() != -1) {
                                signInfo.setNeedSign(agreementVersionData.getLatestVersion() > signInfo.getVersion());
                                signInfo.setNewestVersion(agreementVersionData.getNewestVersion());
                                signInfo.setLatestVersion(agreementVersionData.getLatestVersion());
                            }
                            break;
                        }
                    }
                }

            }
        }
    }

    /**
     * 设置C端最新协议版本号
     *
     * @param memberResponse C端终端用户状态查询的对象
     */
    private void setMemberLocalCacheNewVersionInfo(MemberResponse memberResponse) {
        // Once data is present, getSignInfoList is dereferenced directly. An empty list skips the
        // version lookup.
        if (memberResponse != null && memberResponse.getData() != null && !memberResponse.getData().getSignInfoList().isEmpty()) {
            List<AgreementVersionInformation> agreementVersionDataList = getAgreementVersionInformationForMember(memberResponse.getData().getSignInfoList());
            if (agreementVersionDataList != null && !agreementVersionDataList.isEmpty()) {
                for (AgreementVersionInformation agreementVersionData : agreementVersionDataList) {
                    for (MemberResponse.MemberSignInfo signInfo : memberResponse.getData().getSignInfoList()) {
                        // Member entries are matched by comparing agrNo with the returned agrType,
                        // together with country and branch.
                        if (signInfo.getAgrNo().equals(agreementVersionData.getAgrType()) && signInfo.getCountry().equals(agreementVersionData.getCountry()) && signInfo.getBranchId().equals(agreementVersionData.getBranchId())) {
                            if (signInfo.getVersion() == null) {
                                signInfo.setVersion(agreementVersionData.getLatestVersion());
                            } else if (!Objects.equals(agreementVersionData.getLatestVersion(), signInfo.getVersion()) && agreementVersionData.getLatestVersion() > signInfo.getVersion()) {
                                signInfo.setVersion(agreementVersionData.getLatestVersion());
                                if (1 == signInfo.getStatus()) {
                                    signInfo.setStatus(2);
                                }
                            }
                            // Stops at the first matching entry for this server record.
                            break;
                        }
                    }
                }

            }
        }
    }

    private void memberSignCheckAndSetCache(MemberRequest memberRequest) {
        memberRequest.checkAndSign();
        // Member sign caching uses the request's agrInfoList for the version lookup. The resulting
        // list may be null when that lookup fails.
        AmsCacheHelper.getInstance().saveSignMemberLocalCache(memberRequest, this.getVersionByMemberAgreementInfoList(memberRequest.getAgrInfoList()));
    }

    private void userSignCheckAndSetCache(UserSignRequest userSignRequest) {
        userSignRequest.checkAndSign();
        // User sign caching takes its version list from the request's SignInformation entries. The
        // list is null on a failed lookup.
        AmsCacheHelper.getInstance().saveSignUserLocalCache(userSignRequest, this.getVersionBySignInformationList(userSignRequest.getSignInfo()));
    }

    private void visitorSignCheckAndSetCache(VisitorSignRequest visitorSignRequest) {
        visitorSignRequest.checkAndSign();
        // Visitor sign caching reuses the SignInfo version lookup shared with the device path.
        AmsCacheHelper.getInstance().saveSignVisitorLocalCache(visitorSignRequest, this.getVersionBySignInfoList(visitorSignRequest.getSignInfos()));
    }

    /**
     * 同步查询设备签署状态
     *
     * @param deviceQueryRequest 包含查询设备签署状态所需参数的请求对象
     * @return {@link DeviceQueryResponse} - 设备签署状态的查询结果
     * @throws AmsSdkException 如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public DeviceQueryResponse deviceQuery(DeviceQueryRequest deviceQueryRequest) throws AmsSdkException {
        // Runs outside the try, so anything checkAndSign throws reaches the caller without being
        // wrapped or turned into an escape response.
        deviceQueryRequest.checkAndSign();
        // The lookup result is dereferenced without a null check, and its isValid chooses between
        // the cached and the remote path. The same object is handed to the escape helper if the
        // remote call fails.
        DeviceQueryResponse deviceQueryResponse = AmsCacheHelper.getInstance().getDeviceLocalCache(deviceQueryRequest);
        if (deviceQueryResponse.isValid()) {
            // Before a cache hit is returned, its sign entries are compared with the current
            // agreement versions and updated in place.
            this.setLocalCacheNewVersionInfo(deviceQueryResponse.getSignInfo());
            return deviceQueryResponse;
        } else {
            try {
                DeviceQueryResponse response = this.requestSync("/proxy/agrs/agreementservice/iot-device/v1/query", deviceQueryRequest, DeviceQueryResponse.class);
                // A non-zero error code is returned to the caller unchanged and is not cached, so
                // the next call queries again.
                if (response.getErrorCode() != 0) {
                    return response;
                } else {
                    AmsCacheHelper.getInstance().saveDeviceLocalCache(deviceQueryRequest, response);
                    return response;
                }
            } catch (AmsSignException ex) {
                // A sign-validation failure is rethrown as a new AmsSignException carrying
                // PARAMETER_SIGN_VALID_ERROR. The original exception is not attached.
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                AmsLogger.e("AmsClient", "device query exception：" + ex.getMessage());
                // With query escape disabled, every other failure becomes an AmsSdkException
                // wrapping the cause. With it enabled, the escape helper builds the answer from
                // the request and the invalid cached response.
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                return AgreementEscapeHelper.getDeviceEscape(deviceQueryRequest, deviceQueryResponse);
            }
        }
    }

    /**
     * 异步：设备协议重新签署接口
     *
     * @param deviceSignRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void deviceReSign(DeviceSignRequest deviceSignRequest) throws AmsSdkException {
        // Identical to deviceSign, except that the callback is constructed with true.
        this.deviceSignCheckAndSetCache(deviceSignRequest);
        this.requestAsync("/proxy/agrs/agreementservice/iot-device/v1/save", deviceSignRequest, new DeviceSignCallback(deviceSignRequest, true));
    }

    /**
     * 设备协议撤回接口，首次请求异常时重试一次。
     *
     * @param deviceRevokeRequest 设备协议撤回请求对象
     * @return {@link BaseResponse} 对象，表示设备协议撤回的结果
     * @throws AmsSdkException 如果在撤回过程中发生错误
     */
    public BaseResponse deviceRevoke(DeviceRevokeRequest deviceRevokeRequest) throws AmsSdkException {
        BaseResponse response;
        // Checking and signing happens once. Only the network call below is attempted a second
        // time.
        deviceRevokeRequest.checkAndSign();
        try {
            response = this.doOrRetryDeviceRevoke(deviceRevokeRequest);
        } catch (Exception e) {
            AmsLogger.e("AmsClient", "device revoke exception：" + e.getMessage());
            // Any exception type, including a sign failure, triggers exactly one retry. The retry
            // sits outside any try, so a second failure propagates to the caller without being
            // wrapped here.
            response = this.doOrRetryDeviceRevoke(deviceRevokeRequest);
        }
        return response;
    }

    /**
     * 异步：设备协议签署接口
     * <p>
     * 此方法的成功或失败应通过异步回调来处理，请确保在回调中处理响应。
     *
     * @param deviceSignRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void deviceSign(DeviceSignRequest deviceSignRequest) throws AmsSdkException {
        // The cache already holds the signed state when requestAsync is called. The result arrives
        // only through DeviceSignCallback.
        this.deviceSignCheckAndSetCache(deviceSignRequest);
        this.requestAsync("/proxy/agrs/agreementservice/iot-device/v1/save", deviceSignRequest, new DeviceSignCallback(deviceSignRequest));
    }

    /**
     * 同步：获取协议版本号
     *
     * @param versionQueryRequest 包含版本查询所需参数的请求对象
     * @return {@link VersionQueryResponse} - 协议版本查询的结果
     * @throws AmsSdkException 如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public VersionQueryResponse getAgreementVersion(VersionQueryRequest versionQueryRequest) throws AmsSdkException {
        versionQueryRequest.checkAndSign();
        // Every private version helper above reaches this method, so their lookups make a network
        // call only when this cache is invalid.
        VersionQueryResponse versionQueryResponse = AmsCacheHelper.getInstance().getAgreementVersionCache(versionQueryRequest);
        if (versionQueryResponse.isValid()) {
            return versionQueryResponse;
        } else {
            try {
                VersionQueryResponse response = this.requestSync("/proxy/agrs/ptms_war/common/user/getVersion", versionQueryRequest, VersionQueryResponse.class);
                // Only error code 0 refreshes the version cache. The cache is saved from the
                // response alone, without the request.
                if (response.getErrorCode() == 0) {
                    AmsCacheHelper.getInstance().saveAgreementVersionCache(response);
                }
                return response;
            } catch (AmsSignException ex) {
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                // No escape path here: every non-sign failure becomes an AmsSdkException, which
                // getAgreementVersionDataList then catches and turns into null.
                throw new AmsSdkException(ex);
            }
        }
    }

    /**
     * 同步：获取协议的更新公告
     *
     * @param changeNoticeRequest 包含更新公告查询所需参数的请求对象
     * @return {@link ChangeNoticeResponse} - 更新公告查询的结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public ChangeNoticeResponse getProtocolChangeNotices(ChangeNoticeRequest changeNoticeRequest) throws AmsSdkException {
        // Change notices are never cached, so each call reaches the server.
        changeNoticeRequest.checkAndSign();
        try {
            return this.requestSync("/proxy/agrs/agreementservice/version/getChgNotices", changeNoticeRequest, ChangeNoticeResponse.class);
        } catch (AmsSignException ex) {
            throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
        } catch (Exception ex) {
            throw new AmsSdkException(ex);
        }
    }

    /**
     * 获取需要C端用户最新的协议签署状态
     *
     * @param memberRequest 包含查询所需参数的请求对象
     * @return {@link MemberResponse} - C端终端用户签署状态的查询结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public MemberResponse memberQuery(MemberRequest memberRequest) throws AmsSdkException {
        memberRequest.checkAndSign();
        MemberResponse memberResponse = AmsCacheHelper.getInstance().getMemberLocalCache(memberRequest);
        if (memberResponse.isValid()) {
            // Member cache hits are refreshed with setMemberLocalCacheNewVersionInfo, which can
            // raise versions and change status 1 to 2 before the response is returned.
            this.setMemberLocalCacheNewVersionInfo(memberResponse);
            return memberResponse;
        } else {
            try {
                MemberResponse response = this.requestSync("/proxy/agrs/api/agreement/consumer/signature/v1/member/query", memberRequest, MemberResponse.class);
                // Member responses signal success with getCode 0. Any other code is returned
                // without being cached.
                if (response.getCode() != 0) {
                    return response;
                } else {
                    AmsCacheHelper.getInstance().saveMemberLocalCache(memberRequest, response);
                    return response;
                }
            } catch (AmsSignException ex) {
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                AmsLogger.e("AmsClient", "member query exception：" + ex.getMessage());
                // Without query escape the failure is wrapped and thrown. Otherwise the member
                // escape helper receives the request and the invalid cached response.
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                return AgreementEscapeHelper.getMemberEscape(memberRequest,memberResponse);
            }
        }
    }

    /**
     * 异步：C端签署状态变更合规接口，用于更新重新签署信息。
     *
     * @param memberRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void memberReSign(MemberRequest memberRequest) throws AmsSdkException {
        // Same endpoint and cache write as memberSign. Only the true flag passed to the callback
        // differs.
        memberSignCheckAndSetCache(memberRequest);
        this.requestAsync("/proxy/agrs/api/agreement/consumer/signature/v1/member/sign", memberRequest, new MemberSignResponseCallback(memberRequest, true));
    }

    /**
     * 同步：C端终端用户协议撤回接口。
     *
     * @param memberRequest 撤回请求对象
     * @return {@link MemberResponse} 对象，表示C端协议撤回的结果
     * @throws AmsSdkException 如果在撤回过程中发生错误
     */
    public MemberResponse memberRevoke(MemberRequest memberRequest) throws AmsSdkException {
        MemberResponse response;
        // Signed once, then sent with a single retry on any exception, following the same pattern
        // as the other revokes.
        memberRequest.checkAndSign();
        try {
            response = this.doOrRetryMemberRevoke(memberRequest);
        } catch (Exception e) {
            AmsLogger.e("AmsClient", "member revoke exception：" + e.getMessage());
            // A failure on this second attempt is not caught and goes straight to the caller.
            response = this.doOrRetryMemberRevoke(memberRequest);
        }
        return response;
    }

    /**
     * 异步：C端签署信息变更合规接口
     * <p>
     * 此方法的成功或失败应通过异步回调来处理，请确保在回调中处理响应。
     *
     * @param memberRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void memberSign(MemberRequest memberRequest) throws AmsSdkException {
        // Local member cache is written first. The server's answer is handled only by
        // MemberSignResponseCallback.
        memberSignCheckAndSetCache(memberRequest);
        this.requestAsync("/proxy/agrs/api/agreement/consumer/signature/v1/member/sign", memberRequest, new MemberSignResponseCallback(memberRequest));
    }

    /**
     * 同步：查询需要用户最新的协议签署状态
     *
     * @param userGrayQueryRequest 包含查询所需参数的请求对象
     * @return {@link UserQueryResponse} - 用户灰度签署状态的查询结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public UserQueryResponse userGrayQuery(UserGrayQueryRequest userGrayQueryRequest) throws AmsSdkException {
        userGrayQueryRequest.checkAndSign();
        UserQueryResponse cacheResponse = AmsCacheHelper.getInstance().getUserGrayCache(userGrayQueryRequest);
        // The drift check runs before isValid is consulted, so a version lookup happens even when
        // the cache is already invalid.
        boolean changeLatestCheck = isNewLatestVersionInfo(cacheResponse.getSignInfo());
        // The cache is used only when it is valid and no matched entry's latest version differs
        // from the server's. Any drift forces a fresh gray query.
        if (cacheResponse.isValid() && !changeLatestCheck) {
            return cacheResponse;
        } else {
            try {
                UserQueryResponse queryResponse = this.requestSync("/proxy/agrs/ptms_war/agreementservice/user/gray/query", userGrayQueryRequest, UserQueryResponse.class);
                if (queryResponse.getErrorCode() != 0) {
                    // 请求失败，返回请求失败的响应
                    return queryResponse;
                } else {
                    // 请求成功，将用户灰度查询结果保存到本地缓存
                    AmsCacheHelper.getInstance().saveUserGrayCache(userGrayQueryRequest, queryResponse);
                    return queryResponse;
                }
            } catch (AmsSignException ex) {
                // 处理参数签名验证失败的异常
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                // 处理其他异常
                AmsLogger.e("AmsClient", "user gray query exception：" + ex.getMessage());
                // The escape helper receives the cached response even when it was bypassed only
                // because of version drift.
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                // 返回逃生查询响应
                return AgreementEscapeHelper.getUserGrayEscape(userGrayQueryRequest, cacheResponse);
            }
        }
    }

    /**
     * 同步：查询需要用户最新的协议签署状态
     *
     * @param userQueryRequest 包含查询所需参数的请求对象
     * @return {@link UserQueryResponse} - 用户签署状态的查询结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public UserQueryResponse userQuery(UserQueryRequest userQueryRequest) throws AmsSdkException {
        userQueryRequest.checkAndSign();
        UserQueryResponse userQueryResponse = AmsCacheHelper.getInstance().getUserLocalCache(userQueryRequest);
        if (userQueryResponse.isValid()) {
            // Unlike the gray query, a valid user cache is always returned, after its entries are
            // refreshed in place against the current versions.
            this.setLocalCacheNewVersionInfo(userQueryResponse.getSignInfo());
            return userQueryResponse;
        } else {
            try {
                UserQueryResponse response = this.requestSync("/proxy/agrs/ptms_war/agreementservice/user/query", userQueryRequest, UserQueryResponse.class);
                // A non-zero error code is passed back to the caller and leaves the user cache
                // unchanged.
                if (response.getErrorCode() != 0) {
                    return response;
                } else {
                    AmsCacheHelper.getInstance().saveUserLocalCache(userQueryRequest, response);
                    return response;
                }
            } catch (AmsSignException ex) {
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                AmsLogger.e("AmsClient", "user query exception:" + ex.getMessage());
                // Escape disabled means an AmsSdkException wrapping the cause. Enabled means the
                // user escape helper answers from the request and the invalid cached response.
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                return AgreementEscapeHelper.getUserEscape(userQueryRequest, userQueryResponse);
            }
        }
    }

    /**
     * 异步：C端用户撤回的协议重新签署接口
     *
     * @param userSignRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void userReSign(UserSignRequest userSignRequest) throws AmsSdkException {
        // Same path as userSign, except that UserSignCallback is built with true.
        this.userSignCheckAndSetCache(userSignRequest);
        this.requestAsync("/proxy/agrs/ptms_war/agreementservice/user/save", userSignRequest, new UserSignCallback(userSignRequest, true));
    }

    /**
     * C端用户协议撤回接口。
     *
     * @param userRevokeRequest C端用户协议撤回请求对象
     * @return {@link BaseResponse} 对象，表示C端协议撤回的结果
     * @throws AmsSdkException 如果在撤回过程中发生错误
     */
    public BaseResponse userRevoke(UserRevokeRequest userRevokeRequest) throws AmsSdkException {
        BaseResponse response;
        // Signed once before the call and its single retry.
        userRevokeRequest.checkAndSign();
        try {
            response = this.doOrRetryUserRevoke(userRevokeRequest);
        } catch (Exception e) {
            AmsLogger.e("AmsClient", "user revoke exception：" + e.getMessage());
            // Retried once for any exception. A second failure propagates unwrapped.
            response = this.doOrRetryUserRevoke(userRevokeRequest);
        }
        return response;
    }

    /**
     * C端用户的协议签署接口。
     * <p>
     * 此方法用于发起C端用户的协议签署请求。
     * 通过调用{@link #requestAsync}方法向代理服务发送协议签署请求，并注册处理签署结果的回调函数。
     * <p>
     * 签署结果的成功或失败将通过回调函数进行处理。
     *
     * @param userSignRequest C端用户签署请求对象
     * @throws AmsSdkException 如果在协议签署过程中发生错误
     */
    public void userSign(UserSignRequest userSignRequest) throws AmsSdkException {
        // The user cache is updated before the request is sent, so a query made before the
        // callback runs sees the signed state.
        this.userSignCheckAndSetCache(userSignRequest);
        this.requestAsync("/proxy/agrs/ptms_war/agreementservice/user/save", userSignRequest, new UserSignCallback(userSignRequest));
    }

    /**
     * 同步：查询游客被灰度控制后是否需要重新再次签署协议
     *
     * @param visitorGrayQueryRequest 包含灰度查询所需参数的请求对象
     * @return {@link VisitorQueryResponse} - 游客状态的灰度查询结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public VisitorQueryResponse visitorGrayQuery(VisitorGrayQueryRequest visitorGrayQueryRequest) throws AmsSdkException {
        visitorGrayQueryRequest.checkAndSign();
        VisitorQueryResponse visitorQueryResponse = AmsCacheHelper.getInstance().getVisitorGrayCache(visitorGrayQueryRequest);
        // As in userGrayQuery, the drift check performs a version lookup whether or not the cached
        // response is valid.
        boolean changeLatestCheck = isNewLatestVersionInfo(visitorQueryResponse.getSignInfo());
        // Returns the cached visitor gray result only when it is valid and no matched latest
        // version has changed on the server.
        if (visitorQueryResponse.isValid() && !changeLatestCheck) {
            return visitorQueryResponse;
        } else {
            try {
                VisitorQueryResponse response = this.requestSync("/proxy/agrs/agreementservice/nonuser/gray/query", visitorGrayQueryRequest, VisitorQueryResponse.class);
                if (response.getErrorCode() != 0) {
                    return response;
                } else {
                    // Only error code 0 is saved to the visitor gray cache. Other codes are
                    // returned uncached.
                    AmsCacheHelper.getInstance().saveVisitorGrayCache(visitorGrayQueryRequest, response);
                    return response;
                }
            } catch (AmsSignException ex) {
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                AmsLogger.e("AmsClient", "visitor gray query exception：" + ex.getMessage());
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                // Falls back to the visitor gray escape, passing the cached response that was
                // rejected above.
                return AgreementEscapeHelper.getVisitorGrayEscape(visitorGrayQueryRequest, visitorQueryResponse);
            }
        }
    }

    /**
     * 同步：查询需要游客的协议签署状态
     *
     * @param visitorQueryRequest 包含查询所需参数的请求对象
     * @return {@link VisitorQueryResponse} - 游客签署状态的查询结果
     * @throws AmsSdkException  如果查询过程中发生异常
     * @throws AmsSignException 如果参数签名验证失败
     */
    public VisitorQueryResponse visitorQuery(VisitorQueryRequest visitorQueryRequest) throws AmsSdkException {
        visitorQueryRequest.checkAndSign();
        VisitorQueryResponse visitorQueryResponse = AmsCacheHelper.getInstance().getVisitorLocalCache(visitorQueryRequest);
        if (visitorQueryResponse.isValid()) {
            // A valid visitor cache is refreshed in place against current versions and returned
            // without a network call.
            this.setLocalCacheNewVersionInfo(visitorQueryResponse.getSignInfo());
            return visitorQueryResponse;
        } else {
            try {
                VisitorQueryResponse response = this.requestSync("/proxy/agrs/agreementservice/nonuser/query", visitorQueryRequest, VisitorQueryResponse.class);
                if (response.getErrorCode() != 0) {
                    return response;
                } else {
                    // A successful remote response replaces the visitor local cache for this
                    // request.
                    AmsCacheHelper.getInstance().saveVisitorLocalCache(visitorQueryRequest, response);
                    return response;
                }
            } catch (AmsSignException ex) {
                throw new AmsSignException(ErrorCode.PARAMETER_SIGN_VALID_ERROR);
            } catch (Exception ex) {
                AmsLogger.e("AmsClient", "visitor query exception：" + ex.getMessage());
                if (!appConfig.isEnableQueryEscape()) {
                    throw new AmsSdkException(ex);
                }
                // Reached only when query escape is enabled. Otherwise the AmsSdkException above
                // has already been thrown.
                return AgreementEscapeHelper.getVisitorEscape(visitorQueryRequest, visitorQueryResponse);
            }
        }
    }

    /**
     * 异步：游客撤回的协议重新签署接口
     *
     * @param visitorSignRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void visitorReSign(VisitorSignRequest visitorSignRequest) throws AmsSdkException {
        // Same endpoint and cache write as visitorSign. Only the true flag passed to
        // VisitorSignCallback differs.
        this.visitorSignCheckAndSetCache(visitorSignRequest);
        this.requestAsync("/proxy/agrs/agreementservice/nonuser/save", visitorSignRequest, new VisitorSignCallback(visitorSignRequest, true));
    }

    /**
     * 游客协议撤回接口。
     *
     * @param visitorRevokeRequest 游客协议撤回请求对象
     * @return {@link BaseResponse} 对象，表示游客协议撤回的结果
     * @throws AmsSdkException 如果在撤回过程中发生错误
     */
    public BaseResponse visitorRevoke(VisitorRevokeRequest visitorRevokeRequest) throws AmsSdkException {
        BaseResponse response;
        // Signed once, then sent with a single retry on any exception.
        visitorRevokeRequest.checkAndSign();
        try {
            response = this.doOrRetryVisitorRevoke(visitorRevokeRequest);
        } catch (Exception e) {
            AmsLogger.e("AmsClient", "visitor revoke exception：" + e.getMessage());
            // A failure on this second attempt is not caught and reaches the caller.
            response = this.doOrRetryVisitorRevoke(visitorRevokeRequest);
        }
        return response;
    }

    /**
     * 异步：游客的协议签署接口
     * <p>
     * 签署结果通过回调处理。
     *
     * @param visitorSignRequest 包含签署所需参数的请求对象
     * @throws AmsSdkException 如果签署过程中发生异常
     */
    public void visitorSign(VisitorSignRequest visitorSignRequest) throws AmsSdkException {
        // The visitor cache is written before the asynchronous send, and the outcome is delivered
        // only through VisitorSignCallback.
        this.visitorSignCheckAndSetCache(visitorSignRequest);
        this.requestAsync("/proxy/agrs/agreementservice/nonuser/save", visitorSignRequest, new VisitorSignCallback(visitorSignRequest));
    }
}
