/*
 * Toggles whether a player is hidden from the players who are online, and keeps the new state
 * either in the MySQL table Vanished or, when Main.mysql is false, in Commands/Vanished.yml under
 * the plugin's data folder. Each toggle first reads the stored state, then calls showPlayer or
 * hidePlayer for every online player, writes the opposite state back and messages the people
 * involved. Player senders need Essentials.Vanish and may toggle themselves or a named player.
 * Other senders skip the permission check and must name a target.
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

public class Vanish_CMD implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The permission check covers only this branch; the console branch below has none.
		if(sender instanceof Player){
			Player p = (Player) sender;
			
			if(p.hasPermission("Essentials.Vanish")){
				
				if(args.length == 0){
					// The store is chosen again on every call, so a state written while the other
					// store was active is not read here.
					if(Main.mysql){
						
						// Any nonzero value counts as vanished and only 0 as visible, so a stored
						// 1 becomes 0 and a stored 0 becomes 1.
						int vanished = EssentialMethods.Vanished(p.getUniqueId().toString());
						
						if(vanished != 0){
							// The loop reaches only players who are online right now; anyone who
							// joins later is not covered by it.
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(p);
								}
									// The uuid's rows are deleted and one row is inserted with the
									// new flag, so once both statements have run the uuid has
									// exactly one row.
									MySQL.update("DELETE FROM Vanished WHERE uuid='"+ p.getUniqueId().toString() + "'");
									// The flag is concatenated into the SQL text as the quoted
									// literal '0' for visible, and '1' marks vanished in the hide
									// branch.
									MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ p.getUniqueId().toString() + "','" + p.getName() + "','" + 0 + "')");
									p.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
									return true;
						}else if(vanished == 0){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(p);
								}
									MySQL.update("DELETE FROM Vanished WHERE uuid='"+ p.getUniqueId().toString() + "'");
									MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ p.getUniqueId().toString() + "','" + p.getName() + "','" + 1 + "')");
									p.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
									return true;
						}
						
					}else if(!Main.mysql){
						// The YAML file is loaded again on every call, so the state read here is
						// whatever was last saved to disk.
						File file = new File(Main.instance.getDataFolder() + "/Commands", "Vanished.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						// getBoolean returns false for a missing key, so a player with no entry
						// counts as visible and is hidden on first use.
						boolean vanished = cfg.getBoolean("Players." + p.getUniqueId().toString() + ".vanished");
						
						if(vanished == true){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(p);
								}
								// Entries are keyed by UUID, so a renamed player keeps the same
								// entry and only the stored Name is refreshed.
								cfg.set("Players." + p.getUniqueId().toString() + ".Name", p.getName());
								cfg.set("Players." + p.getUniqueId().toString() + ".vanished" , false);
								// A failed save is only printed; the visibility change and the
								// message still happen, and the file keeps its old state.
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
								return true;
						}else if(vanished == false){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(p);
							}
								cfg.set("Players." + p.getUniqueId().toString() + ".Name", p.getName());
								cfg.set("Players." + p.getUniqueId().toString() + ".vanished" , true);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
								return true;
						}
						
					}
					
				}else if(args.length == 1){
					// An exact, full-name match is needed; a partial name gives null and the
					// not-online message.
					Player target = Bukkit.getPlayerExact(args[0]);
					
					if(target != null){
						
						// Same toggle as the no-argument case, but applied to the target, and both
						// the caller and the target are told.
						if(Main.mysql){
						
						int vanished = EssentialMethods.Vanished(target.getUniqueId().toString());
						
						// As above, any nonzero stored value is read as vanished and is reset to
						// 0.
						if(vanished != 0){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(target);
							}

								MySQL.update("DELETE FROM Vanished WHERE uuid='"+ target.getUniqueId().toString() + "'");
								MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ target.getUniqueId().toString() + "','" + target.getName() + "','" + 0 + "')");
								p.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais not vanished anymore.");
								target.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
								return true;
						}else if(vanished == 0){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(target);
							}

								MySQL.update("DELETE FROM Vanished WHERE uuid='"+ target.getUniqueId().toString() + "'");
								MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ target.getUniqueId().toString() + "','" + target.getName() + "','" + 1 + "')");
								p.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais now vanished.");
								target.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
								return true;
						}
						
					}else if(!Main.mysql){
						// Shares the same YAML file and UUID keys as the self-toggle, so toggling
						// another player and toggling oneself act on one record.
						File file = new File(Main.instance.getDataFolder() + "/Commands", "Vanished.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						boolean vanished = cfg.getBoolean("Players." + target.getUniqueId().toString() + ".vanished");
						
						if(vanished == true){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(target);
							}
							
								cfg.set("Players." + target.getUniqueId().toString() + ".Name", target.getName());
								cfg.set("Players." + target.getUniqueId().toString() + ".vanished" , false);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais not vanished anymore.");
								target.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
								return true;
						}else if(vanished == false){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(target);
							}

								cfg.set("Players." + target.getUniqueId().toString() + ".Name", target.getName());
								cfg.set("Players." + target.getUniqueId().toString() + ".vanished" , true);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
								p.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais now vanished.");
								target.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
								return true;
						}
						
					}
					}else if(target == null){
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
						return false;
					}
					
				}else{
					// Reached with two or more arguments; nothing is read or written.
					p.sendMessage("§7[§bEssentials§7] §eUse /vs or /vs <target player>.");
				}
				
			}else{
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
			
		}else{
			// Console and other non-player senders have no player to hide, so only the
			// one-argument form is handled.
			if(args.length == 1){
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if(target != null){
					if(Main.mysql){
						
						// Reads the same table as the player branches, so a target toggled by a
						// player and then by the console flips back and forth.
						int vanished = EssentialMethods.Vanished(target.getUniqueId().toString());
						
						if(vanished != 0){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(target);
							}
							
							MySQL.update("DELETE FROM Vanished WHERE uuid='"+ target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ target.getUniqueId().toString() + "','" + target.getName() + "','" + 0 + "')");
							sender.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais not vanished anymore.");
							target.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
							return true;
						}else if(vanished == 0){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(target);
							}
							
							MySQL.update("DELETE FROM Vanished WHERE uuid='"+ target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO Vanished (uuid, playername, vanished) VALUES ('"+ target.getUniqueId().toString() + "','" + target.getName() + "','" + 1 + "')");
							sender.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais now vanished.");
							target.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
							return true;
						}
						
					}else if(!Main.mysql){
						File file = new File(Main.instance.getDataFolder() + "/Commands", "Vanished.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						boolean vanished = cfg.getBoolean("Players." + target.getUniqueId().toString() + ".vanished");
						
						if(vanished == true){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.showPlayer(target);
							}
							
							// This branch writes only the vanished flag, so an existing Name entry
							// is kept and a new entry gets no Name.
							cfg.set("Players." + target.getUniqueId().toString() + ".vanished" , false);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
							sender.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais not vanished anymore.");
							target.sendMessage("§7[§bVanish§7] §cYou are not vanished anymore.");
							return true;
						}else if(vanished == false){
							for(Player all : Bukkit.getOnlinePlayers()){
								all.hidePlayer(target);
							}
							
							cfg.set("Players." + target.getUniqueId().toString() + ".vanished" , true);
								try {
									cfg.save(file);
								} catch (IOException e) {
									e.printStackTrace();
								}
							sender.sendMessage("§7[§bVanish§7] §aThe player §e" + target.getName() + " §ais now vanished.");
							target.sendMessage("§7[§bVanish§7] §aYou are now vanished.");
							return true;
						}
						
					}
				}else{
					// An unmatched name leaves every store untouched.
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
				}
				
			}else{
				// The console usage text leaves out the no-argument form, since that form is not
				// handled here.
				sender.sendMessage("§7[§bEssentials§7] §eUse /vs <target player>.");
			}
		}
		// Reached after a usage, permission or not-online message; every successful toggle has
		// already returned true.
		return false;
	}

}
