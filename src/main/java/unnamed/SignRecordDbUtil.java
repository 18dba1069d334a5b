/*
 * Static helpers that insert, update, query and delete sign records through the ContentResolver at
 * SignRecord.CONTENT_URI. Writes map SignRecord fields to columns by hand, and reads go through
 * SignRecord.fromCursor. Each method catches exceptions, logs them and returns a sentinel: -1 for
 * insert, update and delete, an empty or partly filled list for the queries, and 0 for queryNum.
 * The class holds no state apart from constants, so the methods can be called in any order.
 */
package unnamed;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.hihonor.android.thememanager.ams.bean.SignRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 签署记录数据库操作类
 *
 */
public class SignRecordDbUtil {
    private static final String TAG = "SignRecordDbUtil";
    /**
     * Projection passed to all three list queries, so every cursor handed to fromCursor carries
     * exactly these columns; queryNum does not use it.
     */
    private static final String[] signRecordColumns = {
        "id",
        "user_id",
        "agr_type",
        "country",
        "language",
        "version",
        "sign_time",
        "is_agree",
        "latest_version",
        "need_sign",
        "upload_result",
        "update_time",
        "branch_id"
    };

    /**
     * 插入签署记录数据
     * @param context context
     * @param signRecord signRecord
     * @return 插入记录的id，失败返回-1
     */
    public static long insert(Context context, SignRecord signRecord) {
        LogUtil2.info(TAG, "insert sign record");
        // A null context or record returns -1 before any work, without the error log that the
        // catch branches write.
        if (context == null || signRecord == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", signRecord.getUserId());
            values.put("country", signRecord.getCountry());
            values.put("agr_type", signRecord.getAgrType());
            values.put("language", signRecord.getLanguage());
            values.put("version", signRecord.getVersion());
            // The three boolean fields are stored as the integers 1 or 0; for example, isAgree
            // true becomes 1.
            values.put("is_agree", signRecord.isAgree() ? 1 : 0);
            values.put("sign_time", signRecord.getSignTime());
            values.put("latest_version", signRecord.getLatestVersion());
            values.put("need_sign", signRecord.isNeedSign() ? 1 : 0);
            values.put("upload_result", signRecord.isUploadResult() ? 1 : 0);
            values.put("update_time", signRecord.getUpdateTime());
            values.put("branch_id", signRecord.getBranchId());
            // The id column is not put, so the provider assigns it; parseId reads the numeric last
            // path segment of the returned Uri.
            Uri uri = context.getContentResolver().insert(SignRecord.CONTENT_URI, values);
            return ContentUris.parseId(uri);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil insert IllegalArgumentException");
            return -1;
        } catch (Exception e) {
            LogUtil2.error(TAG, "SignRecordDbUtil insert Exception");
            return -1;
        }
    }

    /**
     * 更新签署记录数据
     * @param context context
     * @param signRecord signRecord
     * @return 更新的行数，失败返回-1
     */
    public static long update(Context context, SignRecord signRecord) {
        LogUtil2.info(TAG, "update sign record");
        if (context == null || signRecord == null) {
            LogUtil2.info(TAG, "SignRecordDbUtil update param is null");
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("user_id", signRecord.getUserId());
            values.put("agr_type", signRecord.getAgrType());
            values.put("country", signRecord.getCountry());
            values.put("language", signRecord.getLanguage());
            values.put("version", signRecord.getVersion());
            values.put("sign_time", signRecord.getSignTime());
            values.put("is_agree", signRecord.isAgree() ? 1 : 0);
            values.put("latest_version", signRecord.getLatestVersion());
            values.put("need_sign", signRecord.isNeedSign() ? 1 : 0);
            values.put("upload_result", signRecord.isUploadResult() ? 1 : 0);
            values.put("update_time", signRecord.getUpdateTime());
            values.put("branch_id", signRecord.getBranchId());
            // Rows are matched on the user and agreement type pair, so every row sharing that pair
            // is overwritten with the same values. A pair with no row changes nothing; no row is
            // inserted.
            String where = "user_id = ? AND agr_type = ?";
            // Both values are turned into strings for the bound arguments; an agrType of 2 is sent
            // as "2".
            String[] equalsArgs = {
                String.valueOf(signRecord.getUserId()),
                signRecord.getAgrType() + ""
            };
            // Returns the provider's count of changed rows, widened to long, and 0 when nothing
            // matched.
            return context.getContentResolver().update(SignRecord.CONTENT_URI,
                values, where, equalsArgs);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil update IllegalArgumentException");
            return -1;
        } catch (Exception e) {
            LogUtil2.error(TAG, "SignRecordDbUtil update Exception");
            return -1;
        }
    }

