// Stand-in for a Bukkit player: an operator has every permission, and an open inventory is shown when opened.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender, InventoryHolder {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory openInventory;
    private boolean op;

    public Player(String name, Location location) {
        super(location.getWorld(), location, name);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /**
     * Ignores the permission name and answers with the operator flag alone, unlike Bukkit, which
     * checks the named permission.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[to " + getName() + "] " + message);
    }

    public void chat(String message) {
        Server.print("<" + getName() + "> " + message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.print("sound " + sound + " for " + getName());
    }

    public void setFoodLevel(int food) {
        Server.print(getName() + " food level set to " + food);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        ItemStack held = inventory.getItem(inventory.getHeldItemSlot());
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(inventory.getHeldItemSlot(), item);
    }

    /**
     * Null when nothing is open, unlike Bukkit, which returns a view that is never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        InventoryOpenEvent event = new InventoryOpenEvent(this, inventory);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            openInventory = inventory;
            Server.print(getName() + " opens " + inventory);
        }
    }

    /**
     * Fires no close event, unlike Bukkit.
     */
    public void closeInventory() {
        if (openInventory != null) {
            Server.print(getName() + " closes " + openInventory.getName());
            openInventory = null;
        }
    }
}
