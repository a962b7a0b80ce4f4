package com.elrenor.necro;

import com.elrenor.classes.ClassAffinity;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.MagicData;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

/**
 * Fusao de almas da Necromancia: almas guardadas no livro sao gastas para
 * subir o nivel de fusao de um tipo de mob; cada nivel reforca os servos
 * daquele tipo (vida, dano, armadura, velocidade e resistencia a empurrao).
 * Tambem libera os feiticos necro conforme o nivel da arvore de almas.
 */
public final class SoulFusion {

    private SoulFusion() {
    }

    /** Pontos de fusao que uma alma rende, pelo tier do mob (1..5). */
    public static final int[] VALUE = {0, 1, 3, 8, 20, 50};
    /** Pontos acumulados exigidos para cada nivel de fusao. */
    public static final int[] LEVEL_AT = {10, 30, 80, 180, 400};
    /**
     * MAX is 5; level n needs LEVEL_AT[n-1] total points, e.g. 30 points is level 2. VALUE[0] is
     * never used, since tiers are 1..5.
     */
    public static final int MAX = LEVEL_AT.length;
    public static final int[] TIER_COLOR = {0x888888, 0x9A9A9A, 0xE8E8E8, 0x6AD890, 0x6AA8FF, 0xFFC040};

    /**
     * Keyed by id only and never cleared; the first world that resolves an id fixes its tier.
     */
    private static final Map<String, Integer> TIERS = new HashMap<>();

    /**
     * Fixed ids let a later apply find and replace its own modifier instead of stacking another.
     */
    static final UUID HP = UUID.fromString("9d2e4b1a-5c3f-4a7e-8b1d-2f6a0c9e7b11");
    static final UUID DMG = UUID.fromString("9d2e4b1a-5c3f-4a7e-8b1d-2f6a0c9e7b12");
    static final UUID ARM = UUID.fromString("9d2e4b1a-5c3f-4a7e-8b1d-2f6a0c9e7b13");
    static final UUID SPD = UUID.fromString("9d2e4b1a-5c3f-4a7e-8b1d-2f6a0c9e7b14");
    static final UUID KB = UUID.fromString("9d2e4b1a-5c3f-4a7e-8b1d-2f6a0c9e7b15");

    /**
     * Tier (1..5) de um tipo de mob pela forca dos atributos base; chefes sao
     * sempre 5. O resultado fica em cache por id.
     */
    public static int tier(World world, String id) {
        Integer cached = TIERS.get(id);
        if (cached != null) {
            return cached;
        }
        int tier = 1;
        try {
            // Each uncached id builds a throwaway entity only to read its base stats.
            Entity entity = EntityList.func_188429_b(new ResourceLocation(id), world);
            if (entity instanceof EntityLivingBase) {
                EntityLivingBase living = (EntityLivingBase) entity;
                double hp = base(living, SharedMonsterAttributes.field_111267_a);
                double atk = base(living, SharedMonsterAttributes.field_111264_e);
                double arm = base(living, SharedMonsterAttributes.field_188791_g);
                // Example: 20 health, 3 attack, 2 armor give 20 + 12 + 4 = 36, tier 2.
                double power = hp + atk * 4.0 + arm * 2.0;
                // This check sets tier 5 before power is considered.
                if (!living.func_184222_aU()) {
                    tier = 5;
                } else if (power < 28.0) {
                    tier = 1;
                } else if (power < 45.0) {
                    tier = 2;
                } else if (power < 80.0) {
                    tier = 3;
                } else if (power < 160.0) {
                    tier = 4;
                } else {
                    tier = 5;
                }
            }
        } catch (Throwable ignored) {
            // mob que nao instancia fica no tier 1
        }
        // Also cached when creation fails or the entity is not living, so the lookup is not
        // retried.
        TIERS.put(id, tier);
        return tier;
    }

    private static double base(EntityLivingBase entity, IAttribute attribute) {
        IAttributeInstance inst = entity.func_110148_a(attribute);
        // Base value only, so modifiers never change the tier; a missing attribute counts as 0.
        return inst == null ? 0.0 : inst.func_111125_b();
    }

