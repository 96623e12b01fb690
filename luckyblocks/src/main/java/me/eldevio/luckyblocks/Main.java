/*
 * Sets up the LuckyBlocks plugin when the server enables it: it registers the two command
 * executors and the event listeners, writes a default config on first run, and copies the config
 * into public static fields. The command classes and listeners read those fields, so they only
 * hold config values once initializeVariables has run. After that it optionally asks the Spigot
 * API for the latest version and schedules hourly lucky-block spawns. Last, it looks up a Vault
 * economy provider and records in economy whether the shop may open.
 */
package me.eldevio.luckyblocks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import me.eldevio.luckyblocks.commands.LbShopCMD;
import me.eldevio.luckyblocks.commands.LuckyBlocksCMD;
import me.eldevio.luckyblocks.events.BlockBreakListener;
import me.eldevio.luckyblocks.events.BlockPlaceListener;
import me.eldevio.luckyblocks.events.EntityDamageByEntityListener;
import me.eldevio.luckyblocks.events.InventoryClickListener;
import me.eldevio.luckyblocks.events.InventoryOpenListener;
import me.eldevio.luckyblocks.events.PlayerDropItemListener;
import me.eldevio.luckyblocks.events.PlayerInteractListener;
import me.eldevio.luckyblocks.events.PlayerItemConsumeListener;
import me.eldevio.luckyblocks.events.PlayerItemHeldListener;
import me.eldevio.luckyblocks.events.PlayerJoinListener;
import me.eldevio.luckyblocks.events.PlayerMoveListener;
import me.eldevio.luckyblocks.events.PlayerPickupItemListener;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class Main extends JavaPlugin
{
	/**
	 * Config-derived texts and permission nodes, filled by initializeVariables; the message texts
	 * already have & colour codes translated.
	 */
	public static String prefix, onlyIngame, noPerms, adminPermission, breakPermission, LuckyBlocksJoinPermission, shopPermission, worldSpawningWorld;
	public static boolean giveLuckyBlocksOnJoin, updateNotify, worldSpawning, economy;
	/**
	 * Read with getInt, so a missing key leaves 0; LbShopCMD multiplies LuckyBlockPrice by the
	 * stack size for its price lore.
	 */
	public static int LuckyBlocksJoinAmount, worldSpawningAmount, LuckyBlockPrice;
	
	/**
	 * Set at the start of onEnable, so LuckyBlocksCMD can pass the running instance to
	 * disablePlugin.
	 */
	public static Main main;

	public static ArrayList<Player> isHoldingTimeBomb = new ArrayList<>();
	public static ArrayList<Player> gotChest = new ArrayList<>();
	public static Sound unlucky = Sound.ENTITY_ENDERDRAGON_GROWL;
	public static Sound lucky = Sound.BLOCK_NOTE_PLING;
	
	/**
	 * Stays null unless setupEconomy finds a Vault provider; the economy flag records whether that
	 * lookup succeeded.
	 */
	public static Economy eco = null;
	
	@Override
	public void onEnable()
	{
		//start metrics
		try {
			// A Metrics failure is only printed, so enabling continues.
			new Metrics();
		} catch (IOException e) {
			e.printStackTrace();
		}
		//init
		main = this;
		
		loadCommands();
		loadEvents();
		// The file must exist before initializeVariables reads it, so loadFiles runs first.
		loadFiles();
		initializeVariables();
		// checkUpdate reads updateNotify and prefix, and spawnLuckyblocks runs only if
		// worldSpawning is set, so both must follow initializeVariables.
		checkUpdate();
		if(worldSpawning) {
			spawnLuckyblocks();
		}
		
		// Runs last; prefix is already loaded for the broadcast, and LbShopCMD only opens the shop
		// while economy is true.
		if(!setupEconomy()){
			Bukkit.broadcastMessage(prefix + "§cYou haven't installed Vault, the LuckyBlock-Shop has been deactivated");
			economy = false;
		}else {
			economy = true;
		}
	}
	
	public void loadCommands()
	{
		getCommand("luckyblocks").setExecutor(new LuckyBlocksCMD());
		getCommand("lbshop").setExecutor(new LbShopCMD());
	}
	
	public void loadEvents()
	{
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
		Bukkit.getPluginManager().registerEvents(new BlockBreakListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerItemConsumeListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerInteractListener(), this);
		Bukkit.getPluginManager().registerEvents(new EntityDamageByEntityListener(), this);
		Bukkit.getPluginManager().registerEvents(new BlockPlaceListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerDropItemListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerPickupItemListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerItemHeldListener(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryOpenListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerMoveListener(), this);
		Bukkit.getPluginManager().registerEvents(new InventoryClickListener(), this);
	}
	
	public void loadFiles()
	{
		final File mainDir = new File("plugins/LuckyBlocks");
		final File config = new File("plugins/LuckyBlocks/config.yml");
		// Loaded before the file exists, so on first run this is an empty configuration that the
		// defaults below are written into.
		final FileConfiguration configCFG = YamlConfiguration.loadConfiguration(config);
		
		// The directory is created first because createNewFile throws an IOException when the
		// parent directory is missing.
		if(!mainDir.exists()) {
			mainDir.mkdir();
		}
		
		// Defaults are written only when config.yml is missing, so an existing file never gains
		// keys added here later.
		if(!config.exists()) {
			try {
				config.createNewFile();
				configCFG.set("Prefix", "&7[&eLuckyBlocks&7] ");
				configCFG.set("NoPermissions", "&cYou are not allowed to do this!");
				configCFG.set("onlyIngame", "&cYou can do this only InGame!");
				configCFG.set("Update-Notify", true);
				configCFG.set("World-Spawning", false);
				configCFG.set("World-Spawning.Enabled", false);
				configCFG.set("World-Spawning.World", "world");
				configCFG.set("World-Spawning.SpawnsPerHour", 30);
				configCFG.set("GiveLuckyblocksWhenPlayerJoin", false);
				configCFG.set("GiveLuckyblocksWhenPlayerJoin.Enabled", false);
				configCFG.set("GiveLuckyblocksWhenPlayerJoin.Amount", 16);
				configCFG.set("GiveLuckyblocksWhenPlayerJoin.Permission", "luckyblocks.onjoin");
				configCFG.set("AdminPermission", "luckyblocks.admin");
				configCFG.set("BreakPermission", "luckyblocks.break");
				configCFG.set("ShopPermission", "luckyblocks.shop");
				configCFG.set("LuckyBlockPrice", 1000);
				
				configCFG.save(config);
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void initializeVariables()
	{
		// Reads the file again from disk rather than reusing getConfig(), so it sees what
		// loadFiles just saved.
		final File config = new File("plugins/LuckyBlocks/config.yml");
		final FileConfiguration configCFG = YamlConfiguration.loadConfiguration(config);
		
		prefix = ChatColor.translateAlternateColorCodes('&', configCFG.getString("Prefix"));
		noPerms = ChatColor.translateAlternateColorCodes('&', configCFG.getString("NoPermissions"));
		onlyIngame = ChatColor.translateAlternateColorCodes('&', configCFG.getString("onlyIngame"));
		giveLuckyBlocksOnJoin = configCFG.getBoolean("GiveLuckyblocksWhenPlayerJoin.Enabled");
		LuckyBlocksJoinAmount = configCFG.getInt("GiveLuckyblocksWhenPlayerJoin.Amount");
		LuckyBlocksJoinPermission = configCFG.getString("GiveLuckyblocksWhenPlayerJoin.Permission");
		adminPermission = configCFG.getString("AdminPermission");
		breakPermission = configCFG.getString("BreakPermission");
		shopPermission = configCFG.getString("ShopPermission");
		LuckyBlockPrice = configCFG.getInt("LuckyBlockPrice");
		updateNotify = configCFG.getBoolean("Update-Notify");
		worldSpawning = configCFG.getBoolean("World-Spawning.Enabled");
		worldSpawningAmount = configCFG.getInt("World-Spawning.SpawnsPerHour");
		worldSpawningWorld = configCFG.getString("World-Spawning.World");
		
	}
	
	public void checkUpdate()
	{
		if(updateNotify){
			try {
				
				// POSTs a form body to the Spigot API and treats the first line of the reply as
				// the latest version.
				HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
				
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.getOutputStream().write(
						("key=YOUR_SPIGOT_API_KEY&resource=44390")
						.getBytes("UTF-8"));
				String oldVersion = getDescription().getVersion();
				// Letters and spaces are stripped, e.g. "v1.2 beta" becomes "1.2", before a plain
				// string comparison with the plugin.yml version.
				String newVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
				
				// Any difference triggers the notice, including when the local version is the
				// newer one.
				if (!newVersion.equals(getDescription().getVersion())) {
					Bukkit.getConsoleSender().sendMessage(prefix + "§eThere is a newer version available: §a" + newVersion + "§e, you're still on §a" + oldVersion);
					Bukkit.getConsoleSender().sendMessage(prefix + "§eDownload it at: §ahttps://www.spigotmc.org/resources/luckyblocks-customizable%E2%9C%94.44390/");
				}
					
				
			}catch(Exception e) {}
		}
	}
	
	/**
	 * Returns false when Vault is absent, no Economy service is registered, or the registered
	 * provider is null; on success it also stores the provider in eco.
	 */
	private boolean setupEconomy()
    {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null)
		{
            return false;
        }
        
        RegisteredServiceProvider<Economy> registration = this.getServer().getServicesManager().getRegistration(Economy.class);
        
        if (registration == null)
		{
            return false;
        }
        
        eco = registration.getProvider();
        
        return eco != null;
    }
	
	/**
	 * scheduleSyncRepeatingTask runs the task on the main thread every 72000 ticks, the first time
	 * one hour after enabling.
	 */
	public void spawnLuckyblocks()
	{
		// 72000 ticks = one hour
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() 
			{
			
				@Override
				public void run()
				{
					// Spawns worldSpawningAmount blocks per run, so with the default of 30 there
					// are 30 falling blocks per hour.
					for(int i = 0; i < worldSpawningAmount; i++) {
						Random random = new Random();
						// Gives an offset from 1 to 10000 inclusive.
						int chosen = random.nextInt(10000) + 1;
	
						// Both X and Z get the same offset at a fixed height of 80; e.g. chosen =
						// 250 with spawn at (0, 0) gives (250, 80, 250), so spawns lie on a
						// diagonal line from the world spawn.
						Location loc = new Location(Bukkit.getWorld(worldSpawningWorld), Bukkit.getWorld(worldSpawningWorld).getSpawnLocation().getX() + chosen, 80, Bukkit.getWorld(worldSpawningWorld).getSpawnLocation().getZ() + chosen);
						
						// The falling block uses the material data of the lucky-block item, so it
						// shows as that block while it falls.
						Bukkit.getWorld(worldSpawningWorld).spawnFallingBlock(loc, LuckyBlockManager.createLuckyblock().getData());
					}
				}
			}, 72000, 72000);
	}
}
