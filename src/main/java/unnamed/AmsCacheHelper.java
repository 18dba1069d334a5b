/*
 * Keeps a local cache of agreement sign results and agreement version data for user, visitor,
 * device and member signers, plus error entries holding sign requests, all stored through the one
 * CacheStrategy obtained in initialize. Query responses are written one entry per agreement, under
 * keys built from the signer identity, agreement number, lower-cased country and branch id. Each
 * such write also refreshes a separate version entry keyed by agreement, country and branch. Reads
 * rebuild a response from those entries and mark it valid only when every requested entry is found
 * and younger than the configured expiry in minutes. Sign requests update or remove entries under
 * the same keys, and initialize must run before getInstance, which throws otherwise.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.privacy.ams.android.cache.CacheStrategy;
import com.hihonor.privacy.ams.android.cache.CacheStrategyFactory;
import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryRequest;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryResponse;
import com.hihonor.privacy.ams.common.model.device.DeviceSignRequest;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.member.MemberResponse;
import com.hihonor.privacy.ams.common.model.user.UserGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryResponse;
import com.hihonor.privacy.ams.common.model.user.UserSignRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryRequest;
import com.hihonor.privacy.ams.common.model.version.VersionQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorSignRequest;
import com.hihonor.privacy.ams.common.utils.GsonUtil;
import com.hihonor.privacy.ams.config.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton whose methods all read and write the single cacheStrategy, so sign
 * entries of different signer kinds are told apart only by the leading word each key generator
 * joins in before hashing.
 */
public class AmsCacheHelper {
    /**
     * Android lint flags a static field that holds an object referencing a Context; the annotation
     * silences that warning for the singleton.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile AmsCacheHelper instance;

    /**
     * Set once in initialize and only handed back by getContext.
     */
    private Context context;
    /**
     * Shared store for every sign, version and error entry; deleteAllLocalCache clears all of them
     * together.
     */
    private CacheStrategy cacheStrategy;
    /**
     * Supplies the sign and version expiry limits, in minutes, read by checkTime and
     * checkVersionTime.
     */
    private AppConfig appConfig;

    /**
     * Builds the key for a user sign entry. For example, userId "u1", agreeNo 3, areaCode "CN" and
     * branchId 5 join to "Consumer.u1.3.cn", which is passed to generateUUID and then suffixed
     * with "_5". A null areaCode throws on toLowerCase.
     */
    private String generateUserKey(String userId, Integer agreeNo, String areaCode, Integer branchId) {
        // 1.先拼接原字符串，2.生成UUID，3.拼接branchId
        return CommonUtil.generateUUID(String.join(".", "Consumer", userId, "" + agreeNo, areaCode.toLowerCase(Locale.ROOT))) + "_" + branchId;
    }

    /**
     * Same key shape as generateUserKey, but starts with "Visitor" and uses the visitor's signId,
     * so user and visitor entries for the same agreement get different keys.
     */
    private String generateVisitorKey(String signId, Integer agreeNo, String areaCode, Integer branchId) {
        // 1.先拼接原字符串，2.生成UUID，3.拼接branchId
        return CommonUtil.generateUUID(String.join(".", "Visitor", signId, "" + agreeNo, areaCode.toLowerCase(Locale.ROOT))) + "_" + branchId;
    }

    /**
     * Parses every non-empty value whose key starts with cacheKeyHeader into classOfT. It returns
     * null when the store reports no entries at all, and an empty list when entries exist but none
     * match. The header must therefore be chosen so that only one type's entries match, such as
     * "SignTypeUserModel" for the entries written by saveErrorUserCache.
     */
    public <T> List<T> getLocalErrorCacheList(Class<T> classOfT, String cacheKeyHeader) {
        List<T> cacheModes = null;
        // 获取所有缓存
        Map<String, ?> cacheAll = cacheStrategy.getAll();
        if (cacheAll != null && !cacheAll.isEmpty()) {
            T res;
            cacheModes = new ArrayList<>();
            for (String key : cacheAll.keySet()) {
                // The map from getAll is not assumed free of null keys, and startsWith on a null
                // key would throw.
                if (key == null) {
                    continue;
                }
                if (!key.startsWith(cacheKeyHeader)) {
                    continue;
                }
                Object cacheStr = cacheAll.get(key);
                // Values are read through toString, so the check works whatever object type the
                // strategy returns for a stored string, and empty values are skipped instead of
                // being parsed.
                if (cacheStr != null && !cacheStr.toString().isEmpty()) {
                    res = GsonUtil.fromJson(cacheStr.toString(), classOfT);
                    cacheModes.add(res);
                }
            }
        }
        return cacheModes;
    }

    /**
     * Returns null both when the key is absent and when the stored value is empty; the "" default
     * makes a missing value take the empty path rather than a null dereference.
     */
    public <T> T getLocalCache(Class<T> classOfT, String cacheKey) {
        T cacheMode = null;
        // 获取缓存
        if (cacheStrategy.contains(cacheKey)) {
            Object cacheStr = cacheStrategy.get(cacheKey, "");
            if (cacheStr != null && !cacheStr.toString().isEmpty()) {
                cacheMode = GsonUtil.fromJson(cacheStr.toString(), classOfT);
            }
        }
        return cacheMode;
    }

