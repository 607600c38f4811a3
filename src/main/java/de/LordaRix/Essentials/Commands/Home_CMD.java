/*
 * Handles /Home for players: with no argument it reads the saved position and teleports the player
 * there, and with set or delete it writes or removes that position. The static flag Main.mysql
 * picks the storage in every branch: either rows in a Home table, read back as strings through the
 * EssentialMethods getters, or the Home.yml file in a Commands folder under the plugin's data
 * folder, keyed as name.uuid.field. Both stores hold world name, x, y, z, yaw and pitch, so a set
 * followed by a plain /Home restores the exact position and facing.
 */
package de.LordaRix.Essentials.Commands;

import de.LordaRix.Essentials.Main;
import de.LordaRix.Essentials.MySQL.MySQL;
import de.LordaRix.Essentials.Utils.EssentialMethods;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Home_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (args.length == 0)
			{
				// Each of the six getters is queried separately with the uuid, and all six must be
				// non-null, so a missing row or any null value counts as no home.
				if (Main.mysql)
				{
					/* MySQL */ String world = EssentialMethods.getHomeWorld(p.getUniqueId().toString());
					/* MySQL */ String x = EssentialMethods.getHomeX(p.getUniqueId().toString());
					/* MySQL */ String y = EssentialMethods.getHomeY(p.getUniqueId().toString());
					/* MySQL */ String z = EssentialMethods.getHomeZ(p.getUniqueId().toString());
					/* MySQL */ String yaw = EssentialMethods.getHomeYaw(p.getUniqueId().toString());
					/* MySQL */ String pitch = EssentialMethods.getHomePitch(p.getUniqueId().toString());
					
					if (world != null && x != null && y != null && z != null && yaw != null && pitch != null)
					{
						/* MySQL */ double X = Double.valueOf(x);
						/* MySQL */ double Y = Double.valueOf(y);
						/* MySQL */ double Z = Double.valueOf(z);
						/* MySQL */ double Yaw = Double.valueOf(yaw);
						/* MySQL */ double Pitch = Double.valueOf(pitch);
						
						// Values were stored with String.valueOf of doubles, such as "12.5", so
						// Double.valueOf reads them back unchanged; yaw and pitch are cast back to
						// float because Location holds them as floats.
						Location loc = new Location(Bukkit.getWorld(world), X, Y, Z);
						loc.setYaw((float) Yaw);
						loc.setPitch((float) Pitch);
						
						p.teleport(loc);
						p.sendMessage("§7[§bHome§7] §aYou have been teleported to your home.");
						return true;
					}
					else
					{
						// There is no return here, so the method falls through to return false,
						// and Bukkit then also shows the command's usage text.
						p.sendMessage("§7[§bHome§7] §cYou must have set your home position first. §eUse /Home set.");
					}
				}
				else if (!Main.mysql)
				{
					// The file is loaded again on every call, so edits on disk are seen without a
					// restart; a missing file loads as an empty configuration and the world lookup
					// below is null.
					File file = new File(Main.instance.getDataFolder() + "/Commands", "Home.yml");
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					
					/* File */ String world = cfg.getString(p.getName() + "." + p.getUniqueId().toString() + ".world");
					
					// Only world is checked, because getDouble yields 0 for an absent key; this
					// relies on set always writing all six keys together.
					if (world != null)
					{
						/* File */ double x = cfg.getDouble(p.getName() + "." + p.getUniqueId().toString() + ".x");
						/* File */ double y = cfg.getDouble(p.getName() + "." + p.getUniqueId().toString() + ".y");
						/* File */ double z = cfg.getDouble(p.getName() + "." + p.getUniqueId().toString() + ".z");
						/* File */ double yaw = cfg.getDouble(p.getName() + "." + p.getUniqueId().toString() + ".yaw");
						/* File */ double pitch = cfg.getDouble(p.getName() + "." + p.getUniqueId().toString() + ".pitch");
						
						Location loc = new Location(Bukkit.getWorld(world), x, y, z);
						loc.setYaw((float) yaw);
						loc.setPitch((float) pitch);
						
						p.teleport(loc);
						p.sendMessage("§7[§bHome§7] §aYou have been teleported to your home.");
						return true;
					}
					else
					{
						p.sendMessage("§7[§bHome§7] §cYou must have set your home position first. §eUse /Home set.");
					}
				}
			}
			else if (args.length == 1)
			{
				// Any single argument goes to Home, which handles set and delete or prints the
				// usage; two or more arguments fall through to return false.
				Home(args[0], p);
				return true;
			}
		}
		else
		{
			sender.sendMessage("§7[§bEssentials§7] §cThis command can only be executed from a player.");
		}
		// Reached for console senders, a missing home and argument counts other than 0 or 1.
		return false;
	}
	
	/*
	 * Setup set or delete for your home position.
	 * 
	 * @param type -> Set or delete your home position.
	 * 
	 * @param player -> Executed from a player.
	 */
	private void Home(String type, Player player)
	{
		// The word is matched ignoring case, so SET and Set work too.
		if (type.equalsIgnoreCase("set"))
		{
			if (Main.mysql)
			{
				/* MySQL */ String world = player.getWorld().getName();
				
				// Yaw and pitch are floats on Location and widen to double here; String.valueOf
				// then gives text such as "90.0" that the plain /Home path parses back.
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				double yaw = player.getLocation().getYaw();
				double pitch = player.getLocation().getPitch();
				
				/* MySQL */ String X = String.valueOf(x);
				/* MySQL */ String Y = String.valueOf(y);
				/* MySQL */ String Z = String.valueOf(z);
				/* MySQL */ String Yaw = String.valueOf(yaw);
				/* MySQL */ String Pitch = String.valueOf(pitch);
				
				// The old row goes first, so a uuid keeps one home, as the file storage overwrites it.
				MySQL.update("DELETE FROM Home WHERE uuid=?", player.getUniqueId().toString());
				// The uuid text holds only hex digits and dashes and the numbers hold no quotes,
				// so only the player name and the world name go through escape before being
				// quoted.
				MySQL.update("INSERT INTO Home (uuid, playername, world, x, y, z, yaw, pitch) VALUES ('" + player.getUniqueId().toString() + "','" + escape(player.getName()) + "','" + escape(world) + "','" + X + "','" + Y + "','" + Z + "','" + Yaw + "','" + Pitch + "')");
				player.sendMessage("§7[§bHome§7] §aYou have set successfully your home at your postion.");
			}
			else if (!Main.mysql)
			{
				// Setting the six keys overwrites any earlier home under the same name and uuid,
				// so the file keeps one entry per player.
				File file = new File(Main.instance.getDataFolder() + "/Commands", "Home.yml");
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				
				String world = player.getLocation().getWorld().getName();
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				double yaw = player.getLocation().getYaw();
				double pitch = player.getLocation().getPitch();
				
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".world", world);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".x", x);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".y", y);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".z", z);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".yaw", yaw);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".pitch", pitch);
				
				try
				{
					// If saving fails, the stack trace is printed and the success message is still
					// sent, while the file on disk keeps its old content.
					cfg.save(file);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				
				player.sendMessage("§7[§bHome§7] §aYou have set successfully your home at your postion.");
			}
		}
		else if (type.equalsIgnoreCase("delete"))
		{
			if (Main.mysql)
			{
				// Removes every row for the uuid; the message is sent whether or not a row
				// existed.
				MySQL.update("DELETE FROM Home WHERE uuid='" + player.getUniqueId().toString() + "'");
				player.sendMessage("§7[§bHome§7] §cYour home position is deleted. §eSet a new home postiton with /Home set.");
			}
			else if (!Main.mysql)
			{
				// Setting a key to null removes it, so the later world lookup returns null and a
				// plain /Home reports that no home is set.
				File file = new File(Main.instance.getDataFolder() + "/Commands", "Home.yml");
				FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".world", null);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".x", null);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".y", null);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".z", null);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".yaw", null);
				/* File */ cfg.set(player.getName() + "." + player.getUniqueId().toString() + ".pitch", null);
				
				try
				{
					cfg.save(file);
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				
				player.sendMessage("§7[§bHome§7] §cYour home position is deleted. §eSet a new home postiton with /Home set.");
			}
		}
		else
		{
			// Any word other than set or delete only prints the usage.
			player.sendMessage("§7[§bEssentials§7] §eUse /Home or /Home <set, delete>.");
		}
	}
	
	/*
	 * Escapes a value for use inside a quoted SQL string literal.
	 */
	private static String escape(String value)
	{
		// Backslashes are doubled and each single quote becomes two, so O'Neil becomes O''Neil
		// inside the literal.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
