/*
 * Runs each command once through the in-process server and checks the printed lines and the player
 * state that comes back. A line such as "Alice: /heal" runs as that player, while a bare "/heal"
 * runs from the console. "state X" prints the player's health, mode, flight and other values, and
 * assertHas matches those by substring. Each output line starts with its receiver in brackets, so
 * one run can check the sender's message and the target's message together.
 */
package de.LordaRix.Essentials;

import static de.LordaRix.Essentials.Server.assertHas;
import static de.LordaRix.Essentials.Server.read;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One test a command, with file storage (the default): Alice is op, Bob an ordinary player. */
class CommandTest {
	/**
	 * Rebuilt before each test and stopped after it, so no test sees another test's players or
	 * files.
	 */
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
	void heal() {
		// /sc kills Alice first, so the health 20.0 that state reads back shows that the heal
		// restored her.
		assertHas(server.run("Alice: /sc", "Alice: /heal", "state Alice"), "[Alice] §7[§bHeal§7] §aYou have heald yourself.", "health 20.0");
		assertHas(server.run("Bob: /sc", "Alice: /heal Bob", "state Bob"), "[Alice] §7[§bHeal§7] §aYou have heald §eBob§a.", "[Bob] §7[§bHeal§7] §eAlice §aheald you.", "health 20.0");
		// From the console, the target is told that the Server healed them instead of being given
		// a player name.
		assertHas(server.run("Bob: /sc", "/heal Bob", "state Bob"), "[Bob] §7[§bHeal§7] §aThe §eServer §aheald you.", "health 20.0");
	}

	@Test
	void feed() {
		assertHas(server.run("Alice: /feed"), "[Alice] §7[§bFeed§7] §aYou are not hungry anymore.");
		// The target gets the same message whether a player or the console fed him, and each
		// sender gets its own confirmation.
		assertHas(server.run("Alice: /feed Bob", "/feed Bob"), "[Alice] §7[§bFeed§7] §aThe player §eBob §ais not hungry anymore.",
				"[console] §7[§bFeed§7] §aThe player §eBob §ais not hungry anymore.", "[Bob] §7[§bFeed§7] §aYou are not hungry anymore.");
	}

	@Test
	void flySelfTargetConsoleAndAfterRejoin() throws Exception {
		assertHas(server.run("Alice: /fly", "state Alice"), "[Alice] §7[§bFly§7] §aYou can fly now.", "allow-flight true");
		// The toggle is written to FlyingAllowed.yml under the player's name, and the rejoin check
		// after this relies on that entry.
		assertHas(read("Commands/FlyingAllowed.yml"), "Name: Alice", "AllowedFlying: true");
		assertHas(server.run("quit Alice", "join Alice op", "state Alice"), "allow-flight true");
		assertHas(server.run("Alice: /fly", "state Alice"), "[Alice] §7[§bFly§7] §cYou can't fly anymore.", "allow-flight false");
		assertHas(server.run("Alice: /fly Bob", "state Bob"), "[Bob] §7[§bFly§7] §aYou can fly now.", "[Alice] §7[§bFly§7] §aThe player §eBob §acan fly now.", "allow-flight true");
		// A second toggle of Bob, this time from the console, removes the flight that the first
		// toggle granted.
		assertHas(server.run("/fly Bob", "state Bob"), "[console] §7[§bFly§7] §cThe player §eBob §ccan't fly anymore.", "allow-flight false");
	}

	@Test
	void gamemodeSelfAndKeptFlight() {
		assertHas(server.run("Alice: /gm 1", "state Alice"), "[Alice] §7[§bGameMode§7] §aYour Gamemode has been changed to Creative.", "mode CREATIVE");
		// /gamemode answers like /gm, and asking for the mode the player already has gives a
		// refusal in red.
		assertHas(server.run("Alice: /gamemode 1"), "[Alice] §7[§bGameMode§7] §cYour Gamemode is already in Creative.");
		assertHas(server.run("Alice: /gm 0", "state Alice"), "mode SURVIVAL, allow-flight false");
		// Switching to Adventure after /fly keeps the flight just granted, while the earlier
		// switch to Survival shows it off.
		assertHas(server.run("Alice: /fly", "Alice: /gm 2", "state Alice"), "mode ADVENTURE, allow-flight true");
	}

	@Test
	void gamemodeOfTargetFromPlayerAndConsole() {
		String out = server.run("Alice: /gm Bob 1", "state Bob");
		assertHas(out, "[Alice] §7[§bGameMode§7] §aYou have changed the gamemode from §eBob §ato Creative.", "[Bob] §7[§bGameMode§7] §aYour Gamemode has been changed to Creative.", "mode CREATIVE");
		assertHas(server.run("/gm Bob 0", "state Bob"), "[console] §7[§bGameMode§7] §aYou have changed the gamemode from §eBob §ato Survival.", "mode SURVIVAL");
		assertHas(server.run("/fly Bob", "/gm Bob 2", "state Bob"), "mode ADVENTURE, allow-flight true");
	}

