package de.LordaRix.Essentials.MySQL;

import de.LordaRix.Essentials.Main;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One shared connection to the database that MySQL.yml names. Fly, vanish, god and home states
 * live in their tables when UseMySQL is true; God also keeps the level a player had before god mode.
 */
public class MySQL {
	
	private static Connection con;
	
	public static void connect() {
		File file = new File(Main.instance.getDataFolder(), "MySQL.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + cfg.getString("Host") + ":" + cfg.getString("Port") + "/" + cfg.getString("Database"), cfg.getString("Username"), cfg.getString("Password"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Main calls this on every disable, so it does nothing when no connection was opened.
	 */
	public static void disconnect() {
		if(con != null) {
			try {
				con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			con = null;
		}
	}
	
	/**
	 * The flags are integers; the home values are text, as Home_CMD stores String.valueOf.
	 */
	public static void createTable() {
		update("CREATE TABLE IF NOT EXISTS AllowedFlying (uuid VARCHAR(36), playername VARCHAR(64), allowed INT)");
		update("CREATE TABLE IF NOT EXISTS Vanished (uuid VARCHAR(36), playername VARCHAR(64), vanished INT)");
		update("CREATE TABLE IF NOT EXISTS God (uuid VARCHAR(36), playername VARCHAR(64), enabled INT, level INT)");
		update("CREATE TABLE IF NOT EXISTS Home (uuid VARCHAR(36), playername VARCHAR(64), world TEXT, x TEXT, y TEXT, z TEXT, yaw TEXT, pitch TEXT)");
	}
	
	/**
	 * Runs a statement; each ? in it takes the next value.
	 */
	public static void update(String qry, Object... values) {
		try (PreparedStatement ps = prepare(qry, values)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs a query, with values as in update. Its statement closes when the caller closes the result.
	 */
	public static ResultSet getResult(String qry, Object... values) {
		try {
			PreparedStatement ps = prepare(qry, values);
			ps.closeOnCompletion();
			return ps.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static PreparedStatement prepare(String qry, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(qry);
		for(int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
