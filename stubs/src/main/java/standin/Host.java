// Stand-in for the Minecraft server's start and its players. It loads each plug-in jar named on the command line,
// then reads one action a line from standard input. Each action fires the event that a real server fires and then
// does what the server does, unless a plug-in cancelled the event. With --vault it also holds a plug-in named
// Vault and an in-memory economy. Like a real server it works in a folder that holds plugins/.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike a real server, each action fires its event and finishes in one step with no ticks
 * passing, so scheduled tasks run only on a tick action.
 */
public class Host {
    private final Server server = new Server();
    private final World world = server.getWorld("world");
    private final Set<String> ops = new HashSet<>();
    private final MemoryEconomy economy;

    public Host(boolean vault) {
        new File("plugins").mkdirs();
        Bukkit.setServer(server);
        economy = vault ? new MemoryEconomy() : null;
        if (vault) {
            JavaPlugin plugin = new JavaPlugin() {
            };
            plugin.init(server, new PluginDescriptionFile("Vault", "1.7", "net.milkbowl.vault.Vault"));
            server.getPluginManager().addPlugin(plugin);
            server.getPluginManager().enablePlugin(plugin);
            server.getServicesManager().register(Economy.class, economy);
        }
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(Arrays.asList(args).contains("--vault"));
        for (String arg : args) {
            if (!arg.equals("--vault")) {
                host.load(new URLClassLoader(new URL[] {new File(arg).toURI().toURL()}, Host.class.getClassLoader()));
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.trim().isEmpty()) {
                Server.print("> " + line.trim());
                host.act(line);
            }
        }
        host.stop();
    }

    /** Reads plugin.yml through the loader, creates the main class, binds its commands and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(server, description);
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            server.addCommand(new PluginCommand(command.getKey(), plugin, usage == null ? null : usage.toString()));
        }
        server.getPluginManager().addPlugin(plugin);
        server.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    public void stop() {
        for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
            server.getPluginManager().disablePlugin(plugin);
        }
    }

    public void act(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "op":
                    ops.add(a[1]);
                    if (server.getPlayer(a[1]) != null) {
                        server.getPlayer(a[1]).setOp(true);
                    }
                    Server.print(a[1] + " is now an operator");
                    break;
                case "join":
                    join(a[1]);
                    break;
                case "command":
                    command(a);
                    break;
                case "money":
                    if (economy == null) {
                        Server.print("there is no economy: start the server with --vault");
                    } else {
                        economy.setBalance(a[1], Double.parseDouble(a[2]));
                    }
                    break;
                case "give":
                    ItemStack given = new ItemStack(Material.valueOf(a[2].toUpperCase()), a.length > 3 ? Integer.parseInt(a[3]) : 1);
                    player(a[1]).getInventory().addItem(given);
                    Server.print("gave " + given + " to " + a[1]);
                    break;
                case "setblock":
                    block(a, 1).setType(Material.valueOf(a[4].toUpperCase()));
                    break;
                case "hold":
                    hold(player(a[1]), Integer.parseInt(a[2]));
                    break;
                case "break":
                    breakBlock(player(a[1]), block(a, 2));
                    break;
                case "place":
                    place(player(a[1]), block(a, 2));
                    break;
                case "drop":
                    drop(player(a[1]));
                    break;
                case "pickup":
                    pickup(player(a[1]));
                    break;
                case "swap":
                    swap(player(a[1]));
                    break;
                case "eat":
                    eat(player(a[1]), a.length > 2 && a[2].equals("offhand"));
                    break;
                case "use":
                    Server.print(a[1] + " uses " + player(a[1]).getItemInHand());
                    call(new PlayerInteractEvent(player(a[1])));
                    break;
                case "hit":
                    hit(player(a[1]), a[2]);
                    break;
                case "open":
                    open(player(a[1]), block(a, 2));
                    break;
                case "click":
                    click(player(a[1]), Integer.parseInt(a[2]));
                    break;
                case "move":
                    move(player(a[1]), new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                    break;
                case "tick":
                    server.getScheduler().tick(Integer.parseInt(a[1]));
                    break;
                case "inv":
                    Player p = player(a[1]);
                    Server.print(a[1] + " holds slot " + p.getInventory().getHeldItemSlot() + ", inventory " + p.getInventory());
                    if (p.getOpenInventory() != null) {
                        Server.print(a[1] + " has open " + p.getOpenInventory());
                    }
                    break;
                default:
                    Server.print("unknown action: " + a[0]);
            }
        } catch (RuntimeException ex) {
            Server.print("could not do '" + line.trim() + "': " + ex);
        }
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player named " + name + " has joined");
        }
        return player;
    }

    private Block block(String[] a, int first) {
        return world.getBlockAt(Integer.parseInt(a[first]), Integer.parseInt(a[first + 1]), Integer.parseInt(a[first + 2]));
    }

    /** Fires the event and says so when a plug-in cancelled it; returns whether the server goes on. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            Server.print(event.getClass().getSimpleName() + " was cancelled");
        }
        return !event.isCancelled();
    }

    private void join(String name) {
        Player player = new Player(name, world.getSpawnLocation());
        player.setOp(ops.contains(name));
        server.addPlayer(player);
        Server.print(name + " joined the game");
        call(new PlayerJoinEvent(player));
    }

    private void command(String[] a) {
        CommandSender sender = a[1].equals("console") ? server.getConsoleSender() : player(a[1]);
        String label = a[2].replaceFirst("^/", "");
        Server.print(sender.getName() + " issued server command: /" + String.join(" ", Arrays.copyOfRange(a, 2, a.length)).replaceFirst("^/", ""));
        PluginCommand command = server.getPluginCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, label, Arrays.copyOfRange(a, 3, a.length));
        }
    }

    private void hold(Player player, int slot) {
        if (call(new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot))) {
            player.getInventory().setHeldItemSlot(slot);
            Server.print(player.getName() + " holds slot " + slot + ": " + Objects.toString(player.getInventory().getItem(slot), "nothing"));
        }
    }

    private void breakBlock(Player player, Block block) {
        Material type = block.getType();
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        if (call(event)) {
            block.setType(Material.AIR);
            // Drops one item of the block's own type, where a real server drops by the block's
            // loot, so stone there gives cobblestone.
            if (event.isDropItems() && type != Material.AIR) {
                world.dropItem(block.getLocation(), new ItemStack(type));
            }
        }
    }

    private void place(Player player, Block block) {
        ItemStack held = player.getItemInHand();
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        if (!call(event) || !event.canBuild()) {
            Server.print(player.getName() + " placed nothing");
        } else {
            // Sets the block to whatever is held, air or a non-block item included, where a real
            // server places and fires the event only for a held block.
            block.setType(held.getType());
            held.setAmount(held.getAmount() - 1);
        }
    }

    private void drop(Player player) {
        int slot = player.getInventory().getHeldItemSlot();
        ItemStack stack = player.getInventory().getItem(slot);
        if (stack == null) {
            Server.print(player.getName() + " holds nothing to drop");
            return;
        }
        // Drops the whole held stack, as a real server does only for the drop-stack key; a plain
        // drop there throws one item.
        Item item = new Item(world, player.getLocation(), stack.clone());
        if (call(new PlayerDropItemEvent(player, item))) {
            player.getInventory().setItem(slot, null);
            world.addEntity(item, player.getName() + " dropped " + stack);
        }
    }

    private void pickup(Player player) {
        Item nearest = null;
        // Takes the nearest ready item at any distance, where a real server picks up only items
        // within reach as the player walks by.
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Item && ((Item) entity).getPickupDelay() <= 0 && (nearest == null
                    || entity.getLocation().distance(player.getLocation()) < nearest.getLocation().distance(player.getLocation()))) {
                nearest = (Item) entity;
            }
        }
        if (nearest == null) {
            Server.print("there is no item on the ground to pick up");
        } else if (call(new PlayerPickupItemEvent(player, nearest))) {
            world.getEntities().remove(nearest);
            player.getInventory().addItem(nearest.getItemStack());
            Server.print(player.getName() + " picked up " + nearest.getItemStack());
        }
    }

    /**
     * Fires no swap event, unlike a real server, which fires PlayerSwapHandItemsEvent first, so
     * plug-ins cannot cancel a swap here.
     */
    private void swap(Player player) {
        ItemStack main = player.getItemInHand();
        player.setItemInHand(player.getInventory().getItemInOffHand());
        player.getInventory().setItemInOffHand(main);
        Server.print(player.getName() + " holds " + player.getItemInHand() + ", in the off hand " + main);
    }

