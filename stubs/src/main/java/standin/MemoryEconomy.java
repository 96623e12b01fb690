// Stand-in for the economy that a server hands in through Vault: balances by player name, in memory, 0 at start.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Server;

public class MemoryEconomy implements Economy {
    private final Map<String, Double> balances = new HashMap<>();

    public void setBalance(String playerName, double amount) {
        balances.put(playerName, amount);
        Server.print("balance of " + playerName + " set to " + amount);
    }

    @Override
    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    @Override
    public void withdrawPlayer(String playerName, double amount) {
        setBalance(playerName, getBalance(playerName) - amount);
    }
}
