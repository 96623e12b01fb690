// Stand-in for Bukkit's console sender: its messages go to the server's output.
package org.bukkit.command;

import org.bukkit.Server;

public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) {
        Server.print("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
