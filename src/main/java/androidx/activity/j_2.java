package androidx.activity;

public class j_2 {

    /** CameraUpdateFactory's delegate, set by MapsInitializer (d4.c.a). */
    public static e4.a_2 d;
}
