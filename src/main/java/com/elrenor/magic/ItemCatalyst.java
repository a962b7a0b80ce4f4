package com.elrenor.magic;

import com.elrenor.ElreNor;
import com.elrenor.alchemy.PotionMT;
import com.elrenor.classes.Classes;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.seal.ProfaneSeal;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.EnumAction;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A magic catalyst (wand, staff or tome) built from three materials.
 * Wands and staves cast from socketed foci; tomes cast from the spells
 * inscribed in their memory.
 */
public class ItemCatalyst extends Item {

    /** Base charge time in ticks (halved by the focus rune and on the moon staff). */
    public static final int FULL_CHARGE = 30;

    /**
     * Fixed at construction; it selects the default materials, memory size, school and every
     * type-based multiplier.
     */
    public final CatalystType type;

    public ItemCatalyst(CatalystType type) {
        this.type = type;
        setRegistryName(new ResourceLocation("elrenor", type.name));
        func_77655_b("elrenor." + type.name);
        func_77637_a(ElreNor.TAB_MAGIC);
        func_77625_d(1);

        // Model properties: the focus group for the model variant, and
        // whether the stack is currently being used.
        func_185043_a(new ResourceLocation("elrenor", "focus"),
                (stack, world, entity) -> focusGroup(stack) + 1);
        // Compares against the stack in use by reference, so only the stack actually being held
        // down reports 1.
        func_185043_a(new ResourceLocation("elrenor", "casting"),
                (stack, world, entity) -> entity != null && entity.func_184587_cr()
                        && entity.func_184607_cu() == stack ? 1.0F : 0.0F);
    }

    // --- materials ----------------------------------------------------------

    /** Default materials per catalyst type, used when the stack stores none. */
    public String[] defaults() {
        switch (type) {
            case WAND: return new String[]{"wood", "gold", "ruby"};
            case STAFF_CLAW: return new String[]{"wood", "gold", "ruby"};
            case STAFF_MOON: return new String[]{"obsidian", "silver", "amethyst"};
            case STAFF_ROOT: return new String[]{"vine", "wood", "jade"};
            case STAFF_CRYSTAL: return new String[]{"bone", "black_star", "celestite"};
            case TOME_ARCANE: return new String[]{"paper", "obsidian", "lapis"};
            case TOME_SEALED: return new String[]{"paper", "black_steel", "ruby"};
            case TOME_LIVING: return new String[]{"paper", "leather", "jade"};
            case TOME_CELESTIAL: return new String[]{"paper", "cobalt", "gold"};
            case TOME_NECRO: return new String[]{"paper", "bone", "emerald"};
            default: return new String[]{"paper", "onyx", "amethyst"};
        }
    }

    /**
     * The stored materials, falling back per slot to {@link #defaults()}.
     * Slots: [0] shaft/cover · [1] crown/seal · [2] gem.
     */
    public MaterialDef[] mats(ItemStack stack) {
        // Each slot falls back independently, so a stored array shorter than 3 keeps the defaults
        // for its missing tail slots.
        String[] d = defaults();
        MaterialDef[] out = new MaterialDef[3];
        int[] meta = stack.func_77942_o()
                ? stack.func_77978_p().func_74759_k("Mats") : new int[0];
        for (int i = 0; i < 3; i++)
            out[i] = i < meta.length ? Materials.byMeta(meta[i])
                    : Materials.byId(d[i]);
        // Tomes always use paper for the first slot.
        if (type.isTome()) out[0] = Materials.PAPER;
        return out;
    }

    public static void setMats(ItemStack stack, MaterialDef shell,
                               MaterialDef crown, MaterialDef gem) {
        // Stores metas in slot order (shell, crown, gem), which is the order mats() reads them
        // back in.
        tag(stack).func_74783_a("Mats", new int[]{shell.meta, crown.meta, gem.meta});
    }

    /** The stack's tag, created if missing. */
    private static NBTTagCompound tag(ItemStack stack) {
        if (!stack.func_77942_o()) stack.func_77982_d(new NBTTagCompound());
        return stack.func_77978_p();
    }

    /**
     * The core material's element: slot [1] on tomes, slot [0] otherwise.
     */
    public SpellGroup coreElement(ItemStack stack) {
        MaterialDef[] m = mats(stack);
        // On a tome slot [0] is always paper, so the cover material in slot [1] decides the core
        // element.
        return Elements.of(type.isTome() ? m[1] : m[0]);
    }

