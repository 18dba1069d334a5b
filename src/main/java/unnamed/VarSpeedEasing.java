/*
 * Maps a progress value t through a named easing curve and returns the eased ratio. getRatio
 * splits the flag string at "Fun": the text before it picks a curve family by prefix, and the text
 * after it goes to that family's dispatcher (getSine, getQuad and so on), which calls one private
 * curve method. A suffix of exactly "In" or "Out" picks that variant, and any other suffix picks
 * InOut. The class keeps no state, so calls need no order.
 */
package unnamed;

public class VarSpeedEasing {
    /**
     * Quarter circle: t=0.6 gives 1 - sqrt(1 - 0.36) = 0.2. A t outside [-1, 1] makes the
     * square-root argument negative and the result NaN.
     */
    private float getCircFunIn(float t) {
        return (float) (1.0 - java.lang.Math.sqrt(1 - t * t));
    }

    private float getCircFunInOut(float t) {
        // InOut curves double t so each half runs its own curve over [0, 1). Here the second half
        // shifts t by -2 into [-1, 0), so the mirrored formula ends at 1.
        t = t * 2.0f;
        if (t < 1) {
            return (float) (0.5 * (1.0 - java.lang.Math.sqrt(1 - t * t)));
        } else {
            t = t - 2;
            return (float) (0.5 * (java.lang.Math.sqrt(1 - t * t) + 1));
        }
    }

    private float getCircFunOut(float t) {
        t = t - 1.0f;
        return (float) java.lang.Math.sqrt(1 - t * t);
    }

    private float getQuadFunIn(float t) {
        return t * t;
    }

    private float getQuadFunInOut(float t) {
        t = t * 2.0f;
        if (t < 1.0) {
            return 0.5f * t * t;
        } else {
            // Here t shifts by 1, not 2, so 1 - t(t-2) reaches 1 at the end: t=0.75 doubles to
            // 1.5, shifts to 0.5, and gives 0.5 * (1 + 0.75) = 0.875.
            --t;
            return 0.5f * (1 - t * (t - 2));
        }
    }

    private float getQuadFunOut(float t) {
        return t * (2 - t);
    }

    private float getCubicFunIn(float t) {
        return t * t * t;
    }

    private float getCubicFunInOut(float t) {
        t = t * 2.0f;
        if (t < 1) {
            return 0.5f * t * t * t;
        } else {
            t = t - 2;
            return 0.5f * (t * t * t + 2);
        }
    }

    private float getCubicFunOut(float t) {
        // The pre-decrement updates t before the other factors are read, so this is (t-1)^3 + 1;
        // t=0.5 gives 0.875.
        return --t * t * t + 1;
    }

    private float getQuartFunIn(float t) {
        return t * t * t * t;
    }

    private float getQuartFunInOut(float t) {
        t = t * 2.0f;
        if (t < 1) {
            return 0.5f * t * t * t * t;
        } else {
            t = t - 2;
            // With t in [-1, 0) the fourth power stays positive, so it is subtracted from 2,
            // unlike the odd powers, which are added.
            return 0.5f * (2 - t * t * t * t);
        }
    }

    private float getQuartFunOut(float t) {
        return 1 - (--t * t * t * t);
    }

    private float getQuintFunIn(float t) {
        return t * t * t * t * t;
    }

    private float getQuintFunInOut(float t) {
        t = t * 2.0f;
        if (t < 1) {
            return 0.5f * t * t * t * t * t;
        } else {
            t = t - 2;
            return 0.5f * (t * t * t * t * t + 2);
        }
    }

    private float getQuintFunOut(float t) {
        return --t * t * t * t * t + 1;
    }

    private float getBounceFunIn(float t) {
        return 1.0f - getBounceFunOut(1.0f - t);
    }

    private float getBounceFunInOut(float t) {
        // The first half is the In curve over 2t scaled into [0, 0.5]; the second is the Out curve
        // over 2t-1 scaled into [0.5, 1].
        if (t < 0.5f) {
            return 0.5f * (1.0f - getBounceFunOut(1.0f - t * 2.0f));
        } else {
            return 0.5f * (getBounceFunOut(t * 2.0f - 1.0f) + 1.0f);
        }
    }

    private float getBounceFunOut(float t) {
        // Four parabolic arcs split at 4/11, 8/11 and 10/11. 7.5625 is (11/4)^2, so the first arc
        // reaches 1 at 4/11. Each later arc is centred on 6/11, 9/11 or 21/22, bottoms out at its
        // added constant, and returns to 1 at its edges: t=8/11 gives 7.5625 * (2/11)^2 + 0.75 =
        // 1.
        if (t < 4.0f / 11.0f) {
            return 7.5625f * t * t;
        } else if (t < 8.0f / 11.0f) {
            t -= 0.54545456f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 10.0f / 11.0f) {
            t -= 0.8181818f;
            return 7.5625f * t * t + 0.9375f;
        } else {
            t -= 0.95454544f;
            return 7.5625f * t * t + 0.984375f;
        }
    }


