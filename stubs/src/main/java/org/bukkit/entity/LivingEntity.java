// Stand-in for a Bukkit living entity: health, potion effects and fire.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Health takes any value, unlike Bukkit, which throws outside 0 to the maximum; effects and fire
 * only print.
 */
public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(World world, Location location, String name) {
        super(world, location, name);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
        Server.print(getName() + " health set to " + health + (health <= 0 ? ": " + getName() + " died" : ""));
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Server.print(getName() + " gets effect " + effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        Server.print(getName() + " loses effect " + type);
    }

    public void setFireTicks(int ticks) {
        Server.print(getName() + " set on fire for " + ticks + " ticks");
    }
}
