/*
 * Builds default sign responses for agreement queries in the device, member, user and visitor
 * spaces. Each builder walks the requested agreements in order and reuses the first matching entry
 * from the given cached response. When there is no match, it fabricates an entry marked as agreed
 * and needing no signature. Versions for fabricated entries come from AmsCacheHelper's version
 * cache or, when that has nothing, from today's date as an eight-digit yyyyMMdd number. Every
 * response is new and carries code 0, while reused entries are the cached objects themselves.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hihonor.privacy.ams.common.model.commons.AgrInfo;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.AgreementVersionInformation;
import com.hihonor.privacy.ams.common.model.commons.CompleteSignInformation;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryRequest;
import com.hihonor.privacy.ams.common.model.device.DeviceQueryResponse;
import com.hihonor.privacy.ams.common.model.member.MemberRequest;
import com.hihonor.privacy.ams.common.model.member.MemberResponse;
import com.hihonor.privacy.ams.common.model.user.UserGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryRequest;
import com.hihonor.privacy.ams.common.model.user.UserQueryResponse;
import com.hihonor.privacy.ams.common.model.visitor.VisitorGrayQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryRequest;
import com.hihonor.privacy.ams.common.model.visitor.VisitorQueryResponse;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AgreementEscapeHelper {

  private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyyMMdd",
      Locale.getDefault());

  /**
   * Country, branch and agreement type must be set before setCacheVersionInfo, because it reads
   * them back as the version-cache key. Sign time is the current epoch milliseconds.
   */
  private static void buildEscapeInfo(String pCountry, Integer pBranchId, Integer pAgrType,
      CompleteSignInformation pEscapeInformation) {
    pEscapeInformation.setCountry(pCountry);
    pEscapeInformation.setBranchId(pBranchId);
    pEscapeInformation.setAgrType(pAgrType);
    pEscapeInformation.setSignTime(System.currentTimeMillis());
    setCacheVersionInfo(pEscapeInformation);
    pEscapeInformation.setNeedSign(false);
    pEscapeInformation.setIsAgree(true);
  }

  /**
   * 根据用户个人空间的查询接口请求参数构造签署信息
   *
   * @param pAgreementInformation 用户个人空间查询接口请求参数中单个协议对象信息
   * @return CompleteSignInformation 完整的用户签署信息对象
   */
  private static CompleteSignInformation generateEscapeInfoForUser(
      AgreementInformation pAgreementInformation) {
    CompleteSignInformation escapeInformation = new CompleteSignInformation();
    // Only user-space entries carry the request's grey keyword list and fromVersion; visitor and
    // device entries get neither.
    escapeInformation.setGreyKeyWordList(pAgreementInformation.getGreyKeyWordList());
    escapeInformation.setFromVersion(pAgreementInformation.getFromVersion());
    buildEscapeInfo(pAgreementInformation.getCountry(), pAgreementInformation.getBranchId(),
        pAgreementInformation.getAgrType(), escapeInformation);
    return escapeInformation;
  }

  /**
   * 根据访客空间或设备空间的查询接口请求参数构造签署信息
   *
   * @param pAgrInfo 查询接口请求参数中单个协议对象信息
   * @return CompleteSignInformation 完整的签署信息对象
   */
  private static CompleteSignInformation generateEscapeInfoForVisitorAndDevice(
      AgrInfo pAgrInfo) {
    CompleteSignInformation escapeInformation = new CompleteSignInformation();
    buildEscapeInfo(pAgrInfo.getCountry(), pAgrInfo.getBranchId(), pAgrInfo.getAgrType(),
        escapeInformation);
    return escapeInformation;
  }

  /**
   * 逃生方案-给设备空间的默认返回数据
   *
   * @param pRequest      设备空间查询接口请求参数
   * @param pCacheNetData 已有的返回数据信息，该方法中只会读取该参数中的signInfo数据
   * @return DeviceQueryResponse 设备空间的默认返回数据
   */
  public static DeviceQueryResponse getDeviceEscape(DeviceQueryRequest pRequest,
      DeviceQueryResponse pCacheNetData) {
    DeviceQueryResponse response = new DeviceQueryResponse();
    response.setErrorCode(0);
    List<CompleteSignInformation> signInformationList = new ArrayList<>();
    // Output keeps request order: isLocalCacheExist appends a cached match itself, otherwise a
    // fabricated entry is appended. A null cached sign-info list would make the inner loop throw
    // NullPointerException.
    for (AgrInfo fromReq : pRequest.getAgrInfo()) {
      if (isLocalCacheExist(fromReq, pCacheNetData.getSignInfo(), signInformationList)) {
        continue;
      }
      signInformationList.add(generateEscapeInfoForVisitorAndDevice(fromReq));
    }
    response.setSignInfo(signInformationList);
    return response;
  }

  /**
   * 逃生方案-给协议升级空间的默认返回数据
   *
   * @param pRequest      协议升级空间查询接口请求参数
   * @param pCacheNetData 已有的返回数据信息，该方法中只会读取该参数中的data数据
   * @return MemberResponse 默认返回数据信息
   */
  public static MemberResponse getMemberEscape(MemberRequest pRequest,
      MemberResponse pCacheNetData) {
    MemberResponse response = new MemberResponse();
    response.setCode(0);
    MemberResponse.MemberData memberData = new MemberResponse.MemberData();
    response.setData(memberData);
    List<MemberResponse.MemberSignInfo> memberSignInfoList = new ArrayList<>();
    memberData.setSignInfoList(memberSignInfoList);
    // The request's user id and position are echoed at data level and again on every fabricated
    // entry.
    memberData.setUserId(pRequest.getUserId());
    memberData.setPosition(pRequest.getPosition());
    MemberResponse.MemberSignInfo memberSignInfo;
    // The match key is agrNo and branchId by equals, plus country ignoring case, so a request for
    // "cn" reuses a cached "CN" entry with the same agrNo and branch. The first match is added as
    // the same object, and each request item scans the cached list linearly.
    for (MemberAgreementInfo agreementInfo : pRequest.getAgrInfoList()) {
      boolean isExist = false;
      Iterator<MemberResponse.MemberSignInfo> cacheIterator =
          pCacheNetData.getData().getSignInfoList().iterator();
      while (cacheIterator.hasNext()) {
        MemberResponse.MemberSignInfo memberSignInfoFromCache = cacheIterator.next();
        if (agreementInfo.getAgrNo().equals(memberSignInfoFromCache.getAgrNo())
            && agreementInfo.getCountry().equalsIgnoreCase(memberSignInfoFromCache.getCountry())
            && agreementInfo.getBranchId().equals(memberSignInfoFromCache.getBranchId())) {
          isExist = true;
          memberSignInfoList.add(memberSignInfoFromCache);
          break;
        }
      }
      if (isExist) {
        continue;
      }
      memberSignInfo = new MemberResponse.MemberSignInfo();
      memberSignInfo.setAgrNo(agreementInfo.getAgrNo());
      memberSignInfo.setCountry(agreementInfo.getCountry());
      memberSignInfo.setBranchId(agreementInfo.getBranchId());
      memberSignInfo.setLanguage(agreementInfo.getLanguage());
      // Both branches below overwrite this request version, so it never reaches the response.
      memberSignInfo.setVersion(agreementInfo.getVersion());
      memberSignInfo.setSignTime(System.currentTimeMillis());
      memberSignInfo.setUserId(pRequest.getUserId());
      memberSignInfo.setPosition(pRequest.getPosition());
      memberSignInfo.setStatus(1);
      AgreementVersionInformation agreementVersionInformation = AmsCacheHelper.getInstance()
          .getAgreementVersionCache(agreementInfo.getAgrNo(), agreementInfo.getCountry(),
              agreementInfo.getBranchId());
      // Unlike setCacheVersionInfo, the cached latest version is used only when the request also
      // has a version. A cache hit with a null request version still falls back to today's date.
      if (agreementVersionInformation != null && agreementInfo.getVersion() != null) {
        // 有缓存就返本地版本
        memberSignInfo.setVersion(agreementVersionInformation.getLatestVersion());
      } else {
        // 否则返当前日期
        memberSignInfo.setVersion(Long.valueOf(getTime()));
      }
      memberSignInfoList.add(memberSignInfo);
    }
    return response;
  }

  /**
   * BASIC_ISO_DATE on a LocalDateTime gives eight digits (year, month, day) with no offset, in the
   * default time zone, so Long.valueOf can parse it.
   */
  private static String getTime() {
    return LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE);
  }

  /**
   * 逃生方案-给个人空间的默认返回数据
   *
   * @param pRequest      个人空间查询接口请求参数
   * @param pCacheNetData 已有的返回数据信息，该方法中只会读取该参数中的signInfo数据
   * @return UserQueryResponse 个人空间的默认返回数据
   */
  public static UserQueryResponse getUserEscape(UserQueryRequest pRequest,
      UserQueryResponse pCacheNetData) {
    return getUserQueryResponse(pRequest.getAgrInfo(), pCacheNetData);
  }

  /**
   * 逃生方案-给个人空间的灰度查询接口的默认返回数据
   *
   * @param pGrayQueryRequest      个人空间灰度查询接口请求参数
   * @param pNetWorkRequestSummary 已有的返回数据信息
   * @return UserQueryResponse 个人空间的默认返回数据
   */
  public static UserQueryResponse getUserGrayEscape(UserGrayQueryRequest pGrayQueryRequest,
      UserQueryResponse pNetWorkRequestSummary) {
    return getUserQueryResponse(pGrayQueryRequest.getAgrInfoList(), pNetWorkRequestSummary);
  }

  /**
   * User and user-gray queries differ only in which request list feeds this loop. It mirrors the
   * device builder but fabricates through the user variant.
   */
  @NonNull
  private static UserQueryResponse getUserQueryResponse(List<AgreementInformation> pAgrInfoList,
      UserQueryResponse pNetWorkRequestSummary) {
    UserQueryResponse response = new UserQueryResponse();
    response.setErrorCode(0);
    List<CompleteSignInformation> signInformationList = new ArrayList<>();
    for (AgreementInformation fromReq : pAgrInfoList) {
      if (isLocalCacheExist(fromReq, pNetWorkRequestSummary.getSignInfo(), signInformationList)) {
        continue;
      }
      signInformationList.add(generateEscapeInfoForUser(fromReq));
    }
    response.setSignInfo(signInformationList);
    return response;
  }

  /**
   * 逃生方案-给访客空间的默认返回数据
   *
   * @param pRequest      访客空间查询接口请求参数
   * @param pCacheNetData 已有的返回数据信息，该方法中只会读取该参数中的signInfo数据
   * @return VisitorQueryResponse 默认返回数据信息
   */
  public static VisitorQueryResponse getVisitorEscape(VisitorQueryRequest pRequest,
      VisitorQueryResponse pCacheNetData) {
    return getVisitorQueryResponse(pRequest.getAgrInfo(), pCacheNetData);
  }

  /**
   * 逃生方案-给访客空间的灰度查询接口的默认返回数据
   *
   * @param pGrayQueryRequest      访客空间灰度查询接口请求参数
   * @param pNetWorkRequestSummary 已有的返回数据信息
   * @return VisitorQueryResponse 访客空间的默认返回数据
   */
  public static VisitorQueryResponse getVisitorGrayEscape(VisitorGrayQueryRequest pGrayQueryRequest,
      VisitorQueryResponse pNetWorkRequestSummary) {
    return getVisitorQueryResponse(pGrayQueryRequest.getAgrInfoList(), pNetWorkRequestSummary);
  }

  /**
   * Visitor and visitor-gray queries share this loop and differ only in the request list passed
   * in.
   */
  @NonNull
  private static VisitorQueryResponse getVisitorQueryResponse(List<AgrInfo> pAgrInfoList,
      VisitorQueryResponse pCacheNetData) {
    VisitorQueryResponse response = new VisitorQueryResponse();
    response.setErrorCode(0);
    List<CompleteSignInformation> signInformationList = new ArrayList<>();
    for (AgrInfo fromReq : pAgrInfoList) {
      if (isLocalCacheExist(fromReq, pCacheNetData.getSignInfo(), signInformationList)) {
        continue;
      }
      signInformationList.add(generateEscapeInfoForVisitorAndDevice(fromReq));
    }
    response.setSignInfo(signInformationList);
    return response;
  }

  /**
   * 判断协议查询对象与签署信息的协议类型、国家和分支是否一致
   *
   * @param pQueryObject    单个协议查询对象
   * @param pSignInformation 单个签署信息内容
   * @return true 一致，false 不一致
   */
  private static boolean hitCache(Object pQueryObject,
      CompleteSignInformation pSignInformation) {
    // Anything that is not an AgrInfo is cast to AgreementInformation, so another type throws
    // ClassCastException. agrType and branchId are compared with equals on the query side, so a
    // null there throws NullPointerException, while a null on the cached side just fails the
    // match.
    if (pQueryObject instanceof AgrInfo) {
      AgrInfo queryObj = (AgrInfo) pQueryObject;
      return queryObj.getAgrType().equals(pSignInformation.getAgrType()) &&
          queryObj.getCountry().equalsIgnoreCase(pSignInformation.getCountry())
          && queryObj.getBranchId().equals(pSignInformation.getBranchId());
    } else {
      AgreementInformation queryObj = (AgreementInformation) pQueryObject;
      return queryObj.getAgrType().equals(pSignInformation.getAgrType()) &&
          queryObj.getCountry().equalsIgnoreCase(pSignInformation.getCountry())
          && queryObj.getBranchId().equals(pSignInformation.getBranchId());
    }
  }

  /**
   * Returns on the first hit, so two identical requests both reuse the same cached object.
   * Appending the hit to pSignInfoCache is a side effect callers rely on when they skip
   * fabrication on true.
   */
  private static boolean isLocalCacheExist(Object pQueryObject,
      List<CompleteSignInformation> pNetworkCache, List<CompleteSignInformation> pSignInfoCache) {
    for (CompleteSignInformation signInformation : pNetworkCache) {
      if (hitCache(pQueryObject, signInformation)) {
        pSignInfoCache.add(signInformation);
        return true;
      }
    }
    return false;
  }

  private static void setCacheVersionInfo(CompleteSignInformation pEscapeInformation) {
    AgreementVersionInformation agreementVersionInformation
        = AmsCacheHelper.getInstance().getAgreementVersionCache(pEscapeInformation.getAgrType(),
        pEscapeInformation.getCountry(), pEscapeInformation.getBranchId());
    // On a cache hit, version and latestVersion both take the cached latest version, and
    // newestVersion takes the cached newest one; otherwise all three get the same date number.
    if (agreementVersionInformation != null) {
      pEscapeInformation.setVersion(agreementVersionInformation.getLatestVersion());
      pEscapeInformation.setLatestVersion(agreementVersionInformation.getLatestVersion());
      pEscapeInformation.setNewestVersion(agreementVersionInformation.getNewestVersion());
    } else {
      // 缓存也没有的情况下，返当前系统时间
      String currTime = getTime();
      pEscapeInformation.setVersion(Long.valueOf(currTime));
      pEscapeInformation.setLatestVersion(Long.valueOf(currTime));
      pEscapeInformation.setNewestVersion(Long.valueOf(currTime));
    }
  }
}
