/*
 * Registers each of the mod's tools that has a tool class with VeinMiner's whitelist by sending
 * inter-mod messages, and only when VeinMiner is loaded. This way no compile-time dependency on it
 * is needed.
 */
package com.elrenor.compat;

import com.elrenor.item.ItemTinkerTool;
import com.elrenor.registry.ModItems;
import com.elrenor.tool.ToolType;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.event.FMLInterModComms;

/**
 * 可选兼容 VeinMiner：把本模组带工具类别的工具通过 IMC 注册到白名单。
 * 用 IMC 而非硬依赖，VeinMiner 未加载时自动跳过。
 */
public final class VeinMinerCompat {

    private VeinMinerCompat() {}

    public static void init() {
        if (!Loader.isModLoaded("veinminer")) return;
        for (ToolType t : ToolType.values()) {
            // Tool types without a tool class are skipped because the message requires a tool
            // type.
            if (t.toolClass == null) continue;
            ItemTinkerTool item = ModItems.TOOLS.get(t);
            // An unregistered or missing item has no name to send, so it is skipped.
            if (item == null || item.getRegistryName() == null) continue;
            whitelist("item", t.toolClass, item.getRegistryName().toString());
        }
    }

    /** VeinMiner 的 IMC 协议：whitelist 消息（whitelistType/toolType/blockName）。 */
    static void whitelist(String kind, String toolType, String name) {
        NBTTagCompound m = new NBTTagCompound();
        m.func_74778_a("whitelistType", kind);
        m.func_74778_a("toolType", toolType);
        m.func_74778_a("blockName", name);
        // The item's registry name travels under the blockName key, as this message format
        // expects.
        FMLInterModComms.sendMessage("veinminer", "whitelist", m);
    }
}
