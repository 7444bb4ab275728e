/* Stand-in for the Minecraft server's API (Bukkit): only what the plug-in calls. */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {

    public InvalidConfigurationException(String message) {
        super(message);
    }

}
