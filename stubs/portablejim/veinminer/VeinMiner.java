// Stand-in for VeinMiner (portablejim, Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package portablejim.veinminer;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInterModComms;

/** VeinMiner as an installed mod: takes the whitelist messages sent to it through FMLInterModComms and keeps the whitelisted tools by tool type. */
@Mod(modid = "veinminer", name = "VeinMiner")
public class VeinMiner {
    public static final Map<String, Set<String>> TOOLS = new HashMap<>();   // tool type -> item names

    @Mod.EventHandler
    public void imcCallback(FMLInterModComms.IMCEvent event) {
        for (FMLInterModComms.IMCMessage m : event.getMessages()) {
            NBTTagCompound t = m.isNBTMessage() ? m.getNBTValue() : null;
            if (m.key.equals("whitelist") && t != null && t.func_74779_i("whitelistType").equals("item"))
                TOOLS.computeIfAbsent(t.func_74779_i("toolType"), k -> new LinkedHashSet<>()).add(t.func_74779_i("blockName"));
        }
    }
}
