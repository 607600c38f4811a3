// Stand-in of the Bukkit API (org.bukkit.entity.Player): the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends CommandSender {
	String getName();
	UUID getUniqueId();
	boolean hasPermission(String permission);
	void setAllowFlight(boolean allow);
	void setFlying(boolean flying);
	boolean isFlying();
	void setFoodLevel(int food);
	int getLevel();
	void setLevel(int level);
	void setHealth(double health);
	void setFireTicks(int ticks);
	void setExhaustion(float exhaustion);
	void setGliding(boolean gliding);
	void setGlowing(boolean glowing);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	void hidePlayer(Player player);
	void showPlayer(Player player);
	void setPlayerListName(String name);
	GameMode getGameMode();
	void setGameMode(GameMode mode);
	Location getLocation();
	World getWorld();
	boolean teleport(Location location);
	Inventory getInventory();
	Inventory getEnderChest();
	/**
	 * Returns nothing in this stub, unlike Bukkit, where opening an inventory returns the
	 * InventoryView shown to the player.
	 */
	void openInventory(Inventory inventory);
}
