/*
 * Makes a dropped trap item a mine: a player touching it gets a warning and a power-5 explosion at
 * their location, and the pickup is cancelled so the item stays on the ground.
 * NullPointerException from a missing meta or name is swallowed.
 */
package me.eldevio.luckyblocks.events;

import me.eldevio.luckyblocks.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItemListener implements Listener {

  @EventHandler
  public void onPickup(PlayerPickupItemEvent e) {
    Player p = e.getPlayer();
    try {
      if (e.getItem().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lTrap §c(DROP TO PLACE)")) {
        e.setCancelled(true);
        p.sendMessage(Main.prefix + "§cYou entered a trap!");
        p.getWorld().createExplosion(p.getLocation(), 5f);
      }
    } catch (NullPointerException ex) {
    }
  }
}
