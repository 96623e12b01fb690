/*
 * Reacts when a player drops an item whose display name marks it as special, matched
 * case-insensitively. A trap or coin is handled later by a scheduled sync task on Main.main, so
 * the item has landed first. Dropping the named pickaxe is cancelled at once. A drop whose meta or
 * display name is null throws NullPointerException, which is ignored, so the item drops normally.
 */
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

public class PlayerDropItemListener implements Listener {

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		try {
			if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§c§lTrap §c(DROP TO PLACE)")) {
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					@Override
					public void run() {
						// Read when the task runs, 20 ticks after the drop, so this is where the
						// item landed, not where it left the hand.
						final Location loc = e.getItemDrop().getLocation();
						e.getItemDrop().remove();
						// The dropped stack is swapped for a fresh one-item trapdoor stack with
						// the same name, spawned at the landing spot.
						ItemStack trap = new ItemStack(Material.TRAP_DOOR);
						ItemMeta trapMeta = trap.getItemMeta();
						trapMeta.setDisplayName("§c§lTrap §c(DROP TO PLACE)");
						trap.setItemMeta(trapMeta);
						p.getWorld().dropItem(loc, trap);
						p.sendMessage(Main.prefix + "§eYou have placed the Trap!");
						p.getWorld().spawnParticle(Particle.FLAME, loc, 20);
						p.playSound(p.getLocation(), Sound.BLOCK_WOODEN_TRAPDOOR_CLOSE, 1, 1);
					}
				}, 20L);

			} else if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§e§lCoin")) {
				// After 40 ticks, the coin is consumed only if it still lies on the ground, within 2
				// blocks of BlockBreakListener.block.
				Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
					@Override
					public void run() {
						final Location loc = e.getItemDrop().getLocation();
						// isValid is false once the item has been picked up or removed, so a coin
						// grabbed back within 40 ticks does nothing.
						if (e.getItemDrop().isValid() && loc.distance(BlockBreakListener.block) <= 2) {
							e.getItemDrop().remove();
							Random random = new Random();
							// nextInt(3) gives 0 to 2, so chosen is 1, 2 or 3, each with equal
							// odds.
							int chosen = random.nextInt(3)+1;
							if (chosen == 1) {
								FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false)
										.withColor(Color.RED).withFade(Color.ORANGE).with(FireworkEffect.Type.BALL)
										.build();
								Firework fw = p.getWorld().spawn(loc, Firework.class);
								FireworkMeta meta = fw.getFireworkMeta();
								meta.clearEffects();
								meta.addEffect(effect);
								// Power 0 gives the shortest flight, so the burst stays close to
								// the coin.
								meta.setPower(0);
								fw.setFireworkMeta(meta);
								p.sendMessage(Main.prefix + "§eYou are lucky!!, if you like potatoes..");
								// Rewards fall from 10 blocks above the player, not from the
								// coin's spot.
								Location drop = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY()+10, p.getLocation().getZ());
								for(int i=0; i<10; i++){
									p.getWorld().dropItem(drop, new ItemStack(Material.POTATO_ITEM));
								}
							} else if (chosen == 2) {
								FireworkEffect effect = FireworkEffect.builder().trail(false).flicker(false)
										.withColor(Color.BLUE).withFade(Color.YELLOW).with(FireworkEffect.Type.BALL)
										.build();
								Firework fw = p.getWorld().spawn(loc, Firework.class);
								FireworkMeta meta = fw.getFireworkMeta();
								meta.clearEffects();
								meta.addEffect(effect);
								meta.setPower(0);
								fw.setFireworkMeta(meta);
								p.sendMessage(Main.prefix + "§eEnjoy it!!");
								Location drop = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY()+10, p.getLocation().getZ());
								// Sixteen passes of three drops each give 48 single items: 16
								// diamonds, 16 gold ingots and 16 emeralds.
								for(int i=0; i<16; i++){
									p.getWorld().dropItem(drop, new ItemStack(Material.DIAMOND));
									p.getWorld().dropItem(drop, new ItemStack(Material.GOLD_INGOT));
									p.getWorld().dropItem(drop, new ItemStack(Material.EMERALD));
								}
								
							} else if (chosen == 3) {
								p.sendMessage(Main.prefix + "§eOh.. I think you are unlucky :/");
								// Two explosions of power 5 at the coin's location.
								p.getWorld().createExplosion(loc, 5F);
								p.getWorld().createExplosion(loc, 5F);
							}

						}
					}
				}, 40L);
			}else if (e.getItemDrop().getItemStack().getItemMeta().getDisplayName().equalsIgnoreCase("§6M§ei§6n§ee§6r §7Pickaxe")){
				// Cancelling the drop keeps the pickaxe in the player's inventory.
				e.setCancelled(true);
			}
		} catch (NullPointerException e1) {
		}
	}
}
