package me.eldevio.luckyblocks.events;

import java.util.Random;

import me.eldevio.luckyblocks.Main;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Turns a dropped trap or coin into its effect after a delay. A stack without a display name is
 * caught and stays an ordinary drop.
 */
public class PlayerDropItemListener implements Listener {

  @EventHandler
  public void onDrop(PlayerDropItemEvent e) {
    Player p = e.getPlayer();
    try {
      if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lTrap §c(DROP TO PLACE)")) {
        // The location is read 20 ticks (one second) after the drop, wherever the item has moved
        // to by then.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
          public void run() {
            Location loc = e.getItemDrop().getLocation();
            // The dropped stack is swapped for a fresh trapdoor with the same display name. The
            // pickup listener matches on that name.
            e.getItemDrop().remove();
            ItemStack trap = new ItemStack(Material.TRAP_DOOR);
            ItemMeta trapMeta = trap.getItemMeta();
            trapMeta.setDisplayName("§c§lTrap §c(DROP TO PLACE)");
            trap.setItemMeta(trapMeta);
            p.getWorld().dropItem(loc, trap);
            p.sendMessage(Main.prefix + "§eYou have placed the Trap!");
            p.getWorld().spawnParticle(Particle.FLAME, loc, 20);
            p.playSound(p.getLocation(), Sound.BLOCK_WOODEN_TRAPDOOR_CLOSE,1,1);
          }
        }, 20);
      } else if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§e§lCoin")) {
          // After 40 ticks the coin only counts within 2 blocks of BlockBreakListener.block.
          // Further away it stays on the ground as a normal item.
          Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
            public void run() {
              Location loc = e.getItemDrop().getLocation();
              if (loc.distance(BlockBreakListener.block) <= 2) {
                e.getItemDrop().remove();
                Random random = new Random();
                // The roll is 1 to 3, so each outcome has a one in three chance.
                int chosen = random.nextInt(3) + 1;
                if (chosen == 1) {
                  FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false).withColor(Color.RED).withFade(Color.ORANGE).with(FireworkEffect.Type.BALL).build();
                  Firework fw = (Firework) p.getWorld().spawn(loc, Firework.class);
                  FireworkMeta meta = fw.getFireworkMeta();
                  meta.clearEffects();
                  meta.addEffect(effect);
                  // Power 0 gives the shortest flight before the burst.
                  meta.setPower(0);
                  fw.setFireworkMeta(meta);
                  p.sendMessage(Main.prefix + "§eYou are lucky!!, if you like potatoes..");
                  // The reward falls from 10 blocks above the player, not from the coin's spot.
                  Location drop = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 10, p.getLocation().getZ());
                  for (int i = 0; i < 10; i++) {
                    p.getWorld().dropItem(drop, new ItemStack(Material.POTATO_ITEM));
                  }
                } else if (chosen == 2) {
                  FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false).withColor(Color.BLUE).withFade(Color.YELLOW).with(FireworkEffect.Type.BALL).build();
                  Firework fw = (Firework) p.getWorld().spawn(loc, Firework.class);
                  FireworkMeta meta = fw.getFireworkMeta();
                  meta.clearEffects();
                  meta.addEffect(effect);
                  meta.setPower(0);
                  fw.setFireworkMeta(meta);
                  p.sendMessage(Main.prefix + "§eEnjoy it!!");
                  Location drop = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() + 10, p.getLocation().getZ());
                  // 16 rounds of three items give 48 items in total.
                  for (int i = 0; i < 16; i++) {
                    p.getWorld().dropItem(drop, new ItemStack(Material.DIAMOND));
                    p.getWorld().dropItem(drop, new ItemStack(Material.GOLD_INGOT));
                    p.getWorld().dropItem(drop, new ItemStack(Material.EMERALD));
                  }
                } else if (chosen == 3) {
                  p.sendMessage(Main.prefix + "§eOh.. I think you are unlucky :/");
                  // Two blasts go off at the same spot.
                  p.getWorld().createExplosion(loc, 5f);
                  p.getWorld().createExplosion(loc, 5f);
                }
              }
            }
          }, 40);
        }
    } catch (NullPointerException ex) {
    }
  }
}
