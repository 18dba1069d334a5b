/*
 * Hands a fixed list of twenty-two operator classes to JsApiRegister.register in one static call,
 * with no state of its own. The classes come from the operator package and its common, download,
 * resource and theme subpackages. init is the only entry point, and the class cannot be
 * instantiated.
 */
package unnamed;

import com.wx.webview.framework.jsbridge.JsApiRegister;

/**
 * Registers the bath-mos JS API operators (each class with its @JsApi) with the web view
 * framework's JsApiRegister, so the pages' calls find their executor. IBathmosApi's
 * operatorRegisterInit runs it; registering again only replaces the same entries.
 */
public final class OperatorRegister {
    /**
     * Private so that no instance is made; the class is used only through the static init.
     */
    private OperatorRegister() {
    }

    /**
     * Registers one class per call: first the top-level operators, then the common, download,
     * resource and theme groups. A new operator needs its own register line here.
     */
    public static void init() {
        JsApiRegister.register(com.wx.desktop.bathmos.operator.CheckVideoCapabilityOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.GetNetworkInfoOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.GetTabSizeOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.PublicTemporaryConfigOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.SendWebSocketMessageOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.TrainRoleIdOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.UpdateConfigOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.VibrateManagerOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.WebViewCallbackOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.common.FileOperator.class);
        // The seven download operators cover starting, pausing, limit state and silent-download
        // state.
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.DownloadCommonOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.DownloadFileOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.DownloadManagerOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.GetLimitationStateOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.GetSilentDownloadStateOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.PauseDownloadResOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.download.SetSilentDownloadOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.resource.RoleResourceVersionOperator.class);
        // The four theme operators cover applying a theme, its request parameters, its status and
        // its zip URL.
        JsApiRegister.register(com.wx.desktop.bathmos.operator.theme.ApplyThemeOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.theme.GetThemeRequestParamOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.theme.GetThemeStatusOperator.class);
        JsApiRegister.register(com.wx.desktop.bathmos.operator.theme.GetThemeZipUrlOperator.class);
    }
}
