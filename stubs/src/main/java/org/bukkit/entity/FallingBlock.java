// Stand-in for a Bukkit falling block; it carries no passengers.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class FallingBlock extends Entity {
    public FallingBlock(World world, Location location, Material material) {
        super(world, location, "falling block " + material);
    }

    public boolean eject() {
        return false;
    }
}
