package com.fensalix.bfolders.base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.Callback;

/**
 * The program's settings as the model sees them. The subclass loads the fields and stores what the
 * setters change; listeners hear of every reload and flush.
 */
public abstract class BasePreferences {

	/**
	 * The one settings object, set by the subclass when it loads.
	 */
	protected static BasePreferences instance;

	protected int servicePort;
	protected String serviceName;
	protected boolean syncServerAlwaysOn;
	protected List registeredPeers;
	protected int idleTimeout;
	protected int clipboardTimeout;
	protected int selfDestructAttempts;
	protected boolean sortFoldersBeforeOtherItems;
	protected boolean maskPasswords;
	protected boolean maskSecretNumbers;
	protected boolean alwaysUseTabbedLayout;
	protected boolean useNumpad;
	protected boolean detectPhoneNumbers;
	protected boolean offerToSaveLogins;
	protected boolean trackGlobalIdle;
	protected String itemNavigationFontLevel;
	protected String itemDetailsFontLevel;
	protected boolean useSystemTheme;

	private final List<Callback> listeners = new CopyOnWriteArrayList<Callback>();

	/**
	 * Nesting of beginUpdate/endUpdate.
	 */
	private int updates;

	public static BasePreferences getInstance() {
		return instance;
	}

	public static boolean isSyncServerAlwaysOnByDefault() {
		return false;
	}

	public abstract void setServicePort(int port);

	public abstract void setServiceName(String serviceName);

	public abstract void setIdleTimeout(int timeout);

	public abstract void setClipboardTimeout(int timeout);

	public abstract void setSelfDestructAttempts(int attempts);

	public abstract void setRegisteredPeers(List peers);

	public abstract void setUseNumpad(boolean useNumpad);

	public abstract void setSortFoldersBeforeOtherItems(boolean value);

	public abstract void setOfferToSaveLogins(boolean value);

	public abstract void setTrackGlobalIdle(boolean trackGlobalIdle);

	public abstract void setItemDetailsFontLevel(String fontLevel);

	public abstract void setItemNavigationFontLevel(String fontLevel);

	public abstract void refresh();

	/**
	 * Writes what the setters changed and notifies the listeners.
	 */
	public abstract void flushSettings();

	public abstract LabelSettings createSettingsSnapshot();

	public synchronized int getServicePort() {
		return servicePort;
	}

	public synchronized boolean isSyncServerAlwaysOn() {
		return syncServerAlwaysOn;
	}

	public synchronized List getRegisteredPeers() {
		return registeredPeers;
	}

	/**
	 * Seconds without activity before the database locks itself.
	 */
	public synchronized int getIdleTimeout() {
		return idleTimeout;
	}

	/**
	 * Seconds before copied text is cleared from the clipboard; Integer.MAX_VALUE means never.
	 */
	public synchronized int getClipboardTimeout() {
		return clipboardTimeout;
	}

	/**
	 * Failed unlock attempts after which the database is destroyed; Integer.MAX_VALUE means never.
	 */
	public synchronized int getSelfDestructAttempts() {
		return selfDestructAttempts;
	}

	public synchronized boolean isSortFoldersBeforeOtherItems() {
		return sortFoldersBeforeOtherItems;
	}

	public synchronized boolean isPasswordMaskingEnabled() {
		return maskPasswords;
	}

	public synchronized boolean isSecretNumberMaskingEnabled() {
		return maskSecretNumbers;
	}

	public synchronized boolean isTabbedLayout() {
		return alwaysUseTabbedLayout;
	}

	public synchronized boolean isPhoneDetectionEnabled() {
		return detectPhoneNumbers;
	}

	public synchronized String getItemDetailsFontLevel() {
		return itemDetailsFontLevel;
	}

	/**
	 * True to take the colours of the system theme instead of the program's own.
	 */
	public synchronized boolean isNativeTheme() {
		return useSystemTheme;
	}

	public void addListener(Callback listener) {
		listeners.add(listener);
	}

	public void removeListener(Callback listener) {
		listeners.remove(listener);
	}

	protected void notifySettingsChanged() {
		for (Callback listener : listeners) {
			listener.onComplete();
		}
	}

	/**
	 * Setters called until the matching endUpdate are written out together.
	 */
	public synchronized void beginUpdate() {
		updates++;
	}

	public synchronized void endUpdate() {
		if (--updates == 0) {
			flushSettings();
		}
	}
}
