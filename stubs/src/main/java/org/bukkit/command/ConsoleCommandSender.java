/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
