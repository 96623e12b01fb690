/*
 * Opens a one-row LuckyBlock shop for players holding the shop permission, showing stacks of 1,
 * 16, 32 and 64 sponges with their prices in the lore. Without Vault (Main.economy false), with
 * extra arguments, or without the permission, the player gets a message and a lava-pop sound
 * instead. Any other sender gets the in-game-only text on the server console.
 */
package me.eldevio.luckyblocks.commands;

import java.util.ArrayList;
import java.util.List;

import me.eldevio.luckyblocks.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class LbShopCMD implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player) {
			final Player p = (Player) sender;
			
			if(p.hasPermission(Main.shopPermission)) {
				if(args.length == 0) {
					if(Main.economy) {
						// The title starts with Main.prefix, so it changes with the configured
						// prefix.
						Inventory inv = Bukkit.createInventory(null, 9, Main.prefix + "§7- §3Shop");
						
						// Spacer pane (data value 7) with a blank display name, so hovering shows
						// no item name.
						ItemStack x = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 7);
						ItemMeta xM = x.getItemMeta();
						xM.setDisplayName(" ");
						x.setItemMeta(xM);
						
						ItemStack buy1 = new ItemStack(Material.SPONGE, 1);
						ItemMeta buy1M = buy1.getItemMeta();
						buy1M.setDisplayName("§e§lLuckyBlock");
						List<String> buy1Lore = new ArrayList<>();
						buy1Lore.add("§ePrice: " + Main.LuckyBlockPrice);
						buy1M.setLore(buy1Lore);
						buy1.setItemMeta(buy1M);
						
						ItemStack buy16 = new ItemStack(Material.SPONGE, 16);
						ItemMeta buy16M = buy16.getItemMeta();
						buy16M.setDisplayName("§e§lLuckyBlock");
						List<String> buy16Lore = new ArrayList<>();
						// The price is amount times LuckyBlockPrice, e.g. a price of 1000 shows
						// 16000, 32000 and 64000 for the larger stacks. At a price of 33554432 or
						// more, 64 * price exceeds Integer.MAX_VALUE and wraps to a negative
						// number.
						buy16Lore.add("§ePrice: " + 16 * Main.LuckyBlockPrice);
						buy16M.setLore(buy16Lore);
						buy16.setItemMeta(buy16M);
						
						ItemStack buy32 = new ItemStack(Material.SPONGE, 32);
						ItemMeta buy32M = buy32.getItemMeta();
						buy32M.setDisplayName("§e§lLuckyBlock");
						List<String> buy32Lore = new ArrayList<>();
						buy32Lore.add("§ePrice: " + 32 * Main.LuckyBlockPrice);
						buy32M.setLore(buy32Lore);
						buy32.setItemMeta(buy32M);
						
						ItemStack buy64 = new ItemStack(Material.SPONGE, 64);
						ItemMeta buy64M = buy64.getItemMeta();
						buy64M.setDisplayName("§e§lLuckyBlock");
						List<String> buy64Lore = new ArrayList<>();
						buy64Lore.add("§ePrice: " + 64 * Main.LuckyBlockPrice);
						buy64M.setLore(buy64Lore);
						buy64.setItemMeta(buy64M);
						
						// Spacers fill the even slots and the four offers the odd slots 1, 3, 5
						// and 7 of the nine-slot row.
						inv.setItem(0, x);
						inv.setItem(1, buy1);
						inv.setItem(2, x);
						inv.setItem(3, buy16);
						inv.setItem(4, x);
						inv.setItem(5, buy32);
						inv.setItem(6, x);
						inv.setItem(7, buy64);
						inv.setItem(8, x);
						
						p.openInventory(inv);
						p.playSound(p.getLocation(), Sound.BLOCK_CHEST_OPEN, 1, 1);
					}else {
						p.sendMessage(Main.prefix + "§cThe shop is currently disabled.");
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
			// Console and command-block senders get the message on the server console rather than
			// on the sender.
			Bukkit.getConsoleSender().sendMessage(Main.prefix + Main.onlyIngame);
		}
		
		return true;
	}
}
