/*
 * Sets the time to midnight by running the vanilla time command as the console, then tells the
 * caller and every online player. Players need Essentials.Night; the console can run it without
 * arguments, and the broadcast then names the Server.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Night_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Night"))
			{
				if (args.length == 0)
				{
					// Dispatching as the console means the caller needs no permission for the time
					// command itself.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set midnight");
					p.sendMessage("§7[§bNight§7] §aYou have changed the server time to night.");
					// The loop includes the caller, who gets both the personal line and the
					// broadcast line.
					for (Player target : Bukkit.getOnlinePlayers()) 
					{
						target.sendMessage("§7[§bNight§7] §aThe player §e" + p.getName() + " §ahave changed the server time to night.");
					}
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Night");
				}
			}
			else
			{
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
		}
		else
		{
			if (args.length == 0)
			{
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set midnight");
				sender.sendMessage("§7[§bNight§7] §aYou have changed the server time to night.");
				for (Player target : Bukkit.getOnlinePlayers())
				{
					target.sendMessage("§7[§bNight§7] §aThe §eServer §ahave changed the server time to night.");
				}
			}
			else
			{
				sender.sendMessage("§7[§bEssentials§7] §eUse /Night");
			}
		}
		// Always true, so Bukkit never adds its own usage text.
		return true;
	}

}
