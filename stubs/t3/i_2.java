// Stand-in for Google Maps' deferred onResume step of a MapView.
package t3;

public final class i_2 implements Runnable {
    public final a_2 helper;

    public i_2(a_2 helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ((com.google.android.gms.maps.MapView.a_2) helper.a).b.onResume();
    }
}
