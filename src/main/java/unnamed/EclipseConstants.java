/*
 * Collects string keys shared across the Eclipse integration: a location key, a menu activation
 * id, and one key for each of Windows, Mac and Linux.
 */
package unnamed;

public interface EclipseConstants {

    String LOCATION = "location";
    String ACTIVATE_MENU_CONTRIBUTION =
            "com.fensalix.bfolders.eclipse.activateMenuContribution";

    static final String IS_WINDOWS_PLATFORM =
            "com.fensalix.bfolders.eclipse.isWindowsPlatfrom";

    static final String IS_MAC_PLATFORM =
            "com.fensalix.bfolders.eclipse.isMacPlatform";

    static final String IS_LINUX_PLATFORM =
            "com.fensalix.bfolders.eclipse.isLinuxPlatform";
}
