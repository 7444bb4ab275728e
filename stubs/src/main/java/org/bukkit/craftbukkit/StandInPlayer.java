/* Stand-in for the Minecraft server: a player, online or known by name only. */
package org.bukkit.craftbukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

    private final String name;
    private final UUID uuid;
    private final boolean playedBefore;
    boolean op;

    /** The UUID an offline-mode server gives the name. */
    StandInPlayer(String name, boolean playedBefore) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.playedBefore = playedBefore;
    }

    @Override
    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** Operators hold every permission, other players none. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    /**
     * Printed as "[name] message", the form the tests look for.
     */
    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

}
