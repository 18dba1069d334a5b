/*
 * Reads and writes the keyguard shortcut-tool configuration through a content provider at one
 * fixed URI, passing the isDefault flag as the only selection argument. Reading expects a row with
 * two string columns: a JSON array of every available tool and a JSON object of the chosen tools.
 * Gson turns these into a KeyguardToolsModel with the full list attached. Writing serializes the
 * model into a single "tools" value and sends it as an update. Both paths use an unstable provider
 * client, log and swallow every exception, and close what they opened in finally.
 */
package com.hihonor.keyguard.plugin.tool;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeyguardToolsRepository;
import unnamed.LogUtil2;

// 数据库管理类
public class KeyguardToolsManager implements KeyguardToolsRepository {
    /**
     * Used only to reach the content resolver.
     */
    private Context context;

    public KeyguardToolsManager(Context context) {
        this.context = context;
    }

    // 获取数据库中的快捷工具实体类
    @Override
    public KeyguardToolsModel getKeyguardToolsModel(boolean isDefault) {
        // Returns an empty model rather than null when the provider is missing, gives no row or
        // no saved model, or access fails before parsing.
        KeyguardToolsModel keyguardToolsModel = new KeyguardToolsModel();
        // Starts empty so the parsed model still gets a non-null all-tools list when the first
        // column holds null or empty text, for which Gson returns null.
        List<KeyguardToolsModel.KeyguardTool> allTools = new ArrayList<>();
        Uri uri = Uri.parse("content://com.hihonor.keyguard.tools/tools");
        LogUtil2.info("KeyguardToolsManager", " get Keyguard Tools Model");
        ContentProviderClient contentProviderClient = null;
        Cursor cursor = null;
        try {
            // An unstable client turns a dying provider process into a RemoteException here
            // instead of taking this process down with it.
            contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (contentProviderClient == null) {
                LogUtil2.error("KeyguardToolsManager", "is not support set keyguard tools");
                return keyguardToolsModel;
            }
            // The selection is null and isDefault travels as the text "true" or "false", so the
            // provider alone decides which stored set to return.
            cursor = contentProviderClient.query(uri, null,
                    null, new String[]{String.valueOf(isDefault)}, null);
            // Only the first row is read; any further rows are ignored.
            if (cursor == null || !cursor.moveToFirst()) {
                return keyguardToolsModel;
            }
            String allToolsStr;
            String toolsStr;
            // Any other column count leaves both strings empty; Gson then yields null for the
            // model, and the empty model is returned.
            if (cursor.getColumnCount() == 2) {
                allToolsStr = cursor.getString(0);
                toolsStr = cursor.getString(1);
            } else {
                allToolsStr = "";
                toolsStr = "";
            }
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // KeyguardTool objects rather than maps.
            List<KeyguardToolsModel.KeyguardTool> parsedTools = gson.fromJson(allToolsStr,
                    new TypeToken<List<KeyguardToolsModel.KeyguardTool>>() {
            }.getType());
            if (parsedTools != null) {
                allTools = parsedTools;
            }
            // The all-tools list is transient in the model and never comes from this JSON, so it
            // is attached afterwards.
            KeyguardToolsModel parsedModel = gson.fromJson(toolsStr, KeyguardToolsModel.class);
            if (parsedModel == null) {
                return keyguardToolsModel;
            }
            keyguardToolsModel = parsedModel;
            keyguardToolsModel.setAllTools(allTools);
        } catch (SecurityException e) {
            LogUtil2.error("KeyguardToolsManager", "Insufficient permissions:" + e.getMessage());
        } catch (JsonSyntaxException e) {
            LogUtil2.error("KeyguardToolsManager", "Json deserialization exception: " + e.getMessage());
        } catch (RemoteException e) {
            LogUtil2.error("KeyguardToolsManager", "Remote exception: " + e.getMessage());
        } catch (Exception e) {
            LogUtil2.error("KeyguardToolsManager", "getKeyguardToolsModel exception: " + e.getMessage());
        } finally {
            // The cursor is closed before the client that produced it.
            if (cursor != null) {
                cursor.close();
            }
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
        }
        return keyguardToolsModel;
    }

    // 把所选快捷工具保存进数据库
    @Override
    public void saveKeyguardToolsModel(KeyguardToolsModel keyguardToolsModel, boolean isDefault) {
        // A null model is dropped without logging or writing anything.
        if (keyguardToolsModel == null) {
            return;
        }
        LogUtil2.info("KeyguardToolsManager", " save Keyguard Tools Model");
        ContentProviderClient contentProviderClient = null;
        try {
            ContentValues values = new ContentValues();
            // Gson writes leftTools, rightTools and stepVisibleSwitch; the transient all-tools
            // list and each tool's cached label and icon are left out.
            values.put("tools", new Gson().toJson(keyguardToolsModel));
            Uri uri = Uri.parse("content://com.hihonor.keyguard.tools/tools");
            if (uri == null) {
                return;
            }
            contentProviderClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (contentProviderClient == null) {
                LogUtil2.error("KeyguardToolsManager", "is not support set keyguard tools");
                return;
            }
            // The update count is ignored, and isDefault is passed the same way as in the read,
            // choosing which stored set is replaced.
            contentProviderClient.update(uri, values,
                    null, new String[]{String.valueOf(isDefault)});
        } catch (SecurityException e) {
            LogUtil2.error("KeyguardToolsManager", "Insufficient permissions:" + e.getMessage());
        } catch (RemoteException e) {
            LogUtil2.error("KeyguardToolsManager", "Remote exception: " + e.getMessage());
        } catch (Exception e) {
            LogUtil2.error("KeyguardToolsManager", "saveKeyguardToolsModel exception: " + e.getMessage());
        } finally {
            if (contentProviderClient != null) {
                contentProviderClient.close();
            }
        }
    }
}
