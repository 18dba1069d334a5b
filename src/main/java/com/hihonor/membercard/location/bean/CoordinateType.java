package com.hihonor.membercard.location.bean;

/**
 * Coordinate system of a point: GPS (WGS84), the national offset system (GCJ02) or Baidu's (BD09LL).
 */
public enum CoordinateType {
    WGS84,
    GCJ02,
    BD09LL
}
