/*
 * Opens a location in a map app, or in a browser when no app can handle it. jumpMap gets the
 * installed map apps: if there are none it asks before opening the browser, and otherwise it shows
 * a picker. The picked package goes to jumpMapActivity, which converts the coordinates, builds a
 * geo: URI and starts an ACTION_VIEW intent. If no activity handles that intent, goMapBrowser
 * opens a web marker page under McLoader's base URL with the unconverted coordinates.
 */
package com.hihonor.membercard.location.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.membercard.R;
import com.hihonor.membercard.entity.McMapEntity;
import com.hihonor.membercard.loader.McLoader;
import com.hihonor.membercard.location.interaction.McDialog;

import java.util.List;
import java.util.Locale;

import unnamed.ConfirmDialogHelper;
import unnamed.DialogButtonActions;
import unnamed.MapActionListener;
import unnamed.McCardLogger;
import unnamed.MapAppUtils;
import unnamed.ScreenUtils;
import unnamed.NameNormalizer;
import unnamed.StringUtils;

/**
 * map 相关
 */
public class MapLauncher {

    /**
     * 显示地图
     *
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     */
    public static void goMapActivity(@NonNull Context context, double latitude, double longitude,
            @Nullable String address) {
        // The empty package and store name have no effect on the app list or picker that jumpMap
        // shows.
        String packageName = "";
        jumpMap(context, latitude, longitude, address, packageName, "");
    }

    /**
     * 将经纬度和详细地址作为Uri的参数
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     * @return 地图
     */
    private static String getAddressDetailUrl(double latitude, double longitude, String address) {
        // Locale.ROOT keeps the decimal point a dot. For example 39.9, 116.4 and "A B" give
        // "geo:39.900000,116.400000?q=A%20B".
        return String.format(Locale.ROOT, "geo:%1$f,%2$f?q=%3$s", latitude, longitude, Uri.encode(address));
    }

    /**
     * 将经纬度和详细地址作为Uri的地理描述参数
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     * @return 详细地址
     */
    private static String getHtmlAddressDetailUrl(double latitude, double longitude, String address) {
        // The address is encoded and used twice, as both the marker title and its content.
        String url = McLoader.INSTANCE.getBaiDuUrl() + "/marker?location=%1$f,%2$f&title=%3$s&content=%4$s&output=html";
        return String.format(Locale.ROOT, url, latitude, longitude, Uri.encode(address), Uri.encode(address));
    }

    /**
     * 将经纬度作为Uri的地理描述参数
     *
     * @param latitude 纬度
     * @param longitude 经度
     * @return 经纬度
     */
    private static String getDetailUrl(double latitude, double longitude) {
        return String.format(Locale.ROOT, "geo:%1$f,%2$f", latitude, longitude);
    }

    private static String getHtmlDetailUrl(double latitude, double longitude) {
        return String.format(Locale.ROOT, McLoader.INSTANCE.getBaiDuUrl() + "/marker?location=%1$f,%2$f&output=html",
                latitude,
                longitude);
    }

    /**
     * 将详细地址作为Uri的地理描述参数
     *
     * @param address 详细地址
     * @return 地址
     */
    private static String getAddressUrl(String address) {
        // Here the format has no Locale argument, so the device's default locale is used.
        return String.format("geo:0,0?q=%1$s", Uri.encode(address));
    }

    private static String getHtmlAddressUrl(String address) {
        return String.format(McLoader.INSTANCE.getBaiDuUrl() + "/geocoder?address=%1$s&output=html",
                Uri.encode(address));
    }

