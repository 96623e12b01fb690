/*
 * Checks the edge cases behind the features, grouped into nested classes for settings, the admin
 * command, the shop, lucky block breaking and the named items. Each test drives a scripted server
 * through act and asserts on printed text, inventories, balances or world blocks. Most prove that
 * a refused or out-of-range input changes nothing.
 */
package me.eldevio.luckyblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import me.eldevio.luckyblocks.events.BlockBreakListener;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules, branches and error paths that the jobs rest on, grouped by part. */
class RulesTest extends ServerTest {

	@Nested
	class Settings {
		@Test
		void anExistingConfigIsKeptAndRead() throws Exception {
			// The config already holds a custom prefix; loadFiles must keep it rather than write
			// the default.
			startWith("Prefix", "&a[Custom] ");
			assertEquals("&a[Custom] ", YamlConfiguration.loadConfiguration(CONFIG).getString("Prefix"));
			// Colour codes do not appear in the printed text, so the translated prefix shows as
			// [Custom].
			assertTrue(act("command console luckyblocks").contains("[console] [Custom] You can do this only InGame!"));
		}

		@Test
		void noUpdateNoticeForTheSameVersionOrWhenSwitchedOff() throws Exception {
			String version = new PluginDescriptionFile(ServerTest.class.getClassLoader().getResourceAsStream("plugin.yml")).getVersion();
			HttpServer api = JobsTest.updateApi(version);
			try {
				startWith("Update-Notify", false);
			} finally {
				// Stopping in finally frees port 80, so the second updateApi call can bind it
				// again.
				api.stop(0);
			}
			host.stop();
			api = JobsTest.updateApi("v9.9");
			try {
				start(false);
			} finally {
				api.stop(0);
			}
			assertFalse(output().contains("newer version"));
		}
	}

	@Nested
	class LuckyBlocksCommand {
		@Test
		void refusesPlayersWithoutPermissionAndTheConsole() throws Exception {
			start(false);
			act("join Guest");
			assertTrue(act("command Guest luckyblocks give 3").contains("[to Guest] [LuckyBlocks] You are not allowed to do this!"));
			assertNull(player("Guest").getInventory().getItem(0));
			assertTrue(act("command console luckyblocks give 3").contains("[console] [LuckyBlocks] You can do this only InGame!"));
		}

		@Test
		void showsHelpAndAnswersAnythingElseWithTheUsageHint() throws Exception {
			admin();
			assertTrue(act("command P luckyblocks").contains("[to P] /luckyblocks give <Amount> | Gives you Luckyblocks"));
			// foo is a single unknown word, take 3 is not give, give abc fails to parse and give 3
			// more has three arguments; each reaches a usage-hint branch.
			for (String args : new String[] {"foo", "take 3", "give abc", "give 3 more"}) {
				assertTrue(act("command P luckyblocks " + args).contains("[to P] [LuckyBlocks] Please use /luckyblocks for help."), args);
			}
			assertNull(player("P").getInventory().getItem(0));
		}

		@Test
		void disableStopsTheListenersAndTasks() throws Exception {
			admin();
			hand(NUKE);
			act("place P 5 64 5");
			assertTrue(act("command P luckyblocks disable").contains("[to P] [LuckyBlocks] You have disabled the Plugin :("));
			assertFalse(Main.main.isEnabled());
			// Disabling cancels the plugin's scheduled tasks, so the nuke placed earlier never
			// fires.
			assertFalse(act("tick 80").contains("explosion"));
			String broken = act("setblock 0 64 0 SPONGE", "break P 0 64 0");
			// With the listeners unregistered, a sponge breaks like any block and drops itself.
			assertTrue(broken.endsWith("block at 0 64 0 set to AIR\nitem 1 x SPONGE dropped at 0.0 64.0 0.0\n"), broken);
		}
	}

	@Nested
	class Shop {
		@Test
		void isDisabledWithoutVault() throws Exception {
			admin();
			// Without Vault the command only reports the shop as disabled and opens nothing.
			assertTrue(act("command P lbshop").contains("[to P] [LuckyBlocks] The shop is currently disabled."));
			assertNull(player("P").getOpenInventory());
		}

		@Test
		void refusesArgumentsPlayersWithoutPermissionAndTheConsole() throws Exception {
			start(true);
			act("op P", "join P", "join Guest");
			// Any argument after lbshop gets the usage hint.
			assertTrue(act("command P lbshop 16").contains("[to P] [LuckyBlocks] Please use /luckyblocks for help."));
			assertTrue(act("command Guest lbshop").contains("[to Guest] [LuckyBlocks] You are not allowed to do this!"));
			assertTrue(act("command console lbshop").contains("[console] [LuckyBlocks] You can do this only InGame!"));
			assertNull(player("P").getOpenInventory());
			assertNull(player("Guest").getOpenInventory());
		}

