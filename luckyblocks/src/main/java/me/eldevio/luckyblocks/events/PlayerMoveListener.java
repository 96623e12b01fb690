package me.eldevio.luckyblocks.events;

import me.eldevio.luckyblocks.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e){
        Player p = e.getPlayer();
        if(Main.gotChest.contains(p)){
            try{
                // Moving 10 or more blocks from BlockBreakListener.block, or into another world,
                // clears the chest mark. A null block is caught and the mark stays.
                if(BlockBreakListener.block.getWorld() != p.getWorld() || BlockBreakListener.block.distance(p.getLocation()) >= 10){
                    Main.gotChest.remove(p);
                }
            } catch (NullPointerException ex){}
        }
    }
}
