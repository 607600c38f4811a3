// Stand-in of the Bukkit API (org.bukkit.event.player.PlayerJoinEvent).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Extends no Event class, unlike Bukkit, so it has no handler list.
 */
public class PlayerJoinEvent {
	private final Player player;
	public String joinMessage;

	public PlayerJoinEvent(Player player, String joinMessage) {
		this.player = player;
		this.joinMessage = joinMessage;
	}

	public Player getPlayer() {
		return player;
	}

	public void setJoinMessage(String joinMessage) {
		this.joinMessage = joinMessage;
	}
}