    /**
     * 根据用户id查询SignRecord列表，按id升序
     *
     * @param context Context
     * @param userId 用户id
     * @return SignRecord列表
     */
    public static List<SignRecord> queryByUserId(Context context,
        String userId) {
        LogUtil2.info(TAG, "queryByUserId");
        // Starts null so the finally block can tell whether a cursor was opened and needs closing.
        Cursor cursor = null;
        List<SignRecord> signRecordList = new ArrayList<SignRecord>();
        try {
            String[] equalsArgs = new String[]{
                userId
            };
            String where = "user_id = ?";
            // A null context, or a null cursor from the resolver, raises a NullPointerException
            // that the general catch logs, leaving the list empty.
            cursor = context.getContentResolver()
                .query(SignRecord.CONTENT_URI, signRecordColumns, where,
                    equalsArgs, "id ASC");

            // Each row becomes a fresh SignRecord filled by fromCursor; if a row fails partway,
            // the records read before it stay in the list.
            while (cursor.moveToNext()) {
                SignRecord signRecord = new SignRecord();
                signRecord.fromCursor(cursor);
                signRecordList.add(signRecord);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil queryByUserId IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryByUserIdAndCode");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The list is never null, so callers cannot tell an empty result from a failed query.
        return signRecordList;
    }

    /**
     * 根据用户id和协议类型查询SignRecord列表，按id升序
     *
     * @param context Context
     * @param userId String
     * @param code 协议类型
     * @return SignRecord列表
     */
    public static List<SignRecord>
    queryByUserIdAndCode(Context context, String userId, int code) {
        LogUtil2.info(TAG, "queryByUserIdAndCode");
        Cursor cursor = null;
        List<SignRecord> signRecordList = new ArrayList<SignRecord>();
        try {
            // The code is converted to text for binding, so code 3 is sent as "3" and compared
            // with agr_type.
            String[] equalsArgs = new String[]{
                userId, "" + code
            };
            String where = "user_id = ? AND agr_type = ?";
            cursor = context.getContentResolver()
                .query(SignRecord.CONTENT_URI, signRecordColumns, where,
                    equalsArgs, "id ASC");

            // Same row mapping as queryByUserId, limited to rows matching both the user and the
            // agreement type.
            while (cursor.moveToNext()) {
                SignRecord signRecord = new SignRecord();
                signRecord.fromCursor(cursor);
                signRecordList.add(signRecord);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil queryByUserIdAndCode IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryByUserIdAndCode");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return signRecordList;
    }

    /**
     * 查询全部SignRecord列表，按id升序
     *
     * @param context Context
     * @return SignRecord列表
     */
    public static List<SignRecord> queryAllSignRecord(Context context) {
        LogUtil2.info(TAG, "queryByUserId");
        Cursor cursor = null;
        List<SignRecord> signRecordList = new ArrayList<SignRecord>();
        try {
            // Null selection and arguments select every row, still ordered by ascending id.
            cursor = context.getContentResolver()
                .query(SignRecord.CONTENT_URI, signRecordColumns, null,
                    null, "id ASC");

            while (cursor.moveToNext()) {
                SignRecord signRecord = new SignRecord();
                signRecord.fromCursor(cursor);
                signRecordList.add(signRecord);
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil queryByUserId IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryByUserIdAndCode");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return signRecordList;
    }

    /**
     * 删除指定用户id的记录。
     *
     * @param context Context
     * @param userId 用户id
     * @return 删除的行数，失败返回-1
     */
    public static long deleteByUserId(Context context, String userId) {
        LogUtil2.info(TAG, "deleteByUserId sign record");
        try {
            String where = "user_id = ?";
            // Concatenating with an empty string turns a null userId into the text "null" instead
            // of throwing.
            String[] equalsArgs = new String[]{
                userId + ""
            };
            // Returns the count of deleted rows reported by the provider, and 0 when no row has
            // that user.
            return context.getContentResolver().delete(SignRecord.CONTENT_URI,
                where, equalsArgs);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil deleteByUserId IllegalArgumentException");
            return -1;
        } catch (Exception e) {
            LogUtil2.info(TAG, "deleteByUserId : error ");
        }
        // Reached only from the general catch, which logs at info level; it gives the same -1 as
        // the IllegalArgumentException branch.
        return -1;
    }

    /**
     * 查询结果首行首列的值
     *
     * @param context Context
     * @return long 查询结果，失败返回0
     */
    public static long queryNum(Context context) {
        LogUtil2.info(TAG, "queryNum");
        Cursor cursor = null;
        try {
            String where = null;
            String[] equalsArgs = null;
            // A null projection asks for every column, so column 0 is whatever column the provider
            // returns first.
            cursor = context.getContentResolver()
                .query(SignRecord.CONTENT_URI, null, where, equalsArgs,
                    "id ASC");
            // The result of moveToFirst is not checked: on an empty cursor, getLong throws and the
            // method falls through to return 0.
            cursor.moveToFirst();
            return cursor.getLong(0);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "SignRecordDbUtil queryNum IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryNum Error");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Failures and a real first value of 0 both return 0, so callers cannot tell them apart.
        return 0;
    }
}
