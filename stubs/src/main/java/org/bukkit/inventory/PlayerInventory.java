// Stand-in for a Bukkit player inventory: 36 slots, of which 0 to 8 are the hotbar, one of them held.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory(InventoryHolder holder) {
        super(holder, 36, "container.inventory");
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }
}
