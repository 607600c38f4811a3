/*
 * Runs the commands with UseMySQL on and reads the tables back through a separate JDBC connection.
 * Server.mysql() drops the four tables and writes MySQL.yml, while new Server() restarts on the
 * same files and tables. States written by one server must therefore come back in the next one.
 * Each test checks both what players see and the raw rows.
 */
package de.LordaRix.Essentials;

import static de.LordaRix.Essentials.Server.assertHas;
import static de.LordaRix.Essentials.Server.query;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** UseMySQL: true against the local MariaDB server that .ci/run starts (database, user and password essentials). */
class MySQLTest {
	/**
	 * The uuid column expected in Alice's row, compared verbatim with the query output.
	 */
	static final String UUID_ALICE = "10920508-d5d8-3eed-93d2-92f193afe7d7";

	@Test
	void tablesAndStatesSurviveARestart() throws Exception {
		try (Server server = Server.mysql()) {
			assertHas(server.run(), "[console] §7[§bEssentials§7] §aPlugin succesfuly loaded.");
			// Enabling creates exactly the four tables, and query joins their names with newlines.
			assertEquals("AllowedFlying\nGod\nHome\nVanished\n", query("SHOW TABLES"));
			server.run("join Alice op", "Alice: /fly", "Alice: /vs", "Alice: /god Alice", "move Alice world_the_end 1.5 80 2 45 5", "Alice: /home set");
		}
		// A row prints as uuid, name and flag separated by spaces, so flying switched on for Alice
		// reads 1.
		assertEquals(UUID_ALICE + " Alice 1\n", query("SELECT * FROM AllowedFlying"));
		try (Server server = new Server()) {
			String out = server.run("join Bob", "join Alice op", "state Alice", "Alice: /home", "state Alice");
			assertHas(out, "level 9999, mode SURVIVAL, allow-flight true", "hidden from [Bob]", "[Alice] §7[§bHome§7] §aYou have been teleported to your home.",
					"location world_the_end 1.5 80.0 2.0 45.0 5.0");
			assertHas(server.run("Alice: /fly", "Alice: /god", "Alice: /vs", "Alice: /home delete", "Alice: /home"), "[Alice] §7[§bFly§7] §cYou can't fly anymore.",
					"[Alice] §7[§bVanish§7] §cYou are not vanished anymore.", "[Alice] §7[§bHome§7] §cYou must have set your home position first.");
			// Turning the states off keeps one row per table with the value 0, so the three
			// one-row queries join to three lines of 0.
			assertHas(query("SELECT allowed FROM AllowedFlying") + query("SELECT enabled FROM God") + query("SELECT vanished FROM Vanished"), "0\n0\n0\n");
		}
	}

	@Test
	void secondHomeSetReplacesTheFirst() throws Exception {
		try (Server server = Server.mysql()) {
			server.run("join Alice op", "Alice: /home set", "move Alice world 100 65 -20", "Alice: /home set", "move Alice world 0 64 0");
			assertHas(server.run("Alice: /home", "state Alice"), "location world 100.0 65.0 -20.0");
			// A second /home set updates the existing row, so COUNT(*) stays 1 and /home goes to
			// the later spot.
			assertEquals("1\n", query("SELECT COUNT(*) FROM Home"));
		}
	}

	@Test
	void godModeKeepsFlightOnRejoin() throws Exception {
		try (Server server = Server.mysql()) {
			server.run("join Alice op");
			((CraftPlayer) Bukkit.getPlayerExact("Alice")).level = 30;
			// The level 30 set before /god is the value that god mode saves in the God table.
			server.run("Alice: /god", "quit Alice");
			assertHas(server.run("join Alice op", "state Alice"), "level 9999, mode SURVIVAL, allow-flight true");
			assertHas(server.run("Alice: /god", "state Alice"), "level 30, mode SURVIVAL, allow-flight false");
			assertHas(server.run("quit Alice", "join Alice op", "state Alice"), "level 0, mode SURVIVAL, allow-flight false");
		}
	}

	@Test
	void gamemodeKeepsStoredFlight() throws Exception {
		try (Server server = Server.mysql()) {
			server.run("join Alice op", "join Bob", "/fly Bob", "Alice: /fly");
			// Bob's flight came from the console and Alice's from herself, and none of the
			// gamemode changes takes either away.
			assertHas(server.run("Alice: /gm Bob 2", "/gm Bob 0", "Alice: /gm 2", "state Bob", "state Alice"), "[Bob] §7[§bGameMode§7] §aYour Gamemode has been changed to Survival.",
					"* Bob: health 20.0, food 20, level 0, mode SURVIVAL, allow-flight true", "* Alice: health 20.0, food 20, level 0, mode ADVENTURE, allow-flight true");
			assertHas(server.run("/fly Bob", "/gm Bob 2", "state Bob"), "mode ADVENTURE, allow-flight false");
		}
	}
}
