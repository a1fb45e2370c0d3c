/*
 * Serves as the mod entry point: its constructor registers Config.SPEC as a client config, so
 * Forge loads it and fires Config's listeners, then logs one line.
 */
package org.solrovex.gd656peek;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(Gd656peek.MODID)
public class Gd656peek {
    public static final String MODID = "gd656peek";
    private final static Logger LOGGER = LogUtils.getLogger();

    public Gd656peek() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        LOGGER.info("GD656Peek initialized");
    }
}
