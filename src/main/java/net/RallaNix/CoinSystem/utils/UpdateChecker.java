/*
 * Fetches the latest version string from an update endpoint on an asynchronous task and compares
 * it with the plugin's own version. A mismatch is reported to the console or to one player, and
 * both the fetch and the comparison run off the main server thread.
 */
package net.RallaNix.CoinSystem.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import net.RallaNix.CoinSystem.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class UpdateChecker {

    private Plugin plugin;

    public UpdateChecker(Plugin plugin) {
        this.plugin = plugin;
    }

    public void getVersion(final Consumer<String> consumer){
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () ->{
            // Only the first whitespace-separated token of the response is used, and an empty
            // response never calls the consumer.
            try ( InputStream inputStream = new URL("http://updates.example/resources/coinsystemfree/update.php").openStream(); Scanner scan = new Scanner(inputStream)){
                if (scan.hasNext()){
                    consumer.accept(scan.next());
                }
            }catch (IOException e){
                Main.print("§8[§6§lCoin§fSystem§8] §cVersion Updater konnte nicht geladen Werden.");
            }
        });
    }

    public static void updater(){
        new UpdateChecker(Main.instance).getVersion(version -> {
            try {
                // The match is case-insensitive and exact, so any differing text, including an
                // older remote version, prints the link.
                if (Main.instance.getDescription().getVersion().equalsIgnoreCase(version)){
                }else {
                    Main.print("§8[§6§lCoin§fSystem§8] §cNeueste Version herunterladen: https://www.spigotmc.org/resources/coinsystem-%C3%97-api-free-version.82777/");
                }
            }catch (Exception ignored){}
        });
    }

    public static void playerUpdater(Player player){
        new UpdateChecker(Main.instance).getVersion(version -> {
            try {
                if (Main.instance.getDescription().getVersion().equalsIgnoreCase(version)){
                }else {
                    // Sent from the asynchronous task, not from the main thread.
                    player.sendMessage("§8[§6§lCoin§fSystem§8] §cNeue Version verfügbar: https://www.spigotmc.org/resources/coinsystem-%C3%97-api-free-version.82777/");
                }
            }catch (Exception ignored){}
        });
    }
}
