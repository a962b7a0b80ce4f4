// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.advancements.critereon;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Advancement;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import java.util.Map;

/** minecraft:consume_item: grants the criteria (of the loaded advancements) whose item condition the stack meets. */
public class ConsumeItemTrigger {
    private static final ResourceLocation field_193149_a = new ResourceLocation("consume_item");

    public ResourceLocation func_192163_a() { return field_193149_a; }

    public void func_193148_a(EntityPlayerMP player, ItemStack item) {
        if (player.func_184102_h() == null) return;
        for (Advancement a : player.func_184102_h().func_191949_aK().func_192780_b()) {
            for (Map.Entry<String, JsonObject> e : a.func_192073_f().entrySet()) {
                JsonObject c = e.getValue();
                if (!c.has("trigger") || !field_193149_a.equals(new ResourceLocation(c.get("trigger").getAsString()))) continue;
                if (matches(c, item)) player.func_192039_O().func_192750_a(a, e.getKey());
            }
        }
    }

    /**
     * Only the item id and data are tested. Vanilla's item predicate also checks count,
     * durability, enchantments, potion and NBT.
     */
    private static boolean matches(JsonObject criterion, ItemStack stack) {
        if (!criterion.has("conditions") || !criterion.getAsJsonObject("conditions").has("item")) return true;
        JsonObject item = criterion.getAsJsonObject("conditions").getAsJsonObject("item");
        if (item.has("item") && !new ResourceLocation(item.get("item").getAsString()).equals(stack.func_77973_b().getRegistryName())) return false;
        return !item.has("data") || item.get("data").getAsInt() == stack.func_77960_j();
    }
}
