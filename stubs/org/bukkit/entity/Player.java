// Bukkit server stand-in.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
    private final String name;
    public Inventory view;

    public Player(String name) {
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Reads only the plugin.yml default, so an undeclared permission throws here, unlike
        // Bukkit.
        return Bukkit.permissions.get(name).get("default").equals(true);
    }

    public void openInventory(Inventory inventory) {
        view = inventory;
        sendMessage("sees " + inventory.title + " of " + inventory.slots.length);
    }

    public void closeInventory() {
        sendMessage("closed it");
    }
}
