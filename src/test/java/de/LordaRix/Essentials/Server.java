package de.LordaRix.Essentials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_16_R2.CraftServer;
import org.junit.jupiter.api.Assertions;

/**
 * Test helper: runs the stand-in console server in this JVM with the plug-in from the class path,
 * fed the same input lines as the README's start command. Its working directory is target/server.
 */
final class Server implements AutoCloseable {
	static final Path DATA = Path.of("plugins", "Essentials");
	static final String DB_URL = "jdbc:mysql://localhost:3306/essentials";

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	private final CraftServer server;

	/** Starts on what plugins/ holds now. */
	Server() throws Exception {
		server = new CraftServer(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		server.load(Server.class.getClassLoader());
	}

	/** A first start: plugins/ is emptied before. */
	static Server fresh() throws Exception {
		if (Files.exists(Path.of("plugins"))) {
			try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
				files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		return new Server();
	}

	/** A first start with UseMySQL: true, MySQL.yml pointing at the local test database and its tables dropped. */
	static Server mysql() throws Exception {
		fresh().close();
		write("Config.yml", read("Config.yml").replace("UseMySQL: false", "UseMySQL: true"));
		write("MySQL.yml", "Host: localhost\nPort: 3306\nDatabase: essentials\nUsername: essentials\nPassword: essentials\n");
		try (Connection con = DriverManager.getConnection(DB_URL, "essentials", "essentials")) {
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS AllowedFlying, Vanished, God, Home");
		}
		return new Server();
	}

	/** Runs the lines and returns all that was printed since the last call. */
	String run(String... lines) {
		for (String line : lines) {
			server.handle(line);
		}
		String out = buffer.toString(StandardCharsets.UTF_8);
		buffer.reset();
		return out;
	}

	@Override
	public void close() {
		server.stop();
	}

	static String read(String file) throws IOException {
		return Files.readString(DATA.resolve(file));
	}

	static void write(String file, String text) throws IOException {
		Files.writeString(DATA.resolve(file), text);
	}

	/** The rows of a query, one line each, columns separated by spaces. */
	static String query(String sql) throws SQLException {
		StringBuilder rows = new StringBuilder();
		try (Connection con = DriverManager.getConnection(DB_URL, "essentials", "essentials"); ResultSet rs = con.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					rows.append(rs.getString(i)).append(i < rs.getMetaData().getColumnCount() ? " " : "\n");
				}
			}
		}
		return rows.toString();
	}

	/** Fails unless the output holds each expected text. */
	static void assertHas(String out, String... expected) {
		for (String text : expected) {
			Assertions.assertTrue(out.contains(text), () -> "missing: " + text + "\nin:\n" + out);
		}
	}
}
