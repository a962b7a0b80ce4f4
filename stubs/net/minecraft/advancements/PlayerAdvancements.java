// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.advancements;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import javax.annotation.Nullable;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** One player's advancement progress (kept in memory). */
public class PlayerAdvancements {
    private final MinecraftServer field_192756_d;
    private final File field_192757_e;
    private EntityPlayerMP field_192762_j;
    private final Map<Advancement, AdvancementProgress> field_192758_f = new LinkedHashMap<>();

    public PlayerAdvancements(MinecraftServer server, @Nullable File file, EntityPlayerMP player) {
        this.field_192756_d = server;
        this.field_192757_e = file;
        this.field_192762_j = player;
    }

    public void func_192739_a(EntityPlayerMP player) { field_192762_j = player; }

    public AdvancementProgress func_192747_a(Advancement advancement) {
        AdvancementProgress p = field_192758_f.get(advancement);
        if (p == null) {
            p = new AdvancementProgress();
            p.func_192099_a(advancement.func_192073_f().keySet(), advancement.func_192074_h());
            field_192758_f.put(advancement, p);
        }
        return p;
    }

    /**
     * Vanilla also hands out rewards and announces the advancement once it is done. Here granting
     * only marks the criterion and reports whether it changed.
     */
    public boolean func_192750_a(Advancement advancement, String criterion) { return func_192747_a(advancement).func_192109_a(criterion); }
    public boolean func_192744_b(Advancement advancement, String criterion) { return func_192747_a(advancement).func_192101_b(criterion); }
}
