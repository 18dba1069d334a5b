/*
 * bd09_To_Gps84 chains two steps. bd09_To_Gcj02 undoes Baidu's fixed shift and its small radius
 * and angle tweaks. gcj_To_Gps84 then works out the GCJ02 offset at the GCJ02 point itself and
 * subtracts it, which is an approximate inverse, off by however much the offset changes over that
 * short distance. Gps carries whichever system a step is in, latitude first. Points outside the
 * rough China box get no GCJ02 offset, so for them the second step returns its input unchanged.
 */
package com.hihonor.membercard.location.util;

/**
 * Coordinate conversion for the map jump: Baidu's BD09 to the WGS84 that geo: URIs take, through
 * the national GCJ02 system (the published offset formulas).
 */
public class McPositionUtil {
    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * Ellipsoid semi-major axis in metres and its first eccentricity squared, used below to turn
     * metre offsets into degrees.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * A latitude/longitude pair.
     */
    public static class Gps {
        private double wgLat;
        private double wgLon;

        public Gps(double wgLat, double wgLon) {
            this.wgLat = wgLat;
            this.wgLon = wgLon;
        }

        public double getWgLat() {
            return wgLat;
        }

        public double getWgLon() {
            return wgLon;
        }
    }

    /**
     * BD09 to WGS84.
     */
    public static Gps bd09_To_Gps84(double bdLat, double bdLon) {
        Gps gcj02 = bd09_To_Gcj02(bdLat, bdLon);
        return gcj_To_Gps84(gcj02.getWgLat(), gcj02.getWgLon());
    }

    private static Gps bd09_To_Gcj02(double bdLat, double bdLon) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // y runs along latitude and x along longitude, so the sine part is the latitude.
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static Gps gcj_To_Gps84(double lat, double lon) {
        Gps shifted = transform(lat, lon);
        // Mirrors the forward shift: if transform moves latitude 30.0 to 30.002, the result is
        // 30.0 * 2 - 30.002 = 29.998.
        return new Gps(lat * 2 - shifted.getWgLat(), lon * 2 - shifted.getWgLon());
    }

    private static Gps transform(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        // Offsets are taken relative to 105 E, 35 N and come out in metres, as the conversions
        // below assume.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Metres to degrees of latitude: the offset is divided by the meridian radius a(1 - e²) /
        // (1 - e² sin²φ)^1.5 times π / 180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        // Metres to degrees of longitude: the offset is divided by the parallel's radius, a /
        // sqrt(1 - e² sin²φ) times cos φ, times π / 180.
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new Gps(lat + dLat, lon + dLon);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A rough bounding box; its edges are plain latitude and longitude limits, not a border.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
