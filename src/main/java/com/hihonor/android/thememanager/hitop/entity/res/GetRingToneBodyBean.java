/*
 * Adds no fields, so it carries the base request fields and Parcel layout unchanged.
 */
package com.hihonor.android.thememanager.hitop.entity.res;

public class GetRingToneBodyBean extends GetResBaseBodyBean {

}