    /** The gem material's element. */
    public SpellGroup gemElement(ItemStack stack) {
        return Elements.of(mats(stack)[2]);
    }

    // --- focus --------------------------------------------------------------

    public static int focusGroup(ItemStack stack) {
        // Returns -1 when no focus is stored; the model property adds 1 to this, so an empty
        // catalyst uses model variant 0.
        return stack.func_77942_o() && stack.func_77978_p().func_74764_b("Focus")
                ? stack.func_77978_p().func_74762_e("Focus") : -1;
    }

    public static int focusTier(ItemStack stack) {
        // A missing or zero tier reads as 1, so every present focus counts as at least tier 1.
        return stack.func_77942_o()
                ? Math.max(1, stack.func_77978_p().func_74762_e("Tier")) : 1;
    }

    public static void setFocus(ItemStack stack, int group, int tier) {
        NBTTagCompound nbt = tag(stack);
        // Clearing only removes the group; the stored tier stays but is never read while no group
        // exists.
        if (group < 0) nbt.func_82580_o("Focus");
        else {
            nbt.func_74768_a("Focus", group);
            nbt.func_74768_a("Tier", tier);
        }
        // The spell pool changed, so reset the selection.
        nbt.func_74768_a("Sel", 0);
    }

    // --- sockets and pages --------------------------------------------------

    /** Extra focus sockets added to this catalyst. */
    public static int sockets(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Sockets") : 0;
    }

    /** Extra memory pages added to this tome. */
    public static int pages(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("MemPlus") : 0;
    }

    public static void addSocket(ItemStack stack) {
        // Clamped to MAX_SOCKETS, so repeated calls past the limit leave the count unchanged.
        tag(stack).func_74768_a("Sockets", Math.min(MAX_SOCKETS, sockets(stack) + 1));
    }

    public static void addPage(ItemStack stack) {
        tag(stack).func_74768_a("MemPlus", Math.min(MAX_PAGES, pages(stack) + 1));
    }

    /** Focus group of socket k (0 = the main focus, 1 = the extra socket). */
    public static int focusGroup(ItemStack stack, int k) {
        if (k == 0) return focusGroup(stack);
        // Any k other than 0 reads the second socket.
        return stack.func_77942_o() && stack.func_77978_p().func_74764_b("Focus2")
                ? stack.func_77978_p().func_74762_e("Focus2") : -1;
    }

    public static int focusTier(ItemStack stack, int k) {
        if (k == 0) return focusTier(stack);
        return stack.func_77942_o()
                ? Math.max(1, stack.func_77978_p().func_74762_e("Tier2")) : 1;
    }

    public static void setFocus(ItemStack stack, int k, int group, int tier) {
        if (k == 0) {
            setFocus(stack, group, tier);
            return;
        }
        NBTTagCompound nbt = tag(stack);
        if (group < 0) nbt.func_82580_o("Focus2");
        else {
            nbt.func_74768_a("Focus2", group);
            nbt.func_74768_a("Tier2", tier);
        }
        nbt.func_74768_a("Sel", 0);
    }

    /**
     * The highest tier among the foci of the given group, at least 1.
     */
    public static int tierFor(ItemStack stack, SpellGroup g) {
        int best = 1;
        // Checks both sockets whether or not an extra socket was added; with two foci of one
        // group, the higher tier wins.
        for (int k = 0; k <= 1; k++)
            if (focusGroup(stack, k) == g.ordinal()) best = Math.max(best, focusTier(stack, k));
        return best;
    }

    /** Power multiplier for a focus tier. */
    public static float tierPower(int tier) {
        return tier >= 3 ? 1.45F : tier == 2 ? 1.2F : 1.0F;
    }

    // --- tome memory --------------------------------------------------------

    /** Maximum number of extra memory pages. */
    public static final int MAX_PAGES = 4;
    /** Maximum number of extra focus sockets. */
    public static final int MAX_SOCKETS = 1;

    /** Base spell memory for this tome type. */
    public int memorySlots() {
        switch (type) {
            case TOME_ARCANE:
            case TOME_LIVING: return 4;
            case TOME_CELESTIAL: return 5;
            default: return 3;
        }
    }

