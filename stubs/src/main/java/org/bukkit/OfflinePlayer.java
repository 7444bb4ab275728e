/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

    boolean hasPlayedBefore();

    UUID getUniqueId();

    String getName();

}
