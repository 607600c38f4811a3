package de.LordaRix.Essentials.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /Suicide. Players need Essentials.Suicide; the console has no life of its own to end.
 */
public class Suicide_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Suicide"))
			{
				if (args.length == 0)
				{
					// Health 0 kills the player through the normal death handling.
					p.setHealth(0);
					p.sendMessage("§7[§bSuicide§7] §cYou have killed yourself.");
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Suicide.");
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
