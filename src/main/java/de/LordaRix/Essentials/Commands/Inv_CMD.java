/*
 * Lets a player holding Essentials.Inv view or empty another online player's inventory with /Inv
 * followed by see or clear and a player name. onCommand checks the sender type, the permission and
 * that exactly two arguments name an online player, then passes the action word to inventory.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Inv_CMD implements CommandExecutor
{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[])
	{
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Inv"))
			{
				if (args.length == 2)
				{
					// getPlayerExact needs the full name, so a partial name is reported as not
					// online.
					Player target = Bukkit.getPlayerExact(args[1]);
					if (target != null)
					{
						inventory(args[0], target, p);
					}
					else if (target == null)
					{
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[1] + " §cis not online.");
					}	
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Inv <clear, see> <target player>.");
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
		// Always true, so Bukkit never adds its own usage text; the messages above carry the
		// usage.
		return true;
	}
	
	/*
	 * Type of inventory.
	 * 
	 * @param type -> clear or see.
	 * 
	 * @param target -> Target player.
	 * 
	 * @param player -> Executed from a player.
	 */
	private void inventory(String type, Player target, Player player)
	{
		// A word other than see or clear matches neither branch, and no one gets a message.
		if (type.equalsIgnoreCase("see"))
		{
			// Opens the target's player inventory in a window for the caller.
			player.openInventory(target.getInventory());
		}
		else if (type.equalsIgnoreCase("clear"))
		{
			target.getInventory().clear();
			player.sendMessage("§7[§bInv§7] §aYou have cleared the inventory from §e" + target.getName() + "§a.");
			target.sendMessage("§7[§bInv§7] §cYour inventory got cleared from §e" + player.getName() + "§c.");
		}
	}

}
