// Stand-in of Minecraft, the host, which no registry here serves.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;

public class KeyMapping {
    public static final Set<Integer> HELD = new HashSet<>();
    public final String name;
    public final int key;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.key = keyCode;
    }

    public boolean m_90857_() {
        return HELD.contains(key);
    }
}
