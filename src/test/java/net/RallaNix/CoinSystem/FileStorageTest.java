/*
 * Drives the plug-in through console lines and CoinAPI calls, then checks the German replies in
 * the text that run returns and the balances read back from coins.yml. One server is started
 * before all tests and is not stopped here, so all tests share the plug-in's state and one
 * coins.yml, in an order they must not rely on. A reused player name would carry another test's
 * balance over. A player's replies come back tagged "[Name] ", console replies untagged.
 */
package net.RallaNix.CoinSystem;

import static net.RallaNix.CoinSystem.Console.coins;
import static net.RallaNix.CoinSystem.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs in file storage, with the default settings; each test has players of its own. */
class FileStorageTest {

	/**
	 * The default prefix as chat shows it: each '&' of the '&8[&6&lCoin&fSystem&8] &7' written to
	 * setting.yml turns into '§'.
	 */
	static final String PREFIX = "§8[§6§lCoin§fSystem§8] §7";
	/**
	 * Reply texts that follow PREFIX; they are matched word for word, so rewording one breaks its
	 * tests.
	 */
	static final String NO_ACCESS = "Du hast keinen Zugriff auf diesen Befehl.";
	static final String NOT_FOUND = "Der Spieler konnte nicht gefunden werden.";
	static final String NUMBER = "Du musst eine Nummer verwenden.";
	static final String POSITIVE = "Du musst eine positive Nummer verwenden.";
	static final String NEGATIVE = "Du kannst nicht ins Negative gehen.";

	@BeforeAll
	static void start() throws Exception {
		// Null writes no setting.yml, so the plug-in creates it from its own defaults, which the
		// first test reads back.
		Console.start(null);
	}

