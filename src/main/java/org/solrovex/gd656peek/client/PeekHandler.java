/*
 * Produces a client-side lean: each end-of-tick onClientTick reads the two peek keys, picks a
 * target roll angle and sideways offset from Config, eases the current values toward them, and
 * moves the local player by the change in offset. This tick state lives in static fields shared
 * with two render listeners. onComputeCameraAngles adds roll to the camera, and onRenderPlayerPre
 * tilts and shifts the local player's model when not in first person. Both interpolate between
 * prevAngleDeg and currentAngleDeg by partial tick, so the tick must save prevAngleDeg before
 * advancing the animation.
 */
package org.solrovex.gd656peek.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.solrovex.gd656peek.Config;
import org.solrovex.gd656peek.Gd656peek;
import org.solrovex.gd656peek.client.keybinding.KeyBindings;

@Mod.EventBusSubscriber(modid = Gd656peek.MODID, value = Dist.CLIENT)
public class PeekHandler {

    /**
     * The current values are what render and movement use; updateAnimation eases them from the
     * start values toward the target values.
     */
    private static float currentLateralOffset = 0.0f;
    private static float targetLateralOffset = 0.0f;
    private static float targetAngleDeg = 0.0f;
    private static float currentAngleDeg = 0.0f;
    private static float prevAngleDeg = 0.0f;
    private static boolean isAnimating = false;
    private static float animationTime = 0.0f;
    private static float startAngleDeg = 0.0f;
    private static float startLateralOffset = 0.0f;
    private static boolean leftPressed = false;
    private static boolean rightPressed = false;
    private static boolean wasLeftPressed = false;
    private static boolean wasRightPressed = false;
    /**
     * Holds -1 after a lone left press and 1 after a lone right press, and resets to 0 when
     * neither key is held; it picks the winner while both keys are down.
     */
    private static int lastDirection = 0;
    /**
     * Holds the world X/Z displacement this lean has actually applied to the player so far, which
     * the wanted offset is measured against.
     */
    private static double appliedX = 0.0;
    private static double appliedZ = 0.0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent evt) {
        // Work happens only in the END phase, so keys are read and the animation steps once per
        // tick.
        if (evt.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // With no player, or when m_6084_ is false, all lean state is cleared so the next player
        // starts upright with nothing applied.
        if (player == null || !player.m_6084_()) {
            reset();
            return;
        }

        // Saved before updateAnimation changes currentAngleDeg, so this tick's frames interpolate
        // from last tick's angle.
        prevAngleDeg = currentAngleDeg;

        wasLeftPressed = leftPressed;
        wasRightPressed = rightPressed;
        leftPressed = KeyBindings.PEEK_LEFT.m_90857_();
        rightPressed = KeyBindings.PEEK_RIGHT.m_90857_();

        boolean keyChanged = leftPressed != wasLeftPressed || rightPressed != wasRightPressed;
        boolean leftJustPressed = leftPressed && !wasLeftPressed;
        boolean rightJustPressed = rightPressed && !wasRightPressed;

        // Only a key pressed alone this tick sets the direction; if both go down in the same tick,
        // lastDirection keeps its old value.
        if (rightJustPressed && !leftJustPressed) {
            lastDirection = 1;
        } else if (leftJustPressed && !rightJustPressed) {
            lastDirection = -1;
        }

        float desired = 0.0f;
        float desiredOffset = 0.0f;

        // With both keys held, the later-pressed one wins, and if lastDirection is still 0 the
        // target stays upright. Left gives a negative angle and a positive offset, right the
        // reverse; for example, the defaults give (-15, 0.4) for left.
        if (leftPressed && rightPressed) {
            if (lastDirection < 0) {
                desired = -(float) Config.leanAngle;
                desiredOffset = (float) Config.playerLateralOffset;
            } else if (lastDirection > 0) {
                desired = (float) Config.leanAngle;
                desiredOffset = -(float) Config.playerLateralOffset;
            }
        } else if (leftPressed) {
            desired = -(float) Config.leanAngle;
            desiredOffset = (float) Config.playerLateralOffset;
        } else if (rightPressed) {
            desired = (float) Config.leanAngle;
            desiredOffset = -(float) Config.playerLateralOffset;
        } else {
            lastDirection = 0;
        }

        targetAngleDeg = desired;
        targetLateralOffset = desiredOffset;

        // Any key edge restarts easing from the present values, so reversing mid-lean eases back
        // from where it is instead of jumping. When idle, a gap to the target also starts a run,
        // for example after updateConfig changes a value while a key is held.
        if (keyChanged || !isAnimating && (Math.abs(targetAngleDeg - currentAngleDeg) > 0.1f || Math.abs(targetLateralOffset - currentLateralOffset) > 0.001f)) {
            isAnimating = true;
            animationTime = 0.0f;
            startAngleDeg = currentAngleDeg;
            startLateralOffset = currentLateralOffset;
        }

        // Only a tick that changes the offset moves the player, by what it still lacks of the
        // offset, so leaning out and back returns it to where it stood.
        float prevLateralOffset = currentLateralOffset;
        updateAnimation();
        float offsetDelta = currentLateralOffset - prevLateralOffset;

        // Move the player sideways, perpendicular to the facing direction
        if (Math.abs(offsetDelta) > 0.001f) {
            float yaw = player.m_146908_();
            double yawRad = Math.toRadians(yaw);
            // Yaw 0 gives (1, 0) and yaw 90 gives (0, 1). For example, an offset of 0.1 at yaw 0
            // lies +0.1 on X.
            double rightX = Math.cos(yawRad);
            double rightZ = Math.sin(yawRad);
            // The move is the wanted displacement minus what is already applied; for example,
            // offset 0.4 at yaw 0 with appliedX 0.1 gives moveX 0.3.
            double moveX = rightX * currentLateralOffset - appliedX;
            double moveZ = rightZ * currentLateralOffset - appliedZ;
            double startX = player.m_20185_();
            double startZ = player.m_20189_();
            player.m_6478_(MoverType.SELF, new Vec3(moveX, 0, moveZ));
            // Adds the measured change in position rather than moveX/moveZ, so if m_6478_ moves
            // the player less than asked, later changing ticks request the remainder.
            appliedX += player.m_20185_() - startX;
            appliedZ += player.m_20189_() - startZ;
        }
    }

    /**
     * Zeroes the tick state without moving the player back. The start values are not cleared,
     * because starting an animation overwrites them.
     */
    private static void reset() {
        targetAngleDeg = 0.0f;
        currentAngleDeg = 0.0f;
        prevAngleDeg = 0.0f;
        currentLateralOffset = 0.0f;
        targetLateralOffset = 0.0f;
        isAnimating = false;
        animationTime = 0.0f;
        leftPressed = false;
        rightPressed = false;
        wasLeftPressed = false;
        wasRightPressed = false;
        lastDirection = 0;
        appliedX = 0.0;
        appliedZ = 0.0;
    }

    /**
     * Each call adds 0.05 to the elapsed time. When progress reaches 1, the values snap to the
     * targets so float rounding leaves no residue.
     */
    private static void updateAnimation() {
        if (!isAnimating) return;
        
        float duration = (float) Config.leanAnimationDuration;
        // A duration of 0, which the config range allows, jumps straight to the target and also
        // keeps the division below from dividing by zero.
        if (duration <= 0) {
            currentAngleDeg = targetAngleDeg;
            currentLateralOffset = targetLateralOffset;
            isAnimating = false;
            return;
        }
        
        animationTime += 0.05f;
        // With the default 0.3, progress rises about 1/6 per tick, and the clamp stops the ease
        // from overshooting the target.
        float progress = Math.min(animationTime / duration, 1.0f);
        
        float easedProgress = easeOutCubic(progress);

        currentAngleDeg = Mth.m_14179_(easedProgress, startAngleDeg, targetAngleDeg);
        currentLateralOffset = Mth.m_14179_(easedProgress, startLateralOffset, targetLateralOffset);
        
        if (progress >= 1.0f) {
            currentAngleDeg = targetAngleDeg;
            currentLateralOffset = targetLateralOffset;
            isAnimating = false;
        }
    }
    
    /**
     * t = 0.5 gives 1 - 0.5³ = 0.875, so most of the motion happens early; t = 0 gives 0 and t = 1
     * gives 1.
     */
    private static float easeOutCubic(float t) {
        return 1.0f - (float) Math.pow(1.0f - t, 3);
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles evt) {
        Minecraft mc = Minecraft.m_91087_();
        boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
        float mult = firstPerson ? (float) Config.FIRST_PERSON_ROLL_MULT : (float) Config.THIRD_PERSON_ROLL_MULT;
        float partial = (float) evt.getPartialTick();
        float interpolatedAngle = Mth.m_14179_(partial, prevAngleDeg, currentAngleDeg);
        float rollRad = (float) Math.toRadians(interpolatedAngle) * mult;
        evt.setRoll(evt.getRoll() + rollRad);
    }

    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre evt) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        boolean firstPerson = mc.f_91066_.m_92176_().m_90612_();
        if (firstPerson) return;
        // Applies only to the local player's own model.
        if (evt.getEntity() != mc.f_91074_) return;

        float partial = evt.getPartialTick();
        float bodyYaw = Mth.m_14179_(partial, evt.getEntity().f_20884_, evt.getEntity().f_20883_);
        float interpolatedAngle = Mth.m_14179_(partial, prevAngleDeg, currentAngleDeg);

        PoseStack pose = evt.getPoseStack();

        // Roll and shift the model in body-relative space
        pose.m_252781_(Axis.f_252436_.m_252977_(-bodyYaw));

        // Turning by -bodyYaw before this and by +bodyYaw at the end makes the roll and shift
        // follow the body's facing rather than the world axes.
        pose.m_252781_(Axis.f_252403_.m_252977_(interpolatedAngle));

        float maxAbs = (float) Config.PLAYER_LEAN_ANGLE;
        // For example, a full 15-degree right lean gives ratio 1 and a shift of 0.15, and a left
        // lean gives -0.15.
        float ratio = (maxAbs == 0f) ? 0f : (interpolatedAngle / maxAbs);
        float shift = (float) Config.THIRD_PERSON_SHIFT_BLOCKS_MAX * ratio;

        pose.m_252880_(shift, 0.0f, 0.0f);

        // Restores the yaw removed above, so the net change is only the roll and the shift.
        pose.m_252781_(Axis.f_252436_.m_252977_(bodyYaw));
    }
}
