/*
 * Runs the time bomb's fuse from hotbar selection: selecting a stack named as the time bomb marks
 * the player in Main.isHoldingTimeBomb and starts three chained 20-tick steps that beep, and the
 * third, 60 ticks or 3 seconds after selecting, explodes with power 5 at the player and uses up
 * one bomb from the hand. Switching away removes the mark and the fuse, so pending steps stop. The
 * old slot is handled before the new one, so moving straight from one bomb slot to another
 * restarts the countdown with a new fuse.
 */
package me.eldevio.luckyblocks.events;

import java.util.HashMap;

import me.eldevio.luckyblocks.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerItemHeldListener implements Listener{
    /**
     * The fuse of each player's latest bomb selection. Steps of an earlier selection find another
     * fuse, or none once the player switched away, and stop.
     */
    private final HashMap<Player, Object> fuses = new HashMap<>();

    @EventHandler
    public void onItemHeld(PlayerItemHeldEvent e) {
        Player p = e.getPlayer();
        // getItem returns null for an empty slot; the two checks sit in separate try blocks so a
        // null old item doesn't skip the new-item check.
        ItemStack newItem = p.getInventory().getItem(e.getNewSlot());
        ItemStack oldItem = p.getInventory().getItem(e.getPreviousSlot());
        try {
            if (oldItem.getItemMeta().getDisplayName().equalsIgnoreCase("§4§kL §4TIME BOMB §4§kL")) {
                Main.isHoldingTimeBomb.remove(p);
                fuses.remove(p);
            }
        } catch (NullPointerException ex) {
        }
        try {
            if (newItem.getItemMeta().getDisplayName().equalsIgnoreCase("§4§kL §4TIME BOMB §4§kL")) {
                Main.isHoldingTimeBomb.add(p);
                final Object fuse = new Object();
                fuses.put(p, fuse);
                // Steps run on the main thread through Main.main, 20 ticks apart, each scheduling
                // the next only if its own check passes.
                Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
                    @Override
                    public void run() {
                        // Each step checks the mark and the fuse again before beeping.
                        if (Main.isHoldingTimeBomb.contains(p) && fuses.get(p) == fuse) {
                            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                            Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
                                @Override
                                public void run() {
                                    if (Main.isHoldingTimeBomb.contains(p) && fuses.get(p) == fuse) {
                                        p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                                        Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
                                            @Override
                                            public void run() {
                                                if (Main.isHoldingTimeBomb.contains(p) && fuses.get(p) == fuse) {
                                                    p.playSound(p.getLocation(), Sound.BLOCK_NOTE_PLING, 1, 1);
                                                    p.getWorld().createExplosion(p.getLocation(), 5f);
                                                    // A stack of one is replaced by air; a larger stack
                                                    // loses one, e.g. 3 becomes 2.
                                                    if (p.getItemInHand().getAmount() == 1) {
                                                        p.setItemInHand(new ItemStack(Material.AIR));
                                                    } else
                                                        p.getItemInHand().setAmount(p.getItemInHand().getAmount() - 1);
                                                }
                                            }
                                        }, 20);
                                    }
                                }
                            }, 20);
                        }
                    }
                }, 20);
            }
        } catch(NullPointerException ex){}
    }
    }
