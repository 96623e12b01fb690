package me.eldevio.luckyblocks.commands;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class LuckyBlocksCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player)sender;
            if(p.hasPermission(Main.adminPermission)) {
                if(args.length == 0) {
                    p.sendMessage(" ");
                    p.sendMessage("§7==========§8» " + Main.prefix + " §8«§7==========");
                    p.sendMessage("§e/luckyblocks give <Amount> §7| Gives you Luckyblocks");
                    p.sendMessage("§e/luckyblocks disable §7| Disables the Plugin");
                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BELL, 1, 1);
                } else if(args.length == 1) {
                    if(args[0].equalsIgnoreCase("disable")) {
                        // The message goes out before disabling, while the plugin is still
                        // enabled.
                        p.sendMessage(Main.prefix + "§eYou have disabled the Plugin :(");
                        Bukkit.getPluginManager().disablePlugin(Main.main);
                    } else {
                        p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
                        p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
                    }
                } else if(args.length == 2) {
                    // Each loop pass adds one item from createLuckyblock(). A zero or negative
                    // amount adds nothing but still reports that number.
                    if(args[0].equalsIgnoreCase("give")) {
                        // A non-numeric amount makes parseInt throw NumberFormatException, and no
                        // message is sent.
                        int amount = Integer.parseInt(args[1]);
                        for(int i = 0; i < amount; i++) {
                            p.getInventory().addItem(new ItemStack[]{LuckyBlockManager.createLuckyblock()});
                        }
                        p.sendMessage(Main.prefix + "§7You got §e" + amount + " LuckyBlocks§7!");
                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                        return true;
                    } else {
                        p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
                        p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
                    }
                } else {
                    p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
                    p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
                }
            } else {
                p.sendMessage(Main.prefix + Main.noPerms);
                p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
            }
        } else {
            // Any sender that is not a player is answered on the server console, not through
            // sender.
            Bukkit.getConsoleSender().sendMessage(Main.prefix + Main.onlyIngame);
        }
        // Always returns true, so Bukkit never prints the plugin.yml usage text. Every reply is
        // sent by this method instead.
        return true;
    }

}
