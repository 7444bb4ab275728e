/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    ConsoleCommandSender getConsoleSender();

    /** The player online under this name, ignoring case. */
    Player getPlayerExact(String name);

    OfflinePlayer getOfflinePlayer(String name);

}
