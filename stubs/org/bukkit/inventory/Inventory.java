// Bukkit server stand-in.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    public final String title;
    public final Object[] slots;

    public Inventory(int size, String title) {
        this.title = title;
        slots = new Object[size];
    }

    public void clear() {
        Arrays.fill(slots, null);
    }
}
