/*
 * Handles /luckyblocks for players with the admin permission and branches on the argument count.
 * No arguments shows help, "disable" turns off the whole plugin, and "give <Amount>" adds that
 * many lucky blocks to the player's inventory. Any other input, a non-numeric amount or a missing
 * permission gets the usage or no-permission message with a lava-pop sound.
 */
package me.eldevio.luckyblocks.commands;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LuckyBlocksCMD implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player) {
			final Player p = (Player) sender;
			
			if(p.hasPermission(Main.adminPermission)) {
				if(args.length == 0) {
					p.sendMessage(" ");
					p.sendMessage("§7==========§8» " + Main.prefix + " §8«§7==========");
					p.sendMessage("§e/luckyblocks give <Amount> §7| Gives you Luckyblocks");
					p.sendMessage("§e/lbshop §7| Opens the LuckyBlocks-Shop");
					p.sendMessage("§e/luckyblocks disable §7| Disables the Plugin");
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BELL, 1, 1);
				}else if(args.length == 1) {
					if(args[0].equalsIgnoreCase("disable")) {
						p.sendMessage(Main.prefix + "§eYou have disabled the Plugin :(");
						// Needs Main.main, which onEnable sets; this disables the entire plugin,
						// not only the command.
						Bukkit.getPluginManager().disablePlugin(Main.main);
					}else {
						p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
						p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
					}
				}else if(args.length == 2) {
					if(args[0].equalsIgnoreCase("give")) {
						final int amount;
						try {
							// A non-number such as "abc" fails here and ends with the usage
							// message and no items.
							amount = Integer.parseInt(args[1]);
						}catch(NumberFormatException ex) {
							p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
							p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
							return true;
						}
						
						// Adds one item per call, so "give 16" makes 16 addItem calls. Zero or a
						// negative amount adds nothing but still prints the "You got" message.
						// addItem's leftover map is ignored, so items that don't fit a full
						// inventory are not handed out.
						for(int i = 0; i < amount; i++) {						
							p.getInventory().addItem(LuckyBlockManager.createLuckyblock());
						}
						p.sendMessage(Main.prefix + "§7You got §e" + amount + " LuckyBlocks§7!");
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
						return true;
					}else {
						p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
						p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
					}
				}else {
					p.sendMessage(Main.prefix + "§cPlease use §e/luckyblocks §cfor help.");
					p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
				}
			}else {
				p.sendMessage(Main.prefix + Main.noPerms);
				p.playSound(p.getLocation(), Sound.BLOCK_LAVA_POP, 1, 1);
			}
		}else {
			Bukkit.getConsoleSender().sendMessage(Main.prefix + Main.onlyIngame);
		}
			
		// Every path returns true, so Bukkit never shows the default usage text.
		return true;
	}

}