	@Test
	void invSeeAndClear() {
		// give puts three diamonds in Bob's inventory, and /inv see prints the opened view with
		// its contents as an item map.
		assertHas(server.run("give Bob diamond 3", "Alice: /inv see Bob"), "* Alice sees Bob's inventory: {diamond=3}");
		assertHas(server.run("Alice: /inv clear Bob", "state Bob"), "[Alice] §7[§bInv§7] §aYou have cleared the inventory from §eBob§a.",
				"[Bob] §7[§bInv§7] §cYour inventory got cleared from §eAlice§c.", "inventory {}");
	}

	@Test
	void essentialsVersionAndHelpPages() {
		// The player and the console get different version texts: the player gets a block with
		// name, developer and version, the console one line.
		assertHas(server.run("Alice: /es version"), "[Alice] §7[§bEssentials§7] §ePlugin name: §3Essentials", "§ePlugin developer: §3[LordaRix]", "§ePlugin version: §31.0");
		assertHas(server.run("/essentials version"), "[console] §7[§bEssentials§7] §ePlugin Version §31.0");
		assertHas(server.run("Alice: /es help"), "Essentials help site 1/3", "§b/Msg §7=> Write private messages to other players.");
		assertHas(server.run("Alice: /es help 2"), "Essentials help site 2/3", "§b/Kill §7=> Kill other players.");
		assertHas(server.run("/es help 3"), "[console] §e=========={ §bEssentials help site 3/3 §e}==========", "§b/Ping §7=>");
		assertHas(server.run("Alice: /es"), "[Alice] §7[§bEssentials§7] §eUse /ES <version, help>.");
	}

	@Test
	void broadcast() {
		// Each word is followed by a space, so the text ends with one, and &c becomes §c after the
		// §f that starts the message.
		assertHas(server.run("Alice: /bc &cHello all"), "[Alice] §7[§4Broadcast§7] §f§cHello all ", "[Bob] §7[§4Broadcast§7] §f§cHello all ");
		assertHas(server.run("/broadcast Restart"), "[Bob] §7[§4Broadcast§7] §fRestart ");
	}

	@Test
	void msgAndToOneself() {
		assertHas(server.run("Bob: /msg Alice &ahi there"), "[Bob] §7[§bMsg§7] [Me -> Alice] §f§ahi there ", "[Alice] §7[§bMsg§7] [Bob -> Me] §f§ahi there ");
		assertHas(server.run("Bob: /msg Bob hi"), "[Bob] §7[§bMsg§7] §cYou can't write a private message to yourself.");
	}

	@Test
	void vanishSelfTargetAndAfterRejoin() throws Exception {
		// "hidden from" lists the players who can no longer see the vanished player, and here Bob
		// is the only other player online.
		assertHas(server.run("Alice: /vs", "state Alice"), "[Alice] §7[§bVanish§7] §aYou are now vanished.", "hidden from [Bob]");
		assertHas(read("Commands/Vanished.yml"), "vanished: true");
		assertHas(server.run("quit Alice", "join Alice op", "state Alice"), "hidden from [Bob]");
		assertHas(server.run("Alice: /vanish", "state Alice"), "[Alice] §7[§bVanish§7] §cYou are not vanished anymore.", "hidden from []");
		assertHas(server.run("Alice: /vs Bob", "state Bob"), "[Alice] §7[§bVanish§7] §aThe player §eBob §ais now vanished.", "[Bob] §7[§bVanish§7] §aYou are now vanished.", "hidden from [Alice]");
		assertHas(server.run("/vs Bob", "state Bob"), "[console] §7[§bVanish§7] §aThe player §eBob §ais not vanished anymore.", "hidden from []");
	}

	@Test
	void rainAndSun() {
		// Besides the messages to the sender and to the other player, the console also logs the
		// weather change.
		assertHas(server.run("Alice: /rain"), "[console] Set the weather to rain", "[Alice] §7[§bRain§7] §aYou have set the weather to rain.", "[Bob] §7[§bRain§7] §aThe player §eAlice §ahave set the weather to rain.");
		assertHas(server.run("/sun"), "[console] Set the weather to clear", "[Bob] §7[§bSun§7] §aThe §e Server §ahave set the weather to clear.");
	}

	@Test
	void dayAndNight() {
		// Day sets the time to 1000 and night sets it to 18000, as the console log shows.
		assertHas(server.run("Alice: /day"), "[console] Set the time to 1000", "[Bob] §7[§bDay§7] §aThe player §eAlice §ahave changed the server time to day.");
		assertHas(server.run("/night"), "[console] Set the time to 18000", "[Bob] §7[§bNight§7] §aThe §eServer §ahave changed the server time to night.");
	}

