/*
 * Handles the gamemode command. A player with the Essentials.Gamemode permission changes their own
 * mode with one argument, or another online player's mode with two. Any other sender, such as the
 * console, may only use the two-argument form and is not checked for a permission. The digit
 * argument 0, 1, 2 or 3 selects Survival, Creative, Adventure or Spectator. Before switching, the
 * player's flight flag is read through EssentialMethods.AllowedFlying when Main.mysql is set, or
 * from FlyingAllowed.yml in the plugin's Commands folder otherwise. When that flag is set, flight
 * is re-enabled after the mode change, and every outcome is reported by chat message.
 */
package de.LordaRix.Essentials.Commands;

import de.LordaRix.Essentials.Main;
import de.LordaRix.Essentials.Utils.EssentialMethods;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The class holds no fields, so nothing carries over between calls. Each invocation reads the
 * flight flag afresh, either from the database helper or from the YAML file on disk.
 */
public class Gamemode_CMD implements CommandExecutor {
	
	
	/**
	 * Always returns true, so Bukkit adds no usage text to whichever message below was sent. Every
	 * branch reports its result through chat, not through the return value.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players reach the cast below. Other senders fall through to the final else branch,
		// which skips the permission check and accepts only the two-argument form.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			// One permission node covers both changing one's own mode and changing another
			// player's mode; the target form has no separate node.
			if(p.hasPermission("Essentials.Gamemode")) {
				// The argument count picks the form. Exactly one argument changes the sender's own
				// mode and exactly two target another player. Any other count, including none,
				// falls through to the usage message.
				if(args.length == 1) {
					// Main.mysql decides where the flight flag comes from for the rest of this
					// form: the database helper when true, the YAML file when false. The two
					// else-if tests are exact complements, so exactly one of them runs.
					if(Main.mysql) {
						// The player's UUID in string form is the lookup key. The int result is
						// only ever compared with zero: zero leads to the mode-only path, and any
						// other value leads to the path that also restores flight.
						int allowed = EssentialMethods.AllowedFlying(p.getUniqueId().toString());
						if(allowed == 0) {
							// The argument is compared as text, so only "0" through "3" are
							// accepted. A value such as "survival", "c" or "5" matches none of the
							// four branches, and the command ends with no message and no change.
							// equalsIgnoreCase behaves like equals here because digits have no
							// case.
							if(args[0].equalsIgnoreCase("0")) {
								// Asking for the mode the player is already in sends the red
								// notice and changes nothing. The else-if that follows is the
								// exact complement, so one of the two always runs.
								if(p.getGameMode() == GameMode.SURVIVAL) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Survial.");
								} else if(p.getGameMode() != GameMode.SURVIVAL) {
									// Without a flight grant, only the mode is changed. Whatever
									// the mode switch itself does to the player's flight state is
									// left as it is.
									p.setGameMode(GameMode.SURVIVAL);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[0].equalsIgnoreCase("1")) {
								// "1" selects Creative. The same check-then-set pattern repeats
								// for every digit in twelve copies of the mapping: four for the
								// self form, four for a player targeting someone, and four for the
								// console. A change to the mapping therefore has to be made in all
								// twelve.
								if(p.getGameMode() == GameMode.CREATIVE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Creative.");
								} else if(p.getGameMode() != GameMode.CREATIVE) {
									p.setGameMode(GameMode.CREATIVE);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[0].equalsIgnoreCase("2")) {
								if(p.getGameMode() == GameMode.ADVENTURE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Adventure.");
								} else if(p.getGameMode() != GameMode.ADVENTURE) {
									p.setGameMode(GameMode.ADVENTURE);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[0].equalsIgnoreCase("3")) {
								// "3" selects Spectator. On this path no flight call follows, so
								// flight in Spectator is whatever the server applies for that
								// mode.
								if(p.getGameMode() == GameMode.SPECTATOR) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Spectator.");
								} else if(p.getGameMode() != GameMode.SPECTATOR) {
									p.setGameMode(GameMode.SPECTATOR);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						} else if(allowed != 0) {
							// This branch uses the same digit-to-mode mapping as the branch above,
							// but every successful switch also turns flight permission back on.
							// For example, a granted player in Creative who runs /gm 0 ends in
							// Survival with allow-flight true.
							if(args[0].equalsIgnoreCase("0")) {
								if(p.getGameMode() == GameMode.SURVIVAL) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Survial.");
								} else if(p.getGameMode() != GameMode.SURVIVAL) {
									p.setGameMode(GameMode.SURVIVAL);
									// The player's flying state is checked after the mode has
									// already changed. Flying is set again only if the player is
									// still flying at this point; a player standing on the ground
									// stays there.
									if(p.isFlying()) {
										p.setFlying(true);
									}
									// This call comes after setGameMode so that it has the last
									// word. The mode change is applied first, and then the player
									// is left able to fly in the new mode regardless of what the
									// switch did to the allow-flight setting.
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[0].equalsIgnoreCase("1")) {
								if(p.getGameMode() == GameMode.CREATIVE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Creative.");
								} else if(p.getGameMode() != GameMode.CREATIVE) {
									p.setGameMode(GameMode.CREATIVE);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[0].equalsIgnoreCase("2")) {
								if(p.getGameMode() == GameMode.ADVENTURE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Adventure.");
								} else if(p.getGameMode() != GameMode.ADVENTURE) {
									p.setGameMode(GameMode.ADVENTURE);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[0].equalsIgnoreCase("3")) {
								if(p.getGameMode() == GameMode.SPECTATOR) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Spectator.");
								} else if(p.getGameMode() != GameMode.SPECTATOR) {
									// Spectator gets the same treatment as the other three modes
									// here: the mode is switched first and allow-flight is set
									// afterwards.
									p.setGameMode(GameMode.SPECTATOR);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						}
					} else if(!Main.mysql) {
						// The path is built from the plugin's data folder as
						// <dataFolder>/Commands/FlyingAllowed.yml. The file is loaded from disk on
						// every call, so edits to it apply the next time the command runs.
						File file = new File(Main.instance.getDataFolder()+"/Commands", "FlyingAllowed.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						// The key path is Players.<uuid>.AllowedFlying. getBoolean without a
						// default yields false when the key is absent, so a player never written
						// to the file is treated as not granted flight.
						boolean allowedflying = cfg.getBoolean("Players."+p.getUniqueId().toString()+".AllowedFlying");
						// This boolean plays the same role as the database result: false here
						// corresponds to zero there and true to non-zero. The two sub-branches
						// below mirror the database ones.
						if(!allowedflying) {
							if(args[0].equalsIgnoreCase("0")) {
								// The checks are identical to the database branch; only the source
								// of the flag differs. Both storage back ends therefore leave the
								// player in the same state for the same flag.
								if(p.getGameMode() == GameMode.SURVIVAL) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Survial.");
								} else if(p.getGameMode() != GameMode.SURVIVAL) {
									p.setGameMode(GameMode.SURVIVAL);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[0].equalsIgnoreCase("1")) {
								if(p.getGameMode() == GameMode.CREATIVE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Creative.");
								} else if(p.getGameMode() != GameMode.CREATIVE) {
									p.setGameMode(GameMode.CREATIVE);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[0].equalsIgnoreCase("2")) {
								if(p.getGameMode() == GameMode.ADVENTURE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Adventure.");
								} else if(p.getGameMode() != GameMode.ADVENTURE) {
									p.setGameMode(GameMode.ADVENTURE);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[0].equalsIgnoreCase("3")) {
								if(p.getGameMode() == GameMode.SPECTATOR) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Spectator.");
								} else if(p.getGameMode() != GameMode.SPECTATOR) {
									p.setGameMode(GameMode.SPECTATOR);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						} else if(allowedflying) {
							// Granted players get the same flight restore as in the database
							// branch, through the same mode-first, allow-flight-second order.
							if(args[0].equalsIgnoreCase("0")) {
								if(p.getGameMode() == GameMode.SURVIVAL) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Survial.");
								} else if(p.getGameMode() != GameMode.SURVIVAL) {
									p.setGameMode(GameMode.SURVIVAL);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									// As elsewhere, allow-flight is set only when the mode
									// actually changes. The "already in" path above leaves flight
									// untouched, even for a granted player.
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[0].equalsIgnoreCase("1")) {
								if(p.getGameMode() == GameMode.CREATIVE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Creative.");
								} else if(p.getGameMode() != GameMode.CREATIVE) {
									p.setGameMode(GameMode.CREATIVE);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[0].equalsIgnoreCase("2")) {
								if(p.getGameMode() == GameMode.ADVENTURE) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Adventure.");
								} else if(p.getGameMode() != GameMode.ADVENTURE) {
									p.setGameMode(GameMode.ADVENTURE);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[0].equalsIgnoreCase("3")) {
								if(p.getGameMode() == GameMode.SPECTATOR) {
									p.sendMessage("§7[§bGameMode§7] §cYour Gamemode is already in Spectator.");
								} else if(p.getGameMode() != GameMode.SPECTATOR) {
									p.setGameMode(GameMode.SPECTATOR);
									if(p.isFlying()) {
										p.setFlying(true);
									}
									p.setAllowFlight(true);
									p.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						}
					}
				} else if(args.length == 2) {
					// args[0] is the target's name and args[1] is the digit. getPlayerExact finds
					// only an online player whose whole name matches, with no prefix matching. A
					// partial name therefore leads to the not-online message at the end of this
					// block.
					Player target = Bukkit.getPlayerExact(args[0]);
					if(target != null) {
						// The database is queried only when Main.mysql is true. Otherwise
						// allowedtarget is simply 0 and is never read, because the YAML branch
						// below uses its own boolean instead.
						int allowedtarget = Main.mysql ? EssentialMethods.AllowedFlying(target.getUniqueId().toString()) : 0;
						if(Main.mysql) {
							if(allowedtarget == 0) {
								// In this form the mode comes from args[1], not args[0]. A second
								// argument outside "0" to "3" again ends the command with no
								// message, even though the target was found and its flag was
								// already looked up.
								if(args[1].equalsIgnoreCase("0")) {
									if(target.getGameMode() == GameMode.SURVIVAL) {
										// The "already in" notice goes only to the issuing player;
										// the target is told nothing when no change happens.
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
									} else if(target.getGameMode() != GameMode.SURVIVAL) {
										target.setGameMode(GameMode.SURVIVAL);
										// A successful switch sends two messages: a confirmation
										// naming the target to the issuer, then a notice to the
										// target. If the issuer names themself as the target, both
										// messages land in their own chat.
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
									}
								} else if(args[1].equalsIgnoreCase("1")) {
									if(target.getGameMode() == GameMode.CREATIVE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
									} else if(target.getGameMode() != GameMode.CREATIVE) {
										target.setGameMode(GameMode.CREATIVE);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
									}
								} else if(args[1].equalsIgnoreCase("2")) {
									if(target.getGameMode() == GameMode.ADVENTURE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
									} else if(target.getGameMode() != GameMode.ADVENTURE) {
										target.setGameMode(GameMode.ADVENTURE);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
									}
								} else if(args[1].equalsIgnoreCase("3")) {
									if(target.getGameMode() == GameMode.SPECTATOR) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
									} else if(target.getGameMode() != GameMode.SPECTATOR) {
										target.setGameMode(GameMode.SPECTATOR);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
									}
								}
							} else if(allowedtarget != 0) {
								// Targets with a flight grant get the same mapping and messages,
								// but flight is re-enabled on the target, never on the issuer.
								if(args[1].equalsIgnoreCase("0")) {
									if(target.getGameMode() == GameMode.SURVIVAL) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
									} else if(target.getGameMode() != GameMode.SURVIVAL) {
										// The mode change acts on the named target. The issuer p
										// is used only to receive the confirmation and the
										// notices.
										target.setGameMode(GameMode.SURVIVAL);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										// The target's allow-flight is set after its mode change,
										// so the grant survives the switch. The issuer's own
										// flight state is not touched anywhere in this form.
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
									}
								} else if(args[1].equalsIgnoreCase("1")) {
									if(target.getGameMode() == GameMode.CREATIVE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
									} else if(target.getGameMode() != GameMode.CREATIVE) {
										target.setGameMode(GameMode.CREATIVE);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
									}
								} else if(args[1].equalsIgnoreCase("2")) {
									if(target.getGameMode() == GameMode.ADVENTURE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
									} else if(target.getGameMode() != GameMode.ADVENTURE) {
										target.setGameMode(GameMode.ADVENTURE);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
									}
								} else if(args[1].equalsIgnoreCase("3")) {
									if(target.getGameMode() == GameMode.SPECTATOR) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
									} else if(target.getGameMode() != GameMode.SPECTATOR) {
										target.setGameMode(GameMode.SPECTATOR);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
									}
								}
							}
						} else if(!Main.mysql) {
							// This uses the same file and key layout as the self-change form,
							// keyed by the target's UUID. The flag that matters is therefore the
							// target's own, not the issuer's.
							File file = new File(Main.instance.getDataFolder()+"/Commands", "FlyingAllowed.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							// A target missing from the file reads as false here, so it takes the
							// mode-only path below.
							boolean allowedflying = cfg.getBoolean("Players."+target.getUniqueId().toString()+".AllowedFlying");
							if(!allowedflying) {
								if(args[1].equalsIgnoreCase("0")) {
									if(target.getGameMode() == GameMode.SURVIVAL) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
									} else if(target.getGameMode() != GameMode.SURVIVAL) {
										target.setGameMode(GameMode.SURVIVAL);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
									}
								} else if(args[1].equalsIgnoreCase("1")) {
									if(target.getGameMode() == GameMode.CREATIVE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
									} else if(target.getGameMode() != GameMode.CREATIVE) {
										target.setGameMode(GameMode.CREATIVE);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
									}
								} else if(args[1].equalsIgnoreCase("2")) {
									if(target.getGameMode() == GameMode.ADVENTURE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
									} else if(target.getGameMode() != GameMode.ADVENTURE) {
										target.setGameMode(GameMode.ADVENTURE);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
									}
								} else if(args[1].equalsIgnoreCase("3")) {
									if(target.getGameMode() == GameMode.SPECTATOR) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
									} else if(target.getGameMode() != GameMode.SPECTATOR) {
										target.setGameMode(GameMode.SPECTATOR);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
									}
								}
							} else if(allowedflying) {
								// This mirrors the database branch for granted targets: each
								// successful switch is followed by the flight restore on the
								// target.
								if(args[1].equalsIgnoreCase("0")) {
									if(target.getGameMode() == GameMode.SURVIVAL) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
									} else if(target.getGameMode() != GameMode.SURVIVAL) {
										target.setGameMode(GameMode.SURVIVAL);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										// The order is the same as everywhere else in this method:
										// mode first, then allow-flight, so the grant stands in
										// the new mode.
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
									}
								} else if(args[1].equalsIgnoreCase("1")) {
									if(target.getGameMode() == GameMode.CREATIVE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
									} else if(target.getGameMode() != GameMode.CREATIVE) {
										target.setGameMode(GameMode.CREATIVE);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
									}
								} else if(args[1].equalsIgnoreCase("2")) {
									if(target.getGameMode() == GameMode.ADVENTURE) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
									} else if(target.getGameMode() != GameMode.ADVENTURE) {
										target.setGameMode(GameMode.ADVENTURE);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
									}
								} else if(args[1].equalsIgnoreCase("3")) {
									if(target.getGameMode() == GameMode.SPECTATOR) {
										p.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
									} else if(target.getGameMode() != GameMode.SPECTATOR) {
										target.setGameMode(GameMode.SPECTATOR);
										if(target.isFlying()) {
											target.setFlying(true);
										}
										target.setAllowFlight(true);
										p.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
										target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
									}
								}
							}
						}
					} else {
						// Reached when getPlayerExact returned null. The raw args[0] is echoed
						// back so the issuer can see which name failed to match.
						p.sendMessage("§7[§bEssentials§7] §cThe player §e"+args[0]+" §cis not online.");
					}
				} else {
					// This covers zero arguments as well as three or more. Extra arguments are
					// never silently ignored; they always lead here.
					p.sendMessage("§7[§bEssentials§7] §eUse /gm <0,1,2,3> or /gm <target player> <0,1,2,3>.");
				}
			} else {
				// A player without Essentials.Gamemode gets this message whatever arguments were
				// passed, because the permission is checked before the argument count.
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
		} else {
			// Non-player senders, such as the console, end up here. There is no permission check
			// and no self form, since such a sender has no game mode of its own to change.
			if(args.length == 2) {
				// The target is resolved by full online name just as in the player form; only the
				// recipient of the replies differs.
				Player target = Bukkit.getPlayerExact(args[0]);
				if(target != null) {
					// This mirrors the player two-argument form, including the rule that the
					// database is queried only when Main.mysql is true. Replies go to the generic
					// sender instead of a Player.
					int allowedtarget = Main.mysql ? EssentialMethods.AllowedFlying(target.getUniqueId().toString()) : 0;
					if(Main.mysql) {
						if(allowedtarget == 0) {
							if(args[1].equalsIgnoreCase("0")) {
								// Only the target's mode is ever read or changed here, since the
								// sender may not be a player at all.
								if(target.getGameMode() == GameMode.SURVIVAL) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
								} else if(target.getGameMode() != GameMode.SURVIVAL) {
									target.setGameMode(GameMode.SURVIVAL);
									// sendMessage is defined on CommandSender, so the confirmation
									// reaches whichever kind of sender issued the command, in the
									// same text a player would see.
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[1].equalsIgnoreCase("1")) {
								if(target.getGameMode() == GameMode.CREATIVE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
								} else if(target.getGameMode() != GameMode.CREATIVE) {
									target.setGameMode(GameMode.CREATIVE);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[1].equalsIgnoreCase("2")) {
								if(target.getGameMode() == GameMode.ADVENTURE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
								} else if(target.getGameMode() != GameMode.ADVENTURE) {
									target.setGameMode(GameMode.ADVENTURE);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[1].equalsIgnoreCase("3")) {
								if(target.getGameMode() == GameMode.SPECTATOR) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
								} else if(target.getGameMode() != GameMode.SPECTATOR) {
									target.setGameMode(GameMode.SPECTATOR);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						} else if(allowedtarget != 0) {
							// This is the flight-granted branch for non-player senders: the target
							// gets its new mode and then its allow-flight setting, in that order.
							if(args[1].equalsIgnoreCase("0")) {
								if(target.getGameMode() == GameMode.SURVIVAL) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
								} else if(target.getGameMode() != GameMode.SURVIVAL) {
									target.setGameMode(GameMode.SURVIVAL);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									// Set after the mode change, as in every other granted branch,
									// so the target can fly in the mode it was just given.
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[1].equalsIgnoreCase("1")) {
								if(target.getGameMode() == GameMode.CREATIVE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
								} else if(target.getGameMode() != GameMode.CREATIVE) {
									target.setGameMode(GameMode.CREATIVE);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[1].equalsIgnoreCase("2")) {
								if(target.getGameMode() == GameMode.ADVENTURE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
								} else if(target.getGameMode() != GameMode.ADVENTURE) {
									target.setGameMode(GameMode.ADVENTURE);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[1].equalsIgnoreCase("3")) {
								if(target.getGameMode() == GameMode.SPECTATOR) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
								} else if(target.getGameMode() != GameMode.SPECTATOR) {
									target.setGameMode(GameMode.SPECTATOR);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						}
					} else if(!Main.mysql) {
						File file = new File(Main.instance.getDataFolder()+"/Commands", "FlyingAllowed.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						// The flag is read by the target's UUID from the same YAML file. An unset
						// key reads as false and sends the target down the mode-only path.
						boolean allowedflying = cfg.getBoolean("Players."+target.getUniqueId().toString()+".AllowedFlying");
						if(!allowedflying) {
							if(args[1].equalsIgnoreCase("0")) {
								if(target.getGameMode() == GameMode.SURVIVAL) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
								} else if(target.getGameMode() != GameMode.SURVIVAL) {
									target.setGameMode(GameMode.SURVIVAL);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[1].equalsIgnoreCase("1")) {
								if(target.getGameMode() == GameMode.CREATIVE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
								} else if(target.getGameMode() != GameMode.CREATIVE) {
									target.setGameMode(GameMode.CREATIVE);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[1].equalsIgnoreCase("2")) {
								if(target.getGameMode() == GameMode.ADVENTURE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
								} else if(target.getGameMode() != GameMode.ADVENTURE) {
									target.setGameMode(GameMode.ADVENTURE);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[1].equalsIgnoreCase("3")) {
								if(target.getGameMode() == GameMode.SPECTATOR) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
								} else if(target.getGameMode() != GameMode.SPECTATOR) {
									target.setGameMode(GameMode.SPECTATOR);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						} else if(allowedflying) {
							// Granted targets reached through the YAML file get the same
							// mode-then-flight sequence as those reached through the database.
							if(args[1].equalsIgnoreCase("0")) {
								if(target.getGameMode() == GameMode.SURVIVAL) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Survival.");
								} else if(target.getGameMode() != GameMode.SURVIVAL) {
									target.setGameMode(GameMode.SURVIVAL);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									// As in the other granted branches, allow-flight is applied to
									// the target only after a real mode change. The "already in"
									// notice path does not touch it.
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Survival.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Survival.");
								}
							} else if(args[1].equalsIgnoreCase("1")) {
								if(target.getGameMode() == GameMode.CREATIVE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Creative.");
								} else if(target.getGameMode() != GameMode.CREATIVE) {
									target.setGameMode(GameMode.CREATIVE);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Creative.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Creative.");
								}
							} else if(args[1].equalsIgnoreCase("2")) {
								if(target.getGameMode() == GameMode.ADVENTURE) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Adventure.");
								} else if(target.getGameMode() != GameMode.ADVENTURE) {
									target.setGameMode(GameMode.ADVENTURE);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Adventure.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Adventure.");
								}
							} else if(args[1].equalsIgnoreCase("3")) {
								if(target.getGameMode() == GameMode.SPECTATOR) {
									sender.sendMessage("§7[§bGameMode§7] §cThe gamemode from §e"+target.getName()+" §cis already in Spectator.");
								} else if(target.getGameMode() != GameMode.SPECTATOR) {
									target.setGameMode(GameMode.SPECTATOR);
									if(target.isFlying()) {
										target.setFlying(true);
									}
									target.setAllowFlight(true);
									sender.sendMessage("§7[§bGameMode§7] §aYou have changed the gamemode from §e"+target.getName()+" §ato Spectator.");
									target.sendMessage("§7[§bGameMode§7] §aYour Gamemode has been changed to Spectator.");
								}
							}
						}
					}
				} else {
					// An unknown or offline name is reported back exactly as it was typed.
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e"+args[0]+" §cis not online.");
				}
			} else {
				// The usage shown here omits the one-argument form, because changing one's own
				// mode needs a player sender.
				sender.sendMessage("§7[§bEssentials§7] §eUse /gm <target player> <0,1,2,3>.");
			}
		}
		// Every path ends here, including an unmatched mode digit, because no branch above returns
		// early.
		return true;
	}

}
