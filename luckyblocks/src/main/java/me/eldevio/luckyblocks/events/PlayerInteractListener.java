/*
 * Kills a player who interacts while holding an item with one exact display name; items without
 * meta or a name throw NullPointerException, which is caught and ignored.
 */
package me.eldevio.luckyblocks.events;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

  @EventHandler
  public void onInteract(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    try {
      if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§c§oFishing-Rod Of Death")) {
        // Using the rod kills whoever holds it.
        p.setHealth(0);
      }
    } catch (NullPointerException ex) {
    }
  }
}
