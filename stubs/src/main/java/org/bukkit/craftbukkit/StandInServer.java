/* Stand-in for the Minecraft server: loads the plug-in that plugin.yml on the class path names and takes console lines. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    /** Everyone who joined in this run, by lower-case name. */
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    /** Starts the server, then takes one console line at a time until "stop" or the end of input. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        StandInServer server = start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null && server.handle(line)) {
        }
        server.stop();
    }

    /** Reads plugin.yml, creates its main class with its data folder plugins/<name>, and enables it. */
    public static StandInServer start() throws Exception {
        StandInServer server = new StandInServer();
        Bukkit.setServer(server);
        PluginDescriptionFile description;
        try (InputStream stream = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(stream);
        }
        server.plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        server.plugin.init(description, new File("plugins", description.getName()));
        server.plugin.onEnable();
        return server;
    }

    public void stop() {
        plugin.onDisable();
    }

    /**
     * One console line: "join <name> [op]", "quit <name>", "as <name> <command> <args…>", or a console command.
     * Returns false on "stop".
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) {
            return false;
        } else if (words[0].equals("join") && words.length > 1) {
            // A name counts as played before from its very first join, where Bukkit's
            // hasPlayedBefore is false during a first join; op is set anew on each join.
            StandInPlayer player = players.computeIfAbsent(words[1].toLowerCase(), key -> new StandInPlayer(words[1], true));
            player.op = words.length > 2 && words[2].equals("op");
            if (!online.contains(player)) {
                online.add(player);
            }
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit") && words.length > 1) {
            online.remove(getPlayerExact(words[1]));
        } else if (words[0].equals("as") && words.length > 2) {
            Player player = getPlayerExact(words[1]);
            if (player == null) {
                System.out.println(words[1] + " is not online.");
            } else {
                dispatch(player, Arrays.copyOfRange(words, 2, words.length));
            }
        } else if (!words[0].isEmpty()) {
            dispatch(console, words);
        }
        return true;
    }

    /** Runs a command; when it returns false the sender is shown its usage, and what it throws is printed. */
    private void dispatch(CommandSender sender, String[] words) {
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        try {
            if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                // Sends only a slash and the label, where Bukkit sends the usage text from
                // plugin.yml.
                sender.sendMessage("/" + words[0]);
            }
        } catch (RuntimeException exception) {
            // Prints the stack trace to standard out, where Bukkit wraps the throwable in a
            // CommandException.
            exception.printStackTrace(System.out);
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(online);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        return player != null ? player : new StandInPlayer(name, false);
    }

}
