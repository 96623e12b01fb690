// Stand-in for Bukkit's ItemFlag: only the constant the plug-in uses.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS
}
