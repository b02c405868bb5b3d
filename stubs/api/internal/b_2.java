// Stands in for com.google.android.gms.common.api.internal.BackgroundDetector (play-services-base):
// a_2 is its background-state listener, told true when the app goes to the background.
package api.internal;

public final class b_2 {

    public interface a_2 {
        void a(boolean background);
    }
}
