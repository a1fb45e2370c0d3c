package org.solrovex.gd656peek;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.solrovex.gd656peek.client.keybinding.KeyBindings;

class Gd656peekTest {
    /**
     * Expected first-person camera roll in radians once a left lean at default settings has
     * settled; a right lean gives its negation.
     */
    private static final float LEFT_ROLL = (float) Math.toRadians(-15) * 55;

    @TempDir
    Path dir;

    private Path file() {
        return dir.resolve("config/gd656peek-client.toml");
    }

    @BeforeEach
    void start() throws Exception {
        Main.start(dir);
        // Clears the lean an earlier test left.
        run("leave", "tick", "join");
    }

    private static void run(String... commands) throws Exception {
        for (String command : commands) {
            Main.command(command);
        }
    }

    private static float roll() throws Exception {
        // Posts a camera event with roll 0 and partial tick 1, so any nonzero result is exactly
        // what a subscriber set.
        return Main.post(Bus.FORGE, new ViewportEvent.ComputeCameraAngles(1.0, 0)).getRoll();
    }

    private static Player player() {
        return Minecraft.m_91087_().f_91074_;
    }

    private static Matrix4f render(Player player) throws Exception {
        return Main.post(Bus.FORGE, new RenderPlayerEvent.Pre(player, 1.0f, new PoseStack())).getPoseStack().pose;
    }

    @Test
    void constructingTheModRegistersItsClientConfig() {
        // Setup's start already registered the config, so the shared map is emptied first. One
        // constructor call must then add exactly one entry, named from the mod id that start set.
        ModLoadingContext.get().configs.clear();
        new Gd656peek();
        assertEquals(Map.of(Config.SPEC, "gd656peek-client.toml"), ModLoadingContext.get().configs);
    }

    @Test
    void loadingAndReloadingReadTheConfigFile() throws Exception {
        Files.writeString(file(), "leanAngle = 20.0\n");
        // Restarting loads the written file, and the test expects 20 to be kept rather than
        // replaced by the default.
        Main.start(dir);
        assertEquals(20.0, Config.leanAngle);
        Files.writeString(file(), "leanAngle = 25.0\n");
        run("reload");
        assertEquals(25.0, Config.leanAngle);
    }

    @Test
    void updateAndResetChangeTheCachedValuesAndTheFile() throws Exception {
        // The upper-case name is expected to match leanAngle. The file is then deleted, so the
        // next call, whose name matches no option, must write the file again without changing any
        // value.
        Config.updateConfig("LEANANGLE", 25);
        Files.delete(file());
        Config.updateConfig("noSuchOption", 7);
        assertEquals(25.0, Config.leanAngle);
        assertTrue(Files.readString(file()).contains("\nleanAngle = 25.0\n"));
        List.of("thirdPersonLeanAngle", "playerLateralOffset", "leanAnimationDuration").forEach(o -> Config.updateConfig(o, 1));
        // Reset must restore each default in both the cached fields and the file, and the file
        // keeps the options in definition order once comment lines are dropped.
        Config.resetConfig();
        assertEquals(List.of(15.0, 15.0, 0.4, 0.3), List.of(Config.leanAngle, Config.thirdPersonLeanAngle,
                Config.playerLateralOffset, Config.leanAnimationDuration));
        assertEquals(List.of("leanAngle = 15.0", "thirdPersonLeanAngle = 15.0", "playerLateralOffset = 0.4",
                "leanAnimationDuration = 0.3"), Files.readAllLines(file()).stream().filter(l -> !l.startsWith("#")).toList());
    }

    @Test
    void bothKeyMappingsAreRegistered() throws Exception {
        assertEquals(List.of(KeyBindings.PEEK_LEFT, KeyBindings.PEEK_RIGHT),
                Main.post(Bus.MOD, new RegisterKeyMappingsEvent()).mappings);
    }

    @Test
    void holdingLeftLeansLeftAndReleasingComesBack() throws Exception {
        // The command upper-cases the letter, which equals the GLFW code for that key, so "z down"
        // holds PEEK_LEFT. Twenty ticks let the lean finish, and the player moves 0.4 along x.
        run("z down", "tick 20");
        assertEquals(LEFT_ROLL, roll(), 1e-4);
        assertEquals(0.4, player().x, 0.005);
        // Turning to yaw 90 before release checks that the return lands at the origin on both
        // axes.
        run("yaw 90", "z up", "tick 20");
        assertEquals(0.0, roll());
        assertEquals(0.0, player().x, 0.005);
        assertEquals(0.0, player().z, 0.005);
    }

    @Test
    void withBothKeysHeldTheLaterWinsAndBothAtOnceStayUpright() throws Exception {
        run("z down", "tick 3", "c down", "tick 20");
        assertEquals(-LEFT_ROLL, roll(), 1e-4);
        run("z up", "c up", "tick 20", "z down", "c down", "tick 20");
        assertEquals(0.0, roll());
    }

    @Test
    void aStartTickChangesNothingZeroDurationSnapsAndNoPlayerClearsTheLean() throws Exception {
        Config.updateConfig("leanAnimationDuration", 0);
        run("z down");
        // This is a start-phase tick alone, without the end phase that the tick command also
        // sends, and it must leave the roll at zero.
        Main.post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertEquals(0.0, roll());
        run("tick");
        assertEquals(LEFT_ROLL, roll(), 1e-4);
        assertEquals(0.4, player().x, 1e-6);
        run("leave", "tick");
        assertEquals(0.0, roll());
    }

    @Test
    void thirdPersonRollsTheCameraLessAndLeansOnlyTheLocalModel() throws Exception {
        run("view third", "z down", "tick 20");
        assertEquals((float) Math.toRadians(-15) * 0.7f, roll(), 1e-5);
        // Expected model transform: a 15-degree roll about z, then a sideways shift in the rolled
        // frame.
        Matrix4f leaned = new Matrix4f().rotateZ((float) Math.toRadians(-15)).translate(-0.15f, 0, 0);
        assertTrue(leaned.equals(render(player()), 1e-5f));
        // A player other than the local one gets no transform, and in first person the local one
        // gets none either.
        assertEquals(new Matrix4f(), render(new Player()));
        run("view first");
        assertEquals(new Matrix4f(), render(player()));
    }
}
