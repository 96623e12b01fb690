/*
 * Turns sponge blocks into lucky blocks. When a player with Main.breakPermission breaks a sponge,
 * onBreak rolls one of 30 outcomes and runs it through one long if-else chain: item drops, small
 * structures, explosions, lightning, teleports, pranks, and timed sequences run by the Bukkit
 * scheduler with Main.main as the owning plugin. Players without the permission cannot break
 * sponges at all. The listener keeps lastPicked to avoid an immediate repeat and writes the static
 * block location in one outcome. It reads Main's static prefix, lucky and unlucky sounds and
 * permission, and adds to its gotChest collection.
 */
package me.eldevio.luckyblocks.events;

import java.util.Random;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class BlockBreakListener implements Listener {
	
	/**
	 * Held per listener object, not per player, so every player's breaks share it. It starts at 0,
	 * which no roll can produce, so the first break never rerolls.
	 */
	private int lastPicked;

	/**
	 * Public and static, so it holds one location for the whole server. Only outcome 20 writes it
	 * here, and each such outcome replaces the previous value.
	 */
	public static Location block;
	
	/**
	 * Runs on the server thread for every block break. The code returns without effect for
	 * anything but a sponge.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		
		// Blocks of other types pass through untouched: nothing is cancelled and their drops are
		// left alone.
		if(b.getType() == Material.SPONGE) {
			// This check is the only gate. A failed check lands in the else branch at the end,
			// which cancels the break.
			if(p.hasPermission(Main.breakPermission)) {
				Random random = new Random();
				// nextInt(30) gives 0..29, so chosen lies in 1..30, one value per outcome branch
				// below.
				int chosen = random.nextInt(30) + 1;
				// Only one retry is made, and it can land on the same value again. Repeats are
				// made rarer, not impossible.
				if (this.lastPicked == chosen) {
					// If we pick the same one again, roll once more
					chosen = random.nextInt(30) + 1;
				}
				// Only the sponge's own drop is suppressed. The block still breaks because the
				// event is not cancelled, except in outcome 20.
				e.setDropItems(false);
				
				  // Every value from 1 to 30 has exactly one branch, so each permitted sponge
				  // break runs one outcome.
				  if(chosen == 1) { 
					  // A fresh Random is made just for the drop roll, independent of the one that
					  // chose the outcome.
					  Random r = new Random(); 
					  // The roll lies in 0..99. Outcomes 1, 15 and 26 all hand it to
					  // getDrop, so about 3 rolls in 30 give a random drop.
					  p.getInventory().addItem(LuckyBlockManager.getDrop(r.nextInt(100)));
				  
				  } else if(chosen == 2) { 
					  // Apart from the message, the player gets only a broken sponge with no drop.
					  p.sendMessage(Main.prefix + "§7You got nothing!");
				  
				  } else if(chosen == 3) { 
					  
					  // Looking the world up by the player's world name gives the sponge's world,
					  // since the player broke it. Each stack is dropped as a separate entity at
					  // the sponge's corner position.
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.APPLE, 20)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.BEETROOT_SOUP, 2));
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.BREAD, 34));
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.RAW_FISH, 21));
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.CARROT, 4)); 
					  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.FIREWORKS_SPARK, b.getLocation(), 15);
					  p.playSound(p.getLocation(), Main.lucky, 1, 1);
				  
				  } else if(chosen == 4) { 
					  // Same pattern as outcome 3, with building blocks instead of food.
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.BRICK, 60)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.STONE, 32)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.NETHERRACK, 34)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.STAINED_GLASS, 45)); 
					  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.FIREWORKS_SPARK, b.getLocation(), 15); 
					  p.playSound(p.getLocation(), Main.lucky, 1, 1);
				  
				  } else if(chosen == 5) { 
					  // Same pattern again, with gems and ores. Together outcomes 3, 4 and 5 are
					  // the ones that play the lucky sound right after dropping items.
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(),
					  new ItemStack(Material.DIAMOND, 21)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.EMERALD, 11)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.IRON_INGOT, 33)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.REDSTONE, 23)); 
					  Bukkit.getWorld(p.getWorld().getName()).dropItem(b.getLocation(), new ItemStack(Material.COAL, 53)); 
					  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.FIREWORKS_SPARK, b.getLocation(), 15); 
					  p.playSound(p.getLocation(), Main.lucky, 1, 1); 
			  
				  } else if(chosen == 6) { 
					  // The sponge is broken first, then the power-5 explosion is centred on the
					  // spot it occupied.
					  b.breakNaturally(); 
					  Bukkit.getWorld(p.getWorld().getName()).createExplosion(b.getLocation(), 5f); 
					  p.sendMessage(Main.prefix + "§c§oBOOOOOOOOOM!"); 
				  
				  } else if(chosen == 7) { 
					  p.sendMessage(Main.prefix + "§c§oYou annoyed zeus!!"); 
					  // Both weather flags are set on the whole world, not just near the player,
					  // and stay until the world's weather changes again.
					  Bukkit.getWorld(p.getWorld().getName()).setThundering(true); 
					  Bukkit.getWorld(p.getWorld().getName()).setStorm(true); 
					  // The six strikes use fixed x/z offsets around the sponge at the sponge's
					  // height. Example: a sponge at (100, 64, 200) gives strikes at (105, 64,
					  // 203), (115, 64, 204), (84, 64, 203), (101, 64, 219), (104, 64, 186) and
					  // (95, 64, 194).
					  Location loc = new Location(p.getWorld(), b.getLocation().getX() + 5, b.getLocation().getY(), b.getLocation().getZ() + 3); 
					  Location loc2 = new Location(p.getWorld(), b.getLocation().getX() + 15, b.getLocation().getY(), b.getLocation().getZ() + 4);
					  Location loc3 = new Location(p.getWorld(), b.getLocation().getX() + -16, b.getLocation().getY(), b.getLocation().getZ() + 3);
					  Location loc4 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY(), b.getLocation().getZ() + 19); 
					  Location loc5 = new Location(p.getWorld(), b.getLocation().getX() + 4, b.getLocation().getY(), b.getLocation().getZ() + -14); 
					  Location loc6 = new Location(p.getWorld(), b.getLocation().getX() + -5, b.getLocation().getY(), b.getLocation().getZ() + -6); 
					  p.getWorld().strikeLightning(loc); 
					  p.getWorld().strikeLightning(loc2); 
					  p.getWorld().strikeLightning(loc3); 
					  p.getWorld().strikeLightning(loc4); 
					  p.getWorld().strikeLightning(loc5); 
					  p.getWorld().strikeLightning(loc6); 
					  p.playSound(p.getLocation(), Main.unlucky, 1, 1); 
			  
				  } else if(chosen == 8) { 
					  // With i from 0 to 14 the bottles spawn at heights y+15 down to y+1 above
					  // the sponge, one per block. The totem particles are emitted 15 times at the
					  // sponge itself.
					  for (int i = 0; i < 15; i++) { 
						  Location loc = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 15 - i, b.getLocation().getZ()); 
						  p.getWorld().spawnEntity(loc, EntityType.THROWN_EXP_BOTTLE); 
						  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.TOTEM, b.getLocation(), 15); 
					  } 
			  
				  } else if(chosen == 9) { 
					  // Fire ticks count game ticks, so 10 sets the player burning for half a
					  // second at the standard 20 ticks per second.
					  p.setFireTicks(10); 
			  
				  } else if(chosen == 10) { 
					  // Every block in this sequence falls from this one point, 20 blocks above
					  // the sponge.
					  Location loc = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 20, b.getLocation().getZ()); 
					  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc, Material.DIAMOND_BLOCK, (byte) 0).eject(); 
					  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY(), b.getLocation().getZ()); 
					  // This first cloud marks the sponge's own height. Each later step raises its
					  // cloud by one block.
					  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
					  
					  // Each task schedules the next one 10 ticks after it runs, so the blocks
					  // follow at 10, 20, 30, 40, 50, 60 and 70 ticks. Together with the immediate
					  // diamond block that makes eight blocks, alternating diamond and gold and
					  // ending with emerald.
					  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
						  @Override
						  public void run() {
							  // The runnables capture p, b and loc from the event. The world is
							  // looked up again each time a task runs.
							  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.GOLD_BLOCK, (byte) 0).eject();
							  // Each step declares its own loc2 that hides the outer one, climbing
							  // one block per step from y+1 to y+7.
							  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 1, b.getLocation().getZ()); 
							  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
							  
							  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
								  @Override
								  public void run() {
									  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.DIAMOND_BLOCK, (byte) 0).eject();
									  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 2, b.getLocation().getZ()); 
									  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
									  
									  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
										  @Override
										  public void run() {
											  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.GOLD_BLOCK, (byte) 0).eject();
											  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 3, b.getLocation().getZ()); 
											  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
											  
											  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
												  @Override
												  public void run() {
													  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.DIAMOND_BLOCK, (byte) 0).eject();
													  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 4, b.getLocation().getZ()); 
													  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
													  
													  
													  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
														  @Override
														  public void run() {
															  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.GOLD_BLOCK, (byte) 0).eject();
															  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 5, b.getLocation().getZ()); 
															  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
															  
															  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
																  @Override
																  public void run() {
																	  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.DIAMOND_BLOCK, (byte) 0).eject();
																	  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 6, b.getLocation().getZ()); 
																	  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
																	  
																	  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
																		  @Override
																		  public void run() {
																			  // Last step of the chain: it schedules nothing
																			  // further.
																			  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,  Material.EMERALD_BLOCK, (byte) 0).eject();
																			  Location loc2 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 7, b.getLocation().getZ()); 
																			  Bukkit.getWorld(p.getWorld().getName()).spawnParticle(Particle.CLOUD, loc2, 30); 
																		  }
																	  }, 10);	
																  }
															  }, 10);	
														  }
													  }, 10);	
												  }
											  }, 10);	
										  }
									  }, 10);	
								  }
							  }, 10);	
						  }
					  }, 10);
					  
			  
				  } else if(chosen == 11) { Location loc = new
						  Location(p.getWorld(), p.getLocation().getX(),
						  p.getLocation().getY() + 30, p.getLocation().getZ());
						  // Unlike most outcomes, the anvil is placed 30 blocks above the player,
						  // not above the sponge.
						  Bukkit.getWorld(p.getWorld().getName()).spawnFallingBlock(loc,
						  Material.ANVIL, (byte) 0); p.sendMessage(Main.prefix +
						  "§cLOOK UP!! :O");
			  
				  } else if(chosen == 12) { 
					  p.sendMessage(Main.prefix +"§cA BOSS HAS BEEN SPAWNED!");
					  
					  // The delay of 200 ticks is 10 seconds at 20 ticks per second. Only messages
					  // and a sound follow, and nothing is spawned.
					  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
						  @Override
						  public void run() {
							  p.sendMessage(Main.prefix + "§7It's a Prank, there is no Boss! :P");
							  p.playSound(p.getLocation(), Main.lucky, 1, 1);
						  }
					  }, 200);
				  
				  } else if(chosen == 13) { 
					  // The push points away from the sponge.
					  double x = p.getLocation().getX() - b.getLocation().getX(); 
					  double y = p.getLocation().getY() - b.getLocation().getY(); 
					  double z = p.getLocation().getZ() - b.getLocation().getZ(); 
					  // normalize keeps only the direction, multiply(2) gives it length 2, and
					  // setY then replaces the vertical part with 2.0. Example: an offset of (3,
					  // 0, 4) becomes (0.6, 0, 0.8), then (1.2, 0, 1.6), then (1.2, 2.0, 1.6).
					  Vector v = new Vector(x, y, z).normalize().multiply(2).setY(2.0); 
					  p.setVelocity(v);
					  
					  p.sendMessage(Main.prefix + "§7DON'T TOUCH ME!!!!"); 
					  p.playSound(p.getLocation(), Main.unlucky, 1, 1); 
			  
				  } else if(chosen == 14) {
					  // Only a message is sent, with no permission change. It omits Main.prefix
					  // and is formatted like a server notice.
					  p.sendMessage("§7§o[Server: Opped " + p.getName() + "]");
				  
				  } else if(chosen == 15) {
					  Random r = new Random(); 
					  // Identical to outcome 1: a random drop from a 0..99 roll goes into the
					  // inventory.
					  p.getInventory().addItem(LuckyBlockManager.getDrop(r.nextInt(100)));
				  
				  } else if(chosen == 16) {
					  // The creeper spawns at the sponge's position and the lightning strikes the
					  // same spot. In the game, a strike on a creeper makes it a charged creeper.
					  p.getWorld().spawnEntity(b.getLocation(), EntityType.CREEPER);
					  p.getWorld().strikeLightning(b.getLocation());
				  
				  } else if(chosen == 17) {
					  // Health 0.5 is a quarter of a heart, combined with an empty food bar.
					  p.setFoodLevel(0);
					  p.setHealth(0.5);
					  p.sendMessage(Main.prefix + "§7Better find some §efood§7!! :D");
				  
				  } else if(chosen == 18) {
					  // A single enchanting table is dropped as an item, not placed as a block.
					  p.getWorld().dropItem(b.getLocation(), new ItemStack(Material.ENCHANTMENT_TABLE));
					  p.getWorld().spawnParticle(Particle.ENCHANTMENT_TABLE, b.getLocation(), 15);
				  
				  } else if(chosen == 19) {
					  // Three new lucky blocks from LuckyBlockManager are dropped, so one break
					  // can lead to more.
					  p.getWorld().dropItem(b.getLocation(), LuckyBlockManager.createLuckyblock());
					  p.getWorld().dropItem(b.getLocation(), LuckyBlockManager.createLuckyblock());
					  p.getWorld().dropItem(b.getLocation(), LuckyBlockManager.createLuckyblock());
					  p.getWorld().spawnParticle(Particle.BLOCK_DUST, b.getLocation(), 15);
				  
				  } else if(chosen == 20) {
					  // The eight positions around the sponge at its own height form, with the
					  // sponge's spot, a 3x3 stone floor.
					  Location stone1 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY(), b.getLocation().getZ());
					  Location stone2 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY(), b.getLocation().getZ());
					  Location stone3 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY(), b.getLocation().getZ() + 1);
					  Location stone4 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY(), b.getLocation().getZ() - 1);
					  Location stone5 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY(), b.getLocation().getZ() - 1);
					  Location stone6 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY(), b.getLocation().getZ() + 1);
					  Location stone7 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY(), b.getLocation().getZ() + 1);
					  Location stone8 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY(), b.getLocation().getZ() - 1);
					  // Fence posts stand on the four corners, two high, at y+1 and y+2.
					  Location fence1 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 1, b.getLocation().getZ() - 1);
					  Location fence2 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 1, b.getLocation().getZ() + 1);
					  Location fence3 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 1, b.getLocation().getZ() - 1);
					  Location fence4 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 1, b.getLocation().getZ() + 1);
					  Location fence5 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 2, b.getLocation().getZ() - 1);
					  Location fence6 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 2, b.getLocation().getZ() + 1);
					  Location fence7 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 2, b.getLocation().getZ() - 1);
					  Location fence8 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 2, b.getLocation().getZ() + 1);
					  // The roof at y+3 has slabs on the corners, stone on the four edges and a
					  // diamond block in the centre directly above the sponge.
					  Location slab1 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 3, b.getLocation().getZ() - 1);
					  Location slab2 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 3, b.getLocation().getZ() + 1);
					  Location slab3 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 3, b.getLocation().getZ() + 1);
					  Location slab4 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 3, b.getLocation().getZ() - 1);
					  Location stoneUP1 = new Location(p.getWorld(), b.getLocation().getX() - 1, b.getLocation().getY() + 3, b.getLocation().getZ());
					  Location stoneUP2 = new Location(p.getWorld(), b.getLocation().getX() + 1, b.getLocation().getY() + 3, b.getLocation().getZ());
					  Location stoneUP3 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 3, b.getLocation().getZ() + 1);
					  Location stoneUP4 = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 3, b.getLocation().getZ() - 1);
					  Location diamondUP = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY() + 3, b.getLocation().getZ());
					  
					  // The sponge's own position is included in the floor. The break is cancelled so
					  // that the server does not clear that stone again.
					  e.setCancelled(true);
					  // The sponge's position is set to stone after cancelling. Because the break
					  // is cancelled, this block stays in place.
					  p.getWorld().getBlockAt(b.getLocation()).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone1).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone2).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone3).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone4).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone5).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone6).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone7).setType(Material.STONE);
					  p.getWorld().getBlockAt(stone8).setType(Material.STONE);
					  p.getWorld().getBlockAt(fence1).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence2).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence3).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence4).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence5).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence6).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence7).setType(Material.FENCE);
					  p.getWorld().getBlockAt(fence8).setType(Material.FENCE);
					  p.getWorld().getBlockAt(slab1).setType(Material.STONE_SLAB2);
					  p.getWorld().getBlockAt(slab2).setType(Material.STONE_SLAB2);
					  p.getWorld().getBlockAt(slab3).setType(Material.STONE_SLAB2);
					  p.getWorld().getBlockAt(slab4).setType(Material.STONE_SLAB2);
					  p.getWorld().getBlockAt(stoneUP1).setType(Material.STONE);
					  p.getWorld().getBlockAt(stoneUP2).setType(Material.STONE);
					  p.getWorld().getBlockAt(stoneUP3).setType(Material.STONE);
					  p.getWorld().getBlockAt(stoneUP4).setType(Material.STONE);
					  p.getWorld().getBlockAt(diamondUP).setType(Material.DIAMOND_BLOCK);
					  
					  // Same coordinates as stone4, one block toward negative z from the sponge,
					  // at floor level.
					  block = new Location(p.getWorld(), b.getLocation().getX(), b.getLocation().getY(), b.getLocation().getZ() - 1);
					  
					  p.sendMessage(Main.prefix + "§7Drop this §e§lCoin§7! Maybe you are Lucky.. ? :D");
					  
					  ItemStack coin = new ItemStack(Material.GOLD_NUGGET);
					  ItemMeta coinMeta = coin.getItemMeta();
					  coinMeta.setDisplayName("§e§lCoin");
					  // The level-0 enchantment is added with the level restriction ignored, and
					  // HIDE_ENCHANTS keeps it off the tooltip, so the coin carries an enchantment
					  // without listing one.
					  coinMeta.addEnchant(Enchantment.ARROW_DAMAGE, 0, true);
					  coinMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
					  coin.setItemMeta(coinMeta);
					  // The coin goes straight into the inventory. If the inventory is full,
					  // addItem returns the overflow, and it is not dropped here.
					  p.getInventory().addItem(coin);

				  } else if(chosen == 21) {
					  ItemStack angel = new ItemStack(Material.FISHING_ROD); 
					  ItemMeta angelMeta = angel.getItemMeta(); 
					  // The damage value is set on the stack, while the name goes through the meta
					  // fetched before it. The meta is written back afterwards.
					  angel.setDurability((short) 30); 
					  angelMeta.setDisplayName("§c§oFishing-Rod Of Death"); 
					  angel.setItemMeta(angelMeta); 
					  p.getWorld().dropItem(b.getLocation(), angel); 
					  p.getWorld().spawnParticle(Particle.SUSPENDED, b.getLocation(), 15);
				  
				  } else if(chosen == 22) {
					  // The 3x3 glass platform uses the player's x and z but the sponge's y plus
					  // 100. loc3 to loc10 are the eight neighbours of loc.
					  Location loc = new Location(p.getWorld(), p.getLocation().getX(), b.getLocation().getY() + 100, p.getLocation().getZ());
					  Location loc3 = new Location(p.getWorld(), p.getLocation().getX(), b.getLocation().getY() + 100, p.getLocation().getZ() + 1);
					  Location loc4 = new Location(p.getWorld(), p.getLocation().getX(), b.getLocation().getY() + 100, p.getLocation().getZ() - 1);
					  Location loc5 = new Location(p.getWorld(), p.getLocation().getX() - 1, b.getLocation().getY() + 100, p.getLocation().getZ() - 1);
					  Location loc6 = new Location(p.getWorld(), p.getLocation().getX() - 1, b.getLocation().getY() + 100, p.getLocation().getZ());
					  Location loc7 = new Location(p.getWorld(), p.getLocation().getX() + 1, b.getLocation().getY() + 100, p.getLocation().getZ());
					  Location loc8 = new Location(p.getWorld(), p.getLocation().getX() - 1, b.getLocation().getY() + 100, p.getLocation().getZ() + 1);
					  Location loc9 = new Location(p.getWorld(), p.getLocation().getX() + 1, b.getLocation().getY() + 100, p.getLocation().getZ() - 1);
					  Location loc10 = new Location(p.getWorld(), p.getLocation().getX() + 1, b.getLocation().getY() + 100, p.getLocation().getZ() + 1);
					  
					  // This single pane is offset from the player's own y, not the sponge's.
					  // Example: player and sponge both at y=64 put the platform at 164 and this
					  // pane at 161.
					  Location loc2 = new Location(p.getWorld(), p.getLocation().getX(),p.getLocation().getY() + 97, p.getLocation().getZ());
					  loc.getBlock().setType(Material.GLASS);
					  loc2.getBlock().setType(Material.GLASS);
					  loc3.getBlock().setType(Material.GLASS);
					  loc4.getBlock().setType(Material.GLASS);
					  loc5.getBlock().setType(Material.GLASS);
					  loc6.getBlock().setType(Material.GLASS);
					  loc7.getBlock().setType(Material.GLASS);
					  loc8.getBlock().setType(Material.GLASS);
					  loc9.getBlock().setType(Material.GLASS);
					  loc10.getBlock().setType(Material.GLASS);
					  // The player lands on the glass, one block above it.
					  p.teleport(new Location(p.getWorld(), loc.getX(), loc.getY() + 1, loc.getZ()));
					  p.playSound(p.getLocation(), Main.unlucky, 1, 1);
					  p.sendMessage(Main.prefix + "§7Do you like the view?");

				  } else if(chosen == 23) {
					  // Outcomes 23, 24 and 25 spawn a falling block of one type at the sponge's
					  // position, each with its own particle.
					  p.getWorld().spawnFallingBlock(b.getLocation(), Material.DIAMOND_BLOCK, (byte) 0);
					  p.getWorld().spawnParticle(Particle.DRIP_WATER, b.getLocation(), 15);
				  
				  } else if(chosen == 24) {
					  p.getWorld().spawnFallingBlock(b.getLocation(), Material.IRON_BLOCK, (byte) 0);
					  p.getWorld().spawnParticle(Particle.VILLAGER_ANGRY, b.getLocation(), 15);
				  
			      } else if(chosen == 25) {
					  p.getWorld().spawnFallingBlock(b.getLocation(), Material.GOLD_BLOCK, (byte) 0);
					  p.getWorld().spawnParticle(Particle.BLOCK_DUST, b.getLocation(), 15);
				  
				  } else if(chosen == 26) {
					  Random r = new Random(); 
					  p.getInventory().addItem(LuckyBlockManager.getDrop(r.nextInt(100)));
				  
				  } else if(chosen == 27) {
					  Random r = new Random();
					  // The slot lies in 1..35. Four rolls are made, and the same slot can be
					  // picked more than once.
					  int slot = r.nextInt(35) + 1;
					  // Empty slots hold no item, so skip them
					  if (p.getInventory().getItem(slot) != null) p.getInventory().getItem(slot).setAmount(0);
					  // The later rolls use the outer random that chose the outcome, with the same
					  // 1..35 range.
					  slot = random.nextInt(35) + 1;
					  if (p.getInventory().getItem(slot) != null) p.getInventory().getItem(slot).setAmount(0);
					  slot = random.nextInt(35) + 1;
					  if (p.getInventory().getItem(slot) != null) p.getInventory().getItem(slot).setAmount(0);
					  slot = random.nextInt(35) + 1;
					  if (p.getInventory().getItem(slot) != null) p.getInventory().getItem(slot).setAmount(0);
					  p.sendMessage(Main.prefix + "§7Better call the Police! Somone stole some Items from your Inventory");
					  p.playSound(p.getLocation(), Main.unlucky, 1, 1);
				  
				  } else if(chosen == 28) {
					  // The falling chest is spawned at the player's position, not at the sponge.
					  p.getWorld().spawnFallingBlock(p.getLocation(), Material.CHEST, (byte) 0);
					  // The player is added to Main's gotChest collection. Nothing in this
					  // listener removes them.
					  Main.gotChest.add(p);

				  } else if(chosen == 29) {
					  // The effect lasts 200 ticks at amplifier 3, which is level 4 levitation.
					  final PotionEffect pe = new PotionEffect(PotionEffectType.LEVITATION, 200, 3);
					  p.addPotionEffect(pe);
					  // The 200-tick delay matches the effect's length, so the task runs as the
					  // levitation would end anyway and removes it explicitly.
					  Bukkit.getScheduler().scheduleSyncDelayedTask(Main.main, new Runnable() {
						  @Override
						  public void run() {
							  p.removePotionEffect(PotionEffectType.LEVITATION);
							  // Health is set to 20 before the drop, which is a full bar at the
							  // default maximum.
							  p.setHealth(20);
							  // The player is teleported 30 blocks straight down from wherever the
							  // levitation carried them.
							  Location loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY() - 30, p.getLocation().getZ());
							  p.teleport(loc);
							  p.sendMessage(Main.prefix + "§7God wanted you to survive! :D");
						  }
					  }, 200);

				  } else if(chosen == 30) {
					  // chat sends the text as if the player had typed it, so everyone who can see
					  // chat reads it under the player's name.
					  p.chat("§bI am an unlucky noob!");
				  }

				// The value stored is the one actually run, including a rerolled one, and it is
				// what the next break compares against.
				lastPicked = chosen;
			} else {
				// Without the permission, the sponge break is cancelled, so the block stays and
				// nothing is rolled.
				e.setCancelled(true);
			}
		}
	}
	
}
