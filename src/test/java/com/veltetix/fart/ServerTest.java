package com.veltetix.fart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Loads the plugin through the stand-in server, as the console does, and reads what it prints.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Kept across enable calls; output() reads and empties it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	protected StandInServer server;

	/** Writes config.yml from the lines given, then enables the plugin over it. */
	protected void enable(String... configLines) throws Exception {
		// Written before the server is made, so the plugin reads these lines on enable; no lines
		// give an empty file.
		Files.write(configFile().toPath(), Arrays.asList(configLines));
		server = new StandInServer(folder.getRoot(), new PrintStream(output, true));
		server.enable();
	}

	protected File configFile() {
		File file = new File(folder.getRoot(), "plugins/Fart/config.yml");
		// Files.write needs the folder to exist.
		file.getParentFile().mkdirs();
		return file;
	}

	/** The text of config.yml as it is now. */
	protected String config() throws Exception {
		return new String(Files.readAllBytes(configFile().toPath()));
	}

	protected StandInPlayer join(String name, double x, boolean op) {
		return server.join(name, x, 64, 0, op, false);
	}

	/** What was printed since the last call. */
	protected String output() {
		String text = output.toString();
		output.reset();
		return text;
	}
}
