/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();

}
