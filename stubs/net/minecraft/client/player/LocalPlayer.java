// Stand-in of Minecraft, the host, which no registry here serves.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
}