    private void eat(Player player, boolean offHand) {
        ItemStack held = offHand ? player.getInventory().getItemInOffHand() : player.getItemInHand();
        if (call(new PlayerItemConsumeEvent(player, held.clone()))) {
            // Takes one from the held stack whatever it is and ignores an item a plug-in set on
            // the event, where a real server eats only food and uses the event's item if a plug-in
            // replaced it.
            held.setAmount(held.getAmount() - 1);
            Server.print(player.getName() + " ate " + held.getType());
        }
    }

    private void hit(Player player, String targetName) {
        Entity target = server.getPlayer(targetName);
        if (target == null) {
            Location beside = new Location(world, player.getLocation().getX() + 1, player.getLocation().getY(), player.getLocation().getZ());
            target = world.spawnEntity(beside, EntityType.valueOf(targetName.toUpperCase()));
        }
        Server.print(player.getName() + " hits " + target.getName() + " holding " + player.getItemInHand());
        // Deals a fixed 1 damage whatever is held and fires the event without a damage cause,
        // where a real server's damage depends on the weapon.
        if (call(new EntityDamageByEntityEvent(player, target, 1))) {
            LivingEntity living = (LivingEntity) target;
            living.setHealth(Math.max(0, living.getHealth() - 1));
        }
    }

    private void open(Player player, Block block) {
        if (block.getType() == Material.CHEST) {
            player.openInventory(new Chest().getInventory());
        } else {
            Server.print("there is no chest at " + block.getLocation());
        }
    }

    /** Slots past the open window's are NAME's own inventory, counted on from 0; a negative slot is outside. */
    private void click(Player player, int slot) {
        Inventory window = player.getOpenInventory() != null ? player.getOpenInventory() : player.getInventory();
        Inventory clicked = slot < 0 ? null : slot < window.getSize() ? window : player.getInventory();
        int index = clicked == window ? slot : slot - window.getSize();
        if (call(new InventoryClickEvent(player, window, clicked, index)) && clicked != null && clicked.getItem(index) != null) {
            Server.print(player.getName() + " takes " + clicked.getItem(index) + " from slot " + index + " onto the cursor");
            clicked.setItem(index, null);
        }
    }

    /** Walks in steps of at most one block; each step's event fires while the player still stands before it. */
    private void move(Player player, Location to) {
        Location from = player.getLocation();
        int steps = (int) Math.ceil(from.distance(to));
        // Its events carry no from or to, unlike a real server's, so a handler can judge the step
        // only from the player's current location.
        for (int i = 1; i <= steps && call(new PlayerMoveEvent(player)); i++) {
            player.setLocation(new Location(world, from.getX() + (to.getX() - from.getX()) * i / steps,
                    from.getY() + (to.getY() - from.getY()) * i / steps, from.getZ() + (to.getZ() - from.getZ()) * i / steps));
        }
        Server.print(player.getName() + " is at " + player.getLocation());
    }
}
