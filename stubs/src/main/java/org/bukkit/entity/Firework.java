// Stand-in for a Bukkit firework entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
    private FireworkMeta meta = new FireworkMeta();

    public Firework(World world, Location location) {
        super(world, location, "firework");
    }

    public FireworkMeta getFireworkMeta() {
        return meta.clone();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.clone();
        // Setting the meta prints a line here; Bukkit's Firework prints nothing.
        Server.print("firework at " + getLocation() + " set to " + meta);
    }
}
