/*
 * Restores stored per-player states when a player joins, and sets the join and quit broadcast
 * lines and the tab list name. On join, the god, vanish and flight flags come from YAML files
 * under the Commands folder or, when Main.mysql is set, from EssentialMethods lookups by UUID. God
 * is applied first, then vanish, then flight. After that the join message is set if enabled, and
 * the tab name is taken from the same rank prefixes the chat listener uses.
 */
package de.LordaRix.Essentials.Events;

import de.LordaRix.Essentials.Main;
import de.LordaRix.Essentials.Utils.EssentialMethods;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class JoinAndQuitEvent implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		File file = new File(Main.instance.getDataFolder(), "Config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		boolean useMessages = config.getBoolean("UseJoinAndQuitMessage");
		// Flying Allowed;
		if (!Main.mysql) {
			// Missing YAML entries read as false, so a player with no stored record joins without
			// flight, visible and without god mode.
			File file1 = new File(Main.instance.getDataFolder()+"/Commands", "FlyingAllowed.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file1);
			
			boolean allowed = cfg.getBoolean("Players."+p.getUniqueId().toString()+".AllowedFlying");
			
			// Vanished;
			File file2 = new File(Main.instance.getDataFolder()+"/Commands", "Vanished.yml");
			FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
			
			boolean vanish = cfg2.getBoolean("Players."+p.getUniqueId().toString()+".vanished");
			
			// God;
			File file3 = new File(Main.instance.getDataFolder()+"/Commands", "God.yml");
			FileConfiguration cfg3 = YamlConfiguration.loadConfiguration(file3);
			
			// God.yml is keyed by name and then UUID, unlike the Players.<uuid> layout of the
			// other two files, so both the current name and the UUID must match the stored path.
			boolean godmode = cfg3.getBoolean(p.getName()+"."+p.getUniqueId()+".enabled");
			
			// God;
			if (godmode) {
				p.setAllowFlight(true);
				p.setFoodLevel(20);
				p.setLevel(9999);
				// Durations are in ticks, and 999999999 ticks at 20 per second is over 570 days,
				// so the effects act as permanent. The final true marks them ambient.
				p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
				// Jump and speed use amplifier 5 instead of the large value given to the effects
				// above.
				p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
			} else if(!godmode) {

				// Without god mode every god effect is stripped and flight is turned off. The
				// flight flag step further down can turn flight back on, which is why it has to
				// run after this block.
				p.setFoodLevel(20);
				p.setLevel(0);
				p.setAllowFlight(false);
				p.setFlying(false);
				p.removePotionEffect(PotionEffectType.HEAL);
				// HEAL is removed and then added again for only 10 ticks, so any long HEAL left
				// from god mode is replaced by a brief one.
				p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
				p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				p.removePotionEffect(PotionEffectType.GLOWING);
				p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
				p.removePotionEffect(PotionEffectType.JUMP);
				p.removePotionEffect(PotionEffectType.SPEED);
			}
			
			// Each online player hides or shows the joining player, so an earlier hide is undone
			// when the stored flag is off.
			if (vanish) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.hidePlayer(p);
				}
			} else if (!vanish) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.showPlayer(p);
				}
			}
			
			// This only turns flight on; a false flag leaves whatever the god block set.
			if (allowed) {
				p.setAllowFlight(true);
			}
		} else if (Main.mysql) {
			// The database lookups return ints, and any nonzero value counts as enabled, e.g. 1
			// means vanished and 0 means visible.
			int allowed = EssentialMethods.AllowedFlying(p.getUniqueId().toString());
			int vanish = EssentialMethods.Vanished(p.getUniqueId().toString());
			int godmode = EssentialMethods.getGod(p.getUniqueId().toString());
			
			// Same effect sequence as the YAML branch, driven by the integer flag instead of a
			// boolean.
			if (godmode != 0) {
				p.setAllowFlight(true);
				p.setFoodLevel(20);
				p.setLevel(9999);
				p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 999999999, 1000000, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, 5, true));
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 5, true));
			} else if(godmode == 0) {

				p.setFoodLevel(20);
				p.setLevel(0);
				p.setAllowFlight(false);
				p.setFlying(false);
				p.removePotionEffect(PotionEffectType.HEAL);
				p.addPotionEffect(new PotionEffect(PotionEffectType.HEAL, 10, 9999999, true));
				p.removePotionEffect(PotionEffectType.DAMAGE_RESISTANCE);
				p.removePotionEffect(PotionEffectType.GLOWING);
				p.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
				p.removePotionEffect(PotionEffectType.JUMP);
				p.removePotionEffect(PotionEffectType.SPEED);
			}
			
			if (vanish != 0) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.hidePlayer(p);
				}
			} else if (vanish == 0) {
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.showPlayer(p);
				}
			}
			
			// As in the YAML branch, a stored permission turns flight on; otherwise the flight
			// state the god step set is left as it is.
			if (allowed != 0) {
				p.setAllowFlight(true);
			}
		}
		
		// Server.JoinMessage must exist when the option is on, since replaceAll runs on it. After
		// & translation it replaces the server's default join line.
		if (useMessages) {
			String msg = config.getString("Server.JoinMessage");
			msg = msg.replaceAll("%PLAYERNAME%", p.getName());

			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&', msg));
		}
		
		// Prefixes for all eight ranks are built before UsePlayerListNameColor is checked, so the
		// keys must be present even when the option is off.
		File file2 = new File(Main.instance.getDataFolder(), "PlayerListNameColor.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file2);

		String Owner = cfg.getString("Owner.Prefix");
		Owner = Owner.replaceAll("%PLAYERNAME%", p.getName());
		Owner = ChatColor.translateAlternateColorCodes('&', Owner);

		String Admin = cfg.getString("Admin.Prefix");
		Admin = Admin.replaceAll("%PLAYERNAME%", p.getName());
		Admin = ChatColor.translateAlternateColorCodes('&', Admin);

		String Mod = cfg.getString("Moderator.Prefix");
		Mod = Mod.replaceAll("%PLAYERNAME%", p.getName());
		Mod = ChatColor.translateAlternateColorCodes('&', Mod);

		String Dev = cfg.getString("Developer.Prefix");
		Dev = Dev.replaceAll("%PLAYERNAME%", p.getName());
		Dev = ChatColor.translateAlternateColorCodes('&', Dev);

		String Supp = cfg.getString("Supporter.Prefix");
		Supp = Supp.replaceAll("%PLAYERNAME%", p.getName());
		Supp = ChatColor.translateAlternateColorCodes('&', Supp);

		String YT = cfg.getString("Youtube.Prefix");
		YT = YT.replaceAll("%PLAYERNAME%", p.getName());
		YT = ChatColor.translateAlternateColorCodes('&', YT);

		String VIP = cfg.getString("VIP.Prefix");
		VIP = VIP.replaceAll("%PLAYERNAME%", p.getName());
		VIP = ChatColor.translateAlternateColorCodes('&', VIP);

		String PL = cfg.getString("Player.Prefix");
		PL = PL.replaceAll("%PLAYERNAME%", p.getName());
		PL = ChatColor.translateAlternateColorCodes('&', PL);
		
		if (config.getBoolean("UsePlayerListNameColor")) {
			// The first matching permission wins, in the same order as in the chat listener. If
			// the player holds none of them, the tab name is left unchanged.
			if (p.hasPermission("Essentials.Owner")) {
				p.setPlayerListName(Owner);
			} else if (p.hasPermission("Essentials.Admin")) {
				p.setPlayerListName(Admin);
			} else if (p.hasPermission("Essentials.Moderator")) {
				p.setPlayerListName(Mod);
			} else if (p.hasPermission("Essentials.Developer")) {
				p.setPlayerListName(Dev);
			} else if (p.hasPermission("Essentials.Supporter")) {
				p.setPlayerListName(Supp);
			} else if (p.hasPermission("Essentials.Youtube")) {
				p.setPlayerListName(YT);
			} else if (p.hasPermission("Essentials.VIP")) {
				p.setPlayerListName(VIP);
			} else if (p.hasPermission("Essentials.Player")) {
				p.setPlayerListName(PL);
			}
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		
		File file = new File(Main.instance.getDataFolder(), "Config.yml");
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		boolean useMessages = config.getBoolean("UseJoinAndQuitMessage");
		
		// Mirrors the join message: Server.QuitMessage has %PLAYERNAME% and & codes replaced, and
		// must exist when the option is on.
		if (useMessages) {
			String msg = config.getString("Server.QuitMessage");
			msg = msg.replaceAll("%PLAYERNAME%", p.getName());

			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&', msg));
		}
	}
}
