// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plugin of plugin.yml on the classpath, holds the players and mobs of a normal world and
 * a nether, and prints what players are shown and what happens to them.
 */
public class StandInServer implements Server, PluginManager {
	private final File folder;
	private final PrintStream out;
	final StandInWorld world = new StandInWorld(this, World.Environment.NORMAL);
	final StandInWorld nether = new StandInWorld(this, World.Environment.NETHER);
	private final List<Player> players = new ArrayList<Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Consumer<Object>> handlers = new ArrayList<Consumer<Object>>();
	private JavaPlugin plugin;

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
	}

	/** Creates the main class that plugin.yml names, hands it this server and its folder, and enables it. */
	public void enable() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		for (String name : description.getCommands()) {
			commands.put(name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.initialize(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public StandInPlayer join(String name, double x, double y, double z, boolean op, boolean inNether) {
		StandInPlayer player = new StandInPlayer(this, name, new Location(inNether ? nether : world, x, y, z, 0, 0), op);
		players.add(player);
		return player;
	}

	/** A mob of an org.bukkit.entity type, such as "Zombie": that type's interface over a plain living entity. */
	public LivingEntity spawn(String type, double x, double y, double z) throws ClassNotFoundException {
		Class<?> kind = Class.forName("org.bukkit.entity." + type);
		final StandInEntity mob = new StandInEntity(this, type, new Location(world, x, y, z, 0, 0), type.equals("EnderDragon") ? 200 : 20);
		mob.view = (Entity) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[] {kind}, (proxy, method, args) -> method.invoke(mob, args));
		return (LivingEntity) mob.view;
	}

	/** Prints a line as players see it, without colour codes. */
	void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	/** Runs a typed command line, without its "/", as the player's. */
	void dispatch(Player sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (words[0].equalsIgnoreCase("me")) {
			print("* " + sender.getName() + line.substring(2));
		} else if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void callEvent(Object event) {
		for (Consumer<Object> handler : handlers) {
			handler.accept(event);
		}
	}

	public void registerEvents(final Listener listener, Plugin plugin) {
		for (final Method method : listener.getClass().getMethods()) {
			// Priority and ignoreCancelled are ignored; handlers run in registration order, unlike
			// Bukkit.
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch (ReflectiveOperationException e) {
							// A handler's exception reaches the caller; Bukkit would log it.
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}

	public Player getPlayer(String name) {
		for (Player player : players) {
			// Whole names only, any case; a real server also takes a prefix.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	public List<Player> matchPlayer(String name) {
		List<Player> matched = new ArrayList<Player>();
		for (Player player : players) {
			// No exact-match shortcut as on a real server: every containing name matches.
			if (player.getName().toLowerCase().contains(name.toLowerCase())) {
				matched.add(player);
			}
		}
		return matched;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
