package me.eldevio.luckyblocks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.Host;

/**
 * Enables the plug-in on the server stand-in as the start does (plugin.yml from the class path) and drives it
 * by the start's typed actions, reading what they print.
 */
abstract class ServerTest {
	static final File CONFIG = new File("plugins/LuckyBlocks/config.yml");
	// Rolls that getDrop turns into each named item.
	static final int NUKE = 0, TRAP = 13, TIME_BOMB = 26, TROLL_STICK = 39, POISON_SWORD = 52, SELF_DAMAGE_SWORD = 65, GOLDEN_APPLE = 78, PICKAXE = 91;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;
	Host host;

	@BeforeEach
	void captureOutput() {
		CONFIG.delete();
		console = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@AfterEach
	void stopServer() {
		if (host != null) {
			host.stop();
		}
		System.setOut(console);
	}

	void start(boolean vault) throws Exception {
		host = new Host(vault);
		host.load(ServerTest.class.getClassLoader());
	}

	/** Starts once so that the defaults are written, changes one setting, then starts again. */
	void startWith(String path, Object value) throws Exception {
		start(false);
		host.stop();
		FileConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		config.set(path, value);
		config.save(CONFIG);
		start(false);
	}

	String output() {
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Runs the actions and returns what they printed. */
	String act(String... actions) {
		int from = out.size();
		for (String action : actions) {
			host.act(action);
		}
		return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
	}

	Player player(String name) {
		return Bukkit.getServer().getPlayer(name);
	}

	/** Starts without Vault and lets the operator P join. */
	Player admin() throws Exception {
		start(false);
		act("op P", "join P");
		return player("P");
	}

	/** Puts the named item that getDrop gives for the roll into P's held slot 0. */
	void hand(int roll) {
		player("P").getInventory().setItem(0, LuckyBlockManager.getDrop(roll));
	}

	/** The first of P's slots whose item has this display name, or -1. */
	int slotOf(String displayName) {
		for (int slot = 0; slot < 36; slot++) {
			ItemStack item = player("P").getInventory().getItem(slot);
			if (item != null && displayName.equals(item.getItemMeta().getDisplayName())) {
				return slot;
			}
		}
		return -1;
	}

	/** How many items with this display name lie on the ground. */
	long onGround(String displayName) {
		return Bukkit.getWorld("world").getEntities().stream().filter(entity -> entity instanceof Item
				&& displayName.equals(((Item) entity).getItemStack().getItemMeta().getDisplayName())).count();
	}

	/** Breaks lucky blocks at 0 64 z, a new z each time, until a break prints the text; returns that z. */
	int breakUntil(String text) {
		for (int z = 0; z < 3000; z += 3) {
			if (act("setblock 0 64 " + z + " SPONGE", "break P 0 64 " + z).contains(text)) {
				return z;
			}
		}
		throw new AssertionError("no lucky block printed " + text);
	}
}
