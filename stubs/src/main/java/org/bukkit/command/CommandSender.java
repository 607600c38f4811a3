// Stand-in of the Bukkit API (org.bukkit.command.CommandSender): players and the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
