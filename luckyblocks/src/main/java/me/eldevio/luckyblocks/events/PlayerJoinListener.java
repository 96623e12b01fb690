/*
 * Gives a joining player Main.LuckyBlocksJoinAmount lucky blocks when Main.giveLuckyBlocksOnJoin
 * is set and the player has Main.LuckyBlocksJoinPermission; addItem's leftovers are ignored, so a
 * full inventory gets fewer.
 */
package me.eldevio.luckyblocks.events;

import me.eldevio.luckyblocks.Main;
import me.eldevio.luckyblocks.utils.LuckyBlockManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

  @EventHandler
  public void onJoin(PlayerJoinEvent e) {
    Player p = e.getPlayer();
    if(Main.giveLuckyBlocksOnJoin && p.hasPermission(Main.LuckyBlocksJoinPermission)) {
      for(int i = 0; i < Main.LuckyBlocksJoinAmount; i++)
        p.getInventory().addItem(LuckyBlockManager.createLuckyblock());
    }
  }
}
