/*
 * Plugin entry point that, on enable, publishes itself in the static instance field, registers the
 * command executors and the two event listeners, and has FileManager load its files. When
 * Config.yml sets UseMySQL, it connects to MySQL and creates the table before printing a banner.
 * On disable it closes the MySQL connection. Other classes read instance, PluginPrefix and mysql
 * as shared static state.
 */
package de.LordaRix.Essentials;

import de.LordaRix.Essentials.Commands.Broadcast_CMD;
import de.LordaRix.Essentials.Commands.Day_CMD;
import de.LordaRix.Essentials.Commands.Enderchest_CMD;
import de.LordaRix.Essentials.Commands.Essentials_CMD;
import de.LordaRix.Essentials.Commands.Feed_CMD;
import de.LordaRix.Essentials.Commands.Fly_CMD;
import de.LordaRix.Essentials.Commands.Gamemode_CMD;
import de.LordaRix.Essentials.Commands.God_CMD;
import de.LordaRix.Essentials.Commands.Heal_CMD;
import de.LordaRix.Essentials.Commands.Home_CMD;
import de.LordaRix.Essentials.Commands.Inv_CMD;
import de.LordaRix.Essentials.Commands.Kill_CMD;
import de.LordaRix.Essentials.Commands.Msg_CMD;
import de.LordaRix.Essentials.Commands.Night_CMD;
import de.LordaRix.Essentials.Commands.Ping_CMD;
import de.LordaRix.Essentials.Commands.Rain_CMD;
import de.LordaRix.Essentials.Commands.Suicide_CMD;
import de.LordaRix.Essentials.Commands.Sun_CMD;
import de.LordaRix.Essentials.Commands.Thunder_CMD;
import de.LordaRix.Essentials.Commands.Vanish_CMD;
import de.LordaRix.Essentials.Events.EssentialsChat;
import de.LordaRix.Essentials.Events.JoinAndQuitEvent;
import de.LordaRix.Essentials.MySQL.MySQL;
import de.LordaRix.Essentials.Utils.FileManager;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
  extends JavaPlugin
{
  /**
   * Set first thing in onEnable and null before that, so code reading Main.instance must run after
   * enabling.
   */
  public static Main instance;
  public static String PluginPrefix = "§7[§bEssentials§7]";
  File file = new File(getDataFolder(), "Config.yml");
  /**
   * Field initialisers run when the plugin object is constructed. Config.yml is therefore read
   * once here, before onEnable and before loadFiles calls FileManager.loadConfigFile.
   */
  FileConfiguration cfg = YamlConfiguration.loadConfiguration(this.file);
  /**
   * Copy of UseMySQL taken in onEnable; loadFiles reads it, so it must be set before loadFiles
   * runs.
   */
  public static boolean mysql;
  
  public void onDisable()
  {
    // Called whatever UseMySQL says.
    MySQL.disconnect();
    super.onDisable();
  }
  
  public void onEnable()
  {
    instance = this;
    mysql = cfg.getBoolean("UseMySQL");
    
    // Commands and listeners are registered before files load, and the MySQL connection opens only
    // after all three steps.
    loadCommands();
    loadEvents();
    loadFiles();
    if (cfg.getBoolean("UseMySQL"))
    {
      Bukkit.getConsoleSender().sendMessage("");
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §6Plugin Version §3" + getDescription().getVersion());
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §6Plugin Author §3" + getDescription().getAuthors());
      // connect runs before createTable. Both follow loadFiles, which has already loaded the MySQL
      // file when mysql is true.
      MySQL.connect();
      MySQL.createTable();
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §aPlugin succesfuly loaded.");
      Bukkit.getConsoleSender().sendMessage("");
    }
    else if (!cfg.getBoolean("UseMySQL"))
    {
      Bukkit.getConsoleSender().sendMessage("");
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §6Plugin Version §3" + getDescription().getVersion());
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §6Plugin Author §3" + getDescription().getAuthors());
      Bukkit.getConsoleSender().sendMessage(PluginPrefix + " §aPlugin successfully loaded.");
      Bukkit.getConsoleSender().sendMessage("");
    }
  }
  
  private void loadEvents()
  {
    Bukkit.getPluginManager().registerEvents(new JoinAndQuitEvent(), this);
    Bukkit.getPluginManager().registerEvents(new EssentialsChat(), this);
  }
  
  private void loadCommands()
  {
    // Each name must be declared in plugin.yml. getCommand returns null for an undeclared name,
    // and setExecutor would then throw a NullPointerException during enable.
    getCommand("heal").setExecutor(new Heal_CMD());
    getCommand("feed").setExecutor(new Feed_CMD());
    getCommand("Fly").setExecutor(new Fly_CMD());
    getCommand("gamemode").setExecutor(new Gamemode_CMD());
    getCommand("inv").setExecutor(new Inv_CMD());
    getCommand("essentials").setExecutor(new Essentials_CMD());
    getCommand("broadcast").setExecutor(new Broadcast_CMD());
    getCommand("msg").setExecutor(new Msg_CMD());
    getCommand("vanish").setExecutor(new Vanish_CMD());
    getCommand("rain").setExecutor(new Rain_CMD());
    getCommand("sun").setExecutor(new Sun_CMD());
    getCommand("day").setExecutor(new Day_CMD());
    getCommand("night").setExecutor(new Night_CMD());
    getCommand("kill").setExecutor(new Kill_CMD());
    getCommand("suicide").setExecutor(new Suicide_CMD());
    getCommand("enderchest").setExecutor(new Enderchest_CMD());
    getCommand("ping").setExecutor(new Ping_CMD());
    getCommand("thunder").setExecutor(new Thunder_CMD());
    getCommand("home").setExecutor(new Home_CMD());
    getCommand("god").setExecutor(new God_CMD());
  }
  
  private void loadFiles()
  {
    FileManager.loadConfigFile();
    // The MySQL file is loaded only when UseMySQL was true in onEnable, while the other five loads
    // always run.
    if (mysql) {
      FileManager.loadMySQLFile();
    }
    FileManager.loadFlyingAllowedFile();
    FileManager.loadVanishedFile();
    FileManager.loadHomeFile();
    FileManager.loadGodFile();
    FileManager.loadPlayerListNameColorFile();
  }
}
