/*
 * Applies weapon effects on hits, chosen by the attacker's held item display name. A player
 * hitting a player with the Troll-Stick gives the target one of five random potion effects, and
 * with the Poison Sword always poison. A player hitting a non-player with the Self-Damage-Sword
 * has the hit cancelled and loses that health instead. NullPointerException from a missing meta or
 * name is swallowed.
 */
package me.eldevio.luckyblocks.events;

import java.util.Random;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class EntityDamageByEntityListener implements Listener {

  @EventHandler
  public void onAttack(EntityDamageByEntityEvent e) {
    if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
      Player p = (Player) e.getDamager();
      Player target = (Player) e.getEntity();
      try {
        if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§4§kL §4Troll-Stick §4§kL")) {
          Random random = new Random();
          // nextInt(5) gives 0 to 4, so chosen is 1 to 5, each with a one in five chance; 5 falls
          // to the poison branch.
          int chosen = random.nextInt(5) + 1;
          if (chosen == 1) {
            // Durations are in ticks and amplifiers count from zero: 200 ticks is 10 seconds, and
            // amplifier 2 is level III.
            PotionEffect pe = new PotionEffect(PotionEffectType.SLOW, 200, 2);
            target.addPotionEffect(pe);
          } else if (chosen == 2) {
            PotionEffect pe = new PotionEffect(PotionEffectType.WEAKNESS, 200, 3);
            target.addPotionEffect(pe);
          } else if (chosen == 3) {
            PotionEffect pe = new PotionEffect(PotionEffectType.BLINDNESS, 200, 5);
            target.addPotionEffect(pe);
          } else if (chosen == 4) {
            PotionEffect pe = new PotionEffect(PotionEffectType.WITHER, 120, 1);
            target.addPotionEffect(pe);
          } else {
            PotionEffect pe = new PotionEffect(PotionEffectType.POISON, 200, 2);
            target.addPotionEffect(pe);
          }
        } else if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§2Poison §6Sword")) {
          PotionEffect pe = new PotionEffect(PotionEffectType.POISON, 200, 3);
          target.addPotionEffect(pe);
          }
      } catch (NullPointerException ex) {
      }
    }
    else if (e.getDamager() instanceof Player){
      Player p = (Player) e.getDamager();
      try {
        if (p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§9Self-Damage-Sword")) {
          // The damage is read before cancelling; for example 20 health and 7 damage leave 13,
          // while 25 damage leaves 0.
          double dmg = e.getDamage();
          e.setCancelled(true);
          // health must not go below zero
          p.setHealth(Math.max(0.0, p.getHealth() - dmg));
        }
      } catch (NullPointerException ex){}
    }
}

}
