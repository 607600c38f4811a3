// Stand-in of the Bukkit API (org.bukkit.Bukkit): static access to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R2.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/**
	 * Bukkit keeps its server private behind getServer, but this stub exposes it as a public
	 * field.
	 */
	public static CraftServer server;

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	public static PluginManager getPluginManager() {
		return server.pluginManager;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayerExact(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatch(sender, commandLine);
	}

	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
