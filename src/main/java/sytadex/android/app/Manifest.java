/*
 * Holds the app's custom JPush message permission name as a string constant.
 */
package sytadex.android.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "sytadex.android.app.permission.JPUSH_MESSAGE";
    }
}
