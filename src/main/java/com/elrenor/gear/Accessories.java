/*
 * Gives each player a five-slot accessory inventory as a Forge capability that is saved with the
 * player, dropped at death unless kept, and copied to the new player entity on clone. levels adds
 * up trait levels from an unbroken held shield, held instruments and catalysts, and worn
 * accessories, capping each trait at 4. On the server, every tenth end-phase player tick, tick
 * turns those levels into attribute modifiers with fixed UUIDs. set then adds, replaces or removes
 * each one, so applying them again never stacks. Until register has run, CAP stays null and of
 * returns null.
 */
package com.elrenor.gear;

import com.elrenor.MTConfig;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.bard.ItemInstrument;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.material.MaterialDef;

import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.ItemStackHandler;

/**
 * Accessory slots as a player capability, plus the trait levels that held
 * gear and worn accessories grant, pushed onto vanilla attributes.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Accessories {

    /** Number of accessory slots. The per-type fit rules live in
     *  {@link GearType#fitsSlot}. */
    public static final int SLOTS = 5;
    /** Slot index reserved for class gear. */
    public static final int CLASS_SLOT = 4;

    /** Handler that never shrinks below {@link #SLOTS}, even when loaded from NBT. */
    public static class Inv extends ItemStackHandler {
        /**
         * Starts with SLOTS empty slots; ItemStackHandler's NBT load calls setSize with the saved
         * size, which the override below raises to at least SLOTS.
         */
        public Inv() { super(SLOTS); }

        /** Slot → gear-type fit rule. */
        public boolean isItemValid(int slot, ItemStack stack) {
            // Fit depends only on the accessory's gear type; any other item, including an empty
            // stack (whose item is air), is rejected.
            return stack.func_77973_b() instanceof ItemAccessory
                    && ((ItemAccessory) stack.func_77973_b()).getType().fitsSlot(slot);
        }

        /**
         * Example: a saved size of 3 gives 5 slots, while a saved size of 7 keeps 7.
         */
        @Override
        public void setSize(int size) { super.setSize(Math.max(size, SLOTS)); }

        /** Every slot holds exactly one item. */
        @Override
        public int getSlotLimit(int slot) { return 1; }

        /** Rejects stacks that don't fit the slot. */
        @Override
        public ItemStack insertItem(int slot,
                ItemStack stack, boolean simulate) {
            // Returning the stack unchanged means nothing was inserted; setStackInSlot, which
            // drops and clone use, does not pass through this check.
            if (!isItemValid(slot, stack)) return stack;
            return super.insertItem(slot, stack, simulate);
        }
    }

    /**
     * Forge fills this in once Inv is registered as a capability; while it is null, of and the
     * attached provider hand out nothing.
     */
    @CapabilityInject(Inv.class)
    public static Capability<Inv> CAP = null;

    private Accessories() {}

    /** Capability registration. */
    public static void register() {
        // Storage reuses the handler's own NBT form; non-compound NBT is ignored, leaving the
        // inventory as it was, and Inv::new supplies default instances.
        CapabilityManager.INSTANCE.register(Inv.class, new Capability.IStorage<Inv>() {
            @Override public NBTBase writeNBT(Capability<Inv> c, Inv i, EnumFacing f) { return i.serializeNBT(); }
            @Override public void readNBT(Capability<Inv> c, Inv i, EnumFacing f, NBTBase n) { if (n instanceof NBTTagCompound) i.deserializeNBT((NBTTagCompound) n); }
        }, Inv::new);
    }

    /** The accessory inventory of a player (null if the capability isn't registered). */
    @Nullable
    public static IItemHandlerModifiable of(EntityPlayer player) {
        // The cast holds because attach exposes an Inv, which as an ItemStackHandler is
        // modifiable; a player without the attached provider yields null.
        return CAP == null ? null
                : (IItemHandlerModifiable) player.getCapability(CAP, null);
    }

    /**
     * Name under which attach registers the provider, and so under which the slots are saved in
     * the player's data.
     */
    private static final ResourceLocation KEY =
            new ResourceLocation("elrenor", "accessories");
    public static final int GEAR_CAP = 4;
    public static final int TOTAL_CAP = 6;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> ev) {
        final Entity ent = ev.getObject();
        if (!(ent instanceof EntityPlayer)) return;
        // A fresh inventory for each player entity; the provider exposes it only for CAP, on any
        // side, and serializes it directly, so the slots persist with the player.
        final Inv inv = new Inv();
        ev.addCapability(KEY, new ICapabilitySerializable<NBTTagCompound>() {
            @Override public boolean hasCapability(Capability<?> c, @Nullable EnumFacing f) { return c == CAP; }
            @Nullable @Override @SuppressWarnings("unchecked")
            public <T> T getCapability(Capability<T> c, @Nullable EnumFacing f) { return c == CAP ? (T) CAP.cast(inv) : null; }
            @Override public NBTTagCompound serializeNBT() { return inv.serializeNBT(); }
            @Override public void deserializeNBT(NBTTagCompound n) { inv.deserializeNBT(n); }
        });
    }

    /** Drops the accessories at death unless keepInventory or the config keeps them. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void drops(PlayerDropsEvent ev) {
        EntityPlayer p = ev.getEntityPlayer();
        // When either keep rule applies, the items stay in the slots and clone later copies them
        // onto the respawned player.
        if (p.field_70170_p.func_82736_K().func_82766_b("keepInventory")
                || MTConfig.gear.keepAccessoriesOnDeath) return;
        IItemHandlerModifiable inv = of(p);
        if (inv == null) return;
        // Each non-empty stack is dropped as a copy at eye height with a 40-tick pickup delay,
        // then its slot is emptied so clone carries nothing over and the item isn't duplicated.
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack s = inv.getStackInSlot(i);
            if (s.func_190926_b()) continue;
            EntityItem ei = new EntityItem(
                    p.field_70170_p, p.field_70165_t, p.field_70163_u + p.func_70047_e(), p.field_70161_v, s.func_77946_l());
            ei.func_174867_a(40);
            ev.getDrops().add(ei);
            inv.setStackInSlot(i, ItemStack.field_190927_a);
        }
    }

    /** Transfer accessory state across death/respawn + end-portal. */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone ev) {
        // Runs both after death and after leaving the End; it copies up to the smaller slot count,
        // and copies each stack so the old and new entities never share one.
        IItemHandlerModifiable from = of(ev.getOriginal());
        IItemHandlerModifiable to = of(ev.getEntityPlayer());
        if (from == null || to == null) return;
        for (int i = 0; i < Math.min(from.getSlots(), to.getSlots()); i++)
            to.setStackInSlot(i, from.getStackInSlot(i).func_77946_l());
    }

    /** The entity's EFFECTIVE trait levels = held shield, held instruments and
     *  catalysts, and accessories (player only), capped at 4 per trait; null if none at all. */
    @Nullable
    public static int[] levels(EntityLivingBase e) {
        // Stays null until something contributes, so a caller can tell "no gear at all" apart from
        // all-zero levels.
        int[] out = null;
        // only the first unbroken shield counts, off hand before main hand
        for (ItemStack hand : new ItemStack[]{
                e.func_184592_cb(), e.func_184614_ca()})
            if (hand.func_77973_b() instanceof ItemModularShield
                    && !ItemModularShield.isBroken(hand)) {
                // The break makes a second shield in the other hand add nothing.
                out = add(out, ((ItemModularShield) hand.func_77973_b()).stats(hand));
                break;
            }
        // then instruments and catalysts in either hand
        for (ItemStack hand : new ItemStack[]{
                e.func_184614_ca(), e.func_184592_cb()})
            if (hand.func_77973_b() instanceof ItemInstrument)
                out = add(out, ((ItemGear) hand.func_77973_b()).stats(hand));
            else if (hand.func_77973_b() instanceof ItemCatalyst) {
                // A catalyst adds its third part's trait at +2 and its first part's at +1; if both
                // parts map to the same trait, that trait gets +3.
                MaterialDef[] m =
                        ((ItemCatalyst) hand.func_77973_b()).mats(hand);
                if (out == null) out = new int[ArmorTrait.values().length];
                // third part grants 2 levels, first part 1
                if (m.length > 2 && m[2] != null) out[ArmorTrait.of(m[2]).ordinal()] += 2;
                if (m.length > 0 && m[0] != null) out[ArmorTrait.of(m[0]).ordinal()] += 1;
            }
        // Only players have accessory slots, so other entities count held items only.
        if (e instanceof EntityPlayer) {
            IItemHandlerModifiable inv = of((EntityPlayer) e);
            if (inv != null) for (int i = 0; i < inv.getSlots(); i++) {
                ItemStack s = inv.getStackInSlot(i);
                if (s.func_77973_b() instanceof ItemAccessory)
                    out = add(out, ((ItemAccessory) s.func_77973_b()).stats(s));
            }
        }
        // Example: two accessories that each give FLEET 3 sum to 6, which is cut to 4.
        if (out != null) for (int i = 0; i < out.length; i++) out[i] = Math.min(out[i], 4);
        return out;
    }

    /**
     * Allocates the per-trait array lazily, indexed by ordinal, and sums each of the stats' trait
     * levels into it.
     */
    private static int[] add(@Nullable int[] out, GearStats st) {
        if (out == null) out = new int[ArmorTrait.values().length];
        for (Map.Entry<ArmorTrait, Integer> t : st.traits.entrySet())
            out[t.getKey().ordinal()] += t.getValue();
        return out;
    }

    /** Fixed modifier UUIDs so re-applies replace instead of stacking. */
    private static final UUID[] IDS = {
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e01"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e02"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e03"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e04"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e05"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e06"),
            UUID.fromString("4e0c9d10-1a2b-4c3d-8e4f-5a6b7c8d9e07")};

    /** Every 10 ticks, push the gear's trait bonuses onto vanilla attributes. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent ev) {
        EntityPlayer p = ev.player;
        // Works only in the END phase, on the server, and when ticksExisted is a multiple of 10,
        // which keeps attribute churn low.
        if (ev.phase != TickEvent.Phase.END
                || p.field_70170_p.field_72995_K || p.field_70173_aa % 10 != 0) return;
        int[] lv = levels(p);
        // When levels is null every value stays 0, so set removes any modifier left from earlier
        // gear.
        double armor = 0, tough = 0, hp = 0, kb = 0, speed = 0, atk = 0, luck = 0;
        if (lv != null) {
            armor = lv[ArmorTrait.ARMOR_PLATED.ordinal()]
                    + lv[ArmorTrait.CUIRASS.ordinal()]
                    + lv[ArmorTrait.CITADEL.ordinal()];
            // Example: CUIRASS 2 with CUT 1 gives +2 armor and 1 + 1.0 = 2 toughness; RUBY_HEART 2
            // gives +4 health. Speed and attack use operation 2, which multiplies the final value
            // by (1 + amount): FLEET 4 with HEAVYSET 1 gives 0.16 − 0.02 = 0.14, so ×1.14. The
            // other values use operation 0, which adds to the base.
            tough = lv[ArmorTrait.CUT.ordinal()] + lv[ArmorTrait.CUIRASS.ordinal()] * 0.5;
            hp = lv[ArmorTrait.RUBY_HEART.ordinal()] * 2.0
                    + lv[ArmorTrait.PRIMEVAL.ordinal()];
            kb = lv[ArmorTrait.SOLID.ordinal()] * 0.15 + lv[ArmorTrait.CITADEL.ordinal()] * 0.2;
            speed = lv[ArmorTrait.FLEET.ordinal()] * 0.04
                    - lv[ArmorTrait.HEAVYSET.ordinal()] * 0.02;
            atk = lv[ArmorTrait.FEATHERWEIGHT.ordinal()] * 0.04;
            luck = lv[ArmorTrait.LUCKY_CHARM.ordinal()];
        }
        set(p, SharedMonsterAttributes.field_188791_g, 0, armor, 0);
        set(p, SharedMonsterAttributes.field_189429_h, 1, tough, 0);
        set(p, SharedMonsterAttributes.field_111267_a, 2, hp, 0);
        set(p, SharedMonsterAttributes.field_111266_c, 3, kb, 0);
        set(p, SharedMonsterAttributes.field_111263_d, 4, speed, 2);
        set(p, SharedMonsterAttributes.field_188790_f, 5, atk, 2);
        set(p, SharedMonsterAttributes.field_188792_h, 6, luck, 0);
        // Clamps current health when max health falls, for example after a RUBY_HEART accessory is
        // removed.
        if (p.func_110143_aJ() > p.func_110138_aP()) p.func_70606_j(p.func_110138_aP());
    }

    /**
     * Each attribute has its own slot in IDS (id 0–6). An unchanged amount is left alone, a
     * changed one is removed and re-added, and 0 only removes.
     */
    private static void set(EntityPlayer p,
            IAttribute attr, int id, double v, int op) {
        IAttributeInstance in = p.func_110148_a(attr);
        if (in == null) return;
        AttributeModifier cur = in.func_111127_a(IDS[id]);
        if (cur != null && cur.func_111164_d() == v) return;
        if (cur != null) in.func_188479_b(IDS[id]);
        if (v != 0) in.func_111121_a(new AttributeModifier(
                IDS[id], "ElreNor gear", v, op));
    }
}
