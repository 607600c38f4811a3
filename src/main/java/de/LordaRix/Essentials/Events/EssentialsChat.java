/*
 * Replaces the normal chat broadcast with a rank-formatted one when both UseEssentialsChatFormat
 * and UsePlayerListNameColor are true in Config.yml. Each chat event reloads Config.yml and
 * PlayerListNameColor.yml from the plugin data folder and builds the colored prefix for every
 * rank. It then picks the first rank permission the sender holds and sends prefix plus message to
 * every online player itself. The join listener reads the same prefix keys for the tab list name.
 */
package de.LordaRix.Essentials.Events;

import de.LordaRix.Essentials.Main;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class EssentialsChat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		String msg = e.getMessage();
		Player p = e.getPlayer();

		// Both files are read from disk on every message, so edits to them apply to the next
		// message without further steps.
		File file = new File(Main.instance.getDataFolder(), "Config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		boolean UseChat = cfg.getBoolean("UseEssentialsChatFormat");
		boolean UsePlayerList = cfg.getBoolean("UsePlayerListNameColor");

		File file2 = new File(Main.instance.getDataFolder(), "PlayerListNameColor.yml");
		FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);

		// All eight Prefix keys must exist, because replaceAll runs on each returned string before
		// any rank is checked. %PLAYERNAME% becomes the sender's name, then & codes become
		// section-sign colors, e.g. "&c%PLAYERNAME%" for Steve gives a red "Steve".
		String Owner = cfg2.getString("Owner.Prefix");
		Owner = Owner.replaceAll("%PLAYERNAME%", p.getName());
		Owner = ChatColor.translateAlternateColorCodes('&', Owner);

		String Admin = cfg2.getString("Admin.Prefix");
		Admin = Admin.replaceAll("%PLAYERNAME%", p.getName());
		Admin = ChatColor.translateAlternateColorCodes('&', Admin);

		String Mod = cfg2.getString("Moderator.Prefix");
		Mod = Mod.replaceAll("%PLAYERNAME%", p.getName());
		Mod = ChatColor.translateAlternateColorCodes('&', Mod);

		String Dev = cfg2.getString("Developer.Prefix");
		Dev = Dev.replaceAll("%PLAYERNAME%", p.getName());
		Dev = ChatColor.translateAlternateColorCodes('&', Dev);

		String Supp = cfg2.getString("Supporter.Prefix");
		Supp = Supp.replaceAll("%PLAYERNAME%", p.getName());
		Supp = ChatColor.translateAlternateColorCodes('&', Supp);

		String YT = cfg2.getString("Youtube.Prefix");
		YT = YT.replaceAll("%PLAYERNAME%", p.getName());
		YT = ChatColor.translateAlternateColorCodes('&', YT);

		String VIP = cfg2.getString("VIP.Prefix");
		VIP = VIP.replaceAll("%PLAYERNAME%", p.getName());
		VIP = ChatColor.translateAlternateColorCodes('&', VIP);

		String PL = cfg2.getString("Player.Prefix");
		PL = PL.replaceAll("%PLAYERNAME%", p.getName());
		PL = ChatColor.translateAlternateColorCodes('&', PL);

		// The original event is cancelled so the server does not print its own line. If the sender
		// holds none of the eight permissions, nothing is sent at all.
		if (UseChat && UsePlayerList) {
			e.setCancelled(true);

			// Ranks are checked top-down, so a player holding both Essentials.Owner and
			// Essentials.VIP gets the Owner prefix. §8 draws the colon in dark gray and §r resets
			// formatting before the message text.
			if (p.hasPermission("Essentials.Owner")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Owner + "§8: §r" + ChatColor.translateAlternateColorCodes('&', msg));
				}
			} else if (p.hasPermission("Essentials.Admin")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Admin + "§8: §r" + ChatColor.translateAlternateColorCodes('&', msg));
				}
			} else if (p.hasPermission("Essentials.Moderator")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Mod + "§8: §r" + ChatColor.translateAlternateColorCodes('&', msg));
				}
			} else if (p.hasPermission("Essentials.Developer")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Dev + "§8: §r" + ChatColor.translateAlternateColorCodes('&', msg));
				}
			} else if (p.hasPermission("Essentials.Supporter")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(Supp + "§8: §r" + ChatColor.translateAlternateColorCodes('&', msg));
				}
			} else if (p.hasPermission("Essentials.Youtube")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					// From this rank down the message is sent as typed, so & codes in it stay
					// literal, while the ranks above get them translated.
					all.sendMessage(YT + "§8: §r" + msg);
				}
			} else if (p.hasPermission("Essentials.VIP")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(VIP + "§8: §r" + msg);
				}
			} else if (p.hasPermission("Essentials.Player")) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.sendMessage(PL + "§8: §r" + msg);
				}
			}
		} else {
			// With either flag off, the event stays uncancelled and the server's normal chat
			// formatting applies.
			e.setCancelled(false);
		}
	}
}
