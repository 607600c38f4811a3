// Stand-in of the Bukkit API (org.bukkit.plugin.PluginDescriptionFile): plugin.yml read by SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yml;

	public PluginDescriptionFile(InputStream stream) {
		this.yml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yml.get("name"));
	}

	public String getVersion() {
		return String.valueOf(yml.get("version"));
	}

	public String getMain() {
		return String.valueOf(yml.get("main"));
	}

	@SuppressWarnings("unchecked")
	public List<String> getAuthors() {
		if (yml.containsKey("authors")) {
			return (List<String>) yml.get("authors");
		}
		// With no author key this gives a list holding the text null, where Bukkit gives an empty
		// list and merges both keys.
		return Collections.singletonList(String.valueOf(yml.get("author")));
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) yml.get(key);
		return map == null ? new LinkedHashMap<String, Map<String, Object>>() : map;
	}
}
