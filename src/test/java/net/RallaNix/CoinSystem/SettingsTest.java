/*
 * Starts on a setting.yml holding storage written as File, a prefix and a currency name, and
 * checks that a balance reply uses both with '&' turned into '§'. It then checks that the file
 * still holds the edited values after the start and has gained the filename default.
 */
package net.RallaNix.CoinSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Storage, prefix and currency name come from setting.yml, and what an admin set there stays. */
class SettingsTest {

	@Test
	void editedStoragePrefixAndCurrencyNameWorkAndSurviveTheStart() throws Exception {
		Console.start("settings:\n  storage: File\nmessages:\n  other:\n    prefix: '&a[Bank] &7'\n    currency_name: '&6Taler'\n");
		assertTrue(Console.run("join Hans", "coins Hans add 3", "as Hans coins").contains("[Hans] §a[Bank] §7Du hast aktuell §e3 §7§6Taler."));
		String settings = Console.read("setting.yml");
		assertTrue(settings.contains("prefix: '&a[Bank] &7'"), settings);
		assertTrue(settings.contains("currency_name: '&6Taler'"), settings);
		assertTrue(settings.contains("storage: File"), settings);
		assertTrue(settings.contains("filename: coins.yml"), settings);
	}

}
