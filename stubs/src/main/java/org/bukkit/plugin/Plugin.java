// Stand-in of the Bukkit API (org.bukkit.plugin.Plugin).
package org.bukkit.plugin;

public interface Plugin {
}
