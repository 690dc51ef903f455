// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public class StandInWorld implements World {
	private final StandInServer server;
	private final Environment environment;
	final List<StandInEntity> entities = new ArrayList<StandInEntity>();

	StandInWorld(StandInServer server, Environment environment) {
		this.server = server;
		this.environment = environment;
	}

	public Environment getEnvironment() {
		return environment;
	}

	public boolean createExplosion(Location loc, float power) {
		// Only prints; nothing is damaged or broken.
		server.print("Explosion of power " + power + " at " + loc + " in " + environment);
		return true;
	}
}
