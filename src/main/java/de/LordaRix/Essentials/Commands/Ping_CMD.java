/*
 * Reports a player's ping, read from the server's internal player object. A player may ask for
 * their own ping or another online player's; the console must name a player. Each path casts the
 * Player to CraftPlayer from the v1_16_R2 package and reads the ping field of its handle.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Ping_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			
			if (args.length == 0)
			{
				// The cast reaches the server implementation class, and getHandle gives the
				// internal player whose ping field is read as an int.
				CraftPlayer cp = (CraftPlayer) p;
				int ping = cp.getHandle().ping;
				
				p.sendMessage("§7[§bPing§7] §aYour Ping is §e" + ping + "§a.");
			}
			else if (args.length == 1)
			{
				// getPlayerExact needs the full name, so a partial name is reported as not online.
				Player target = Bukkit.getPlayerExact(args[0]);
				if (target != null)
				{
					CraftPlayer cp = (CraftPlayer) target;
					int ping = cp.getHandle().ping;
					
					p.sendMessage("§7[§bPing§7] §aThe ping from §e" + target.getName() + " §ais §e" + ping + "§a.");
				}
				else if (target == null)
				{					
					p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
				}
			}
			else
			{
				p.sendMessage("§7[§bEssentials§7] §eUse /Ping or /Ping <target player>.");
			}
		}
		else
		{
			if (args.length == 1)
			{
				Player target = Bukkit.getPlayerExact(args[0]);
				if (target != null)
				{
					CraftPlayer cp = (CraftPlayer) target;
					int ping = cp.getHandle().ping;
					
					sender.sendMessage("§7[§bPing§7] §aThe ping from §e" + target.getName() + " §ais §e" + ping + "§a.");
				}
				else if (target == null)
				{
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
				}
			}
			else
			{
				sender.sendMessage("§7[§bEssentials§7] §eUse /Ping <target player>.");
			}
		}
		// Returns false in every case, so Bukkit follows each reply with the command's usage text.
		return false;
	}

}