    /** Base memory plus added pages. */
    public int memorySlots(ItemStack stack) {
        return memorySlots() + pages(stack);
    }

    /** Spell ids inscribed in this tome. */
    public static int[] memory(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74759_k("Mem")
                : new int[0];
    }

    public boolean inMemory(ItemStack stack, int id) {
        for (int i : memory(stack)) if (i == id) return true;
        return false;
    }

    /** Adds a spell — returns false when memory is full, the spell is
     *  already inscribed, or it is of the wrong school. */
    public boolean inscribe(ItemStack stack, SpellDef s) {
        // Checks run cheapest first; a duplicate id is refused even if free memory remains.
        if (!type.isTome() || s.group != type.school || inMemory(stack, s.id))
            return false;
        int[] old = memory(stack);
        // Added pages raise the limit, e.g. a celestial tome with 2 pages holds 5 + 2 = 7 spells.
        if (old.length >= memorySlots(stack)) return false;
        int[] grown = new int[old.length + 1];
        System.arraycopy(old, 0, grown, 0, old.length);
        grown[old.length] = s.id;
        tag(stack).func_74783_a("Mem", grown);
        return true;
    }

    /** Removes a spell from the tome's memory and resets the selection. */
    public void forget(ItemStack stack, int id) {
        int[] old = memory(stack);
        java.util.List<Integer> keep = new java.util.ArrayList<>();
        // Drops every copy of the id; an id not in memory leaves the array unchanged, though the
        // selection is still reset.
        for (int i : old) if (i != id) keep.add(i);
        int[] kept = new int[keep.size()];
        for (int i = 0; i < kept.length; i++) kept[i] = keep.get(i);
        tag(stack).func_74783_a("Mem", kept);
        // Removing a spell shifts later indices, so the old selection could point at a different
        // spell.
        tag(stack).func_74768_a("Sel", 0);
    }

    // --- spell pool -------------------------------------------------------

    /** The spells this catalyst answers, in selection order. */
    public List<SpellDef> available(EntityPlayer p, ItemStack stack) {
        List<SpellDef> out = new ArrayList<>();
        // Creative players get every spell of the school or group and count as level 8.
        boolean all = p.field_71075_bZ.field_75098_d;
        if (type.isTome()) {
            if (all) out.addAll(Spells.of(type.school));
            else for (int id : memory(stack)) out.add(Spells.get(id));
            return out;
        }
        // Each socketed focus adds its group's spells, limited by the focus
        // tier and the player's level in that group.
        for (int k = 0; k <= Math.min(1, sockets(stack)); k++) {
            int g = focusGroup(stack, k);
            if (g < 0) continue;
            SpellGroup group = SpellGroup.byOrdinal(g);
            int tier = tierFor(stack, group);
            // Tier 1 opens 2 spells, tier 2 opens 4, tier 3 opens 8.
            int maxByTier = tier >= 3 ? 8 : tier == 2 ? 4 : 2;
            // The client reads its cached level; the server derives it from the stored experience
            // of that group.
            int lvl = all ? 8 : p.field_70170_p.field_72995_K
                    ? MagicClientData.level(group)
                    : MagicData.level(MagicData.xp(p)[group.localIndex()]);
            for (SpellDef s : Spells.of(group))
                if (s.index < Math.min(maxByTier, lvl) && !out.contains(s))
                    out.add(s);
        }
        return out;
    }

    public static int selected(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74762_e("Sel") : 0;
    }

    @Nullable
    public SpellDef current(EntityPlayer p, ItemStack stack) {
        List<SpellDef> list = available(p, stack);
        if (list.isEmpty()) return null;
        // The stored selection may exceed a pool that shrank; floorMod wraps it instead of
        // failing, e.g. Sel 5 in a pool of 3 gives spell 2.
        return list.get(Math.floorMod(selected(stack), list.size()));
    }

    /** Moves the selected spell by delta and shows its name. */
    public void cycle(EntityPlayer p, ItemStack stack, int delta) {
        List<SpellDef> list = available(p, stack);
        if (list.isEmpty()) return;
        // Negative deltas wrap too, e.g. Sel 0 with delta -1 in a pool of 3 gives 2.
        int sel = Math.floorMod(selected(stack) + delta, list.size());
        tag(stack).func_74768_a("Sel", sel);
        p.func_146105_b(new TextComponentTranslation(list.get(sel).nameKey()), true);
    }

