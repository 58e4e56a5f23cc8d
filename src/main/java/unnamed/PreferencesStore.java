/*
 * Holds the application settings as a singleton created in a static initializer and backed by the
 * plug-in's Eclipse instance-scope preference node. loadSettings copies each stored value, or its
 * default, into fields, most of them inherited from BasePreferences. Each setter updates a field
 * and the node together, but nothing reaches the backing store until flushSettings, which then
 * notifies listeners. reload rereads the node and also notifies listeners. Registered peers are
 * stored as one byte array: a count followed by each peer's own serialized form.
 */
package unnamed;

import com.fensalix.bfolders.base.BaseController;
import com.fensalix.bfolders.base.BasePreferences;
import com.fensalix.bfolders.base.LabelSettings;
import com.fensalix.bfolders.base.ObjectSupport;
import com.fensalix.bfolders.eclipse.Application;
import com.fensalix.db.discovery.PeerInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.osgi.service.prefs.BackingStoreException;

public class PreferencesStore extends
		BasePreferences {

	/**
	 * This port is used whenever the node has no service port stored.
	 */
	public static final int DEFAULT_SERVICE_PORT = 8114;

	/**
	 * Every key below repeats this prefix literally rather than concatenating it, and the node
	 * itself is named without the trailing dot.
	 */
	public static final String PREFERENCE_PREFIX = "com.fensalix.bfolders.eclipse.";
	public static final String SERVICE_PORT_KEY = "com.fensalix.bfolders.eclipse.servicePort";
	public static final String SERVICE_NAME_KEY = "com.fensalix.bfolders.eclipse.serviceName";
	public static final String SYNC_SERVER_ALWAYS_ON_KEY = "com.fensalix.bfolders.eclipse.isSyncServerAlwaysOn";
	public static final String REGISTERED_PEERS_KEY = "com.fensalix.bfolders.eclipse.registeredPeers";
	public static final String IDLE_TIMEOUT_KEY = "com.fensalix.bfolders.eclipse.idleTimeout";
	public static final String CLIPBOARD_TIMEOUT_KEY = "com.fensalix.bfolders.eclipse.clipboardTimeout";
	public static final String SELF_DESTRUCT_KEY = "com.fensalix.bfolders.eclipse.selfDestruct";
	public static final String USE_NUMPAD_KEY = "com.fensalix.bfolders.eclipse.shouldUseNumpad";
	public static final String USE_SYS_TRAY_KEY = "com.fensalix.bfolders.eclipse.shouldUseSysTray";
	public static final String SORT_FOLDERS_BEFORE_OTHER_ITEMS_KEY = "com.fensalix.bfolders.eclipse.shouldSortFoldersBeforeOtherItems";
	public static final String MASK_PASSWORDS_KEY = "com.fensalix.bfolders.eclipse.shouldMaskPasswords";
	public static final String MASK_SECRET_NUMBERS_KEY = "com.fensalix.bfolders.eclipse.shouldMaskSecretNumbers";
	public static final String ALWAYS_USE_TABBED_LAYOUT_KEY = "com.fensalix.bfolders.eclipse.shouldAlwaysUseTabbedLayout";
	public static final String DETECT_PHONE_NUMBERS_KEY = "com.fensalix.bfolders.eclipse.shouldDetectPhoneNumbers";
	public static final String OFFER_TO_SAVE_LOGINS_KEY = "com.fensalix.bfolders.eclipse.shouldOfferToSaveLogins";
	public static final String TRACK_GLOBAL_IDLE_KEY = "com.fensalix.bfolders.eclipse.shouldTrackGlobalIdle";
	public static final String USE_SYSTEM_THEME_KEY = "com.fensalix.bfolders.eclipse.shouldUseSystemTheme";
	public static final String DIALING_SCHEME_KEY = "com.fensalix.bfolders.eclipse.dialingScheme";
	public static final String ITEM_NAVIGATION_FONT_LEVEL_KEY = "com.fensalix.bfolders.eclipse.itemNavigationFontLevel";
	public static final String ITEM_DETAILS_FONT_LEVEL_KEY = "com.fensalix.bfolders.eclipse.itemDetailsFontLevel";
	private IEclipsePreferences preferences;

	static {
		// The instance is created as the class loads, so getInstance has a value as soon as the
		// class is initialized.
		instance = new PreferencesStore();
	}

	private PreferencesStore() {
		preferences = new InstanceScope().getNode("com.fensalix.bfolders.eclipse");
		// Fields are filled before the constructor returns, so getters see stored values
		// immediately.
		loadSettings();
	}

	public synchronized void reload() {
		loadSettings();
		// Unlike the setters, reload notifies listeners itself.
		notifySettingsChanged();
	}

	public static int getDefaultClipboardTimeout() {
		return 180;
	}

	public static int getDefaultSelfDestructAttempts() {
		return Integer.MAX_VALUE;
	}

	public static String getDefaultServiceName() {
		String ret;
		try {
			ret = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			// Any host-name resolution failure yields the fixed name Desktop.
			ret = "Desktop";
		}
		return ret;
	}

	private void loadSettings() {

		servicePort = preferences.getInt(SERVICE_PORT_KEY,
				DEFAULT_SERVICE_PORT);
		// getDefaultServiceName runs even when a name is stored, because Java evaluates the
		// default argument before the call, so every load may do a host-name lookup.
		serviceName = preferences.get(SERVICE_NAME_KEY,
				getDefaultServiceName());
		syncServerAlwaysOn = preferences.getBoolean(SYNC_SERVER_ALWAYS_ON_KEY, isSyncServerAlwaysOnByDefault());

		// A missing byte array gives an empty list, and a malformed one raises an Error from
		// deserializePeers.
		registeredPeers = deserializePeers(preferences
				.getByteArray(REGISTERED_PEERS_KEY, null));
		idleTimeout = preferences.getInt(IDLE_TIMEOUT_KEY,
				getDefaultIdleTimeout());
		clipboardTimeout = preferences.getInt(CLIPBOARD_TIMEOUT_KEY,
				getDefaultClipboardTimeout());
		selfDestructAttempts = preferences.getInt(SELF_DESTRUCT_KEY,
				getDefaultSelfDestructAttempts());

		// Among these booleans, folder sorting, password masking, phone detection, login offers
		// and global idle tracking default to true. The tray, secret-number masking, tabbed layout
		// and numpad default to false.
		useSysTray = preferences.getBoolean(USE_SYS_TRAY_KEY,
				false);
		sortFoldersBeforeOtherItems = preferences.getBoolean(SORT_FOLDERS_BEFORE_OTHER_ITEMS_KEY, true);
		maskPasswords = preferences.getBoolean(MASK_PASSWORDS_KEY, true);
		maskSecretNumbers = preferences.getBoolean(MASK_SECRET_NUMBERS_KEY, false);
		alwaysUseTabbedLayout = preferences.getBoolean(ALWAYS_USE_TABBED_LAYOUT_KEY, false);
		useNumpad = preferences.getBoolean(USE_NUMPAD_KEY, false);
		dialingScheme = preferences.get(DIALING_SCHEME_KEY,
				getDefaultDialingScheme());
		detectPhoneNumbers = preferences.getBoolean(DETECT_PHONE_NUMBERS_KEY, true);
		offerToSaveLogins = preferences.getBoolean(OFFER_TO_SAVE_LOGINS_KEY, true);
		trackGlobalIdle = preferences.getBoolean(TRACK_GLOBAL_IDLE_KEY, true);

		// Font levels default to null rather than a named level, so an unset level reaches the
		// fields as null.
		itemNavigationFontLevel = preferences.get(ITEM_NAVIGATION_FONT_LEVEL_KEY, null);
		itemDetailsFontLevel = preferences.get(ITEM_DETAILS_FONT_LEVEL_KEY, null);

		useSystemTheme = preferences.getBoolean(USE_SYSTEM_THEME_KEY, true);
	}

	public static int getDefaultIdleTimeout() {
		return 600;
	}

	public static String getDefaultDialingScheme() {
		return "skype:";
	}

	public static PreferencesStore getInstance() {
		// Casts the shared instance that the static initializer created.
		return (PreferencesStore) instance;
	}

	private boolean useSysTray;
	private String dialingScheme;

	public synchronized String getDialingScheme() {
		return dialingScheme;
	}

	@Override
	public synchronized void setServicePort(int port) {
		servicePort = port;
		preferences.putInt(SERVICE_PORT_KEY, port);
	}

	@Override
	public synchronized void setServiceName(String serviceName) {
		this.serviceName = serviceName;
		preferences.put(SERVICE_NAME_KEY, serviceName);
	}

	@Override
	public synchronized void setIdleTimeout(int timeout) {
		idleTimeout = timeout;
		preferences.putInt(IDLE_TIMEOUT_KEY, idleTimeout);
	}

	@Override
	public synchronized void setClipboardTimeout(int timeout) {
		clipboardTimeout = timeout;
		preferences.putInt(CLIPBOARD_TIMEOUT_KEY, clipboardTimeout);
	}

	@Override
	public synchronized void setSelfDestructAttempts(int attempts) {
		selfDestructAttempts = attempts;
		preferences.putInt(SELF_DESTRUCT_KEY, selfDestructAttempts);
	}

	@Override
	public synchronized void setRegisteredPeers(List peers) {
		registeredPeers = peers;
		// The field keeps the caller's own list object rather than a copy, so later changes to
		// that list alter registeredPeers without being written until this setter runs again.
		preferences.putByteArray(REGISTERED_PEERS_KEY,
				serializePeers(registeredPeers));
	}

	@Override
	public synchronized void setUseNumpad(
			boolean useNumpad) {
		this.useNumpad = useNumpad;
		preferences.putBoolean(USE_NUMPAD_KEY, this.useNumpad);
	}

	public synchronized void setUseSysTray(
			boolean useSysTray) {
		this.useSysTray = useSysTray;
		preferences.putBoolean(USE_SYS_TRAY_KEY,
				this.useSysTray);
	}

	@Override
	public synchronized void setSortFoldersBeforeOtherItems(
			boolean value) {
		sortFoldersBeforeOtherItems = value;
		preferences.putBoolean(SORT_FOLDERS_BEFORE_OTHER_ITEMS_KEY,
				sortFoldersBeforeOtherItems);
	}

	@Override
	public synchronized void setOfferToSaveLogins(
			boolean value) {
		offerToSaveLogins = value;
		preferences.putBoolean(OFFER_TO_SAVE_LOGINS_KEY,
				value);
	}

	@Override
	public synchronized void setTrackGlobalIdle(
			boolean trackGlobalIdle) {
		this.trackGlobalIdle = trackGlobalIdle;
		preferences.putBoolean(TRACK_GLOBAL_IDLE_KEY,
				trackGlobalIdle);
	}

	@Override
	public synchronized void setItemDetailsFontLevel(
			String fontLevel) {
		itemDetailsFontLevel = fontLevel;
		preferences.put(ITEM_DETAILS_FONT_LEVEL_KEY, fontLevel);
	}

	public synchronized boolean isSysTrayActive() {
		// On Cocoa the tray is reported inactive regardless of the stored setting, which is still
		// saved and loaded.
		return Application.isCocoa ? false
				: useSysTray;
	}

	@Override
	public synchronized void refresh() {
	}

	@Override
	public synchronized void flushSettings() {
		try {
			// flush writes the node to its backing store. Listeners are notified only if that
			// succeeds; otherwise the BackingStoreException goes to the controller.
			preferences.flush();

			notifySettingsChanged();
		} catch (BackingStoreException e) {
			BaseController.getInstance().reportError(e);
		}
	}

	private static byte[] serializePeers(List list) {
		// Writes a four-byte big-endian count followed by each peer's serializeRegistered output,
		// so for two peers the bytes start 0 0 0 2. Every element must be a PeerInfo or the cast
		// throws.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		DataOutputStream d = new DataOutputStream(
				baos);
		try {
			d.writeInt(list.size());

			for (Iterator i = list.iterator(); i
					.hasNext();) {
				((PeerInfo) i.next())
						.serializeRegistered(d);
			}
			d.flush();
		} catch (IOException e) {
			// The stream writes to memory, and any IOException, such as one raised by a peer's own
			// serializer, becomes an unchecked Error.
			throw new Error(e);
		}

		return baos.toByteArray();
	}

	private static ArrayList deserializePeers(byte[] array) {
		ArrayList list = new ArrayList();
		if (array == null) {
			return list;
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(
				array);
		DataInputStream d = new DataInputStream(bais);

		try {
			// Reads the count first and then that many peers. A count of zero or below yields an
			// empty list, and data that ends early raises EOFException, which is rethrown as an
			// Error.
			for (int l = d.readInt(); l > 0; l--) {
				list.add(PeerInfo
						.deserializeRegistered(d));
			}
		} catch (IOException e) {
			throw new Error(e);
		}

		return list;
	}

	/**
	 * Copies the current formats and patterns into a fresh LabelSettings, so later reassignment of
	 * the display formats does not alter a snapshot already taken.
	 */
	@Override
	public LabelSettings createSettingsSnapshot() {
		LabelSettings ls = new LabelSettings();
		ls.secondaryFormat = DisplaySettings.secondaryFormat;
		ls.primaryFormat = DisplaySettings.primaryFormat;
		ls.primaryPattern = ObjectSupport.getPrimaryPattern();
		ls.secondaryPattern = ObjectSupport.getSecondaryPattern();
		return ls;
	}

	@Override
	public void setItemNavigationFontLevel(String v) {
	}

	/**
	 * Returns the same singleton as getInstance, typed as the base class.
	 */
	public static BasePreferences getPreferencesStore() {
		return PreferencesStore.getInstance();
	}

}
