// Stand-in for a Bukkit server, written from this plugin's calls; not a real server's code.
package standin;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInEntity implements Player {
	private final boolean op;
	private boolean sneaking;
	private int effectsPlayed;
	final StandInInventory inventory = new StandInInventory();

	StandInPlayer(StandInServer server, String name, Location location, boolean op) {
		super(server, name, location, 20);
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		server.print("(to " + name + ") " + message);
	}

	/** Ops have every permission. */
	public boolean hasPermission(String permission) {
		// Non-ops get none, though real servers grant default permissions to everyone.
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void chat(String message) {
		if (message.startsWith("/")) {
			server.dispatch(this, message.substring(1));
		} else {
			server.print("<" + name + "> " + message);
		}
	}

	public Player getPlayer() {
		return this;
	}

	public String getPlayerListName() {
		return name;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void playEffect(Location loc, Effect effect, int data) {
		// Only counted here; nothing is sent.
		effectsPlayed++;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Crouches or stands up; the event comes first, as on a real server, so handlers see the old state. */
	public void toggleSneak() {
		server.callEvent(new PlayerToggleSneakEvent(this));
		sneaking = !sneaking;
	}

	/** Right-clicks the air with the item in the first slot. */
	public void use() {
		server.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, inventory.getItem(0)));
	}

	@Override
	public String toString() {
		return super.toString() + ", effects played " + effectsPlayed + ", inventory " + inventory;
	}
}
