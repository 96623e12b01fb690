// Stand-in for a Bukkit entity: a thing with a place in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private final World world;
    private final String name;
    private Location location;

    public Entity(World world, Location location, String name) {
        this.world = world;
        this.location = location;
        this.name = name;
    }

    public World getWorld() {
        return world;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        Server.print(name + " teleported to " + location);
        return true;
    }

    public void setVelocity(Vector velocity) {
        Server.print(name + " velocity set to " + velocity);
    }

    /** Whether the entity is still in its world: false once removed or picked up. */
    public boolean isValid() {
        return world.getEntities().contains(this);
    }

    public void remove() {
        world.getEntities().remove(this);
        Server.print(name + " removed from " + location);
    }
}
