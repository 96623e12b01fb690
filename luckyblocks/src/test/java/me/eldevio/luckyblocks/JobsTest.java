/*
 * Runs each player-facing feature end to end on a scripted server. start or startWith enables the
 * plugin, and act feeds text commands and returns what the server printed. Assertions then match
 * that text or inspect inventories, balances, blocks and the written config file. Random
 * lucky-block outcomes are reached by breaking sponges repeatedly. updateApi answers the plugin's
 * update check with a fixed line.
 */
package me.eldevio.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/** One test for each job the plug-in offers. */
class JobsTest extends ServerTest {
	/**
	 * Display name that createLuckyblock gives the sponge; RulesTest also uses it to count lucky
	 * blocks lying on the ground.
	 */
	static final String LUCKY_BLOCK = "§e§lLuckyBlock";

	/** Starts a local update API on port 80, where stubs/hosts points www.spigotmc.org, answering with the reply. */
	static HttpServer updateApi(String reply) throws Exception {
		// Binding port 80 on the loopback address fails while another server holds it, so each
		// caller stops the returned server in a finally block.
		HttpServer api = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		api.createContext("/api/general.php", exchange -> {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			// The header takes the UTF-8 byte count, which can differ from the string length, so
			// the declared length matches the body written next.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream stream = exchange.getResponseBody()) {
				stream.write(body);
			}
		});
		api.start();
		return api;
	}

	@Test
	void enableWritesTheDefaultsAndTurnsTheShopOffWithoutVault() throws Exception {
		start(false);
		assertTrue(output().contains("Metrics started"));
		// Without Vault, setupEconomy returns false and onEnable broadcasts this with the prefix
		// read from the freshly written config.
		assertTrue(output().contains("[broadcast] [LuckyBlocks] You haven't installed Vault, the LuckyBlock-Shop has been deactivated"));
		FileConfiguration config = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("&7[&eLuckyBlocks&7] ", config.getString("Prefix"));
		assertTrue(config.getBoolean("Update-Notify"));
		assertEquals(30, config.getInt("World-Spawning.SpawnsPerHour"));
		assertEquals("luckyblocks.shop", config.getString("ShopPermission"));
		assertEquals(1000, config.getInt("LuckyBlockPrice"));
		assertTrue(act("command console lbshop").contains("[console] [LuckyBlocks] You can do this only InGame!"));
	}

	@Test
	void updateNoticeNamesTheNewerVersion() throws Exception {
		// checkUpdate strips letters and spaces, so this reply becomes 2.0 and differs from the
		// plugin.yml version.
		HttpServer api = updateApi("v2.0 beta");
		// As on a fresh server, before any enable has read the settings.
		Main.updateNotify = false;
		try {
			// The notice can only appear if initializeVariables turns updateNotify back on from
			// the default config, since it was set false above.
			start(false);
		} finally {
			api.stop(0);
		}
		assertTrue(output().contains("[console] [LuckyBlocks] There is a newer version available: 2.0, you're still on " + Main.main.getDescription().getVersion()));
		assertTrue(output().contains("[console] [LuckyBlocks] Download it at: https://www.spigotmc.org/resources/"));
	}

	@Test
	void worldSpawningDropsLuckyBlocksOnTheDiagonalEveryHour() throws Exception {
		startWith("World-Spawning.Enabled", true);
		// The repeating task first runs after 72000 ticks, so 71999 ticks spawn nothing and the
		// next single tick spawns the whole batch.
		assertFalse(act("tick 71999").contains("falling block"));
		Matcher spawned = Pattern.compile("falling block SPONGE spawned at (\\S+) 80\\.0 (\\S+)").matcher(act("tick 1"));
		int count = 0;
		while (spawned.find()) {
			count++;
			// Main adds one random offset to both spawn X and Z, so the two printed coordinates
			// match.
			assertEquals(spawned.group(1), spawned.group(2));
			// The range 1 to 10000 is the offset itself, which holds only while the world spawn
			// sits at X and Z zero.
			assertTrue(Double.parseDouble(spawned.group(1)) >= 1 && Double.parseDouble(spawned.group(1)) <= 10000);
		}
		assertEquals(30, count);
		// A second hour spawns 30 more; 30 matches split the printed text into 31 pieces.
		assertEquals(31, act("tick 72000").split("falling block SPONGE spawned").length);
	}

	@Test
	void giveAddsLuckyBlocks() throws Exception {
		admin();
		assertTrue(act("command P luckyblocks give 3").contains("[to P] [LuckyBlocks] You got 3 LuckyBlocks!"));
		assertEquals(3, player("P").getInventory().getItem(0).getAmount());
		assertEquals(Material.SPONGE, player("P").getInventory().getItem(0).getType());
		assertEquals(0, slotOf(LUCKY_BLOCK));
	}

	@Test
	void shopOpensWithItsFourOffers() throws Exception {
		start(true);
		assertTrue(act("op P", "join P", "command P lbshop").contains("P opens \"[LuckyBlocks] - Shop\" (9 slots)"));
		int[] amounts = {1, 16, 32, 64};
		for (int i = 0; i < 4; i++) {
			// Offers sit on the odd slots 1, 3, 5 and 7, so i=2 reads slot 5 and expects 32.
			assertEquals(amounts[i], player("P").getOpenInventory().getItem(2 * i + 1).getAmount());
			assertEquals(LUCKY_BLOCK, player("P").getOpenInventory().getItem(2 * i + 1).getItemMeta().getDisplayName());
		}
	}

	@Test
	void buyingWithdrawsThePriceAndAddsTheBlocks() throws Exception {
		start(true);
		// Slot 3 holds the 16-block offer; at the default price of 1000 it costs 16000, leaving
		// 20000 - 16000 = 4000.
		String printed = act("op P", "join P", "money P 20000", "command P lbshop", "click P 3");
		assertTrue(printed.contains("You successfully bought 16 Luckyblock!"));
		assertEquals(4000, Main.eco.getBalance("P"));
		assertEquals(16, player("P").getInventory().getItem(0).getAmount());
		assertNull(player("P").getOpenInventory());
	}

	@Test
	void joiningGivesLuckyBlocksWhenEnabled() throws Exception {
		startWith("GiveLuckyblocksWhenPlayerJoin.Enabled", true);
		act("op P", "join P");
		assertEquals(16, player("P").getInventory().getItem(0).getAmount());
		assertEquals(0, slotOf(LUCKY_BLOCK));
	}

	@Test
	void breakingALuckyBlockRunsAnOutcomeAndDropsNoSponge() throws Exception {
		admin();
		for (int i = 0; i < 60; i++) {
			String printed = act("setblock 0 64 0 SPONGE", "break P 0 64 0");
			// Outcome 20 builds a shrine on the sponge's place and keeps its floor stone there.
			boolean shrine = printed.contains("Drop this Coin");
			// Bukkit prints Could not pass event when a listener throws, so no outcome may raise
			// an exception.
			assertFalse(printed.contains("Could not pass event"), printed);
			// The break event is cancelled in the shrine case and in no other.
			assertEquals(shrine, printed.contains("was cancelled"), printed);
			assertEquals(shrine ? Material.STONE : Material.AIR, Bukkit.getWorld("world").getBlockAt(0, 64, 0).getType());
			// Only outcome 6 breaks the sponge itself, naturally, before its blast.
			assertTrue(printed.contains("BOOOOOOOOOM") || !printed.contains("item 1 x SPONGE dropped"), printed);
		}
	}

	@Test
	void luckyDropsPutANamedItemIntoTheInventory() throws Exception {
		admin();
		String[] names = {"§4§kL §4§l§oNUKE §4§kL", "§c§lTrap §c(DROP TO PLACE)", "§4§kL §4TIME BOMB §4§kL", "§4§kL §4Troll-Stick §4§kL",
				"§2Poison §6Sword", "§9Self-Damage-Sword", "§9Magical §eGolden Apple", "§6M§ei§6n§ee§6r §7Pickaxe"};
		boolean found = false;
		for (int i = 0; i < 1000 && !found; i++) {
			act("setblock 0 64 0 SPONGE", "break P 0 64 0");
			for (String name : names) {
				found |= slotOf(name) >= 0;
			}
		}
		assertTrue(found);
	}

	@Test
	void nukeLeavesAMarkerAndExplodesFourSecondsLater() throws Exception {
		admin();
		hand(NUKE);
		String placed = act("place P 5 64 5");
		// Placing the nuke leaves no block; a TNT item appears at the spot and the hand slot
		// empties.
		assertTrue(placed.contains("item 1 x TNT dropped at 5.0 64.0 5.0"));
		assertNull(player("P").getInventory().getItem(0));
		assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
		// 80 ticks is four seconds at 20 ticks per second; the blast of power 30 comes on tick 80,
		// not before.
		assertFalse(act("tick 79").contains("explosion"));
		assertTrue(act("tick 1").contains("explosion of power 30.0 at 5.0 64.0 5.0"));
	}

	@Test
	void droppedTrapIsPlacedAndExplodesOnWhoPicksItUp() throws Exception {
		admin();
		hand(TRAP);
		act("drop P");
		assertTrue(act("tick 20").contains("[to P] [LuckyBlocks] You have placed the Trap!"));
		String picked = act("pickup P");
		assertTrue(picked.contains("[to P] [LuckyBlocks] You entered a trap!"));
		assertTrue(picked.contains("explosion of power 5.0"));
		assertEquals(-1, slotOf("§c§lTrap §c(DROP TO PLACE)"));
	}

	@Test
	void coinDroppedAtTheShrineGivesAReward() throws Exception {
		admin();
		// z is where P is moved before dropping the coin, so the coin lands within the 2 blocks of
		// BlockBreakListener.block that the coin task needs.
		int z = breakUntil("Drop this Coin");
		act("move P 0 64 " + z, "hold P " + slotOf("§e§lCoin"));
		act("drop P");
		// The coin task runs after 40 ticks and picks one of three outcomes at random, so any of
		// their messages passes.
		String printed = act("tick 40");
		assertTrue(printed.contains("You are lucky!!") || printed.contains("Enjoy it!!") || printed.contains("I think you are unlucky"), printed);
	}

	@Test
	void heldTimeBombBeepsThreeTimesThenExplodes() throws Exception {
		admin();
		player("P").getInventory().setItem(1, LuckyBlockManager.getDrop(TIME_BOMB));
		act("hold P 1");
		String printed = act("tick 60");
		// Splitting with limit -1 keeps trailing empty parts, so the piece count minus one is the
		// number of beeps even when a beep ends the text.
		assertEquals(3, printed.split("sound BLOCK_NOTE_PLING for P", -1).length - 1);
		assertTrue(printed.contains("explosion of power 5.0"));
		assertNull(player("P").getInventory().getItem(1));
	}

	@Test
	void weaponsHurtTheTargetOrTheAttacker() throws Exception {
		admin();
		act("join T");
		hand(TROLL_STICK);
		assertTrue(Pattern.compile("T gets effect (SLOW|WEAKNESS|BLINDNESS|WITHER|POISON) for").matcher(act("hit P T")).find());
		hand(POISON_SWORD);
		assertTrue(act("hit P T").contains("T gets effect POISON for 200 ticks, amplifier 3"));
		hand(SELF_DAMAGE_SWORD);
		String hit = act("hit P CREEPER");
		// Hitting a non-player with this sword costs the attacker 1 health, from 20 to 19, and the
		// creeper takes no damage.
		assertTrue(hit.contains("P health set to 19.0"));
		assertFalse(hit.contains("CREEPER health"));
	}

	@Test
	void magicalGoldenAppleGivesFiveEffects() throws Exception {
		admin();
		hand(GOLDEN_APPLE);
		String eaten = act("eat P");
		hand(GOLDEN_APPLE);
		act("swap P");
		String eatenFromTheOffHand = act("eat P offhand");
		for (String effect : new String[] {"GLOWING", "HEAL", "SPEED", "LEVITATION", "INCREASE_DAMAGE"}) {
			assertTrue(eaten.contains("P gets effect " + effect + " for"), effect);
			assertTrue(eatenFromTheOffHand.contains("P gets effect " + effect + " for"), effect);
		}
	}

	@Test
	void nextChestAfterTheFallingChestGivesLootOrExplodes() throws Exception {
		admin();
		breakUntil("falling block CHEST spawned");
		String opened = act("setblock 3 64 3 CHEST", "open P 3 64 3");
		// The next chest opened either explodes at power 1.5 or shows its loot; which one happens
		// is random.
		assertTrue(opened.contains("explosion of power 1.5") || opened.contains("P opens \"Chest\" (27 slots): ["), opened);
	}

	@Test
	void minerPickaxeCannotBeDroppedOrMoved() throws Exception {
		admin();
		hand(PICKAXE);
		assertTrue(act("drop P").contains("PlayerDropItemEvent was cancelled"));
		assertTrue(act("click P 0").contains("InventoryClickEvent was cancelled"));
		assertEquals(0, slotOf("§6M§ei§6n§ee§6r §7Pickaxe"));
	}

	@Test
	void usingTheFishingRodOfDeathKillsTheHolder() throws Exception {
		Player p = admin();
		int z = breakUntil("Fishing-Rod Of Death\" dropped");
		act("move P 0 64 " + z, "pickup P");
		act("hold P " + slotOf("§c§oFishing-Rod Of Death"));
		// Using the held rod drives PlayerInteractListener, which sets health to 0.
		assertTrue(act("use P").contains("P health set to 0.0: P died"));
		assertEquals(0, p.getHealth());
	}
}
