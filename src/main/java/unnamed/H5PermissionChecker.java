/*
 * Decides whether an H5 page path may use any of a set of permission groups, from a map of path
 * regular expressions to allowed groups built by the nested builder. The builder remembers the
 * last added path and its group list so removePermissionGroups can edit that entry, and build
 * passes its map to the checker. A check tries each configured regex against the path and stops at
 * the first one found whose groups share a name with the requested ones. It falls back to the
 * default group EXTERNAL only when nothing is configured or no regex is found in the path.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * H5权限校验器
 */
public class H5PermissionChecker {

    /**
     * key=path,value=对应可访问的 permissionGroup
     */
    private HashMap pathPermissionGroups;

    public H5PermissionChecker(PermissionConfigBuilder builder) {
        // Keeps the builder's own map, not a copy, so later builder calls that change the map also
        // change what this checker sees; it is null when no path was ever added.
        this.pathPermissionGroups = builder.groupsByPath;
    }

    /**
     * 是否匹配默认权限组 EXTERNAL
     *
     * @param strings 权限组
     * @return true 匹配，false 不匹配
     */
    private boolean getDefaultH5PermissionGroups(String[] strings) {
        return matchPermissionGroup(strings, new String[]{"EXTERNAL"});
    }

    /**
     * 权限组是否含支持的权限组
     *
     * @param groups    manifest权限组
     * @param supports  映射关系的权限组
     * @return true 匹配，false 不匹配
     */
    private boolean matchPermissionGroup(String[] groups, String[] supports) {
        // Either array being null or empty yields false; a match needs one exact, case-sensitive
        // string present in both arrays.
        if (groups == null || supports == null) {
            return false;
        }
        for (String group : groups) {
            for (String support : supports) {
                if (group.equals(support)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 路径是否支持给定的权限组
     *
     * @param path    路径
     * @param groups  权限组
     * @return true 支持，false 不支持
     */
    public boolean isSupportPermissionGroup(String path, String[] groups) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean isSupport = false;
        boolean anyMatched = false;
        if (pathPermissionGroups == null || pathPermissionGroups.isEmpty()) {
            // 未配置路径权限组，使用默认权限组
            isSupport = getDefaultH5PermissionGroups(groups);
            return isSupport;
        }

        // Keys are regular expressions and values are lists of group names; HashMap order is
        // unspecified, so when several regexes occur in the path the one tried first is not fixed.
        Iterator<Map.Entry<String, List<String>>> iterator =
                pathPermissionGroups.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            String pathReg = entry.getKey();
            List<String> pathGroups = entry.getValue();
            String[] strings = pathGroups.toArray(new String[pathGroups.size()]);
            Pattern pattern = Pattern.compile(pathReg);
            Matcher matcher = pattern.matcher(path);
            // find() succeeds if the regex occurs anywhere in the path, e.g. key "/pay" in
            // "/app/pay/order"; a found path with no shared group leaves isSupport false and the
            // loop goes on.
            if (matcher.find()) {
                anyMatched = true;
                isSupport = matchPermissionGroup(groups, strings);
            }
            if (isSupport) {
                // 已匹配，退出循环
                break;
            }
        }
        // Example: map {"/pay": [PAY]}; path "/pay/x" with [EXTERNAL] is found but shares nothing,
        // so the result is false, while "/home" with [EXTERNAL] finds no regex and the default
        // gives true.
        if (!anyMatched) {
            // 没有路径匹配，使用默认权限组
            isSupport = getDefaultH5PermissionGroups(groups);
        }
        return isSupport;
    }

    /**
     * 权限映射设置
     */
    public static class PermissionConfigBuilder {

        private List<String> permissionGroups;
        private String currentPath;
        private HashMap groupsByPath;

        /**
         * 将所有path映射对应的permission
         *
         * @param paths           所有的path
         * @param joinedPermission 与上述path相匹配的，以","连接的permission
         */
        public PermissionConfigBuilder addAllPathsPermissionGroups(@NonNull List<String> paths,
                                                                   @NonNull String joinedPermission) {
            // Each path gets the same groups split on commas, e.g. "A,B" gives A and B with no
            // trimming; afterwards currentPath is the last path in the list.
            if (paths.isEmpty() || joinedPermission.isEmpty()) {
                return this;
            }
            for (int i = 0; i < paths.size(); i++) {
                String permission = paths.get(i);
                addPathPermissionGroups(permission, joinedPermission.split(","));
            }
            return this;
        }

        /**
         * 将单个path映射对应的permission
         *
         * @param path   路径正则
         * @param permissions permission列表
         */
        public PermissionConfigBuilder addPathPermissionGroups(@NonNull String path,
                @NonNull String... permissions) {
            // An existing entry for the same path is replaced, not merged; permissionGroups and
            // currentPath are kept for a following removePermissionGroups call.
            currentPath = path;
            if (permissionGroups == null) {
                permissionGroups = new ArrayList<>();
                permissionGroups = Arrays.asList(permissions);
            } else {
                // permission覆盖设置
                permissionGroups = Arrays.asList(permissions);
            }
            if (groupsByPath == null) {
                groupsByPath = new HashMap();
            }
            groupsByPath.put(path, permissionGroups);
            return this;
        }

        public H5PermissionChecker build() {
            return new H5PermissionChecker(this);
        }

        /**
         * 删除某个path的所有permission
         */
        public PermissionConfigBuilder removePathPermissionGroups(String path) {
            groupsByPath.remove(path);
            return this;
        }

        /**
         * 删除某些permission
         */
        public PermissionConfigBuilder removePermissionGroups(@NonNull String... permissions) {
            // Edits the group list from the latest add call and writes the result back under that
            // call's path; with no earlier add, an empty list is stored.
            if (permissionGroups == null) {
                permissionGroups = new ArrayList<>();
            } else if (permissions != null) {
                // Arrays.asList 不支持删除，复制后再删除
                permissionGroups = new ArrayList<>(permissionGroups);
                permissionGroups.removeAll(Arrays.asList(permissions));
            }
            groupsByPath.put(currentPath, permissionGroups);
            return this;
        }

    }

}
