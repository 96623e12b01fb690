// Stand-in for the Spigot server's Metrics: no stats server can be had, so it only says that it started.
package org.spigotmc;

import java.io.IOException;

import org.bukkit.Server;

public class Metrics {
    public Metrics() throws IOException {
        Server.print("Metrics started");
    }
}
