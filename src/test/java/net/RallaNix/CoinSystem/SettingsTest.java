package net.RallaNix.CoinSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Prefix and currency name come from setting.yml, and what an admin set there stays. */
class SettingsTest {

	@Test
	void editedPrefixAndCurrencyNameShowAndSurviveTheStart() throws Exception {
		Console.start("messages:\n  other:\n    prefix: '&a[Bank] &7'\n    currency_name: '&6Taler'\n");
		assertTrue(Console.run("join Hans", "as Hans coins").contains("[Hans] §a[Bank] §7Du hast aktuell §e0 §7§6Taler."));
		String settings = Console.read("setting.yml");
		assertTrue(settings.contains("prefix: '&a[Bank] &7'"), settings);
		assertTrue(settings.contains("currency_name: '&6Taler'"), settings);
		assertTrue(settings.contains("storage: file"), settings);
	}

}