    /**
     * 将百度坐标转换为WGS84坐标后打开地图应用
     *
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     * @param packageName map包名
     */
    public static void jumpMapActivity(@NonNull Context context, double latitude, double longitude,
            @Nullable String address, String packageName) {
        // Only ActivityNotFoundException is caught, and it leads to the browser fallback.
        try {
            // Null becomes "" and full-width brackets become ASCII ones before the address is
            // logged or encoded.
            address = getFinalAddress(address);
            Uri uri = null; // URI地址
            // Invalid coordinates give a URI with the address only, or no URI at all when the
            // address is also empty.
            if (NameNormalizer.isLatLngValid(latitude, longitude)) {
                // Only the converted values go into the geo URI. The browser fallback gets the
                // original latitude and longitude.
                McPositionUtil.Gps gps = McPositionUtil.bd09_To_Gps84(latitude, longitude);
                double wgLat = gps.getWgLat();
                double wgLon = gps.getWgLon();
                McCardLogger.d("jumpMap_location_enterMap",
                        "latitude:" + wgLat + ",longitude:" + wgLon + ",address:" + address);
                if (!StringUtils.isEmpty(address)) {
                    uri = Uri.parse(getAddressDetailUrl(wgLat, wgLon, address));
                } else {
                    uri = Uri.parse(getDetailUrl(wgLat, wgLon));
                }
            } else if (!StringUtils.isEmpty(address)) {
                uri = Uri.parse(getAddressUrl(address));
            }
            // When no URI was built, nothing is launched and no fallback runs.
            if (uri != null) {
                // 启动地图应用
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!StringUtils.isEmpty(packageName)) {
                    intent.setPackage(packageName);
                    // com.tencent.map alone is started as a new task with the old task cleared.
                    if ("com.tencent.map".equals(packageName)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            McCardLogger.error(e);
            // The browser gets the original coordinates and the address already normalized above.
            goMapBrowser(context, latitude, longitude, address);
        }
    }

    /**
     * 将地址中的全角括号替换为半角括号
     *
     * @param adress 地址
     * @return FinalAddress
     */
    private static String getFinalAddress(String adress) {
        // Returns "" for empty input, so callers never get null back.
        if (StringUtils.isEmpty(adress)) {
            return "";
        }
        return adress.replace("（", "(").replace("）", ")");
    }

    /**
     * 使用默认浏览器打开
     *
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     */
    private static void goMapBrowser(@NonNull Context context, double latitude, double longitude,
            @Nullable String address) {
        try {
            Uri uri  = null; // URI地址
            // No coordinate conversion is done here; the Baidu marker URLs use the values exactly
            // as given.
            if (NameNormalizer.isLatLngValid(latitude, longitude)) {
                if (!StringUtils.isEmpty(address)) {
                    uri = Uri.parse(getHtmlAddressDetailUrl(latitude, longitude, address));
                } else {
                    uri = Uri.parse(getHtmlDetailUrl(latitude, longitude));
                }
            } else if (!StringUtils.isEmpty(address)) {
                uri = Uri.parse(getHtmlAddressUrl(address));
            }
            // Launch failures are only logged, because there is no further fallback after the
            // browser.
            if (uri != null) {
                // 启动地图应用
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            McCardLogger.error(e);
        }
    }

    /**
     * jumpMap，选择
     *
     * @param context 上下文
     * @param latitude 纬度
     * @param longitude 经度
     * @param address 详细地址
     * @param storeName 门店名称
     */
    public static void jumpMap(@NonNull Context context, double latitude, double longitude, @Nullable String address,
            String packageName, String storeName) {
        // Returns without doing anything when context is null, even though the parameter is marked
        // @NonNull.
        if (context == null) {
            return;
        }
        try {
            McCardLogger.d("jumpMap_location_original",
                    "latitude:" + latitude + ",longitude:" + longitude + ",address:" + address + ",storeName:"
                            + storeName);
            List<McMapEntity> mapAppList = MapAppUtils.getMapAppList(context);
            // With no map apps installed, context is cast to Activity for the confirm dialog.
            // Confirming opens the browser, and cancelling does nothing.
            if (ScreenUtils.isCollectionEmpty(mapAppList)) {
                ConfirmDialogHelper.showYesNoDialog((Activity) context, null,
                        context.getString(R.string.browser_map_tips), R.string.common_cancel,
                        R.string.stop_service_confirm,
                        0, new DialogButtonActions() {
                            @Override
                            public void performCancel() {
                            }

                            @Override
                            public void performClick() {
                                goMapBrowser(context, latitude, longitude, address);
                            }
                        });
                return;
            }
            // Picking an app in this dialog calls jumpMapActivity with the chosen package name.
            McDialog dialog = new McDialog();
            dialog.newInstance(mapAppList, new MapActionListener() {

                @Override
                public void performCancel() {
                }

                @Override
                public void mapClick(String packageName) {
                    jumpMapActivity(context, latitude, longitude, address, packageName);
                }
            });
            // The picker is only shown when context is a FragmentActivity, and otherwise nothing
            // is displayed.
            if (context instanceof FragmentActivity) {
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "");
            }
        } catch (Exception e) {
            McCardLogger.error(e);
        }
    }
}