	@Test
	void killOtherAndNotOneself() {
		assertHas(server.run("Alice: /kill Bob", "state Bob"), "[Alice] §7[§bKill§7] §aYou have killed §eBob", "[Bob] §7[§bKill§7] §cThe player §eAlice §ckilled you.", "health 0.0");
		// Naming oneself is refused with a pointer to /Suicide, and health stays 20.0.
		assertHas(server.run("Alice: /kill Alice", "state Alice"), "[Alice] §7[§bKill§7] §cYou can't kill yourself. §eUse /Suicide to kill yourself.", "health 20.0");
		assertHas(server.run("/kill Alice", "state Alice"), "[Alice] §7[§bKill§7] §cThe §eServer §ckilled you.", "health 0.0");
	}

	@Test
	void suicide() {
		assertHas(server.run("Alice: /sc", "state Alice"), "[Alice] §7[§bSuicide§7] §cYou have killed yourself.", "health 0.0");
		assertHas(server.run("/suicide"), "[console] §7[§bEssentials§7] §cThis command can only be executed from a player.");
	}

	@Test
	void enderchestOwnAndOthers() {
		// /ec with no name opens the sender's own ender chest, printed as {} because it is empty.
		assertHas(server.run("Alice: /ec"), "* Alice sees Alice's ender chest: {}");
		assertHas(server.run("Alice: /enderchest Bob"), "* Alice sees Bob's ender chest: {}");
		assertHas(server.run("Alice: /ec Nobody"), "[Alice] §7[§bEssentials§7] §cThe player §eNobody §cis not online.");
	}

	@Test
	void ping() {
		// latency sets the ping value that /ping reads: 17 for Alice and 42 for Bob.
		assertHas(server.run("latency Alice 17", "latency Bob 42", "Alice: /ping"), "[Alice] §7[§bPing§7] §aYour Ping is §e17§a.");
		assertHas(server.run("Bob: /ping Alice", "/ping Bob"), "[Bob] §7[§bPing§7] §aThe ping from §eAlice §ais §e17§a.", "[console] §7[§bPing§7] §aThe ping from §eBob §ais §e42§a.");
	}

	@Test
	void thunder() {
		// The strike lands at the target's position, which move set to 5 70 5 in world.
		assertHas(server.run("move Bob world 5 70 5", "Alice: /th Bob"), "* lightning strikes at world 5.0 70.0 5.0", "[Alice] §7[§bThunder§7] §aYou have hit §eBob §awith §eThunder Strike§a.", "[Bob] §7[§bThunder§7] §cYou were hit by §eThunder Strike§c.");
		// Without a target, the sender is struck at her own place, here the default 0 64 0, and is
		// told she was hit.
		assertHas(server.run("Alice: /thunder"), "* lightning strikes at world 0.0 64.0 0.0", "[Alice] §7[§bThunder§7] §cYou were hit by §eThunder Strike§c.");
	}

	@Test
	void homeSetTeleportDelete() throws Exception {
		// move also sets yaw 90 and pitch 15, and the home keeps these along with the world and
		// coordinates.
		assertHas(server.run("move Bob world_nether 10.5 70 -3 90 15", "Bob: /home set"), "[Bob] §7[§bHome§7] §aYou have set successfully your home at your postion.");
		assertHas(read("Commands/Home.yml"), "world: world_nether", "x: 10.5");
		// After Bob moves away, /home puts him back at all six stored values.
		assertHas(server.run("move Bob world 0 64 0", "Bob: /home", "state Bob"), "[Bob] §7[§bHome§7] §aYou have been teleported to your home.", "location world_nether 10.5 70.0 -3.0 90.0 15.0");
		assertHas(server.run("Bob: /home delete", "Bob: /home"), "[Bob] §7[§bHome§7] §cYour home position is deleted.", "[Bob] §7[§bHome§7] §cYou must have set your home position first. §eUse /Home set.");
		assertFalse(read("Commands/Home.yml").contains("world_nether"));
	}

	@Test
	void godOnAndOff() throws Exception {
		((CraftPlayer) Bukkit.getPlayerExact("Bob")).level = 30;
		// God mode raises the level to 9999, grants flight and adds DAMAGE_RESISTANCE.
		assertHas(server.run("Bob: /god", "state Bob"), "[Bob] §7[§bGod§7] §aYou are now in the god mode.", "level 9999, mode SURVIVAL, allow-flight true", "DAMAGE_RESISTANCE 999999999/1000000");
		// The level from before god mode is saved next to the enabled flag.
		assertHas(read("Commands/God.yml"), "level: 30", "enabled: true");
		// A second /god, here sent for Bob by Alice, switches god mode off: level 30 returns,
		// flight goes, and a HEAL effect is listed.
		assertHas(server.run("Alice: /god Bob", "state Bob"), "[Alice] §7[§bGod§7] §aThe player §eBob §ais not in the god mode anymore.", "level 30, mode SURVIVAL, allow-flight false", "effects [HEAL 10/9999999 ambient]");
		assertHas(server.run("/god Bob", "state Bob"), "[console] §7[§bGod§7] §aThe player §eBob §ais now in the god mode.", "level 9999");
	}
}
