// Stands in for the app-measurement container of play-services-measurement (GMS internal): the
// app context and the measurement-service client it creates on first use (getServiceClient).
package app.session;

import android.content.Context;

public class MeasurementContainer {
    public final Context context;
    public MeasurementServiceClient service;

    public MeasurementContainer(Context context) {
        this.context = context;
    }

    public MeasurementServiceClient getServiceClient() {
        if (service == null) {
            service = new MeasurementServiceClient(this);
            service.initialized = true;
        }
        return service;
    }
}
