// Stand-in for Bukkit's PotionEffectType: only the constants the plug-in uses.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, GLOWING, HEAL, INCREASE_DAMAGE, LEVITATION, POISON, SLOW, SPEED, WEAKNESS, WITHER
}
