// Stand-in of CraftBukkit's player (org.bukkit.craftbukkit.v1_16_R2.entity.CraftPlayer): plain state, printed messages.
package org.bukkit.craftbukkit.v1_16_R2.entity;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import net.minecraft.server.v1_16_R2.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class CraftPlayer implements Player {
	private final String name;
	private final UUID uuid;
	private final boolean op;
	private final Set<String> permissions;
	private final EntityPlayer handle = new EntityPlayer();
	public double health = 20;
	public int food = 20, level, fireTicks;
	public float exhaustion;
	public boolean allowFlight, flying, gliding, glowing;
	public GameMode mode = GameMode.SURVIVAL;
	public Location location;
	public String listName;
	public final Map<PotionEffectType, PotionEffect> effects = new TreeMap<PotionEffectType, PotionEffect>();
	public final Set<String> hiddenPlayers = new TreeSet<String>();
	public final Inventory inventory, enderChest;

	public CraftPlayer(String name, boolean op, Set<String> permissions, Location spawn) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		this.op = op;
		this.permissions = permissions;
		this.location = spawn;
		this.listName = name;
		this.inventory = new Inventory(name + "'s inventory");
		this.enderChest = new Inventory(name + "'s ender chest");
	}

	public EntityPlayer getHandle() { return handle; }
	public String getName() { return name; }
	public UUID getUniqueId() { return uuid; }

	public void sendMessage(String message) {
		Bukkit.server.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		String node = permission.toLowerCase();
		// An op passes every check here, while in Bukkit an op is denied a permission whose
		// default is false unless it was granted.
		return op || permissions.contains(node) || Bukkit.server.defaultPermissions.contains(node);
	}

	public void setAllowFlight(boolean allow) { allowFlight = allow; }
	public void setFlying(boolean flying) { this.flying = flying; }
	public boolean isFlying() { return flying; }
	public void setFoodLevel(int food) { this.food = food; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	/**
	 * No range check here; CraftBukkit throws for health below zero or above the maximum.
	 */
	public void setHealth(double health) { this.health = health; }
	public void setFireTicks(int ticks) { fireTicks = ticks; }
	public void setExhaustion(float exhaustion) { this.exhaustion = exhaustion; }
	public void setGliding(boolean gliding) { this.gliding = gliding; }
	public void setGlowing(boolean glowing) { this.glowing = glowing; }

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public void hidePlayer(Player player) {
		if (player != this) {
			hiddenPlayers.add(player.getName());
		}
	}

	public void showPlayer(Player player) { hiddenPlayers.remove(player.getName()); }
	public void setPlayerListName(String name) { listName = name; }
	public GameMode getGameMode() { return mode; }

	public void setGameMode(GameMode mode) {
		this.mode = mode;
		// Creative and spectator leave allowFlight as it was here, while the server grants flight
		// in those modes.
		if (mode == GameMode.SURVIVAL || mode == GameMode.ADVENTURE) {
			allowFlight = false;
			flying = false;
		}
	}

	public Location getLocation() {
		Location copy = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
		copy.setYaw(location.getYaw());
		copy.setPitch(location.getPitch());
		return copy;
	}

	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location location) {
		// The given object itself is kept, so later changes to it move the player, and no teleport
		// event is fired, unlike Bukkit.
		this.location = location;
		return true;
	}

	public Inventory getInventory() { return inventory; }
	public Inventory getEnderChest() { return enderChest; }

	public void openInventory(Inventory inventory) {
		Bukkit.server.out.println("* " + name + " sees " + inventory.title + ": " + inventory.items);
	}
}
