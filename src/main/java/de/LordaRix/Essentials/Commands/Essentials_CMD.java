/*
 * Answers /essentials with either plugin details from the plugin description or one of three fixed
 * help pages listing the plugin's commands. Players and the console take the same argument paths.
 * Players must hold Essentials.* and get name, authors and version, while the console gets only
 * the version. Plugin details are read through Main.instance, so this relies on Main.onEnable
 * having set that field.
 */
package de.LordaRix.Essentials.Commands;

import de.LordaRix.Essentials.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Essentials_CMD
  implements CommandExecutor
{
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    if ((sender instanceof Player))
    {
      Player p = (Player)sender;
      // hasPermission receives the literal node Essentials.*, so this single node gates every
      // subcommand here, including help.
      if (p.hasPermission("Essentials.*")) {
        // The argument count selects the branch: one word for version or the first help page, two
        // words for help pages 2 and 3, and any other count for the usage line. A single word
        // other than version or help matches neither test and sends nothing.
        if (args.length == 1)
        {
          // equalsIgnoreCase lets Version, version and VERSION all match.
          if (args[0].equalsIgnoreCase("Version"))
          {
            p.sendMessage("§7[§bEssentials§7] §ePlugin name: §3" + Main.instance.getDescription().getName());
            // getAuthors yields a list, so string concatenation prints it with brackets, for
            // example [A, B].
            p.sendMessage("§7[§bEssentials§7] §ePlugin developer: §3" + Main.instance.getDescription().getAuthors());
            p.sendMessage("§7[§bEssentials§7] §ePlugin version: §3" + Main.instance.getDescription().getVersion());
          }
          else if (args[0].equalsIgnoreCase("help"))
          {
            // Page 1 is sent as fixed lines with no paging logic, and its footer points to /es
            // help 2.
            p.sendMessage("§e=========={ §bEssentials help site 1/3 §e}==========");
            p.sendMessage("§b/Essentials, Es §7=> See the help site or the plugin version.");
            p.sendMessage("§b/Heal §7=> Heal yourself or other player.");
            p.sendMessage("§b/Feed §7=> Feed yourself or other player.");
            p.sendMessage("§b/Fly §7=> Toogle the fly mode for yourself or other player.");
            p.sendMessage("§b/Gamemode, Gm §7=> Toogle the gamemode for yourself or other player.");
            p.sendMessage("§bInv §7=> See or clear the inventory from other players.");
            p.sendMessage("§b/Msg §7=> Write private messages to other players.");
            p.sendMessage("§e=========={ §bEssentials help site 1/3 §e}==========");
            p.sendMessage("§eUse /es help 2 §7 for the second page.");
          }
        }
        else if (args.length == 2)
        {
          // Both words are compared case-insensitively, so help 2 and HELP 2 both match. A first
          // word of help with a page such as 4 matches neither branch and sends nothing.
          if ((args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("2")))
          {
            p.sendMessage("§e=========={ §bEssentials help site 2/3 §e}==========");
            p.sendMessage("§b/Broadcast, Bc §7=> Broadcast a message to the whole server.");
            p.sendMessage("§b/Vanish, Vs §7=> Vanish yourself or other player.");
            p.sendMessage("§b/Rain §7=> Change the weather to rain.");
            p.sendMessage("§b/Sun §7=> Change the weather to sun.");
            p.sendMessage("§b/Day §7=> Change the server time to day.");
            p.sendMessage("§b/Night §7=> Change the server time to night.");
            p.sendMessage("§b/Kill §7=> Kill other players.");
            p.sendMessage("§e=========={ §bEssentials help site 2/3 §e}==========");
            // Page numbers are written into the text, so adding a page means adding another branch
            // like this one and updating the 1/3, 2/3 and 3/3 headers.
            p.sendMessage("§eUse /Es help 3 for the third page.");
          }
          else if ((args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("3")))
          {
            // Page 3 is the last, so it has no footer pointing onward.
            p.sendMessage("§e=========={ §bEssentials help site 3/3 §e}==========");
            p.sendMessage("§b/Suicide, Sc §7=> Kill yourself.");
            p.sendMessage("§b/Enderchest, Ec §7=> Open your enderchest or the enderchest from other players.");
            p.sendMessage("§b/Thunder, Th §7=> Spawn a thunder strike at your postion or at the position from other players.");
            p.sendMessage("§b/Home §7=> Set, delete or teleport to your home.");
            p.sendMessage("§b/God §7=> Set yourself or other players in the god mode.");
            p.sendMessage("§b/Ping §7=> See your ping or the ping from other players.");
            p.sendMessage("§e=========={ §bEssentials help site 3/3 §e}==========");
          }
        }
        else {
          // Reached for zero arguments or for three or more.
          p.sendMessage("§7[§bEssentials§7] §eUse /ES <version, help>.");
        }
      } else {
        p.sendMessage("§7[§bEssentials§7] §4You have not the permission to execute this command.");
      }
      // Returning here keeps players out of the console branch below.
      return false;
    }
    // The console branch mirrors the player branch without any permission check.
    if (args.length == 1)
    {
      if (args[0].equalsIgnoreCase("Version"))
      {
        sender.sendMessage("§7[§bEssentials§7] §ePlugin Version §3" + Main.instance.getDescription().getVersion());
      }
      else if (args[0].equalsIgnoreCase("help"))
      {
        // These help lines repeat the player copy, so a change to one list has to be made in both
        // to keep them matching.
        sender.sendMessage("§e=========={ §bEssentials help site 1/3 §e}==========");
        sender.sendMessage("§b/Essentials, Es §7=> See the help site or the plugin version.");
        sender.sendMessage("§b/Heal §7=> Heal yourself or other player.");
        sender.sendMessage("§b/Feed §7=> Feed yourself or other player.");
        sender.sendMessage("§b/Fly §7=> Toogle the fly mode for yourself or other player.");
        sender.sendMessage("§b/Gamemode, Gm §7=> Toogle the gamemode for yourself or other player.");
        sender.sendMessage("§b/Inv §7=> See or clear the inventory from other players.");
        sender.sendMessage("§b/Msg §7=> Write private messages to other players.");
        sender.sendMessage("§e=========={ §bEssentials help site 1/3 §e}==========");
        sender.sendMessage("§eUse /es help 2 §7 for the second page.");
      }
    }
    else if (args.length == 2)
    {
      if ((args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("2")))
      {
        sender.sendMessage("§e=========={ §bEssentials help site 2/3 §e}==========");
        sender.sendMessage("§b/Broadcast, Bc §7=> Broadcast a message to the whole server.");
        sender.sendMessage("§b/Vanish, Vs §7=> Vanish yourself or other player.");
        sender.sendMessage("§b/Rain §7=> Change the weather to rain.");
        sender.sendMessage("§b/Sun §7=> Change the weather to sun.");
        sender.sendMessage("§b/Day §7=> Change the server time to day.");
        sender.sendMessage("§b/Night §7=> Change the server time to night.");
        sender.sendMessage("§b/Kill §7=> Kill other players.");
        sender.sendMessage("§e=========={ §bEssentials help site 2/3 §e}==========");
        sender.sendMessage("§eUse /Es help 3 for the third page.");
      }
      else if ((args[0].equalsIgnoreCase("help")) && (args[1].equalsIgnoreCase("3")))
      {
        sender.sendMessage("§e=========={ §bEssentials help site 3/3 §e}==========");
        sender.sendMessage("§b/Suicide, Sc §7=> Kill yourself.");
        sender.sendMessage("§b/Enderchest, Ec §7=> Open your enderchest or the enderchest from other players.");
        sender.sendMessage("§b/Thunder, Th §7=> Spawn a thunder strike at your postion or at the position from other players.");
        sender.sendMessage("§b/Home §7=> Set, delete or teleport to your home.");
        sender.sendMessage("§b/God §7=> Set yourself or other players in the god mode.");
        sender.sendMessage("§b/Ping §7=> See your ping or the ping from other players.");
        sender.sendMessage("§e=========={ §bEssentials help site 3/3 §e}==========");
      }
    }
    else {
      // As for players, any argument count other than one or two ends here.
      sender.sendMessage("§7[§bEssentials§7] §eUse /ES <version, help>.");
    }
    return false;
  }
}
