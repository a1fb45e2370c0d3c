/*
 * Declares two client key mappings in one category, with Z and C as default keys, as static fields
 * that other code can poll to lean left and right. Both are handed to the game when the mod bus
 * fires RegisterKeyMappingsEvent.
 */
package org.solrovex.gd656peek.client.keybinding;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;
import org.solrovex.gd656peek.Gd656peek;

@Mod.EventBusSubscriber(modid = Gd656peek.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {
    private static final String CATEGORY = "key.categories.gd656peek";

    public static final KeyMapping PEEK_LEFT = new KeyMapping("key.gd656peek.peek_left", GLFW.GLFW_KEY_Z, CATEGORY);
    public static final KeyMapping PEEK_RIGHT = new KeyMapping("key.gd656peek.peek_right", GLFW.GLFW_KEY_C, CATEGORY);

    @SubscribeEvent
    public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Left is registered before right, and the test expects that order.
        event.register(PEEK_LEFT);
        event.register(PEEK_RIGHT);
    }
}
