// Stand-in for Bukkit's Enchantment: only the constant the plug-in uses.
package org.bukkit.enchantments;

public enum Enchantment {
    ARROW_DAMAGE
}
