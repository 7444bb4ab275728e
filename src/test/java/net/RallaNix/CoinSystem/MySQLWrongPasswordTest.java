/*
 * Starts with mysql settings whose password the database turns down, then checks that the start
 * still finishes, prints the failure, and tells an operator who joins.
 */
package net.RallaNix.CoinSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MySQLWrongPasswordTest {

	@Test
	void theStartGoesOnAndAnOperatorWhoJoinsIsTold() throws Exception {
		Console.start(MySQLStorageTest.settings("wrong"));
		assertTrue(Console.all().contains("§cEs konnte keine Verbindung zur Datenbank hergestellt werden."));
		assertTrue(Console.run("join Olga op").contains("[Olga] §8[§6§lCoin§fSystem§8] §cEs konnte nicht zur Datenbank Verbunden werden."));
	}

}
