// Stand-in for a Bukkit block: a position in the world and its material.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        Server.print("block at " + x + " " + y + " " + z + " set to " + type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /**
     * Drops one item of the block's own material, where Bukkit drops the block's usual loot.
     */
    public boolean breakNaturally() {
        Material old = type;
        setType(Material.AIR);
        if (old != Material.AIR) {
            world.dropItem(getLocation(), new ItemStack(old));
        }
        return old != Material.AIR;
    }
}
