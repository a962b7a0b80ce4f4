/*
 * Builds a modular tool or weapon item whose stats are computed from each stack through ToolStats
 * for the item's ToolType. Damage is clamped at max durability, so a worn-out stack stays as a
 * broken tool, and isBroken gates attributes, harvesting, mining speed, on-hit and held effects,
 * and the right-click ability. Hits run material traits and the type's weapon specials, then wear
 * the tool. Mining also wears it, and area types widen one break to a 3x3 plane or a connected
 * tree, with the static areaMining flag stopping the extra breaks from spreading further. The
 * display name and tooltip are assembled from the same computed stats.
 */
package com.elrenor.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.elrenor.ElreNor;
import com.elrenor.Pvp;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Trait;
import com.elrenor.progress.GearLevel;
import com.elrenor.tool.MaterialTraits;
import com.elrenor.tool.Modifier;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;
import com.elrenor.tool.TraitEvents;
import com.elrenor.tool.WeaponAbility;
import com.elrenor.tool.WeaponSpecial;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnumEnchantmentType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.MobEffects;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Modular tool or weapon of one {@link ToolType}. Stats, traits and modifiers are read
 * from the stack through {@link ToolStats}; the trait effects run in {@link MaterialTraits}.
 * A tool worn down to zero durability stays broken instead of breaking.
 */
public class ItemTinkerTool extends Item {

    /** Logs a lumber axe fells at most. */
    private static final int TREE_LIMIT = 128;

    /** Set while an area tool harvests the blocks around the one mined. */
    private static boolean areaMining;

    private final ToolType type;

    public ItemTinkerTool(ToolType type) {
        this.type = type;
        // The registry path comes from type.name, and so does the key given just below with the
        // elrenor. prefix.
        setRegistryName(new ResourceLocation("elrenor", type.name));
        func_77655_b("elrenor." + type.name);
        func_77625_d(1);
        func_77656_e(1);
        func_77664_n();
        func_77637_a(ElreNor.TAB);
    }

    public ToolType getType() {
        return type;
    }

    /**
     * Every call asks ToolStats.from again, so methods that need several values take one ToolStats
     * and reuse it.
     */
    public ToolStats stats(ItemStack stack) {
        return ToolStats.from(stack, type);
    }

    // ---- durability ----

    @Override
    public int getMaxDamage(ItemStack stack) {
        // Max durability is worked out per stack from stats, not from the fixed value set in the
        // constructor.
        return stats(stack).durability;
    }

    /** The stored damage is clamped to [0, max], so the stack never breaks away. */
    @Override
    public void setDamage(ItemStack stack, int damage) {
        // Example: with max 250, a damage of 300 is stored as 250 and a damage of -5 as 0. Capping
        // at max leaves a broken tool in place rather than removing the stack.
        super.setDamage(stack, Math.max(0, Math.min(damage, getMaxDamage(stack))));
    }

    /** Broken once damage reaches max durability; broken tools don't mine, hit or use abilities. */
    public static boolean isBroken(ItemStack stack) {
        // Any other item's stack gives false, so callers may pass any stack. Because setDamage
        // clamps, broken means damage equals max.
        return stack.func_77973_b() instanceof ItemTinkerTool && stack.func_77952_i() >= stack.func_77958_k();
    }

    /** Wears the tool. As in vanilla, weapons wear twice as fast mining and tools twice as fast hitting. */
    public void damageTool(ItemStack stack, int amount, EntityLivingBase user, boolean mining) {
        if (isBroken(stack)) return;
        // The test mining == isWeapon doubles the cost when a weapon mines or a non-weapon hits.
        // Example: a pickaxe loses 1 per block but 2 per hit.
        stack.func_77972_a(mining == type.isWeapon() ? amount * 2 : amount, user);
    }

    /** Crystalline: damage grows with the durability left, up to +25% on a pristine tool. */
    public float crystalline(ItemStack stack, ToolStats stats) {
        if (!stats.has(Trait.CRYSTALLINE)) return 1.0F;
        // Example: durability 200 and damage 50 give 1 + 0.25 * 150 / 200 = 1.1875. Damage 0 gives
        // 1.25, and full damage gives 1.0.
        return 1.0F + 0.25F * (stats.durability - stack.func_77952_i()) / (float) stats.durability;
    }

    // ---- combat ----

