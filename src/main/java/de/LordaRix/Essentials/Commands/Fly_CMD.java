/*
 * Toggles whether a player may fly, either for the player running the command or for a named
 * online player, and stores the new state so it can be looked up later. The flag Main.mysql picks
 * the storage. When it is set, rows in the AllowedFlying table are written through MySQL.update.
 * Otherwise the state goes in FlyingAllowed.yml under the plugin data folder's Commands directory.
 * Each branch reads the stored state, applies the opposite to the player, writes it back and sends
 * messages; senders that are not players must name a target.
 */
package de.LordaRix.Essentials.Commands;

import de.LordaRix.Essentials.Main;
import de.LordaRix.Essentials.MySQL.MySQL;
import de.LordaRix.Essentials.Utils.EssentialMethods;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Fly_CMD implements CommandExecutor{

	/**
	 * Branches first on sender type, then on permission, then on argument count (none means self,
	 * one means a target), and only then on storage backend, so the toggle logic appears once per
	 * case.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(p.hasPermission("Essentials.Fly")) {
				if(args.length == 0) {
					if(Main.mysql) {
						int allowed = EssentialMethods.AllowedFlying(p.getUniqueId().toString());
						// Any nonzero value from the lookup counts as currently allowed, so only
						// an exact 0 leads to enabling flight.
						if(allowed != 0) {
							p.setAllowFlight(false);
							// Flight is switched off as well as disallowed so a player who is
							// airborne drops at once; the enabling branch only allows flight and
							// never starts it.
							p.setFlying(false);
							// The delete followed by the insert replaces the player's row, leaving
							// one row per uuid after a toggle. The uuid is put in the SQL
							// unescaped; a UUID string holds only hex digits and dashes, while the
							// name goes through sqlString.
							MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + p.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + p.getUniqueId().toString() + "','" + sqlString(p.getName()) + "','" + 0 + "')");
							p.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
						}else if(allowed == 0) {
							p.setAllowFlight(true);
							MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + p.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + p.getUniqueId().toString() + "','" + sqlString(p.getName()) + "','" + 1 + "')");
							p.sendMessage("§7[§bFly§7] §aYou can fly now.");
						}
					}else if(!Main.mysql) {
						File file = new File(Main.instance.getDataFolder() + "/Commands", "FlyingAllowed.yml");
					    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					    // getBoolean returns false for a missing path, so a player with no entry
					    // counts as not allowed and the first toggle enables flight.
					    boolean allowedflying = cfg.getBoolean("Players." + p.getUniqueId().toString() + ".AllowedFlying");
					    if(allowedflying) {
					    	p.setAllowFlight(false);
					    	p.setFlying(false);
					    	// The name is rewritten on every toggle, so the entry shows the latest
					    	// name seen for that uuid.
					    	cfg.set("Players." + p.getUniqueId().toString() + ".Name", p.getName());
							cfg.set("Players." + p.getUniqueId().toString() + ".AllowedFlying", false);
							p.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
							// A failed save is only printed. The player's flight and the message
							// have already changed, so the file can then disagree with the game
							// until the next successful save.
							try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    }else if(!allowedflying) {
					    	p.setAllowFlight(true);
					    	cfg.set("Players." + p.getUniqueId().toString() + ".Name", p.getName());
							cfg.set("Players." + p.getUniqueId().toString() + ".AllowedFlying", true);
							p.sendMessage("§7[§bFly§7] §aYou can fly now.");
							try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    }
					}
				}else if(args.length == 1) {
					// getPlayerExact needs the whole name, ignoring case, and returns null for
					// offline players or partial names, which sends the "not online" reply.
					Player target = Bukkit.getPlayerExact(args[0]);
					if(target!= null) {
						if(Main.mysql) {
							// The target's own stored state is read and flipped; both the target
							// and the command user receive a message.
							int allowed = EssentialMethods.AllowedFlying(target.getUniqueId().toString());
							if(allowed != 0) {
								target.setAllowFlight(false);
								target.setFlying(false);
								MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + target.getUniqueId().toString() + "'");
								MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + target.getUniqueId().toString() + "','" + sqlString(target.getName()) + "','" + 0 + "')");
								target.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
								p.sendMessage("§7[§bFly§7] §cThe player §e" + target.getName() + " §ccan't fly anymore.");
							}else if(allowed == 0) {
								target.setAllowFlight(true);
								MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + target.getUniqueId().toString() + "'");
								MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + target.getUniqueId().toString() + "','" + sqlString(target.getName()) + "','" + 1 + "')");
								target.sendMessage("§7[§bFly§7] §aYou can fly now.");
								p.sendMessage("§7[§bFly§7] §aThe player §e" + target.getName() + " §acan fly now.");
							}
						}else if(!Main.mysql) {
							File file = new File(Main.instance.getDataFolder() + "/Commands", "FlyingAllowed.yml");
						    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						    boolean allowedflying = cfg.getBoolean("Players." + target.getUniqueId().toString() + ".AllowedFlying");
						    if(allowedflying) {
						    	target.setAllowFlight(false);
						    	target.setFlying(false);
						    	cfg.set("Players." + target.getUniqueId().toString() + ".Name", target.getName());
								cfg.set("Players." + target.getUniqueId().toString() + ".AllowedFlying", false);
								target.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
								p.sendMessage("§7[§bFly§7] §cThe player §e" + target.getName() + " §ccan't fly anymore.");
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
						    }else if(!allowedflying) {
						    	target.setAllowFlight(true);
						    	cfg.set("Players." + target.getUniqueId().toString() + ".Name", target.getName());
								cfg.set("Players." + target.getUniqueId().toString() + ".AllowedFlying", true);
								target.sendMessage("§7[§bFly§7] §aYou can fly now.");
								p.sendMessage("§7[§bFly§7] §aThe player §e" + target.getName() + " §acan fly now.");
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
						    }
						}
					}else {
						// The argument is echoed back as typed, since no Player exists to take a
						// name from.
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					}
				}else {
					p.sendMessage("§7[§bEssentials§7] §eUse /Fly or /Fly <target player>.");
				}
			}else {
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
		}else {
			// Senders that are not players, such as the console, skip the permission check and can
			// only use the form with a target.
			if(args.length == 1) {
				Player target = Bukkit.getPlayerExact(args[0]);
				if(target!= null) {
					if(Main.mysql) {
						int allowed = EssentialMethods.AllowedFlying(target.getUniqueId().toString());
						if(allowed != 0) {
							target.setAllowFlight(false);
							target.setFlying(false);
							MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + target.getUniqueId().toString() + "','" + sqlString(target.getName()) + "','" + 0 + "')");
							target.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
							sender.sendMessage("§7[§bFly§7] §cThe player §e" + target.getName() + " §ccan't fly anymore.");
						}else if(allowed == 0) {
							target.setAllowFlight(true);
							MySQL.update("DELETE FROM AllowedFlying WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO AllowedFlying (uuid, playername, allowed) VALUES ('" + target.getUniqueId().toString() + "','" + sqlString(target.getName()) + "','" + 1 + "')");
							target.sendMessage("§7[§bFly§7] §aYou can fly now.");
							sender.sendMessage("§7[§bFly§7] §aThe player §e" + target.getName() + " §acan fly now.");
						}
					}else if(!Main.mysql) {
						File file = new File(Main.instance.getDataFolder() + "/Commands", "FlyingAllowed.yml");
					    FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					    boolean allowedflying = cfg.getBoolean("Players." + target.getUniqueId().toString() + ".AllowedFlying");
					    if(allowedflying) {
					    	target.setAllowFlight(false);
					    	target.setFlying(false);
					    	// Unlike the player branches, this path writes only the AllowedFlying
					    	// flag and leaves any stored Name unchanged.
					    	cfg.set("Players." + target.getUniqueId().toString() + ".AllowedFlying", false);
					    	target.sendMessage("§7[§bFly§7] §cYou can't fly anymore.");
							sender.sendMessage("§7[§bFly§7] §cThe player §e" + target.getName() + " §ccan't fly anymore.");
							try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    }else if(!allowedflying) {
					    	target.setAllowFlight(true);
					    	cfg.set("Players." + target.getUniqueId().toString() + ".AllowedFlying", true);
					    	target.sendMessage("§7[§bFly§7] §aYou can fly now.");
							sender.sendMessage("§7[§bFly§7] §aThe player §e" + target.getName() + " §acan fly now.");
							try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    }
					}
				}else {
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
				}
			}else {
				// Without a player sender there is no self to toggle, so the usage text offers
				// only the target form.
				sender.sendMessage("§7[§bEssentials§7] §eUse /Fly <target player>.");
			}
		}
		
		// Every path returns false, and Bukkit then also sends the usage text registered for the
		// command.
		return false;
	}

	/**
	 * Escapes a value for a single-quoted SQL literal. Backslashes are doubled first so the quote
	 * doubling is not disturbed: a\b becomes a\\b and O'Neil becomes O''Neil.
	 */
	private static String sqlString(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
