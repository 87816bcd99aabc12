/*
 * Drives the plug-in end to end through the stub Server. Each test empties plugins/MikesMOTD, can
 * write a config or message file, and loads the plug-in from the test class path. It then feeds
 * console lines and compares what a sender received with the expected replies. run clears the
 * sender's record before each line, so a returned list holds only that line's output.
 */
package quatalor.plugins.MikesMOTD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Surefire runs these in target/, so the plug-in writes target/plugins/MikesMOTD/.
class MikesMOTDTest
{
	private static final String USAGE = "/motd <help|add [message]|addp [message]|del [id]|show>";
	private final File _folder = new File("plugins/MikesMOTD");
	private Server _server;

	@BeforeEach
	void clean()
	{
		_folder.mkdirs();
		for (File file : _folder.listFiles())
		{
			file.delete();
		}
	}

	/**
	 * The file is written before load, so the plug-in finds it when it is enabled.
	 */
	private void start(String file, String text) throws Exception
	{
		if (file != null)
		{
			Files.writeString(new File(_folder, file).toPath(), text);
		}
		_server = new Server();
		_server.load(getClass().getClassLoader());
	}

	private List<String> run(CommandSender reader, String line) throws Exception
	{
		// The returned list is the sender's live record, so a later run call empties it too;
		// compare it before the next call.
		reader.getReceived().clear();
		_server.console(line);
		return reader.getReceived();
	}

	private List<String> console(String line) throws Exception
	{
		return run(_server.getConsoleSender(), line);
	}

	private String config() throws Exception
	{
		return Files.readString(new File(_folder, "config.yml").toPath());
	}

	@Test
	void startWritesConfigAndKeepsAnAdminsValue() throws Exception
	{
		// This works only because clean has just emptied the folder; start must then create both
		// the folder and config.yml.
		_folder.delete();
		start(null, null);
		assertEquals("maxMessages: 5\n", config());
		// A second Server loads a fresh plug-in instance, which must keep the 2 written here
		// rather than restore 5.
		start("config.yml", "maxMessages: 2\n");
		assertEquals("maxMessages: 2\n", config());
	}

	@Test
	void joiningPlayerSeesMessagesWithoutIds() throws Exception
	{
		start(null, null);
		console("motd add RED Hello");
		assertEquals(List.of("MOTD (1 messages):", "\u00A7cCONSOLE: Hello"), run(_server.getPlayer("alice"), "join alice"));
	}

	@Test
	void addJoinsWordsAndDropsTheOldestOtherMessagePastMax() throws Exception
	{
		start("config.yml", "maxMessages: 2\n");
		console("motd add Hello big world");
		console("motd add x");
		// With maxMessages 2, the third add deletes the oldest, giving [x, Hello big world];
		// adding y then gives [Hello big world, y].
		assertEquals(List.of("Added message.", "Deleted a message as max was hit"), console("motd add Hello big world"));
		console("motd add y");
		assertEquals(List.of("MOTD (2 messages):", "[0]CONSOLE: Hello big world", "[1]CONSOLE: y"), console("motd show"));
	}

	@Test
	void addpMessageOutlivesMax() throws Exception
	{
		start("config.yml", "maxMessages: 1\n");
		console("motd addp keep");
		console("motd add a");
		console("motd add b");
		// With maxMessages 1, adding b drops a but not the permanent keep, so two messages remain;
		// "P" marks the permanent one.
		assertEquals(List.of("MOTD (2 messages):", "[0 P]CONSOLE: keep", "[1]CONSOLE: b"), console("motd show"));
	}

	@Test
	void showListsIds() throws Exception
	{
		start(null, null);
		console("motd add a");
		console("motd addp b");
		assertEquals(List.of("MOTD (2 messages):", "[0]CONSOLE: a", "[1 P]CONSOLE: b"), console("motd show"));
	}

	@Test
	void delRemovesByIdAndGivesUsageForABadId() throws Exception
	{
		start(null, null);
		console("motd add a");
		console("motd add b");
		assertEquals(List.of("Removed message"), console("motd del 0"));
		// These cases cover a non-numeric id, an id past the end (one message is left), no id and
		// no action. Each gets the usage text from plugin.yml, which dispatchCommand sends when
		// onCommand returns false.
		for (String line : new String[] { "motd del x", "motd del 1", "motd del", "motd" })
		{
			assertEquals(List.of(USAGE), console(line), line);
		}
		assertEquals(List.of("MOTD (1 messages):", "[0]CONSOLE: b"), console("motd show"));
	}

	@Test
	void helpListsTheActions() throws Exception
	{
		start(null, null);
		assertEquals(List.of("/motd help", "/motd add [message]", "/motd addp [permanent message]", "/motd del [id]", "/motd show"), console("motd help"));
	}

	@Test
	void onlyOpsMayUseActions() throws Exception
	{
		start(null, null);
		CommandSender alice = _server.getPlayer("alice");
		for (String action : new String[] { "help", "add x", "addp x", "del 0", "show" })
		{
			// The stub Player's hasPermission returns only its op flag, so alice is denied every
			// action, help included, until she is opped.
			assertEquals(List.of("Denied access"), run(alice, "as alice motd " + action), action);
		}
		console("op alice");
		assertEquals(List.of("Added message."), run(alice, "as alice motd add x"));
	}

	@Test
	void messagesComeBackAfterARestart() throws Exception
	{
		// The garbage line lacks the separated fields and is skipped, while the text keeps its own
		// semicolons.
		start("messages.txt", "garbage\nbob;1000;false;a;b\n");
		console("motd add c;d");
		// stop runs onDisable, and the next start must read back both bob's message and c;d from
		// disk.
		_server.stop();
		start(null, null);
		assertEquals(List.of("MOTD (2 messages):", "[0]bob: a;b", "[1]CONSOLE: c;d"), console("motd show"));
	}
}
