// Stand-in of Minecraft, the host, which no registry here serves.
package net.minecraft.world.entity;

public enum MoverType {
    SELF
}
