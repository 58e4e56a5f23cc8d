package com.fensalix.db.discovery;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A sync peer: a name for the user, and the host address and port its database serves on.
 * Discovered peers were found on the network; registered ones were added by the user.
 */
public class PeerInfo {
	public final String name;
	public final String address;
	public final int port;
	public boolean isDiscovered;

	public PeerInfo(String name, String address, int port) {
		this.name = name;
		this.address = address;
		this.port = port;
	}

	/** Writes a registered peer for deserializeRegistered. */
	public void serializeRegistered(DataOutputStream out) throws IOException {
		out.writeUTF(name);
		out.writeUTF(address);
		out.writeInt(port);
	}

	public static PeerInfo deserializeRegistered(DataInputStream in) throws IOException {
		return new PeerInfo(in.readUTF(), in.readUTF(), in.readInt());
	}
}
