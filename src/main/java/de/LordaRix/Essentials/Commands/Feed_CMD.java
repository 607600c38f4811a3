/*
 * Fills a player's food level to 20 and messages both sides. With no arguments it feeds the
 * caller, and with one argument it feeds the named online player. Players need Essentials.Feed.
 * The console has no food level of its own, so it can only use the one-argument form.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Feed_CMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      if (p.hasPermission("Essentials.Feed")) {
        if (args.length == 0)
        {
          // 20 is a full hunger bar; only the food level is set here.
          p.setFoodLevel(20);
          p.sendMessage("§7[§bFeed§7] §aYou are not hungry anymore.");
        }
        else if (args.length == 1)
        {
          // getPlayerExact returns null when no online player has that exact name, which selects
          // the not-online reply. A partial name such as Ste for Steve does not match.
          Player target = Bukkit.getPlayerExact(args[0]);
          if (target != null)
          {
            target.setFoodLevel(20);
            p.sendMessage("§7[§bFeed§7] §aThe player §e" + target.getName() + " §ais not hungry anymore.");
            target.sendMessage("§7[§bFeed§7] §aYou are not hungry anymore.");
          }
          else
          {
            p.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
          }
        }
        else
        {
          // Two or more arguments get the usage line.
          p.sendMessage("§7[§bEssentials§7] §eUse /Feed or /Feed <target player>.");
        }
      }
      else {
        p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
      }
      return false;
    }
    if (args.length == 1)
    {
      Player target = Bukkit.getPlayerExact(args[0]);
      if (target != null)
      {
        target.setFoodLevel(20);
        sender.sendMessage("§7[§bFeed§7] §aThe player §e" + target.getName() + " §ais not hungry anymore.");
        target.sendMessage("§7[§bFeed§7] §aYou are not hungry anymore.");
      }
      else
      {
        sender.sendMessage("§7[§bEssentials§7] §cThe player §e" + args[0] + " §cis not online.");
      }
    }
    else
    {
      sender.sendMessage("§7[§bEssentials§7] §eUse /Feed <target player>.");
    }
    return false;
  }
}
