// Stand-in for a Bukkit 1.12 server: one world, its players, plug-ins, commands, scheduler and services.
// It prints each thing that happens, one line each, with the colour codes stripped.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public static void print(String line) {
        System.out.println(ChatColor.stripColor(line));
    }

    /**
     * Only the single world named "world" exists here, so any other name gives null.
     */
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    /**
     * Exact, case-sensitive lookup, unlike Bukkit, which also matches a unique name prefix
     * ignoring case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void addPlayer(Player player) {
        players.put(player.getName(), player);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public void addCommand(PluginCommand command) {
        commands.put(command.getName().toLowerCase(), command);
    }

    public void broadcastMessage(String message) {
        print("[broadcast] " + message);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }
}
