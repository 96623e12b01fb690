/*
 * Pays out a one-time chest reward: when a player marked in Main.gotChest opens a chest-held
 * inventory, the mark is removed and a coin flip either sets off a small explosion at the player
 * or opens a fresh 27-slot inventory filled from one of five fixed item sets. Main.gotChest is
 * shared state that PlayerMoveListener also clears when the player walks away, so the reward only
 * fires while the mark is still there. Each item gets its own random slot roll.
 */
package me.eldevio.luckyblocks.events;

import java.util.Random;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryOpenListener implements Listener {

    @EventHandler
    public void onOpen(InventoryOpenEvent e){
        Player p = (Player) e.getPlayer();
        // Both checks are needed: an unmarked player gets nothing from a chest, and a marked
        // player opening a non-chest inventory keeps the mark.
        if(e.getInventory().getHolder() instanceof Chest && Main.gotChest.contains(p)) {
            // Removing the mark first means a second chest opening gives nothing until the player
            // is marked again.
            Main.gotChest.remove(p);
            Random chanceRandom = new Random();
            // chosen is 1 or 2 with even odds: 1 explodes with power 1.5, 2 gives loot.
            int chosen = chanceRandom.nextInt(2) + 1;
            if (chosen == 1) {
                p.getWorld().createExplosion(p.getLocation(), 1.5f);
            } else {
                // The loot goes into a new inventory with no holder, not into the chest block
                // itself; its 27 slots are numbered 0 to 26.
                Inventory inv = Bukkit.createInventory(null, 27);
                Random itemRandom = new Random();
                Random slotRandom = new Random();
                // itemSet is 1 to 5, each one in five; 5 takes the final else branch.
                int itemSet = itemRandom.nextInt(5) + 1;
                // nextInt(26) + 1 gives slots 1 to 26, so slot 0 is never filled. A slot rolled
                // twice keeps only the later item, e.g. two rolls of 5 leave the second item in
                // slot 5, so fewer items than listed can appear.
                int slot = slotRandom.nextInt(26) + 1;
                // Set 1 holds 7 stacks with no lucky block.
                if (itemSet == 1) {
                    inv.setItem(slot, new ItemStack(Material.DIAMOND, 14));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.COBBLE_WALL, 32));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.APPLE, 3));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.IRON_BOOTS));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.EMERALD_ORE, 12));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.GRAVEL, 23));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.COMPASS));
                } else if (itemSet == 2) {
                    inv.setItem(slot, new ItemStack(Material.IRON_AXE));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.NETHERRACK, 32));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.BREAD, 5));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.IRON_CHESTPLATE));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.IRON_ORE, 19));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.COOKED_BEEF, 23));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.ARMOR_STAND, 2));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.DIAMOND_SWORD, 1));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, LuckyBlockManager.createLuckyblock());
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, LuckyBlockManager.createLuckyblock());
                } else if (itemSet == 3) {
                    inv.setItem(slot, new ItemStack(Material.IRON_AXE));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.BRICK, 32));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.WOOD_BUTTON, 5));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.COCOA, 13));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.DIAMOND, 19));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.FENCE, 21));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.SPECKLED_MELON, 31));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.GLASS_BOTTLE, 4));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, LuckyBlockManager.createLuckyblock());
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, LuckyBlockManager.createLuckyblock());
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.STONE_AXE));
                } else if (itemSet == 4) {
                    inv.setItem(slot, new ItemStack(Material.LAPIS_ORE, 13));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.STONE, 32));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.CARROT, 31));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.IRON_LEGGINGS));
                } else {
                    inv.setItem(slot, new ItemStack(Material.IRON_INGOT, 25));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.NETHER_BRICK, 32));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.COOKED_CHICKEN, 3));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, LuckyBlockManager.createLuckyblock());
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.RABBIT_FOOT, 3));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.STONE_SWORD));
                    slot = itemRandom.nextInt(26) + 1;
                    inv.setItem(slot, new ItemStack(Material.LEATHER_HELMET));
                }
                // The filled inventory is shown even if some stacks were overwritten; nothing is
                // copied back into the chest.
                p.openInventory(inv);
            }
        }
    }
}
