/*
 * Gives the eater five potion effects and a chime when they finish consuming an item whose display
 * name matches the magical golden apple name, ignoring case.
 */
package me.eldevio.luckyblocks.events;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerItemConsumeListener implements Listener {

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent e) {
        Player p = e.getPlayer();
        // Meta and display name are checked first, so an unnamed item skips the effects without
        // throwing.
        if (e.getItem().hasItemMeta() && e.getItem().getItemMeta().hasDisplayName()
                && e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("§9Magical §eGolden Apple")) {
            // Durations are in ticks: 600 is 30 seconds and 30 is 1.5 seconds of levitation.
            PotionEffect glowing = new PotionEffect(PotionEffectType.GLOWING, 600, 3);
            // Amplifiers count from zero, so 5 here is level six and speed's 1 is level two; HEAL
            // is instant, so its duration matters little.
            PotionEffect heal = new PotionEffect(PotionEffectType.HEAL, 300, 5);
            PotionEffect speed = new PotionEffect(PotionEffectType.SPEED, 600, 1);
            PotionEffect levitation = new PotionEffect(PotionEffectType.LEVITATION, 30, 3);
            // INCREASE_DAMAGE is the strength effect, lasting 300 ticks, or 15 seconds.
            PotionEffect strength = new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 300, 3);
            p.addPotionEffect(glowing);
            p.addPotionEffect(heal);
            p.addPotionEffect(speed);
            p.addPotionEffect(levitation);
            p.addPotionEffect(strength);
            // The chime plays only for this player, at volume 1 and normal pitch.
            p.playSound(p.getLocation(), Sound.BLOCK_NOTE_CHIME,1,1);
        }
    }
}