    /** Compound "Infuse" do livro, criado se faltar. */
    static NBTTagCompound infuse(ItemStack book) {
        if (!book.func_77942_o()) {
            book.func_77982_d(new NBTTagCompound());
        }
        NBTTagCompound tag = book.func_77978_p();
        // Type 10 is the NBT compound id; a key of another type is replaced.
        if (!tag.func_150297_b("Infuse", 10)) {
            tag.func_74782_a("Infuse", new NBTTagCompound());
        }
        return tag.func_74775_l("Infuse");
    }

    public static int points(ItemStack book, String id) {
        // Reads without creating tags, so querying never alters the stack; missing data reads as
        // 0.
        return book.func_77942_o() ? book.func_77978_p().func_74775_l("Infuse").func_74762_e(id) : 0;
    }

    public static int level(int points) {
        int lvl = 0;
        // Example: 79 points is level 2, 80 is level 3, and 400 or more is MAX.
        while (lvl < MAX && points >= LEVEL_AT[lvl]) {
            lvl++;
        }
        return lvl;
    }

    public static int level(ItemStack book, String id) {
        return level(points(book, id));
    }

    /** Pontos que faltam para o proximo nivel (0 no maximo). */
    public static int toNext(ItemStack book, String id) {
        int pts = points(book, id);
        int lvl = level(pts);
        // Example: 50 points is level 2, so 30 more are needed to reach 80.
        return lvl >= MAX ? 0 : LEVEL_AT[lvl] - pts;
    }

    /**
     * Gasta ate {@code amount} almas de {@code source} para dar pontos de fusao
     * a {@code target}, parando no nivel maximo. Devolve quantas almas gastou.
     */
    public static int feed(World world, ItemStack book, String target, String source, int amount) {
        if (target.isEmpty() || source.isEmpty() || target.equals(source)) {
            return 0;
        }
        int have = SoulBook.count(book, source);
        int gain = VALUE[tier(world, source)];
        int used = 0;
        // Level is rechecked per soul, so the last soul may overshoot: 390 points plus a tier 5
        // soul of 50 end at 440. A non-positive amount spends nothing.
        while (used < amount && used < have && level(book, target) < MAX) {
            infuse(book).func_74768_a(target, points(book, target) + gain);
            used++;
        }
        if (used > 0) {
            // Souls are removed once, after the loop, by the number actually used.
            SoulBook.add(book, source, -used);
        }
        return used;
    }

    /** Aplica ao servo os bonus do nivel de fusao do seu tipo, mantendo a fracao de vida. */
    public static void apply(EntityLiving mob, ItemStack book) {
        if (book.func_190926_b()) {
            return;
        }
        String id = mob.getEntityData().func_74779_i("MTSoulId");
        int lvl = id.isEmpty() ? 0 : level(book, id);
        // The fraction is taken before modifiers change max health; the floor of 1 avoids dividing
        // by zero.
        float frac = mob.func_110143_aJ() / Math.max(1.0F, mob.func_110138_aP());
        double vigor = 0.0;
        try {
            UUID ownerId = SoulBook.owner(mob);
            EntityPlayer owner = ownerId == null ? null : mob.field_70170_p.func_152378_a(ownerId);
            if (owner != null) {
                vigor = ClassAffinity.get(owner, ClassAffinity.Effect.N_VIGOR);
            }
        } catch (Throwable ignored) {
            // sem afinidade: sem bonus de vigor
        }
        // At level 5 this passes 0.75 plus vigor, and damage gets 0.6.
        SoulTree.setMod(mob, SharedMonsterAttributes.field_111267_a, HP, "Fusao de Almas", 0.15 * lvl + vigor);
        SoulTree.setMod(mob, SharedMonsterAttributes.field_111264_e, DMG, "Fusao de Almas", 0.12 * lvl);
        // Flat armor, 2 per level: 10 at level 5.
        setFlat(mob, SharedMonsterAttributes.field_188791_g, ARM, 2.0 * lvl);
        // Speed starts at level 3: 0.06, 0.12, 0.18.
        SoulTree.setMod(mob, SharedMonsterAttributes.field_111263_d, SPD, "Fusao de Almas",
                lvl >= 3 ? 0.06 * (lvl - 2) : 0.0);
        // Knockback resistance starts at level 4: 0.3, then 0.6.
        setFlat(mob, SharedMonsterAttributes.field_111266_c, KB, lvl >= 4 ? 0.3 * (lvl - 3) : 0.0);
        // A dead mob is not revived; otherwise half health stays half of the new maximum, never
        // below 1.
        if (mob.func_110143_aJ() > 0.0F) {
            mob.func_70606_j(Math.max(1.0F, frac * mob.func_110138_aP()));
        }
        mob.getEntityData().func_74768_a("MTSoulInfuse", lvl);
    }

