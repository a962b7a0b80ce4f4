/*
 * Registers everything for mounts: three armor items and a drake egg, the three mount entities
 * through the shared critter entry factory, armor recipes and natural spawns. The item and recipe
 * methods run from Forge registry events, while entities() and spawns() are called explicitly with
 * a registry and entry helper. One config-scaled weight drives boar spawns in overworld forest,
 * plains and savanna biomes, and lizard spawns in a single vanilla biome. The egg is the only way
 * shown here to obtain a drake, already tamed to the player who places it.
 */
package com.elrenor.mount;

import com.elrenor.MTConfig;
import com.elrenor.ElreNor;
import com.elrenor.mob.neutral.Critters;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EnumCreatureType;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Biomes;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.EnumRarity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.EntityRegistry;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * 坐骑注册——实体/物品/配方/刷怪.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class MountReg {
    private MountReg() {}

    // ► 物品
    /** 坐骑铠甲 3 档,数值为护甲加成. */
    public static final ItemMountArmor IRON = new ItemMountArmor("mount_armor_iron", 5);
    public static final ItemMountArmor GOLD = new ItemMountArmor("mount_armor_gold", 7);
    public static final ItemMountArmor DIAMOND = new ItemMountArmor("mount_armor_diamond", 11);
    /**
     * The order must match the material array in recipes(), because both are indexed by the same
     * loop counter.
     */
    public static final ItemMountArmor[] ARMORS = {IRON, GOLD, DIAMOND};
    /** 龙卵(稀有度 EPIC). */
    public static final Item EGG = new ItemDrakeEgg();

    // ► 实体注册
    public static void entities(IForgeRegistry<EntityEntry> reg, Critters.Entry e) {
        // Registers all three entries in one call. The colour and number arguments are passed
        // straight to the factory.
        reg.registerAll(
            e.make(Mounts.Boar.class, "mount_boar", 0x5A3A28, 0xE8E0C8, 80),
            e.make(Mounts.Lizard.class, "mount_lizard", 0x2A1E1A, 0xFF6A1A, 80),
            e.make(Mounts.Drake.class, "mount_drake", 0x1E1628, 0xC060FF, 96));
    }

    /** 刷怪:野猪与蜥蜴的自然生成;权重随配置缩放,为 0 时不刷. */
    public static void spawns() {
        // 野猪:森林/平原/热带草原,每群 1-2 只
        int w = (int) Math.round(6.0 * MTConfig.mobs.spawnWeight);
        // The weight is 6 scaled by config and rounded: 1.0 gives 6 and 0.5 gives 3, while 0.08
        // rounds to 0 and returns here, so neither boars nor lizards are added.
        if (w <= 0) return;
        // A set removes biomes that belong to several of the listed types.
        Set<Biome> biomes = new HashSet<>();
        for (BiomeDictionary.Type t : new BiomeDictionary.Type[]{
                BiomeDictionary.Type.FOREST,
                BiomeDictionary.Type.PLAINS,
                BiomeDictionary.Type.SAVANNA}) biomes.addAll(BiomeDictionary.getBiomes(t));
        // 排除下界/末地
        biomes.removeAll(BiomeDictionary.getBiomes(BiomeDictionary.Type.NETHER));
        // Subtracting after the union removes any nether or end biome that is also tagged forest,
        // plains or savanna.
        biomes.removeAll(BiomeDictionary.getBiomes(BiomeDictionary.Type.END));
        // Boar groups have 1 to 2 members. The lizard line below reuses the same weight but always
        // spawns alone.
        EntityRegistry.addSpawn(Mounts.Boar.class, w, 1, 2,
                EnumCreatureType.CREATURE, biomes.toArray(new Biome[0]));
        // 蜥蜴只刷在下界
        EntityRegistry.addSpawn(Mounts.Lizard.class, Math.max(1, w), 1, 1,
                EnumCreatureType.CREATURE, Biomes.field_76778_j);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        // Only the armor and egg items are registered here.
        e.getRegistry().registerAll(IRON, GOLD, DIAMOND, EGG);
    }

    // ► 配方:材料 + 皮革 + 羊毛
    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // A shared group puts the three armor recipes together in the recipe book.
        ResourceLocation grp = new ResourceLocation("elrenor", "mount_armor");
        String[] mats = {"ingotIron", "ingotGold", "gemDiamond"};
        // Index i pairs each armor item with its ore-dictionary material, so index 0 uses iron
        // ingots.
        for (int i = 0; i < 3; i++) {
            // The pattern takes seven material items around one leather in the middle and one wool
            // at the bottom centre. Each recipe gets the same registry path as its item, for
            // example "mount_armor_iron".
            e.getRegistry().register(new ShapedOreRecipe(grp, new ItemStack(ARMORS[i]),
                "M M", "MLM", "MWM", 'M', mats[i], 'L', Items.field_151116_aA, 'W', Blocks.field_150325_L)
                .setRegistryName("elrenor", ARMORS[i].getRegistryName().func_110623_a()));
        }
    }

    // ─── 龙卵 ───

    /** 龙卵:对方块使用时,在该面旁放出一只归使用者所有的龙. */
    public static class ItemDrakeEgg extends Item {
        public ItemDrakeEgg() {
            setRegistryName("elrenor", "drake_egg");
            func_77655_b("elrenor.drake_egg");
            // Stack size 1, so each egg is used up on a single successful placement.
            func_77625_d(1);
            func_77637_a(ElreNor.TAB_MAGIC);
        }

        /**
         * Sets the rarity for the item name's display colour.
         */
        @Override public EnumRarity func_77613_e(ItemStack s) { return EnumRarity.EPIC; }

        @Override
        public EnumActionResult func_180614_a(EntityPlayer p, World w,
                BlockPos pos, EnumHand hand, EnumFacing side,
                float fx, float fy, float fz) {
            // The client reports success without spawning, so the drake appears only from the
            // server side.
            if (w.field_72995_K) return EnumActionResult.SUCCESS;
            // The drake goes into the block next to the clicked face, centred on X and Z.
            BlockPos at = pos.func_177972_a(side);
            Mounts.Drake d = new Mounts.Drake(w);
            // Adding 180 to the player's yaw turns the drake to face the player.
            d.func_70012_b(at.func_177958_n() + 0.5, at.func_177956_o(), at.func_177952_p() + 0.5, p.field_70177_z + 180, 0);
            // The position must be set before this check, because the bounding box moves with it.
            // If any block collides, the method fails and the egg is kept.
            if (!w.func_184144_a(d, d.func_174813_aQ()).isEmpty()) return EnumActionResult.FAIL;
            // Ownership and tamed state are set before the entity joins the world.
            d.func_110263_g(p);
            // The WorldServer cast in the particle call below holds because the client side
            // returned earlier.
            w.func_72838_d(d);
            ((WorldServer) w).func_175739_a(EnumParticleTypes.PORTAL,
                    d.field_70165_t, d.field_70163_u + 1, d.field_70161_v, 80, 0.6, 0.6, 0.6, 0.6);
            // Plays the sound at the placement block position, not at the player.
            w.func_184133_a(null, at, SoundEvents.field_187524_aN, SoundCategory.NEUTRAL, 1, 1.4f);
            // Creative players keep the egg.
            if (!p.field_71075_bZ.field_75098_d) p.func_184586_b(hand).func_190918_g(1);
            return EnumActionResult.SUCCESS;
        }

        @SideOnly(Side.CLIENT)
        @Override public void func_77624_a(ItemStack s, @Nullable World w, List<String> tip, ITooltipFlag f) {
            // Wraps the translated tip to 200 pixels with the client font renderer and adds each
            // wrapped line in gray.
            for (String line : Minecraft.func_71410_x().field_71466_p.func_78271_c(
                    I18n.func_74838_a("tip.elrenor.drake_egg"), 200))
                tip.add(TextFormatting.GRAY + line);
        }
    }
}
