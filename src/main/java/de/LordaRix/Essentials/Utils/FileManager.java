/*
 * Creates the plugin's YAML files in its data folder on first run and writes defaults only when a
 * file does not exist yet, so an existing file is never overwritten. Every method builds its path
 * from Main.instance's data folder, so Main.instance must be set before any of them is called. The
 * four files under "Commands" are created empty, and only while Main.mysql is false, so Main.mysql
 * must hold its final value before those methods run. A failed save prints its stack trace and is
 * otherwise ignored.
 */
package de.LordaRix.Essentials.Utils;

import de.LordaRix.Essentials.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {
	public static void loadConfigFile() {
		File file = new File(Main.instance.getDataFolder(), "Config.yml");
		// A missing file loads as an empty configuration, which is why the defaults can be set on
		// cfg and then saved.
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// An existing file is left as it is, so default keys added here later are not merged into
		// an older file.
		if(!file.exists()) {
			cfg.set("UseMySQL", false);
			cfg.set("UsePlayerListNameColor", true);
			cfg.set("UseEssentialsChatFormat", true);
			cfg.set("UseJoinAndQuitMessage", true);
			
			// Text is stored literally, with the & colour codes and the %PLAYERNAME% token
			// untranslated.
			cfg.set("Server.JoinMessage", "&b%PLAYERNAME% joined the game.");
			cfg.set("Server.QuitMessage", "&b%PLAYERNAME% left the game.");
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void loadMySQLFile() {
		File file = new File(Main.instance.getDataFolder(), "MySQL.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(!file.exists()) {
			cfg.set("Host", "localhost");
			// Port is written as an int, while every other connection value is written as a
			// string.
			cfg.set("Port", 3306);
			cfg.set("Database", "YOUR DATABSE");
			cfg.set("Username", "YOUR USERNAME");
			cfg.set("Password", "YOUR PASSWORD");
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void loadFlyingAllowedFile(){
		if(!Main.mysql) {
			// The directory comes from joining the data folder path with "/Commands" as a string;
			// saving creates that directory if it is missing.
			File file = new File(Main.instance.getDataFolder() + "/Commands", "FlyingAllowed.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

			if(!file.exists()) {

				try {
					// Saving the empty configuration produces an empty file, so the file exists
					// for later reads.
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void loadVanishedFile(){
		if(!Main.mysql) {
			File file = new File(Main.instance.getDataFolder() + "/Commands", "Vanished.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

			if(!file.exists()) {

				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void loadHomeFile(){
		if(!Main.mysql) {
			File file = new File(Main.instance.getDataFolder() + "/Commands", "Home.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

			if(!file.exists()) {

				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void loadGodFile(){
		if(!Main.mysql) {
			File file = new File(Main.instance.getDataFolder() + "/Commands", "God.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

			if(!file.exists()) {

				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void loadPlayerListNameColorFile() {
		File file = new File(Main.instance.getDataFolder(), "PlayerListNameColor.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		if(!file.exists()) {
			// Each rank gets its own Prefix key, and every value repeats the rank colour before
			// %PLAYERNAME%.
			cfg.set("Owner.Prefix", "&4Owner &8| &4%PLAYERNAME%");
			cfg.set("Admin.Prefix", "&cAdmin &8| &c%PLAYERNAME%");
			cfg.set("Moderator.Prefix", "&dMod &8| &d%PLAYERNAME%");
			cfg.set("Developer.Prefix", "&bDev &8| &b%PLAYERNAME%");
			cfg.set("Supporter.Prefix", "&2Supp &8| &2%PLAYERNAME%");
			cfg.set("Youtube.Prefix", "&1YT &8| &1%PLAYERNAME%");
			cfg.set("VIP.Prefix", "&5VIP &8| &5%PLAYERNAME%");
			cfg.set("Player.Prefix", "&9Player &8| &9%PLAYERNAME%");
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
