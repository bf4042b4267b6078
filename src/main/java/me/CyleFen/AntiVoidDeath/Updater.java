/*
 * Compares the plugin's own version with the latest version reported by the Spigot web API, logs
 * the result and, when they differ, can tell online operators. startCheckForUpdateTask checks once
 * at once, then schedules a repeating task that checks again. Each check overwrites the two static
 * fields.
 */
package me.CyleFen.AntiVoidDeath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.CyleFen.AntiVoidDeath.chat.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Updater {

	
	public static String currentVersion;

	public static String latestVersion;


	public static void startCheckForUpdateTask() {

		currentVersion = AntiVoidDeath.instance.getDescription().getVersion();
		// The request runs only while the check is enabled. A failed or skipped fetch leaves null and
		// falls back to currentVersion, so it reads as up to date.
		latestVersion = AntiVoidDeath.instance.getConfig().getBoolean("Update.Update_Check_Enabled", true) ? getLatestVersionOnSpigot() : null;

		if(latestVersion == null) {
			latestVersion = currentVersion;
		}

		if(!AntiVoidDeath.instance.getConfig().getBoolean("Update.Update_Check_Enabled", true)) {
			Logger.log("&aThe AntiVoidDeath update check has been disabled in the config file.");
			return;
		}
		
		if(latestVersion != null) {
			// Versions are compared only for equality, ignoring case, so any other remote value,
			// even an older one, is reported as an update.
			if(latestVersion.equalsIgnoreCase(currentVersion)) {
				Logger.log("&2AntiVoidDeath is up to date.");
			}else{
				Logger.log("&5An update has been found for AntiVoidDeath. You are currently using version &l"+currentVersion+"&r&5 and the latest version is &l"+latestVersion+"&r&5!");
				Logger.log("&5Download it at https://www.spigotmc.org/resources/anti-void-death.11005/");

				// This key has no default here, so a missing key reads as false, unlike the true
				// default used in onEnable.
				if(AntiVoidDeath.instance.getConfig().getBoolean("Update.Announce_Update_Available_To_Online_OPs")) {
					for(Player p : Bukkit.getServer().getOnlinePlayers()) {
						if(p.isOp()) {
							p.sendMessage("§7[§r§l§2AntiVoidDeath§r§7] §r§5An update has been found for AntiVoidDeath. You are currently using version "+currentVersion+" and the latest version is "+latestVersion+"!");
							p.sendMessage("§7[§r§l§2AntiVoidDeath§r§7] §r§5Download it at https://www.spigotmc.org/resources/anti-void-death.11005/");
						}
					}
				}
			}	
		}

		// The delay is in server ticks: 36000 is 30 minutes at 20 ticks per second, used for both
		// the first delay and the period. The task runs off the server thread, so a slow request
		// can't hold the server.
		Bukkit.getServer().getScheduler().runTaskTimerAsynchronously(AntiVoidDeath.instance, new Runnable() {
			public void run() {

				// The flag is read on every run, so a reloaded config takes effect without a
				// restart. While the check is disabled, the task keeps running and logs this line
				// every period.
				if(AntiVoidDeath.instance.getConfig().getBoolean("Update.Update_Check_Enabled", true)) {

					try{
						currentVersion = AntiVoidDeath.instance.getDescription().getVersion();
						latestVersion = getLatestVersionOnSpigot();

						if(latestVersion != null && !latestVersion.equalsIgnoreCase(currentVersion)) {
							Logger.log("&5An update has been found for AntiVoidDeath. You are currently using version &l"+currentVersion+"&r&5 and the latest version is &l"+latestVersion+"&r&5!");
							Logger.log("&5Download it at https://www.spigotmc.org/resources/anti-void-death.11005/");
						}
					}catch(Exception e) {
						// Failures are ignored; the next run checks again.
					}
				}else{
					Logger.log("&aThe AntiVoidDeath update check has been disabled in the config file.");
				}
			}
		}
		, 36000L, 36000L);
	}

	/**
	 * Posts the form to the API endpoint and takes the first response line as the version. A line
	 * longer than 7 characters is treated as a reply that is not a version and yields null. Any
	 * exception is logged and also yields null. Connecting and reading each give up after 5 seconds,
	 * and the connection is closed afterwards.
	 */
	private static String getLatestVersionOnSpigot() {

		HttpURLConnection con = null;
		try{
			con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream().write("key=YOUR_SPIGOT_API_KEY&resource=11005".getBytes("UTF-8"));
			String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
			
			if(version.length() > 7) {
				return null;
			}

			return version;
		}catch(Exception ex) {
			Logger.log("&4AntiVoidDeath failed to check for a update on spigot.");
			return null;
		}finally{
			if(con != null) con.disconnect();
		}
	}
}
