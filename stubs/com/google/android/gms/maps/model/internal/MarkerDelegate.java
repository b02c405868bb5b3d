// Stand-in for Google Maps' marker delegate: one marker on the map, kept in memory, with its icon
// and tag as the map received them.
package com.google.android.gms.maps.model.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class MarkerDelegate {
    public final LatLng position;
    public final String title;
    public final String snippet;
    public IObjectWrapper icon;
    public IObjectWrapper tag;

    public MarkerDelegate(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public void setIcon(IObjectWrapper icon) throws RemoteException {
        this.icon = icon;
    }

    public void setTag(IObjectWrapper tag) throws RemoteException {
        this.tag = tag;
    }

    public LatLng getPosition() throws RemoteException {
        return position;
    }
}
