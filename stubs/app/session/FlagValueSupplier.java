// Stands in for the flag-value supplier of play-services-measurement (GMS internal).
package app.session;

public interface FlagValueSupplier {
    Object get();
}