    @Override
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) {
        Multimap<String, AttributeModifier> map = HashMultimap.create();
        // A fresh map is built on each call. For any slot but the main hand, or for a broken tool,
        // it stays empty, which removes the damage and speed bonuses.
        if (slot != EntityEquipmentSlot.MAINHAND || isBroken(stack)) return map;
        // Attack damage is a flat amount taken from stats, added with operation 0.
        map.put(SharedMonsterAttributes.field_111264_e.func_111108_a(),
                new AttributeModifier(field_111210_e, "Tool modifier", stats(stack).attackDamage, 0));
        // the Speed bonus scales the attack speed itself (the player's base plus the tool's offset)
        double base = SharedMonsterAttributes.field_188790_f.func_111110_b();
        // Example: base 4, attackSpeed -2.8 and multiplier 1.25 give (1.2 * 1.25) - 4 = -2.5. The
        // resulting speed of 1.5 is 1.25 times the unboosted 1.2.
        map.put(SharedMonsterAttributes.field_188790_f.func_111108_a(), new AttributeModifier(field_185050_h,
                "Tool modifier", (base + type.attackSpeed) * GearLevel.mult(stack, GearLevel.Bonus.SPEED) - base, 0));
        return map;
    }

    /**
     * On a hit, a broken tool returns false with no effect and no wear. Otherwise traits and
     * specials run, and the hit wears the tool.
     */
    @Override
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) {
        if (isBroken(stack)) return false;
        // Traits and specials run only when field_72995_K is false; the wear below applies either
        // way.
        if (!attacker.field_70170_p.field_72995_K) {
            ToolStats stats = stats(stack);
            // Traits and specials share one ToolStats, so both see the same computed values.
            MaterialTraits.onHit(this, stack, stats, target, attacker);
            specials(stats, target, attacker);
        }
        // This counts as a hit (mining false), so tools that aren't weapons lose 2 here.
        damageTool(stack, 1, attacker, false);
        return true;
    }

    /** On-hit weapon specials; the damage-scaling ones live in {@link TraitEvents}. */
    private void specials(ToolStats stats, EntityLivingBase target, EntityLivingBase attacker) {
        // Example: attackDamage 6 gives a base of 7, so CLEAVE deals 3.5 around the target and
        // DOUBLE_HIT deals a 3.5 second blow.
        float base = stats.attackDamage + 1.0F;
        // SWEEP deals a flat 1 within 1 block sideways, whatever the stats.
        if (type.has(WeaponSpecial.SWEEP)) damageAround(attacker, target, 1.0D, 1.0F);
        if (type.has(WeaponSpecial.CLEAVE)) damageAround(attacker, target, 2.0D, 0.5F * base);
        if (type.has(WeaponSpecial.BLEED)) {
            NBTTagCompound data = target.getEntityData();
            // The bleed value is raised to at least 60. A larger value already on the target is
            // kept, so repeated hits refresh it but never shorten it.
            data.func_74768_a(TraitEvents.BLEED_KEY, Math.max(60, data.func_74762_e(TraitEvents.BLEED_KEY)));
        }
        // There is a 20% chance per hit. The effect in field_76421_d is applied for 30 with
        // amplifier 4.
        if (type.has(WeaponSpecial.STUN) && attacker.func_70681_au().nextFloat() < 0.2F) {
            target.func_70690_d(new PotionEffect(MobEffects.field_76421_d, 30, 4));
        }
        if (type.has(WeaponSpecial.DOUBLE_HIT) && target.func_70089_S()) {
            // The second blow lands only on a target still alive after the first, with
            // field_70172_ad reset to 0 just before it.
            target.field_70172_ad = 0;
            target.func_70097_a(source(attacker), 0.5F * base);
        }
        // the reaper heals on the killing blow
        if (type.has(WeaponSpecial.REAP) && !target.func_70089_S()) attacker.func_70691_i(2.0F);
    }

    /** Hits every hostile creature within {@code radius} of the target for {@code amount}. */
    public void damageAround(EntityLivingBase attacker, EntityLivingBase target, double radius, float amount) {
        // The search box is the target's box grown by radius on x and z and by 0.5 vertically.
        // Example: radius 2 around a 0.6-wide target spans 4.6 blocks.
        for (EntityLivingBase e : target.field_70170_p.func_72872_a(EntityLivingBase.class,
                target.func_174813_aQ().func_72314_b(radius, 0.5D, radius))) {
            // The attacker, the already-hit target, dead entities, armor stands and anything
            // Pvp.hostile rejects are all skipped.
            if (e != attacker && e != target && e.func_70089_S() && !(e instanceof EntityArmorStand)
                    && Pvp.hostile(attacker, e)) {
                e.func_70097_a(source(attacker), amount);
            }
        }
    }

    /**
     * A player-type source is used for players and a mob-type source for others, so area and
     * double hits are attributed to the attacker.
     */
    private static DamageSource source(EntityLivingBase attacker) {
        return attacker instanceof EntityPlayer
                ? DamageSource.func_76365_a((EntityPlayer) attacker)
                : DamageSource.func_76358_a(attacker);
    }

    /** Right-click fires the weapon class's ability ({@link WeaponAbility}), then its cooldown. */
    @Override
    public ActionResult<ItemStack> func_77659_a(World worldIn, EntityPlayer playerIn, EnumHand handIn) {
        ItemStack stack = playerIn.func_184586_b(handIn);
        // The method passes for the off hand, for a broken tool, for a type with no ability, or
        // while this item's cooldown is still running.
        if (handIn != EnumHand.MAIN_HAND || isBroken(stack) || !WeaponAbility.has(type)
                || playerIn.func_184811_cZ().func_185141_a(this)) {
            return new ActionResult<>(EnumActionResult.PASS, stack);
        }
        // Only this side calls WeaponAbility.use. If it refuses, FAIL is returned and no cooldown
        // starts; the other side skips the call and continues.
        if (!worldIn.field_72995_K && !WeaponAbility.use(playerIn, stack, type)) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }
        // The cooldown and swing are applied on both sides after a use that succeeded or was
        // skipped.
        playerIn.func_184811_cZ().func_185145_a(this, WeaponAbility.cooldown(type));
        playerIn.func_184609_a(handIn);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    /**
     * Held effects run only when field_72995_K is false, for living holders of an unbroken tool.
     * isSelected is passed through unchanged.
     */
    @Override
    public void func_77663_a(ItemStack stack, World worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        if (!worldIn.field_72995_K && entityIn instanceof EntityLivingBase && !isBroken(stack)) {
            MaterialTraits.onHeld(this, stack, stats(stack), worldIn, (EntityLivingBase) entityIn, isSelected);
        }
    }

    // ---- mining ----

    @Override
    public Set<String> getToolClasses(ItemStack stack) {
        // A type whose toolClass is null reports no classes.
        return type.toolClass == null ? Collections.<String>emptySet() : Collections.singleton(type.toolClass);
    }

    @Override
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player,
                               @Nullable IBlockState blockState) {
        // Returns -1 for another class or a broken tool; otherwise the harvest level comes from
        // stats.
        return toolClass.equals(type.toolClass) && !isBroken(stack) ? stats(stack).harvestLevel : -1;
    }

    @Override
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) {
        return !isBroken(stack) && effective(state);
    }

    @Override
    public float func_150893_a(ItemStack stack, IBlockState state) {
        // Falls back to speed 1.0 when the tool is broken or effective rejects the block.
        return !isBroken(stack) && effective(state) ? stats(stack).miningSpeed : 1.0F;
    }

    /** The block's own harvest tool, or as in vanilla stone and metal for picks, wood and plants for axes. */
    private boolean effective(IBlockState state) {
        // The block's own tool check is tried first. Only after that do the material fallbacks
        // apply: two materials for pickaxes and three for axes. Any other class relies on the
        // block alone.
        if (type.toolClass == null) return false;
        if (state.func_177230_c().isToolEffective(type.toolClass, state)) return true;
        Material m = state.func_185904_a();
        if ("pickaxe".equals(type.toolClass)) return m == Material.field_151576_e || m == Material.field_151573_f;
        return "axe".equals(type.toolClass)
                && (m == Material.field_151575_d || m == Material.field_151585_k || m == Material.field_151582_l);
    }

    @Override
    public boolean func_179218_a(ItemStack stack, World worldIn, IBlockState state, BlockPos pos, EntityLivingBase entityLiving) {
        // Wear applies only when field_72995_K is false and the block's hardness here isn't
        // exactly 0, so instant-break blocks cost nothing. Mining true doubles the wear for
        // weapons.
        if (!worldIn.field_72995_K && state.func_185887_b(worldIn, pos) != 0.0F) {
            damageTool(stack, 1, entityLiving, true);
        }
        return true;
    }

    /** Area tools harvest the 3x3 around the mined block, lumber axes the whole tree. */
    @Override
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) {
        World world = player.field_70170_p;
        // Returning false lets the normal single break go ahead. The method bails out while
        // already inside an area harvest, for SINGLE types, when field_72995_K is set, on a broken
        // tool, for non-EntityPlayerMP players, or when the origin block isn't effective.
        if (areaMining || type.area == ToolType.Area.SINGLE || world.field_72995_K || isBroken(stack)
                || !(player instanceof EntityPlayerMP) || !effective(world.func_180495_p(pos))) {
            return false;
        }
        // All extra positions are collected before any breaking, so the set is fixed by the world
        // as it stood.
        List<BlockPos> extra = type.area == ToolType.Area.TREE ? tree(world, pos) : plane(world, pos, player);
        // areaMining makes the nested breaks below return early instead of spreading again. The
        // finally block clears it even if a break throws. Being static, the flag is shared by
        // every tool item.
        areaMining = true;
        try {
            for (BlockPos p : extra) {
                // Stops once wear from the extra breaks has broken the tool, so a nearly worn tool
                // clears fewer blocks.
                if (isBroken(stack)) break;
                ((EntityPlayerMP) player).field_71134_c.func_180237_b(p);
            }
        } finally {
            areaMining = false;
        }
        // The origin block itself is still broken by the normal path.
        return false;
    }

    /**
     * The eight neighbours of {@code pos} in the plane of the face the player is mining,
     * those this tool mines and no harder than twice the mined block.
     */
    private List<BlockPos> plane(World world, BlockPos pos, EntityPlayer player) {
        List<BlockPos> out = new ArrayList<>();
        // Hardness cap example: origin hardness 1.5 allows neighbours up to 3.0.
        float max = 2.0F * world.func_180495_p(pos).func_185887_b(world, pos);
        Vec3d eye = player.func_174824_e(1.0F);
        // The mined face is not passed in, so a 5-block ray from the eyes finds it again. A miss
        // or a non-block hit yields no extras.
        RayTraceResult hit = world.func_147447_a(eye, eye.func_178787_e(player.func_70040_Z().func_186678_a(5.0D)),
                false, true, false);
        if (hit == null || hit.field_72313_a != RayTraceResult.Type.BLOCK) return out;
        EnumFacing.Axis axis = hit.field_178784_b.func_176740_k();
        for (int a = -1; a <= 1; a++) {
            for (int b = -1; b <= 1; b++) {
                if (a == 0 && b == 0) continue;
                // The hit face's axis picks the plane. A Y face gives the x/z ring (mining a floor
                // spreads sideways), a Z face the x/y ring, and an X face the y/z ring.
                BlockPos p = axis == EnumFacing.Axis.Y ? pos.func_177982_a(a, 0, b)
                        : axis == EnumFacing.Axis.Z ? pos.func_177982_a(a, b, 0) : pos.func_177982_a(0, a, b);
                IBlockState state = world.func_180495_p(p);
                float hardness = state.func_185887_b(world, p);
                // Skips blocks that func_175623_d flags, negative hardness, anything over the cap,
                // and blocks this tool isn't effective on.
                if (!world.func_175623_d(p) && hardness >= 0.0F && hardness <= max && effective(state)) out.add(p);
            }
        }
        return out;
    }

    /** The logs connected to {@code pos}, searched sideways and upwards. */
    private static List<BlockPos> tree(World world, BlockPos pos) {
        List<BlockPos> out = new ArrayList<>();
        // A non-wood origin yields nothing. The origin is never added to out, since the normal
        // break handles it.
        if (!world.func_180495_p(pos).func_177230_c().isWood(world, pos)) return out;
        Deque<BlockPos> open = new ArrayDeque<>();
        // seen starts with the origin and records every position checked, so each log is queued at
        // most once.
        Set<BlockPos> seen = new HashSet<>();
        open.add(pos);
        seen.add(pos);
        // Breadth-first search over the 17 neighbours beside and above each log (dy is 0 or 1,
        // never down). The limit is checked per popped log, so out can exceed TREE_LIMIT by up to
        // 17.
        while (!open.isEmpty() && out.size() < TREE_LIMIT) {
            BlockPos at = open.poll();
            for (int dx = -1; dx <= 1; dx++) {
                for (int dy = 0; dy <= 1; dy++) {
                    for (int dz = -1; dz <= 1; dz++) {
                        BlockPos p = at.func_177982_a(dx, dy, dz);
                        // seen.add is false for positions already checked, which skips the block
                        // lookup for them.
                        if (seen.add(p) && world.func_180495_p(p).func_177230_c().isWood(world, p)) {
                            open.add(p);
                            out.add(p);
                        }
                    }
                }
            }
        }
        return out;
    }

    // ---- enchanting ----

    @Override
    public int getItemEnchantability(ItemStack stack) {
        // Enchantability comes from materials[0] alone.
        return stats(stack).materials[0].enchantability;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        EnumEnchantmentType et = enchantment.field_77351_y;
        // BREAKABLE and ALL enchantments fit every type. Otherwise ranged types take BOW, other
        // weapons WEAPON and the rest DIGGER; ranged is checked first, so a ranged weapon gets
        // BOW.
        return et == EnumEnchantmentType.BREAKABLE || et == EnumEnchantmentType.ALL
                || et == (type.isRanged() ? EnumEnchantmentType.BOW
                : type.isWeapon() ? EnumEnchantmentType.WEAPON : EnumEnchantmentType.DIGGER);
    }

    // ---- presentation ----

    /** Named after the head's material; the lang entry takes it as %s. */
    @Override
    public String func_77653_i(ItemStack stack) {
        String mat = I18n.func_74838_a(stats(stack).materials[0].translationKey());
        // The entry at the item's key plus .name receives the translated material name as its
        // argument; trim removes spaces left at either end.
        return I18n.func_74837_a(func_77658_a() + ".name", mat).trim();
    }

    @Override
    @SideOnly(Side.CLIENT)
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        // Part i is paired with materials[i], so materials needs at least type.parts.length
        // entries.
        ToolStats s = stats(stack);
        GearLevel.tooltip(stack, tooltip);
        // Per-part materials.
        for (int i = 0; i < type.parts.length; i++) {
            MaterialDef m = s.materials[i];
            tooltip.add(TextFormatting.GRAY + I18n.func_74838_a(type.parts[i].shortNameKey())
                    + ": " + m.textColor + I18n.func_74838_a(m.translationKey()));
        }
        if (isBroken(stack)) {
            tooltip.add(TextFormatting.RED + I18n.func_74838_a("tooltip.elrenor.broken"));
        }
        // Shows remaining over max. Example: max 200 with damage 50 shows 150 of 200.
        tooltip.add(I18n.func_74837_a("tooltip.elrenor.durability",
                s.durability - stack.func_77952_i(), s.durability));
        if (type.toolClass != null) {
            tooltip.add(I18n.func_74837_a("tooltip.elrenor.mining",
                    String.format("%.1f", s.miningSpeed), s.harvestLevel));
        }
        for (WeaponSpecial sp : type.specials) {
            tooltip.add(TextFormatting.GOLD + I18n.func_74838_a(sp.nameKey()));
        }
        if (WeaponAbility.has(type)) {
            tooltip.add(TextFormatting.DARK_AQUA + I18n.func_74837_a("tooltip.elrenor.ability",
                    String.format("%.1f", WeaponAbility.cooldown(type) / 20.0F)));
        }

        // shift is read once and controls both the trait descriptions and the hint line at the
        // end.
        boolean shift = GuiScreen.func_146272_n();
        // Traits, coloured by the material that carries them.
        for (Trait t : s.traits) {
            // A trait takes the colour of the first material whose own trait matches it; if none
            // matches, materials[0] colours it.
            MaterialDef source = s.materials[0];
            for (MaterialDef m : s.materials) {
                if (m.trait == t) {
                    source = m;
                    break;
                }
            }
            tooltip.add(source.textColor + "- " + I18n.func_74838_a(t.nameKey()));
            if (shift) {
                tooltip.add(TextFormatting.DARK_GRAY + "   " + I18n.func_74838_a(t.descKey()));
            }
        }
        // Modifiers with their levels.
        for (Modifier m : s.modifiers.keySet()) {
            tooltip.add(TextFormatting.BLUE + "+ " + I18n.func_74838_a(m.nameKey()) + " " + s.level(m));
        }
        // Free slots are maxSlots minus usedSlots. Example: 3 max with 1 used shows 2 of 3.
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74837_a("tooltip.elrenor.slots",
                s.maxSlots() - s.usedSlots(), s.maxSlots()));
        if (!shift) {
            tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.shift"));
        }
    }
}
