// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;

/** Who and where loot is generated for: luck, world, the looted entity, the player, the damage. */
public class LootContext {
    /**
     * Minecraft's LootContext also keeps a set of the loot tables being rolled, so that a table
     * that is reached again through itself is caught; this stub stores only these six values and
     * has no such guard.
     */
    private final float luck;
    private final WorldServer worldObj;
    private final LootTableManager lootTableManager;
    @Nullable
    private final Entity lootedEntity;
    @Nullable
    private final EntityPlayer player;
    @Nullable
    private final DamageSource damageSource;

    public LootContext(float luck, WorldServer world, LootTableManager manager, @Nullable Entity lootedEntity, @Nullable EntityPlayer player,
                       @Nullable DamageSource damageSource) {
        this.luck = luck;
        this.worldObj = world;
        this.lootTableManager = manager;
        this.lootedEntity = lootedEntity;
        this.player = player;
        this.damageSource = damageSource;
    }

    @Nullable public Entity func_186493_a() { return lootedEntity; } // getLootedEntity
    @Nullable public Entity func_186495_b() { return player; } // getKillerPlayer
    @Nullable public Entity func_186492_c() { return damageSource == null ? null : damageSource.func_76346_g(); } // getKiller
    public LootTableManager func_186497_e() { return lootTableManager; } // getLootTableManager
    public float func_186491_f() { return luck; } // getLuck
    public WorldServer getWorld() { return worldObj; }

    public static class Builder {
        private final WorldServer world;
        private float luck;
        private Entity lootedEntity;
        private EntityPlayer player;
        private DamageSource damageSource;

        public Builder(WorldServer world) { this.world = world; }

        public Builder func_186469_a(float luck) { this.luck = luck; return this; } // withLuck
        public Builder func_186472_a(Entity entity) { this.lootedEntity = entity; return this; } // withLootedEntity
        public Builder func_186470_a(EntityPlayer player) { this.player = player; return this; } // withPlayer
        public Builder func_186473_a(DamageSource source) { this.damageSource = source; return this; } // withDamageSource

        public LootContext func_186471_a() { // build
            return new LootContext(luck, world, world.func_184146_ak(), lootedEntity, player, damageSource);
        }
    }
}