    private float getElasticFunIn(float t) {
        // The endpoints are returned directly because at t=0 the formula would leave a residue of
        // up to 2^-10 instead of 0.
        if (t == 0.0f) return 0.0f;
        if (t == 1.0f) return 1.0f;
        t -= 1.0;

        float period = 0.3f;
        // s is a quarter of the period (0.3 / 4), so the sine term is sin(-π/2) = -1 when the
        // shifted t is 0, which makes the curve end at 1.
        float s = 0.075f;
        return (float) (-java.lang.Math.pow(2.0, 10 * t) *
                java.lang.Math.sin((t - s) * (2.0 * java.lang.Math.PI / period)));
    }

    private float getElasticFunInOut(float t) {
        if (t == 0.0) return 0.0f;

        t = t * 2.0f;
        // Once t is doubled, any input of 1 or more returns 1, while at the low end only exactly 0
        // is pinned.
        if (t >= 2.0) return 1.0f;

        float period = 0.45f;
        float s = 0.1125f;

        if (t < 1.0) {
            t -= 1.0;
            return (float) (-0.5 * java.lang.Math.pow(2.0, 10 * t) *
                    java.lang.Math.sin((t - s) * (2.0 * java.lang.Math.PI) / period));
        } else {
            t -= 1.0;
            return (float) (0.5 * java.lang.Math.pow(2.0, -10 * t) *
                    java.lang.Math.sin((t - s) * (2.0 * java.lang.Math.PI) / period)) + 1;
        }
    }

    private float getElasticFunOut(float t) {
        // At t=0 the formula already gives 2^0 * sin(-π/2) + 1 = 0; at t=1 the factor 2^-10 leaves
        // it slightly off 1.
        if (t == 0.0f) return 0.0f;
        if (t == 1.0f) return 1.0f;

        float period = 0.3f;
        float s = 0.075f;

        return (float) (java.lang.Math.pow(2.0, -10 * t) *
                java.lang.Math.sin((t - s) * (2.0 * java.lang.Math.PI / period)) + 1);
    }

    private float getExpoFunIn(float t) {
        // Only t=0 is pinned: 2^(10(t-1)) there is 2^-10, not 0, while t=1 already yields 2^0 = 1.
        if (t == 0.0f) return 0.0f;
        return (float) (java.lang.Math.pow(2, 10 * (t - 1.0f)));
    }

    private float getExpoFunInOut(float t) {
        if (t == 0.0f) return 0.0f;
        if (t == 1.0f) return 1.0f;

        t = t * 2.0f;
        if (t < 1.0) {
            return (float) (0.5 * java.lang.Math.pow(2, 10 * (t - 1)));
        } else {
            return (float) (0.5 * (-java.lang.Math.pow(2, -10 * (t - 1)) + 2));
        }
    }

    private float getExpoFunOut(float t) {
        // Pinned because 1 - 2^-10t at t=1 is 1 - 2^-10.
        if (t == 1.0f) return 1.0f;
        return (float) (-java.lang.Math.pow(2, -10 * t) + 1);
    }

    private float getSineFunIn(float t) {
        return (float) (1.0 - java.lang.Math.cos(t * java.lang.Math.PI / 2.0));
    }

    private float getSineFunInOut(float t) {
        return (float) (0.5 * (1.0 - java.lang.Math.cos(t * java.lang.Math.PI)));
    }

    private float getSineFunOut(float t) {
        return (float) java.lang.Math.sin(t * java.lang.Math.PI / 2);
    }


    private float getBackFunIn(float t) {
        // s sets the overshoot: the curve dips below 0 while (s+1)t < s, that is for t below about
        // 0.63, then rises to 1.
        float s = 1.70158f;
        return t * t * ((s + 1) * t - s);
    }

    private float getBackFunInOut(float t) {
        // overshoot 1.70158 scaled by 1.525
        float s = 2.5949094f;

        t = t * 2.0f;
        if (t < 1.0) {
            return 0.5f * (t * t * ((s + 1) * t - s));
        } else {
            t -= 2;
            return 0.5f * (t * t * ((s + 1) * t + s) + 2);
        }
    }

