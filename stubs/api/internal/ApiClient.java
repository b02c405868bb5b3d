// Stands in for com.google.android.gms.common.api.GoogleApiClient (play-services-base) as the
// library pieces use it: a plain base class for ApiClientImpl. The real class cannot serve, as
// its many abstract methods would all have to be implemented.
package api.internal;

public class ApiClient {
}