    /** Modificador aditivo; so recria quando o valor muda. */
    private static void setFlat(EntityLiving mob, IAttribute attribute, UUID id, double amount) {
        IAttributeInstance inst = mob.func_110148_a(attribute);
        if (inst == null) {
            return;
        }
        AttributeModifier old = inst.func_111127_a(id);
        // A value within 0.0001 of the current one leaves the modifier as is.
        if (old != null && Math.abs(old.func_111164_d() - amount) < 0.0001) {
            return;
        }
        if (old != null) {
            inst.func_111124_b(old);
        }
        // An amount of 0 removes the modifier without adding one back.
        if (amount != 0.0) {
            inst.func_111121_a(new AttributeModifier(id, "Fusao de Almas", amount, 0));
        }
    }

    /** Nivel da arvore de almas exigido por cada feitico necro, pelo indice. */
    public static final int[] SPELL_LEVEL = {0, 1, 2, 3, 4, 5, 6, 8, 10};

    /** Feiticos do grupo necro, na ordem de SPELL_LEVEL. */
    public static List<SpellDef> spells() {
        return Spells.of(SpellGroup.NECRO);
    }

    public static boolean unlocked(ItemStack book, int index) {
        // Index 0 needs level 0, so it is always unlocked; an index outside SPELL_LEVEL never is.
        return index >= 0 && index < SPELL_LEVEL.length
                && com.elrenor.necro.SoulTree.level(book) >= SPELL_LEVEL[index];
    }

    /**
     * Ensina ao jogador os feiticos necro ja desbloqueados pelo livro; cada
     * feitico novo e avisado no chat e inscrito no catalisador. So no servidor.
     */
    public static void teach(EntityPlayer player, ItemStack book) {
        // Does nothing on the client.
        if (player.field_70170_p.field_72995_K || book.func_190926_b()
                || !(book.func_77973_b() instanceof ItemCatalyst)) {
            return;
        }
        ItemCatalyst cat = (ItemCatalyst) book.func_77973_b();
        boolean any = false;
        List<SpellDef> defs = spells();
        for (int i = 0; i < defs.size(); i++) {
            if (!unlocked(book, i)) {
                continue;
            }
            SpellDef def = defs.get(i);
            // Announcement and inscription happen only when learn returns true.
            if (MagicData.learn(player, def)) {
                any = true;
                player.func_146105_b(new TextComponentTranslation(
                        "msg.elrenor.soul_spell",
                        new TextComponentTranslation(def.nameKey())), false);
                cat.inscribe(book, def);
            }
        }
        if (any) {
            // One sync for the whole batch, sent only if something was learned.
            MagicData.sync(player);
        }
    }

    /**
     * Alterna um feitico desbloqueado no catalisador: tira da memoria se ja
     * estiver nela, senao o inscreve. Garante antes que o jogador o conhece.
     */
    public static boolean toggle(EntityPlayer player, ItemStack book, int index) {
        if (!unlocked(book, index) || !(book.func_77973_b() instanceof ItemCatalyst)) {
            return false;
        }
        ItemCatalyst cat = (ItemCatalyst) book.func_77973_b();
        SpellDef def = spells().get(index);
        // Runs whatever the outcome, so the spell stays known even when it is removed from memory.
        MagicData.learn(player, def);
        if (cat.inMemory(book, def.id)) {
            // Removal returns true; otherwise the inscription result is returned.
            cat.forget(book, def.id);
            return true;
        }
        return cat.inscribe(book, def);
    }

}
