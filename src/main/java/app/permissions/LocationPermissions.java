package app.permissions;

/**
 * Permissions needed for location access.
 */
public final class LocationPermissions {
    /**
     * LocatorFragment uses this one array both to check the permission and to request it.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};
}
