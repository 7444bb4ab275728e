/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {

    boolean isOp();

}
