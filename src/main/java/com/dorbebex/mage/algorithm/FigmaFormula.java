/*
 * Computes, from a corner radius, a smoothness and a rectangle's size, the lengths and angles of
 * one smoothed rounded corner, left in public fields to read after calculate. The ratio must be
 * set before calculate, since p depends on it.
 */
package com.dorbebex.mage.algorithm;

import android.util.Log;

public class FigmaFormula {
    /**
     * Static, so only the first instance in the process logs the welcome line.
     */
    private static boolean hasPrintInfo = false;
    private final String TAG = "FigmaFormula";
    public final int VERSION = 20250526;
    /*output variable*/
    public float p = 0f;
    public float l = 0f;
    public float a = 0f;
    public float b = 0f;
    public float c = 0f;
    public float d = 0f;
    public float alphaInDeg = 0f;
    public float betaInDeg = 0f;
    public float thetaInDeg = 0f;
    public float radius = 0f;
    public float smoothness = 0f;
    final float DEFAULT_RATIO = 0.6545454f;
    private float goldenRatio = DEFAULT_RATIO;

    public FigmaFormula() {
        if (!hasPrintInfo) {
            hasPrintInfo = true;
            Log.i("MAGE", "Welcome to use MAGEAlgorithm Rounder Corner Formula " +
                    "\nApi Version:" + VERSION + "\n");
        }
    }

    private double DEG_TO_RAD(float degInput) {
        return Math.toRadians(degInput);
    }

    /**
     * Example: r 10, m 0.6, 100 by 50 gives p min(32.73, 16) = 16, angles 27, 36, 27, then l 4.37,
     * c 2.14, d 1.09, b 2.80, a 5.60; a and b share what p leaves after l, c and d.
     */
    public void calculate(float r, float m, float w, float h) {
        this.smoothness = m;
        //shortEdge:rectangle's shorter edge
        float shortEdge = Math.min(w, h);
        float maxR = shortEdge / 2f;
        // A radius over half the shorter edge is cut to it, e.g. 40 on 100 by 50 becomes 25.
        r = r > maxR ? maxR : r;
        this.radius = r;
        p = shortEdge * goldenRatio;
        p = Math.min(p, r * (1 + m));

        float alpha = 45f * m;

        // Smoothness 0 gives beta 90, theta 0, so c and d are 0, l equals the radius and a and b
        // are 0: a plain quarter circle.
        float beta = (1 - m) * 90f;
        float theta = (90f - beta) / 2;

        this.alphaInDeg = alpha;
        this.betaInDeg = beta;
        this.thetaInDeg = theta;
        float kAlphaInDeg = (float) Math.tan(DEG_TO_RAD(alpha));
        l = (float) (radius * Math.sin(DEG_TO_RAD(beta / 2f)) * Math.sqrt(2));
        c = (float) ((float) (radius * Math.tan(DEG_TO_RAD(theta / 2f))) * Math.cos(DEG_TO_RAD(alpha)));
        d = c * kAlphaInDeg;
        b = (p - l - c - d) / 3f;
        a = 2 * b;
    }

    public void enableCurveOptimization(boolean status) {
        this.goldenRatio = status ? DEFAULT_RATIO : 0.5f;
    }

    public void setCurveOptimizationRatio(float ratio) {
        this.goldenRatio = ratio;
    }



    public void printInfo() {
        Log.i(TAG, String.format("[Figma Formula] input[R.%f,Smoothness.%f,GoldenRatio.%f]->[p.%f,l.%f,a.%f,b.%f,c.%f,d.%f]"
                , radius, smoothness, goldenRatio, p, l, a, b, c, d));
    }
}
