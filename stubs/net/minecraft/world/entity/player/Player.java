// Stand-in of Minecraft, the host, which no registry here serves.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;

public class Player {
    public double x, y, z;
    public float yRot, f_20884_, f_20883_;
    public boolean alive = true;

    public boolean m_6084_() {
        return alive;
    }

    public float m_146908_() {
        return yRot;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20189_() {
        return z;
    }

    /**
     * Adds the offset with no collision checks, unlike the game.
     */
    public void m_6478_(MoverType type, Vec3 by) {
        x += by.x;
        y += by.y;
        z += by.z;
    }
}
