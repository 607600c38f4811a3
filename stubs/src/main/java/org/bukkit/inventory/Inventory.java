// Stand-in of the Bukkit API (org.bukkit.inventory.Inventory): item names and amounts, no slots.
package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

public class Inventory {
	public final String title;
	public final Map<String, Integer> items = new TreeMap<String, Integer>();

	public Inventory(String title) {
		this.title = title;
	}

	public void clear() {
		items.clear();
	}
}
