/*
 * Static lookups that read one column from the first row matching a player's uuid in a per-feature
 * table (AllowedFlying, Vanished, Home, God) through MySQL.getResult. Each call runs its own query
 * and closes the ResultSet with try-with-resources. A missing row or an SQLException gives 0 for
 * int lookups and null for string lookups, and the exception's stack trace is printed. Each
 * getHome* method queries the Home table again, so reading a full home location costs six queries.
 */
package de.LordaRix.Essentials.Utils;

import de.LordaRix.Essentials.MySQL.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EssentialMethods {
	
	public static int AllowedFlying(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM AllowedFlying WHERE uuid='" + uuid + "'")) {
			// Only the first matching row is read; if several rows share a uuid, the rest are
			// ignored.
			if(rs.next()) {
				return rs.getInt("allowed");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// 0 comes back both when no row exists and after an SQLException, so callers cannot tell
		// the two apart.
		return 0;
	}
	
	public static int Vanished(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Vanished WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getInt("vanished");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public static String getHomeWorld(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				// The world is returned as stored text, or null when the player has no Home row.
				return rs.getString("world");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getHomeX(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				// Coordinates are read with getString, so a stored 12.5 reaches the caller as the
				// text "12.5" and must be parsed before use.
				return rs.getString("x");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getHomeY(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getString("y");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getHomeZ(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getString("z");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getHomePitch(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getString("pitch");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getHomeYaw(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM Home WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getString("yaw");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static int getGod(String uuid) {
		try (ResultSet rs = MySQL.getResult("SELECT * FROM God WHERE uuid='" + uuid + "'")) {
			if(rs.next()) {
				return rs.getInt("enabled");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns the level the player had before god mode was turned on, or 0 when none is stored.
	 */
	public static int getGodLevel(String uuid) {
		// Unlike the other lookups, this selects only the level column and passes uuid as a
		// separate argument to getResult.
		try (ResultSet rs = MySQL.getResult("SELECT level FROM God WHERE uuid=?", uuid)) {
			if(rs.next()) {
				return rs.getInt("level");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
