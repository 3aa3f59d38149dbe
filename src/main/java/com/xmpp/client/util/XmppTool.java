package com.xmpp.client.util;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * Holds the one connection to the XMPP (Openfire) server. The server's address is the Java system
 * property "xmpp.host", by default the address the app was built for.
 */
public class XmppTool {
	public static final String HOST = System.getProperty("xmpp.host", "203.0.113.10");
	private static XMPPConnection con = null;

	// 打开连接
	public static XMPPConnection getConnection() throws XMPPException {
		// Built once and reused; after closeConnection clears con, the next call builds a fresh
		// one.
		if (con == null) {
			// 5222 is the standard XMPP client port.
			con = new XMPPConnection(new ConnectionConfiguration(HOST, 5222));
		}
		if (!con.isConnected()) {
			con.connect();
		}
		return con;
	}

	// 关闭连接，没有打开的连接时什么也不做
	public static void closeConnection() {
		if (con != null) {
			con.disconnect();
			con = null;
		}
	}
}
