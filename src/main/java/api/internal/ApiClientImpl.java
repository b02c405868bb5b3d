package api.internal;

/**
 * Adds nothing to ApiClient; it only makes a concrete subclass.
 */
public class ApiClientImpl extends ApiClient {

}
