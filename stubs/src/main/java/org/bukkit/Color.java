// Stand-in for Bukkit's Color: only the constants the plug-in uses.
package org.bukkit;

public enum Color {
    BLUE, ORANGE, RED, YELLOW
}
