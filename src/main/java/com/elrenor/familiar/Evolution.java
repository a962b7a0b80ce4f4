/*
 * Stores companion evolution in one int. The low two bits hold the stage, and one bit for each
 * later stage records whether that step took the guardian path. The multiplier methods derive
 * stats from how many steps took each path. evolve checks level and crystals, spends the crystals,
 * writes the new value and updates the live companion. A hurt handler cuts the damage taken by a
 * player whose companion is near.
 */
package com.elrenor.familiar;

import com.elrenor.ElreNor;
import com.elrenor.registry.ModItems;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * Estágios de evolução do companheiro. Flags: bit0-1 = estágio (1..3),
 * bit2 = GUARDIÃO no estágio 2, bit3 = GUARDIÃO no estágio 3 (bit limpo = FURY).
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class Evolution
{
    private Evolution()
    {
    }

    public static final Item CRYSTAL = new Item().setRegistryName("elrenor", "evolution_crystal")
            .func_77655_b("elrenor.evolution_crystal").func_77637_a(ElreNor.TAB_MAGIC);

    public static int stage(int evo)
    {
        // Stage 0 is read as 1, so an evo of 0 means stage 1 with no path chosen, and an evo of 6
        // gives stage 2.
        return Math.max(1, evo & 3);
    }

    public static boolean guardian(int evo, int stage)
    {
        // Stage 2 checks bit 4 and any other stage checks bit 8; evo 6 (stage 2, bit 4 set) is
        // guardian at stage 2.
        return (evo & (stage == 2 ? 4 : 8)) != 0;
    }

    /** Quantos estágios escolheram o caminho dado (acumulativo). */
    static int count(int evo, boolean guardian)
    {
        int n = 0;
        // Only stages from 2 upward count, since stage 1 has no choice. For evo 11 (stage 3, bit 8
        // set, bit 4 clear), guardian counts 1 and fury counts 1.
        for (int s = 2; s <= stage(evo); s++)
        {
            if (guardian(evo, s) == guardian) n++;
        }
        return n;
    }

    public static float dmgMult(int evo)
    {
        // Fury multiplies damage by 1.4 per step and guardian by 1.1, so two fury steps give 1.96.
        return (float) (Math.pow(1.4, count(evo, false)) * Math.pow(1.1, count(evo, true)));
    }

    public static float hpMult(int evo)
    {
        // Guardian scales health by 1.55 per step and fury by 1.15, so one of each gives about
        // 1.78.
        return (float) (Math.pow(1.15, count(evo, false)) * Math.pow(1.55, count(evo, true)));
    }

    /** Multiplicador de cooldown da habilidade (FURY reduz). */
    public static float cdMult(int evo)
    {
        return count(evo, false) >= 2 ? 0.7f : count(evo, false) == 1 ? 0.85f : 1.0f;
    }

    /** Redução do dano RECEBIDO pelo dono (fração 0.0..0.2). */
    public static float ownerGuard(int evo)
    {
        // 0.1 per guardian step, with at most two steps by stage 3, hence the 0.2 ceiling.
        return 0.1f * count(evo, true);
    }

    public static float scale(int evo)
    {
        return stage(evo) == 3 ? 1.4f : stage(evo) == 2 ? 1.2f : 1.0f;
    }

    /** Custo do PRÓXIMO passo {nívelMin, cristais}; null no estágio máximo. */
    public static int[] cost(int evo)
    {
        int s = stage(evo);
        if (s >= 3) return null;
        // Going from stage 1 to 2 needs level 10 and 1 crystal; going from stage 2 to 3 needs
        // level 20 and 3 crystals.
        return s == 1 ? new int[]{10, 1} : new int[]{20, 3};
    }

    /** Servidor: evolui o familiar do tipo dado (cada passo escolhe FURY/GUARDIÃO). */
    static void evolve(EntityPlayer player, FamiliarKind kind, boolean guardian)
    {
        if (!Familiars.unlocked(player, kind)) return;
        int evo = Familiars.evo(player, kind);
        int level = Familiars.level(player, kind);
        int[] cost = cost(evo);
        if (cost == null) return;
        if (level < cost[0])
        {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_evo_level", cost[0]), true);
            return;
        }
        int have = 0;
        // Counts crystals across every stack in field_70462_a.
        for (ItemStack s : player.field_71071_by.field_70462_a)
        {
            if (s.func_77973_b() == CRYSTAL) have += s.func_190916_E();
        }
        // Creative players skip both the crystal check and the removal.
        if (have < cost[1] && !player.field_71075_bZ.field_75098_d)
        {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.familiar_evo_crystals", cost[1]), true);
            return;
        }
        if (!player.field_71075_bZ.field_75098_d)
        {
            // Removes up to cost[1] crystals, matching any metadata.
            player.field_71071_by.func_174925_a(CRYSTAL, -1, cost[1], null);
        }
        int next = stage(evo) + 1;
        // Keeps the existing path bits, replaces the stage and sets the new stage's bit for
        // guardian: evo 1 evolving as guardian becomes 2|4 = 6.
        int newEvo = (evo & ~3) | next | (guardian ? (next == 2 ? 4 : 8) : 0);
        Familiars.setEvo(player, kind, newEvo);
        // reflete nas stats do vivo (se estiver ativo)
        EntityFamiliar live = Familiars.active(player);
        // The stored value changes even when no companion is out. A live companion of the same
        // kind also gets the new value and the particle effects.
        if (live != null && live.kind() == kind)
        {
            live.setEvo(newEvo);
            live.fx(EnumParticleTypes.END_ROD, live, 40, 0.6);
            live.fx(EnumParticleTypes.TOTEM, live, 30, 0.6);
        }
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_191263_gW, SoundCategory.PLAYERS, 0.7f, 1.4f);
        TextComponentTranslation msg = new TextComponentTranslation(
                "msg.elrenor.familiar_evolved", new TextComponentTranslation(kind.nameKey()),
                new TextComponentTranslation("gui.elrenor.evo.stage" + next),
                new TextComponentTranslation(guardian ? "gui.elrenor.evo.guard" : "gui.elrenor.evo.fury"));
        msg.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
        player.func_145747_a(msg);
    }

    /** GUARDIÃO: reduz o dano recebido pelo dono se o familiar está perto. */
    @SubscribeEvent
    public static void hurt(LivingHurtEvent e)
    {
        EntityLivingBase victim = e.getEntityLiving();
        if (victim.field_70170_p.field_72995_K || !(victim instanceof EntityPlayer)) return;
        EntityFamiliar f = Familiars.active((EntityPlayer) victim);
        // Applies only within 16 blocks, since 256 is a squared distance.
        if (f == null || f.func_70068_e(victim) > 256) return;
        float guard = ownerGuard(f.evo());
        // One guardian step turns 10 damage into 9, and two steps turn it into 8.
        if (guard > 0) e.setAmount(e.getAmount() * (1f - guard));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e)
    {
        e.getRegistry().register(CRYSTAL);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e)
    {
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "familiar"),
                new ItemStack(CRYSTAL),
                "GEG", "EDE", "GEG", 'G', "nuggetGold", 'E',
                new ItemStack(ModItems.ESSENCE, 1, net.minecraftforge.oredict.OreDictionary.WILDCARD_VALUE),
                'D', "gemDiamond")
                .setRegistryName("elrenor", "evolution_crystal"));
    }

    static Item unused()
    {
        return Items.field_190931_a;
    }
}
