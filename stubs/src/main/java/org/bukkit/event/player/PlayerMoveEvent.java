// Stand-in for Bukkit's PlayerMoveEvent; it fires before the player reaches the next spot.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(Player player) {
        super(player);
    }
}
