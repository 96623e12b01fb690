package me.eldevio.luckyblocks.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the lucky block and the named items that the listeners recognise by display name.
 */
public class LuckyBlockManager {

    private static final Material[] DROP_TYPES = {Material.TNT, Material.TRAP_DOOR, Material.TNT, Material.STICK,
            Material.IRON_SWORD, Material.DIAMOND_SWORD, Material.GOLDEN_APPLE, Material.DIAMOND_PICKAXE};
    private static final String[] DROP_NAMES = {"§4§kL §4§l§oNUKE §4§kL", "§c§lTrap §c(DROP TO PLACE)",
            "§4§kL §4TIME BOMB §4§kL", "§4§kL §4Troll-Stick §4§kL", "§2Poison §6Sword", "§9Self-Damage-Sword",
            "§9Magical §eGolden Apple", "§6M§ei§6n§ee§6r §7Pickaxe"};

    public static ItemStack createLuckyblock() {
        return named(Material.SPONGE, "§e§lLuckyBlock");
    }

    /**
     * Takes a roll in 0..99 and splits that range evenly between the eight named items.
     */
    public static ItemStack getDrop(int roll) {
        int chosen = roll * DROP_TYPES.length / 100;
        return named(DROP_TYPES[chosen], DROP_NAMES[chosen]);
    }

    private static ItemStack named(Material type, String name) {
        ItemStack item = new ItemStack(type);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
