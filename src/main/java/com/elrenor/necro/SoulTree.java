/*
 * Keeps a Soul Book's permanent talent tree in the book's NBT and applies its bonuses to the
 * servants the book's owner controls. The book stores a harvest count, and that count sets the
 * level, while per-talent ranks live in a "Tree" compound. Available points are the level minus
 * the ranks spent, and upgrade checks canUpgrade before writing a rank. Server-side Forge events
 * read those ranks. Every 40 ticks each servant is refreshed, healed and possibly recalled, and
 * the owner may gain a command bonus. Hurt and death events apply the damage, on-hit, revive,
 * burst and feast talents, each time looking the book up again through the servant's owner.
 */
package com.elrenor.necro;

import com.elrenor.Pvp;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Arvore das Almas — progressao permanente do Livro das Almas, guardada no NBT do livro.
 *
 * • Nivel: sobe quando a colheita atinge 4*n*(n+1); cada nivel da 1 ponto.
 * • 12 talentos em 3 ramos (osso : ira : colheita), 4 linhas cada; cada linha
 *   exige o talento da linha anterior do mesmo ramo.
 *
 * Servo sem dono = nada acontece.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class SoulTree {

    /**
     * Indexed by Node.branch, so both arrays must keep the bone, wrath, harvest order used by the
     * enum constants.
     */
    public static final int[] BRANCH_COLOR = {0xE8DCC0, 0xE05050, 0x6AD890};
    public static final String[] BRANCH = {"bone", "wrath", "harvest"};

    /**
     * Fixed ids let setMod find and replace the same modifier on every refresh instead of stacking
     * new ones.
     */
    static final UUID HP  = UUID.fromString("7c1e5a2b-3d4f-4e8a-b1c2-9a8b7c6d5e01");
    static final UUID DMG = UUID.fromString("7c1e5a2b-3d4f-4e8a-b1c2-9a8b7c6d5e02");
    static final UUID SPD = UUID.fromString("7c1e5a2b-3d4f-4e8a-b1c2-9a8b7c6d5e03");

    /**
     * Each row of a branch has exactly one node, and parent() depends on that. The 12 nodes allow
     * 28 ranks in total, so level 28 is enough to fill the whole tree.
     */
    public enum Node {
        // branch, row, max, per-rank value
        VIGOR(0, 0, 3, 0.15f), BULWARK(0, 1, 3, 0.08f), MEND(0, 2, 2, 0.5f), UNDYING(0, 3, 2, 0.35f),
        FANGS(1, 0, 3, 0.12f), SWIFT(1, 1, 2, 0.08f), FRENZY(1, 2, 2, 2f), DEATHBURST(1, 3, 2, 4f),
        REAPER(2, 0, 3, 0.12f), FEAST(2, 1, 3, 1.5f), BOND(2, 2, 1, 1f), COMMAND(2, 3, 2, 1f);

        public final int branch, row, max;
        public final float per;

        Node(int b, int r, int m, float p) { branch = b; row = r; max = m; per = p; }
        /**
         * Lower-case constant name, used as the integer key inside the "Tree" compound, so
         * renaming a constant orphans its saved ranks.
         */
        public String id() { return name().toLowerCase(Locale.ROOT); }
        /**
         * Returns the node one row up in the same branch. For row 0 no node has row -1, so the
         * result is null and the node has no prerequisite.
         */
        public Node parent() {
            for (Node n : values()) if (n.branch == branch && n.row == row - 1) return n;
            return null;
        }
        public ItemStack icon() {
            switch (this) {
                case VIGOR: return new ItemStack(Items.field_151103_aS);
                case BULWARK: return new ItemStack(Items.field_185159_cQ);
                case MEND: return new ItemStack(Items.field_151073_bk);
                case UNDYING: return new ItemStack(Items.field_190929_cY);
                case FANGS: return new ItemStack(Items.field_151040_l);
                case SWIFT: return new ItemStack(Items.field_151102_aT);
                case FRENZY: return new ItemStack(Items.field_151144_bL, 1, 1);
                case DEATHBURST: return new ItemStack(Items.field_151016_H);
                case REAPER: return new ItemStack(Item.func_150898_a(Blocks.field_150425_aM));
                case FEAST: return new ItemStack(Items.field_151060_bw);
                case BOND: return new ItemStack(Items.field_151079_bi);
                default: return new ItemStack(Items.field_151156_bN);
            }
        }
    }

    private SoulTree() {}

    /**
     * Creates the book's compound on demand and fills a missing "Harvest" from SoulBook.total. The
     * first read therefore also writes, and later reads see a stable value.
     */
    static NBTTagCompound tag(ItemStack book) {
        if (!book.func_77942_o()) book.func_77982_d(new NBTTagCompound());
        NBTTagCompound t = book.func_77978_p();
        if (!t.func_74764_b("Harvest")) t.func_74768_a("Harvest", SoulBook.total(book)); // migracao de livros antigos
        return t;
    }

    public static int harvested(ItemStack book) {
        return book.func_190926_b() ? 0 : tag(book).func_74762_e("Harvest");
    }
    public static void harvest(ItemStack book, int n) { tag(book).func_74768_a("Harvest", harvested(book) + n); }

    /**
     * Harvest needed for a level: need(1)=8, need(2)=24, need(3)=48.
     */
    public static int need(int rank) { return 4 * rank * (rank + 1); }
    /**
     * Counts up while the next threshold is reached. With harvest 30, need(2)=24 passes and
     * need(3)=48 fails, so the level is 2.
     */
    public static int level(ItemStack book) {
        int h = harvested(book), l = 0;
        while (need(l + 1) <= h) l++;
        return l;
    }

    /**
     * Reads without calling tag(), so an empty or untagged book yields 0 and is never modified. A
     * missing "Tree" compound or key also reads as 0.
     */
    public static int rank(ItemStack book, Node n) {
        return book.func_190926_b() || !book.func_77942_o() ? 0
                : book.func_77978_p().func_74775_l("Tree").func_74762_e(n.id());
    }
    public static int spent(ItemStack book) {
        int s = 0;
        for (Node n : Node.values()) s += rank(book, n);
        return s;
    }
    /**
     * Can go to zero or below only if ranks exceed the level. canUpgrade treats anything at or
     * below zero as no points.
     */
    public static int points(ItemStack book) { return level(book) - spent(book); }
    /**
     * A rank times the per-rank value, for example FANGS rank 2 gives 0.24 and FRENZY rank 2 gives
     * 4.
     */
    public static float val(ItemStack book, Node n) { return rank(book, n) * n.per; }

    public static boolean canUpgrade(ItemStack book, Node n) {
        // A node needs a free point, must be below its max, and its parent must have at least one
        // rank.
        if (points(book) <= 0 || rank(book, n) >= n.max) return false;
        Node p = n.parent();
        return p == null || rank(book, p) > 0;
    }
    public static boolean upgrade(ItemStack book, Node n) {
        if (!canUpgrade(book, n)) return false;
        NBTTagCompound t = tag(book);
        // Type 10 is a compound tag. The compound is created before writing so the new rank has
        // somewhere to go.
        if (!t.func_150297_b("Tree", 10)) t.func_74782_a("Tree", new NBTTagCompound());
        t.func_74775_l("Tree").func_74768_a(n.id(), rank(book, n) + 1);
        return true;
    }
    /**
     * Removing the compound refunds every point at once, since spent() then reads all ranks as 0
     * while the harvest is kept.
     */
    public static void reset(ItemStack book) { tag(book).func_82580_o("Tree"); }

    // ---------- dono ----------

    static EntityPlayer ownerOf(Entity m) {
        // Null when the servant has no owner or the owner is not found in the servant's world.
        // Every talent handler stops in that case.
        UUID o = SoulBook.owner(m);
        return o == null ? null : m.field_70170_p.func_152378_a(o);
    }

    /** Troca o modificador so quando o valor mudou; valor zero remove. */
    static void setMod(EntityLivingBase m, IAttribute attribute, UUID id, String name, double amount) {
        IAttributeInstance inst = m.func_110148_a(attribute);
        if (inst == null) return;
        AttributeModifier old = inst.func_111127_a(id);
        // The 1e-4 tolerance skips remove and re-add when the float-derived value hasn't changed,
        // which avoids churning the attribute every pulse.
        if (old != null && Math.abs(old.func_111164_d() - amount) < 1e-4) return;
        if (old != null) inst.func_111124_b(old);
        // Operation 1 scales the base value, so VIGOR 0.30 adds 30% of base max health.
        if (amount != 0d) inst.func_111121_a(new AttributeModifier(id, name, amount, 1));
    }

    /** Aplica os modificadores da arvore (mantendo a fracao de vida) e a fusao no servo. */
    public static void refresh(EntityLiving m, ItemStack book) {
        if (book.func_190926_b()) return;
        // The fraction is taken before the modifiers change. For 10/20 health, if max health
        // becomes 26, health is set to 13.
        float frac = m.func_110143_aJ() / Math.max(1f, m.func_110138_aP());
        setMod(m, SharedMonsterAttributes.field_111267_a, HP, "Arvore das Almas", val(book, Node.VIGOR));
        setMod(m, SharedMonsterAttributes.field_111264_e, DMG, "Arvore das Almas", val(book, Node.FANGS));
        setMod(m, SharedMonsterAttributes.field_111263_d, SPD, "Arvore das Almas", val(book, Node.SWIFT));
        // Only mobs still alive get their health reset. The floor of 1 keeps the rescale from
        // dropping them to zero.
        if (m.func_110143_aJ() > 0) m.func_70606_j(Math.max(1f, frac * m.func_110138_aP()));
        SoulFusion.apply(m, book);
    }

    // ---------- eventos ----------

    @SubscribeEvent
    public static void tick(LivingEvent.LivingUpdateEvent e) {
        EntityLivingBase m = e.getEntityLiving();
        // Runs only on the server. Adding the entity id staggers the work so each entity pulses
        // once every 40 ticks (2 seconds), but not all on the same tick.
        if (m.field_70170_p.field_72995_K || (m.field_70173_aa + m.func_145782_y()) % 40 != 0) return;

        if (m instanceof EntityPlayer) {
            // Comando: bonus para o dono enquanto 3+ servos vivos por perto
            EntityPlayer p = (EntityPlayer) m;
            command(p);
            return;
        }
        if (!(m instanceof EntityLiving) || !SoulBook.isServant(m)) return;
        EntityPlayer p = ownerOf(m);
        if (p == null) return;
        ItemStack book = SoulBook.find(p);
        if (book.func_190926_b()) return;

        refresh((EntityLiving) m, book);

        // servo infundido 5+ vezes regenera; Reparo cura a mais
        if (m.getEntityData().func_74762_e("MTSoulInfuse") >= 5 && m.func_110143_aJ() < m.func_110138_aP())
            m.func_70691_i(1f);
        float mend = val(book, Node.MEND);
        // MEND heals its value each pulse, for example rank 2 gives 1.0 per 2 seconds, on top of
        // the infusion regeneration above.
        if (mend > 0 && m.func_110143_aJ() < m.func_110138_aP()) m.func_70691_i(mend);

        // Vinculo: servo longe do dono reaparece ao lado dele
        if (rank(book, Node.BOND) > 0 && m.func_70068_e(p) > 24 * 24 && !m.func_184218_aH()
                && p.field_71093_bK == m.field_71093_bK && p.field_70122_E) {
            // Picks a random angle to place the servant on a circle of radius 1.5 around the
            // owner. The path is cleared so its old navigation target doesn't pull it back.
            double a = m.func_70681_au().nextDouble() * Math.PI * 2;
            ((EntityLiving) m).func_70661_as().func_75499_g();
            m.func_70634_a(p.field_70165_t + Math.cos(a) * 1.5, p.field_70163_u, p.field_70161_v + Math.sin(a) * 1.5);
            m.field_70170_p.func_184148_a(null, m.field_70165_t, m.field_70163_u, m.field_70161_v,
                    SoundEvents.field_187534_aX, SoundCategory.NEUTRAL, 0.4f, 0.7f);
        }
    }

    /**
     * The effect lasts 60 ticks and is renewed every 40-tick pulse, so it stays on while the
     * condition holds. The amplifier is rank - 1.
     */
    static void command(EntityPlayer p) {
        ItemStack book = SoulBook.find(p);
        int r = rank(book, Node.COMMAND);
        if (r <= 0) return;
        int n = 0;
        // Counts living servants of this player within 16 blocks of the owner's bounding box.
        for (EntityLiving m : p.field_70170_p.func_175647_a(EntityLiving.class,
                p.func_174813_aQ().func_186662_g(16), x -> SoulBook.servantOf(x, p.func_110124_au())))
            if (m.func_70089_S()) n++;
        if (n >= 3)
            p.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 60, r - 1, true, false));
    }

    /** Reforco reduz o dano recebido pelo servo; Frenesi aplica um efeito no alvo atingido por servo. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hurt(LivingHurtEvent e) {
        // Runs at low priority, so it scales whatever amount earlier handlers left.
        EntityLivingBase t = e.getEntityLiving();
        if (t.field_70170_p.field_72995_K) return;
        if (SoulBook.isServant(t)) {
            EntityPlayer p = ownerOf(t);
            if (p != null) {
                float b = val(SoulBook.find(p), Node.BULWARK);
                // BULWARK rank 3 gives 0.24, so the damage is multiplied by 0.76.
                if (b > 0) e.setAmount(e.getAmount() * (1f - b));
            }
        }
        Entity src = e.getSource().func_76346_g();
        // Servant-on-servant hits are excluded, so the on-hit effect only lands on non-servants.
        if (src != null && SoulBook.isServant(src) && !SoulBook.isServant(t)) {
            EntityPlayer p = ownerOf(src);
            if (p != null) {
                // FRENZY value is in seconds. Rank 2 gives 4 seconds, which is 80 ticks.
                int ticks = (int) (val(SoulBook.find(p), Node.FRENZY) * 20);
                if (ticks > 0) t.func_70690_d(new PotionEffect(MobEffects.field_82731_v, ticks, 0));
            }
        }
    }

    /** Morte: Imortalidade / Explosao da Almas / Festim. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void death(LivingDeathEvent e) {
        EntityLivingBase v = e.getEntityLiving();
        // Skips deaths that an earlier handler already canceled, so no talent fires for a death
        // that didn't happen.
        if (v.field_70170_p.field_72995_K || e.isCanceled()) return;

        if (SoulBook.isServant(v)) {
            EntityPlayer p = ownerOf(v);
            if (p == null) return;
            ItemStack book = SoulBook.find(p);
            if (book.func_190926_b()) return;

            // UNDYING is a chance. Rank 2 gives 0.7, and on success one soul of the dead servant's
            // stored id goes back into the book.
            if (v.func_70681_au().nextFloat() < val(book, Node.UNDYING)) {
                String id = v.getEntityData().func_74779_i("MTSoulId");
                if (!id.isEmpty()) {
                    SoulBook.add(book, id, 1);
                    if (v.field_70170_p instanceof WorldServer)
                        ((WorldServer) v.field_70170_p).func_175739_a(EnumParticleTypes.TOTEM,
                                v.field_70165_t, v.field_70163_u + v.field_70131_O / 2, v.field_70161_v,
                                16, 0.2, 0.3, 0.2, 0.3);
                }
            }
            float burst = val(book, Node.DEATHBURST);
            if (burst > 0) {
                // Hits every living entity within 3 blocks except the servant and owner, and only
                // those Pvp.hostile allows. DEATHBURST rank 2 deals 8 damage.
                List<EntityLivingBase> list = v.field_70170_p.func_175647_a(EntityLivingBase.class,
                        v.func_174813_aQ().func_186662_g(3), x -> x != v && x != p && x.func_70089_S()
                                && Pvp.hostile(p, x));
                for (EntityLivingBase o : list)
                    o.func_70097_a(DamageSource.func_76354_b(v, p), burst);
                if (v.field_70170_p instanceof WorldServer) {
                    ((WorldServer) v.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE,
                            v.field_70165_t, v.field_70163_u + 0.5, v.field_70161_v, 1, 0, 0, 0, 0);
                    ((WorldServer) v.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_MOB,
                            v.field_70165_t, v.field_70163_u + 0.5, v.field_70161_v, 30, 1.2, 0.5, 1.2, 1.0);
                }
                v.field_70170_p.func_184148_a(null, v.field_70165_t, v.field_70163_u, v.field_70161_v,
                        SoundEvents.field_187856_fd, SoundCategory.NEUTRAL, 1f, 0.6f);
            }
            // A dead servant never triggers FEAST, even when another servant killed it.
            return;
        }

        // o abate foi de um servo: Festim cura o dono e os servos dele por perto
        Entity src = e.getSource().func_76346_g();
        // Below this point the victim is not a servant, and only kills made by a servant count.
        if (src == null || !SoulBook.isServant(src)) return;
        EntityPlayer p = ownerOf(src);
        if (p == null) return;
        ItemStack book = SoulBook.find(p);
        // An empty book reads rank 0, so it ends here.
        float feast = val(book, Node.FEAST);
        if (feast <= 0) return;
        p.func_70691_i(feast);
        // The search box is centered on the killing servant, not the owner, and includes that
        // servant itself. FEAST rank 3 heals each of them and the owner by 4.5.
        for (EntityLiving m : p.field_70170_p.func_175647_a(EntityLiving.class,
                src.func_174813_aQ().func_186662_g(8), x -> SoulBook.servantOf(x, p.func_110124_au())))
            m.func_70691_i(feast);
    }
}
