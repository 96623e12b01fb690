// Stand-in for a Bukkit inventory. Slots hold copies of what is set; getItem hands out the stack itself, and a
// stack whose amount has dropped to 0 leaves its slot empty. addItem merges similar stacks up to 64.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;

public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] slots;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return slots.length;
    }

    public String getName() {
        return title;
    }

    public ItemStack getItem(int slot) {
        if (slots[slot] != null && slots[slot].getAmount() <= 0) {
            slots[slot] = null;
        }
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /**
     * A null item throws NullPointerException here, where Bukkit throws IllegalArgumentException.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                ItemStack here = getItem(slot);
                // Caps every stack at 64 whatever its material, unlike Bukkit, which uses each
                // item's own maximum stack size, such as 1 for tools.
                if (here != null && here.isSimilar(items[i]) && here.getAmount() < 64) {
                    int moved = Math.min(left, 64 - here.getAmount());
                    here.setAmount(here.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && left > 0; slot++) {
                if (getItem(slot) == null) {
                    slots[slot] = items[i].clone();
                    slots[slot].setAmount(Math.min(left, 64));
                    left -= slots[slot].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public String toString() {
        List<String> contents = new ArrayList<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (getItem(slot) != null) {
                contents.add("[" + slot + "] " + slots[slot]);
            }
        }
        return "\"" + title + "\" (" + slots.length + " slots): " + (contents.isEmpty() ? "empty" : String.join(", ", contents));
    }
}
