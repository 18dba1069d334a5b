/*
 * Holds integer IDs for raw resources, one constant per entry, and the private constructor
 * prevents instances.
 */
package com.dorbebex.vieweffect.hnvisualeffect;

public final class R$raw {
    public static final int circlebutton3 = 2131951617;
    public static final int dial_global_light_demo = 2131951618;
    public static final int dial_global_light_integrate = 2131951619;
    public static final int navi_point_shader;
    public static final int phone_record_global_light_demo = 2131951628;
    public static final int phone_record_global_light_integrate = 2131951629;
    public static final int roundbutton2 = 2131951631;
    public static final int setting_global_light_demo = 2131951632;
    public static final int setting_global_light_integrate = 2131951633;

    static {
        // Being assigned here rather than inline, this field is not a compile-time constant, so
        // other classes read it at run time instead of copying its value.
        navi_point_shader = 2131951627;
    }

    private R$raw() {
    }
}
