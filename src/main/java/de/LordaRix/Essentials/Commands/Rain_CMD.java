/*
 * Switches the weather to rain by running the vanilla weather command as the console, then tells
 * the caller and every online player. Players need Essentials.Rain and must give no arguments; the
 * console needs no permission, and its broadcast names the Server.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Rain_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Rain"))
			{
				if (args.length == 0)
				{
					// Dispatching as the console means the caller needs no permission for the
					// weather command itself.
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "weather rain");
					p.sendMessage("§7[§bRain§7] §aYou have set the weather to rain.");
					// The loop includes the caller, who gets both the personal line and the
					// broadcast line.
					for (Player target : Bukkit.getOnlinePlayers()) 
					{
						target.sendMessage("§7[§bRain§7] §aThe player §e" + p.getName() + " §ahave set the weather to rain.");
					}
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Rain");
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
				Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "weather rain");
				sender.sendMessage("§7[§bRain§7] §aYou have set the weather to rain.");
				for (Player target : Bukkit.getOnlinePlayers())
				{
					target.sendMessage("§7[§bRain§7] §aThe §e Server §ahave set the weather to rain.");
				}
			}
			else
			{
				sender.sendMessage("§7[§bEssentials§7] §eUse /Rain");
			}
		}
		// Returns false on every path, so Bukkit also shows the command's usage text.
		return false;
	}

}
