// Stand-in for Vault's Economy service, which the host hands in: only the calls the plug-in makes.
package net.milkbowl.vault.economy;

public interface Economy {
    double getBalance(String playerName);

    void withdrawPlayer(String playerName, double amount);
}
