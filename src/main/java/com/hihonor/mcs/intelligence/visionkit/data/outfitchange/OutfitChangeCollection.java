/*
 * Wraps a public list of cloud outfit-change template items, null until assigned.
 */
package com.hihonor.mcs.intelligence.visionkit.data.outfitchange;

import java.util.ArrayList;

public class OutfitChangeCollection {

    private static final String TAG = "OutfitChangeCollection";

    public ArrayList<OutfitChangeCloudParamItem> cloudParamItems;
}
