/*
 * Drives the plugin end to end through the Bukkit stubs: it loads the plugin from a temporary
 * plugins folder, advances scheduler ticks, feeds console lines and compares everything printed to
 * standard output. Each run call points System.out at a fresh buffer, so an assertion sees only
 * that call's output. The stubs keep players and scheduled tasks in static state that no load
 * clears, so they carry across calls and reloads.
 */
package com.Beltano;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class MainTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    private String run(int ticks, String... lines) throws Exception {
        var out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        // Ticks run before any console line, so scheduled broadcasts print ahead of command
        // replies.
        for (int tick = 0; tick < ticks; tick++) BukkitRunnable.tick();
        for (String line : lines) Bukkit.console(line);
        return out.toString("UTF-8");
    }

    @Test
    public void serverRunsEveryJobOfTheAbyss() throws Exception {
        Bukkit.load(plugins.getRoot());
        assertEquals("[Steve] §7Otwarcie za 59m 59s\n§cTylko dla graczy!\n[Steve] §cNie masz uprawnień do tej komendy.\n",
                run(0, "Steve: otchlan", "otchlan", "Steve: otchlan reload").replace("60m 0s", "59m 59s"));
        // Changes the permission map parsed from plugin.yml, so Player.hasPermission now denies
        // Steve until the next load replaces the map.
        Bukkit.permissions.get("devotchlan.use").put("default", false);
        assertEquals("[Steve] §cBrak uprawnień.\n", run(0, "Steve: otchlan"));
        Path folder = plugins.getRoot().toPath().resolve("DevOtchlan");
        Files.writeString(folder.resolve("config.yml"), "language: PL\nguiName: '&5Abyss'\nopenDuration: 0\nopenTime: 1");
        Bukkit.load(plugins.getRoot());
        String opening = "§5Otchłań za 15 minut!\n§x§8§A§2§B§E§2Otchłań otwarta!\n";
        assertEquals(opening + "[Steve] sees §5Abyss of 54\n", run(1, "Steve: otchlan"));
        Object[] slots = Bukkit.players.get("Steve").view.slots;
        slots[0] = "diamond";
        assertEquals("[Steve] closed it\n§5Zamknięta na 0m 0s\n", run(20));
        assertNull(slots[0]);
        assertEquals(opening, run(20));
        Files.writeString(folder.resolve("config.yml"), "language: en");
        Files.writeString(folder.resolve("en_messages.yml"), "reloadMessage: Reloaded");
        assertEquals("Reloaded\n[Steve] sees §5Abyss of 54\n", run(0, "otchlan reload", "Steve: otchlan"));
    }
}
