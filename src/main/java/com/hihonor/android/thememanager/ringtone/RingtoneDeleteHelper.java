/*
 * Lets the user delete a custom ringtone from a list with a long press and a confirmation dialog.
 * onItemLongClick records whether the pressed item is the current selection and opens the dialog
 * if the item may be deleted. On confirm, any default or selection pointing at that uri is first
 * moved to a built-in tone, then the media row is deleted and the host reloads the list. Built-in
 * tones come from a system setting that is parsed once into defaultUriMap. All UI, context and
 * selection state is reached through Host, which also receives the updated uris.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.BitmapSpan;
import unnamed.LogUtil2;

@NBSInstrumented
public class RingtoneDeleteHelper implements AdapterView.OnItemLongClickListener {
    private static final String TAG = "DeleteRingToneHelper";

    /**
     * Keys looked up in defaultUriMap by getDefaultPathUri; they must match the keys written in
     * the HW_DELETE_DEFAULT_SELECT setting.
     */
    private static final String RINGTONE = "ringtone";

    private static final String NOTIFICATION = "notification";

    /**
     * Name of the Settings.System entry holding the semicolon-separated key:path pairs that
     * getDefaultPathUri parses.
     */
    private static final String HW_DELETE_DEFAULT_SELECT = "del_ringtone_default_select";

    private static final String RINGTONE2 = "ringtone2";

    private static final String ALARM = "alarm";

    private Host host;

    /**
     * This is true from a long press on the current item until either dialog button is pressed or
     * another item is long pressed.
     */
    private boolean currentSelected = false;

    /**
     * Lazily built cache of setting key to default tone path, filled by getDefaultPathUri; nothing
     * in this class clears it once it is filled.
     */
    private HashMap<String, String> defaultUriMap;

    /**
     * Callbacks into the owning screen: it supplies the fragment, adapter and deletable set, and
     * its current and hw uris are read and overwritten during a delete.
     */
    public interface Host {
        Uri getCurrentUri();

        Uri getHwUri();

        HashSet<String> getDeleteable();

        LoaderAdapter<RingInfo> getListAdapter();

        void doReloadInHelper();

        int getRingType();

        RingtoneFragment getRingtoneFragment();

        void setCurrentUri(Uri uri);

        void setHwUri(Uri uri);

        void stopRingInHelper();
    }

    public RingtoneDeleteHelper(Host host) {
        this.host = host;
    }

    private void showDialog(final Uri uri) {
        Host tmp = host;
        AlertDialog.Builder dialog = new AlertDialog.Builder(tmp.getRingtoneFragment().getActivity());
        dialog.setTitle(tmp.getRingtoneFragment().getString(R.string.theme_delete_ringtone_query_dialog_message));

        dialog.setPositiveButton(tmp.getRingtoneFragment().getString(R.string.theme_ok),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The uri comes from the long-pressed item and may be null, in which case nothing
                // is changed or deleted.
                if (uri == null) {
                    return;
                }
                //modify hw default if delete cur ring,then delete ringtone
                updateDefaultOrNotUri(uri, currentSelected);
                // Runs after the defaults are redirected and before currentSelected is cleared,
                // because updateDefaultOrNotUri reads that flag to decide whether the current
                // selection must move.
                deleteOperatorTones(uri);
                currentSelected = false;
                // Reload comes last so the list no longer shows the deleted row.
                host.doReloadInHelper();
            }
        });
        dialog.setNegativeButton(tmp.getRingtoneFragment().getString(R.string.theme_cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                currentSelected = false;
            }
        });
        dialog.show();
    }

    private void deleteOperatorTones(Uri uri) {
        if (uri == null) {
            LogUtil2.error(TAG, "deleteOperatorTones params error.");
            return;
        }

        Host tmp = host;
        if (tmp == null || tmp.getRingtoneFragment() == null) {
            LogUtil2.error(TAG, "deleteOperatorTones params host error.");
            return;
        }

        Uri delUri = Uri.parse(uri.toString() + "/deleteinternal");
        // Every failure is logged and swallowed, so the caller still reloads even if nothing was
        // deleted.
        try {
            tmp.getRingtoneFragment().getActivity().getContentResolver().delete(
                    delUri, null, null);
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "deleteOperatorTones delete ringtone IllegalArgumentException happened.");
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteOperatorTones SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteOperatorTones SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteOperatorTones IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteOperatorTones OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteOperatorTones Exception");
        }
    }

    public void setDeleteTipsVisibile(TextView tvBottomTip) {
        if (tvBottomTip == null) {
            return;
        }
        Host tmp = host;
        // The tip string is expected to hold a '%' marker that the icon is drawn over.
        String string = tmp.getRingtoneFragment().getResources().getString(R.string.theme_delete_ringtone_bottom_tips);
        int textLength = string.length();
        SpannableString mSpannableString = new SpannableString(string);
        Bitmap imageBitmap = null;
        try {
            imageBitmap = NBSBitmapFactoryInstrumentation.decodeResource(
                    tmp.getRingtoneFragment().getResources(),
                    R.drawable.list_icon_ringtone_bottom_bar);
        } catch (Exception e) {
            LogUtil2.error(TAG, "setDeleteTipsVisibile BitmapFactory Error!");
        }
        // Without a decoded icon the text view is left unchanged rather than showing the raw
        // marker.
        if (imageBitmap == null) {
            return;
        }
        BitmapSpan myBitmapSpan = new BitmapSpan(tmp.getRingtoneFragment().getContext(), imageBitmap);

        int imageLength = 4;
        int pos = string.indexOf("%");
        // The span covers four characters from the first '%', and is applied only when more text
        // follows them; e.g. '%' at index 10 needs length above 14, giving span 10 to 14.
        if (pos > -1 && textLength > pos + imageLength) {
            mSpannableString.setSpan(myBitmapSpan, pos, (pos + imageLength), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvBottomTip.setText(mSpannableString.subSequence(0, textLength));
        }
    }

    /**
     * If the deleted uri is the message ringtone, resets it to the notification sound.
     *
     * @param uri the uri to delete, should not be null.
     */
    private void setMmsRingtones(Uri uri) {
        if (uri == null) {
            return;
        }
        Host tmp = host;

        // A missing "message" setting yields null and leaves it untouched; a stored value is
        // parsed so it can be compared to the uri.
        String deleteInternal = ThemeHelper.getHwSystemSettingsWithDefault(
                tmp.getRingtoneFragment().getActivity().getContentResolver(),
                "message", null);
        if (deleteInternal != null && uri.equals(Uri.parse(deleteInternal))) {
            String noteInternal = ThemeHelper.getHwSystemSettingsWithDefault(
                    tmp.getRingtoneFragment().getActivity().getContentResolver(),
                    "notification_sound", null);
            // noteInternal is written as read, so a missing notification setting is copied through
            // as null.
            ThemeHelper.setHwSystemSettings(
                    tmp.getRingtoneFragment().getActivity().getContentResolver(),
                    "message", noteInternal);
        }
    }

    private void updateDefaultOrNotUri(Uri uri, boolean deleteCur) {
        if (uri == null || host == null) {
            LogUtil2.error(TAG, "updateNotDefaultUri params error.");
            return;
        }

        Host tmp = host;
        int defaultId = tmp.getRingType();
        // The hw uri is the host's default for this ring type; deleting it needs a new default
        // resolved from the system setting.
        if (uri.equals(tmp.getHwUri())) {

            Uri defaultHwUri = getDefaultPathUri(defaultId);
            // When the deleted item is also the current selection, playback stops and the
            // selection moves to the new default; otherwise only the host's hw uri is replaced.
            if (deleteCur) {
                tmp.stopRingInHelper();
                tmp.setCurrentUri(defaultHwUri);
            } else {
                tmp.setHwUri(defaultHwUri);
            }
            // The resolved default is stored as the actual default even when getDefaultPathUri
            // returned null.
            RingtoneHelper.setActualDefaultRingtoneUri(tmp.getRingtoneFragment().getActivity(),
                    defaultId, defaultHwUri);
        } else {
            // Deleting a non-default item that is selected moves the selection back to the
            // existing hw uri.
            if (deleteCur) {
                tmp.stopRingInHelper();
                tmp.setCurrentUri(tmp.getHwUri());
            } else {
                LogUtil2.info(TAG,  "updateDefaultOrNotUri update not default, uri not equal.");
            }
        }

        // the deleted uri is the actual ringtone: reset it to the default path
        Uri ringtoneActUri = RingtoneManager.getActualDefaultRingtoneUri(
                tmp.getRingtoneFragment().getActivity(), RingtoneManager.TYPE_RINGTONE);
        // These checks run regardless of the list's ring type, since the deleted tone may be a
        // default for another type.
        if (uri.equals(ringtoneActUri)) {
            Uri actualRingtoneUri = getDefaultPathUri(RingtoneManager.TYPE_RINGTONE);
            RingtoneHelper.setActualDefaultRingtoneUri(tmp.getRingtoneFragment().getActivity(),
                    RingtoneManager.TYPE_RINGTONE, actualRingtoneUri);
        }
        // the deleted uri is the actual second ringtone (type 8): reset it to the default path
        Uri ringtoneActUri2 = RingtoneManager.getActualDefaultRingtoneUri(
                tmp.getRingtoneFragment().getActivity(), 8);
        if (uri.equals(ringtoneActUri2)) {
            Uri actualRingtoneUri2 = getDefaultPathUri(8);
            RingtoneHelper.setActualDefaultRingtoneUri(tmp.getRingtoneFragment().getActivity(),
                    8, actualRingtoneUri2);
        }

        // The message tone is stored in a separate setting and is handled last.
        setMmsRingtones(uri);
    }

    private Uri getHwDefaultUri(String path) {
        String sql = "_id";
        String title = "title";
        String selection = "_data = ? ";
        String[] selectPurpose = new String[]{path};
        String[] columns = new String[]{sql, title};
        Uri columnUri = null;
        Cursor c = null;
        // Looks up the internal audio row whose file path equals path and builds its content uri
        // from the first row's _id; returns null when no row matches or the query fails.
        try {
            c = host.getRingtoneFragment().getActivity().getContentResolver().query(
                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                    columns, selection, selectPurpose, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    int index = c.getColumnIndex(sql);
                    columnUri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.INTERNAL_CONTENT_URI, c.getInt(index));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getHwDefaultUri SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getHwDefaultUri SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getHwDefaultUri IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getHwDefaultUri OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "getHwDefaultUri Exception");
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (c != null) {
                c.close();
            }
        }
        return columnUri;
    }

    private Uri getDefaultPathUri(int ringType) {
        if (defaultUriMap == null) {
            defaultUriMap = new HashMap<String, String>(16);
        }
        // The map is built only when empty, so a setting with no valid pairs is read again on
        // every call.
        if (defaultUriMap.isEmpty()) {
            String defaultUris = Settings.System.getString(
                    host.getRingtoneFragment().getActivity().getContentResolver(), HW_DELETE_DEFAULT_SELECT);
            if (TextUtils.isEmpty(defaultUris)) {
                return null;
            }
            // E.g. "ringtone:a.ogg;alarm:b.ogg" gives {ringtone=a.ogg, alarm=b.ogg}; a pair not
            // splitting into exactly two parts on ':' or with an empty key is skipped.
            String[] defaultList = defaultUris.split(";");
            for (int i = 0; i < defaultList.length; i++) {
                String[] uriString;
                if (defaultList[i] != null) {
                    uriString = defaultList[i].split(":");
                } else {
                    uriString = null;
                }
                if (uriString != null && uriString.length == 2 && !TextUtils.isEmpty(uriString[0])) {
                    defaultUriMap.put(uriString[0], uriString[1]);
                }
            }
        }
        String defaultPath = null;
        // Maps the ring type to a setting key; 8 uses the ringtone2 key, and unknown types leave
        // defaultPath null so the method returns null.
        switch (ringType) {
            case RingtoneManager.TYPE_RINGTONE:
                defaultPath = defaultUriMap.get(RINGTONE);
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                defaultPath = defaultUriMap.get(NOTIFICATION);
                break;
            case 8:
                defaultPath = defaultUriMap.get(RINGTONE2);
                break;
            case RingtoneManager.TYPE_ALARM:
                defaultPath = defaultUriMap.get(ALARM);
                break;
            default:
                break;
        }
        String defaultRingPath = null;
        // The stored value goes through RingtoneHelper.findRingMusicPath before the media lookup;
        // a null or empty result at either step gives null.
        if (!TextUtils.isEmpty(defaultPath)) {
            defaultRingPath = RingtoneHelper.findRingMusicPath(defaultPath);
        }
        if (!TextUtils.isEmpty(defaultRingPath)) {
            return getHwDefaultUri(defaultRingPath);
        }
        return null;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Host tmp = host;

        // Returning false leaves the long press unhandled only when there is no adapter; in every
        // other case it is consumed, even if no dialog appears.
        if (tmp.getListAdapter() == null) {
            return false;
        }
        RingInfo mRingInfo = tmp.getListAdapter().getItem(position);
        String name = mRingInfo.title;
        final Uri uri = mRingInfo.uri;
        // Set on every long press, deletable or not, so it always reflects the last pressed item.
        currentSelected = tmp.getCurrentUri() != null && tmp.getCurrentUri().equals(uri);

        // if can delete this media
        if (RingtoneHelper.custRingtoneDeleteAvilible(tmp.getRingtoneFragment().getContext(),
                tmp.getDeleteable(), name)) {
            showDialog(uri);
        }
        return true;
    }
}
