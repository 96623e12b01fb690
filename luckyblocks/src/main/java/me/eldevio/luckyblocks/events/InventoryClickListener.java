package me.eldevio.luckyblocks.events;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Handles clicks in the shop inventory and stops the pickaxe from being moved in any inventory.
 */
public class InventoryClickListener implements Listener {
	
	@EventHandler
	public void onClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		// The shop is recognised only by its title, compared case-insensitively with the prefix
		// plus the shop suffix.
		if(e.getInventory().getName().equalsIgnoreCase(Main.prefix+"§7- §3Shop")){
			e.setCancelled(true);
			// Only the shop's own slots sell. A click outside the window or in the player's own
			// inventory does nothing more.
			if(!e.getInventory().equals(e.getClickedInventory())){
				return;
			}
			// A display name of a single space marks filler items, so clicking one leaves the shop
			// open.
			if (!(e.getCurrentItem().getItemMeta().getDisplayName().equals(" "))){
				p.closeInventory();
			}
			// The clicked stack size sets the quantity. Only the single purchase also checks the
			// LuckyBlock name. Blocks that find no room in the inventory drop at the player's feet.
			if (e.getCurrentItem().getAmount() == 1 && e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§e§lLuckyBlock")){
				if (Main.eco.getBalance(p.getName()) >= Main.LuckyBlockPrice){
					p.sendMessage(Main.prefix + "§7You successfully bought §e1 Luckyblock§7!");
					Main.eco.withdrawPlayer(p.getName(), Main.LuckyBlockPrice);
					p.getInventory().addItem(LuckyBlockManager.createLuckyblock()).values().forEach(rest -> p.getWorld().dropItem(p.getLocation(), rest));
				}else{
					p.sendMessage(Main.prefix + "§cYou don't have enough money!");
				}
			}else if(e.getCurrentItem().getAmount() == 16){
				// The cost scales with quantity, so a price of 100 costs 1600 for 16 blocks.
				if(Main.eco.getBalance(p.getName()) >= Main.LuckyBlockPrice*16){
					p.sendMessage(Main.prefix + "§7You successfully bought §e16 Luckyblock§7!");
					Main.eco.withdrawPlayer(p.getName(), Main.LuckyBlockPrice*16);
					for(int i=0; i<16; i++){
						p.getInventory().addItem(LuckyBlockManager.createLuckyblock()).values().forEach(rest -> p.getWorld().dropItem(p.getLocation(), rest));
					}
				}else{
					p.sendMessage(Main.prefix + "§cYou don't have enough money!");
				}
			}else if(e.getCurrentItem().getAmount() == 32){
				if(Main.eco.getBalance(p.getName()) >= Main.LuckyBlockPrice*32){
					p.sendMessage(Main.prefix + "§7You successfully bought §e32 Luckyblock§7!");
					Main.eco.withdrawPlayer(p.getName(), Main.LuckyBlockPrice*32);
					for(int i=0; i<32; i++){
						p.getInventory().addItem(LuckyBlockManager.createLuckyblock()).values().forEach(rest -> p.getWorld().dropItem(p.getLocation(), rest));
					}
				}else{
					p.sendMessage(Main.prefix + "§cYou don't have enough money!");
				}
			}else if(e.getCurrentItem().getAmount() == 64){
				if(Main.eco.getBalance(p.getName()) >= Main.LuckyBlockPrice*64){
					Main.eco.withdrawPlayer(p.getName(), Main.LuckyBlockPrice*64);
					p.sendMessage(Main.prefix + "§7You successfully bought §e64 Luckyblock§7!");
					for(int i=0; i<64; i++){
						p.getInventory().addItem(LuckyBlockManager.createLuckyblock()).values().forEach(rest -> p.getWorld().dropItem(p.getLocation(), rest));
					}
				}else{
					p.sendMessage(Main.prefix + "§cYou don't have enough money!");
				}
			}
		}
		// This runs for every inventory, but not for shop clicks outside the shop's slots, which are
		// already cancelled. A missing item, meta or name throws NullPointerException, which is
		// ignored.
		try{
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("§6M§ei§6n§ee§6r §7Pickaxe")){
				e.setCancelled(true);
			}
		}catch(NullPointerException e1){}
	}
}