    private float getBackFunOut(float t) {
        float s = 1.70158f;
        // The assignment runs first, so every later t is t-1. Then t=0 gives 1 * (-(s+1) + s) + 1
        // = 0 and t=1 gives 1, with an overshoot above 1 in between.
        return (t = t - 1.0f) * t * ((s + 1) * t + s) + 1;
    }

    public float getRatio(String eFlag, float t) {
        int findFun = eFlag.indexOf("Fun");
        if (findFun >= 0) {
            String begin = eFlag.substring(0, findFun);
            // The suffix starts four characters after "Fun" begins, skipping "Fun" and one more
            // character, so "QuadFun_Out" yields "Out". The flag needs at least one character past
            // "Fun", or substring throws StringIndexOutOfBoundsException.
            String end = eFlag.substring(findFun + 4);

            // Prefixes are tested with startsWith in this order; a prefix matching none returns t
            // unchanged, which is linear.
            if (begin.startsWith("Sine")) {
                return getSine(end, t);
            }

            if (begin.startsWith("Quad")) {
                return getQuad(end, t);
            }

            if (begin.startsWith("Cubic")) {
                return getCubic(end, t);
            }

            if (begin.startsWith("Quart")) {
                return getQuart(end, t);
            }

            if (begin.startsWith("Quint")) {
                return getQuint(end, t);
            }

            if (begin.startsWith("Expo")) {
                return getExpo(end, t);
            }

            if (begin.startsWith("Circ")) {
                return getCirc(end, t);
            }

            if (begin.startsWith("Back")) {
                return getBack(end, t);
            }

            if (begin.startsWith("Elastic")) {
                return getElastic(end, t);
            }

            if (begin.startsWith("Bounce")) {
                return getBounce(end, t);
            } else {
                return t;
            }
        } else {
            // Without "Fun" the flag is not parsed; a warning is logged and t is returned as is.
            AbstractLogger.getInstance().w(TAG, "VarSpeedFlag is not right.");
            return t;
        }
    }

    public float getSine(String end, float t) {
        // Only the exact strings "In" and "Out" pick those variants; any other suffix, including
        // an empty one, falls through to InOut.
        if (end.equals("In")) {
            return getSineFunIn(t);
        } else if (end.equals("Out")) {
            return getSineFunOut(t);
        } else {
            return getSineFunInOut(t);
        }
    }

    public float getQuad(String end, float t) {
        if (end.equals("In")) {
            return getQuadFunIn(t);
        } else if (end.equals("Out")) {
            return getQuadFunOut(t);
        } else {
            return getQuadFunInOut(t);
        }
    }

    public float getCubic(String end, float t) {
        if (end.equals("In")) {
            return getCubicFunIn(t);
        } else if (end.equals("Out")) {
            return getCubicFunOut(t);
        } else {
            return getCubicFunInOut(t);
        }
    }

    public float getQuart(String end, float t) {
        if (end.equals("In")) {
            return getQuartFunIn(t);
        } else if (end.equals("Out")) {
            return getQuartFunOut(t);
        } else {
            return getQuartFunInOut(t);
        }
    }

    public float getQuint(String end, float t) {
        if (end.equals("In")) {
            return getQuintFunIn(t);
        } else if (end.equals("Out")) {
            return getQuintFunOut(t);
        } else {
            return getQuintFunInOut(t);
        }
    }

    public float getExpo(String end, float t) {
        if (end.equals("In")) {
            return getExpoFunIn(t);
        } else if (end.equals("Out")) {
            return getExpoFunOut(t);
        } else {
            return getExpoFunInOut(t);
        }
    }

    public float getCirc(String end, float t) {
        if (end.equals("In")) {
            return getCircFunIn(t);
        } else if (end.equals("Out")) {
            return getCircFunOut(t);
        } else {
            return getCircFunInOut(t);
        }
    }

    public float getBounce(String end, float t) {
        if (end.equals("In")) {
            return getBounceFunIn(t);
        } else if (end.equals("Out")) {
            return getBounceFunOut(t);
        } else {
            return getBounceFunInOut(t);
        }
    }

    public float getElastic(String end, float t) {
        if (end.equals("In")) {
            return getElasticFunIn(t);
        } else if (end.equals("Out")) {
            return getElasticFunOut(t);
        } else {
            return getElasticFunInOut(t);
        }
    }

    public float getBack(String end, float t) {
        if (end.equals("In")) {
            return getBackFunIn(t);
        } else if (end.equals("Out")) {
            return getBackFunOut(t);
        } else {
            return getBackFunInOut(t);
        }
    }

    /**
     * Log tag getRatio passes to AbstractLogger.
     */
    public static final String TAG = "VarSpeedFun";
}
