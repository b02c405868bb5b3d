// Stands in for the app-measurement container of play-services-measurement (GMS internal): the
// app context (d) and the measurement-service client it creates on first use (v).
package app.session;

import android.content.Context;

public class j4_2 {
    public final Context d;
    public m6_2 service;

    public j4_2(Context d) {
        this.d = d;
    }

    public m6_2 v() {
        if (service == null) {
            service = new m6_2(this);
            service.initialized = true;
        }
        return service;
    }
}