		@Test
		void aFillerClickOrTooLittleMoneyBuysNothing() throws Exception {
			start(true);
			// Slot 0 is a filler between offers; clicking it leaves the shop open and buys
			// nothing.
			act("op P", "join P", "money P 63999", "command P lbshop", "click P 0");
			assertEquals(Main.prefix + "§7- §3Shop", player("P").getOpenInventory().getName());
			// Slot 7 is the 64-block offer, costing 64 x 1000 = 64000, one more than the 63999
			// balance.
			assertTrue(act("click P 7").contains("[to P] [LuckyBlocks] You don't have enough money!"));
			assertEquals(63999, Main.eco.getBalance("P"));
			assertNull(player("P").getInventory().getItem(0));
		}

		@Test
		void clicksOutsideTheOffersBuyNothing() throws Exception {
			start(true);
			act("op P", "join P", "money P 100000", "command P luckyblocks give 16", "command P lbshop");
			// -999 lies outside every inventory and 9 is one past the shop's last slot 8; neither
			// may buy or throw.
			String printed = act("click P -999", "click P 9");
			assertFalse(printed.contains("bought") || printed.contains("Could not pass event"), printed);
			assertEquals(100000, Main.eco.getBalance("P"));
			assertEquals(16, player("P").getInventory().getItem(0).getAmount());
		}

		@Test
		void blocksThatDoNotFitDropAtTheFeet() throws Exception {
			start(true);
			// 2304 stone is 36 stacks of 64, enough to fill the 36 storage slots, so all 16 bought
			// blocks must be dropped at P's feet.
			act("op P", "join P", "money P 16000", "give P stone 2304", "command P lbshop", "click P 3");
			assertEquals(16, onGround(JobsTest.LUCKY_BLOCK));
		}

		@Test
		void buysASingleLuckyBlock() throws Exception {
			start(true);
			act("op P", "join P", "money P 1000", "command P lbshop", "click P 1");
			assertEquals(0, Main.eco.getBalance("P"));
			assertEquals(1, player("P").getInventory().getItem(0).getAmount());
		}
	}

	@Nested
	class LuckyBlocks {
		@Test
		void breakingAnotherBlockIsLeftAlone() throws Exception {
			admin();
			String broken = act("setblock 0 64 0 STONE", "break P 0 64 0");
			assertTrue(broken.endsWith("block at 0 64 0 set to AIR\nitem 1 x STONE dropped at 0.0 64.0 0.0\n"), broken);
		}

		@Test
		void breakingWithoutPermissionIsCancelled() throws Exception {
			start(false);
			act("join Guest", "setblock 0 64 0 SPONGE");
			// Guest lacks the break permission, so the event is cancelled and the sponge stays.
			assertTrue(act("break Guest 0 64 0").contains("BlockBreakEvent was cancelled"));
			assertEquals(Material.SPONGE, Bukkit.getWorld("world").getBlockAt(0, 64, 0).getType());
		}

		@Test
		void joiningWithoutPermissionGivesNothing() throws Exception {
			startWith("GiveLuckyblocksWhenPlayerJoin.Enabled", true);
			act("join Guest");
			assertNull(player("Guest").getInventory().getItem(0));
		}

		@Test
		void dropsShareTheRollEvenly() {
			Map<String, Integer> shares = new HashMap<>();
			// getDrop maps roll r to index r*8/100; for example 12 gives 96/100 = 0 and 13 gives
			// 104/100 = 1.
			for (int roll = 0; roll < 100; roll++) {
				shares.merge(LuckyBlockManager.getDrop(roll).getItemMeta().getDisplayName(), 1, Integer::sum);
			}
			assertEquals(8, shares.size());
			// 100 rolls over 8 items is 12.5 each on average, so the integer cut leaves every item
			// 12 or 13 rolls.
			shares.values().forEach(share -> assertTrue(share == 12 || share == 13, shares.toString()));
		}
	}

