// Stand-in for FML's ModContainer: a loaded mod and the configs it registered.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configs.put(fileName, spec);
    }

    /** The registered configs by file name. */
    public Map<String, ModConfigSpec> getConfigs() { return configs; }
}
