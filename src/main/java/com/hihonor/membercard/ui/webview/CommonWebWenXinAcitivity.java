package com.hihonor.membercard.ui.webview;

/**
 * The member card's web page for form 333 (EquityCardRegistry.WENXIN_H5_PAGE), which
 * WebNavigator2 starts with a title and a URL. It shows the page as the common member card web
 * page does.
 */
public class CommonWebWenXinAcitivity extends McCommonWebActivity {
}
