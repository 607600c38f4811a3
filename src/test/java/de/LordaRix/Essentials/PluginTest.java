/*
 * Starts and stops the plug-in on prepared data folders and checks the files it writes and the
 * messages of its listeners. fresh() gives a first start. A later new Server() runs on the files
 * left behind, which the tests edit in between with read and write to change Config.yml.
 */
package de.LordaRix.Essentials;

import static de.LordaRix.Essentials.Server.assertHas;
import static de.LordaRix.Essentials.Server.read;
import static de.LordaRix.Essentials.Server.write;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Enable and stop, and the join, quit and chat listeners. */
class PluginTest {

	@Test
	void enableWritesDefaultFilesOnceAndKeepsEdits() throws Exception {
		try (Server server = Server.fresh()) {
			assertHas(server.run(), "[console] §7[§bEssentials§7] §6Plugin Version §31.0", "[console] §7[§bEssentials§7] §6Plugin Author §3[LordaRix]",
					"[console] §7[§bEssentials§7] §aPlugin successfully loaded.");
		}
		// Every one of these default files exists after the first start, but MySQL.yml does not.
		for (String file : new String[] { "Config.yml", "PlayerListNameColor.yml", "Commands/FlyingAllowed.yml", "Commands/Vanished.yml", "Commands/Home.yml", "Commands/God.yml" }) {
			assertTrue(Files.exists(Server.DATA.resolve(file)), file);
		}
		assertFalse(Files.exists(Server.DATA.resolve("MySQL.yml")));
		assertHas(read("Config.yml"), "UseMySQL: false", "JoinMessage: '&b%PLAYERNAME% joined the game.'");
		// Replacing "&b%PLAYERNAME% joined" leaves " the game." behind, so the join message
		// becomes "&aWelcome %PLAYERNAME%, the game.".
		write("Config.yml", read("Config.yml").replace("&b%PLAYERNAME% joined", "&aWelcome %PLAYERNAME%,"));
		try (Server server = new Server()) {
			assertHas(server.run("join Alice"), "[Alice] §aWelcome Alice, the game.");
		}
		// The edit survives the restart, so the second enable does not overwrite Config.yml.
		assertHas(read("Config.yml"), "Welcome");
	}

	@Test
	void joinAppliesStoredStatesRankNameAndMessage() throws Exception {
		try (Server server = Server.fresh()) {
			// Bob leaves with god mode and vanish switched on, and both are stored in the files so
			// the next join can be checked for what it restores.
			server.run("join Alice op", "join Bob Essentials.VIP", "Alice: /god Bob", "Alice: /vs Bob", "quit Bob");
			String out = server.run("join Bob Essentials.VIP", "join Carol", "state Bob", "state Carol", "state Alice");
			// List names follow rank: op Alice is Owner, Essentials.VIP makes Bob VIP, and Carol,
			// with no permission, is Player.
			assertHas(out, "[Alice] §bBob joined the game.", "level 9999, mode SURVIVAL, allow-flight true", "GLOWING 999999999/1000000",
					"list name §5VIP §8| §5Bob", "hidden from [Alice]", "list name §9Player §8| §9Carol", "list name §4Owner §8| §4Alice");
		}
	}

	@Test
	void quitMessageAndMessagesTurnedOff() throws Exception {
		try (Server server = Server.fresh()) {
			assertHas(server.run("join Alice", "join Bob", "quit Bob"), "[Alice] §bBob left the game.");
		}
		write("Config.yml", read("Config.yml").replace("UseJoinAndQuitMessage: true", "UseJoinAndQuitMessage: false"));
		try (Server server = new Server()) {
			// With the setting off, the server's own yellow join and quit lines appear instead.
			assertHas(server.run("join Alice", "join Bob", "quit Bob"), "[Alice] §eBob joined the game", "[Alice] §eBob left the game");
		}
	}

	@Test
	void chatWithRankPrefixes() throws Exception {
		try (Server server = Server.fresh()) {
			server.run("join Alice op", "join Bob Essentials.VIP", "join Carol");
			assertHas(server.run("Alice: &chello"), "[Carol] §4Owner §8| §4Alice§8: §r§chello");
			// Bob's &c stays literal, while Alice's is turned into §c.
			assertHas(server.run("Bob: &chi"), "[Alice] §5VIP §8| §5Bob§8: §r&chi");
			String out = server.run("Carol: hey");
			assertHas(out, "[Bob] §9Player §8| §9Carol§8: §rhey");
			// The plug-in's chat format replaces the default <name> one.
			assertFalse(out.contains("<Carol>"));
		}
		write("Config.yml", read("Config.yml").replace("UseEssentialsChatFormat: true", "UseEssentialsChatFormat: false"));
		try (Server server = new Server()) {
			assertHas(server.run("join Alice op", "Alice: &chello"), "[Alice] <Alice> &chello");
		}
	}
}
