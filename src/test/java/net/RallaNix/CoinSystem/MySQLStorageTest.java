/*
 * Opens its own JDBC connection, drops the plug-in's table and only then starts the server with
 * mysql settings, so the table existing afterwards shows the start created it. The tests drive the
 * plug-in with console lines and read the Coins column back through that separate connection. The
 * server stays up for all tests and is stopped afterwards, which must also close the plug-in's
 * connection MySQL.con.
 */
package net.RallaNix.CoinSystem;

import static net.RallaNix.CoinSystem.Console.run;
import static net.RallaNix.CoinSystem.Console.uuid;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs in mysql storage, against the MariaDB database that .ci/run creates. */
class MySQLStorageTest {

	static Connection db;

	/**
	 * Also used by MySQLWrongPasswordTest; the port is quoted, so YAML reads it as a string.
	 */
	static String settings(String password) {
		return "settings:\n  storage: mysql\n  mysql:\n    host: 127.0.0.1\n    port: '3306'\n"
				+ "    database: coinsystem_test\n    user: coinsystem\n    password: " + password + "\n";
	}

	@BeforeAll
	static void start() throws Exception {
		db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/coinsystem_test", "coinsystem", "coinsystem");
		db.createStatement().executeUpdate("DROP TABLE IF EXISTS CoinSystemFree");
		Console.start(settings("coinsystem"));
	}

	/** The balances in the player's rows, one number a row. */
	static String rows(String name) throws Exception {
		PreparedStatement statement = db.prepareStatement("SELECT Coins FROM CoinSystemFree WHERE UUID = ?");
		statement.setString(1, uuid(name));
		StringBuilder coins = new StringBuilder();
		try (ResultSet result = statement.executeQuery()) {
			while (result.next()) {
				coins.append(result.getInt(1)).append(' ');
			}
		}
		// Two rows of 0 would give "0 0", so "0" also shows there is a single row.
		return coins.toString().trim();
	}

	@Test
	void startCreatesTheTableAndJoinARowAtZeroOnce() throws Exception {
		assertTrue(db.getMetaData().getTables(null, null, "CoinSystemFree", null).next());
		run("join Anna", "join Anna");
		assertEquals("0", rows("Anna"));
	}

	@Test
	void addRemoveSetAndPayChangeCoins() throws Exception {
		run("join Bert op", "join Clara");
		assertTrue(run("coins Clara add 10").contains("Du hast §bClara §e10 §7Coins hinzugefügt."));
		run("coins Clara remove 3");
		assertEquals("7", rows("Clara"));
		assertTrue(run("as Clara coins").contains("[Clara] §8[§6§lCoin§fSystem§8] §7Du hast aktuell §e7 §7Coins."));
		// Bert set to 5 pays 4, leaving Bert 1 and Clara 7 + 4 = 11; the next pay of 2 exceeds
		// Bert's 1.
		run("coins Bert set 5", "as Bert pay Clara 4");
		assertEquals("1", rows("Bert"));
		assertEquals("11", rows("Clara"));
		assertTrue(run("as Bert pay Clara 2").contains("Du hast nicht genügend Coins."));
	}

	@AfterAll
	static void stopClosesTheConnection() throws Exception {
		Console.stop();
		assertTrue(MySQL.con.isClosed());
		db.close();
	}

}