	@Test
	void startWritesDefaultsCreatesTheCoinsFileAndChecksForUpdates() throws Exception {
		String settings = Console.read("setting.yml");
		assertTrue(settings.contains("storage: file"), settings);
		assertTrue(settings.contains("path: plugins/CoinSystemFree/"), settings);
		assertTrue(settings.contains("prefix: '&8[&6&lCoin&fSystem&8] &7'"), settings);
		assertTrue(new File(Console.folder, "coins.yml").exists());
		// The console typing coins without arguments gets the usage line, not a balance.
		assertTrue(run("coins").contains(PREFIX + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]"));
		// The update message can come after start has returned, so this polls all output up to 100
		// times 100 ms, about ten seconds.
		for (int i = 0; i < 100 && !Console.all().contains("Version Updater konnte nicht geladen Werden."); i++) {
			Thread.sleep(100);
		}
		assertTrue(Console.all().contains("Version Updater konnte nicht geladen Werden."));
	}

	@Test
	void joinCreatesARecordAtZeroOnce() {
		run("join Dora");
		assertEquals(0, coins("Dora"));
		// After quit and join the balance must still be 5; a join that rewrote the record would
		// put it back to 0.
		run("coins Dora add 5", "quit Dora", "join Dora");
		assertEquals(5, coins("Dora"));
	}

	@Test
	void coinsShowsOwnBalance() {
		assertTrue(run("join Emil", "coins Emil add 3", "as Emil coins").contains("[Emil] " + PREFIX + "Du hast aktuell §e3 §7Coins."));
	}

	@Test
	void coinsShowsAnotherPlayersBalance() {
		// Fritz joins as operator, because looking at another player's balance needs a permission
		// a plain player lacks.
		String out = run("join Fritz op", "join Greta", "coins Greta add 2", "as Fritz coins Greta");
		assertTrue(out.contains("[Fritz] " + PREFIX + "Der Spieler §bGreta §7hat aktuell §e2 §7Coins."), out);
	}

	@Test
	void addRemoveAndSet() {
		run("join Hanna");
		assertTrue(run("coins Hanna add 10").contains(PREFIX + "Du hast §bHanna §e10 §7Coins hinzugefügt."));
		assertEquals(10, coins("Hanna"));
		assertTrue(run("coins Hanna remove 4").contains(PREFIX + "Du hast §bHanna §e4 §7Coins entfernt."));
		assertEquals(6, coins("Hanna"));
		assertTrue(run("join Ida op", "as Ida coins Hanna set 2").contains("[Ida] " + PREFIX + "Du hast die Coins von §bHanna §7auf §e2 §7gesetzt."));
		assertEquals(2, coins("Hanna"));
	}

	@Test
	void payMovesCoins() {
		String out = run("join Jan op", "join Kai", "coins Jan add 10", "as Jan pay Kai 4");
		assertTrue(out.contains("[Jan] " + PREFIX + "Du hast §bKai §e4 §7Coins überwiesen."), out);
		// Both sides are told, each reply tagged with the name of the player who receives it.
		assertTrue(out.contains("[Kai] " + PREFIX + "Du hast von §bJan §e4 §7Coins überwiesen bekommen."), out);
		assertEquals(6, coins("Jan"));
		assertEquals(4, coins("Kai"));
	}

	@Test
	void coinApiForOtherPlugins() {
		// Lena never joins, so she has no record before register; the API works on UUID strings
		// without any command.
		String uuid = Console.uuid("Lena");
		assertFalse(CoinAPI.isRegistered(uuid));
		CoinAPI.register(uuid);
		assertTrue(CoinAPI.isRegistered(uuid));
		CoinAPI.addCoins(uuid, 5);
		CoinAPI.removeCoins(uuid, 2);
		assertEquals(3, CoinAPI.getCoins(uuid));
		assertTrue(CoinAPI.hasEnoughCoins(uuid, 3));
		assertFalse(CoinAPI.hasEnoughCoins(uuid, 4));
		CoinAPI.setCoins(uuid, 9);
		assertEquals(9, coins("Lena"));
		assertNull(CoinAPI.getName(uuid));
	}

	@Test
	void withoutPermissionNothingChanges() {
		// Mia is not an operator, so every permission check fails for her; Nils must still hold 5
		// after each refused line.
		run("join Mia", "join Nils", "coins Nils add 5");
		String[] lines = { "coins Nils", "coins Nils add 1", "coins Nils remove 1", "coins Nils set 1", "pay Nils 1" };
		for (String line : lines) {
			assertTrue(run("as Mia " + line).contains("[Mia] " + PREFIX + NO_ACCESS), line);
		}
		assertEquals(5, coins("Nils"));
	}

	@Test
	void aWordWhereANumberBelongs() {
		run("join Otto op", "join Paul");
		for (String line : new String[] { "coins Paul add x", "coins Paul remove x", "coins Paul set x" }) {
			// Each line is tried from the console and from an operator, and both get the number
			// message.
			assertTrue(run(line).contains(PREFIX + NUMBER), line);
			assertTrue(run("as Otto " + line).contains(PREFIX + NUMBER), line);
		}
		assertTrue(run("as Otto pay Paul x").contains(PREFIX + NUMBER));
		assertEquals(0, coins("Paul"));
	}

	@Test
	void removeBelowZeroAndAmountZeroAreRefused() {
		run("join Quirin op", "join Rosa", "coins Rosa add 10", "coins Quirin add 10");
		assertTrue(run("coins Rosa remove 11").contains(PREFIX + NEGATIVE));
		assertTrue(run("as Quirin coins Rosa remove 11").contains(PREFIX + NEGATIVE));
		assertTrue(run("coins Rosa add 0").contains(PREFIX + POSITIVE));
		assertTrue(run("coins Rosa remove 0").contains(PREFIX + POSITIVE));
		assertTrue(run("as Quirin pay Rosa 0").contains(PREFIX + POSITIVE));
		assertEquals(10, coins("Rosa"));
		// Set accepts 0, unlike add, remove and pay.
		run("coins Rosa set 0");
		assertEquals(0, coins("Rosa"));
	}

	@Test
	void anUnknownNameIsNotFound() {
		run("join Sara op");
		for (String line : new String[] { "coins Nobody", "coins Nobody add 1", "coins Nobody remove 1", "coins Nobody set 1" }) {
			// Nobody never joined, so the server hands back a fresh player who has not played
			// before; the null balance shows no record was written.
			assertTrue(run(line).contains(PREFIX + NOT_FOUND), line);
		}
		assertTrue(run("as Sara pay Nobody 1").contains(PREFIX + NOT_FOUND));
		assertNull(coins("Nobody"));
	}

	@Test
	void anOfflineTargetWhoJoinedBeforeCanBeShownAndChangedButNotPaidEvenWhenAnOnlineNameBeginsWithIt() {
		// Uwe joined once and quit, so he is offline but has played before; Uwelina is online and
		// her name begins with Uwe, so a lookup by name prefix would hit her.
		run("join Tom op", "join Uwe", "quit Uwe", "join Uwelina");
		assertTrue(run("coins Uwe add 7").contains(PREFIX + "Du hast §bUwe §e7 §7Coins hinzugefügt."));
		assertTrue(run("as Tom coins Uwe remove 2").contains("[Tom] " + PREFIX + "Du hast §bUwe §e2 §7Coins entfernt."));
		assertTrue(run("as Tom coins Uwe").contains("[Tom] " + PREFIX + "Der Spieler §bUwe §7hat aktuell §e5 §7Coins."));
		// Tom gets coins first, so the refused pay can only come from Uwe being offline.
		run("coins Tom add 5");
		assertTrue(run("as Tom pay Uwe 1").contains(PREFIX + NOT_FOUND));
		assertEquals(5, coins("Uwe"));
		assertEquals(0, coins("Uwelina"));
	}

	@Test
	void payToOneselfWithoutEnoughCoinsAndFromTheConsoleIsRefused() {
		run("join Vera op", "join Wim", "coins Vera add 3");
		assertTrue(run("as Vera pay Vera 1").contains(PREFIX + "Du kannst dir nicht selbst Coins senden."));
		assertTrue(run("as Vera pay Wim 4").contains(PREFIX + "Du hast nicht genügend Coins."));
		assertTrue(run("pay Wim 1").contains(PREFIX + "Bitte nutze diesen Befehl als Spieler."));
		assertEquals(3, coins("Vera"));
		assertEquals(0, coins("Wim"));
	}

	@Test
	void aWrongNumberOfArgumentsShowsTheUsage() {
		run("join Xaver op", "join Yara");
		assertTrue(run("as Xaver coins a b").contains(PREFIX + "Bitte benutze: §e/coins [Spieler] <add/remove/set> [Anzahl]"));
		assertTrue(run("as Xaver coins Yara give 1").contains(PREFIX + "Bitte benutze: §e/coins"));
		assertTrue(run("coins a b").contains(PREFIX + "Bitte benutze: §e/coins"));
		// A player without permission is refused before the argument count is looked at.
		assertTrue(run("as Yara coins a b").contains(PREFIX + NO_ACCESS));
		assertTrue(run("as Xaver pay Yara").contains(PREFIX + "Bitte benutze: §e/pay [Spieler] [Anzahl]"));
	}

}
