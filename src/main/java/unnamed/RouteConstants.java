/*
 * Route path strings for service providers and modules, one constant per target.
 */
package unnamed;

public final class RouteConstants {

    /**
     * Unlike the others, ACCOUNT and ENV are not final, so code can reassign them at runtime.
     * ACCOUNT starts with the same path as THIRD_ACCOUNT.
     */
    public static String ACCOUNT = "/third/account_provider";
    public static final String DEBUG_ACCOUNT = "/debug/account_provider";
    public static final String DEBUG_ENV = "/debugenv/envConfigModule";
    public static final String DOMESTIC_PUSH = "/domestic/push";
    /**
     * Unlike most routes here, this one has no leading slash, and neither does
     * THIRD_PARTY_SDK_API.
     */
    public static final String DOWNLOAD_API = "download/api";
    public static final String GOOGLE_PAY = "/google/pay";
    public static final String HONOR_PAY = "/pay/honor";
    public static final String IPC_CLIENT = "/ipc_client/ipc_client_provider";
    public static final String IPC_SERVER = "/ipc_server/ipc_server_provider";
    public static final String MENGBAO_VIDEO_AD = "/third/mengbao_video_ad";
    public static final String OAPS_DOWNLOAD = "/oaps/download";
    public static final String OPEN_PROVIDER = "/open/open_provider";
    public static final String PATCH_MANAGER = "/tinker/patch_manager";
    /**
     * Starts with the same path as RELEASE_ENV. Reassigning it leaves RELEASE_ENV unchanged.
     */
    public static String ENV = "/env/envConfigModule";
    public static final String RELEASE_ENV = "/env/envConfigModule";
    public static final String SERVICE_BATHMOS = "/bathmos/bathmos_provider";
    public static final String SERVICE_PENDANT = "/pendant/pendant_provider";
    public static final String SERVICE_WALLPAPER = "/wallpaper/wallpaper_provider";
    public static final String SUPPORT = "/support/support_provider";
    public static final String SYSTEM_PRIVATE_API = "/api/api_adapter";
    public static final String THIRD_ACCOUNT = "/third/account_provider";
    public static final String THIRD_PARTY_SDK_API = "thirdparty/api";

}
