/*
 * Sets storage to disk and checks that the plug-in reports this on the console while starting and
 * again to an operator who joins.
 */
package net.RallaNix.CoinSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WrongStorageTest {

	@Test
	void aStorageThatIsNeitherFileNorMysqlIsReported() throws Exception {
		Console.start("settings:\n  storage: disk\n");
		String message = "§8[§6§lCoin§fSystem§8] §cBitte setze in der setting.yml storage auf File oder MySQL.";
		assertTrue(Console.all().contains(message));
		assertTrue(Console.run("join Ina op").contains("[Ina] " + message));
	}

}