    // --- stats ------------------------------------------------------------

    /** Power multiplier from catalyst type, gem element and runes. */
    public float powerMult(ItemStack stack, SpellDef s) {
        float m = type.power;
        SpellGroup base = Elements.base(s.group);
        // One gem match and two power runes give 1.2 × 1.2 × 1.2 = 1.728 times the type's power.
        if (gemElement(stack) == base) m *= 1.2F;
        for (int i = 0; i < Rune.count(stack, Rune.POWER); i++) m *= 1.2F;
        if (Rune.has(stack, Rune.FURY)) m *= 1.35F;
        // An elemental rune only boosts spells of its own element.
        if ((Rune.has(stack, Rune.FLAME) && base == SpellGroup.FIRE)
                || (Rune.has(stack, Rune.FROST) && base == SpellGroup.ICE)
                || (Rune.has(stack, Rune.THUNDER) && base == SpellGroup.LIGHTNING))
            m *= 1.25F;
        return m;
    }

    /** Mana cost multiplier; a matching core element casts cheaper. */
    public float costMult(ItemStack stack, SpellDef s) {
        float m = type.cost;
        if (coreElement(stack) == Elements.base(s.group)) m *= 0.85F;
        // Multipliers stack, e.g. a core match and one mana rune give 0.85 × 0.85 = 0.7225 times
        // the type's cost.
        for (int i = 0; i < Rune.count(stack, Rune.MANA); i++) m *= 0.85F;
        if (Rune.has(stack, Rune.FURY)) m *= 1.25F;   // fury burns
        return m;
    }

    /** Cooldown and charge-time factor. */
    public float cooldownMult(ItemStack stack) {
        float m = type.cooldown;
        for (int i = 0; i < Rune.count(stack, Rune.EFFICIENCY); i++) m *= 0.8F;
        if (Rune.has(stack, Rune.HASTE)) m *= 0.9F;
        return m;
    }

    public float areaMult(ItemStack stack) {
        float m = type.area;
        for (int i = 0; i < Rune.count(stack, Rune.REACH); i++) m *= 1.25F;
        return m;
    } 

    /** Charge ticks: base time scaled by cooldown runes, halved on the moon staff. */
    public int chargeTicks(ItemStack stack) {
        float t = (Rune.has(stack, Rune.FOCUS) ? FULL_CHARGE / 2F : FULL_CHARGE)
                * cooldownMult(stack);
        // Example: 30 ticks, focus rune gives 15, one efficiency rune (type factor 1.0) gives 12,
        // moon staff halves to 6; never below 4 ticks.
        return Math.max(4, Math.round(type == CatalystType.STAFF_MOON ? t / 2 : t));
    }

    /** Charge ticks after the player's class modifier. */
    public int chargeTicks(ItemStack stack, EntityPlayer p) {
        // The class modifier is applied to the already rounded ticks, then the 4-tick floor is
        // enforced again.
        return Math.max(4, Math.round(chargeTicks(stack) * Classes.cooldownMult(p)));
    }

