// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

/**
 * canBuild starts true here; Bukkit's takes it from the constructor.
 */
public class BlockPlaceEvent extends PlayerEvent {
    private final Block placed;
    private boolean build = true;

    public BlockPlaceEvent(Block placed, Player player) {
        super(player);
        this.placed = placed;
    }

    public Block getBlock() {
        return placed;
    }

    public Block getBlockPlaced() {
        return placed;
    }

    public boolean canBuild() {
        return build;
    }

    public void setBuild(boolean build) {
        this.build = build;
    }
}
