// Bukkit server stand-in.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
    public static final Map<String, Player> players = new HashMap<>();
    public static Map<String, Map<String, Object>> permissions;
    private static JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        load(new File("plugins"));
        var server = Executors.newSingleThreadScheduledExecutor();
        server.scheduleAtFixedRate(BukkitRunnable::tick, 50, 50, TimeUnit.MILLISECONDS);
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> server.execute(() -> console(line)));
        server.shutdown();
    }

    public static void load(File plugins) throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.commands = (Map<String, Object>) description.get("commands");
        plugin.commands.replaceAll((name, command) -> new Command());
        plugin.dataFolder = new File(plugins, (String) description.get("name"));
        plugin.onEnable();
    }

    public static void console(String line) {
        String[] sender = line.split(": ", 2);
        String[] words = sender[sender.length - 1].split(" ");
        Command command = plugin.getCommand(words[0]);
        command.executor.onCommand(sender.length == 2 ? players.computeIfAbsent(sender[0], Player::new) : new CommandSender(), command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public static void broadcastMessage(String message) {
        // Prints only to stdout; Bukkit also delivers the message to every online player.
        System.out.println(message);
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        // Ignores the owner, which Bukkit keeps as the inventory's holder.
        return new Inventory(size, title);
    }
}
