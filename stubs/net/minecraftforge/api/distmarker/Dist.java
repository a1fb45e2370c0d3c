// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
