// Stand-in for Bukkit 1.12's Particle: only the constants the plug-in uses.
package org.bukkit;

public enum Particle {
    BLOCK_DUST, CLOUD, DRIP_WATER, ENCHANTMENT_TABLE, FIREWORKS_SPARK, FLAME, SUSPENDED, TOTEM, VILLAGER_ANGRY
}
