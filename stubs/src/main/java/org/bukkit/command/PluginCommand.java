// Stand-in for Bukkit's PluginCommand: a plugin.yml command bound to its executor. Runs it as the server does:
// the usage when the executor returns false, an internal-error reply and a console stack trace when it throws.
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, JavaPlugin plugin, String usage) {
        super(name);
        this.plugin = plugin;
        this.usage = usage == null ? "/" + name : usage;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void execute(CommandSender sender, String label, String[] args) {
        try {
            if (!plugin.isEnabled()) {
                throw new IllegalStateException("Cannot execute command '" + label + "' - plugin is disabled.");
            }
            if (!executor.onCommand(sender, this, label, args)) {
                sender.sendMessage(usage.replace("<command>", label));
            }
        } catch (RuntimeException ex) {
            sender.sendMessage("§cAn internal error occurred while attempting to perform this command");
            Server.print("Unhandled exception executing command '" + label + "' in plugin " + plugin.getName());
            ex.printStackTrace(System.out);
        }
    }
}
