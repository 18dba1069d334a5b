/*
 * Holds the log tag strings for the transparency features, one constant per area such as view
 * style, parameter callbacks, repositories, color picking, algorithms and themes. Log lines from
 * each area can then be filtered by their shared Trans_ prefix.
 */
package com.hihonor.uikit.transparency.utils;

/**
 * log tags of transparency features
 */
public class FeatureTag {
    public static final String TAG_VIEW_STYLE = "Trans_ViewStyle";

    /**
     * ViewStyleObserver uses this tag for its dispatch logging.
     */
    public static final String TAG_PARAMS_CALLBACK = "Trans_Params_Callback";

    public static final String TAG_EFFECTS = "Trans_Effects";

    public static final String TAG_PARAMS = "Trans_Params";

    public static final String TAG_STRATEGY = "Trans_Strategy";

    public static final String TAG_REPO = "Trans_Repo";

    public static final String TAG_COLOR_PICK = "Trans_ColorPick";

    public static final String TAG_COLOR_ANIMATOR = "Trans_Color_Animator";

    public static final String TAG_CONFIG = "Trans_Config";

    public static final String TAG_ALGORITHM = "Trans_Algo";

    public static final String TAG_ALGORITHM_DEGREE = "Trans_Algo_Degree";

    public static final String TAG_THEME = "Trans_Theme";

    public static final String MSG_AUTO_TEST = "Trans_Auto_Test";

    public static final String MSG_STYLABLE = "Trans_AStylable";
}