    /**
     * Valid while the whole minutes elapsed stay below the sign expiry. For example, with an
     * expiry of 10, an entry written 9 min 59 s ago gives 9 and passes, while one written exactly
     * 10 min ago gives 10 and fails.
     */
    private boolean checkTime(long cacheCurrentTime) {
        return getMinutesDifference(cacheCurrentTime) < appConfig.getSignCacheExpireTimeMin();
    }

    /**
     * Same test as checkTime, but against the separate version-cache expiry, so version entries
     * can live longer or shorter than sign entries.
     */
    private boolean checkVersionTime(long cacheCurrentTime) {
        return getMinutesDifference(cacheCurrentTime) < appConfig.getVersionCacheExpireTimeMin();
    }

    /**
     * toMinutes truncates toward zero, so anything under one minute counts as 0. If the clock has
     * moved back below the stored time, the difference is negative and the entry always passes the
     * expiry checks.
     */
    private long getMinutesDifference(long cacheCurrentTime) {
        return TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - cacheCurrentTime);
    }

    /**
     * Walks the requested agreements in order and stops at the first one that is missing or
     * expired. An expired entry is still added to responseDataList before the stop, so on failure
     * the list holds the entries read so far. An empty request list returns true with nothing
     * added.
     */
    private boolean isUserCacheExistOrValid(String userId, List<AgreementInformation> request, List<CompleteSignInformation> responseDataList) {
        boolean isValid = true;
        CompleteSignInformation cacheSignInfo;
        for (AgreementInformation agreementInformation : request) {
            String cacheKey = generateUserKey(userId, agreementInformation.getAgrType(), agreementInformation.getCountry().toLowerCase(Locale.ROOT), agreementInformation.getBranchId());
            // The stored value carries the createTime written at save time, which
            // validateAndAddSignInfo reads back for the expiry test.
            cacheSignInfo = getLocalCache(CompleteSignInformation.class, cacheKey);
            if (cacheSignInfo != null) {
                isValid = validateAndAddSignInfo(responseDataList, cacheSignInfo);
                if (!isValid) {
                    break;
                }
            } else {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Adds the cached entry whether or not it has expired and returns only the expiry result,
     * which lets callers hand back stale data alongside a false valid flag.
     */
    private boolean validateAndAddSignInfo(List<CompleteSignInformation> responseDataList, CompleteSignInformation cacheSignInfo) {
        boolean isValid;
        // 检查本地缓存过期时间
        isValid = checkTime(cacheSignInfo.getCreateTime());
        responseDataList.add(cacheSignInfo);
        return isValid;
    }

    /**
     * Unlike the user variant, an expired entry does not stop the loop: all later entries are
     * still read and added, and only a missing entry breaks out early.
     */
    private boolean isVisitorCacheExistOrValid(String signId, List<AgrInfo> requestData, List<CompleteSignInformation> responseDataList) {
        boolean isValid = true;
        CompleteSignInformation cacheSignInfo;
        for (AgrInfo agreementInformation : requestData) {

            String cacheKey = generateVisitorKey(signId, agreementInformation.getAgrType(), agreementInformation.getCountry().toLowerCase(Locale.ROOT), agreementInformation.getBranchId());
            cacheSignInfo = getLocalCache(CompleteSignInformation.class, cacheKey);
            if (cacheSignInfo != null) {
                // validateAndAddSignInfo must stay on the left of the &&; with isValid first,
                // short-circuiting would skip adding every entry after the first expired one.
                isValid = validateAndAddSignInfo(responseDataList, cacheSignInfo) && isValid;
            } else {
                isValid = false;
                break;
            }
        }
        return isValid;
    }

    /**
     * Device keys join both the user id and the device id, so the same agreement signed by one
     * user on two devices maps to two entries.
     */
    private String generateDeviceKey(String userId, String devId, Integer agreeNo, String areaCode, Integer branchId) {
        // 1.先拼接原字符串，2.生成UUID，3.拼接branchId
        return CommonUtil.generateUUID(String.join(".", "Device", userId, devId, "" + agreeNo, areaCode.toLowerCase(Locale.ROOT))) + "_" + branchId;
    }

    /**
     * For each sign info in the member response, stamps the current time, stores it under its
     * member key and writes a version entry whose latest and newest version are both set to the
     * returned version. The response data must be present, because getData and getSignInfoList are
     * dereferenced without checks.
     */
    public void saveMemberLocalCache(MemberRequest request, MemberResponse response) {
        String userId = request.getUserId();
        String position = request.getPosition();
        MemberResponse.MemberData data = response.getData();
        List<MemberResponse.MemberSignInfo> responseSignInfoList = data.getSignInfoList();
        for (MemberResponse.MemberSignInfo responseSignInfo : responseSignInfoList) {
            // The time must be set before toJsonString, so that the serialized entry carries it
            // for checkTime in getMemberLocalCache.
            responseSignInfo.setCreateTime(System.currentTimeMillis());
            String cacheKey = generateMemberKey(userId, position, responseSignInfo.getAgrNo(), responseSignInfo.getCountry(), responseSignInfo.getBranchId());
            cacheStrategy.put(cacheKey, responseSignInfo.toJsonString());
            // 保存版本号
            AgreementVersionInformation cacheAgreementInfo = new AgreementVersionInformation();
            cacheAgreementInfo.setAgrType(responseSignInfo.getAgrNo());
            cacheAgreementInfo.setCountry(responseSignInfo.getCountry());
            cacheAgreementInfo.setBranchId(responseSignInfo.getBranchId());
            cacheAgreementInfo.setLatestVersion(responseSignInfo.getVersion());
            cacheAgreementInfo.setNewestVersion(responseSignInfo.getVersion());
            saveAgreementVersionCacheV2(cacheAgreementInfo);
        }
    }

    /**
     * 获取从协议版本中缓存获取缓存
     *
     * @param agrType  协议类型
     * @param country  国家或地区
     * @param branchId 国家或地区标识ID
     * @return 缓存内容
     */
    public AgreementVersionInformation getAgreementVersionCache(Integer agrType, String country, Integer branchId) {
        // Version keys are plain joined text, not hashed. For example, agrType 3, country "CN" and
        // branchId 5 give "Version_Query.3.cn.5".
        String cacheKey = generateAgreementVersionKey(agrType, country, branchId);
        AgreementVersionInformation cacheAgreementInfo = null;
        // 获取缓存
        if (cacheStrategy.contains(cacheKey)) {
            Object cacheStr = cacheStrategy.get(cacheKey, "");
            if (cacheStr != null && !cacheStr.toString().isEmpty()) {
                cacheAgreementInfo = GsonUtil.fromJson(cacheStr.toString(), AgreementVersionInformation.class);
            }
        }
        return cacheAgreementInfo;
    }

    /**
     * 从协议版本中缓存获取缓存
     *
     * @param request 协议版本查询接口参数模型
     * @return 协议版本查询结果
     */
    public VersionQueryResponse getAgreementVersionCache(VersionQueryRequest request) {
        // A missing agreement clears the valid flag but the loop keeps going, so versionInfo holds
        // only the entries that were found, including expired ones.
        List<AgreementInformation> agrInfo = request.getAgrInfo();
        boolean isValid = true;
        List<AgreementVersionInformation> versionInfo = new ArrayList<>();
        for (AgreementInformation agreementInformation : agrInfo) {
            // 根据agrType，country，branchId获取缓存的版本
            AgreementVersionInformation agrtVer = getAgreementVersionCache(agreementInformation.getAgrType(), agreementInformation.getCountry(), agreementInformation.getBranchId());
            if (agrtVer == null) {
                isValid = false;
                continue;
            }
            // checkVersionTime is evaluated first so that every found entry is both checked and
            // added; the error code is 0 even when the result is invalid.
            isValid = checkVersionTime(agrtVer.getCreateTime()) && isValid;
            versionInfo.add(agrtVer);
        }
        VersionQueryResponse response = new VersionQueryResponse();
        response.setValid(isValid);
        response.setErrorCode(0);
        response.setVersionInfo(versionInfo);
        return response;
    }

    /**
     * Same key shape as the other signer keys, with the member's position joined between userId
     * and the agreement number; it is public, unlike the user, visitor and device generators.
     */
    public String generateMemberKey(String userId, String position, Integer agreeNo, String areaCode, Integer branchId) {
        // 1.先拼接原字符串，2.生成UUID，3.拼接branchId
        return CommonUtil.generateUUID(String.join(".", "Member", userId, position, "" + agreeNo, areaCode.toLowerCase(Locale.ROOT))) + "_" + branchId;
    }

    /**
     * branchId sits inside the joined string here, while the sign keys append it after the hash
     * with "_".
     */
    private String generateAgreementVersionKey(Integer agreeNo, String areaCode, Integer branchId) {
        // 拼接原字符串作为缓存key
        return String.join(".", "Version_Query", "" + agreeNo, areaCode.toLowerCase(Locale.ROOT), "" + branchId);
    }

    /**
     * Each entry in the response is written through saveAgreementVersionCacheV2, so each gets its
     * own fresh createTime.
     */
    public void saveAgreementVersionCache(VersionQueryResponse response) {
        for (AgreementVersionInformation signInformation : response.getVersionInfo()) {
            saveAgreementVersionCacheV2(signInformation);
        }
    }

    public void saveAgreementVersionCacheV2(AgreementVersionInformation signInformation) {
        String cacheKey = generateAgreementVersionKey(signInformation.getAgrType(), signInformation.getCountry(), signInformation.getBranchId());
        // This overwrites createTime on the caller's object itself before serializing, so the
        // caller's instance also carries the new time afterwards.
        signInformation.setCreateTime(System.currentTimeMillis());
        cacheStrategy.put(cacheKey, signInformation.toJsonStringWithHeader());

    }

    /**
     * Copies the agreement identity and both version fields from a sign entry into a new version
     * entry, so every sign query save also restarts the version expiry for that agreement.
     */
    public void buildAgreementVersion(CompleteSignInformation signInformation) {
        // 构造AgreementVersionInformation 存入协议版本缓存
        AgreementVersionInformation cacheAgreementInfo = new AgreementVersionInformation();
        cacheAgreementInfo.setAgrType(signInformation.getAgrType());
        cacheAgreementInfo.setCountry(signInformation.getCountry());
        cacheAgreementInfo.setBranchId(signInformation.getBranchId());
        cacheAgreementInfo.setLatestVersion(signInformation.getLatestVersion());
        cacheAgreementInfo.setNewestVersion(signInformation.getNewestVersion());
        saveAgreementVersionCacheV2(cacheAgreementInfo);
    }


    /**
     * Shared by saveUserLocalCache and saveUserGrayCache, so normal and gray user queries write to
     * the same keys and overwrite each other's entries.
     */
    private void buildUserSignCache(String userId, UserQueryResponse response) {
        for (CompleteSignInformation signInformation : response.getSignInfo()) {
            String cacheKey = generateUserKey(userId, signInformation.getAgrType(), signInformation.getCountry().toLowerCase(Locale.ROOT), signInformation.getBranchId());
            signInformation.setCreateTime(System.currentTimeMillis());
            cacheStrategy.put(cacheKey, signInformation.toJsonStringWithHeader());
            buildAgreementVersion(signInformation);
        }
    }


    /**
     * Unlike the user path, a missing agreement does not stop the loop: the flag goes false and
     * later agreements are still read, so the returned list can hold fewer entries than were
     * requested.
     */
    public MemberResponse getMemberLocalCache(MemberRequest request) {
        List<MemberAgreementInfo> agrInfoList = request.getAgrInfoList();
        MemberResponse.MemberData responseData = new MemberResponse.MemberData();
        List<MemberResponse.MemberSignInfo> memberSignInfo = new ArrayList<>();
        boolean isValid = true;
        MemberResponse.MemberSignInfo cacheSignInfo;
        for (MemberAgreementInfo memberAgreementInfo : agrInfoList) {
            String cacheKey = generateMemberKey(request.getUserId(), request.getPosition(), memberAgreementInfo.getAgrNo(), memberAgreementInfo.getCountry().toLowerCase(Locale.ROOT), memberAgreementInfo.getBranchId());
            cacheSignInfo = getLocalCache(MemberResponse.MemberSignInfo.class, cacheKey);
            if (cacheSignInfo != null) {
                // checkTime runs before the && so its result is always taken, even after isValid
                // has already gone false.
                isValid = checkTime(cacheSignInfo.getCreateTime()) && isValid;
                memberSignInfo.add(cacheSignInfo);
            } else {
                isValid = false;
            }
        }
        responseData.setSignInfoList(memberSignInfo);
        MemberResponse response = new MemberResponse();
        response.setValid(isValid);
        response.setCode(0);
        response.setData(responseData);
        return response;
    }

    /**
     * Updates or creates the member entry for each signed agreement: the time becomes now, the
     * identity fields are set from the request, status becomes 1, and the version is taken from a
     * matching entry in the supplied list when there is one. Entries that are read back keep their
     * other stored fields.
     */
    public void saveSignMemberLocalCache(MemberRequest request, List<AgreementVersionInformation> agreementVersionInformationList) {
        String userId = request.getUserId();
        String position = request.getPosition();
        List<MemberAgreementInfo> memberAgreementInfoList = request.getAgrInfoList();
        MemberResponse.MemberSignInfo cacheSignInfo;
        for (MemberAgreementInfo memberAgreementInfo : memberAgreementInfoList) {
            Integer agrType = memberAgreementInfo.getAgrNo();
            String areaCode = memberAgreementInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = memberAgreementInfo.getBranchId();
            String cacheKey = generateMemberKey(userId, position, agrType, areaCode, branchId);
            // 读取本地缓存，缓存不存在时新建
            cacheSignInfo = getLocalCache(MemberResponse.MemberSignInfo.class, cacheKey);
            if (cacheSignInfo == null) {
                cacheSignInfo = new MemberResponse.MemberSignInfo();
            }
            // 更新缓存创建时间为当前时间
            cacheSignInfo.setCreateTime(System.currentTimeMillis());
            cacheSignInfo.setAgrNo(agrType);
            cacheSignInfo.setCountry(areaCode);
            cacheSignInfo.setBranchId(branchId);
            cacheSignInfo.setStatus(1);
            if (agreementVersionInformationList != null && !agreementVersionInformationList.isEmpty()) {
                // 设置版本号为最新版本号
                for (AgreementVersionInformation agreementVersionInformation : agreementVersionInformationList) {
                    // All three fields must be equal to match, and the country is compared against
                    // the lower-cased code, so a version entry holding "CN" does not match. If
                    // several entries match, the last one wins, and null agreement type, country
                    // or branch in a list entry throws.
                    if (agreementVersionInformation.getAgrType().equals(agrType) && agreementVersionInformation.getCountry().equals(areaCode) && agreementVersionInformation.getBranchId().equals(branchId)) {
                        cacheSignInfo.setVersion(agreementVersionInformation.getLatestVersion());
                    }
                }
            }
            cacheStrategy.put(cacheKey, cacheSignInfo.toJsonString());
        }
    }

    /**
     * 删除所有本地缓存，双端协议本地缓存、协议版本缓存及错误缓存。
     */
    public void deleteAllLocalCache() {
        cacheStrategy.clear();
    }

    public void deleteSignMemberErrorCache(MemberRequest request) {
        // Must build the same key as saveErrorMemberCache, so that the error entry stored for a
        // request is the one removed here.
        String cacheKey = "SignTypeMemberModel" + request.getPosition() + request.getUserId();
        cacheStrategy.remove(cacheKey);
    }

    /**
     * Removes only the member sign entries named in the request; the version entries and error
     * entry under the same agreements stay in place.
     */
    public void deleteSignMemberLocalCache(MemberRequest request) {
        String userId = request.getUserId();
        String position = request.getPosition();
        List<MemberAgreementInfo> memberAgreementInfoList = request.getAgrInfoList();
        for (MemberAgreementInfo memberAgreementInfo : memberAgreementInfoList) {
            Integer agreeNo = memberAgreementInfo.getAgrNo();
            String areaCode = memberAgreementInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = memberAgreementInfo.getBranchId();
            String cacheKey = generateMemberKey(userId, position, agreeNo, areaCode, branchId);
            cacheStrategy.remove(cacheKey);
        }
    }

    /**
     * Removes the visitor error entry written by saveErrorVisitorCache for the same signId.
     */
    public void deleteSignVisitorErrorCache(VisitorSignRequest request) {
        String cacheKey = "SignTypeVisitorModel" + request.getSignId();
        cacheStrategy.remove(cacheKey);
    }

    /**
     * Builds the same visitor keys that the visitor save methods write, so each listed agreement's
     * entry is dropped and the next read reports it missing.
     */
    public void deleteSignVisitorLocalCache(VisitorSignRequest request) {
        // 处理签署去掉的协议缓存
        String signId = request.getSignId();
        List<SignInfo> signInfoList = request.getSignInfos();
        for (SignInfo signInfo : signInfoList) {
            String cacheKey = generateVisitorKey(signId, signInfo.getAgrType(), signInfo.getCountry().toLowerCase(Locale.ROOT), signInfo.getBranchId());
            cacheStrategy.remove(cacheKey);
        }
    }

    /**
     * The key joins the device id before the user id, matching saveErrorDeviceCache.
     */
    public void deleteSignDeviceErrorCache(DeviceSignRequest request) {
        String cacheKey = "SignTypeDeviceModel" + request.getDevId() + request.getUserId();
        cacheStrategy.remove(cacheKey);
    }

    /**
     * Removes the device sign entry for each listed agreement under this user and device pair
     * only.
     */
    public void deleteSignDeviceLocalCache(DeviceSignRequest request) {
        String userId = request.getUserId();
        String devId = request.getDevId();
        List<SignInfo> signInfos = request.getSignInfos();
        for (SignInfo signInfo : signInfos) {
            String signCacheKey = generateDeviceKey(userId, devId, signInfo.getAgrType(), signInfo.getCountry().toLowerCase(Locale.ROOT), signInfo.getBranchId());
            cacheStrategy.remove(signCacheKey);
        }
    }

    /**
     * Removes the user error entry written by saveErrorUserCache for the same user id.
     */
    public void deleteSignUserErrorCache(UserSignRequest request) {
        String cacheKey = "SignTypeUserModel" + request.getUserId();
        cacheStrategy.remove(cacheKey);
    }

    /**
     * Removes the user sign entry for each listed agreement, using the same key shape as
     * saveSignUserLocalCache.
     */
    public void deleteSignUserLocalCache(UserSignRequest request) {
        List<SignInformation> signInformations = request.getSignInfo();
        String userId = request.getUserId();
        for (SignInformation signInformation : signInformations) {
            String cacheKey = generateUserKey(userId, signInformation.getAgrType(), signInformation.getCountry().toLowerCase(Locale.ROOT), signInformation.getBranchId());
            cacheStrategy.remove(cacheKey);
        }
    }

    /**
     * Dispatches on the runtime type of the request to store it as an error entry. Any other model
     * type is only logged and nothing is written.
     */
    public void setErrorCache(AbstractModel model) {
        if (model instanceof UserSignRequest) {
            saveErrorUserCache(model);
        } else if (model instanceof VisitorSignRequest) {
            saveErrorVisitorCache(model);
        } else if (model instanceof DeviceSignRequest) {
            saveErrorDeviceCache(model);
        } else if (model instanceof MemberRequest) {
            saveErrorMemberCache(model);
        } else {
            AmsLogger.e("Privacy AMS SDK: Unsupported cache model.");
        }
    }

    /**
     * Same dispatch as setErrorCache, but removes the sign entries named in the request;
     * unsupported types are only logged.
     */
    public void deleteLocalCache(AbstractModel model) {
        if (model instanceof UserSignRequest) {
            deleteSignUserLocalCache((UserSignRequest) model);
        } else if (model instanceof VisitorSignRequest) {
            deleteSignVisitorLocalCache((VisitorSignRequest) model);
        } else if (model instanceof DeviceSignRequest) {
            deleteSignDeviceLocalCache((DeviceSignRequest) model);
        } else if (model instanceof MemberRequest) {
            deleteSignMemberLocalCache((MemberRequest) model);
        } else {
            AmsLogger.e("Privacy AMS SDK: Unsupported cache model.");
        }
    }

    /**
     * Serializes the whole request with toJsonStringWithHeader under a key starting
     * "SignTypeDeviceModel", so getLocalErrorCacheList with that header can list it back.
     */
    private void saveErrorDeviceCache(AbstractModel model) {
        DeviceSignRequest devQueryReq = (DeviceSignRequest) model;
        String cacheKey = "SignTypeDeviceModel" + devQueryReq.getDevId() + devQueryReq.getUserId();
        cacheStrategy.put(cacheKey, model.toJsonStringWithHeader());
    }

    /**
     * One error entry per signId: a later failed request for the same visitor replaces the earlier
     * one.
     */
    private void saveErrorVisitorCache(AbstractModel model) {
        VisitorSignRequest visitorQueryReq = (VisitorSignRequest) model;
        String cacheKey = "SignTypeVisitorModel" + visitorQueryReq.getSignId();
        cacheStrategy.put(cacheKey, model.toJsonStringWithHeader());
    }

    /**
     * Key starts "SignTypeMemberModel", followed by position and then user id, the same order as
     * deleteSignMemberErrorCache.
     */
    private void saveErrorMemberCache(AbstractModel model) {
        MemberRequest memberSignRequest = (MemberRequest) model;
        String cacheKey = "SignTypeMemberModel" + memberSignRequest.getPosition() + memberSignRequest.getUserId();
        cacheStrategy.put(cacheKey, model.toJsonStringWithHeader());
    }

    /**
     * Writes each signed agreement through updateLocalCacheData, which merges into any existing
     * entry instead of replacing it.
     */
    public void saveSignUserLocalCache(UserSignRequest request, List<AgreementVersionInformation> agreementVersionInformationList) {
        List<SignInformation> signInformations = request.getSignInfo();
        String userId = request.getUserId();
        for (SignInformation signInformation : signInformations) {
            Integer agreeNo = signInformation.getAgrType();
            String areaCode = signInformation.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInformation.getBranchId();
            String cacheKey = generateUserKey(userId, agreeNo, areaCode, branchId);
            updateLocalCacheData(cacheKey, agreeNo, areaCode, branchId, signInformation.getIsAgree(), agreementVersionInformationList);
        }
    }

    /**
     * The request supplies only the user id; which agreements get written is taken entirely from
     * the response.
     */
    public void saveUserLocalCache(UserQueryRequest request, UserQueryResponse response) {
        String userId = request.getUserId();
        buildUserSignCache(userId, response);
    }

    /**
     * Uses the same keys as saveUserLocalCache, so a gray query result replaces a normal one for
     * the same agreement.
     */
    public void saveUserGrayCache(UserGrayQueryRequest request, UserQueryResponse response) {
        String userId = request.getUserId();
        buildUserSignCache(userId, response);
    }

    /**
     * The error code is always 0; callers must tell a cache miss apart from a hit by the valid
     * flag, not by the code.
     */
    public UserQueryResponse getUserLocalCache(UserQueryRequest request) {
        List<AgreementInformation> agrInfo = request.getAgrInfo();
        List<CompleteSignInformation> responseData = new ArrayList<>();
        boolean isValid = isUserCacheExistOrValid(request.getUserId(), agrInfo, responseData);
        UserQueryResponse queryRes = new UserQueryResponse();
        queryRes.setValid(isValid);
        queryRes.setErrorCode(0);
        queryRes.setSignInfo(responseData);
        return queryRes;
    }

    /**
     * Differs from getUserLocalCache only in reading getAgrInfoList, so both read the same
     * entries.
     */
    public UserQueryResponse getUserGrayCache(UserGrayQueryRequest request) {
        List<AgreementInformation> agrInfo = request.getAgrInfoList();
        List<CompleteSignInformation> responseData = new ArrayList<>();
        boolean isValid = isUserCacheExistOrValid(request.getUserId(), agrInfo, responseData);
        UserQueryResponse queryRes = new UserQueryResponse();
        queryRes.setValid(isValid);
        queryRes.setErrorCode(0);
        queryRes.setSignInfo(responseData);
        return queryRes;
    }

    /**
     * The country is passed without lower-casing here, but generateVisitorKey lower-cases it, so
     * the key matches the one used on read.
     */
    public void saveVisitorLocalCache(VisitorQueryRequest request, VisitorQueryResponse response) {
        String signId = request.getSignId();
        for (CompleteSignInformation signInformation : response.getSignInfo()) {
            // 更新时间
            signInformation.setCreateTime(System.currentTimeMillis());
            String cacheKey = generateVisitorKey(signId, signInformation.getAgrType(), signInformation.getCountry(), signInformation.getBranchId());
            cacheStrategy.put(cacheKey, signInformation.toJsonStringWithHeader());
            buildAgreementVersion(signInformation);
        }
    }

    /**
     * Same write as saveVisitorLocalCache; gray and normal visitor results share keys.
     */
    public void saveVisitorGrayCache(VisitorGrayQueryRequest request, VisitorQueryResponse response) {
        String signId = request.getSignId();
        for (CompleteSignInformation signInformation : response.getSignInfo()) {
            // 更新时间
            signInformation.setCreateTime(System.currentTimeMillis());
            String cacheKey = generateVisitorKey(signId, signInformation.getAgrType(), signInformation.getCountry(), signInformation.getBranchId());
            cacheStrategy.put(cacheKey, signInformation.toJsonStringWithHeader());
            buildAgreementVersion(signInformation);
        }
    }

    /**
     * Delegates to isVisitorCacheExistOrValid, which keeps reading past expired entries but stops
     * at the first missing one.
     */
    public VisitorQueryResponse getVisitorLocalCache(VisitorQueryRequest request) {
        List<AgrInfo> agrInfo = request.getAgrInfo();
        List<CompleteSignInformation> responseData = new ArrayList<>();
        boolean isValid = isVisitorCacheExistOrValid(request.getSignId(), agrInfo, responseData);
        VisitorQueryResponse queryRes = new VisitorQueryResponse();
        queryRes.setValid(isValid);
        queryRes.setErrorCode(0);
        queryRes.setSignInfo(responseData);
        return queryRes;
    }

    /**
     * Same as getVisitorLocalCache, but reads the request's getAgrInfoList.
     */
    public VisitorQueryResponse getVisitorGrayCache(VisitorGrayQueryRequest request) {
        List<AgrInfo> agrInfo = request.getAgrInfoList();
        List<CompleteSignInformation> responseData = new ArrayList<>();
        boolean isValid = isVisitorCacheExistOrValid(request.getSignId(), agrInfo, responseData);
        VisitorQueryResponse queryRes = new VisitorQueryResponse();
        queryRes.setValid(isValid);
        queryRes.setErrorCode(0);
        queryRes.setSignInfo(responseData);
        return queryRes;
    }

    /**
     * Unlike the user and visitor reads, a missing entry does not stop the loop; every requested
     * agreement is looked up, and the flag ends false if any is missing or expired.
     */
    public DeviceQueryResponse getDeviceLocalCache(DeviceQueryRequest request) {
        List<AgrInfo> agrInfo = request.getAgrInfo();
        List<CompleteSignInformation> responseData = new ArrayList<>();
        boolean isValid = true;
        CompleteSignInformation cacheSignInfo;
        for (AgrInfo agreementInformation : agrInfo) {
            Integer agreeNo = agreementInformation.getAgrType();
            String areaCode = agreementInformation.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = agreementInformation.getBranchId();
            String cacheKey = generateDeviceKey(request.getUserId(), request.getDevId(), agreeNo, areaCode, branchId);
            cacheSignInfo = getLocalCache(CompleteSignInformation.class, cacheKey);
            if (cacheSignInfo != null) {
                // validateAndAddSignInfo stays first so that entries after an invalid one are
                // still added.
                isValid = validateAndAddSignInfo(responseData, cacheSignInfo) && isValid;
            } else {
                isValid = false;
            }
        }
        DeviceQueryResponse queryRes = new DeviceQueryResponse();
        queryRes.setValid(isValid);
        queryRes.setErrorCode(0);
        queryRes.setSignInfo(responseData);
        return queryRes;
    }

    private void saveErrorUserCache(AbstractModel model) {
        UserSignRequest userSignRequest = (UserSignRequest) model;
        String cacheKey = "SignTypeUserModel" + userSignRequest.getUserId();
        cacheStrategy.put(cacheKey, model.toJsonStringWithHeader());
    }

    /**
     * Merges each signed agreement into the visitor entry for this signId through
     * updateLocalCacheData.
     */
    public void saveSignVisitorLocalCache(VisitorSignRequest request, List<AgreementVersionInformation> agreementVersionInformationList) {
        String signId = request.getSignId();
        List<SignInfo> signInfos = request.getSignInfos();
        for (SignInfo signInfo : signInfos) {
            Integer agreeNo = signInfo.getAgrType();
            String areaCode = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String cacheKey = generateVisitorKey(signId, agreeNo, areaCode, branchId);
            updateLocalCacheData(cacheKey, agreeNo, areaCode, branchId, signInfo.getIsAgree(), agreementVersionInformationList);
        }
    }

    /**
     * Merges each signed agreement into the device entry for this user and device pair.
     */
    public void saveSignDeviceLocalCache(DeviceSignRequest request, List<AgreementVersionInformation> agreementVersionInformationList) {
        String userId = request.getUserId();
        String devId = request.getDevId();
        List<SignInfo> signInfos = request.getSignInfos();
        for (SignInfo signInfo : signInfos) {
            Integer agreeNo = signInfo.getAgrType();
            String areaCode = signInfo.getCountry().toLowerCase(Locale.ROOT);
            Integer branchId = signInfo.getBranchId();
            String cacheKey = generateDeviceKey(userId, devId, agreeNo, areaCode, branchId);
            updateLocalCacheData(cacheKey, agreeNo, areaCode, branchId, signInfo.getIsAgree(), agreementVersionInformationList);
        }
    }

    /**
     * Stamps, stores and refreshes the version entry for each returned agreement; the key is built
     * as on read, because generateDeviceKey lower-cases the country itself.
     */
    public void saveDeviceLocalCache(DeviceQueryRequest request, DeviceQueryResponse response) {
        String userId = request.getUserId();
        String devId = request.getDevId();
        for (CompleteSignInformation signInformation : response.getSignInfo()) {
            // 更新时间
            signInformation.setCreateTime(System.currentTimeMillis());
            String cacheKey = generateDeviceKey(userId, devId, signInformation.getAgrType(), signInformation.getCountry(), signInformation.getBranchId());
            cacheStrategy.put(cacheKey, signInformation.toJsonStringWithHeader());
            buildAgreementVersion(signInformation);
        }
    }

    /**
     * Reads the existing entry or starts a new one, then sets the time, identity, agreement state
     * and, when a match exists, the versions before writing it back. Fields not set here, such as
     * earlier versions when nothing matches, keep their cached values.
     */
    private void updateLocalCacheData(String cacheKey, Integer agreeNo, String areaCode, Integer branchId, Boolean isAgree,
                                      List<AgreementVersionInformation> agreementVersionInformationList) {
        CompleteSignInformation cacheSignInfo = getLocalCache(CompleteSignInformation.class, cacheKey);
        if (cacheSignInfo == null) {
            cacheSignInfo = new CompleteSignInformation();
        }
        // 更新缓存创建时间为当前时间
        cacheSignInfo.setCreateTime(System.currentTimeMillis());
        cacheSignInfo.setAgrType(agreeNo);
        cacheSignInfo.setCountry(areaCode);
        cacheSignInfo.setBranchId(branchId);
        // A null isAgree counts as agreed. For example, null gives isAgree true and needSign
        // false, while false gives isAgree false and needSign true.
        boolean isAgreeBool = isAgree == null || isAgree;
        cacheSignInfo.setIsAgree(isAgreeBool);
        // 未同意时需要签署
        cacheSignInfo.setNeedSign(!isAgreeBool);
        // Matching needs exact equality with the lower-cased country, and the last matching entry
        // sets all three version fields.
        if (agreementVersionInformationList != null && !agreementVersionInformationList.isEmpty()) {
            // 设置版本号为最新版本号
            for (AgreementVersionInformation agreementVersionInformation : agreementVersionInformationList) {
                if (agreementVersionInformation.getAgrType().equals(agreeNo) && agreementVersionInformation.getCountry().equals(areaCode)
                        && agreementVersionInformation.getBranchId().equals(branchId)) {
                    cacheSignInfo.setVersion(agreementVersionInformation.getLatestVersion());
                    cacheSignInfo.setLatestVersion(agreementVersionInformation.getLatestVersion());
                    cacheSignInfo.setNewestVersion(agreementVersionInformation.getNewestVersion());
                }
            }
        }
        cacheStrategy.put(cacheKey, cacheSignInfo.toJsonStringWithHeader());
    }

    /**
     * 单例模式之获取单例实例接口
     *
     * @return 缓存帮助类的实例
     */
    public static AmsCacheHelper getInstance() {
        // Throws until initialize has run once; there is no lazy creation here, because the helper
        // needs a Context and config.
        if (instance == null) {
            throw new AmsSdkException("Cache helper has not been initialized yet.");
        }
        return instance;
    }

    /**
     * Private so that instances come only from initialize.
     */
    private AmsCacheHelper() {

    }

    /**
     * Double-checked locking: only the first call builds the helper, and later calls return
     * without changing it, even if they pass a different context or config.
     */
    public static void initialize(Context context, AppConfig appConfig) {
        if (instance == null) {
            synchronized (AmsCacheHelper.class) {
                if (instance == null) {
                    AmsCacheHelper helper = new AmsCacheHelper();
                    helper.context = context;
                    helper.appConfig = appConfig;
                    // The strategy comes from the factory, not from the context or config passed
                    // in.
                    helper.cacheStrategy = CacheStrategyFactory.getStrategy();
                    instance = helper;
                }
            }
        }
    }

    /**
     * Returns the context stored by initialize.
     */
    public Context getContext() {
        return context;
    }
}
