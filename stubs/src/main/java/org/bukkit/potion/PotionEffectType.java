// Stand-in of the Bukkit API (org.bukkit.potion.PotionEffectType): the types the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
	HEAL, DAMAGE_RESISTANCE, GLOWING, INCREASE_DAMAGE, JUMP, SPEED
}
