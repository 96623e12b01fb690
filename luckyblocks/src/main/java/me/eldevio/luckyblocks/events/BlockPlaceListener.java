/*
 * Turns placing three named special items into effects instead of blocks: a NUKE is used up and
 * blows up its spot after a delay, while placing a trap or a time bomb is only cancelled, since
 * those act through pickup and held-item events. A NullPointerException from the name lookup, as
 * for an item without meta, is swallowed and the placement goes ahead unchanged.
 */
package me.eldevio.luckyblocks.events;

import me.eldevio.luckyblocks.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceListener implements Listener {

  @EventHandler
  public void onPlace(BlockPlaceEvent e) {
    Player p = e.getPlayer();
    try {
      if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§4§kL §4§l§oNUKE §4§kL")) {
        // The block is not built, but one NUKE is used up. A cloud and a marker TNT show the spot
        // until the explosion 80 ticks (4 seconds) later.
        e.setBuild(false);
        p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
        Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, e.getBlock().getLocation(), 50);
        dropItem(e.getBlockPlaced().getLocation(), p);
        // Runs on the main thread through Main.main after 80 ticks; power 30 is far larger than a
        // TNT block's 4.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main,new Runnable() {
          @Override
          public void run() {
            e.setBuild(true);
            Bukkit.getWorld(p.getWorld().getName()).createExplosion(e.getBlock().getLocation(), 30);
          }
        }, 80);
      } else if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lTrap §c(DROP TO PLACE)")) {
          // Cancelling keeps the trap in hand as an item.
          e.setCancelled(true);
        } else if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§4§kL §4TIME BOMB §4§kL")) {
          e.setCancelled(true);
        }
    } catch (NullPointerException ex) {
    }

  }

  public Item dropItem(Location loc, Player p) {
    Item tnt = p.getWorld().dropItem(loc, new ItemStack(Material.TNT, 1));
    // 100000 ticks is about 83 minutes at 20 ticks a second, so the marker can't be picked up
    // before the blast.
    tnt.setPickupDelay(100000);
    return tnt;
  }
}
