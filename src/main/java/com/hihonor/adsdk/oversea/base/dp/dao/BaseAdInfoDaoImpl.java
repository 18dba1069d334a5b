/*
 * Maps cached ad records between BaseAdInfo objects and the BaseAdInfo table of a Room database.
 * One insertion adapter writes all 73 columns. Each query method builds its SQL, binds its
 * arguments by position, runs the query and copies every column of each row into a new BaseAdInfo.
 * Nested objects and the image URL list are stored as strings through paired static
 * AdTypeConverters methods, so a change to one direction of a converter must be matched in the
 * other. Validity compares expirationTime multiplied by 1000 with a caller-supplied currentTime:
 * countValid and getValidByAdUnitIds keep rows at or above it, and getExpired returns rows below
 * it. The write methods each open and close their own transaction, while the reads run without
 * one; the only shared state is the database handle and the adapter built in the constructor.
 */
package com.hihonor.adsdk.oversea.base.dp.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.adsdk.oversea.base.agg.bean.ThirdAdExt;
import com.hihonor.adsdk.oversea.base.bean.AdExt;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.ExpandAsset;
import com.hihonor.adsdk.oversea.base.bean.FloatLayerMaterial;
import com.hihonor.adsdk.oversea.base.bean.SellingPoint;
import com.hihonor.adsdk.oversea.base.bean.Style;
import com.hihonor.adsdk.oversea.base.bean.TrackUrl;
import com.hihonor.adsdk.oversea.base.bean.Video;
import com.hihonor.adsdk.oversea.base.dp.AdTypeConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the BaseAdInfo table (the cached ads). Object columns are stored as JSON text through
 * AdTypeConverters. Every write runs in its own transaction, and every read closes its cursor and
 * releases its query in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BaseAdInfoDaoImpl implements BaseAdInfoDao {
  // Database handle used by every method. Reads go through DBUtil.query on it, writes compile
  // their statements from it, and the write methods use it to begin, mark and end their
  // transactions.
  private final RoomDatabase __db;

  // Created once in the constructor and reused by every insertAll call. It holds the INSERT SQL
  // and the bind logic that turns one BaseAdInfo into 73 positional arguments.
  private final EntityInsertionAdapter<BaseAdInfo> __insertionAdapterOfBaseAdInfo;

  // Only stores the database and builds the adapter; no SQL runs here.
  public BaseAdInfoDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides must agree: createQuery fixes the column order, and
    // bind fills the placeholders in exactly that order.
    this.__insertionAdapterOfBaseAdInfo = new EntityInsertionAdapter<BaseAdInfo>(__db) {
      @Override
      public String createQuery() {
        // The column list and the VALUES list each have 73 entries. The first placeholder is
        // wrapped in nullif(?, 0), so an id of 0 is stored as NULL, which lets SQLite assign a
        // fresh row id for an integer primary key; a nonzero id is kept as given. OR ABORT makes a
        // constraint clash, such as reusing an existing key, throw and abort the statement.
        return "INSERT OR ABORT INTO `BaseAdInfo` (`id`,`adUnitId`,`adId`,`adRequestId`,`adType`,`subType`,`dataType`,`dataSource`,`abTestId`,`sequence`,`expirationTime`,`impressionCount`,`adImpressionCount`,`cacheRemovePoint`,`exposureLimit`,`specialAd`,`contract`,`title`,`brand`,`logo`,`imgUrls`,`imgWidth`,`imgHeight`,`proportion`,`orientation`,`video`,`floatLayerMaterial`,`style`,`creativeTemplateId`,`adSpecTemplateType`,`dnComponentStyle`,`adFlag`,`adFlagFontSize`,`skipHotZoneSize`,`buttonText`,`actionType`,`actionTips`,`targetTips`,`shakeMode`,`shakeAcc`,`shakeAngle`,`shakeDuration`,`axisAngleX`,`axisAngleY`,`axisAngleZ`,`promotionPurpose`,`landingPageUrl`,`deeplinkUrl`,`autoOpen`,`appId`,`appPackage`,`appVersion`,`developerName`,`permissionsUrl`,`privacyAgreementUrl`,`introUrl`,`homePage`,`pkgType`,`installPkgType`,`uninstalleFilter`,`channelInfo`,`buttonDownLoadModel`,`quickAppType`,`rpkPackage`,`trackUrl`,`width`,`appName`,`closeFlag`,`graphicDownLoadModel`,`expandAsset`,`adExt`,`sellingPoint`,`thirdAdExt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder N receives column N of the SQL above. Adding, removing or reordering a column
      // therefore means shifting every later index here as well as in the SQL, or values land in
      // the wrong columns without any error. Nullable strings bind SQL NULL, booleans bind 1 or 0,
      // and object fields are first turned into strings by AdTypeConverters.
      @Override
      public void bind(SupportSQLiteStatement stmt, BaseAdInfo value) {
        // Index 1 feeds nullif(?, 0). An object whose id is 0 gets a database-chosen id, and
        // insertAll returns that id; any other value is inserted as the key itself.
        stmt.bindLong(1, value.getId());
        // Every nullable string column follows this pattern. A null field binds SQL NULL, and each
        // reader below checks isNull and sets null back, so a null survives the round trip instead
        // of becoming some other value.
        if (value.getAdUnitId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdUnitId());
        }
        if (value.getAdId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdId());
        }
        if (value.getAdRequestId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdRequestId());
        }
        // Int fields are widened to long for bindLong. Primitives cannot be null, so these indexes
        // always receive a value, including 0 when the field was never set.
        stmt.bindLong(5, value.getAdType());
        stmt.bindLong(6, value.getSubType());
        stmt.bindLong(7, value.getDataType());
        stmt.bindLong(8, value.getDataSource());
        if (value.getAbTestId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAbTestId());
        }
        stmt.bindLong(10, value.getSequence());
        // Stored exactly as the object holds it. The validity queries multiply this column by 1000
        // before comparing it with currentTime, so it must be in units 1000 times coarser than
        // that argument; for example, expirationTime 100 stays valid while currentTime is at most
        // 100000.
        stmt.bindLong(11, value.getExpirationTime());
        // Stored at insert time. Within this DAO only updateImpressionCount changes it later, and
        // it replaces the value rather than adding to it.
        stmt.bindLong(12, value.getImpressionCount());
        stmt.bindLong(13, value.getAdImpressionCount());
        stmt.bindLong(14, value.getCacheRemovePoint());
        stmt.bindLong(15, value.getExposureLimit());
        stmt.bindLong(16, value.getSpecialAd());
        // SQLite has no boolean type, so contract is stored as 1 or 0. The readers map any nonzero
        // value back to true.
        stmt.bindLong(17, value.isContract() ? 1L : 0L);
        if (value.getTitle() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTitle());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getBrand());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getLogo());
        }
        // The image URL list goes through the converter first; the string it returns is stored,
        // and a null result binds NULL. The readers pass the stored string to stringToStringList,
        // so the two converter methods must agree on one format.
        final String _tmpImgUrls = AdTypeConverters.stringListToString(value.getImgUrls());
        if (_tmpImgUrls == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmpImgUrls);
        }
        // Image width and height at indexes 22 and 23 are plain ints with no conversion.
        stmt.bindLong(22, value.getImgWidth());
        stmt.bindLong(23, value.getImgHeight());
        // A float field bound through bindDouble, which widens it without loss; the readers use
        // getFloat, so it comes back as the same float type.
        stmt.bindDouble(24, value.getProportion());
        stmt.bindLong(25, value.getOrientation());
        // Video, floatLayerMaterial and style, at indexes 26 to 28, are each stored as a converter
        // string and paired with a stringToX call in every reader.
        final String _tmpVideo = AdTypeConverters.videoToString(value.getVideo());
        if (_tmpVideo == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, _tmpVideo);
        }
        final String _tmpFloatLayerMaterial = AdTypeConverters.floatLayerMaterialToString(value.getFloatLayerMaterial());
        if (_tmpFloatLayerMaterial == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, _tmpFloatLayerMaterial);
        }
        final String _tmpStyle = AdTypeConverters.styleToString(value.getStyle());
        if (_tmpStyle == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, _tmpStyle);
        }
        // The ints at indexes 29 to 34 are stored as plain numbers; no converter is involved.
        stmt.bindLong(29, value.getCreativeTemplateId());
        stmt.bindLong(30, value.getAdSpecTemplateType());
        stmt.bindLong(31, value.getDnComponentStyle());
        stmt.bindLong(32, value.getAdFlag());
        stmt.bindLong(33, value.getAdFlagFontSize());
        stmt.bindLong(34, value.getSkipHotZoneSize());
        // Indexes 35 to 38 are four nullable strings in a row. Their order here must match
        // buttonText, actionType, actionTips, targetTips in the column list.
        if (value.getButtonText() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getButtonText());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.getActionType());
        }
        if (value.getActionTips() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getActionTips());
        }
        if (value.getTargetTips() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getTargetTips());
        }
        // Index 39 is an int. Indexes 40 to 45 are doubles bound with bindDouble and read back
        // with getDouble, so they keep full double precision.
        stmt.bindLong(39, value.getShakeMode());
        stmt.bindDouble(40, value.getShakeAcc());
        stmt.bindDouble(41, value.getShakeAngle());
        stmt.bindDouble(42, value.getShakeDuration());
        stmt.bindDouble(43, value.getAxisAngleX());
        stmt.bindDouble(44, value.getAxisAngleY());
        stmt.bindDouble(45, value.getAxisAngleZ());
        stmt.bindLong(46, value.getPromotionPurpose());
        // The two link strings at 47 and 48 are stored as given; nothing here checks their form.
        if (value.getLandingPageUrl() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.getLandingPageUrl());
        }
        if (value.getDeeplinkUrl() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindString(48, value.getDeeplinkUrl());
        }
        // autoOpen at index 49 uses the same 1 or 0 encoding as contract.
        stmt.bindLong(49, value.isAutoOpen() ? 1L : 0L);
        // Indexes 50 to 57 are eight consecutive nullable strings describing the app; a missing
        // one in this block would shift all of them by one.
        if (value.getAppId() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getAppId());
        }
        if (value.getAppPackage() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getAppPackage());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getAppVersion());
        }
        if (value.getDeveloperName() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getDeveloperName());
        }
        if (value.getPermissionsUrl() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getPermissionsUrl());
        }
        if (value.getPrivacyAgreementUrl() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getPrivacyAgreementUrl());
        }
        if (value.getIntroUrl() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getIntroUrl());
        }
        if (value.getHomePage() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindString(57, value.getHomePage());
        }
        // pkgType and installPkgType at 58 and 59 are ints between two string blocks, so their
        // position matters as much as the strings around them.
        stmt.bindLong(58, value.getPkgType());
        stmt.bindLong(59, value.getInstallPkgType());
        if (value.getUninstalleFilter() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getUninstalleFilter());
        }
        if (value.getChannelInfo() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindString(61, value.getChannelInfo());
        }
        // The ints at 62 and 63 sit between channelInfo and rpkPackage in the column list.
        stmt.bindLong(62, value.getButtonDownLoadModel());
        stmt.bindLong(63, value.getQuickAppType());
        if (value.getRpkPackage() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getRpkPackage());
        }
        // trackUrl at index 65 is converted to a string like the other objects; stringToTrackUrl
        // undoes it in the readers.
        final String _tmpTrackUrl = AdTypeConverters.trackUrlToString(value.getTrackUrl());
        if (_tmpTrackUrl == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindString(65, _tmpTrackUrl);
        }
        // width at 66 is a plain int placed between the trackUrl string and the appName string.
        stmt.bindLong(66, value.getWidth());
        if (value.getAppName() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindString(67, value.getAppName());
        }
        // closeFlag and graphicDownLoadModel fill indexes 68 and 69 as ints.
        stmt.bindLong(68, value.getCloseFlag());
        stmt.bindLong(69, value.getGraphicDownLoadModel());
        // The last four columns, 70 to 73, are all converter strings: expandAsset, adExt,
        // sellingPoint and thirdAdExt.
        final String _tmpExpandAsset = AdTypeConverters.expandAssetToString(value.getExpandAsset());
        if (_tmpExpandAsset == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, _tmpExpandAsset);
        }
        final String _tmpAdExt = AdTypeConverters.adExtToString(value.getAdExt());
        if (_tmpAdExt == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, _tmpAdExt);
        }
        final String _tmpSellingPoint = AdTypeConverters.sellingPointToString(value.getSellingPoint());
        if (_tmpSellingPoint == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, _tmpSellingPoint);
        }
        // Index 73 is the last placeholder. A new column needs an entry in the column list,
        // another ? in VALUES and a bind here at index 74.
        final String _tmpThirdAdExt = AdTypeConverters.thirdAdExtToString(value.getThirdAdExt());
        if (_tmpThirdAdExt == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, _tmpThirdAdExt);
        }
      }
    };
  }

  // Returns every row of one ad unit whose adId is in adIds, in whatever order SQLite produces,
  // since there is no ORDER BY. The SQL is built on each call because the IN list needs one
  // placeholder per id: for adIds ["a","b"] it becomes adUnitId = ? and adId IN (?,?) with three
  // arguments. A null adUnitId binds NULL, and because adUnitId = NULL is never true in SQL the
  // result is then empty. A null adIds throws at size().
  @Override
  public List<BaseAdInfo> getByAdIds(String adUnitId, List<String> adIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from BaseAdInfo where  adUnitId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and adId IN (");
    final int _inputSizeadIds = adIds.size();
    // Writes one ? per id separated by commas. With zero ids the SQL becomes IN (), which SQLite
    // accepts as matching nothing, so an empty adIds returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeadIds);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is one for adUnitId plus one per id, and it must equal the placeholders
    // in _sql. acquire takes the query object from Room's shared pool, which is why the finally
    // block releases it.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1 + adIds.size());
    // SQLite arguments are 1-based: adUnitId takes index 1, and the ids follow from index 2 in
    // list order.
    int _argIndex = 1;
    if (adUnitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adUnitId);
    }
    _argIndex++;
    // Duplicate ids bind the same value twice; IN still matches each row only once, so duplicates
    // do not duplicate rows in the result.
    for (String _item : adIds) {
      // A null id binds NULL, which IN never matches, so it adds no rows.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Room's check against running this blocking read inside a coroutine-based transaction; it
    // throws in that case instead of querying.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal. The caller therefore owns a live cursor, which the finally block closes.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Column positions are looked up by name once, before the row loop, so each row reads by
      // index. getColumnIndexOrThrow throws if select * no longer returns a column this mapping
      // expects, for instance after a schema change without a matching update here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
      final int _cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "abTestId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfExposureLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureLimit");
      final int _cursorIndexOfSpecialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "specialAd");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrls");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFloatLayerMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "floatLayerMaterial");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfCreativeTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "creativeTemplateId");
      final int _cursorIndexOfAdSpecTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecTemplateType");
      final int _cursorIndexOfDnComponentStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "dnComponentStyle");
      final int _cursorIndexOfAdFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlag");
      final int _cursorIndexOfAdFlagFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlagFontSize");
      final int _cursorIndexOfSkipHotZoneSize = CursorUtil.getColumnIndexOrThrow(_cursor, "skipHotZoneSize");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionTips = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTips");
      final int _cursorIndexOfTargetTips = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTips");
      final int _cursorIndexOfShakeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeMode");
      final int _cursorIndexOfShakeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAcc");
      final int _cursorIndexOfShakeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAngle");
      final int _cursorIndexOfShakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeDuration");
      final int _cursorIndexOfAxisAngleX = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleX");
      final int _cursorIndexOfAxisAngleY = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleY");
      final int _cursorIndexOfAxisAngleZ = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleZ");
      final int _cursorIndexOfPromotionPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionPurpose");
      final int _cursorIndexOfLandingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUrl");
      final int _cursorIndexOfAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOpen");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
      final int _cursorIndexOfPermissionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsUrl");
      final int _cursorIndexOfPrivacyAgreementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAgreementUrl");
      final int _cursorIndexOfIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "introUrl");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "homePage");
      final int _cursorIndexOfPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgType");
      final int _cursorIndexOfInstallPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "installPkgType");
      final int _cursorIndexOfUninstalleFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstalleFilter");
      final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInfo");
      final int _cursorIndexOfButtonDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonDownLoadModel");
      final int _cursorIndexOfQuickAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAppType");
      final int _cursorIndexOfRpkPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "rpkPackage");
      final int _cursorIndexOfTrackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfCloseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFlag");
      final int _cursorIndexOfGraphicDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicDownLoadModel");
      final int _cursorIndexOfExpandAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "expandAsset");
      final int _cursorIndexOfAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "adExt");
      final int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPoint");
      final int _cursorIndexOfThirdAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdAdExt");
      // getCount presizes the list to the number of matched rows. With no matches the method still
      // returns an empty list, never null.
      final List<BaseAdInfo> _result = new ArrayList<BaseAdInfo>(_cursor.getCount());
      // Each row becomes a new BaseAdInfo built with the no-arg constructor and filled through
      // setters, one column at a time in table order.
      while (_cursor.moveToNext()) {
        final BaseAdInfo _item;
        _item = new BaseAdInfo();
        // The row id assigned at insert, or the nonzero id the object carried. It is the key
        // deleteByIds and getByIds accept.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdUnitId;
        // isNull is checked before getString so that a stored NULL becomes null explicitly.
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        // Given the WHERE clause, this equals the adUnitId argument for every row of this method.
        _item.setAdUnitId(_tmpAdUnitId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        // Always one of the requested adIds, which lets the caller pair rows with its input
        // despite the unordered result.
        _item.setAdId(_tmpAdId);
        final String _tmpAdRequestId;
        if (_cursor.isNull(_cursorIndexOfAdRequestId)) {
          _tmpAdRequestId = null;
        } else {
          _tmpAdRequestId = _cursor.getString(_cursorIndexOfAdRequestId);
        }
        _item.setAdRequestId(_tmpAdRequestId);
        // Int columns are read without a NULL check. Inserts always bind these primitives, and
        // Android's cursor would return 0 for a NULL.
        final int _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        _item.setAdType(_tmpAdType);
        final int _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        _item.setSubType(_tmpSubType);
        final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final int _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.setDataSource(_tmpDataSource);
        final String _tmpAbTestId;
        if (_cursor.isNull(_cursorIndexOfAbTestId)) {
          _tmpAbTestId = null;
        } else {
          _tmpAbTestId = _cursor.getString(_cursorIndexOfAbTestId);
        }
        _item.setAbTestId(_tmpAbTestId);
        final int _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        // Read as the raw stored long, not multiplied by 1000 as in the validity queries.
        final long _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final int _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
        _item.setImpressionCount(_tmpImpressionCount);
        final int _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _item.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _item.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpExposureLimit = _cursor.getInt(_cursorIndexOfExposureLimit);
        _item.setExposureLimit(_tmpExposureLimit);
        final int _tmpSpecialAd = _cursor.getInt(_cursorIndexOfSpecialAd);
        _item.setSpecialAd(_tmpSpecialAd);
        // Any nonzero value reads as true; bind only ever writes 1 or 0.
        final boolean _tmpContract = _cursor.getInt(_cursorIndexOfContract) != 0;
        _item.setContract(_tmpContract);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        // The stored string is read first and kept null for a NULL column, then handed to the
        // converter. What stringToStringList returns for null decides whether imgUrls ends up null
        // or empty.
        final String _tmpImgUrlsJson;
        if (_cursor.isNull(_cursorIndexOfImgUrls)) {
          _tmpImgUrlsJson = null;
        } else {
          _tmpImgUrlsJson = _cursor.getString(_cursorIndexOfImgUrls);
        }
        final List<String> _tmpImgUrls = AdTypeConverters.stringToStringList(_tmpImgUrlsJson);
        _item.setImgUrls(_tmpImgUrls);
        final int _tmpImgWidth = _cursor.getInt(_cursorIndexOfImgWidth);
        _item.setImgWidth(_tmpImgWidth);
        final int _tmpImgHeight = _cursor.getInt(_cursorIndexOfImgHeight);
        _item.setImgHeight(_tmpImgHeight);
        // Read with getFloat to match the float setter; the value was bound with bindDouble.
        final float _tmpProportion = _cursor.getFloat(_cursorIndexOfProportion);
        _item.setProportion(_tmpProportion);
        final int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpVideoJson;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideoJson = null;
        } else {
          _tmpVideoJson = _cursor.getString(_cursorIndexOfVideo);
        }
        // Each converter read takes the string, which may be null, and returns the object; the
        // same pattern repeats for floatLayerMaterial, style, trackUrl and the last four columns.
        final Video _tmpVideo = AdTypeConverters.stringToVideo(_tmpVideoJson);
        _item.setVideo(_tmpVideo);
        final String _tmpFloatLayerMaterialJson;
        if (_cursor.isNull(_cursorIndexOfFloatLayerMaterial)) {
          _tmpFloatLayerMaterialJson = null;
        } else {
          _tmpFloatLayerMaterialJson = _cursor.getString(_cursorIndexOfFloatLayerMaterial);
        }
        final FloatLayerMaterial _tmpFloatLayerMaterial = AdTypeConverters.stringToFloatLayerMaterial(_tmpFloatLayerMaterialJson);
        _item.setFloatLayerMaterial(_tmpFloatLayerMaterial);
        final String _tmpStyleJson;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyleJson = null;
        } else {
          _tmpStyleJson = _cursor.getString(_cursorIndexOfStyle);
        }
        final Style _tmpStyle = AdTypeConverters.stringToStyle(_tmpStyleJson);
        _item.setStyle(_tmpStyle);
        final int _tmpCreativeTemplateId = _cursor.getInt(_cursorIndexOfCreativeTemplateId);
        _item.setCreativeTemplateId(_tmpCreativeTemplateId);
        final int _tmpAdSpecTemplateType = _cursor.getInt(_cursorIndexOfAdSpecTemplateType);
        _item.setAdSpecTemplateType(_tmpAdSpecTemplateType);
        final int _tmpDnComponentStyle = _cursor.getInt(_cursorIndexOfDnComponentStyle);
        _item.setDnComponentStyle(_tmpDnComponentStyle);
        final int _tmpAdFlag = _cursor.getInt(_cursorIndexOfAdFlag);
        _item.setAdFlag(_tmpAdFlag);
        final int _tmpAdFlagFontSize = _cursor.getInt(_cursorIndexOfAdFlagFontSize);
        _item.setAdFlagFontSize(_tmpAdFlagFontSize);
        final int _tmpSkipHotZoneSize = _cursor.getInt(_cursorIndexOfSkipHotZoneSize);
        _item.setSkipHotZoneSize(_tmpSkipHotZoneSize);
        final String _tmpButtonText;
        if (_cursor.isNull(_cursorIndexOfButtonText)) {
          _tmpButtonText = null;
        } else {
          _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        }
        _item.setButtonText(_tmpButtonText);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpActionTips;
        if (_cursor.isNull(_cursorIndexOfActionTips)) {
          _tmpActionTips = null;
        } else {
          _tmpActionTips = _cursor.getString(_cursorIndexOfActionTips);
        }
        _item.setActionTips(_tmpActionTips);
        final String _tmpTargetTips;
        if (_cursor.isNull(_cursorIndexOfTargetTips)) {
          _tmpTargetTips = null;
        } else {
          _tmpTargetTips = _cursor.getString(_cursorIndexOfTargetTips);
        }
        _item.setTargetTips(_tmpTargetTips);
        final int _tmpShakeMode = _cursor.getInt(_cursorIndexOfShakeMode);
        _item.setShakeMode(_tmpShakeMode);
        // The shake and axis columns are doubles both ways, so no precision is lost between bind
        // and read.
        final double _tmpShakeAcc = _cursor.getDouble(_cursorIndexOfShakeAcc);
        _item.setShakeAcc(_tmpShakeAcc);
        final double _tmpShakeAngle = _cursor.getDouble(_cursorIndexOfShakeAngle);
        _item.setShakeAngle(_tmpShakeAngle);
        final double _tmpShakeDuration = _cursor.getDouble(_cursorIndexOfShakeDuration);
        _item.setShakeDuration(_tmpShakeDuration);
        final double _tmpAxisAngleX = _cursor.getDouble(_cursorIndexOfAxisAngleX);
        _item.setAxisAngleX(_tmpAxisAngleX);
        final double _tmpAxisAngleY = _cursor.getDouble(_cursorIndexOfAxisAngleY);
        _item.setAxisAngleY(_tmpAxisAngleY);
        final double _tmpAxisAngleZ = _cursor.getDouble(_cursorIndexOfAxisAngleZ);
        _item.setAxisAngleZ(_tmpAxisAngleZ);
        final int _tmpPromotionPurpose = _cursor.getInt(_cursorIndexOfPromotionPurpose);
        _item.setPromotionPurpose(_tmpPromotionPurpose);
        final String _tmpLandingPageUrl;
        if (_cursor.isNull(_cursorIndexOfLandingPageUrl)) {
          _tmpLandingPageUrl = null;
        } else {
          _tmpLandingPageUrl = _cursor.getString(_cursorIndexOfLandingPageUrl);
        }
        _item.setLandingPageUrl(_tmpLandingPageUrl);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _item.setDeeplinkUrl(_tmpDeeplinkUrl);
        // autoOpen uses the same nonzero-means-true rule as contract.
        final boolean _tmpAutoOpen = _cursor.getInt(_cursorIndexOfAutoOpen) != 0;
        _item.setAutoOpen(_tmpAutoOpen);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _item.setAppId(_tmpAppId);
        final String _tmpAppPackage;
        if (_cursor.isNull(_cursorIndexOfAppPackage)) {
          _tmpAppPackage = null;
        } else {
          _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        }
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpDeveloperName;
        if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
          _tmpDeveloperName = null;
        } else {
          _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
        }
        _item.setDeveloperName(_tmpDeveloperName);
        final String _tmpPermissionsUrl;
        if (_cursor.isNull(_cursorIndexOfPermissionsUrl)) {
          _tmpPermissionsUrl = null;
        } else {
          _tmpPermissionsUrl = _cursor.getString(_cursorIndexOfPermissionsUrl);
        }
        _item.setPermissionsUrl(_tmpPermissionsUrl);
        final String _tmpPrivacyAgreementUrl;
        if (_cursor.isNull(_cursorIndexOfPrivacyAgreementUrl)) {
          _tmpPrivacyAgreementUrl = null;
        } else {
          _tmpPrivacyAgreementUrl = _cursor.getString(_cursorIndexOfPrivacyAgreementUrl);
        }
        _item.setPrivacyAgreementUrl(_tmpPrivacyAgreementUrl);
        final String _tmpIntroUrl;
        if (_cursor.isNull(_cursorIndexOfIntroUrl)) {
          _tmpIntroUrl = null;
        } else {
          _tmpIntroUrl = _cursor.getString(_cursorIndexOfIntroUrl);
        }
        _item.setIntroUrl(_tmpIntroUrl);
        final String _tmpHomePage;
        if (_cursor.isNull(_cursorIndexOfHomePage)) {
          _tmpHomePage = null;
        } else {
          _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
        }
        _item.setHomePage(_tmpHomePage);
        final int _tmpPkgType = _cursor.getInt(_cursorIndexOfPkgType);
        _item.setPkgType(_tmpPkgType);
        final int _tmpInstallPkgType = _cursor.getInt(_cursorIndexOfInstallPkgType);
        _item.setInstallPkgType(_tmpInstallPkgType);
        final String _tmpUninstalleFilter;
        if (_cursor.isNull(_cursorIndexOfUninstalleFilter)) {
          _tmpUninstalleFilter = null;
        } else {
          _tmpUninstalleFilter = _cursor.getString(_cursorIndexOfUninstalleFilter);
        }
        _item.setUninstalleFilter(_tmpUninstalleFilter);
        final String _tmpChannelInfo;
        if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
          _tmpChannelInfo = null;
        } else {
          _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
        }
        _item.setChannelInfo(_tmpChannelInfo);
        final int _tmpButtonDownLoadModel = _cursor.getInt(_cursorIndexOfButtonDownLoadModel);
        _item.setButtonDownLoadModel(_tmpButtonDownLoadModel);
        final int _tmpQuickAppType = _cursor.getInt(_cursorIndexOfQuickAppType);
        _item.setQuickAppType(_tmpQuickAppType);
        final String _tmpRpkPackage;
        if (_cursor.isNull(_cursorIndexOfRpkPackage)) {
          _tmpRpkPackage = null;
        } else {
          _tmpRpkPackage = _cursor.getString(_cursorIndexOfRpkPackage);
        }
        _item.setRpkPackage(_tmpRpkPackage);
        final String _tmpTrackUrlJson;
        if (_cursor.isNull(_cursorIndexOfTrackUrl)) {
          _tmpTrackUrlJson = null;
        } else {
          _tmpTrackUrlJson = _cursor.getString(_cursorIndexOfTrackUrl);
        }
        // The JSON string from index 65 of the insert is turned back into a TrackUrl here.
        final TrackUrl _tmpTrackUrl = AdTypeConverters.stringToTrackUrl(_tmpTrackUrlJson);
        _item.setTrackUrl(_tmpTrackUrl);
        final int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final int _tmpCloseFlag = _cursor.getInt(_cursorIndexOfCloseFlag);
        _item.setCloseFlag(_tmpCloseFlag);
        final int _tmpGraphicDownLoadModel = _cursor.getInt(_cursorIndexOfGraphicDownLoadModel);
        _item.setGraphicDownLoadModel(_tmpGraphicDownLoadModel);
        final String _tmpExpandAssetJson;
        if (_cursor.isNull(_cursorIndexOfExpandAsset)) {
          _tmpExpandAssetJson = null;
        } else {
          _tmpExpandAssetJson = _cursor.getString(_cursorIndexOfExpandAsset);
        }
        final ExpandAsset _tmpExpandAsset = AdTypeConverters.stringToExpandAsset(_tmpExpandAssetJson);
        _item.setExpandAsset(_tmpExpandAsset);
        final String _tmpAdExtJson;
        if (_cursor.isNull(_cursorIndexOfAdExt)) {
          _tmpAdExtJson = null;
        } else {
          _tmpAdExtJson = _cursor.getString(_cursorIndexOfAdExt);
        }
        final AdExt _tmpAdExt = AdTypeConverters.stringToAdExt(_tmpAdExtJson);
        _item.setAdExt(_tmpAdExt);
        final String _tmpSellingPointJson;
        if (_cursor.isNull(_cursorIndexOfSellingPoint)) {
          _tmpSellingPointJson = null;
        } else {
          _tmpSellingPointJson = _cursor.getString(_cursorIndexOfSellingPoint);
        }
        final SellingPoint _tmpSellingPoint = AdTypeConverters.stringToSellingPoint(_tmpSellingPointJson);
        _item.setSellingPoint(_tmpSellingPoint);
        final String _tmpThirdAdExtJson;
        if (_cursor.isNull(_cursorIndexOfThirdAdExt)) {
          _tmpThirdAdExtJson = null;
        } else {
          _tmpThirdAdExtJson = _cursor.getString(_cursorIndexOfThirdAdExt);
        }
        // thirdAdExt is the last column; after it the item is complete and is added to the list.
        final ThirdAdExt _tmpThirdAdExt = AdTypeConverters.stringToThirdAdExt(_tmpThirdAdExtJson);
        _item.setThirdAdExt(_tmpThirdAdExt);
        // Rows are appended in cursor order, so the list keeps whatever order SQLite returned.
        _result.add(_item);
      }
      // The finally block still runs after this return, so the cursor is closed and the query
      // returned to the pool before the caller sees the list.
      return _result;
    } finally {
      // Cursor first, then the pooled query. After release the RoomSQLiteQuery may be handed to
      // another caller, so it must not be touched again.
      _cursor.close();
      _stmt.release();
    }
  }

  // Inserts the whole list in one transaction and returns the row ids in the same order as tracks.
  // If any insert fails, for instance an OR ABORT conflict, the exception skips
  // setTransactionSuccessful, and endTransaction rolls back every row of the batch, so either all
  // rows land or none do. An empty list commits nothing and yields an empty id list.
  @Override
  public List<Long> insertAll(List<BaseAdInfo> tracks) {
    // The coroutine-transaction check runs before the transaction opens, so a failing check leaves
    // no transaction behind.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter calls bind for each element and executes the insert once per element. For an
      // element whose id was 0, the returned id is the one SQLite chose.
      final List<Long> _result = __insertionAdapterOfBaseAdInfo.insertAndReturnIdsList(tracks);
      // Marks the work for commit; without this call endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on success and on failure, so the transaction is never left open.
      __db.endTransaction();
    }
  }

  // Counts the rows of one ad unit that have not expired at currentTime, using the same test as
  // getValidByAdUnitIds but without loading rows. A row with expirationTime 200 counts for
  // currentTime 200000 but not for 200001. A null adUnitId binds NULL and counts nothing.
  @Override
  public int countValid(String adUnitId, long currentTime) {
    // The >= makes the boundary inclusive. getExpired uses < on the same expression, so at one
    // currentTime each row with a non-NULL expirationTime falls into exactly one of the two
    // groups.
    final String _sql = "select count(*) from BaseAdInfo where adUnitId = ? and expirationTime * 1000 >= ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (adUnitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adUnitId);
    }
    _argIndex++;
    // currentTime goes into the second placeholder unscaled; only the column side of the
    // comparison is multiplied.
    _stmt.bindLong(_argIndex, currentTime);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, so the 0 branch covers only an empty
      // cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Loads the unexpired rows of several ad units at once, highest id first. The unit placeholders
  // come before the time argument, the reverse of getByAdIds: for adUnitIds ["u1","u2"] the SQL
  // ends in adUnitId IN (?,?) and expirationTime * 1000 >= ? ORDER BY id DESC, and currentTime
  // binds at index 3.
  @Override
  public List<BaseAdInfo> getValidByAdUnitIds(List<String> adUnitIds, long currentTime) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from BaseAdInfo where adUnitId IN (");
    // An empty list yields IN (), which matches nothing, so the result is empty whatever
    // currentTime is.
    final int _inputSizeadUnitIds = adUnitIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeadUnitIds);
    _stringBuilder.append(") and expirationTime * 1000 >= ");
    _stringBuilder.append("?");
    // Larger ids come first; with database-assigned ids this puts later inserts ahead of earlier
    // ones.
    _stringBuilder.append(" ORDER BY id DESC");
    final String _sql = _stringBuilder.toString();
    // One slot per unit id plus one for currentTime.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, adUnitIds.size() + 1);
    int _argIndex = 1;
    // Unit ids bind from index 1 in list order; a null entry binds NULL and matches no row.
    for (String _item : adUnitIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // After the loop _argIndex equals size + 1, the position of the last placeholder.
    _stmt.bindLong(_argIndex, currentTime);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Same select * mapping as getByAdIds. The column set must stay in step with the insert SQL,
      // or getColumnIndexOrThrow fails here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
      final int _cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "abTestId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfExposureLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureLimit");
      final int _cursorIndexOfSpecialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "specialAd");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrls");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFloatLayerMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "floatLayerMaterial");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfCreativeTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "creativeTemplateId");
      final int _cursorIndexOfAdSpecTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecTemplateType");
      final int _cursorIndexOfDnComponentStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "dnComponentStyle");
      final int _cursorIndexOfAdFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlag");
      final int _cursorIndexOfAdFlagFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlagFontSize");
      final int _cursorIndexOfSkipHotZoneSize = CursorUtil.getColumnIndexOrThrow(_cursor, "skipHotZoneSize");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionTips = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTips");
      final int _cursorIndexOfTargetTips = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTips");
      final int _cursorIndexOfShakeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeMode");
      final int _cursorIndexOfShakeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAcc");
      final int _cursorIndexOfShakeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAngle");
      final int _cursorIndexOfShakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeDuration");
      final int _cursorIndexOfAxisAngleX = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleX");
      final int _cursorIndexOfAxisAngleY = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleY");
      final int _cursorIndexOfAxisAngleZ = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleZ");
      final int _cursorIndexOfPromotionPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionPurpose");
      final int _cursorIndexOfLandingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUrl");
      final int _cursorIndexOfAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOpen");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
      final int _cursorIndexOfPermissionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsUrl");
      final int _cursorIndexOfPrivacyAgreementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAgreementUrl");
      final int _cursorIndexOfIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "introUrl");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "homePage");
      final int _cursorIndexOfPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgType");
      final int _cursorIndexOfInstallPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "installPkgType");
      final int _cursorIndexOfUninstalleFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstalleFilter");
      final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInfo");
      final int _cursorIndexOfButtonDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonDownLoadModel");
      final int _cursorIndexOfQuickAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAppType");
      final int _cursorIndexOfRpkPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "rpkPackage");
      final int _cursorIndexOfTrackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfCloseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFlag");
      final int _cursorIndexOfGraphicDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicDownLoadModel");
      final int _cursorIndexOfExpandAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "expandAsset");
      final int _cursorIndexOfAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "adExt");
      final int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPoint");
      final int _cursorIndexOfThirdAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdAdExt");
      // The presized list holds only units from adUnitIds, mixed together in id order rather than
      // grouped by unit.
      final List<BaseAdInfo> _result = new ArrayList<BaseAdInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAdInfo _item;
        _item = new BaseAdInfo();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        // Rows from different units are interleaved, so this value is what tells a caller which
        // requested unit a row belongs to.
        _item.setAdUnitId(_tmpAdUnitId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpAdRequestId;
        if (_cursor.isNull(_cursorIndexOfAdRequestId)) {
          _tmpAdRequestId = null;
        } else {
          _tmpAdRequestId = _cursor.getString(_cursorIndexOfAdRequestId);
        }
        _item.setAdRequestId(_tmpAdRequestId);
        final int _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        _item.setAdType(_tmpAdType);
        final int _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        _item.setSubType(_tmpSubType);
        final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final int _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.setDataSource(_tmpDataSource);
        final String _tmpAbTestId;
        if (_cursor.isNull(_cursorIndexOfAbTestId)) {
          _tmpAbTestId = null;
        } else {
          _tmpAbTestId = _cursor.getString(_cursorIndexOfAbTestId);
        }
        _item.setAbTestId(_tmpAbTestId);
        final int _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        // This is the raw stored value, not the scaled one from the WHERE clause; a caller
        // comparing it with currentTime has to multiply it by 1000 the same way.
        final long _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        // Holds the inserted value, or the last value written by updateImpressionCount.
        final int _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
        _item.setImpressionCount(_tmpImpressionCount);
        final int _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _item.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _item.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpExposureLimit = _cursor.getInt(_cursorIndexOfExposureLimit);
        _item.setExposureLimit(_tmpExposureLimit);
        final int _tmpSpecialAd = _cursor.getInt(_cursorIndexOfSpecialAd);
        _item.setSpecialAd(_tmpSpecialAd);
        final boolean _tmpContract = _cursor.getInt(_cursorIndexOfContract) != 0;
        _item.setContract(_tmpContract);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        final String _tmpImgUrlsJson;
        if (_cursor.isNull(_cursorIndexOfImgUrls)) {
          _tmpImgUrlsJson = null;
        } else {
          _tmpImgUrlsJson = _cursor.getString(_cursorIndexOfImgUrls);
        }
        final List<String> _tmpImgUrls = AdTypeConverters.stringToStringList(_tmpImgUrlsJson);
        _item.setImgUrls(_tmpImgUrls);
        final int _tmpImgWidth = _cursor.getInt(_cursorIndexOfImgWidth);
        _item.setImgWidth(_tmpImgWidth);
        final int _tmpImgHeight = _cursor.getInt(_cursorIndexOfImgHeight);
        _item.setImgHeight(_tmpImgHeight);
        final float _tmpProportion = _cursor.getFloat(_cursorIndexOfProportion);
        _item.setProportion(_tmpProportion);
        final int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpVideoJson;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideoJson = null;
        } else {
          _tmpVideoJson = _cursor.getString(_cursorIndexOfVideo);
        }
        final Video _tmpVideo = AdTypeConverters.stringToVideo(_tmpVideoJson);
        _item.setVideo(_tmpVideo);
        final String _tmpFloatLayerMaterialJson;
        if (_cursor.isNull(_cursorIndexOfFloatLayerMaterial)) {
          _tmpFloatLayerMaterialJson = null;
        } else {
          _tmpFloatLayerMaterialJson = _cursor.getString(_cursorIndexOfFloatLayerMaterial);
        }
        final FloatLayerMaterial _tmpFloatLayerMaterial = AdTypeConverters.stringToFloatLayerMaterial(_tmpFloatLayerMaterialJson);
        _item.setFloatLayerMaterial(_tmpFloatLayerMaterial);
        final String _tmpStyleJson;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyleJson = null;
        } else {
          _tmpStyleJson = _cursor.getString(_cursorIndexOfStyle);
        }
        final Style _tmpStyle = AdTypeConverters.stringToStyle(_tmpStyleJson);
        _item.setStyle(_tmpStyle);
        final int _tmpCreativeTemplateId = _cursor.getInt(_cursorIndexOfCreativeTemplateId);
        _item.setCreativeTemplateId(_tmpCreativeTemplateId);
        final int _tmpAdSpecTemplateType = _cursor.getInt(_cursorIndexOfAdSpecTemplateType);
        _item.setAdSpecTemplateType(_tmpAdSpecTemplateType);
        final int _tmpDnComponentStyle = _cursor.getInt(_cursorIndexOfDnComponentStyle);
        _item.setDnComponentStyle(_tmpDnComponentStyle);
        final int _tmpAdFlag = _cursor.getInt(_cursorIndexOfAdFlag);
        _item.setAdFlag(_tmpAdFlag);
        final int _tmpAdFlagFontSize = _cursor.getInt(_cursorIndexOfAdFlagFontSize);
        _item.setAdFlagFontSize(_tmpAdFlagFontSize);
        final int _tmpSkipHotZoneSize = _cursor.getInt(_cursorIndexOfSkipHotZoneSize);
        _item.setSkipHotZoneSize(_tmpSkipHotZoneSize);
        final String _tmpButtonText;
        if (_cursor.isNull(_cursorIndexOfButtonText)) {
          _tmpButtonText = null;
        } else {
          _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        }
        _item.setButtonText(_tmpButtonText);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpActionTips;
        if (_cursor.isNull(_cursorIndexOfActionTips)) {
          _tmpActionTips = null;
        } else {
          _tmpActionTips = _cursor.getString(_cursorIndexOfActionTips);
        }
        _item.setActionTips(_tmpActionTips);
        final String _tmpTargetTips;
        if (_cursor.isNull(_cursorIndexOfTargetTips)) {
          _tmpTargetTips = null;
        } else {
          _tmpTargetTips = _cursor.getString(_cursorIndexOfTargetTips);
        }
        _item.setTargetTips(_tmpTargetTips);
        final int _tmpShakeMode = _cursor.getInt(_cursorIndexOfShakeMode);
        _item.setShakeMode(_tmpShakeMode);
        final double _tmpShakeAcc = _cursor.getDouble(_cursorIndexOfShakeAcc);
        _item.setShakeAcc(_tmpShakeAcc);
        final double _tmpShakeAngle = _cursor.getDouble(_cursorIndexOfShakeAngle);
        _item.setShakeAngle(_tmpShakeAngle);
        final double _tmpShakeDuration = _cursor.getDouble(_cursorIndexOfShakeDuration);
        _item.setShakeDuration(_tmpShakeDuration);
        final double _tmpAxisAngleX = _cursor.getDouble(_cursorIndexOfAxisAngleX);
        _item.setAxisAngleX(_tmpAxisAngleX);
        final double _tmpAxisAngleY = _cursor.getDouble(_cursorIndexOfAxisAngleY);
        _item.setAxisAngleY(_tmpAxisAngleY);
        final double _tmpAxisAngleZ = _cursor.getDouble(_cursorIndexOfAxisAngleZ);
        _item.setAxisAngleZ(_tmpAxisAngleZ);
        final int _tmpPromotionPurpose = _cursor.getInt(_cursorIndexOfPromotionPurpose);
        _item.setPromotionPurpose(_tmpPromotionPurpose);
        final String _tmpLandingPageUrl;
        if (_cursor.isNull(_cursorIndexOfLandingPageUrl)) {
          _tmpLandingPageUrl = null;
        } else {
          _tmpLandingPageUrl = _cursor.getString(_cursorIndexOfLandingPageUrl);
        }
        _item.setLandingPageUrl(_tmpLandingPageUrl);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _item.setDeeplinkUrl(_tmpDeeplinkUrl);
        final boolean _tmpAutoOpen = _cursor.getInt(_cursorIndexOfAutoOpen) != 0;
        _item.setAutoOpen(_tmpAutoOpen);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _item.setAppId(_tmpAppId);
        final String _tmpAppPackage;
        if (_cursor.isNull(_cursorIndexOfAppPackage)) {
          _tmpAppPackage = null;
        } else {
          _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        }
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpDeveloperName;
        if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
          _tmpDeveloperName = null;
        } else {
          _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
        }
        _item.setDeveloperName(_tmpDeveloperName);
        final String _tmpPermissionsUrl;
        if (_cursor.isNull(_cursorIndexOfPermissionsUrl)) {
          _tmpPermissionsUrl = null;
        } else {
          _tmpPermissionsUrl = _cursor.getString(_cursorIndexOfPermissionsUrl);
        }
        _item.setPermissionsUrl(_tmpPermissionsUrl);
        final String _tmpPrivacyAgreementUrl;
        if (_cursor.isNull(_cursorIndexOfPrivacyAgreementUrl)) {
          _tmpPrivacyAgreementUrl = null;
        } else {
          _tmpPrivacyAgreementUrl = _cursor.getString(_cursorIndexOfPrivacyAgreementUrl);
        }
        _item.setPrivacyAgreementUrl(_tmpPrivacyAgreementUrl);
        final String _tmpIntroUrl;
        if (_cursor.isNull(_cursorIndexOfIntroUrl)) {
          _tmpIntroUrl = null;
        } else {
          _tmpIntroUrl = _cursor.getString(_cursorIndexOfIntroUrl);
        }
        _item.setIntroUrl(_tmpIntroUrl);
        final String _tmpHomePage;
        if (_cursor.isNull(_cursorIndexOfHomePage)) {
          _tmpHomePage = null;
        } else {
          _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
        }
        _item.setHomePage(_tmpHomePage);
        final int _tmpPkgType = _cursor.getInt(_cursorIndexOfPkgType);
        _item.setPkgType(_tmpPkgType);
        final int _tmpInstallPkgType = _cursor.getInt(_cursorIndexOfInstallPkgType);
        _item.setInstallPkgType(_tmpInstallPkgType);
        final String _tmpUninstalleFilter;
        if (_cursor.isNull(_cursorIndexOfUninstalleFilter)) {
          _tmpUninstalleFilter = null;
        } else {
          _tmpUninstalleFilter = _cursor.getString(_cursorIndexOfUninstalleFilter);
        }
        _item.setUninstalleFilter(_tmpUninstalleFilter);
        final String _tmpChannelInfo;
        if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
          _tmpChannelInfo = null;
        } else {
          _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
        }
        _item.setChannelInfo(_tmpChannelInfo);
        final int _tmpButtonDownLoadModel = _cursor.getInt(_cursorIndexOfButtonDownLoadModel);
        _item.setButtonDownLoadModel(_tmpButtonDownLoadModel);
        final int _tmpQuickAppType = _cursor.getInt(_cursorIndexOfQuickAppType);
        _item.setQuickAppType(_tmpQuickAppType);
        final String _tmpRpkPackage;
        if (_cursor.isNull(_cursorIndexOfRpkPackage)) {
          _tmpRpkPackage = null;
        } else {
          _tmpRpkPackage = _cursor.getString(_cursorIndexOfRpkPackage);
        }
        _item.setRpkPackage(_tmpRpkPackage);
        final String _tmpTrackUrlJson;
        if (_cursor.isNull(_cursorIndexOfTrackUrl)) {
          _tmpTrackUrlJson = null;
        } else {
          _tmpTrackUrlJson = _cursor.getString(_cursorIndexOfTrackUrl);
        }
        final TrackUrl _tmpTrackUrl = AdTypeConverters.stringToTrackUrl(_tmpTrackUrlJson);
        _item.setTrackUrl(_tmpTrackUrl);
        final int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final int _tmpCloseFlag = _cursor.getInt(_cursorIndexOfCloseFlag);
        _item.setCloseFlag(_tmpCloseFlag);
        final int _tmpGraphicDownLoadModel = _cursor.getInt(_cursorIndexOfGraphicDownLoadModel);
        _item.setGraphicDownLoadModel(_tmpGraphicDownLoadModel);
        final String _tmpExpandAssetJson;
        if (_cursor.isNull(_cursorIndexOfExpandAsset)) {
          _tmpExpandAssetJson = null;
        } else {
          _tmpExpandAssetJson = _cursor.getString(_cursorIndexOfExpandAsset);
        }
        final ExpandAsset _tmpExpandAsset = AdTypeConverters.stringToExpandAsset(_tmpExpandAssetJson);
        _item.setExpandAsset(_tmpExpandAsset);
        final String _tmpAdExtJson;
        if (_cursor.isNull(_cursorIndexOfAdExt)) {
          _tmpAdExtJson = null;
        } else {
          _tmpAdExtJson = _cursor.getString(_cursorIndexOfAdExt);
        }
        final AdExt _tmpAdExt = AdTypeConverters.stringToAdExt(_tmpAdExtJson);
        _item.setAdExt(_tmpAdExt);
        final String _tmpSellingPointJson;
        if (_cursor.isNull(_cursorIndexOfSellingPoint)) {
          _tmpSellingPointJson = null;
        } else {
          _tmpSellingPointJson = _cursor.getString(_cursorIndexOfSellingPoint);
        }
        final SellingPoint _tmpSellingPoint = AdTypeConverters.stringToSellingPoint(_tmpSellingPointJson);
        _item.setSellingPoint(_tmpSellingPoint);
        final String _tmpThirdAdExtJson;
        if (_cursor.isNull(_cursorIndexOfThirdAdExt)) {
          _tmpThirdAdExtJson = null;
        } else {
          _tmpThirdAdExtJson = _cursor.getString(_cursorIndexOfThirdAdExt);
        }
        final ThirdAdExt _tmpThirdAdExt = AdTypeConverters.stringToThirdAdExt(_tmpThirdAdExtJson);
        _item.setThirdAdExt(_tmpThirdAdExt);
        // Appending in cursor order carries the id-descending order of the SQL into the list.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Fetches at most one row matching both keys, or null when none does. With no ORDER BY, SQLite
  // decides which row LIMIT 1 keeps when several match. A null argument binds NULL, finds nothing
  // and makes the method return null.
  @Override
  public BaseAdInfo getByAdUnitIdAndAdId(String adUnitId, String adId) {
    // Fixed SQL with two placeholders, so unlike the IN queries it needs no StringBuilder.
    final String _sql = "select * from BaseAdInfo where adUnitId = ? and adId = ? LIMIT 1";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (adUnitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adUnitId);
    }
    _argIndex++;
    // adId binds second, matching its position after adUnitId in the SQL.
    if (adId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adId);
    }
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
      final int _cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "abTestId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfExposureLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureLimit");
      final int _cursorIndexOfSpecialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "specialAd");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrls");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFloatLayerMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "floatLayerMaterial");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfCreativeTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "creativeTemplateId");
      final int _cursorIndexOfAdSpecTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecTemplateType");
      final int _cursorIndexOfDnComponentStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "dnComponentStyle");
      final int _cursorIndexOfAdFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlag");
      final int _cursorIndexOfAdFlagFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlagFontSize");
      final int _cursorIndexOfSkipHotZoneSize = CursorUtil.getColumnIndexOrThrow(_cursor, "skipHotZoneSize");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionTips = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTips");
      final int _cursorIndexOfTargetTips = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTips");
      final int _cursorIndexOfShakeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeMode");
      final int _cursorIndexOfShakeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAcc");
      final int _cursorIndexOfShakeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAngle");
      final int _cursorIndexOfShakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeDuration");
      final int _cursorIndexOfAxisAngleX = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleX");
      final int _cursorIndexOfAxisAngleY = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleY");
      final int _cursorIndexOfAxisAngleZ = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleZ");
      final int _cursorIndexOfPromotionPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionPurpose");
      final int _cursorIndexOfLandingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUrl");
      final int _cursorIndexOfAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOpen");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
      final int _cursorIndexOfPermissionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsUrl");
      final int _cursorIndexOfPrivacyAgreementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAgreementUrl");
      final int _cursorIndexOfIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "introUrl");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "homePage");
      final int _cursorIndexOfPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgType");
      final int _cursorIndexOfInstallPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "installPkgType");
      final int _cursorIndexOfUninstalleFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstalleFilter");
      final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInfo");
      final int _cursorIndexOfButtonDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonDownLoadModel");
      final int _cursorIndexOfQuickAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAppType");
      final int _cursorIndexOfRpkPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "rpkPackage");
      final int _cursorIndexOfTrackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfCloseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFlag");
      final int _cursorIndexOfGraphicDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicDownLoadModel");
      final int _cursorIndexOfExpandAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "expandAsset");
      final int _cursorIndexOfAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "adExt");
      final int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPoint");
      final int _cursorIndexOfThirdAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdAdExt");
      final BaseAdInfo _result;
      // moveToFirst is false on an empty cursor, which leads to the null result below. Otherwise
      // only the first row is read, with no loop.
      if (_cursor.moveToFirst()) {
        _result = new BaseAdInfo();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        // Gives the caller the key needed to pass this same row to deleteByIds or getByIds.
        _result.setId(_tmpId);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        _result.setAdUnitId(_tmpAdUnitId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _result.setAdId(_tmpAdId);
        final String _tmpAdRequestId;
        if (_cursor.isNull(_cursorIndexOfAdRequestId)) {
          _tmpAdRequestId = null;
        } else {
          _tmpAdRequestId = _cursor.getString(_cursorIndexOfAdRequestId);
        }
        _result.setAdRequestId(_tmpAdRequestId);
        final int _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        _result.setAdType(_tmpAdType);
        final int _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        _result.setSubType(_tmpSubType);
        final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _result.setDataType(_tmpDataType);
        final int _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _result.setDataSource(_tmpDataSource);
        final String _tmpAbTestId;
        if (_cursor.isNull(_cursorIndexOfAbTestId)) {
          _tmpAbTestId = null;
        } else {
          _tmpAbTestId = _cursor.getString(_cursorIndexOfAbTestId);
        }
        _result.setAbTestId(_tmpAbTestId);
        final int _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _result.setSequence(_tmpSequence);
        final long _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _result.setExpirationTime(_tmpExpirationTime);
        final int _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
        _result.setImpressionCount(_tmpImpressionCount);
        final int _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _result.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _result.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpExposureLimit = _cursor.getInt(_cursorIndexOfExposureLimit);
        _result.setExposureLimit(_tmpExposureLimit);
        final int _tmpSpecialAd = _cursor.getInt(_cursorIndexOfSpecialAd);
        _result.setSpecialAd(_tmpSpecialAd);
        final boolean _tmpContract = _cursor.getInt(_cursorIndexOfContract) != 0;
        _result.setContract(_tmpContract);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.setTitle(_tmpTitle);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _result.setBrand(_tmpBrand);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _result.setLogo(_tmpLogo);
        final String _tmpImgUrlsJson;
        if (_cursor.isNull(_cursorIndexOfImgUrls)) {
          _tmpImgUrlsJson = null;
        } else {
          _tmpImgUrlsJson = _cursor.getString(_cursorIndexOfImgUrls);
        }
        final List<String> _tmpImgUrls = AdTypeConverters.stringToStringList(_tmpImgUrlsJson);
        _result.setImgUrls(_tmpImgUrls);
        final int _tmpImgWidth = _cursor.getInt(_cursorIndexOfImgWidth);
        _result.setImgWidth(_tmpImgWidth);
        final int _tmpImgHeight = _cursor.getInt(_cursorIndexOfImgHeight);
        _result.setImgHeight(_tmpImgHeight);
        final float _tmpProportion = _cursor.getFloat(_cursorIndexOfProportion);
        _result.setProportion(_tmpProportion);
        final int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _result.setOrientation(_tmpOrientation);
        final String _tmpVideoJson;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideoJson = null;
        } else {
          _tmpVideoJson = _cursor.getString(_cursorIndexOfVideo);
        }
        final Video _tmpVideo = AdTypeConverters.stringToVideo(_tmpVideoJson);
        _result.setVideo(_tmpVideo);
        final String _tmpFloatLayerMaterialJson;
        if (_cursor.isNull(_cursorIndexOfFloatLayerMaterial)) {
          _tmpFloatLayerMaterialJson = null;
        } else {
          _tmpFloatLayerMaterialJson = _cursor.getString(_cursorIndexOfFloatLayerMaterial);
        }
        final FloatLayerMaterial _tmpFloatLayerMaterial = AdTypeConverters.stringToFloatLayerMaterial(_tmpFloatLayerMaterialJson);
        _result.setFloatLayerMaterial(_tmpFloatLayerMaterial);
        final String _tmpStyleJson;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyleJson = null;
        } else {
          _tmpStyleJson = _cursor.getString(_cursorIndexOfStyle);
        }
        final Style _tmpStyle = AdTypeConverters.stringToStyle(_tmpStyleJson);
        _result.setStyle(_tmpStyle);
        final int _tmpCreativeTemplateId = _cursor.getInt(_cursorIndexOfCreativeTemplateId);
        _result.setCreativeTemplateId(_tmpCreativeTemplateId);
        final int _tmpAdSpecTemplateType = _cursor.getInt(_cursorIndexOfAdSpecTemplateType);
        _result.setAdSpecTemplateType(_tmpAdSpecTemplateType);
        final int _tmpDnComponentStyle = _cursor.getInt(_cursorIndexOfDnComponentStyle);
        _result.setDnComponentStyle(_tmpDnComponentStyle);
        final int _tmpAdFlag = _cursor.getInt(_cursorIndexOfAdFlag);
        _result.setAdFlag(_tmpAdFlag);
        final int _tmpAdFlagFontSize = _cursor.getInt(_cursorIndexOfAdFlagFontSize);
        _result.setAdFlagFontSize(_tmpAdFlagFontSize);
        final int _tmpSkipHotZoneSize = _cursor.getInt(_cursorIndexOfSkipHotZoneSize);
        _result.setSkipHotZoneSize(_tmpSkipHotZoneSize);
        final String _tmpButtonText;
        if (_cursor.isNull(_cursorIndexOfButtonText)) {
          _tmpButtonText = null;
        } else {
          _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        }
        _result.setButtonText(_tmpButtonText);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _result.setActionType(_tmpActionType);
        final String _tmpActionTips;
        if (_cursor.isNull(_cursorIndexOfActionTips)) {
          _tmpActionTips = null;
        } else {
          _tmpActionTips = _cursor.getString(_cursorIndexOfActionTips);
        }
        _result.setActionTips(_tmpActionTips);
        final String _tmpTargetTips;
        if (_cursor.isNull(_cursorIndexOfTargetTips)) {
          _tmpTargetTips = null;
        } else {
          _tmpTargetTips = _cursor.getString(_cursorIndexOfTargetTips);
        }
        _result.setTargetTips(_tmpTargetTips);
        final int _tmpShakeMode = _cursor.getInt(_cursorIndexOfShakeMode);
        _result.setShakeMode(_tmpShakeMode);
        final double _tmpShakeAcc = _cursor.getDouble(_cursorIndexOfShakeAcc);
        _result.setShakeAcc(_tmpShakeAcc);
        final double _tmpShakeAngle = _cursor.getDouble(_cursorIndexOfShakeAngle);
        _result.setShakeAngle(_tmpShakeAngle);
        final double _tmpShakeDuration = _cursor.getDouble(_cursorIndexOfShakeDuration);
        _result.setShakeDuration(_tmpShakeDuration);
        final double _tmpAxisAngleX = _cursor.getDouble(_cursorIndexOfAxisAngleX);
        _result.setAxisAngleX(_tmpAxisAngleX);
        final double _tmpAxisAngleY = _cursor.getDouble(_cursorIndexOfAxisAngleY);
        _result.setAxisAngleY(_tmpAxisAngleY);
        final double _tmpAxisAngleZ = _cursor.getDouble(_cursorIndexOfAxisAngleZ);
        _result.setAxisAngleZ(_tmpAxisAngleZ);
        final int _tmpPromotionPurpose = _cursor.getInt(_cursorIndexOfPromotionPurpose);
        _result.setPromotionPurpose(_tmpPromotionPurpose);
        final String _tmpLandingPageUrl;
        if (_cursor.isNull(_cursorIndexOfLandingPageUrl)) {
          _tmpLandingPageUrl = null;
        } else {
          _tmpLandingPageUrl = _cursor.getString(_cursorIndexOfLandingPageUrl);
        }
        _result.setLandingPageUrl(_tmpLandingPageUrl);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _result.setDeeplinkUrl(_tmpDeeplinkUrl);
        final boolean _tmpAutoOpen = _cursor.getInt(_cursorIndexOfAutoOpen) != 0;
        _result.setAutoOpen(_tmpAutoOpen);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _result.setAppId(_tmpAppId);
        final String _tmpAppPackage;
        if (_cursor.isNull(_cursorIndexOfAppPackage)) {
          _tmpAppPackage = null;
        } else {
          _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        }
        _result.setAppPackage(_tmpAppPackage);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _result.setAppVersion(_tmpAppVersion);
        final String _tmpDeveloperName;
        if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
          _tmpDeveloperName = null;
        } else {
          _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
        }
        _result.setDeveloperName(_tmpDeveloperName);
        final String _tmpPermissionsUrl;
        if (_cursor.isNull(_cursorIndexOfPermissionsUrl)) {
          _tmpPermissionsUrl = null;
        } else {
          _tmpPermissionsUrl = _cursor.getString(_cursorIndexOfPermissionsUrl);
        }
        _result.setPermissionsUrl(_tmpPermissionsUrl);
        final String _tmpPrivacyAgreementUrl;
        if (_cursor.isNull(_cursorIndexOfPrivacyAgreementUrl)) {
          _tmpPrivacyAgreementUrl = null;
        } else {
          _tmpPrivacyAgreementUrl = _cursor.getString(_cursorIndexOfPrivacyAgreementUrl);
        }
        _result.setPrivacyAgreementUrl(_tmpPrivacyAgreementUrl);
        final String _tmpIntroUrl;
        if (_cursor.isNull(_cursorIndexOfIntroUrl)) {
          _tmpIntroUrl = null;
        } else {
          _tmpIntroUrl = _cursor.getString(_cursorIndexOfIntroUrl);
        }
        _result.setIntroUrl(_tmpIntroUrl);
        final String _tmpHomePage;
        if (_cursor.isNull(_cursorIndexOfHomePage)) {
          _tmpHomePage = null;
        } else {
          _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
        }
        _result.setHomePage(_tmpHomePage);
        final int _tmpPkgType = _cursor.getInt(_cursorIndexOfPkgType);
        _result.setPkgType(_tmpPkgType);
        final int _tmpInstallPkgType = _cursor.getInt(_cursorIndexOfInstallPkgType);
        _result.setInstallPkgType(_tmpInstallPkgType);
        final String _tmpUninstalleFilter;
        if (_cursor.isNull(_cursorIndexOfUninstalleFilter)) {
          _tmpUninstalleFilter = null;
        } else {
          _tmpUninstalleFilter = _cursor.getString(_cursorIndexOfUninstalleFilter);
        }
        _result.setUninstalleFilter(_tmpUninstalleFilter);
        final String _tmpChannelInfo;
        if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
          _tmpChannelInfo = null;
        } else {
          _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
        }
        _result.setChannelInfo(_tmpChannelInfo);
        final int _tmpButtonDownLoadModel = _cursor.getInt(_cursorIndexOfButtonDownLoadModel);
        _result.setButtonDownLoadModel(_tmpButtonDownLoadModel);
        final int _tmpQuickAppType = _cursor.getInt(_cursorIndexOfQuickAppType);
        _result.setQuickAppType(_tmpQuickAppType);
        final String _tmpRpkPackage;
        if (_cursor.isNull(_cursorIndexOfRpkPackage)) {
          _tmpRpkPackage = null;
        } else {
          _tmpRpkPackage = _cursor.getString(_cursorIndexOfRpkPackage);
        }
        _result.setRpkPackage(_tmpRpkPackage);
        final String _tmpTrackUrlJson;
        if (_cursor.isNull(_cursorIndexOfTrackUrl)) {
          _tmpTrackUrlJson = null;
        } else {
          _tmpTrackUrlJson = _cursor.getString(_cursorIndexOfTrackUrl);
        }
        final TrackUrl _tmpTrackUrl = AdTypeConverters.stringToTrackUrl(_tmpTrackUrlJson);
        _result.setTrackUrl(_tmpTrackUrl);
        final int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _result.setWidth(_tmpWidth);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _result.setAppName(_tmpAppName);
        final int _tmpCloseFlag = _cursor.getInt(_cursorIndexOfCloseFlag);
        _result.setCloseFlag(_tmpCloseFlag);
        final int _tmpGraphicDownLoadModel = _cursor.getInt(_cursorIndexOfGraphicDownLoadModel);
        _result.setGraphicDownLoadModel(_tmpGraphicDownLoadModel);
        final String _tmpExpandAssetJson;
        if (_cursor.isNull(_cursorIndexOfExpandAsset)) {
          _tmpExpandAssetJson = null;
        } else {
          _tmpExpandAssetJson = _cursor.getString(_cursorIndexOfExpandAsset);
        }
        final ExpandAsset _tmpExpandAsset = AdTypeConverters.stringToExpandAsset(_tmpExpandAssetJson);
        _result.setExpandAsset(_tmpExpandAsset);
        final String _tmpAdExtJson;
        if (_cursor.isNull(_cursorIndexOfAdExt)) {
          _tmpAdExtJson = null;
        } else {
          _tmpAdExtJson = _cursor.getString(_cursorIndexOfAdExt);
        }
        final AdExt _tmpAdExt = AdTypeConverters.stringToAdExt(_tmpAdExtJson);
        _result.setAdExt(_tmpAdExt);
        final String _tmpSellingPointJson;
        if (_cursor.isNull(_cursorIndexOfSellingPoint)) {
          _tmpSellingPointJson = null;
        } else {
          _tmpSellingPointJson = _cursor.getString(_cursorIndexOfSellingPoint);
        }
        final SellingPoint _tmpSellingPoint = AdTypeConverters.stringToSellingPoint(_tmpSellingPointJson);
        _result.setSellingPoint(_tmpSellingPoint);
        final String _tmpThirdAdExtJson;
        if (_cursor.isNull(_cursorIndexOfThirdAdExt)) {
          _tmpThirdAdExtJson = null;
        } else {
          _tmpThirdAdExtJson = _cursor.getString(_cursorIndexOfThirdAdExt);
        }
        final ThirdAdExt _tmpThirdAdExt = AdTypeConverters.stringToThirdAdExt(_tmpThirdAdExtJson);
        _result.setThirdAdExt(_tmpThirdAdExt);
      } else {
        // Returning null rather than an empty object is how callers tell that no row matched.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Deletes every row that matches both keys, not only the first, and returns how many were
  // removed, or 0 when nothing matched. The arguments are bound before the transaction opens, and
  // the delete runs inside it. A null key binds NULL and deletes nothing.
  @Override
  public int deleteByAdUnitIdAndAdId(String adUnitId, String adId) {
    final String _sql = "delete from BaseAdInfo where adUnitId = ? and adId = ?";
    __db.assertNotSuspendingTransaction();
    // Compiled from fixed SQL; executeUpdateDelete on this statement later reports the number of
    // affected rows.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (adUnitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adUnitId);
    }
    _argIndex++;
    if (adId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adId);
    }
    _argIndex++;
    // The transaction opens only after binding, so a failure while binding never leaves one open.
    __db.beginTransaction();
    try {
      // An exception here skips setTransactionSuccessful, and endTransaction rolls the delete
      // back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Lists each distinct adUnitId in the table once, in no defined order. If some rows have a NULL
  // adUnitId, DISTINCT merges them into a single null entry in the list.
  @Override
  public List<String> getAdUnitIds() {
    final String _sql = "select distinct adUnitId from BaseAdInfo";
    // The query takes no arguments, so the count is 0.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // One entry per distinct unit; an empty table gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The query selects a single column, so it is read at index 0 without a name lookup.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Returns the rows, across all ad units, whose scaled expirationTime is strictly below
  // currentTime. For currentTime 5000, a row with expirationTime 4 is returned and one with 5 is
  // not, because 5 * 1000 equals 5000 and that row still counts as valid. The ids of the returned
  // rows can be passed to deleteByIds.
  @Override
  public List<BaseAdInfo> getExpired(long currentTime) {
    // No adUnitId filter and no ORDER BY, so the result mixes units in whatever order SQLite
    // returns.
    final String _sql = "select * from BaseAdInfo where expirationTime * 1000 < ?";
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // currentTime is the only argument, bound unscaled at index 1.
    _stmt.bindLong(_argIndex, currentTime);
    _argIndex++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
      final int _cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "abTestId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfExposureLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureLimit");
      final int _cursorIndexOfSpecialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "specialAd");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrls");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFloatLayerMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "floatLayerMaterial");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfCreativeTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "creativeTemplateId");
      final int _cursorIndexOfAdSpecTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecTemplateType");
      final int _cursorIndexOfDnComponentStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "dnComponentStyle");
      final int _cursorIndexOfAdFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlag");
      final int _cursorIndexOfAdFlagFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlagFontSize");
      final int _cursorIndexOfSkipHotZoneSize = CursorUtil.getColumnIndexOrThrow(_cursor, "skipHotZoneSize");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionTips = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTips");
      final int _cursorIndexOfTargetTips = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTips");
      final int _cursorIndexOfShakeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeMode");
      final int _cursorIndexOfShakeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAcc");
      final int _cursorIndexOfShakeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAngle");
      final int _cursorIndexOfShakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeDuration");
      final int _cursorIndexOfAxisAngleX = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleX");
      final int _cursorIndexOfAxisAngleY = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleY");
      final int _cursorIndexOfAxisAngleZ = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleZ");
      final int _cursorIndexOfPromotionPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionPurpose");
      final int _cursorIndexOfLandingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUrl");
      final int _cursorIndexOfAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOpen");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
      final int _cursorIndexOfPermissionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsUrl");
      final int _cursorIndexOfPrivacyAgreementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAgreementUrl");
      final int _cursorIndexOfIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "introUrl");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "homePage");
      final int _cursorIndexOfPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgType");
      final int _cursorIndexOfInstallPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "installPkgType");
      final int _cursorIndexOfUninstalleFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstalleFilter");
      final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInfo");
      final int _cursorIndexOfButtonDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonDownLoadModel");
      final int _cursorIndexOfQuickAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAppType");
      final int _cursorIndexOfRpkPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "rpkPackage");
      final int _cursorIndexOfTrackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfCloseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFlag");
      final int _cursorIndexOfGraphicDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicDownLoadModel");
      final int _cursorIndexOfExpandAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "expandAsset");
      final int _cursorIndexOfAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "adExt");
      final int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPoint");
      final int _cursorIndexOfThirdAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdAdExt");
      final List<BaseAdInfo> _result = new ArrayList<BaseAdInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAdInfo _item;
        _item = new BaseAdInfo();
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        // Expired rows may belong to any ad unit, so the unit is taken from the row rather than
        // from an argument.
        _item.setAdUnitId(_tmpAdUnitId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpAdRequestId;
        if (_cursor.isNull(_cursorIndexOfAdRequestId)) {
          _tmpAdRequestId = null;
        } else {
          _tmpAdRequestId = _cursor.getString(_cursorIndexOfAdRequestId);
        }
        _item.setAdRequestId(_tmpAdRequestId);
        final int _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        _item.setAdType(_tmpAdType);
        final int _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        _item.setSubType(_tmpSubType);
        final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final int _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.setDataSource(_tmpDataSource);
        final String _tmpAbTestId;
        if (_cursor.isNull(_cursorIndexOfAbTestId)) {
          _tmpAbTestId = null;
        } else {
          _tmpAbTestId = _cursor.getString(_cursorIndexOfAbTestId);
        }
        _item.setAbTestId(_tmpAbTestId);
        final int _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        // Each row read here has expirationTime * 1000 below the currentTime passed in.
        final long _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final int _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
        _item.setImpressionCount(_tmpImpressionCount);
        final int _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _item.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _item.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpExposureLimit = _cursor.getInt(_cursorIndexOfExposureLimit);
        _item.setExposureLimit(_tmpExposureLimit);
        final int _tmpSpecialAd = _cursor.getInt(_cursorIndexOfSpecialAd);
        _item.setSpecialAd(_tmpSpecialAd);
        final boolean _tmpContract = _cursor.getInt(_cursorIndexOfContract) != 0;
        _item.setContract(_tmpContract);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        final String _tmpImgUrlsJson;
        if (_cursor.isNull(_cursorIndexOfImgUrls)) {
          _tmpImgUrlsJson = null;
        } else {
          _tmpImgUrlsJson = _cursor.getString(_cursorIndexOfImgUrls);
        }
        final List<String> _tmpImgUrls = AdTypeConverters.stringToStringList(_tmpImgUrlsJson);
        _item.setImgUrls(_tmpImgUrls);
        final int _tmpImgWidth = _cursor.getInt(_cursorIndexOfImgWidth);
        _item.setImgWidth(_tmpImgWidth);
        final int _tmpImgHeight = _cursor.getInt(_cursorIndexOfImgHeight);
        _item.setImgHeight(_tmpImgHeight);
        final float _tmpProportion = _cursor.getFloat(_cursorIndexOfProportion);
        _item.setProportion(_tmpProportion);
        final int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpVideoJson;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideoJson = null;
        } else {
          _tmpVideoJson = _cursor.getString(_cursorIndexOfVideo);
        }
        final Video _tmpVideo = AdTypeConverters.stringToVideo(_tmpVideoJson);
        _item.setVideo(_tmpVideo);
        final String _tmpFloatLayerMaterialJson;
        if (_cursor.isNull(_cursorIndexOfFloatLayerMaterial)) {
          _tmpFloatLayerMaterialJson = null;
        } else {
          _tmpFloatLayerMaterialJson = _cursor.getString(_cursorIndexOfFloatLayerMaterial);
        }
        final FloatLayerMaterial _tmpFloatLayerMaterial = AdTypeConverters.stringToFloatLayerMaterial(_tmpFloatLayerMaterialJson);
        _item.setFloatLayerMaterial(_tmpFloatLayerMaterial);
        final String _tmpStyleJson;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyleJson = null;
        } else {
          _tmpStyleJson = _cursor.getString(_cursorIndexOfStyle);
        }
        final Style _tmpStyle = AdTypeConverters.stringToStyle(_tmpStyleJson);
        _item.setStyle(_tmpStyle);
        final int _tmpCreativeTemplateId = _cursor.getInt(_cursorIndexOfCreativeTemplateId);
        _item.setCreativeTemplateId(_tmpCreativeTemplateId);
        final int _tmpAdSpecTemplateType = _cursor.getInt(_cursorIndexOfAdSpecTemplateType);
        _item.setAdSpecTemplateType(_tmpAdSpecTemplateType);
        final int _tmpDnComponentStyle = _cursor.getInt(_cursorIndexOfDnComponentStyle);
        _item.setDnComponentStyle(_tmpDnComponentStyle);
        final int _tmpAdFlag = _cursor.getInt(_cursorIndexOfAdFlag);
        _item.setAdFlag(_tmpAdFlag);
        final int _tmpAdFlagFontSize = _cursor.getInt(_cursorIndexOfAdFlagFontSize);
        _item.setAdFlagFontSize(_tmpAdFlagFontSize);
        final int _tmpSkipHotZoneSize = _cursor.getInt(_cursorIndexOfSkipHotZoneSize);
        _item.setSkipHotZoneSize(_tmpSkipHotZoneSize);
        final String _tmpButtonText;
        if (_cursor.isNull(_cursorIndexOfButtonText)) {
          _tmpButtonText = null;
        } else {
          _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        }
        _item.setButtonText(_tmpButtonText);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpActionTips;
        if (_cursor.isNull(_cursorIndexOfActionTips)) {
          _tmpActionTips = null;
        } else {
          _tmpActionTips = _cursor.getString(_cursorIndexOfActionTips);
        }
        _item.setActionTips(_tmpActionTips);
        final String _tmpTargetTips;
        if (_cursor.isNull(_cursorIndexOfTargetTips)) {
          _tmpTargetTips = null;
        } else {
          _tmpTargetTips = _cursor.getString(_cursorIndexOfTargetTips);
        }
        _item.setTargetTips(_tmpTargetTips);
        final int _tmpShakeMode = _cursor.getInt(_cursorIndexOfShakeMode);
        _item.setShakeMode(_tmpShakeMode);
        final double _tmpShakeAcc = _cursor.getDouble(_cursorIndexOfShakeAcc);
        _item.setShakeAcc(_tmpShakeAcc);
        final double _tmpShakeAngle = _cursor.getDouble(_cursorIndexOfShakeAngle);
        _item.setShakeAngle(_tmpShakeAngle);
        final double _tmpShakeDuration = _cursor.getDouble(_cursorIndexOfShakeDuration);
        _item.setShakeDuration(_tmpShakeDuration);
        final double _tmpAxisAngleX = _cursor.getDouble(_cursorIndexOfAxisAngleX);
        _item.setAxisAngleX(_tmpAxisAngleX);
        final double _tmpAxisAngleY = _cursor.getDouble(_cursorIndexOfAxisAngleY);
        _item.setAxisAngleY(_tmpAxisAngleY);
        final double _tmpAxisAngleZ = _cursor.getDouble(_cursorIndexOfAxisAngleZ);
        _item.setAxisAngleZ(_tmpAxisAngleZ);
        final int _tmpPromotionPurpose = _cursor.getInt(_cursorIndexOfPromotionPurpose);
        _item.setPromotionPurpose(_tmpPromotionPurpose);
        final String _tmpLandingPageUrl;
        if (_cursor.isNull(_cursorIndexOfLandingPageUrl)) {
          _tmpLandingPageUrl = null;
        } else {
          _tmpLandingPageUrl = _cursor.getString(_cursorIndexOfLandingPageUrl);
        }
        _item.setLandingPageUrl(_tmpLandingPageUrl);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _item.setDeeplinkUrl(_tmpDeeplinkUrl);
        final boolean _tmpAutoOpen = _cursor.getInt(_cursorIndexOfAutoOpen) != 0;
        _item.setAutoOpen(_tmpAutoOpen);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _item.setAppId(_tmpAppId);
        final String _tmpAppPackage;
        if (_cursor.isNull(_cursorIndexOfAppPackage)) {
          _tmpAppPackage = null;
        } else {
          _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        }
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpDeveloperName;
        if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
          _tmpDeveloperName = null;
        } else {
          _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
        }
        _item.setDeveloperName(_tmpDeveloperName);
        final String _tmpPermissionsUrl;
        if (_cursor.isNull(_cursorIndexOfPermissionsUrl)) {
          _tmpPermissionsUrl = null;
        } else {
          _tmpPermissionsUrl = _cursor.getString(_cursorIndexOfPermissionsUrl);
        }
        _item.setPermissionsUrl(_tmpPermissionsUrl);
        final String _tmpPrivacyAgreementUrl;
        if (_cursor.isNull(_cursorIndexOfPrivacyAgreementUrl)) {
          _tmpPrivacyAgreementUrl = null;
        } else {
          _tmpPrivacyAgreementUrl = _cursor.getString(_cursorIndexOfPrivacyAgreementUrl);
        }
        _item.setPrivacyAgreementUrl(_tmpPrivacyAgreementUrl);
        final String _tmpIntroUrl;
        if (_cursor.isNull(_cursorIndexOfIntroUrl)) {
          _tmpIntroUrl = null;
        } else {
          _tmpIntroUrl = _cursor.getString(_cursorIndexOfIntroUrl);
        }
        _item.setIntroUrl(_tmpIntroUrl);
        final String _tmpHomePage;
        if (_cursor.isNull(_cursorIndexOfHomePage)) {
          _tmpHomePage = null;
        } else {
          _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
        }
        _item.setHomePage(_tmpHomePage);
        final int _tmpPkgType = _cursor.getInt(_cursorIndexOfPkgType);
        _item.setPkgType(_tmpPkgType);
        final int _tmpInstallPkgType = _cursor.getInt(_cursorIndexOfInstallPkgType);
        _item.setInstallPkgType(_tmpInstallPkgType);
        final String _tmpUninstalleFilter;
        if (_cursor.isNull(_cursorIndexOfUninstalleFilter)) {
          _tmpUninstalleFilter = null;
        } else {
          _tmpUninstalleFilter = _cursor.getString(_cursorIndexOfUninstalleFilter);
        }
        _item.setUninstalleFilter(_tmpUninstalleFilter);
        final String _tmpChannelInfo;
        if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
          _tmpChannelInfo = null;
        } else {
          _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
        }
        _item.setChannelInfo(_tmpChannelInfo);
        final int _tmpButtonDownLoadModel = _cursor.getInt(_cursorIndexOfButtonDownLoadModel);
        _item.setButtonDownLoadModel(_tmpButtonDownLoadModel);
        final int _tmpQuickAppType = _cursor.getInt(_cursorIndexOfQuickAppType);
        _item.setQuickAppType(_tmpQuickAppType);
        final String _tmpRpkPackage;
        if (_cursor.isNull(_cursorIndexOfRpkPackage)) {
          _tmpRpkPackage = null;
        } else {
          _tmpRpkPackage = _cursor.getString(_cursorIndexOfRpkPackage);
        }
        _item.setRpkPackage(_tmpRpkPackage);
        final String _tmpTrackUrlJson;
        if (_cursor.isNull(_cursorIndexOfTrackUrl)) {
          _tmpTrackUrlJson = null;
        } else {
          _tmpTrackUrlJson = _cursor.getString(_cursorIndexOfTrackUrl);
        }
        final TrackUrl _tmpTrackUrl = AdTypeConverters.stringToTrackUrl(_tmpTrackUrlJson);
        _item.setTrackUrl(_tmpTrackUrl);
        final int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final int _tmpCloseFlag = _cursor.getInt(_cursorIndexOfCloseFlag);
        _item.setCloseFlag(_tmpCloseFlag);
        final int _tmpGraphicDownLoadModel = _cursor.getInt(_cursorIndexOfGraphicDownLoadModel);
        _item.setGraphicDownLoadModel(_tmpGraphicDownLoadModel);
        final String _tmpExpandAssetJson;
        if (_cursor.isNull(_cursorIndexOfExpandAsset)) {
          _tmpExpandAssetJson = null;
        } else {
          _tmpExpandAssetJson = _cursor.getString(_cursorIndexOfExpandAsset);
        }
        final ExpandAsset _tmpExpandAsset = AdTypeConverters.stringToExpandAsset(_tmpExpandAssetJson);
        _item.setExpandAsset(_tmpExpandAsset);
        final String _tmpAdExtJson;
        if (_cursor.isNull(_cursorIndexOfAdExt)) {
          _tmpAdExtJson = null;
        } else {
          _tmpAdExtJson = _cursor.getString(_cursorIndexOfAdExt);
        }
        final AdExt _tmpAdExt = AdTypeConverters.stringToAdExt(_tmpAdExtJson);
        _item.setAdExt(_tmpAdExt);
        final String _tmpSellingPointJson;
        if (_cursor.isNull(_cursorIndexOfSellingPoint)) {
          _tmpSellingPointJson = null;
        } else {
          _tmpSellingPointJson = _cursor.getString(_cursorIndexOfSellingPoint);
        }
        final SellingPoint _tmpSellingPoint = AdTypeConverters.stringToSellingPoint(_tmpSellingPointJson);
        _item.setSellingPoint(_tmpSellingPoint);
        final String _tmpThirdAdExtJson;
        if (_cursor.isNull(_cursorIndexOfThirdAdExt)) {
          _tmpThirdAdExtJson = null;
        } else {
          _tmpThirdAdExtJson = _cursor.getString(_cursorIndexOfThirdAdExt);
        }
        final ThirdAdExt _tmpThirdAdExt = AdTypeConverters.stringToThirdAdExt(_tmpThirdAdExtJson);
        _item.setThirdAdExt(_tmpThirdAdExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Deletes the rows whose id is in ids inside one transaction and returns the number removed. For
  // ids [3, 7] the SQL is delete from BaseAdInfo where id IN (?,?). Ids with no row, duplicates
  // and null entries add nothing to the count, and an empty list gives IN (), which deletes
  // nothing.
  @Override
  public int deleteByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from BaseAdInfo where id IN (");
    // The placeholder count is taken from ids.size(), so a null list throws here before any SQL is
    // compiled.
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    __db.assertNotSuspendingTransaction();
    // The statement is compiled from the finished SQL, so its placeholder count is fixed by the
    // list size before binding starts.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        // Unboxed to long for binding. A null element binds NULL instead, which avoids an unboxing
        // exception and matches no row.
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction begins only after every id is bound.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Loads the rows whose id is in ids, in the order SQLite returns them, not the order of ids. Ids
  // with no row are absent, so the result can be shorter than ids, and a duplicate id still yields
  // its row only once. An empty list gives IN () and returns an empty list.
  @Override
  public List<BaseAdInfo> getByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from BaseAdInfo where id IN (");
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per id; there is no other placeholder in this query.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, ids.size());
    int _argIndex = 1;
    // Ids bind from index 1 in list order; null elements bind NULL and match nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "adUnitId");
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "adRequestId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "subType");
      final int _cursorIndexOfDataType = CursorUtil.getColumnIndexOrThrow(_cursor, "dataType");
      final int _cursorIndexOfDataSource = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSource");
      final int _cursorIndexOfAbTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "abTestId");
      final int _cursorIndexOfSequence = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "impressionCount");
      final int _cursorIndexOfAdImpressionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "adImpressionCount");
      final int _cursorIndexOfCacheRemovePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheRemovePoint");
      final int _cursorIndexOfExposureLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "exposureLimit");
      final int _cursorIndexOfSpecialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "specialAd");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfImgUrls = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrls");
      final int _cursorIndexOfImgWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "imgWidth");
      final int _cursorIndexOfImgHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "imgHeight");
      final int _cursorIndexOfProportion = CursorUtil.getColumnIndexOrThrow(_cursor, "proportion");
      final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfFloatLayerMaterial = CursorUtil.getColumnIndexOrThrow(_cursor, "floatLayerMaterial");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfCreativeTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "creativeTemplateId");
      final int _cursorIndexOfAdSpecTemplateType = CursorUtil.getColumnIndexOrThrow(_cursor, "adSpecTemplateType");
      final int _cursorIndexOfDnComponentStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "dnComponentStyle");
      final int _cursorIndexOfAdFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlag");
      final int _cursorIndexOfAdFlagFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "adFlagFontSize");
      final int _cursorIndexOfSkipHotZoneSize = CursorUtil.getColumnIndexOrThrow(_cursor, "skipHotZoneSize");
      final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonText");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfActionTips = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTips");
      final int _cursorIndexOfTargetTips = CursorUtil.getColumnIndexOrThrow(_cursor, "targetTips");
      final int _cursorIndexOfShakeMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeMode");
      final int _cursorIndexOfShakeAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAcc");
      final int _cursorIndexOfShakeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeAngle");
      final int _cursorIndexOfShakeDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "shakeDuration");
      final int _cursorIndexOfAxisAngleX = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleX");
      final int _cursorIndexOfAxisAngleY = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleY");
      final int _cursorIndexOfAxisAngleZ = CursorUtil.getColumnIndexOrThrow(_cursor, "axisAngleZ");
      final int _cursorIndexOfPromotionPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "promotionPurpose");
      final int _cursorIndexOfLandingPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "landingPageUrl");
      final int _cursorIndexOfDeeplinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "deeplinkUrl");
      final int _cursorIndexOfAutoOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "autoOpen");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "appId");
      final int _cursorIndexOfAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "appPackage");
      final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
      final int _cursorIndexOfDeveloperName = CursorUtil.getColumnIndexOrThrow(_cursor, "developerName");
      final int _cursorIndexOfPermissionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "permissionsUrl");
      final int _cursorIndexOfPrivacyAgreementUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyAgreementUrl");
      final int _cursorIndexOfIntroUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "introUrl");
      final int _cursorIndexOfHomePage = CursorUtil.getColumnIndexOrThrow(_cursor, "homePage");
      final int _cursorIndexOfPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgType");
      final int _cursorIndexOfInstallPkgType = CursorUtil.getColumnIndexOrThrow(_cursor, "installPkgType");
      final int _cursorIndexOfUninstalleFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "uninstalleFilter");
      final int _cursorIndexOfChannelInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelInfo");
      final int _cursorIndexOfButtonDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonDownLoadModel");
      final int _cursorIndexOfQuickAppType = CursorUtil.getColumnIndexOrThrow(_cursor, "quickAppType");
      final int _cursorIndexOfRpkPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "rpkPackage");
      final int _cursorIndexOfTrackUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackUrl");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "appName");
      final int _cursorIndexOfCloseFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "closeFlag");
      final int _cursorIndexOfGraphicDownLoadModel = CursorUtil.getColumnIndexOrThrow(_cursor, "graphicDownLoadModel");
      final int _cursorIndexOfExpandAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "expandAsset");
      final int _cursorIndexOfAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "adExt");
      final int _cursorIndexOfSellingPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "sellingPoint");
      final int _cursorIndexOfThirdAdExt = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdAdExt");
      final List<BaseAdInfo> _result = new ArrayList<BaseAdInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BaseAdInfo _item;
        _item = new BaseAdInfo();
        // The id read back equals one of the requested ids, which lets a caller match rows to its
        // input despite the unordered result.
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        _item.setAdUnitId(_tmpAdUnitId);
        final String _tmpAdId;
        if (_cursor.isNull(_cursorIndexOfAdId)) {
          _tmpAdId = null;
        } else {
          _tmpAdId = _cursor.getString(_cursorIndexOfAdId);
        }
        _item.setAdId(_tmpAdId);
        final String _tmpAdRequestId;
        if (_cursor.isNull(_cursorIndexOfAdRequestId)) {
          _tmpAdRequestId = null;
        } else {
          _tmpAdRequestId = _cursor.getString(_cursorIndexOfAdRequestId);
        }
        _item.setAdRequestId(_tmpAdRequestId);
        final int _tmpAdType = _cursor.getInt(_cursorIndexOfAdType);
        _item.setAdType(_tmpAdType);
        final int _tmpSubType = _cursor.getInt(_cursorIndexOfSubType);
        _item.setSubType(_tmpSubType);
        final int _tmpDataType = _cursor.getInt(_cursorIndexOfDataType);
        _item.setDataType(_tmpDataType);
        final int _tmpDataSource = _cursor.getInt(_cursorIndexOfDataSource);
        _item.setDataSource(_tmpDataSource);
        final String _tmpAbTestId;
        if (_cursor.isNull(_cursorIndexOfAbTestId)) {
          _tmpAbTestId = null;
        } else {
          _tmpAbTestId = _cursor.getString(_cursorIndexOfAbTestId);
        }
        _item.setAbTestId(_tmpAbTestId);
        final int _tmpSequence = _cursor.getInt(_cursorIndexOfSequence);
        _item.setSequence(_tmpSequence);
        final long _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final int _tmpImpressionCount = _cursor.getInt(_cursorIndexOfImpressionCount);
        _item.setImpressionCount(_tmpImpressionCount);
        final int _tmpAdImpressionCount = _cursor.getInt(_cursorIndexOfAdImpressionCount);
        _item.setAdImpressionCount(_tmpAdImpressionCount);
        final int _tmpCacheRemovePoint = _cursor.getInt(_cursorIndexOfCacheRemovePoint);
        _item.setCacheRemovePoint(_tmpCacheRemovePoint);
        final int _tmpExposureLimit = _cursor.getInt(_cursorIndexOfExposureLimit);
        _item.setExposureLimit(_tmpExposureLimit);
        final int _tmpSpecialAd = _cursor.getInt(_cursorIndexOfSpecialAd);
        _item.setSpecialAd(_tmpSpecialAd);
        final boolean _tmpContract = _cursor.getInt(_cursorIndexOfContract) != 0;
        _item.setContract(_tmpContract);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        _item.setLogo(_tmpLogo);
        final String _tmpImgUrlsJson;
        if (_cursor.isNull(_cursorIndexOfImgUrls)) {
          _tmpImgUrlsJson = null;
        } else {
          _tmpImgUrlsJson = _cursor.getString(_cursorIndexOfImgUrls);
        }
        final List<String> _tmpImgUrls = AdTypeConverters.stringToStringList(_tmpImgUrlsJson);
        _item.setImgUrls(_tmpImgUrls);
        final int _tmpImgWidth = _cursor.getInt(_cursorIndexOfImgWidth);
        _item.setImgWidth(_tmpImgWidth);
        final int _tmpImgHeight = _cursor.getInt(_cursorIndexOfImgHeight);
        _item.setImgHeight(_tmpImgHeight);
        final float _tmpProportion = _cursor.getFloat(_cursorIndexOfProportion);
        _item.setProportion(_tmpProportion);
        final int _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
        _item.setOrientation(_tmpOrientation);
        final String _tmpVideoJson;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideoJson = null;
        } else {
          _tmpVideoJson = _cursor.getString(_cursorIndexOfVideo);
        }
        final Video _tmpVideo = AdTypeConverters.stringToVideo(_tmpVideoJson);
        _item.setVideo(_tmpVideo);
        final String _tmpFloatLayerMaterialJson;
        if (_cursor.isNull(_cursorIndexOfFloatLayerMaterial)) {
          _tmpFloatLayerMaterialJson = null;
        } else {
          _tmpFloatLayerMaterialJson = _cursor.getString(_cursorIndexOfFloatLayerMaterial);
        }
        final FloatLayerMaterial _tmpFloatLayerMaterial = AdTypeConverters.stringToFloatLayerMaterial(_tmpFloatLayerMaterialJson);
        _item.setFloatLayerMaterial(_tmpFloatLayerMaterial);
        final String _tmpStyleJson;
        if (_cursor.isNull(_cursorIndexOfStyle)) {
          _tmpStyleJson = null;
        } else {
          _tmpStyleJson = _cursor.getString(_cursorIndexOfStyle);
        }
        final Style _tmpStyle = AdTypeConverters.stringToStyle(_tmpStyleJson);
        _item.setStyle(_tmpStyle);
        final int _tmpCreativeTemplateId = _cursor.getInt(_cursorIndexOfCreativeTemplateId);
        _item.setCreativeTemplateId(_tmpCreativeTemplateId);
        final int _tmpAdSpecTemplateType = _cursor.getInt(_cursorIndexOfAdSpecTemplateType);
        _item.setAdSpecTemplateType(_tmpAdSpecTemplateType);
        final int _tmpDnComponentStyle = _cursor.getInt(_cursorIndexOfDnComponentStyle);
        _item.setDnComponentStyle(_tmpDnComponentStyle);
        final int _tmpAdFlag = _cursor.getInt(_cursorIndexOfAdFlag);
        _item.setAdFlag(_tmpAdFlag);
        final int _tmpAdFlagFontSize = _cursor.getInt(_cursorIndexOfAdFlagFontSize);
        _item.setAdFlagFontSize(_tmpAdFlagFontSize);
        final int _tmpSkipHotZoneSize = _cursor.getInt(_cursorIndexOfSkipHotZoneSize);
        _item.setSkipHotZoneSize(_tmpSkipHotZoneSize);
        final String _tmpButtonText;
        if (_cursor.isNull(_cursorIndexOfButtonText)) {
          _tmpButtonText = null;
        } else {
          _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
        }
        _item.setButtonText(_tmpButtonText);
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        _item.setActionType(_tmpActionType);
        final String _tmpActionTips;
        if (_cursor.isNull(_cursorIndexOfActionTips)) {
          _tmpActionTips = null;
        } else {
          _tmpActionTips = _cursor.getString(_cursorIndexOfActionTips);
        }
        _item.setActionTips(_tmpActionTips);
        final String _tmpTargetTips;
        if (_cursor.isNull(_cursorIndexOfTargetTips)) {
          _tmpTargetTips = null;
        } else {
          _tmpTargetTips = _cursor.getString(_cursorIndexOfTargetTips);
        }
        _item.setTargetTips(_tmpTargetTips);
        final int _tmpShakeMode = _cursor.getInt(_cursorIndexOfShakeMode);
        _item.setShakeMode(_tmpShakeMode);
        final double _tmpShakeAcc = _cursor.getDouble(_cursorIndexOfShakeAcc);
        _item.setShakeAcc(_tmpShakeAcc);
        final double _tmpShakeAngle = _cursor.getDouble(_cursorIndexOfShakeAngle);
        _item.setShakeAngle(_tmpShakeAngle);
        final double _tmpShakeDuration = _cursor.getDouble(_cursorIndexOfShakeDuration);
        _item.setShakeDuration(_tmpShakeDuration);
        final double _tmpAxisAngleX = _cursor.getDouble(_cursorIndexOfAxisAngleX);
        _item.setAxisAngleX(_tmpAxisAngleX);
        final double _tmpAxisAngleY = _cursor.getDouble(_cursorIndexOfAxisAngleY);
        _item.setAxisAngleY(_tmpAxisAngleY);
        final double _tmpAxisAngleZ = _cursor.getDouble(_cursorIndexOfAxisAngleZ);
        _item.setAxisAngleZ(_tmpAxisAngleZ);
        final int _tmpPromotionPurpose = _cursor.getInt(_cursorIndexOfPromotionPurpose);
        _item.setPromotionPurpose(_tmpPromotionPurpose);
        final String _tmpLandingPageUrl;
        if (_cursor.isNull(_cursorIndexOfLandingPageUrl)) {
          _tmpLandingPageUrl = null;
        } else {
          _tmpLandingPageUrl = _cursor.getString(_cursorIndexOfLandingPageUrl);
        }
        _item.setLandingPageUrl(_tmpLandingPageUrl);
        final String _tmpDeeplinkUrl;
        if (_cursor.isNull(_cursorIndexOfDeeplinkUrl)) {
          _tmpDeeplinkUrl = null;
        } else {
          _tmpDeeplinkUrl = _cursor.getString(_cursorIndexOfDeeplinkUrl);
        }
        _item.setDeeplinkUrl(_tmpDeeplinkUrl);
        final boolean _tmpAutoOpen = _cursor.getInt(_cursorIndexOfAutoOpen) != 0;
        _item.setAutoOpen(_tmpAutoOpen);
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        _item.setAppId(_tmpAppId);
        final String _tmpAppPackage;
        if (_cursor.isNull(_cursorIndexOfAppPackage)) {
          _tmpAppPackage = null;
        } else {
          _tmpAppPackage = _cursor.getString(_cursorIndexOfAppPackage);
        }
        _item.setAppPackage(_tmpAppPackage);
        final String _tmpAppVersion;
        if (_cursor.isNull(_cursorIndexOfAppVersion)) {
          _tmpAppVersion = null;
        } else {
          _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
        }
        _item.setAppVersion(_tmpAppVersion);
        final String _tmpDeveloperName;
        if (_cursor.isNull(_cursorIndexOfDeveloperName)) {
          _tmpDeveloperName = null;
        } else {
          _tmpDeveloperName = _cursor.getString(_cursorIndexOfDeveloperName);
        }
        _item.setDeveloperName(_tmpDeveloperName);
        final String _tmpPermissionsUrl;
        if (_cursor.isNull(_cursorIndexOfPermissionsUrl)) {
          _tmpPermissionsUrl = null;
        } else {
          _tmpPermissionsUrl = _cursor.getString(_cursorIndexOfPermissionsUrl);
        }
        _item.setPermissionsUrl(_tmpPermissionsUrl);
        final String _tmpPrivacyAgreementUrl;
        if (_cursor.isNull(_cursorIndexOfPrivacyAgreementUrl)) {
          _tmpPrivacyAgreementUrl = null;
        } else {
          _tmpPrivacyAgreementUrl = _cursor.getString(_cursorIndexOfPrivacyAgreementUrl);
        }
        _item.setPrivacyAgreementUrl(_tmpPrivacyAgreementUrl);
        final String _tmpIntroUrl;
        if (_cursor.isNull(_cursorIndexOfIntroUrl)) {
          _tmpIntroUrl = null;
        } else {
          _tmpIntroUrl = _cursor.getString(_cursorIndexOfIntroUrl);
        }
        _item.setIntroUrl(_tmpIntroUrl);
        final String _tmpHomePage;
        if (_cursor.isNull(_cursorIndexOfHomePage)) {
          _tmpHomePage = null;
        } else {
          _tmpHomePage = _cursor.getString(_cursorIndexOfHomePage);
        }
        _item.setHomePage(_tmpHomePage);
        final int _tmpPkgType = _cursor.getInt(_cursorIndexOfPkgType);
        _item.setPkgType(_tmpPkgType);
        final int _tmpInstallPkgType = _cursor.getInt(_cursorIndexOfInstallPkgType);
        _item.setInstallPkgType(_tmpInstallPkgType);
        final String _tmpUninstalleFilter;
        if (_cursor.isNull(_cursorIndexOfUninstalleFilter)) {
          _tmpUninstalleFilter = null;
        } else {
          _tmpUninstalleFilter = _cursor.getString(_cursorIndexOfUninstalleFilter);
        }
        _item.setUninstalleFilter(_tmpUninstalleFilter);
        final String _tmpChannelInfo;
        if (_cursor.isNull(_cursorIndexOfChannelInfo)) {
          _tmpChannelInfo = null;
        } else {
          _tmpChannelInfo = _cursor.getString(_cursorIndexOfChannelInfo);
        }
        _item.setChannelInfo(_tmpChannelInfo);
        final int _tmpButtonDownLoadModel = _cursor.getInt(_cursorIndexOfButtonDownLoadModel);
        _item.setButtonDownLoadModel(_tmpButtonDownLoadModel);
        final int _tmpQuickAppType = _cursor.getInt(_cursorIndexOfQuickAppType);
        _item.setQuickAppType(_tmpQuickAppType);
        final String _tmpRpkPackage;
        if (_cursor.isNull(_cursorIndexOfRpkPackage)) {
          _tmpRpkPackage = null;
        } else {
          _tmpRpkPackage = _cursor.getString(_cursorIndexOfRpkPackage);
        }
        _item.setRpkPackage(_tmpRpkPackage);
        final String _tmpTrackUrlJson;
        if (_cursor.isNull(_cursorIndexOfTrackUrl)) {
          _tmpTrackUrlJson = null;
        } else {
          _tmpTrackUrlJson = _cursor.getString(_cursorIndexOfTrackUrl);
        }
        final TrackUrl _tmpTrackUrl = AdTypeConverters.stringToTrackUrl(_tmpTrackUrlJson);
        _item.setTrackUrl(_tmpTrackUrl);
        final int _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        _item.setWidth(_tmpWidth);
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        _item.setAppName(_tmpAppName);
        final int _tmpCloseFlag = _cursor.getInt(_cursorIndexOfCloseFlag);
        _item.setCloseFlag(_tmpCloseFlag);
        final int _tmpGraphicDownLoadModel = _cursor.getInt(_cursorIndexOfGraphicDownLoadModel);
        _item.setGraphicDownLoadModel(_tmpGraphicDownLoadModel);
        final String _tmpExpandAssetJson;
        if (_cursor.isNull(_cursorIndexOfExpandAsset)) {
          _tmpExpandAssetJson = null;
        } else {
          _tmpExpandAssetJson = _cursor.getString(_cursorIndexOfExpandAsset);
        }
        final ExpandAsset _tmpExpandAsset = AdTypeConverters.stringToExpandAsset(_tmpExpandAssetJson);
        _item.setExpandAsset(_tmpExpandAsset);
        final String _tmpAdExtJson;
        if (_cursor.isNull(_cursorIndexOfAdExt)) {
          _tmpAdExtJson = null;
        } else {
          _tmpAdExtJson = _cursor.getString(_cursorIndexOfAdExt);
        }
        final AdExt _tmpAdExt = AdTypeConverters.stringToAdExt(_tmpAdExtJson);
        _item.setAdExt(_tmpAdExt);
        final String _tmpSellingPointJson;
        if (_cursor.isNull(_cursorIndexOfSellingPoint)) {
          _tmpSellingPointJson = null;
        } else {
          _tmpSellingPointJson = _cursor.getString(_cursorIndexOfSellingPoint);
        }
        final SellingPoint _tmpSellingPoint = AdTypeConverters.stringToSellingPoint(_tmpSellingPointJson);
        _item.setSellingPoint(_tmpSellingPoint);
        final String _tmpThirdAdExtJson;
        if (_cursor.isNull(_cursorIndexOfThirdAdExt)) {
          _tmpThirdAdExtJson = null;
        } else {
          _tmpThirdAdExtJson = _cursor.getString(_cursorIndexOfThirdAdExt);
        }
        final ThirdAdExt _tmpThirdAdExt = AdTypeConverters.stringToThirdAdExt(_tmpThirdAdExtJson);
        _item.setThirdAdExt(_tmpThirdAdExt);
        _result.add(_item);
      }
      // The list size equals the number of requested ids that exist, counting duplicates once.
      return _result;
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Overwrites impressionCount with newImpCount on every row where adRequestId, adUnitId and adId
  // all match, and returns how many rows changed. The value is set, not added: to record one more
  // impression after 2, the caller must pass 3. A null in any key binds NULL, so nothing is
  // updated and the method returns 0.
  @Override
  public int updateImpressionCount(String adRequestId, String adUnitId, String adId, int newImpCount) {
    // The argument order differs from the parameter order: newImpCount is placeholder 1, then
    // adRequestId, adUnitId and adId at 2 to 4.
    final String _sql = "UPDATE BaseAdInfo SET impressionCount = ? WHERE adRequestId = ? and adUnitId = ? AND  adId = ?";
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // newImpCount is bound first because SET comes before WHERE in the SQL.
    _stmt.bindLong(_argIndex, newImpCount);
    _argIndex++;
    // Each key binds NULL when null, which makes its equality test false for every row.
    if (adRequestId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adRequestId);
    }
    _argIndex++;
    if (adUnitId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adUnitId);
    }
    _argIndex++;
    if (adId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adId);
    }
    _argIndex++;
    __db.beginTransaction();
    try {
      // Runs in its own transaction like the other writes; a failure skips
      // setTransactionSuccessful, and the update is rolled back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list: the conversions in this class are static AdTypeConverters calls, so
  // there are no converter instances for Room to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
