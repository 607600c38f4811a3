/*
 * Toggles a "god mode" state on a player, either the command sender or a named online target, and
 * persists that state so the next call flips it back. Storage is chosen by Main.mysql: either the
 * God table (read through EssentialMethods and written with MySQL.update) or the YAML file
 * God.yml, keyed by name and UUID. Turning the mode on saves the player's current level, sets it
 * to 9999, allows flight and adds long-running potion effects. Turning it off restores the saved
 * level, stops flight, strips those effects and applies a brief HEAL. The self, player-on-target
 * and console-on-target paths repeat the same steps and differ only in who receives the messages.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Handles the command for both players and non-player senders; only players may call it with no
 * arguments to toggle themselves.
 */
public class God_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Non-player senders, such as the console, fall through to the else branch, which demands
		// exactly one target name.
		if(sender instanceof Player) {
			
			Player p = (Player) sender;
			
			if(args.length == 0) {
				
				if(Main.mysql) {
					
					// The stored flag comes back as an int: any nonzero value is handled as "on"
					// and 0 as "off", so the two branches below cover every result.
					int enabled = EssentialMethods.getGod(p.getUniqueId().toString());
					
					if(enabled !=0) {
						
						p.setFoodLevel(20);
						// The level saved when the mode was enabled is read here, before the row
						// is deleted and re-inserted below, because the new row does not carry the
						// level column.
						p.setLevel(EssentialMethods.getGodLevel(p.getUniqueId().toString()));
						// Flight permission is revoked before flying is cleared, so a player who
						// is airborne at that moment stops flying as well.
						p.setAllowFlight(false);
						p.setFlying(false);
						
						// The long-running HEAL effect added on enable is removed first, so the
						// short 10-tick HEAL added next is the one left on the player.
						p.removePotionEffect(PotionEffectType.HEAL);
						p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
						p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
						p.removePotionEffect(PotionEffectType.GLOWING);
						p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
						p.removePotionEffect(PotionEffectType.JUMP);
						p.removePotionEffect(PotionEffectType.SPEED);
						
						// The row is rewritten as a delete followed by an insert rather than an
						// update, so exactly one row per UUID is left, with enabled set to 0.
						MySQL.update("DELETE FROM God WHERE uuid='" + p.getUniqueId().toString() + "'");
						MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + p.getUniqueId().toString() + "','" + p.getName() + "','" + 0 +  "')");
						
						p.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
						
					}else if(enabled == 0) {
						
						p.setAllowFlight(true);
						p.setFoodLevel(20);
						// The current level is captured before it is overwritten with 9999, so it
						// can be restored on disable. Example: level 12 is stored, the player
						// shows 9999, and toggling off sets 12 again.
						int level = p.getLevel();
						p.setLevel(9999);
						
						// Each effect uses a very long duration and the ambient flag true; JUMP
						// and SPEED use amplifier 5 instead of the large amplifier.
						p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
						
						MySQL.update("DELETE FROM God WHERE uuid='" + p.getUniqueId().toString() + "'");
						MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + p.getUniqueId().toString() + "','" + p.getName() + "','" + 1 +  "')");
						// The level is written after the insert because the INSERT names only
						// uuid, playername and enabled; run before the insert, this update would
						// hit the row that was just deleted.
						MySQL.update("UPDATE God SET level=? WHERE uuid=?", level, p.getUniqueId().toString());
						
						p.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
						
					}
					
				}else if(!Main.mysql) {
					
					// File-based storage is used when MySQL is off. A missing God.yml loads as an
					// empty configuration, so a first-time player reads enabled as false and is
					// switched on.
					File file = new File(Main.instance.getDataFolder() + "/Commands", "God.yml");
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					
				      // Keys have the form "<name>.<uuid>.enabled". Because the current player
				      // name is part of the path, a player who appears under a different name
				      // reads a different entry.
				      boolean enabled = cfg.getBoolean(p.getName() + "." + p.getUniqueId() + ".enabled");
				      
				      if(enabled) {
				    	  
				    	  p.setFoodLevel(20);
				    	  // If no level was ever stored at this key, getInt returns 0 and the
				    	  // player's level is set to 0.
				    	  p.setLevel(cfg.getInt(p.getName() + "." + p.getUniqueId() + ".level"));
				    	  p.setAllowFlight(false);
				    	  p.setFlying(false);
				    	  
				    	  p.removePotionEffect(PotionEffectType.HEAL);
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
				    	  p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				    	  p.removePotionEffect(PotionEffectType.GLOWING);
				    	  p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
				    	  p.removePotionEffect(PotionEffectType.JUMP);
				    	  p.removePotionEffect(PotionEffectType.SPEED);
				    	  
				    	  // Only the enabled flag is cleared; the stored level remains in the file
				    	  // and is overwritten the next time the mode is enabled.
				    	  cfg.set(p.getName() + "." + p.getUniqueId() + ".enabled", false);
				    	  
				    	  try {
							// The whole configuration is written back to disk. On an IOException
							// the stack trace is printed, but the in-game changes above have
							// already been applied and the message is still sent.
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
				    	  p.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
				    	  
				      }else if(!enabled) {
				    	  
				    	  p.setAllowFlight(true);
				    	  p.setFoodLevel(20);
				    	  // The level is copied into the configuration before the next line
				    	  // replaces it with 9999; swapping these two lines would save 9999 as the
				    	  // level to restore.
				    	  cfg.set(p.getName() + "." + p.getUniqueId() + ".level", p.getLevel());
				    	  p.setLevel(9999);
				    	  
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
				    	  p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
				    	  
				    	  // The flag and the level saved above go to disk together in the single
				    	  // save that follows.
				    	  cfg.set(p.getName() + "." + p.getUniqueId() + ".enabled", true);
				    	  
				    	  try {
							cfg.save(file);
						} catch (IOException e) {
							e.printStackTrace();
						}
				    	  p.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
				      }
					
				}
				
			}else if(args.length == 1) {
				
				// The target must match an online player's full name exactly; a partial name
				// yields null and the "not online" message.
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if(target != null) {
					
					if(Main.mysql) {
						
						// Same toggle as the self case, applied to the target's UUID; the issuing
						// player's own state is untouched.
						int enabled = EssentialMethods.getGod(target.getUniqueId().toString());
						
						if(enabled !=0) {
							
							target.setFoodLevel(20);
							target.setLevel(EssentialMethods.getGodLevel(target.getUniqueId().toString()));
							target.setAllowFlight(false);
							target.setFlying(false);
							
							target.removePotionEffect(PotionEffectType.HEAL);
							target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
							target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
							target.removePotionEffect(PotionEffectType.GLOWING);
							target.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
							target.removePotionEffect(PotionEffectType.JUMP);
							target.removePotionEffect(PotionEffectType.SPEED);
							
							MySQL.update("DELETE FROM God WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + target.getUniqueId().toString() + "','" + target.getName() + "','" + 0 +  "')");
							
							target.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
							// The issuer gets a confirmation as well as the target; if a player
							// names themselves, both messages reach the same player.
							p.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais not in the god mode anymore.");
							
						}else if(enabled == 0) {
							
							target.setAllowFlight(true);
							target.setFoodLevel(20);
							int level = target.getLevel();
							target.setLevel(9999);
							
							target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
							
							MySQL.update("DELETE FROM God WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + target.getUniqueId().toString() + "','" + target.getName() + "','" + 1 +  "')");
							// As in the self case, the pre-enable level is stored only after the
							// fresh row exists.
							MySQL.update("UPDATE God SET level=? WHERE uuid=?", level, target.getUniqueId().toString());
							
							target.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
							p.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais now in the god mode.");
							
						}
						
					}else if(!Main.mysql) {
						
						File file = new File(Main.instance.getDataFolder() + "/Commands", "God.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						
					      // The YAML key is built from the target's name and UUID, so this reads
					      // the same entry the target would read when toggling themselves.
					      boolean enabled = cfg.getBoolean(target.getName() + "." + target.getUniqueId() + ".enabled");
					      
					      if(enabled) {
					    	  
					    	  target.setFoodLevel(20);
					    	  target.setLevel(cfg.getInt(target.getName() + "." + target.getUniqueId() + ".level"));
					    	  target.setAllowFlight(false);
					    	  target.setFlying(false);
					    	  
					    	  target.removePotionEffect(PotionEffectType.HEAL);
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
					    	  target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					    	  target.removePotionEffect(PotionEffectType.GLOWING);
					    	  target.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
					    	  target.removePotionEffect(PotionEffectType.JUMP);
					    	  target.removePotionEffect(PotionEffectType.SPEED);
					    	  
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".enabled", false);
					    	  
					    	  try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    	  
					    	  target.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
					    	  p.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais not in the god mode anymore.");
					    	  
					      }else if(!enabled) {
					    	  
					    	  target.setAllowFlight(true);
					    	  target.setFoodLevel(20);
					    	  // The target's level is recorded before being raised to 9999 and is
					    	  // restored from here on the next toggle.
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".level", target.getLevel());
					    	  target.setLevel(9999);
					    	  
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
					    	  
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".enabled", true);
					    	  
					    	  try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    	  
					    	  target.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
					    	  p.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais now in the god mode.");
					      }
						
					}
					
				}else {
					
					// The reply echoes the name exactly as it was typed.
					p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					
				}
				
			}else {
				
				// Reached for two or more arguments; for a player sender the usage text lists both
				// forms.
				sender.sendMessage("§7[§bEssentials§7] §eUse /God or /God <target player>.");
				
			}
			
		}else {
			
			// Path for a non-player sender: there is no self to toggle, so only the one-argument
			// form is accepted.
			if(args.length == 1) {
				
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if(target != null) {
					
					if(Main.mysql) {
						
						// From here on the steps mirror the player-on-target branch, with
						// confirmations sent to the generic sender instead of a Player.
						int enabled = EssentialMethods.getGod(target.getUniqueId().toString());
						
						if(enabled !=0) {
							
							target.setFoodLevel(20);
							target.setLevel(EssentialMethods.getGodLevel(target.getUniqueId().toString()));
							target.setAllowFlight(false);
							target.setFlying(false);
							
							target.removePotionEffect(PotionEffectType.HEAL);
							target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
							target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
							target.removePotionEffect(PotionEffectType.GLOWING);
							target.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
							target.removePotionEffect(PotionEffectType.JUMP);
							target.removePotionEffect(PotionEffectType.SPEED);
							
							MySQL.update("DELETE FROM God WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + target.getUniqueId().toString() + "','" + target.getName() + "','" + 0 +  "')");
							
							target.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
							// The non-player sender is told the result through sendMessage on
							// CommandSender, since there is no Player reference in this branch.
							sender.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais not in the god mode anymore.");
							
						}else if(enabled == 0) {
							
							target.setAllowFlight(true);
							target.setFoodLevel(20);
							int level = target.getLevel();
							target.setLevel(9999);
							
							target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
							target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
							
							MySQL.update("DELETE FROM God WHERE uuid='" + target.getUniqueId().toString() + "'");
							MySQL.update("INSERT INTO God (uuid, playername, enabled) VALUES ('" + target.getUniqueId().toString() + "','" + target.getName() + "','" + 1 +  "')");
							// The captured level is persisted after the insert, just as in the
							// player paths.
							MySQL.update("UPDATE God SET level=? WHERE uuid=?", level, target.getUniqueId().toString());
							
							target.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
							sender.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais now in the god mode.");
							
						}
						
					}else if(!Main.mysql) {
						
						File file = new File(Main.instance.getDataFolder() + "/Commands", "God.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						
					      // The YAML lookup uses the same name-and-UUID key scheme as the other
					      // paths, so console toggles and player toggles share state.
					      boolean enabled = cfg.getBoolean(target.getName() + "." + target.getUniqueId() + ".enabled");
					      
					      if(enabled) {
					    	  
					    	  target.setFoodLevel(20);
					    	  target.setLevel(cfg.getInt(target.getName() + "." + target.getUniqueId() + ".level"));
					    	  target.setAllowFlight(false);
					    	  target.setFlying(false);
					    	  
					    	  target.removePotionEffect(PotionEffectType.HEAL);
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
					    	  target.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
					    	  target.removePotionEffect(PotionEffectType.GLOWING);
					    	  target.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
					    	  target.removePotionEffect(PotionEffectType.JUMP);
					    	  target.removePotionEffect(PotionEffectType.SPEED);
					    	  
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".enabled", false);
					    	  
					    	  try {
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    	  
					    	  target.sendMessage("§7[§bGod§7] §cYou are not in the god mode anymore.");
					    	  sender.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais not in the god mode anymore.");
					    	  
					      }else if(!enabled) {
					    	  
					    	  target.setAllowFlight(true);
					    	  target.setFoodLevel(20);
					    	  // The level is written into the configuration before it is
					    	  // overwritten on the next line, so disable can restore it.
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".level", target.getLevel());
					    	  target.setLevel(9999);
					    	  
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
					    	  target.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
					    	  
					    	  cfg.set(target.getName() + "." + target.getUniqueId() + ".enabled", true);
					    	  
					    	  try {
								// A failed save only prints the stack trace; the target keeps the
								// effects applied above.
								cfg.save(file);
							} catch (IOException e) {
								e.printStackTrace();
							}
					    	  
					    	  target.sendMessage("§7[§bGod§7] §aYou are now in the god mode.");
					    	  sender.sendMessage("§7[§bGod§7] §aThe player §e" + target.getName() + " §ais now in the god mode.");
					      }
						
					}
					
				}else {
					
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					
				}
				
			}else {
				
				// This usage text omits the bare /God form, because a non-player sender cannot
				// toggle itself.
				sender.sendMessage("§7[§bEssentials§7] §eUse /God <target player>.");
				
			}
			
		}
		
		// Every path returns true, including the usage and "not online" replies, so Bukkit never
		// prints the command's registered usage on top of them.
		return true;
	}

}
