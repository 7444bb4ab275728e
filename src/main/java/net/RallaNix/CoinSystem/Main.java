/*
 * Serves as the plugin entry point. onEnable stores the instance, loads files, sets up storage,
 * registers the join listener and the coins and pay commands, and then runs the update check.
 * onDisable closes the database connection, but only in mysql mode.
 */
package net.RallaNix.CoinSystem;

import net.RallaNix.CoinSystem.commands.CoinsCMD;
import net.RallaNix.CoinSystem.commands.PayCMD;
import net.RallaNix.CoinSystem.listener.PlayerJoinEvent;
import net.RallaNix.CoinSystem.storage.FileManager;
import net.RallaNix.CoinSystem.storage.MessagesManager;
import net.RallaNix.CoinSystem.storage.StorageManager;
import net.RallaNix.CoinSystem.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public static Main instance;

	@Override
	public void onEnable() {
		// Must be set before register(), which passes instance to Bukkit and looks up the commands
		// through it.
		instance = this;
		register();
		UpdateChecker.updater();
	}

	@Override
	public void onDisable() {
		// This check ignores case, unlike CoinAPI's exact "mysql" match.
		if (MessagesManager.getStorage().equalsIgnoreCase("mysql")) {
			if (MySQL.isConnected()) {
				MySQL.disconnect();
			}
		}
	}

	public static void register() {
		FileManager.loadFile();
		StorageManager.setupStorage();
		Bukkit.getPluginManager().registerEvents(new PlayerJoinEvent(), instance);
		instance.getCommand("coins").setExecutor(new CoinsCMD());
		instance.getCommand("pay").setExecutor(new PayCMD());
	}

	public static void print(String msg) {
		Bukkit.getConsoleSender().sendMessage(msg);
	}

}
