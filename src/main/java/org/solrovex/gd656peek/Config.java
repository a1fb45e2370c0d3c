/*
 * Defines four client settings for the lean effect, each bounded by defineInRange, and mirrors
 * them into public static doubles that the tick and render code read directly. Forge fills the
 * mirrors through onLoad when the config loads, and onReload forwards reloads to it. updateConfig
 * and resetConfig write both the spec value and the mirror, then save the file. The fixed
 * constants beside them are not user-editable and set the roll multipliers and the third-person
 * shift scale.
 */
package org.solrovex.gd656peek;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = Gd656peek.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * The defaults here (15, 15, 0.4, 0.3) are repeated as literals in resetConfig, so a change to
     * one must be made in both places.
     */
    private static final ForgeConfigSpec.DoubleValue LEAN_ANGLE_CONFIG = BUILDER
            .comment("侧头角度")
            .defineInRange("leanAngle", 15.0, 0.0, 30.0);
    
    private static final ForgeConfigSpec.DoubleValue THIRD_PERSON_LEAN_ANGLE_CONFIG = BUILDER
            .comment("第三人称侧头角度（摄像机滚转）")
            .defineInRange("thirdPersonLeanAngle", 15.0, 0.0, 30.0);
    
    private static final ForgeConfigSpec.DoubleValue PLAYER_LATERAL_OFFSET_CONFIG = BUILDER
            .comment("玩家实体侧头偏移格数")
            .defineInRange("playerLateralOffset", 0.4, 0.0, 3.0);

    private static final ForgeConfigSpec.DoubleValue LEAN_ANIMATION_DURATION_CONFIG = BUILDER
            .comment("侧头动画总时长")
            .defineInRange("leanAnimationDuration", 0.3, 0.0, 5.0);

    /**
     * Static fields initialise in textual order, so this must stay after every define call above
     * or the built spec would lack the later entries.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    /**
     * These copies hold 0 until onLoad first runs, and are read every tick and frame without going
     * through the spec.
     */
    public static double leanAngle;
    public static double thirdPersonLeanAngle;
    public static double playerLateralOffset;
    public static double leanAnimationDuration;
    
    /**
     * PeekHandler multiplies the lean angle in radians by one of these; for example, 15 degrees in
     * third person gives 0.2618 × 0.7 ≈ 0.183 rad of roll.
     */
    public static final double FIRST_PERSON_ROLL_MULT = 55.0;
    public static final double THIRD_PERSON_ROLL_MULT = 0.7;
    /**
     * PeekHandler divides the rendered angle by PLAYER_LEAN_ANGLE and scales the shift by that
     * ratio, so a 15-degree lean shifts the model 0.15 blocks and a 30-degree lean 0.3.
     */
    public static final double THIRD_PERSON_SHIFT_BLOCKS_MAX = 0.15;
    public static final double PLAYER_LEAN_ANGLE = 15.0;

    /**
     * Copying is repeatable, so calling it again on reload simply refreshes every mirror from the
     * spec.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        leanAngle = LEAN_ANGLE_CONFIG.get();
        thirdPersonLeanAngle = THIRD_PERSON_LEAN_ANGLE_CONFIG.get();
        playerLateralOffset = PLAYER_LATERAL_OFFSET_CONFIG.get();
        leanAnimationDuration = LEAN_ANIMATION_DURATION_CONFIG.get();
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent.Reloading event) {
        onLoad(event);
    }
    
    /**
     * Option names match case-insensitively, so "LeanAngle" and "leanangle" both reach the first
     * case; an unknown name changes nothing, but the file is still saved.
     */
    public static void updateConfig(String option, double value) {
        switch (option.toLowerCase()) {
            case "leanangle" -> {
                LEAN_ANGLE_CONFIG.set(value);
                leanAngle = value;
            }
            case "thirdpersonleanangle" -> {
                THIRD_PERSON_LEAN_ANGLE_CONFIG.set(value);
                thirdPersonLeanAngle = value;
            }
            case "playerlateraloffset" -> {
                PLAYER_LATERAL_OFFSET_CONFIG.set(value);
                playerLateralOffset = value;
            }
            case "leananimationduration" -> {
                LEAN_ANIMATION_DURATION_CONFIG.set(value);
                leanAnimationDuration = value;
            }
        }
        SPEC.save();
    }
    
    /**
     * Sets the spec and the mirrors together so the defaults take effect at once, without waiting
     * for a reload event.
     */
    public static void resetConfig() {
        LEAN_ANGLE_CONFIG.set(15.0);
        THIRD_PERSON_LEAN_ANGLE_CONFIG.set(15.0);
        PLAYER_LATERAL_OFFSET_CONFIG.set(0.4);
        LEAN_ANIMATION_DURATION_CONFIG.set(0.3);
        leanAngle = 15.0;
        thirdPersonLeanAngle = 15.0;
        playerLateralOffset = 0.4;
        leanAnimationDuration = 0.3;
        SPEC.save();
    }
}
