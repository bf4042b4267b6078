/*
 * Tests the update check against a SpigotApi HTTP server that first reports version "1.0" and is
 * reached through the HTTP proxy properties. Each test starts that server before enabling the
 * plug-in and stops it afterwards. The tests cover the log at enable, the notices to operators at
 * enable and at join, and the repeat check every 36000 ticks.
 */
package me.CyleFen.AntiVoidDeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.SpigotApi;

class UpdaterTest extends PluginTest {
	static final String FAILED = "§4AntiVoidDeath failed to check for a update on spigot.";
	static final String UP_TO_DATE = "§2AntiVoidDeath is up to date.";
	static final String FOUND = "An update has been found for AntiVoidDeath. You are currently using version ";
	SpigotApi api;

	@BeforeEach
	void startApi() throws IOException {
		api = new SpigotApi(0, "1.0");
		// The port comes from the server's own bound address, so the proxy follows wherever the
		// server landed.
		proxyTo(api.http.getAddress().getPort());
	}

	@AfterEach
	void stopApi() {
		api.http.stop(0);
	}

	@Test
	void ownVersionAnUnreadableReplyAndNoAnswerReadAsUpToDate() throws Exception {
		String log = enable();
		assertTrue(log.contains(UP_TO_DATE) && !log.contains(FAILED), log);
		// A "-SNAPSHOT" reply is expected to count as up to date, just like an identical version.
		api.version = "1.0-SNAPSHOT";
		reload();
		log = output();
		assertTrue(log.contains(UP_TO_DATE) && !log.contains(FAILED), log);
		api.http.stop(0);
		reload();
		log = output();
		// With the server stopped, the failure line must be logged before the up-to-date line.
		assertTrue(log.indexOf(FAILED) >= 0 && log.indexOf(FAILED) < log.indexOf(UP_TO_DATE), log);
	}

	@Test
	void newerVersionIsToldToConsoleAndOpsAtEnableJoinAndEvery36000Ticks() throws Exception {
		join("Op", true, "world");
		join("Steve", false, "world");
		api.version = "1.1";
		String log = enable();
		// Operators' lines carry the "[Op] " prefix. The console line has bold codes around the
		// versions that the operator's copy lacks.
		String told = "§7[§r§l§2AntiVoidDeath§r§7] §r§5" + FOUND + "1.0 and the latest version is 1.1!\n[Op] §7[§r§l§2AntiVoidDeath§r§7] §r§5Download it at";
		assertTrue(log.contains(FOUND + "§l1.0§r§5 and the latest version is §l1.1§r§5!") && log.contains("§5Download it at"), log);
		assertTrue(log.contains("[Op] " + told), log);
		assertFalse(log.contains("[Steve]"), log);
		join("Alex", false, "world");
		// A non-operator joining is told nothing, while the operator joining again gets the notice
		// at the start of the output.
		assertEquals("", output());
		join("Op", true, "world");
		assertTrue(output().startsWith("[Op] " + told));

		api.version = "1.2";
		// 35999 ticks print nothing, and the one more tick that follows reaches 36000 and starts
		// the timer's check. The reply of 1.2 shows the check asks again rather than reusing 1.1.
		server.getScheduler().tick(35999);
		assertEquals("", output());
		server.getScheduler().tick(1);
		String update = FOUND + "§l1.0§r§5 and the latest version is §l1.2§r§5!";
		assertTrue(awaitOutput(update).contains(update));
	}

	@Test
	void aHostThatNeverAnswersHoldsTheStartOnlyUntilTheTimeoutAndTheTimerNever() throws Exception {
		// A socket that is bound but never served accepts the connection without answering. Enable
		// must therefore end within 10 seconds and log the failure.
		try (ServerSocket silent = new ServerSocket(0)) {
			proxyTo(silent.getLocalPort());
			String log = assertTimeoutPreemptively(Duration.ofSeconds(10), this::enable);
			assertTrue(log.contains(FAILED), log);
			// A tick of 36000 must return within one second, so the timer's check does not hold
			// the tick. Its failure line arrives later and is awaited below.
			assertTimeoutPreemptively(Duration.ofSeconds(1), () -> server.getScheduler().tick(36000));
		}
		assertTrue(awaitOutput(FAILED).contains(FAILED));
	}

	/** What is printed until the text shows, or for at most 10 seconds: the timer's check runs off the server thread. */
	String awaitOutput(String text) throws InterruptedException {
		String log = output();
		// 1000 rounds of 10 ms make the 10-second limit.
		for (int i = 0; i < 1000 && !log.contains(text); i++) {
			Thread.sleep(10);
			log += output();
		}
		return log;
	}

	@Test
	void disabledCheckIsLoggedAndOpsAreNotTold() throws Exception {
		// Only the update flag is written, and the other settings come from the plug-in's
		// defaults.
		write("config.yml", "Update:\n  Update_Check_Enabled: false\n");
		api.version = "1.1";
		assertTrue(enable().contains("§aThe AntiVoidDeath update check has been disabled in the config file."));
		join("Op", true, "world");
		assertEquals("", output());
	}
}
