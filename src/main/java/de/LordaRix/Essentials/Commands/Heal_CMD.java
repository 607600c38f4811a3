/*
 * Heals either the sender or a named online player: it sets health to 20, puts out fire, clears
 * exhaustion and turns off gliding and glowing. Player senders need the Essentials.Heal
 * permission. Non-player senders skip that check, may only name a target, and are shown to the
 * target as "Server".
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Heal_CMD implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(sender instanceof Player) {
			
			Player p = (Player) sender;
			
			// The permission is checked only on the player path, and a player without it gets the
			// denial message for every argument count.
			if(p.hasPermission("Essentials.Heal")) {
				
				if(args.length == 0) {
					
					// Health is set to the fixed value 20, not read from the player's maximum
					// health.
					p.setHealth(20);
					p.setFireTicks(0);
					p.setExhaustion(0);
					p.setGliding(false);
					p.setGlowing(false);
					
					p.sendMessage("§7[§bHeal§7] §aYou have heald yourself.");
					
				}else if(args.length == 1) {
					
					Player target = Bukkit.getPlayerExact(args[0]);
					
					if(target != null) {
						
						target.setHealth(20);
						target.setFireTicks(0);
						target.setExhaustion(0);
						target.setGliding(false);
						target.setGlowing(false);
						
						p.sendMessage("§7[§bHeal§7] §aYou have heald §e" + target.getName() + "§a.");
						// The target is told who healed them; a player who names themselves
						// receives both messages.
						target.sendMessage("§7[§bHeal§7] §e" + p.getName() + " §aheald you.");
						
					}else {
						
						p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
						
					}
					
				}else {
					
					p.sendMessage("§7[§bEssentials§7] §eUse /Heal or /Heal <target player>.");
					
				}
				
			}else {
				
				p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
				
			}
			
		}else {
			
			// A non-player sender has no self to heal, so only the one-argument form is accepted
			// here.
			if(args.length == 1) {
				
				Player target = Bukkit.getPlayerExact(args[0]);
				
				if(target != null) {
					
					target.setHealth(20);
					target.setFireTicks(0);
					target.setExhaustion(0);
					target.setGliding(false);
					target.setGlowing(false);
					
					sender.sendMessage("§7[§bHeal§7] §aYou have heald §e" + target.getName() + "§a.");
					target.sendMessage("§7[§bHeal§7] §aThe §eServer §aheald you.");
					
				}else {
					
					sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
					
				}
				
			}else {
				
				sender.sendMessage("§7[§bEssentials§7] §eUse /heal <target player>.");
				
			}
			
		}
		
		// Always returns true, so Bukkit never adds its own usage message to the replies above.
		return true;
	}

}
