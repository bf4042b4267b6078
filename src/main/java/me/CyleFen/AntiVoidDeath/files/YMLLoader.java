package me.CyleFen.AntiVoidDeath.files;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads a YAML file of the plugin's folder, creating the folder and an empty file where they are
 * missing.
 */
public class YMLLoader {

	private File file;

	public YMLLoader(String folder, String fileName) {
		File directory = new File(folder);
		directory.mkdirs();
		file = new File(directory, fileName);
		try {
			file.createNewFile();
		}catch (IOException e) {
			e.printStackTrace();
		}
	}

	public FileConfiguration getFileConfiguration() {
		return YamlConfiguration.loadConfiguration(file);
	}
}