	@Nested
	class NamedItems {
		@Test
		void trapsAndTimeBombsCannotBePlaced() throws Exception {
			admin();
			for (int roll : new int[] {TRAP, TIME_BOMB}) {
				hand(roll);
				// Placing either item is cancelled, so no block appears and the stack stays at 1.
				assertTrue(act("place P 5 64 5").contains("BlockPlaceEvent was cancelled"));
				assertEquals(Material.AIR, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
				assertEquals(1, player("P").getInventory().getItem(0).getAmount());
			}
		}

		@Test
		void switchingAwayDefusesTheTimeBombAndABombStackLosesOne() throws Exception {
			admin();
			hand(TIME_BOMB);
			// Selecting the bomb and then switching away after 30 ticks defuses it, so no blast
			// follows.
			act("hold P 1", "hold P 0", "tick 30", "hold P 1");
			assertFalse(act("tick 60").contains("explosion"));
			player("P").getInventory().getItem(0).setAmount(2);
			act("hold P 0");
			// With two bombs in the stack, the blast after 60 ticks removes one, leaving 1.
			assertTrue(act("tick 60").contains("explosion of power 5.0"));
			assertEquals(1, player("P").getInventory().getItem(0).getAmount());
			// Reselecting within the three seconds starts the fuse again; the earlier one goes out.
			act("hold P 1", "hold P 0", "tick 30", "hold P 1", "hold P 0");
			assertFalse(act("tick 59").contains("explosion"));
			// Had the first fuse survived, it would have fired 30 ticks into the 59-tick wait; the
			// single blast comes from the restarted fuse.
			assertEquals(1, act("tick 60").split("explosion").length - 1);
		}

		@Test
		void aCoinFarFromTheShrineStaysOnTheGround() throws Exception {
			admin();
			int z = breakUntil("Drop this Coin");
			// Ten blocks past the shrine Z puts the dropped coin well beyond the 2-block radius
			// the coin task checks.
			act("move P 0 64 " + (z + 10));
			act("hold P " + slotOf("§e§lCoin"));
			act("drop P");
			assertFalse(act("tick 40").contains("[to P] [LuckyBlocks]"));
			assertTrue(onGround("§e§lCoin") > 0);
		}

		@Test
		void aCoinPickedUpAgainGivesNothing() throws Exception {
			admin();
			int z = breakUntil("Drop this Coin");
			// Picking the coin up before the 40 ticks end makes the dropped entity invalid, so the
			// task does nothing and the coin stays in the inventory.
			act("move P 0 64 " + z, "hold P " + slotOf("§e§lCoin"), "drop P", "pickup P");
			assertFalse(act("tick 40").contains("[to P] [LuckyBlocks]"));
			assertTrue(slotOf("§e§lCoin") >= 0);
		}

		@Test
		void movingAwayFromTheShrineOrOpeningAChestUsesUpTheChance() throws Exception {
			admin();
			breakUntil("Drop this Coin");
			act("setblock 3 64 3 CHEST");
			for (boolean moveAway : new boolean[] {true, false}) {
				breakUntil("falling block CHEST spawned");
				if (moveAway) {
					act("move P 0 64 " + (BlockBreakListener.block.getZ() + 12));
				} else {
					act("open P 3 64 3");
				}
				String opened = act("open P 3 64 3");
				// Either path must leave the following opening plain: an empty chest and no
				// explosion.
				assertTrue(opened.endsWith("P opens \"Chest\" (27 slots): empty\n") && !opened.contains("explosion"), opened);
			}
		}

		@Test
		void theSelfDamageSwordHurtsAnotherPlayerAsUsual() throws Exception {
			admin();
			act("join T");
			hand(SELF_DAMAGE_SWORD);
			act("hit P T");
			// Against a player the sword deals normal damage: T drops from 20 to 19 and P keeps
			// 20.
			assertEquals(19, player("T").getHealth());
			assertEquals(20, player("P").getHealth());
		}

		@Test
		void anItemWithoutANamePassesThroughEveryListener() throws Exception {
			admin();
			act("join T");
			player("P").getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD));
			// Each step passes an unnamed item through a listener; the NullPointerException from a
			// missing display name must be caught there, not reported.
			String printed = act("hit P T", "use P", "hold P 1", "hold P 0", "click P 0", "give P diamond_sword", "hold P 0", "drop P",
					"pickup P", "give P golden_apple", "hold P 1", "eat P", "give P tnt", "hold P 1", "place P 5 64 5", "tick 100");
			assertFalse(printed.contains("cancelled") || printed.contains("Could not pass event") || printed.contains("explosion"), printed);
			assertEquals(19, player("T").getHealth());
			assertEquals(Material.TNT, Bukkit.getWorld("world").getBlockAt(5, 64, 5).getType());
		}
	}
}
