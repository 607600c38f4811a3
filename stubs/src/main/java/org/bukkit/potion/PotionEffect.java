// Stand-in of the Bukkit API (org.bukkit.potion.PotionEffect).
package org.bukkit.potion;

public class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;
	private final boolean ambient;

	public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
		this.ambient = ambient;
	}

	public PotionEffectType getType() {
		return type;
	}

	@Override
	public String toString() {
		// A plain text for the state printout; Bukkit's own text has another form.
		return type + " " + duration + "/" + amplifier + (ambient ? " ambient" : "");
	}
}
