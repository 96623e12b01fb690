package me.eldevio.luckyblocks;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import me.eldevio.luckyblocks.commands.LuckyBlocksCMD;
import me.eldevio.luckyblocks.events.BlockBreakListener;
import me.eldevio.luckyblocks.events.BlockPlaceListener;
import me.eldevio.luckyblocks.events.EntityDamageByEntityListener;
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

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class Main extends JavaPlugin {

    public static String prefix;
    public static String onlyIngame;
    public static String noPerms;
    public static String adminPermission;
    public static String breakPermission;
    public static String LuckyBlocksJoinPermission;
    public static String worldSpawningWorld;
    public static boolean giveLuckyBlocksOnJoin;
    public static boolean updateNotify;
    public static boolean worldSpawning;
    public static int LuckyBlocksJoinAmount;
    public static int worldSpawningAmount;
    public static Main main;

    public static ArrayList<Player> isHoldingTimeBomb = new ArrayList<Player>();
    public static ArrayList<Player> gotChest = new ArrayList<Player>();

    public static Sound unlucky = Sound.ENTITY_ENDERDRAGON_GROWL;
    public static Sound lucky = Sound.BLOCK_NOTE_PLING;

    @Override
    public void onEnable() {
        //start metrics
        try {
            @SuppressWarnings("unused")
            Metrics metrics = new Metrics();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //init
        main = this;
        checkUpdate();
        loadCommands();
        loadEvents();
        loadFiles();
        initializeVariables();

        // Spawning is scheduled once per enable, using the values just read by
        // initializeVariables.
        if(worldSpawning) {
            spawnLuckyblocks();
        }
    }

    public void loadCommands() {
        LuckyBlocksCMD cLuckyBlocksCMD = new LuckyBlocksCMD();
        getCommand("luckyblocks").setExecutor(cLuckyBlocksCMD);
    }

    public void loadEvents() {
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
    }

    public void loadFiles() {
        File mainDir = new File("plugins/LuckyBlocks");
        File config = new File("plugins/LuckyBlocks/config.yml");
        // Loading a file that does not exist yet yields an empty configuration, which is then
        // filled below.
        FileConfiguration configCFG = YamlConfiguration.loadConfiguration(config);

        // The folder must exist before createNewFile, which cannot create parent directories.
        if(!mainDir.exists()) {
            mainDir.mkdir();
        }
        // Defaults are written only when config.yml is absent. An existing file never gets missing
        // keys added.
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
                configCFG.save(config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rereads config.yml from disk, so it must run after loadFiles has created it.
     */
    public void initializeVariables() {
        File config = new File("plugins/LuckyBlocks/config.yml");
        FileConfiguration configCFG = YamlConfiguration.loadConfiguration(config);

        // Only these three messages get '&' colour codes translated. Permission strings are used
        // exactly as written.
        prefix = ChatColor.translateAlternateColorCodes('&', configCFG.getString("Prefix"));
        noPerms = ChatColor.translateAlternateColorCodes('&', configCFG.getString("NoPermissions"));
        onlyIngame = ChatColor.translateAlternateColorCodes('&', configCFG.getString("onlyIngame"));
        giveLuckyBlocksOnJoin = configCFG.getBoolean("GiveLuckyblocksWhenPlayerJoin.Enabled");
        LuckyBlocksJoinAmount = configCFG.getInt("GiveLuckyblocksWhenPlayerJoin.Amount");
        LuckyBlocksJoinPermission = configCFG.getString("GiveLuckyblocksWhenPlayerJoin.Permission");
        adminPermission = configCFG.getString("AdminPermission");
        breakPermission = configCFG.getString("BreakPermission");
        updateNotify = configCFG.getBoolean("Update-Notify");
        worldSpawning = configCFG.getBoolean("World-Spawning.Enabled");
        worldSpawningAmount = configCFG.getInt("World-Spawning.SpawnsPerHour");
        worldSpawningWorld = configCFG.getString("World-Spawning.World");
    }

    public void checkUpdate() {
        if(updateNotify) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.getOutputStream().write(("key=YOUR_SPIGOT_API_KEY&resource=44390").getBytes("UTF-8"));
                // Only the first response line is read, with letters and spaces stripped before
                // comparing it to the plugin.yml version. For example, "v1.2 Beta" becomes "1.2".
                String newVersion = new BufferedReader(new InputStreamReader(c.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
                if (!newVersion.equals(this.getDescription().getVersion())) {
                    Bukkit.getConsoleSender().sendMessage(prefix + "§eThere is a newer version available: §a" + newVersion + "§e, you're still on §a" + this.getDescription().getVersion());
                    Bukkit.getConsoleSender().sendMessage(prefix + "§eDownload it at: §ahttps://www.spigotmc.org/resources/luckyblocks-customizable%E2%9C%94.44390/");
                }
            } catch (Exception e) {
            }
        }
    }

    public void spawnLuckyblocks() {
        // 20 * 60 * 60 = 72000 ticks, which is one hour at 20 ticks per second. A delayed task
        // runs once, so one batch of worldSpawningAmount blocks falls after that hour.
        Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < worldSpawningAmount; i++) {
                    Random random = new Random();
                    int chosen = random.nextInt(10000) + 1;
                    // chosen is drawn once and added to both X and Z, so each block lands on the
                    // diagonal from spawn at height 80. For example, chosen 250 gives spawn X+250,
                    // Z+250.
                    Location loc = new Location(Bukkit.getWorld(worldSpawningWorld), Bukkit.getWorld(worldSpawningWorld).getSpawnLocation().getX() + chosen, 80, Bukkit.getWorld(worldSpawningWorld).getSpawnLocation().getZ() + chosen);
                    Bukkit.getWorld(worldSpawningWorld).spawnFallingBlock(loc, LuckyBlockManager.createLuckyblock().getData());
                }
            }
        }, 20 * 60 * 60);
    }

}
