// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.*;
import net.minecraft.entity.passive.EntityBat;
import net.minecraft.entity.passive.EntityOcelot;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.entity.passive.EntitySquid;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.entity.passive.EntityWolf;
import net.minecraft.entity.projectile.*;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

/** Entity ids, names and factories, read from ForgeRegistries.ENTITIES (the vanilla entities are put there on first use). */
public class EntityList {
    public static final ResourceLocation field_191307_a = new ResourceLocation("lightning_bolt"); // LIGHTNING_BOLT
    private static boolean inited;

    /** Registers the vanilla entities (once). */
    public static void func_151514_a() {
        // Only these entities are registered here. Minecraft also registers many others, such as
        // pigs, cows, sheep, horses, boats and minecarts, so lookups for those give null in this
        // stub. Registration also runs on the first lookup rather than at game start.
        if (inited) return;
        inited = true;
        reg("item", EntityItem.class, "Item");
        reg("xp_orb", EntityXPOrb.class, "XPOrb");
        reg("area_effect_cloud", EntityAreaEffectCloud.class, "AreaEffectCloud");
        reg("item_frame", EntityItemFrame.class, "ItemFrame");
        reg("arrow", EntityTippedArrow.class, "Arrow");
        reg("snowball", EntitySnowball.class, "Snowball");
        reg("fireball", EntityLargeFireball.class, "Fireball");
        reg("small_fireball", EntitySmallFireball.class, "SmallFireball");
        reg("potion", EntityPotion.class, "ThrownPotion");
        reg("spectral_arrow", EntitySpectralArrow.class, "SpectralArrow");
        reg("wither_skull", EntityWitherSkull.class, "WitherSkull");
        reg("shulker_bullet", EntityShulkerBullet.class, "ShulkerBullet");
        reg("dragon_fireball", EntityDragonFireball.class, "DragonFireball");
        reg("armor_stand", EntityArmorStand.class, "ArmorStand");
        reg("evocation_fangs", EntityEvokerFangs.class, "EvocationFangs");
        reg("skeleton", EntitySkeleton.class, "Skeleton");
        reg("wither_skeleton", EntityWitherSkeleton.class, "WitherSkeleton");
        reg("stray", EntityStray.class, "Stray");
        reg("husk", EntityHusk.class, "Husk");
        reg("elder_guardian", EntityElderGuardian.class, "ElderGuardian");
        reg("evocation_illager", EntityEvoker.class, "EvocationIllager");
        reg("vex", EntityVex.class, "Vex");
        reg("vindication_illager", EntityVindicator.class, "VindicationIllager");
        reg("illusion_illager", EntityIllusionIllager.class, "IllusionIllager");
        reg("creeper", EntityCreeper.class, "Creeper");
        reg("spider", EntitySpider.class, "Spider");
        reg("zombie", EntityZombie.class, "Zombie");
        reg("slime", EntitySlime.class, "Slime");
        reg("ghast", EntityGhast.class, "Ghast");
        reg("zombie_pigman", EntityPigZombie.class, "PigZombie");
        reg("enderman", EntityEnderman.class, "Enderman");
        reg("cave_spider", EntityCaveSpider.class, "CaveSpider");
        reg("silverfish", EntitySilverfish.class, "Silverfish");
        reg("blaze", EntityBlaze.class, "Blaze");
        reg("magma_cube", EntityMagmaCube.class, "LavaSlime");
        reg("ender_dragon", EntityDragon.class, "EnderDragon");
        reg("wither", EntityWither.class, "WitherBoss");
        reg("bat", EntityBat.class, "Bat");
        reg("witch", EntityWitch.class, "Witch");
        reg("endermite", EntityEndermite.class, "Endermite");
        reg("guardian", EntityGuardian.class, "Guardian");
        reg("shulker", EntityShulker.class, "Shulker");
        reg("squid", EntitySquid.class, "Squid");
        reg("wolf", EntityWolf.class, "Wolf");
        reg("snowman", EntitySnowman.class, "SnowMan");
        reg("ocelot", EntityOcelot.class, "Ozelot");
        reg("villager_golem", EntityIronGolem.class, "VillagerGolem");
        reg("polar_bear", EntityPolarBear.class, "PolarBear");
        reg("parrot", EntityParrot.class, "Parrot");
        reg("villager", EntityVillager.class, "Villager");
    }

    private static void reg(String id, Class<? extends Entity> cls, String name) {
        ResourceLocation rl = new ResourceLocation("minecraft", id);
        if (ForgeRegistries.ENTITIES.containsKey(rl)) return;
        EntityEntry e = new EntityEntry(cls, name);
        e.setRegistryName(rl);
        ForgeRegistries.ENTITIES.register(e);
    }

    @Nullable
    private static EntityEntry entryOf(Class<? extends Entity> cls) {
        func_151514_a();
        for (EntityEntry e : ForgeRegistries.ENTITIES.getValues()) if (e.getEntityClass() == cls) return e;
        return null;
    }

    @Nullable public static ResourceLocation func_191301_a(Entity entityIn) { return func_191306_a(entityIn.getClass()); } // getKey

    @Nullable
    public static ResourceLocation func_191306_a(Class<? extends Entity> entityIn) {     // getKey(Class)
        EntityEntry e = entryOf(entityIn);
        return e == null ? null : e.getRegistryName();
    }

    @Nullable
    public static String func_75621_b(Entity entityIn) {                                  // getEntityString
        EntityEntry e = entryOf(entityIn.getClass());
        return e == null ? null : e.getName();
    }

    @Nullable
    public static String func_191302_a(ResourceLocation entityType) {                    // getTranslationName
        func_151514_a();
        EntityEntry e = ForgeRegistries.ENTITIES.getValue(entityType);
        return e == null ? null : e.getName();
    }

    @Nullable
    public static Class<? extends Entity> func_192839_a(ResourceLocation key) {          // getClass
        func_151514_a();
        EntityEntry e = ForgeRegistries.ENTITIES.getValue(key);
        return e == null ? null : e.getEntityClass();
    }

    @Nullable
    public static Entity func_188429_b(ResourceLocation name, World worldIn) {            // createEntityByIDFromName
        func_151514_a();
        EntityEntry e = ForgeRegistries.ENTITIES.getValue(name);
        return e == null ? null : e.newInstance(worldIn);
    }

    @Nullable
    public static Entity func_75615_a(NBTTagCompound nbt, World worldIn) {               // createEntityFromNBT
        Entity e = func_188429_b(new ResourceLocation(nbt.func_74779_i("id")), worldIn);
        if (e != null) e.func_70020_e(nbt);
        return e;
    }

    public static boolean func_180125_b(ResourceLocation entityName) {                    // isRegistered
        func_151514_a();
        return field_191307_a.equals(entityName) || ForgeRegistries.ENTITIES.containsKey(entityName);
    }

    public static class EntityEggInfo {
        public final ResourceLocation field_75613_a;   // spawnedID
        public final int field_75611_b;                // primaryColor
        public final int field_75612_c;                // secondaryColor

        public EntityEggInfo(ResourceLocation idIn, int primaryColorIn, int secondaryColorIn) {
            this.field_75613_a = idIn;
            this.field_75611_b = primaryColorIn;
            this.field_75612_c = secondaryColorIn;
        }
    }
}
