// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Starts the stand-in server with the plugin on the working folder and plays the players' part from
 * standard input, a line each:
 *   join <name> <x> <y> <z> [op] [nether]
 *   spawn <Zombie|Spider|CaveSpider|Skeleton|Creeper|Slime|Enderman|EnderDragon> <x> <y> <z>
 *   give <name> <MATERIAL> <amount>
 *   <name> /<command> [args]   (other text is chat)
 *   <name> sneak               (toggles crouching)
 *   <name> use                 (right-clicks the air with the item in the first slot)
 *   status
 * At the end of input the plugin is disabled.
 */
public class Console {
	public static void main(String[] args) throws Exception {
		// Log lines such as "[Fart] ..." go to standard output with the rest
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		System.setErr(System.out);
		StandInServer server = new StandInServer(new File("."), System.out);
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) {
					run(server, line.trim());
				}
			} catch (Exception e) {
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}

	private static void run(StandInServer server, String line) throws Exception {
		String[] words = line.split(" +");
		StandInPlayer player = (StandInPlayer) server.getPlayer(words[0]);
		if (words[0].equals("join")) {
			List<String> flags = Arrays.asList(words).subList(5, words.length);
			server.join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					flags.contains("op"), flags.contains("nether"));
		} else if (words[0].equals("spawn")) {
			server.spawn(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
		} else if (words[0].equals("give")) {
			((StandInPlayer) server.getPlayer(words[1])).inventory.add(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3])));
		} else if (words[0].equals("status")) {
			for (StandInWorld world : Arrays.asList(server.world, server.nether)) {
				for (StandInEntity entity : world.entities) {
					System.out.println(entity);
				}
			}
		} else if (player == null) {
			System.out.println("No player " + words[0]);
		} else if (words.length == 2 && words[1].equals("sneak")) {
			player.toggleSneak();
		} else if (words.length == 2 && words[1].equals("use")) {
			player.use();
		} else {
			player.chat(line.substring(words[0].length()).trim());
		}
	}
}
