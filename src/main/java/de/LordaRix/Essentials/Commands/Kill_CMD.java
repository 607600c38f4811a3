/*
 * Kills an online player named by the single argument by setting their health to zero. Players
 * need Essentials.Kill and are refused when they name themselves; the console needs no permission,
 * has no self check, and the victim is told the Server killed them.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Kill_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			if (p.hasPermission("Essentials.Kill"))
			{
				if (args.length == 1)
				{
					// getPlayerExact needs the full name, so a partial name is reported as not
					// online.
					Player target = Bukkit.getPlayerExact(args[0]);
					if (target != null)
					{
						if (target.getName() != p.getName())
						{
							// Health 0 kills the target; both sides are then told who did it.
							target.setHealth(0);
							p.sendMessage("§7[§bKill§7] §aYou have killed §e" + target.getName());
							target.sendMessage("§7[§bKill§7] §cThe player §e" + p.getName() + " §ckilled you.");
						}
						else if (target.getName() == p.getName())
						{
							// Points the player to a separate /Suicide command.
							p.sendMessage("§7[§bKill§7] §cYou can't kill yourself. §eUse /Suicide to kill yourself.");
						}
					}
					else
					{
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					}	
				}
				else
				{
					p.sendMessage("§7[§bEssentials§7] §eUse /Kill <target player>.");
				}
			}
			else
			{
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
		}
		else
		{
			// The console path repeats the player path without the permission check.
			if (args.length == 1)
			{
				Player target = Bukkit.getPlayerExact(args[0]);
				if (target != null)
				{
					target.setHealth(0);
					sender.sendMessage("§7[§bKill§7] §aYou have killed §e" + target.getName());
					target.sendMessage("§7[§bKill§7] §cThe §eServer §ckilled you.");
				}
				else
				{
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
				}
			}
			else
			{
				sender.sendMessage("§7[§bEssentials§7] §eUse /Kill <target player>.");
			}
		}
		// Always true, so Bukkit never adds its own usage text.
		return true;
	}

}
