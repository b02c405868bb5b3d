// Stand-in for Google Maps' MapView (the map renderer cannot run here), under the names the app
// calls: a(bundle) is onCreate, d its lifecycle helper, MapView.a_2 the created view's delegate.
// The map it hands out keeps markers, listeners and camera in memory (e4.MapDelegate).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    public final b_2 d = new b_2();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onCreate: makes the map, then serves the getMapAsync callbacks that waited for it. */
    public final void a(Bundle savedInstanceState) {
        d4.c.a(getContext());
        a_2 delegate = new a_2(new e4.MapViewDelegate());
        d.a = delegate;
        try {
            for (d4.d_2 callback : d.i) delegate.b.c0(new com.google.android.gms.maps.a_2(callback));
        } catch (RemoteException e) {
            throw new f4.c(e);
        }
        d.i.clear();
    }

    /** The lifecycle helper: the delegate once a(bundle) made it, and the callbacks made before. */
    public static final class b_2 extends t3.a_2 {
        public final List<d4.d_2> i = new ArrayList<>();
    }

    /** The created view's delegate. */
    public static final class a_2 implements t3.c {
        public final e4.MapViewDelegate b;

        public a_2(e4.MapViewDelegate b) {
            this.b = b;
        }
    }
}
