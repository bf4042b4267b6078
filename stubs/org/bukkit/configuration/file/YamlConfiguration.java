/* Stand-in for Bukkit's YamlConfiguration: a FileConfiguration read and written as YAML by snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

	/** An empty configuration where the file is missing or can't be read. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader reader = Files.newBufferedReader(file.toPath())) {
				if (sections(new Yaml().load(reader)) instanceof Map<?, ?> map) {
					config.values.putAll((Map<String, Object>) map);
				}
			} catch (IOException | YAMLException e) {
				System.out.println("Cannot load " + file + ": " + e.getMessage());
			}
		}
		return config;
	}

	/** Keys such as 123 or yes are read as text, as paths are. */
	private static Object sections(Object value) {
		if (!(value instanceof Map<?, ?> map)) {
			return value;
		}
		Map<String, Object> section = new LinkedHashMap<>();
		map.forEach((key, child) -> section.put(String.valueOf(key), sections(child)));
		return section;
	}

	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return values.isEmpty() ? "" : new Yaml(options).dump(values);
	}
}
