// Stand-in of the start of the host, Minecraft with Forge, which no registry here serves.
package net.minecraft.client.main;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Main {
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();
    private static Path configDir;
    private static int ticks;

    /**
     * Reads commands from standard input, unlike the game's entry point, which parses launch
     * options and runs the client.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of("run"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            command(in.nextLine().trim());
        }
    }

    /** Loads the mod from the compiled classes as Forge does. */
    public static void start(Path gameDir) throws Exception {
        configDir = Files.createDirectories(gameDir.resolve("config"));
        KeyMapping.HELD.clear();
        SUBSCRIBERS.clear();
        Path classes = Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (Path f : Files.walk(classes).filter(f -> f.toString().endsWith(".class")).toList()) {
            String name = classes.relativize(f).toString().replace(File.separatorChar, '.');
            Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(Dist.CLIENT)) {
                SUBSCRIBERS.add(c);
            }
            if (c.isAnnotationPresent(Mod.class)) {
                ModLoadingContext.get().modId = c.getAnnotation(Mod.class).value();
                c.getConstructor().newInstance();
            }
        }
        loadConfigs(new ModConfigEvent.Loading());
        for (KeyMapping key : post(Bus.MOD, new RegisterKeyMappingsEvent()).mappings) {
            System.out.println("key " + key.name + " = " + (char) key.key);
        }
        command("view first");
        command("join");
    }

    private static void loadConfigs(ModConfigEvent event) throws Exception {
        ModLoadingContext.get().configs.forEach((spec, file) -> ((ForgeConfigSpec) spec).load(configDir.resolve(file)));
        post(Bus.MOD, event);
    }

    /**
     * Returns the event itself so callers can read results back, whereas Forge's bus post returns
     * whether the event was cancelled and orders handlers by priority.
     */
    public static <E> E post(Bus bus, E event) throws Exception {
        for (Class<?> c : SUBSCRIBERS) {
            for (Method m : c.getDeclaredMethods()) {
                if (c.getAnnotation(Mod.EventBusSubscriber.class).bus() == bus && m.isAnnotationPresent(SubscribeEvent.class)
                        && m.getParameterTypes()[0].isInstance(event)) {
                    m.setAccessible(true);
                    m.invoke(null, event);
                }
            }
        }
        return event;
    }

    public static void command(String line) throws Exception {
        Minecraft mc = Minecraft.m_91087_();
        String[] words = line.split(" ");
        if (line.matches("[a-zA-Z] (down|up)")) {
            int key = Character.toUpperCase(line.charAt(0));
            if (words[1].equals("down")) {
                KeyMapping.HELD.add(key);
            } else {
                KeyMapping.HELD.remove(key);
            }
        } else if (line.matches("tick( \\d+)?")) {
            for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
                tick(mc);
            }
        } else if (line.matches("view (first|third)")) {
            mc.f_91066_.cameraType = words[1].equals("first") ? CameraType.FIRST_PERSON : CameraType.THIRD_PERSON_BACK;
        } else if (line.matches("yaw -?\\d+(\\.\\d+)?") && mc.f_91074_ != null) {
            LocalPlayer p = mc.f_91074_;
            p.yRot = p.f_20884_ = p.f_20883_ = Float.parseFloat(words[1]);
        } else if (line.equals("leave")) {
            mc.f_91074_ = null;
        } else if (line.equals("join")) {
            mc.f_91074_ = new LocalPlayer();
        } else if (line.equals("reload")) {
            loadConfigs(new ModConfigEvent.Reloading());
        } else {
            System.out.println("commands: <letter> down|up, tick [n], view first|third, yaw <degrees>, leave, join, reload");
        }
    }

    /**
     * One call stands for a client tick followed by a rendered frame, with partial tick fixed at
     * 1. The game sends camera and render events once per frame instead.
     */
    private static void tick(Minecraft mc) throws Exception {
        post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ticks++;
        LocalPlayer p = mc.f_91074_;
        if (p == null) {
            System.out.println(ticks + " no player");
            return;
        }
        float roll = post(Bus.FORGE, new ViewportEvent.ComputeCameraAngles(1.0, 0)).getRoll();
        Matrix4f pose = post(Bus.FORGE, new RenderPlayerEvent.Pre(p, 1.0f, new PoseStack())).getPoseStack().pose;
        Vector3f t = pose.getTranslation(new Vector3f());
        System.out.printf("%d x=%.3f z=%.3f roll=%.2f pose=(%.3f, %.3f, %.3f) lean=%.2f%n", ticks, p.x, p.z, roll,
                t.x, t.y, t.z, Math.toDegrees(pose.getEulerAnglesZYX(new Vector3f()).z));
    }
}
