// Stand-in for Bukkit 1.12's Sound: only the constants the plug-in uses.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_OPEN, BLOCK_LAVA_POP, BLOCK_NOTE_BELL, BLOCK_NOTE_CHIME, BLOCK_NOTE_PLING,
    BLOCK_WOODEN_TRAPDOOR_CLOSE, ENTITY_ENDERDRAGON_GROWL
}
