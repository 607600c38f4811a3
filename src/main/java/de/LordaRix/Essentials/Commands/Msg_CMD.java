/*
 * Sends a private message from one player to another online player: the first argument is the
 * recipient and the rest is the text. Both sides get a copy, tagged Me -> name for the sender and
 * name -> Me for the recipient.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Msg_CMD implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
		if (sender instanceof Player)
		{
			Player p = (Player) sender;
			
			if (args.length == 0)
			{
				// With no arguments, returning false lets Bukkit show the usage text.
				return false;
			}
			
			Player target = Bukkit.getPlayerExact(args[0]);
			if (target != null)
			{
				// A recipient given with no text falls through to return false.
				if (args.length > 1)
				{
					String msg = "";
					// Each word is followed by a space, so hi and there become "hi there " with
					// one trailing space.
					for (int i = 1; i < args.length; i++)
					{
						msg = msg + args[i] + " ";
					}
					
					// Ampersand codes become colour codes, so &chi shows hi in red.
					msg = ChatColor.translateAlternateColorCodes('&', msg);
					
					if (target.getName() != p.getName())
					{
						p.sendMessage("§7[§bMsg§7] [Me -> " + target.getName() + "] §f" + msg);
						target.sendMessage("§7[§bMsg§7] [" + p.getName() + " -> Me] §f" + msg);
						return true;
					}
					else if (target.getName() == p.getName())
					{
						p.sendMessage("§7[§bMsg§7] §cYou can't write a private message to yourself.");
					}
				}
			}
			else
			{
				p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
			}
		}
		else
		{
			sender.sendMessage("§7[§bEssentials§7] §cThis command can only be executed from a player.");
		}
		return false;
	}

}
