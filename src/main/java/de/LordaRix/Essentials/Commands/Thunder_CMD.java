/*
 * Strikes lightning at the calling player's own location, or at a named online player's location,
 * and tells the caller and the target by chat message. Player senders must hold the
 * Essentials.Thunder permission, while any other sender skips that check but must name a target.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Thunder_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Only players have a location of their own, so only they get the no-argument form; every
		// other sender goes to the else branch.
		if(sender instanceof Player){
			Player p = (Player) sender;
			
			if(p.hasPermission("Essentials.Thunder")){
				
				// With no arguments the player strikes themselves and gets the same hit message a
				// target would.
				if(args.length == 0){
					p.getWorld().strikeLightning(p.getLocation());
					p.sendMessage("§7[§bThunder§7] §cYou were hit by §eThunder Strike§c.");
					return false;
				}else if(args.length == 1){
					// getPlayerExact matches the whole name only, so "Ste" will not find "Steve";
					// null means no online player has exactly that name.
					Player target = Bukkit.getPlayerExact(args[0]);
					
					if(target != null){
						target.getWorld().strikeLightning(target.getLocation());
						p.sendMessage("§7[§bThunder§7] §aYou have hit §e" + target.getName() + " §awith §eThunder Strike§a.");
						target.sendMessage("§7[§bThunder§7] §cYou were hit by §eThunder Strike§c.");
						return false;
					}else if(target == null){
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
						return false;
					}
					
				}else{
					p.sendMessage("§7[§bEssentials§7] §eUse /Thunder or /Thunder <target player>.");
				}
				
			}else{
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
			}
			
		}else{
			// A non-player sender with zero or two or more arguments falls through to the usage
			// text.
			if(args.length == 1){
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if(target != null){
					target.getWorld().strikeLightning(target.getLocation());
					sender.sendMessage("§7[§bThunder§7] §aYou have hit §e" + target.getName() + " §awith §eThunder Strike§a.");
					target.sendMessage("§7[§bThunder§7] §cYou were hit by §eThunder Strike§c.");
					return false;
				}else if(target == null){
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					return false;
				}
				
			}else{
				sender.sendMessage("§7[§bEssentials§7] §eUse /Thunder or /Thunder <target player>.");
			}
		}
		return false;
	}

}
