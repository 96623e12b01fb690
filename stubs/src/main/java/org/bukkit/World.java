// Stand-in for a Bukkit world: blocks are AIR until set, entities are kept in a list, and every change is printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.MaterialData;

public class World {
    private final String name;
    private final Map<String, Block> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Fixed at 0 64 0, where Bukkit gives the world's own spawn point.
     */
    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    public Block getBlockAt(Location loc) {
        return getBlockAt((int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()), (int) Math.floor(loc.getZ()));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public <T extends Entity> T addEntity(T entity, String what) {
        entities.add(entity);
        Server.print(what + " at " + entity.getLocation());
        return entity;
    }

    public Item dropItem(Location loc, ItemStack item) {
        return addEntity(new Item(this, loc, item.clone()), "item " + item + " dropped");
    }

    public Entity spawnEntity(Location loc, EntityType type) {
        return addEntity(new LivingEntity(this, loc, type.name()), type + " spawned");
    }

    /**
     * Always spawns a firework, ignoring the class asked for; any other class fails the cast.
     */
    public <T extends Entity> T spawn(Location loc, Class<T> type) {
        return type.cast(addEntity(new Firework(this, loc), "firework spawned"));
    }

    /**
     * The data byte is ignored.
     */
    public FallingBlock spawnFallingBlock(Location loc, Material material, byte data) {
        return addEntity(new FallingBlock(this, loc, material), "falling block " + material + " spawned");
    }

    public FallingBlock spawnFallingBlock(Location loc, MaterialData data) {
        return spawnFallingBlock(loc, data.getItemType(), data.getData());
    }

    public void spawnParticle(Particle particle, Location loc, int count) {
        Server.print("particle " + particle + " x" + count + " at " + loc);
    }

    /**
     * Only prints and returns true; unlike Bukkit, no block or entity is harmed.
     */
    public boolean createExplosion(Location loc, float power) {
        Server.print("explosion of power " + power + " at " + loc);
        return true;
    }

    public void strikeLightning(Location loc) {
        Server.print("lightning strikes at " + loc);
    }

    public void setThundering(boolean thundering) {
        Server.print("weather: thundering " + thundering);
    }

    public void setStorm(boolean storm) {
        Server.print("weather: storm " + storm);
    }
}
