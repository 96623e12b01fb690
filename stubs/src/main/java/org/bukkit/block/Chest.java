// Stand-in for Bukkit's Chest block state: the holder of a chest block's 27-slot inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class Chest implements InventoryHolder {
    private final Inventory inventory = new Inventory(this, 27, "Chest");

    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
