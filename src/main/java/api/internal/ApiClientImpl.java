package api.internal;

/**
 * Adds nothing to l3.d_2; it only makes a concrete subclass.
 */
public class ApiClientImpl extends l3.d_2 {

}
