package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /Enderchest [target player]. Only players with Essentials.Enderchest may use it, because
 * it opens an inventory view for the sender.
 */
public class Enderchest_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Enderchest"))
			{
				if (args.length == 0)
				{
					p.openInventory(p.getEnderChest());
				}
				else if (args.length == 1)
				{
					Player target = Bukkit.getPlayerExact(args[0]);
					if (target != null)
					{
						// Opens the target's own ender chest, so changes made in the view change it.
						p.openInventory(target.getEnderChest());
					}
					else
					{
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					}
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Enderchest or /Enderchest <target player>.");
				}
			}
			else
			{
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
		}
		else
		{
			sender.sendMessage("§7[§bEssentials§7] §cThis command can only be executed from a player.");
		}
		return false;
	}

}
