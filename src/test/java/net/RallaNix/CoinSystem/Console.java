package net.RallaNix.CoinSystem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.StandInServer;

/**
 * Starts the stand-in server in this JVM the way its own start does, in a plugins folder of its
 * own, and feeds it console lines; what the players and the console are sent comes back as text.
 */
class Console {

	static final File folder = new File("plugins/CoinSystemFree");
	/**
	 * Never cleared, so all() also holds what earlier starts in this JVM printed.
	 */
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private static StandInServer server;
	private static int mark;

	/** Starts on an empty plugins folder, with this setting.yml where it is not null. */
	static void start(String settings) throws Exception {
		if (new File("plugins").exists()) {
			try (Stream<Path> paths = Files.walk(Paths.get("plugins"))) {
				// Deepest paths first, since File.delete does not remove a folder that still has
				// entries.
				paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		if (settings != null) {
			folder.mkdirs();
			Files.write(new File(folder, "setting.yml").toPath(), settings.getBytes(StandardCharsets.UTF_8));
		}
		// Set before the start so that what onEnable prints is captured as well.
		System.setOut(new PrintStream(output, true, "UTF-8"));
		server = StandInServer.start();
	}

	/** Runs the lines and returns what they printed. */
	static String run(String... lines) {
		// A byte count taken before the lines run, so run returns only what was printed after it.
		mark = output.size();
		for (String line : lines) {
			server.handle(line);
		}
		byte[] bytes = output.toByteArray();
		return new String(bytes, mark, bytes.length - mark, StandardCharsets.UTF_8);
	}

	/** All that was printed since the start, also by tasks that are still running. */
	static String all() {
		return new String(output.toByteArray(), StandardCharsets.UTF_8);
	}

	static void stop() {
		server.stop();
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(folder, file).toPath()), StandardCharsets.UTF_8);
	}

	/** The balance that coins.yml holds for the player. */
	static Object coins(String name) {
		// Null where coins.yml has no record for the player, as for a name that never joined.
		return YamlConfiguration.loadConfiguration(new File(folder, "coins.yml")).get(uuid(name) + ".coins");
	}

	static String uuid(String name) {
		// Gives a UUID for any name, even one that has not joined yet.
		return Bukkit.getServer().getOfflinePlayer(name).getUniqueId().toString();
	}

}
