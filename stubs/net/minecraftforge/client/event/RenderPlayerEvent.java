// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;

public class RenderPlayerEvent {
    /**
     * Unlike Forge's, this event cannot be cancelled and carries no renderer.
     */
    public static class Pre extends RenderPlayerEvent {
        private final Player player;
        private final float partialTick;
        private final PoseStack poseStack;

        public Pre(Player player, float partialTick, PoseStack poseStack) {
            this.player = player;
            this.partialTick = partialTick;
            this.poseStack = poseStack;
        }

        public Player getEntity() {
            return player;
        }

        public float getPartialTick() {
            return partialTick;
        }

        public PoseStack getPoseStack() {
            return poseStack;
        }
    }
}
