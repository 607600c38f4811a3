/*
 * Switches the server time to day by running the time set day command as the console. It then
 * confirms to the caller and announces who did it to all online players. Players need
 * Essentials.Day, and when the console runs it the announcement names the Server.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Day_CMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      if (p.hasPermission("Essentials.Day")) {
        if (args.length == 0)
        {
          // Running it through the console sender means the player's own permission for the
          // vanilla time command does not matter.
          Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set day");
          p.sendMessage("§7[§bDay§7] §aYou have changed the server time to day.");
          // The loop includes the caller, so they see both their own confirmation and the
          // announcement.
          for (Player target : Bukkit.getOnlinePlayers()) {
            target.sendMessage("§7[§bDay§7] §aThe player §e" + p.getName() + " §ahave changed the server time to day.");
          }
          return false;
        }
        p.sendMessage("§7[§bEssentials§7] §eUse /Day");
      } else {
        p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
      }
      return false;
    }
    if (args.length == 0)
    {
      Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "time set day");
      sender.sendMessage("§7[§bDay§7] §aYou have changed the server time to day.");
      for (Player target : Bukkit.getOnlinePlayers()) {
        target.sendMessage("§7[§bDay§7] §aThe §eServer §ahave changed the server time to day.");
      }
      return false;
    }
    sender.sendMessage("§7[§bEssentials§7] §eUse /Day");
    return false;
  }
}
