package me.CyleFen.AntiVoidDeath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import me.CyleFen.AntiVoidDeath.listeners.VoidDamageListener;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Runs each test on the stand-in server with a fresh plugins/ folder under target/, and collects
 * what the console and the players are sent. The update check goes to a port where nothing
 * listens unless a test starts the stand-in API.
 */
abstract class PluginTest {
	static final Server server = Bukkit.getServer();
	static final Path folder = Path.of("plugins", "AntiVoidDeath");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private boolean enabled;

	@BeforeEach
	void freshServer() throws IOException {
		if (Files.exists(folder)) {
			try (Stream<Path> files = Files.walk(folder)) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		server.getOnlinePlayers().clear();
		VoidDamageListener.protectedWorldSpawns.clear();
		server.getWorlds().clear();
		server.loadWorld("world");
		try (ServerSocket free = new ServerSocket(0)) {
			proxyTo(free.getLocalPort());
		}
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@AfterEach
	void stopServer() {
		if (enabled) {
			server.disablePlugin();
		}
		System.setOut(stdout);
	}

	static void proxyTo(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Enables the plug-in and returns what it printed. */
	String enable() throws ReflectiveOperationException {
		server.enablePlugin();
		enabled = true;
		return output();
	}

	void reload() throws ReflectiveOperationException {
		server.disablePlugin();
		server.enablePlugin();
	}

	static void write(String fileName, String text) throws IOException {
		Files.createDirectories(folder);
		Files.writeString(folder.resolve(fileName), text);
	}

	static String read(String fileName) throws IOException {
		return Files.readString(folder.resolve(fileName));
	}

	/** A player standing at 0.5 64 0.5 in the world, joined to the server. */
	static Player join(String name, boolean op, String world) {
		Player player = new Player(name, op, new Location(server.loadWorld(world), 0.5, 64, 0.5, 0F, 0F));
		server.join(player);
		return player;
	}

	/** What was printed since the last call. */
	String output() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}
}
