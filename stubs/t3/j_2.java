// Stand-in for Google Maps' deferred onStart step of a MapView.
package t3;

public final class j_2 implements Runnable {
    public final a_2 helper;

    public j_2(a_2 helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        ((com.google.android.gms.maps.MapView.a_2) helper.a).b.onStart();
    }
}
