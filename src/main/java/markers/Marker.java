package markers;

/**
 * Marks read-only collection types; it declares no members.
 */
public interface Marker {
}
