// Stand-in of the host: a small console server, not a Minecraft server. It loads the plug-in from its plugin.yml,
// reads the lines the README lists from standard input, keeps plain state and prints what players receive.
package org.bukkit.craftbukkit.v1_16_R2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer {
	public final PrintStream out;
	public final CommandSender console;
	public final PluginManager pluginManager = new PluginManager();
	public final Map<String, CraftPlayer> players = new LinkedHashMap<String, CraftPlayer>();
	public final Map<String, World> worlds = new LinkedHashMap<String, World>();
	public final Set<String> defaultPermissions = new HashSet<String>();
	private JavaPlugin plugin;

	public CraftServer(final PrintStream out) {
		this.out = out;
		this.console = message -> out.println("[console] " + message);
		for (String name : new String[] { "world", "world_nether", "world_the_end" }) {
			worlds.put(name, new World(name));
		}
		Bukkit.server = this;
	}

	/** Usage: java -jar bukkit-standin-server.jar <plug-in jar>; the data folder is plugins/<name>/ here. */
	public static void main(String[] args) throws Exception {
		URL[] jars = new URL[args.length];
		for (int i = 0; i < args.length; i++) {
			jars[i] = new File(args[i]).toURI().toURL();
		}
		CraftServer server = new CraftServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.load(new URLClassLoader(jars, CraftServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}

	public void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		for (Map.Entry<String, Map<String, Object>> permission : description.getPermissions().entrySet()) {
			// Only a default of true is recorded here, and children are ignored; in Bukkit a
			// default of op or not op, and a permission's children, also decide hasPermission.
			if (permission.getValue() != null && Boolean.TRUE.equals(permission.getValue().get("default"))) {
				defaultPermissions.add(permission.getKey().toLowerCase());
			}
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace();
			out.println("* error while enabling " + description.getName() + ": " + e);
		}
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Runs one input line; returns false for stop. */
	public boolean handle(String line) {
		line = line.trim();
		String[] w = line.split(" +");
		if (line.isEmpty()) {
			return true;
		} else if (line.equals("stop")) {
			return false;
		} else if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
			return true;
		} else if (w[0].equals("join") && w.length > 1) {
			join(w);
			return true;
		}
		// "<name>: ..." is a player typing; other lines name the player second.
		boolean typed = w[0].endsWith(":");
		String name = typed ? w[0].substring(0, w[0].length() - 1) : (w.length > 1 ? w[1] : "");
		CraftPlayer p = players.get(name.toLowerCase());
		if (p == null) {
			out.println("* " + name + " is not online");
		} else if (typed) {
			String text = line.substring(w[0].length()).trim();
			if (text.startsWith("/")) {
				dispatch(p, text.substring(1));
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text);
				// A chat message whose handler threw is not broadcast here, while Bukkit logs that
				// handler's error and still delivers the message unless it is cancelled.
				if (call(event) && !event.cancelled) {
					broadcast("<" + p.getName() + "> " + text);
				}
			}
		} else if (w[0].equals("quit")) {
			PlayerQuitEvent event = new PlayerQuitEvent(p, "§e" + p.getName() + " left the game");
			call(event);
			players.remove(name.toLowerCase());
			broadcast(event.quitMessage);
		} else if (w[0].equals("move") && w.length >= 6) {
			p.location = new Location(worlds.get(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
			if (w.length >= 8) {
				p.location.setYaw(Float.parseFloat(w[6]));
				p.location.setPitch(Float.parseFloat(w[7]));
			}
		} else if (w[0].equals("give") && w.length >= 3) {
			Integer amount = w.length > 3 ? Integer.valueOf(w[3]) : 1;
			Integer before = p.inventory.items.get(w[2]);
			p.inventory.items.put(w[2], before == null ? amount : before + amount);
		} else if (w[0].equals("latency") && w.length >= 3) {
			p.getHandle().ping = Integer.parseInt(w[2]);
		} else if (w[0].equals("state")) {
			Set<String> hiddenFrom = new TreeSet<String>();
			for (CraftPlayer viewer : players.values()) {
				if (viewer.hiddenPlayers.contains(p.getName())) {
					hiddenFrom.add(viewer.getName());
				}
			}
			out.println("* " + p.getName() + ": health " + p.health + ", food " + p.food + ", level " + p.level + ", mode " + p.mode
					+ ", allow-flight " + p.allowFlight + ", flying " + p.flying + ", fire " + p.fireTicks + ", exhaustion " + p.exhaustion
					+ ", gliding " + p.gliding + ", glowing " + p.glowing);
			out.println("* " + p.getName() + ": effects " + p.effects.values() + ", list name " + p.listName + ", location " + p.location);
			out.println("* " + p.getName() + ": inventory " + p.inventory.items + ", ender chest " + p.enderChest.items + ", hidden from " + hiddenFrom);
		} else {
			out.println("* unknown input: " + line);
		}
		return true;
	}

	private void join(String[] w) {
		Set<String> permissions = new HashSet<String>();
		for (String permission : Arrays.copyOfRange(w, 2, w.length)) {
			permissions.add(permission.toLowerCase());
		}
		CraftPlayer p = new CraftPlayer(w[1], permissions.remove("op"), permissions, new Location(worlds.get("world"), 0, 64, 0));
		players.put(w[1].toLowerCase(), p);
		PlayerJoinEvent event = new PlayerJoinEvent(p, "§e" + p.getName() + " joined the game");
		call(event);
		broadcast(event.joinMessage);
	}

	private boolean call(Object event) {
		try {
			pluginManager.callEvent(event);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			out.println("* could not pass " + event.getClass().getSimpleName() + " to the plug-in: " + (e.getCause() == null ? e : e.getCause()));
			return false;
		}
	}

	private void broadcast(String message) {
		if (message != null) {
			for (CraftPlayer p : players.values()) {
				p.sendMessage(message);
			}
			console.sendMessage(message);
		}
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] parts = commandLine.trim().split(" +");
		PluginCommand command = plugin.getCommand(parts[0]);
		if (command != null) {
			try {
				// The executor's false result is ignored here, while Bukkit then sends the
				// command's usage text from plugin.yml.
				command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
				return true;
			} catch (RuntimeException e) {
				e.printStackTrace();
				sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
				return false;
			}
		}
		String vanilla = commandLine.trim().toLowerCase().replaceAll(" +", " ");
		World world = worlds.get("world");
		if (vanilla.equals("weather clear") || vanilla.equals("weather rain")) {
			world.storm = vanilla.endsWith("rain");
			sender.sendMessage("Set the weather to " + parts[1].toLowerCase());
			return true;
		} else if (vanilla.equals("time set day") || vanilla.equals("time set midnight")) {
			world.time = vanilla.endsWith("day") ? 1000 : 18000;
			sender.sendMessage("Set the time to " + world.time);
			return true;
		}
		sender.sendMessage("Unknown command. Type \"/help\" for help.");
		return false;
	}
}
