/*
 * Runs a recurring shared 54-slot chest. On enable, the first opening is set openDuration seconds
 * ahead. A once-per-second task broadcasts a single reminder 15 minutes before and then opens the
 * chest. A delayed task closes it after openTime seconds, empties it and sets the next opening.
 * While open, the command shows permitted players the same inventory; otherwise it tells them the
 * time left. loadMessages must run before any broadcast, because the messages field supplies every
 * text.
 */
package com.Beltano;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements CommandExecutor {
    private boolean isOpen = false;
    /**
     * Keeps the 15-minute reminder to one broadcast per cycle; closeAbyss resets it for the next
     * cycle.
     */
    private boolean reminderSent = false;
    private Inventory abyssInventory = null;
    /**
     * Epoch milliseconds at which the timer task will open the chest.
     */
    private long nextOpenTime = 0;
    private FileConfiguration messages;
    /**
     * Players who opened the chest through the command, so closeAbyss can close their view before
     * the contents are cleared.
     */
    private List<Player> viewers = new ArrayList<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        loadMessages();

        // Debug message
        getLogger().info("Gui name from config: " + getConfig().getString("guiName"));

        int openDuration = getConfig().getInt("openDuration");
        // Converts seconds to milliseconds; for example, openDuration 3600 puts the first opening
        // 3,600,000 ms after enable.
        nextOpenTime = System.currentTimeMillis() + (openDuration * 1000);

        getCommand("otchlan").setExecutor(this);

        scheduleAbyss();
    }

    private void loadMessages() {
        String lang = getConfig().getString("language");
        // The language value is lowercased, so "EN" resolves to en_messages.yml in the plugin data
        // folder.
        File langFile = new File(getDataFolder(), lang.toLowerCase() + "_messages.yml");
        if (!langFile.exists()) {
            // The bundled default is copied only when the file is missing, so an edited file on
            // disk is kept.
            saveResource(lang.toLowerCase() + "_messages.yml", false);
        }
        messages = YamlConfiguration.loadConfiguration(langFile);
    }

    private void scheduleAbyss() {
        // The check repeats every 20 ticks (about once a second) with no initial delay; opening
        // and the reminder therefore happen on the first tick after their time, not exactly at it.
        new BukkitRunnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();

                // 900000 ms is 15 minutes. If openDuration is shorter than that, the reminder
                // fires on the very first tick.
                if (!isOpen && currentTime >= nextOpenTime - 900000L && !reminderSent) {
                    String remindMsg = messages.getString("15minuteRemind");
                    if (remindMsg != null) {
                        Bukkit.broadcastMessage(applyColors(remindMsg));
                    }
                    reminderSent = true;
                }

                if (!isOpen && currentTime >= nextOpenTime) {
                    openAbyss();
                }
            }
        }.runTaskTimer(this, 0, 20);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("devotchlan.reload")) {
                sender.sendMessage(applyColors("&cNie masz uprawnień do tej komendy."));
                return true;
            }
            reloadConfig();
            loadMessages();
            // A new inventory is built only while closed, so players viewing an open chest keep
            // the same instance. The reload also applies a changed guiName title.
            if (!isOpen) abyssInventory = Bukkit.createInventory(null, 54, applyColors(getConfig().getString("guiName", "&5Otchłań")));
            String reloadMsg = messages.getString("reloadMessage", "&aPlugin został przeładowany.");
            Bukkit.broadcastMessage(applyColors(reloadMsg));
            return true;
        }

        // The pattern binds the sender as player for the permission check and the inventory
        // opening below.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(applyColors(messages.getString("ConsoleUseReturn", "This command can only be executed by players!")));
            return true;
        }

        if (!player.hasPermission("devotchlan.use")) {
            sender.sendMessage(applyColors(messages.getString("NoPermission", "No permission")));
            return true;
        }

        if (isOpen) {
            if (abyssInventory == null) {
                abyssInventory = Bukkit.createInventory(null, 54, applyColors(getConfig().getString("guiName", "&5Otchłań")));
            }
            player.openInventory(abyssInventory);
            viewers.add(player);
        } else {
            // Integer division truncates; for example, 125,500 ms left gives 125 seconds, shown as
            // "2m 5s".
            long timeUntilOpen = (nextOpenTime - System.currentTimeMillis()) / 1000L;
            player.sendMessage(applyColors(messages.getString("waitingToOpenMessage", "The abyss is closed.").replace("%timeleft%", formatTime(timeUntilOpen))));
        }

        return true;
    }

    private void openAbyss() {
        isOpen = true;
        if (abyssInventory == null) {
            abyssInventory = Bukkit.createInventory(null, 54, applyColors(getConfig().getString("guiName", "&5Otchłań")));
        }

        String openMsg = messages.getString("openMessage", "The abyss has been opened!");
        Bukkit.broadcastMessage(applyColors(openMsg));

        // The close task runs openTime × 20 ticks later; for example, openTime 300 closes the
        // chest after 6000 ticks (about 5 minutes).
        new BukkitRunnable() {
            @Override
            public void run() {
                closeAbyss();
            }
        }.runTaskLater(this, getConfig().getInt("openTime") * 20);
    }

    private void closeAbyss() {
        for (Player player : viewers) {
            player.closeInventory();
        }
        // The list is cleared after every viewer is closed, so the next cycle starts with no stale
        // entries.
        viewers.clear();
        if (abyssInventory != null) {
            abyssInventory.clear();
        }

        isOpen = false;
        // The next opening is counted from the close, so one full cycle lasts openTime plus
        // openDuration.
        nextOpenTime = System.currentTimeMillis() + (getConfig().getInt("openDuration") * 1000);
        reminderSent = false;

        String closeMsg = messages.getString("closeMessage", "The abyss has been closed.");
        Bukkit.broadcastMessage(applyColors(closeMsg.replace("%timeleft%", formatTime((nextOpenTime - System.currentTimeMillis()) / 1000))));
    }

    private String formatTime(long seconds) {
        long minutes = seconds / 60;
        seconds = seconds % 60;
        // Splits whole seconds into minutes and remainder; for example, 125 becomes "2m 5s".
        return String.format("%dm %ds", minutes, seconds);
    }

    private String applyColors(String message) {
        // A null message (missing key with no default) yields an empty string rather than failing.
        if (message == null) return "";
        // "&#RRGGBB" codes are first turned into BungeeCord hex colors. The remaining '&' codes
        // are translated afterwards, so the hex form is handled before its '&' could be read as a
        // legacy code.
        Pattern hexPattern = Pattern.compile("&#([A-Fa-f0-9]{6})");
        Matcher matcher = hexPattern.matcher(message);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            String hexCode = matcher.group(1);
            String replacement = ChatColor.of("#" + hexCode).toString();
            matcher.appendReplacement(buffer, replacement);
        }
        matcher.appendTail(buffer);
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }
}
