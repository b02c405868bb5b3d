// Stand-in for Google Maps' MapView (the map renderer cannot run here): lifecycleHelper is its
// lifecycle helper, MapView.MapLifecycleDelegate the created view's delegate. The map it hands out
// keeps markers, listeners and camera in memory (MapDelegate).
package com.google.android.gms.maps;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.internal.MapViewDelegate;
import com.google.android.gms.maps.internal.OnMapReadyCallbackWrapper;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import maplifecycle.MapLifecycleHelper;

public class MapView extends FrameLayout {

    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the map, then serves the getMapAsync callbacks that waited for it. */
    public final void onCreate(Bundle savedInstanceState) {
        MapsInitializer.initialize(getContext());
        MapLifecycleDelegate delegate = new MapLifecycleDelegate(new MapViewDelegate());
        lifecycleHelper.delegate = delegate;
        try {
            for (OnMapReadyCallback callback : lifecycleHelper.pendingCallbacks) {
                delegate.viewDelegate.getMapAsync(new OnMapReadyCallbackWrapper(callback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        lifecycleHelper.pendingCallbacks.clear();
    }

    /** The lifecycle helper: the delegate once onCreate made it, and the callbacks asked for before. */
    public static final class LifecycleHelper extends MapLifecycleHelper {
        public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    }

    /** The created view's delegate: the lifecycle calls go on to the map view delegate. */
    public static final class MapLifecycleDelegate implements LifecycleDelegate {
        public final MapViewDelegate viewDelegate;

        public MapLifecycleDelegate(MapViewDelegate viewDelegate) {
            this.viewDelegate = viewDelegate;
        }

        @Override
        public void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Returns no view, so nothing is added to the MapView and no map is drawn, unlike
            // Google Maps, whose MapView shows the rendered map.
            return null;
        }

        @Override
        public void onStart() {
            viewDelegate.onStart();
        }

        @Override
        public void onResume() {
            viewDelegate.onResume();
        }

        @Override
        public void onPause() {
            try {
                viewDelegate.onPause();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public void onStop() {
            try {
                viewDelegate.onStop();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
        }

        @Override
        public void onLowMemory() {
            try {
                viewDelegate.onLowMemory();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }

        @Override
        public void onDestroyView() {
        }

        @Override
        public void onDestroy() {
            try {
                viewDelegate.onDestroy();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }
}
