// Stand-in for a Bukkit item entity: a stack lying on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public Item(World world, Location location, ItemStack stack) {
        super(world, location, "item " + stack);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public int getPickupDelay() {
        return pickupDelay;
    }

    public void setPickupDelay(int ticks) {
        pickupDelay = ticks;
    }
}
