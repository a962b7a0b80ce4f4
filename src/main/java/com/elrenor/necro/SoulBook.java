/*
 * Keeps a per-book tally of harvested mob souls in the item stack's NBT and spends that tally to
 * spawn living entities tagged with the player's UUID as servants. Forge event handlers drive the
 * harvest: a death caused by the player, or by one of their servants, adds souls to the first book
 * found on that player. Other handlers keep servants from attacking their owner or each other,
 * stop their drops and XP, and renew their fire resistance. Summoning from loadouts, from spells
 * and on harvest all goes through summonAt, which deducts one soul for each entity it spawns.
 * Servant identity is the OWNER UUID in the entity's persistent data, which summoning writes and
 * recall and the event filters read.
 */
package com.elrenor.necro;

import com.elrenor.classes.Classes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.IMob;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * Livro de almas: guarda as almas dos mobs mortos pelo jogador e as invoca
 * como servos dele.
 *
 * Linhas de invocação (0..2): cada linha guarda uma quantidade por tipo (até 64)
 * a invocar de uma vez. Linha ativa vazia: a invocação em massa chama todos os
 * tipos guardados, favoritos primeiro.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class SoulBook {

    /** O item do livro. */
    public static final ItemSoulBook BOOK = new ItemSoulBook();
    /**
     * Entity-data key holding the owner's UUID; its presence alone makes isServant true, and every
     * ownership check reads it back through owner.
     */
    public static final String OWNER = "MTSoulOwner";
    /**
     * Fixed modifier id, so summonAt can see whether the health bonus is already on the attribute
     * and add it at most once per entity.
     */
    private static final UUID HP_MOD = UUID.fromString("5b2d1f3a-6c1e-4b9a-9a3e-1d7c0b5e4a21");
    /**
     * Entities that join has already handed to ServantAI, so a repeated join event for the same
     * entity does not apply the AI again; weak keys let otherwise unreferenced entities fall out
     * of the set.
     */
    private static final java.util.Set<Entity> READY = java.util.Collections
                    .newSetFromMap(new java.util.WeakHashMap<Entity, Boolean>());

    /**
     * Only static members; the class is never instantiated.
     */
    private SoulBook() {}

    /** Linhas de invocação por livro. */
    public static final int LOADOUTS = 3;
    /** Teto por tipo numa linha e de servos numa invocação em massa. */
    public static final int KEY_CAP = 64;

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // Shapeless ore-dictionary recipe for one book; the "bone" and "gemEmerald" entries match
        // any item registered under those dictionary names.
        e.getRegistry().register(new ShapelessOreRecipe(new ResourceLocation("elrenor", "necro"),
                        new ItemStack(BOOK), new Object[]{Items.field_151122_aG, "bone",
                                        Blocks.field_150425_aM, Items.field_151078_bh, "gemEmerald"})
                        .setRegistryName("elrenor", "soul_book"));
    }

    /** O dicionário de almas do livro (cria se faltar). */
    public static NBTTagCompound souls(ItemStack book) {
        // Creates the stack tag and the "Souls" compound on demand, so even a read through here
        // writes to the stack.
        if (!book.func_77942_o())
            book.func_77982_d(new NBTTagCompound());
        NBTTagCompound t = book.func_77978_p();
        // The type check means a "Souls" entry of another NBT type is replaced by an empty
        // compound instead of being read.
        if (!t.func_150297_b("Souls", 10))
            t.func_74782_a("Souls", new NBTTagCompound());
        return t.func_74775_l("Souls");
    }

    /** Quantas almas de um tipo (id da entidade) neste livro. */
    public static int count(ItemStack book, String id) {
        // Read-only counterpart of souls: a tagless stack gives 0 and nothing is created, and a
        // missing "Souls" or id also reads as 0.
        return book.func_77942_o() ? book.func_77978_p().func_74775_l("Souls").func_74762_e(id) : 0;
    }

    /**
     * Adds n (negative to spend) and removes the key once the result is 0 or less, so kinds never
     * lists an exhausted type; e.g. 2 souls plus -5 removes the id instead of storing -3.
     */
    public static void add(ItemStack book, String id, int n) {
        NBTTagCompound s = souls(book);
        int v = s.func_74762_e(id) + n;
        if (v <= 0)
            s.func_82580_o(id);
        else
            s.func_74768_a(id, v);
    }

    /** Total de almas (todos os tipos). */
    public static int total(ItemStack book) {
        // Sums every stored count; because it goes through souls, a tagless stack gets an empty
        // tag and the result is 0.
        int t = 0;
        for (String k : souls(book).func_150296_c())
            t += souls(book).func_74762_e(k);
        return t;
    }

    /** Tipos guardados, em ordem alfabética. */
    public static List<String> kinds(ItemStack book) {
        // Copies the key set into a new list, so sorting here, or by castSpell, never touches the
        // compound.
        List<String> l = new ArrayList<String>(book.func_77942_o()
                        ? book.func_77978_p().func_74775_l("Souls").func_150296_c()
                        : Collections.<String>emptySet());
        Collections.sort(l);
        return l;
    }

    /**
     * An empty string means nothing is selected; death and castSpell both test for it.
     */
    public static String selected(ItemStack book) {
        return book.func_77942_o() ? book.func_77978_p().func_74779_i("SoulSel") : "";
    }

    /**
     * Stores the id without checking that any souls of that type exist.
     */
    public static void select(ItemStack book, String id) {
        if (!book.func_77942_o())
            book.func_77982_d(new NBTTagCompound());
        book.func_77978_p().func_74778_a("SoulSel", id);
    }

    /**
     * Lazy tag creation shared by the favorite, loadout and active-loadout writers.
     */
    private static NBTTagCompound root(ItemStack book) {
        if (!book.func_77942_o())
            book.func_77982_d(new NBTTagCompound());
        return book.func_77978_p();
    }

    // --- Favoritos ---------------------------------------------------------------

    /** O jogador marcou este tipo como favorito? */
    public static boolean favorite(ItemStack book, String id) {
        // A missing tag or a missing "Fav" compound both read as not favorite.
        return book.func_77942_o() && book.func_77978_p().func_74775_l("Fav").func_74767_n(id);
    }

    /** Alterna o favorito, persistindo. */
    public static void toggleFavorite(ItemStack book, String id) {
        NBTTagCompound r = root(book);
        NBTTagCompound f = r.func_74775_l("Fav");
        if (f.func_74767_n(id)) {
            f.func_82580_o(id);
        } else {
            f.func_74757_a(id, true);
        }
        // The write-back is what persists the first favorite, since reading a missing "Fav" yields
        // a new compound that is not attached to the tag.
        r.func_74782_a("Fav", f);
    }

    /** Favoritos primeiro, depois os demais (ordem original preservada em cada grupo). */
    public static List<String> kindsSorted(ItemStack book) {
        // Stable split of the alphabetical list; e.g. kinds [cow, pig, zombie] with zombie marked
        // gives [zombie, cow, pig].
        List<String> l = kinds(book);
        List<String> fav = new ArrayList<String>();
        List<String> rest = new ArrayList<String>();
        for (String k : l) {
            (favorite(book, k) ? fav : rest).add(k);
        }
        fav.addAll(rest);
        return fav;
    }

    // --- Linhas de invocação -------------------------------------------------------

    /** Linha de invocação: mapa tipo→qtd dentro de "Load"[slot]. Cria se faltar. */
    public static NBTTagCompound loadout(ItemStack book, int slot) {
        NBTTagCompound r = root(book);
        NBTTagCompound all = r.func_74775_l("Load");
        // Clamps the slot into 0..LOADOUTS-1 before it becomes the key, so -1 maps to "0" and 5
        // maps to "2".
        String k = String.valueOf(Math.max(0, Math.min(LOADOUTS - 1, slot)));
        NBTTagCompound t = all.func_74775_l(k);
        // Puts both compounds back so a newly created empty line is actually stored; reading a
        // loadout therefore also writes to the tag.
        all.func_74782_a(k, t);
        r.func_74782_a("Load", all);
        return t;
    }

    /** Quantos servos a linha leva (soma). */
    public static int loadoutSize(ItemStack book, int slot) {
        // Sums the quantities, not the number of types; a line with 3 zombies and 2 skeletons has
        // size 5.
        int n = 0;
        NBTTagCompound t = loadout(book, slot);
        for (String k : t.func_150296_c())
            n += t.func_74762_e(k);
        return n;
    }

    /** Ajusta a contagem de um tipo na linha (clamp 0..64). Retira se ficar 0. */
    public static void loadoutAdd(ItemStack book, int slot, String id, int delta) {
        NBTTagCompound t = loadout(book, slot);
        // Clamps the new value to 0..KEY_CAP; e.g. 60 plus 10 stays 64, and 3 minus 5 becomes 0
        // and removes the key.
        int v = Math.max(0, Math.min(KEY_CAP, t.func_74762_e(id) + delta));
        if (v == 0)
            t.func_82580_o(id);
        else
            t.func_74768_a(id, v);
    }

    /** Zera a linha. */
    public static void loadoutClear(ItemStack book, int slot) {
        NBTTagCompound t = loadout(book, slot);
        // Iterates over a copy because removing keys while walking the live key set would break
        // the iteration.
        for (String k : new ArrayList<String>(t.func_150296_c()))
            t.func_82580_o(k);
    }

    public static int activeLoadout(ItemStack book) {
        // Read raw; setActiveLoadout clamps on write and loadout clamps again on use.
        return book.func_77942_o() ? book.func_77978_p().func_74762_e("LoadOn") : 0;
    }

    public static void setActiveLoadout(ItemStack book, int slot) {
        root(book).func_74768_a("LoadOn", Math.max(0, Math.min(LOADOUTS - 1, slot)));
    }

    // --- Invocação -----------------------------------------------------------------

    /** Invoca a linha no ponto mirado. Retorna quantos. */
    public static int summonLoadout(EntityPlayer p, ItemStack book, int slot) {
        NBTTagCompound t = loadout(book, slot);
        // An empty line reports its 1-based number and spawns nothing.
        if (t.func_150296_c().isEmpty()) {
            p.func_146105_b(
                            new TextComponentTranslation("msg.elrenor.soul_loadout_empty", slot + 1), true);
            return 0;
        }
        // Each type gets its own anchor on a 1.5-block circle around the aim point, 1.9 radians
        // apart: the first at (1.5, 0), the second at about (-0.49, 1.42).
        Vec3d at = aim(p);
        int done = 0, i = 0;
        // The requested amount is the line's quantity, but summonAt caps it by souls held, so a
        // line of 10 zombies with 4 souls spawns 4; the loadout itself is left unchanged.
        for (String id : new ArrayList<String>(t.func_150296_c())) {
            double a = i++ * 1.9;
            done += summonAt(p, book, id, t.func_74762_e(id),
                            at.func_72441_c(Math.cos(a) * 1.5, 0, Math.sin(a) * 1.5));
        }
        p.func_146105_b(new TextComponentTranslation(
                        done > 0 ? "msg.elrenor.soul_loadout_summoned" : "msg.elrenor.soul_none",
                        done, slot + 1), true);
        return done;
    }

    /** Invoca a linha ativa, ou todos os tipos (até 64 servos) se ela está vazia. */
    public static int summonAll(EntityPlayer p, ItemStack book) {
        int slot = activeLoadout(book);
        // A non-empty active line takes priority; the all-types path below runs only when that
        // line sums to zero.
        if (loadoutSize(book, slot) > 0)
            return summonLoadout(p, book, slot);
        Vec3d at = aim(p);
        int done = 0, i = 0;
        // Favorites come first and each type gets at most the remaining budget; e.g. 50 zombies
        // then 30 skeletons spawn 50 plus min(30, 14) = 14, and the loop then stops at 64.
        for (String id : kindsSorted(book)) {
            if (done >= KEY_CAP)
                break;
            double a = i++ * 1.9;
            // done counts only entities actually spawned, so a type that fails to spawn leaves its
            // share of the budget to the next type.
            done += summonAt(p, book, id, Math.min(count(book, id), KEY_CAP - done),
                            at.func_72441_c(Math.cos(a) * 1.5, 0, Math.sin(a) * 1.5));
        }
        p.func_146105_b(new TextComponentTranslation(
                        done > 0 ? "msg.elrenor.soul_all_summoned" : "msg.elrenor.soul_none",
                        done), true);
        return done;
    }

    public static ItemStack find(EntityPlayer p) {
        // Checks both hands first, in EnumHand order, then every inventory slot; the empty stack
        // signals that the player carries no book.
        for (EnumHand h : EnumHand.values())
            if (p.func_184586_b(h).func_77973_b() == BOOK)
                return p.func_184586_b(h);
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (s.func_77973_b() == BOOK)
                return s;
        }
        return ItemStack.field_190927_a;
    }

    // --- Servo-companheiro ------------------------------------------------------

    public static @Nullable UUID owner(Entity e) {
        NBTTagCompound d = e.getEntityData();
        // Returns null when the key is absent, which every ownership check treats as not a
        // servant.
        return d.func_186855_b(OWNER) ? d.func_186857_a(OWNER) : null;
    }

    public static boolean isServant(Entity e) {
        // Null-safe; it checks for the key without reading the UUID.
        return e != null && e.getEntityData().func_186855_b(OWNER);
    }

    /** É servo DESTE jogador? */
    public static boolean servantOf(Entity e, UUID player) {
        // Null-safe on both sides; an entity with no owner never matches.
        UUID o = e == null ? null : owner(e);
        return o != null && o.equals(player);
    }

    /** Os servos do jogador ainda vivos no mundo dele. */
    public static List<EntityLiving> servants(EntityPlayer p) {
        List<EntityLiving> l = new ArrayList<EntityLiving>();
        // Scans every loaded entity in the player's world, so the cost grows with the entity
        // count; castSpell and recallAll both call it.
        for (Entity e : p.field_70170_p.field_72996_f)
            if (e instanceof EntityLiving && e.func_70089_S() && servantOf(e, p.func_110124_au()))
                l.add((EntityLiving) e);
        return l;
    }

    /** O ponto de invocação: onde a mira bate em 8 blocos, ou adiante do jogador. */
    public static Vec3d aim(EntityPlayer p) {
        // Traces 8 blocks from the eyes along the look vector; a block hit yields the bottom
        // centre of the block on the hit face's side, otherwise the point is 3 blocks ahead at
        // foot height.
        Vec3d eye = p.func_174824_e(1.0F), look = p.func_70040_Z();
        RayTraceResult rt = p.field_70170_p.func_147447_a(eye, eye.func_178787_e(look.func_186678_a(8)), false,
                        true, false);
        return rt != null && rt.field_72313_a == RayTraceResult.Type.BLOCK
                        ? new Vec3d(rt.func_178782_a().func_177972_a(rt.field_178784_b)).func_72441_c(0.5, 0, 0.5)
                        : new Vec3d(p.field_70165_t + look.field_72450_a * 3, p.field_70163_u,
                                        p.field_70161_v + look.field_72449_c * 3);
    }

    /** Invoca até {@code n} servos do tipo {@code id}, no ponto mirado. */
    public static int summon(EntityPlayer p, ItemStack book, String id, int n) {
        return summonAt(p, book, id, n, aim(p));
    }

    public static int summonAt(EntityPlayer p, ItemStack book, String id, int n, Vec3d at) {
        net.minecraft.world.World w = p.field_70170_p;
        // Spawning happens only on the server; an empty id also returns 0 without touching the
        // book.
        if (w.field_72995_K || id.isEmpty())
            return 0;
        // Caps the request by souls held; e.g. n 5 with 3 souls loops 3 times, and a zero or
        // negative n does not loop.
        n = Math.min(n, count(book, id));
        int done = 0;
        for (int i = 0; i < n; i++) {
            net.minecraft.entity.Entity e =
                            net.minecraft.entity.EntityList.func_188429_b(new ResourceLocation(id), w);
            // The first id that does not produce an EntityLiving ends the whole batch, and no soul
            // is spent for it.
            if (!(e instanceof EntityLiving))
                break;
            EntityLiving m = (EntityLiving) e;
            // Spiral layout: entity i sits at radius 0.8 + 0.25i and angle 2.4i radians, e.g. i 2
            // at radius 1.3; a lone entity sits exactly on the anchor.
            double a = i * 2.4, r = n > 1 ? 0.8 + i * 0.25 : 0;
            BlockPos bp = new BlockPos(at.field_72450_a + Math.cos(a) * r, at.field_72448_b,
                            at.field_72449_c + Math.sin(a) * r);
            int k = 0;
            // Moves up at most 4 blocks looking for air; if every position is still blocked, the
            // mob is placed at the last one anyway.
            while (k < 4 && !w.func_175623_d(bp)) {
                bp = bp.func_177984_a();
                k++;
            }
            // Yaw is the player's plus 180 degrees, so the mob faces back toward the player who
            // summoned it.
            m.func_70012_b(bp.func_177958_n() + 0.5, bp.func_177956_o(), bp.func_177952_p() + 0.5,
                            p.field_70177_z + 180, 0);
            try {
                // Initial spawn setup runs inside a catch-all, so an error in one mob's setup does
                // not stop the batch or skip the soul deduction.
                m.func_180482_a(w.func_175649_E(bp), null);
            } catch (Throwable ignored) {
            }
            // Remove montarias e passageiros criados no spawn inicial.
            if (m.func_184218_aH()) {
                // The mount is captured before dismounting, because afterwards the mob no longer
                // refers to it.
                net.minecraft.entity.Entity mount = m.func_184187_bx();
                m.func_184210_p();
                if (mount != null)
                    mount.func_70106_y();
            }
            // Copies the passenger list, since dismounting each passenger changes the list being
            // walked.
            for (net.minecraft.entity.Entity pass : new ArrayList<net.minecraft.entity.Entity>(
                            m.func_184188_bt())) {
                pass.func_184210_p();
                pass.func_70106_y();
            }
            if (m instanceof net.minecraft.entity.monster.EntityZombie)
                ((net.minecraft.entity.monster.EntityZombie) m).func_82227_f(false);
            // Only skeleton-type mobs with an empty main hand are equipped, and the follow-up
            // skeleton call runs after the item is in place.
            if (m instanceof net.minecraft.entity.monster.AbstractSkeleton
                            && m.func_184614_ca().func_190926_b()) {
                m.func_184201_a(net.minecraft.inventory.EntityEquipmentSlot.MAINHAND,
                                new ItemStack(Items.field_151031_f));
                ((net.minecraft.entity.monster.AbstractSkeleton) m).func_85036_m();
            }
            // Zeroes a per-slot value on every equipment slot, alongside the drop and XP handlers
            // that cancel servant loot.
            for (net.minecraft.inventory.EntityEquipmentSlot s : net.minecraft.inventory.EntityEquipmentSlot
                            .values())
                m.func_184642_a(s, 0.0F);
            // Besides the owner, the spawned id is stored so that recall credits the same soul key
            // it was spent from.
            m.getEntityData().func_186854_a(OWNER, p.func_110124_au());
            m.getEntityData().func_74778_a("MTSoulId", id);
            m.func_110163_bv();
            // Bonus health applies only when the perk value is positive and the modifier is
            // absent; operation 1 scales base health, e.g. 0.5 turns 20 max health into 30.
            float bone = Classes.val(p, Classes.Perk.BONE_ARMOR);
            IAttributeInstance hp =
                            m.func_110148_a(net.minecraft.entity.SharedMonsterAttributes.field_111267_a);
            if (hp != null && bone > 0 && hp.func_111127_a(HP_MOD) == null) {
                hp.func_111121_a(new net.minecraft.entity.ai.attributes.AttributeModifier(HP_MOD,
                                "Livro das Almas", bone, 1));
                // Heals to the new maximum so the servant does not start below full health.
                m.func_70606_j(m.func_110138_aP());
            }
            SoulTree.refresh(m, book);
            // The soul is spent only after the entity is added to the world, and done counts each
            // one.
            w.func_72838_d(m);
            add(book, id, -1);
            done++;
            if (w instanceof net.minecraft.world.WorldServer) {
                ((net.minecraft.world.WorldServer) w).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                                m.field_70165_t, m.field_70163_u + 0.3, m.field_70161_v, 14, 0.35, 0.2, 0.35, 0.03);
                ((net.minecraft.world.WorldServer) w).func_175739_a(EnumParticleTypes.SPELL_MOB,
                                m.field_70165_t, m.field_70163_u + 1.0, m.field_70161_v, 20, 0.4, 0.6, 0.4, 1.0);
            }
        }
        // Sound and arm swing happen once per batch, and only when at least one servant appeared.
        if (done > 0) {
            w.func_184148_a(null, at.field_72450_a, at.field_72448_b, at.field_72449_c,
                            net.minecraft.init.SoundEvents.field_187941_ho,
                            SoundCategory.PLAYERS, 0.6F, 1.3F);
            p.func_184609_a(EnumHand.MAIN_HAND);
        }
        return done;
    }

    /**
     * Magia do livro (LEGION soma servos invocados). Variante 1 fortalece e cura
     * os servos próximos; -1 os protege e então invoca; 0 invoca o tipo
     * selecionado; as demais invocam em rodízio pelos tipos guardados.
     */
    public static void castSpell(EntityPlayer p, int variant, int count, int ticks, Vec3d at) {
        // Client calls do nothing; every effect and summon below runs on the server.
        if (p.field_70170_p.field_72995_K)
            return;
        // The LEGION perk value is truncated to an int and added to the count for all variants.
        count += (int) Classes.val(p, Classes.Perk.LEGION);
        // The book may be empty here; variants 1 and -1 still affect servants without one.
        ItemStack book = find(p);
        // Efeitos só nos servos a até 32 blocos do jogador.
        if ((variant == 1) || variant == -1) {
            for (EntityLiving m : servants(p)) {
                // Compares squared distance with 1024, i.e. a 32-block radius, without a square
                // root.
                if (m.func_70068_e(p) > 32 * 32)
                    continue;
                if ((variant) == 1) {
                    m.func_70690_d(new PotionEffect(MobEffects.field_76420_g, ticks, 1));
                    m.func_70690_d(new PotionEffect(MobEffects.field_76424_c, ticks, 1));
                    // Heals 30% of max health, e.g. 12 points on a 40-health servant.
                    m.func_70691_i(m.func_110138_aP() * 0.30F);
                } else {
                    m.func_70690_d(new PotionEffect(MobEffects.field_76429_m, ticks, 1));
                    m.func_70690_d(new PotionEffect(MobEffects.field_76428_l, ticks, 0));
                }
                if (p.field_70170_p instanceof net.minecraft.world.WorldServer)
                    ((net.minecraft.world.WorldServer) p.field_70170_p).func_175739_a(
                                    EnumParticleTypes.SPELL_WITCH, m.field_70165_t,
                                    m.field_70163_u + m.field_70131_O / 2.0F,
                                    m.field_70161_v, 10, 0.3, 0.4, 0.3, 0.05);
            }
            // Variant 1 is effects only; variant -1 falls through to summoning after its effects.
            if ((variant) == 1)
                return;
        }
        // An empty book or a zero soul total stops all summoning variants with one message.
        if (book.func_190926_b() || total(book) <= 0) {
            p.func_146105_b(
                            new TextComponentTranslation("msg.elrenor.soul_empty_spell"), true);
            return;
        }
        if ((variant) == 0) {
            String sel = selected(book);
            // A selected type whose souls have run out is treated like no selection.
            if (sel.isEmpty() || count(book, sel) <= 0) {
                p.func_146105_b(
                                new TextComponentTranslation("msg.elrenor.soul_none"), true);
                return;
            }
            summonAt(p, book, sel, count, at);
            return;
        }
        // Other variants round-robin one soul at a time over types ordered by descending count,
        // e.g. count 5 with 10 zombies and 3 skeletons gives zombie, skeleton, zombie, skeleton,
        // zombie.
        List<String> ks = kinds(book); // tipos mais numerosos primeiro, em rodízio
        ks.sort((a, b) -> count(book, b) - count(book, a));
        int left = count, i = 0;
        // At most 16 attempts whatever the count; a type that runs out stays in the list and gives
        // 0, so it uses up an attempt without lowering left.
        while (left > 0 && !ks.isEmpty() && i < 16) {
            left -= summonAt(p, book, ks.get(i % ks.size()), 1, at);
            i++;
        }
    }

    /** Recolhe um servo seu de volta para o livro; false se não for seu ou estiver morto. */
    public static boolean recall(EntityPlayer p, ItemStack book, EntityLiving m) {
        if (!servantOf(m, p.func_110124_au()) || !m.func_70089_S())
            return false;
        // Falls back to the registry name when the stored id is missing; if neither exists, the
        // servant is still removed but no soul is returned.
        String id = m.getEntityData().func_74779_i("MTSoulId");
        if (id.isEmpty()) {
            ResourceLocation rl = net.minecraft.entity.EntityList.func_191301_a(m);
            id = rl == null ? "" : rl.toString();
        }
        if (!id.isEmpty())
            add(book, id, 1);
        if (m.field_70170_p instanceof net.minecraft.world.WorldServer)
            ((net.minecraft.world.WorldServer) m.field_70170_p).func_175739_a(
                            EnumParticleTypes.SPELL_MOB, m.field_70165_t, m.field_70163_u + 1, m.field_70161_v,
                            20, 0.3, 0.6, 0.3, 1.0);
        m.field_70170_p.func_184148_a(null, m.field_70165_t, m.field_70163_u, m.field_70161_v,
                        net.minecraft.init.SoundEvents.field_187534_aX,
                        SoundCategory.PLAYERS, 0.4F, 0.6F);
        m.func_70106_y();
        return true;
    }

    /** Recolhe todos os servos do jogador. */
    public static int recallAll(EntityPlayer p, ItemStack book) {
        // Counts only the servants that recall accepted.
        int n = 0;
        for (EntityLiving m : servants(p))
            if (recall(p, book, m))
                n++;
        return n;
    }

    // --- A COLHEITA: toda morte pode virar alma ---------------------------------

    /** Colhe a alma de um mob morto pelo jogador ou por um de seus servos. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent e) {
        // Runs at lowest priority and skips cancelled events, so a death another handler cancelled
        // yields no soul.
        EntityLivingBase v = e.getEntityLiving();
        // Players, armor stands and servants never yield souls, nor do entities that fail the
        // further entity check or are not EntityLiving.
        if (v.field_70170_p.field_72995_K || e.isCanceled() || v instanceof EntityPlayer
                        || v instanceof EntityArmorStand || !v.func_184222_aU()
                        || isServant(v) // servos não rendem alma
                        || !(v instanceof EntityLiving))
            return;
        // Credits the killer if it is a player, otherwise the owner of a servant killer; p stays
        // null and nothing is harvested when that owner is not found in this world.
        Entity src = e.getSource().func_76346_g();
        EntityPlayer p = null;
        if (src instanceof EntityPlayer)
            p = (EntityPlayer) src;
        else if (src != null && isServant(src))
            p = v.field_70170_p.func_152378_a(owner(src));
        if (p == null)
            return;
        ItemStack book = find(p);
        if (book.func_190926_b())
            return;
        ResourceLocation rl = net.minecraft.entity.EntityList.func_191301_a(v);
        if (rl == null)
            return;
        int got = 1;
        // REAPER gives a chance of a second soul; e.g. a value of 0.25 yields two souls about a
        // quarter of the time.
        if (v.func_70681_au().nextFloat() < SoulTree.val(book, SoulTree.Node.REAPER))
            got++; // REAPER: chance de uma alma extra
        // Level is captured before adding so that a level-up caused by this harvest can be
        // detected.
        int before = SoulTree.level(book);
        add(book, rl.toString(), got);
        SoulTree.harvest(book, got); // cada colheita alimenta a árvore
        if (selected(book).isEmpty())
            select(book, rl.toString()); // o primeiro tipo colhido fica selecionado
        // Subiu de nível: ensina fusões e avisa o jogador
        if (SoulTree.level(book) > before) {
            SoulFusion.teach(p, book);
            TextComponentTranslation up = new TextComponentTranslation(
                            "msg.elrenor.soul_level", SoulTree.level(book));
            up.func_150256_b().func_150238_a(net.minecraft.util.text.TextFormatting.GREEN);
            p.func_145747_a(up);
            v.field_70170_p.func_184148_a(null, p.field_70165_t, p.field_70163_u, p.field_70161_v,
                            net.minecraft.init.SoundEvents.field_187802_ec,
                            SoundCategory.PLAYERS, 0.6F, 0.6F);
        }
        // HARVEST applies only to IMob victims and spends one of the souls just added, so the net
        // gain is got minus one.
        if (v instanceof IMob && v.func_70681_au().nextFloat() < Classes.val(p, Classes.Perk.HARVEST))
            summonAt(p, book, rl.toString(), 1, v.func_174791_d()); // HARVEST: o morto volta como servo
        if (v.field_70170_p instanceof net.minecraft.world.WorldServer)
            ((net.minecraft.world.WorldServer) v.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_MOB,
                            v.field_70165_t, v.field_70163_u + v.field_70131_O / 2.0F, v.field_70161_v,
                            12, 0.2, 0.3, 0.2, 1.0);
        // The message shows the count after any HARVEST spawn.
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.soul_taken",
                        new TextComponentTranslation("entity."
                                        + net.minecraft.entity.EntityList.func_191302_a(rl) + ".name"),
                        count(book, rl.toString()));
        m.func_150256_b().func_150238_a(net.minecraft.util.text.TextFormatting.DARK_GREEN);
        p.func_146105_b(m, true);
    }

    /** Aplica a IA de servo quando ele entra no mundo (uma vez por entidade). */
    @SubscribeEvent
    public static void join(net.minecraftforge.event.entity.EntityJoinWorldEvent e) {
        // Only server-side servant joins apply AI; READY.add returns false for entities already
        // handled.
        if (!e.getWorld().field_72995_K && e.getEntity() instanceof EntityLiving
                        && isServant(e.getEntity())) {
            EntityLiving m = (EntityLiving) e.getEntity();
            if (READY.add(m))
                ServantAI.apply(m, owner(m));
            return;
        }
    }

    /** A cada 40 ticks: mantém a resistência ao fogo do servo e solta partículas. */
    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        // Runs every 40 ticks of the entity's age; the very long fire resistance is reapplied only
        // when it is missing.
        if (m.field_70170_p.field_72995_K || m.field_70173_aa % 40 != 0 || !isServant(m))
            return;
        if (!m.func_70644_a(MobEffects.field_76426_n))
            m.func_70690_d(new PotionEffect(MobEffects.field_76426_n, 1000000, 0, false, false));
        if (m.field_70170_p instanceof net.minecraft.world.WorldServer)
            ((net.minecraft.world.WorldServer) m.field_70170_p).func_175739_a(
                            EnumParticleTypes.SPELL_MOB_AMBIENT, m.field_70165_t,
                            m.field_70163_u + m.field_70131_O * 0.6, m.field_70161_v, 2, 0.25, 0.3, 0.25, 0.0);
    }

    /** Os SEUS servos não agridem você nem uns aos outros, e você não os agride. */
    @SubscribeEvent
    public static void attack(LivingAttackEvent e) {
        Entity src = e.getSource().func_76346_g();
        EntityLivingBase t = e.getEntityLiving();
        if (src == null || t.field_70170_p.field_72995_K)
            return;
        // A servant's attack is cancelled when the target is its owner or shares its owner; a
        // player's attack is cancelled on their own servants. Another player's servants stay fair
        // game.
        UUID so = owner(src), to = owner(t);
        if (so != null && (so.equals(t.func_110124_au()) || so.equals(to)))
            e.setCanceled(true);
        else if (src instanceof EntityPlayer && to != null && to.equals(src.func_110124_au()))
            e.setCanceled(true);
    }

    /** Servos não deixam loot nem xp. */
    @SubscribeEvent
    public static void drops(net.minecraftforge.event.entity.living.LivingDropsEvent e) {
        // Cancels the drops event for any servant, whoever owns it.
        if (isServant(e.getEntityLiving()))
            e.setCanceled(true);
    }

    @SubscribeEvent
    public static void xp(net.minecraftforge.event.entity.living.LivingExperienceDropEvent e) {
        // Same rule for experience: any servant's XP drop is cancelled.
        if (isServant(e.getEntityLiving()))
            e.setCanceled(true);
    }

    /** Agachado + clicar no SEU servo com o livro na mão: o servo volta para o livro. */
    @SubscribeEvent
    public static void interact(PlayerInteractEvent.EntityInteract e) {
        EntityPlayer p = e.getEntityPlayer();
        // Requires sneaking, the book in the interacting hand and a living target.
        if (!p.func_70093_af() || p.func_184586_b(e.getHand()).func_77973_b() != BOOK
                        || !(e.getTarget() instanceof EntityLiving))
            return;
        if (!servantOf(e.getTarget(), p.func_110124_au()))
            return;
        // Cancelled on both sides so the default interaction never runs; the recall itself happens
        // only on the server.
        e.setCanceled(true);
        if (!p.field_70170_p.field_72995_K)
            recall(p, p.func_184586_b(e.getHand()), (EntityLiving) e.getTarget());
    }
}
