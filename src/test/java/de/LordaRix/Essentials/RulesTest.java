/*
 * Runs each command in a refused case and checks the Essentials-prefixed message that answers it.
 * Bob joins with no permissions and Alice as op, and the server is rebuilt for every test. Many
 * console forms of a command require a target, so their usage texts differ from the player's.
 */
package de.LordaRix.Essentials;

import static de.LordaRix.Essentials.Server.assertHas;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The checks the commands make before they act: permission, online target, argument count, player only. */
class RulesTest {
	/**
	 * The text after the sender tag that every permission refusal gives.
	 */
	static final String REFUSED = "§7[§bEssentials§7] §4You have not the permission to execute this command.";
	Server server;

	@BeforeEach
	void start() throws Exception {
		server = Server.fresh();
		server.run("join Alice op", "join Bob");
	}

	@AfterEach
	void stop() {
		server.close();
	}

	@Test
	void permissionRefused() {
		// Bob holds none of these permissions, so each command is refused even when its arguments
		// are valid.
		for (String command : new String[] { "heal", "feed", "fly", "gm 1", "inv see Alice", "es version", "bc hi", "vs", "rain", "sun", "day", "night", "kill Alice", "sc", "ec", "th" }) {
			assertHas(server.run("Bob: /" + command), "[Bob] " + REFUSED);
		}
		// Essentials.Heal allows /heal only, and /feed still needs its own permission.
		assertHas(server.run("quit Bob", "join Bob Essentials.Heal", "Bob: /heal", "Bob: /feed"), "[Bob] §7[§bHeal§7] §aYou have heald yourself.", "[Bob] " + REFUSED);
	}

	@Test
	void targetNotOnline() {
		for (String command : new String[] { "heal Nobody", "feed Nobody", "fly Nobody", "gm Nobody 1", "inv see Nobody", "msg Nobody hi", "vs Nobody", "kill Nobody", "ec Nobody", "ping Nobody", "th Nobody", "god Nobody" }) {
			assertHas(server.run("Alice: /" + command), "[Alice] §7[§bEssentials§7] §cThe player §eNobody §cis not online.");
		}
		// The console list leaves out inv see, msg and ec, which are player-only and are checked
		// in the last test.
		for (String command : new String[] { "heal Nobody", "feed Nobody", "fly Nobody", "gm Nobody 1", "vs Nobody", "kill Nobody", "ping Nobody", "th Nobody", "god Nobody" }) {
			assertHas(server.run("/" + command), "[console] §7[§bEssentials§7] §cThe player §eNobody §cis not online.");
		}
	}

	@Test
	void wrongArgumentCount() {
		// Each pair is a command line and the usage text that must follow the yellow Essentials
		// prefix.
		String[][] cases = { { "Alice: /heal a b", "Use /Heal or /Heal <target player>." }, { "/heal", "Use /heal <target player>." },
				{ "Alice: /feed a b", "Use /Feed or /Feed <target player>." }, { "/feed", "Use /Feed <target player>." },
				{ "Alice: /fly a b", "Use /Fly or /Fly <target player>." }, { "/fly", "Use /Fly <target player>." },
				{ "Alice: /gm", "Use /gm <0,1,2,3> or /gm <target player> <0,1,2,3>." }, { "/gm 1", "Use /gm <target player> <0,1,2,3>." },
				{ "Alice: /inv see", "Use /Inv <clear, see> <target player>." }, { "Alice: /vs a b", "Use /vs or /vs <target player>." },
				{ "/vs", "Use /vs <target player>." }, { "Alice: /rain x", "Use /Rain" }, { "/sun x", "Use /Sun" }, { "Alice: /day x", "Use /Day" },
				{ "/night x", "Use /Night" }, { "Alice: /kill", "Use /Kill <target player>." }, { "/kill", "Use /Kill <target player>." },
				{ "Alice: /sc x", "Use /Suicide." }, { "Alice: /ec a b", "Use /Enderchest or /Enderchest <target player>." },
				{ "Alice: /ping a b", "Use /Ping or /Ping <target player>." }, { "/ping", "Use /Ping <target player>." },
				{ "Alice: /th a b", "Use /Thunder or /Thunder <target player>." }, { "/th", "Use /Thunder or /Thunder <target player>." },
				{ "Alice: /home x", "Use /Home or /Home <set, delete>." }, { "Alice: /god a b", "Use /God or /God <target player>." },
				{ "/god", "Use /God <target player>." }, { "/es", "Use /ES <version, help>." } };
		for (String[] c : cases) {
			// The receiver tag is not checked, so one loop covers both player and console lines.
			assertHas(server.run(c[0]), "§7[§bEssentials§7] §e" + c[1]);
		}
	}

	@Test
	void playerOnlyCommandsFromConsole() {
		// The console gets the same refusal for each of these, whatever the arguments.
		for (String command : new String[] { "inv see Alice", "msg Alice hi", "home", "sc", "ec" }) {
			assertHas(server.run("/" + command), "[console] §7[§bEssentials§7] §cThis command can only be executed from a player.");
		}
	}
}
