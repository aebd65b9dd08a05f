/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package dans.develop.sindservsbc;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dans.develop.sindservsbc.permission.C2D_MESSAGE";
    }
}