    // --- casting ----------------------------------------------------------

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer p, EnumHand hand) {
        ItemStack stack = p.func_184586_b(hand);
        // Tomes are held to charge and cast on release.
        if (type.isTome()) {
            p.func_184598_c(hand);
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }
        // Other catalysts swing and cast immediately.
        if (!p.func_184811_cZ().func_185141_a(this)
                && !available(p, stack).isEmpty()) p.func_184609_a(hand);
        // Only the server casts; the client returns SUCCESS so the hand action is consumed on both
        // sides.
        if (!world.field_72995_K) tryCast(p, stack, 1.0F);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public int func_77626_a(ItemStack stack) {
        // Tomes report a use duration of 72000 ticks, so the release handler's used-tick count is
        // 72000 minus timeLeft; other types cast at once.
        return type.isTome() ? 72000 : 0;
    }

    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.NONE;
    }

    @Override
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase entity, int timeLeft) {
        if (!(entity instanceof EntityPlayer)) return;
        // The client only swings; the server casts with power scaled by
        // how long the item was charged.
        if (world.field_72995_K) {
            entity.func_184609_a(EnumHand.MAIN_HAND);
            return;
        }
        int used = func_77626_a(stack) - timeLeft;
        // Clamped to 1, e.g. 15 of 30 ticks gives 0.5 and power × 1.375; holding longer than the
        // charge time adds nothing.
        float charge = Math.min(1, (float) used / chargeTicks(stack, (EntityPlayer) entity));
        tryCast((EntityPlayer) entity, stack, 1.0F + 0.75F * charge);   // 1x → 1.75x
    }

    /**
     * Server side: validates and pays for the selected spell, casts it
     * (with a possible echo) and grants element experience.
     */
    public void tryCast(EntityPlayer p, ItemStack stack, float charge) {
        SpellDef s = current(p, stack);
        if (s == null) {
            p.func_146105_b(new TextComponentTranslation(
                    type.isTome() ? "msg.elrenor.no_spell_tome" : "msg.elrenor.no_focus"), true);
            return;
        }
        // Checked after the no-spell message, so an empty catalyst reports that even while on
        // cooldown.
        if (p.func_184811_cZ().func_185141_a(this)) return;

        boolean creative = p.field_71075_bZ.field_75098_d;

        // --- payment ---
        float cost = s.mana * costMult(stack, s) * Classes.costMult(p, s)
                * ProfaneSeal.spellCost(p);
        if (!creative) {
            // Mana is checked before health, so a player short of both sees only the mana message.
            if (MagicData.mana(p) < cost) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.no_mana"), true);
                return;
            }
            // Spells with a health cost need more health than they require.
            if (s.health > 0 && p.func_110143_aJ() <= s.health) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.no_health"), true);
                return;
            }
            // While overloaded no mana is drawn.
            if (Classes.overload(p)) {
                p.func_146105_b(new TextComponentTranslation("msg.elrenor.overload"), true);
            } else {
                MagicData.setMana(p, MagicData.mana(p) - cost);
            }
            // The cost is reported to the class even when overload drew no mana.
            Classes.spentMana(p, cost);

            // The health paid is scaled by the type's cost factor, while the check above used the
            // unscaled value.
            if (s.health > 0) p.func_70606_j(p.func_110143_aJ() - s.health * type.cost);
        }

        // --- resolution ---
        // Tomes get no focus tier bonus.
        float power = powerMult(stack, s) * charge * (type.isTome() ? 1F : tierPower(tierFor(stack, s.group)));
        PotionEffect arcane = p.func_70660_b(PotionMT.ARCANE);
        // Amplifier 0 gives × 1.2, amplifier 1 gives × 1.35.
        if (arcane != null) power *= 1.2F + 0.15F * arcane.func_76458_c();
        power *= Classes.powerMult(p) * ProfaneSeal.spellPower(p);
        float area = areaMult(stack);
        float speed = Rune.has(stack, Rune.HASTE) ? 1.35F : 1.0F;

        Spells.castCircle(p, s, type.isTome());
        Spells.cast(p, s, power, area, speed);
        // Chance of a weaker second cast.
        float echo = (type.echoes() ? 0.25F : 0) + (Rune.has(stack, Rune.ECHO) ? 0.12F : 0);
        if (echo > 0 && p.field_70170_p.field_73012_v.nextFloat() < echo) {
            Spells.cast(p, s, power * 0.8F, area, speed);
            p.func_146105_b(new TextComponentTranslation("msg.elrenor.echo"), true);
        }
        if (s.group.element) {
            // Half the mana cost, at least 2, e.g. 10 mana gives 5; with wisdom integer division
            // gives 5 × 3 / 2 = 7.
            int xp = Math.max(2, (int) (s.mana / 2));
            if (Rune.has(stack, Rune.WISDOM)) xp = xp * 3 / 2;  // wisdom rune: +50 % experience
            MagicData.addXp(p, s.group, xp);
        }
        MagicData.sync(p);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        // Named after the gem material.
        String base = I18n.func_74838_a(func_77658_a() + ".name");
        MaterialDef gem = mats(stack)[2];
        // The trim removes edge spaces the format string may leave.
        return I18n.func_74837_a("item.elrenor.catalyst_of.name", base,
                I18n.func_74838_a(gem.translationKey())).trim();
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {
        tooltip.add(TextFormatting.GRAY + I18n.func_74838_a("tooltip.elrenor." + type.name));

        // The material in each slot; a tome's paper slot is not listed.
        MaterialDef[] m = mats(stack);
        // A null role skips the slot, which hides the forced paper slot on tomes.
        String[] roles = type.isTome()
                ? new String[]{null, "role_cover", "role_seal"}
                : new String[]{"role_shaft", "role_crown", "role_gem"};
        for (int i = 0; i < 3; i++) {
            if (roles[i] == null) continue;
            tooltip.add(TextFormatting.DARK_GRAY
                    + I18n.func_74838_a("tooltip.elrenor." + roles[i]) + ": "
                    + m[i].textColor + I18n.func_74838_a(m[i].translationKey()));
        }
        // Gem and core element bonuses.
        tooltip.add(TextFormatting.DARK_AQUA + I18n.func_74837_a("tooltip.elrenor.mat_bonus",
                I18n.func_74838_a(gemElement(stack).nameKey()),
                I18n.func_74838_a(coreElement(stack).nameKey())));

        if (type.isTome()) {
            tooltip.add(TextFormatting.LIGHT_PURPLE + I18n.func_74838_a(type.school.nameKey()));
            int[] mem = memory(stack);
            tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.elrenor.memory", mem.length, memorySlots(stack))
                    + (pages(stack) > 0 ? TextFormatting.LIGHT_PURPLE + " (+" + pages(stack) + ")" : ""));
            for (int id : mem)
                tooltip.add(TextFormatting.DARK_PURPLE + "  " + I18n.func_74838_a(Spells.get(id).nameKey()));
            tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.tome_use"));
        } else {
            int g = focusGroup(stack);
            if (g < 0)
                tooltip.add(TextFormatting.RED + I18n.func_74838_a("tooltip.elrenor.no_focus"));
            else
                tooltip.add(TextFormatting.AQUA + I18n.func_74837_a("tooltip.elrenor.focus",
                        I18n.func_74838_a(SpellGroup.byOrdinal(g).nameKey()), ItemFocus.roman(focusTier(stack))));
            // The second focus line is only shown once a socket was added.
            if (sockets(stack) > 0) {
                int g2 = focusGroup(stack, 1);
                tooltip.add(g2 < 0
                        ? TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.focus2_empty")
                        : TextFormatting.AQUA + I18n.func_74837_a("tooltip.elrenor.focus2",
                                I18n.func_74838_a(SpellGroup.byOrdinal(g2).nameKey()), ItemFocus.roman(focusTier(stack, 1))));
            }
            tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.staff_use"));
        }
        tooltip.add(TextFormatting.GREEN + I18n.func_74838_a("tooltip.elrenor.no_cooldown"));

        int[] rolled = Rune.of(stack);
        // The rune count is shown against a fixed 2.
        tooltip.add(TextFormatting.GRAY + I18n.func_74837_a("tooltip.elrenor.runes", rolled.length, 2));
        for (int r : rolled)
            tooltip.add(TextFormatting.GOLD + "  " + I18n.func_74838_a(Rune.byMeta(r).nameKey()));
        tooltip.add(TextFormatting.DARK_GRAY + I18n.func_74838_a("tooltip.elrenor.key_r"));
    }

    @Override
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) {
        if (!func_194125_a(tab)) return;
        ItemStack base = new ItemStack(this);
        items.add(base);

        // The crystal staff also lists one tier-3 preroll per element.
        if (type == CatalystType.STAFF_CRYSTAL) {
            // Each extra stack holds a tier-3 main focus of that element, set before it is listed.
            for (SpellGroup g2 : SpellGroup.ELEMENTS) {
                ItemStack s = new ItemStack(this);
                setFocus(s, g2.ordinal(), 3);
                items.add(s);
            }
        }
    }

    /** Re-equip only when the slot or the item changes, not on NBT updates. */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return slotChanged || oldStack.func_77973_b() != newStack.func_77973_b();
    }

    /** The catalyst held in either hand, main hand first. */
    public static ItemStack held(EntityPlayer p) {
        if (p.func_184614_ca().func_77973_b() instanceof ItemCatalyst) return p.func_184614_ca();
        if (p.func_184592_cb().func_77973_b() instanceof ItemCatalyst) return p.func_184592_cb();
        // Returns the empty stack, never null, when neither hand holds a catalyst.
        return ItemStack.field_190927_a;
    }

}
