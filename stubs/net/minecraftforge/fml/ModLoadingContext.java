// Stand-in of Forge, the host, which no registry here serves.
package net.minecraftforge.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public String modId;
    public final Map<IConfigSpec<?>, String> configs = new LinkedHashMap<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    /**
     * Only records the spec and file name, where Forge builds a ModConfig.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        configs.put(spec, modId + "-" + type.name().toLowerCase() + ".toml");
    }
}
