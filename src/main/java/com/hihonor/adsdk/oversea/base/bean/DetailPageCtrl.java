package com.hihonor.adsdk.oversea.base.bean;

/**
 * The server's control of an ad's detail page, kept with the ad as JSON (the ad database's type
 * converters read and write it). Nothing of the SDK reads a member of it yet.
 */
public class DetailPageCtrl {
}
