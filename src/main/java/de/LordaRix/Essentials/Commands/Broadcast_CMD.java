/*
 * Broadcasts the command's arguments to every online player under a Broadcast tag, with & colour
 * codes turned into chat colours. Players need the Essentials.Broadcast permission, while the
 * console is never checked.
 */
package de.LordaRix.Essentials.Commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Broadcast_CMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      if (p.hasPermission("Essentials.Broadcast")) {
        // With no arguments, a permitted player falls through and gets no reply at all.
        if (args.length > 0)
        {
          String msg = "";
          // Each argument is followed by one space, so args ["&aHi", "all"] become "&aHi all ".
          // Colour translation then turns that into "§aHi all ".
          for (int i = 0; i < args.length; i++) {
            msg = msg + args[i] + " ";
          }
          msg = ChatColor.translateAlternateColorCodes('&', msg);
          for (Player target : Bukkit.getOnlinePlayers()) {
            target.sendMessage("§7[§4Broadcast§7] §f" + msg);
          }
          return false;
        }
      }
      else {
        p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
      }
    }
    else if (args.length > 0)
    {
      String msg = "";
      for (int i = 0; i < args.length; i++) {
        msg = msg + args[i] + " ";
      }
      msg = ChatColor.translateAlternateColorCodes('&', msg);
      for (Player target : Bukkit.getOnlinePlayers()) {
        target.sendMessage("§7[§4Broadcast§7] §f" + msg);
      }
      return false;
    }
    return false;
  }
}
