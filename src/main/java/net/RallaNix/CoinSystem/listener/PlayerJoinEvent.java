/*
 * Handles each player join by making sure the joining UUID has a coin record. For operators only,
 * it then starts an asynchronous update check and warns about the storage setting, reading it
 * through MessagesManager.
 */
package net.RallaNix.CoinSystem.listener;

import net.RallaNix.CoinSystem.CoinAPI;
import net.RallaNix.CoinSystem.MySQL;
import net.RallaNix.CoinSystem.storage.MessagesManager;
import net.RallaNix.CoinSystem.utils.UpdateChecker;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PlayerJoinEvent implements Listener {

    @EventHandler
    public void onJoin(org.bukkit.event.player.PlayerJoinEvent event) {
        Player player = event.getPlayer();
        String uuid = player.getUniqueId().toString();
        // Only unknown UUIDs are registered, so rejoining players keep their existing record.
        if (!CoinAPI.isRegistered(uuid)) {
            CoinAPI.register(uuid);
        }

        if (player.isOp()){
            UpdateChecker.playerUpdater(player);

            if (!MessagesManager.getStorage().equalsIgnoreCase("file") && !MessagesManager.getStorage().equalsIgnoreCase("mysql"))
                player.sendMessage("§8[§6§lCoin§fSystem§8] §cBitte setze in der setting.yml storage auf File oder MySQL.");

            // This is true only when storage is mysql, and then a missing database connection is
            // reported to the operator.
            if (!MessagesManager.getStorage().equalsIgnoreCase("file") && MessagesManager.getStorage().equalsIgnoreCase("mysql")){
                if (!MySQL.isConnected())
                    player.sendMessage("§8[§6§lCoin§fSystem§8] §cEs konnte nicht zur Datenbank Verbunden werden.");
            }
        }
    }

}
