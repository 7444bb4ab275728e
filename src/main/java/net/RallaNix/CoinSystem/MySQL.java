/*
 * Holds a single shared JDBC connection in static fields. Constructing an instance stores the
 * settings and connects; after the first successful connection, the coin table is created.
 * isConnected only checks that a connection object exists, not whether it is still open.
 * getStatement returns null when there is no connection or preparing fails, and CoinAPI's callers
 * then hit a caught exception.
 */
package net.RallaNix.CoinSystem;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class MySQL {

	public static String host = "";
	public static String port = "";
	public static String database = "";
	public static String username = "";
	public static String password = "";

	public static Connection con;

	public MySQL(String Host, String Port, String Database, String User, String Password) {
		host = Host;
		port = Port;
		database = Database;
		username = User;
		password = Password;
		connect();
	}

	public static boolean isConnected() {
		if (con != null) {
			return true;
		} else {
			return false;
		}
	}

	public void connect() {
		try {
			if (!isConnected()) {
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username,
						password);
				CoinAPI.createTable();
			}

		} catch (Exception exception) {
			// The message says no database connection could be made; con stays null, so later
			// statements come back null.
			Main.print("§8[§6§lCoin§fSystem§8] §cEs konnte keine Verbindung zur Datenbank hergestellt werden.");
		}
	}

	public static void disconnect() {

		try {
			// With con null this throws, and the exception is caught, printing the close-failure
			// message.
			con.close();
		} catch (Exception exception) {
			Main.print("§8[§6§lCoin§fSystem§8] §cDie Verbindung zur Datenbank konnte nicht geschlossen werden.");
		}
	}

	public static PreparedStatement getStatement(String sql) {

		try {
			if (!isConnected()) {
				return null;
			}
			return con.prepareStatement(sql);
		} catch (Exception exception) {
			Main.print("§8[§6§lCoin§fSystem§8] §cEs konnte nicht zur Datenbank Verbunden werden.");
		}
		return null;
	}

}
