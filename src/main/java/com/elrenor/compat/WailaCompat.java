/*
 * Hooks this mod into the Waila/Hwyla tooltip overlay without a compile-time dependency. init
 * looks up Waila's registrar by reflection and registers two dynamic proxies: one is a body
 * provider for a fixed set of block classes, and the other is both body and NBT provider for every
 * EntityLiving. Each proxy forwards interface calls to an InvocationHandler that switches on the
 * method name and appends translated, color-coded lines to the tooltip list it is given, then runs
 * wrap over the result. The entity side works in two steps: getNBTData copies selected entity data
 * into a tag, and getWailaBody later reads that tag back through the accessor. The static helpers
 * map blocks to gems, dimension ids to name keys and boss entities to soul ids.
 */
package com.elrenor.compat;

import com.elrenor.block.smeltery.BlockOreSingle;
import com.elrenor.block.smeltery.BlockStorageSingle;
import com.elrenor.citadel.BlockCitadelAltar;
import com.elrenor.citadel.BlockCitadelSeal;
import com.elrenor.citadel.BlockRelicPedestal;
import com.elrenor.citadel.CitadelGuardian;
import com.elrenor.citadel.EntityGhanork;
import com.elrenor.citadel.Guardians;
import com.elrenor.citadel.TileCitadelAltar;
import com.elrenor.citadel.TileRelicPedestal;
import com.elrenor.dim.BlockBossAltar;
import com.elrenor.dim.BlockDimPortal;
import com.elrenor.dim.Dims;
import com.elrenor.forms.BeastKind;
import com.elrenor.forms.BlockFormAltar;
import com.elrenor.forms.FormsApi;
import com.elrenor.gear.ItemClassGear;
import com.elrenor.gear.ItemGear;
import com.elrenor.home.HomeReg;
import com.elrenor.lair.BlockLairSummon;
import com.elrenor.lair.EntityAlpha;
import com.elrenor.lair.EntityBeast;
import com.elrenor.lair.EntityCreature;
import com.elrenor.lair.EntityDracula;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.Rune;
import com.elrenor.magic.table.BlockMagicTable;
import com.elrenor.magic.table.BlockRuneAltar;
import com.elrenor.magic.table.TileMagicTable;
import com.elrenor.mob.DimBoss;
import com.elrenor.mob.ItemBossSummon;
import com.elrenor.mob.ItemEldenRelic;
import com.elrenor.mob.MobDrops;
import com.elrenor.mob.MobsElden;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.seal.BlockProfaneAltar;
import com.elrenor.smeltery.Gem;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.Loader;

import org.apache.logging.log4j.LogManager;

/**
 * Integração com o WAILA/Hwyla, em REFLEXÃO (o mod é soft-dep). Mostra o que
 * faz o bloco olhado: o minério dá qual afinidade dá + o drop ao ser minerado,
 * o altar Profano diz a condição da noite, o altar do boss diz qual o chefe.
 * Bloco desconhecido = não mostra nada, sem crash.
 * Qualquer falha de reflexão desliga a integração com um aviso no log.
 */
public final class WailaCompat {

    /**
     * Holds only static members and is never instantiated.
     */
    private WailaCompat() {}

    /**
     * Returns at once when no mod with id waila is loaded, so none of the reflective class lookups
     * below run in that case.
     */
    public static void init() {
        if (!Loader.isModLoaded("waila")) return;
        try {
            // The registrar singleton is fetched through its static instance method, and every
            // registration below is invoked on that object.
            Class<?> reg = Class.forName("mcp.mobius.waila.api.impl.ModuleRegistrar");
            Object inst = reg.getMethod("instance").invoke(null);
            Class<?> prov = Class.forName("mcp.mobius.waila.api.IWailaDataProvider");
            // A single proxy serves all the block classes listed below, and Handler tells them
            // apart by instanceof on the block the accessor returns. A newly registered block
            // class with no branch of its own still reaches the gem lookup at the end of
            // getWailaBody.
            Object proxy = Proxy.newProxyInstance(prov.getClassLoader(), new Class[]{prov}, new Handler());
            java.lang.reflect.Method body = reg.getMethod("registerBodyProvider", prov, Class.class);
            body.invoke(inst, proxy, BlockOreSingle.class);
            body.invoke(inst, proxy, BlockStorageSingle.class);
            body.invoke(inst, proxy, BlockDimPortal.class);
            body.invoke(inst, proxy, BlockBossAltar.class);
            body.invoke(inst, proxy, BlockProfaneAltar.class);
            body.invoke(inst, proxy, BlockMagicTable.class);
            body.invoke(inst, proxy, BlockRuneAltar.class);
            body.invoke(inst, proxy, BlockRelicPedestal.class);
            body.invoke(inst, proxy, BlockCitadelAltar.class);
            body.invoke(inst, proxy, BlockCitadelSeal.class);
            body.invoke(inst, proxy, com.elrenor.home.HomeBlocks.Display.class);
            body.invoke(inst, proxy, com.elrenor.home.HomeBlocks.Pedestal.class);
            body.invoke(inst, proxy, BlockFormAltar.class);
            body.invoke(inst, proxy, BlockLairSummon.class);

            // Provider de ENTIDADE: ao mirar num mob, mostra a peça que dropa,
            // a fase do boss e as tags vindas do servidor.
            Class<?> eprov = Class.forName("mcp.mobius.waila.api.IWailaEntityProvider");
            Object eproxy = Proxy.newProxyInstance(eprov.getClassLoader(), new Class[]{eprov},
                    new EntityHandler());
            // Registered against EntityLiving, so the entity proxy is asked about every living
            // mob, not only this mod's. The body branches filter by instanceof and by registry
            // name.
            reg.getMethod("registerBodyProvider", eprov, Class.class).invoke(inst, eproxy, EntityLiving.class);
            // NBT do servidor: as tags de elite, dungeon e servo vêm do servidor,
            // o Waila só lê a tag.
            reg.getMethod("registerNBTProvider", eprov, Class.class).invoke(inst, eproxy, EntityLiving.class);
        } catch (Throwable t) {
            // Catches Throwable, not just reflective exceptions, so a missing Waila class or a
            // changed signature only logs a warning. Providers registered before the failure
            // remain registered.
            LogManager.getLogger("elrenor").warn("Waila: integracao desligada ({})", t.toString());
        }
    }

    /** A gema do minério/bloco de armazenamento, ou null. */
    static Gem gemOf(Block b) {
        // An ore block answers from its own ore field, and only when that ore is a gem. A non-gem
        // ore returns null without scanning the map.
        if (b instanceof BlockOreSingle) {
            BlockOreSingle o = (BlockOreSingle) b;
            return o.ore.isGem() ? o.ore.gem : null;
        }
        // Any other block is matched by identity against the values of ModBlocks.GEM_BLOCKS in a
        // linear scan, and the first matching key wins.
        for (Map.Entry<Gem, ? extends Block> e : ModBlocks.GEM_BLOCKS.entrySet())
            if (e.getValue() == b) return e.getKey();
        return null;
    }

    /**
     * Returns the suffix of a dim.elrenor.* translation key. The three listed ids get their own
     * names, and every other id falls to starfall.
     */
    static String dimName(int dim) {
        if (dim == Dims.CELESTIAL_ID) return "celestial";
        if (dim == Dims.ECLIPSE_ID) return "eclipse";
        if (dim == Dims.FROZEN_ID) return "frozen";
        return "starfall";
    }

    /** O id da alma do boss olhado, ou -1. */
    static int soulOf(Entity e) {
        // The returned ids 0 to 3 are passed to ItemEldenRelic.soul in the entity body, while -1
        // tells the caller to add no echo line.
        if (e instanceof MobsElden.FullMoonQueen) return 0;
        if (e instanceof MobsElden.Starscourge) return 1;
        if (e instanceof MobsElden.BladeOfMiquella) return 2;
        if (e instanceof MobsElden.BloodLord) return 3;
        return -1;
    }

    /**
     * Quebra as linhas longas do tooltip em ≤200px, pulando as que levam o
     * marcador de ícone (waila.stack). Falha muda, WAILA não fica gago.
     */
    static void wrap(List<String> tip) {
        try {
            // Any failure here, including the lookup of the client font renderer, is swallowed and
            // leaves the tooltip as it is.
            net.minecraft.client.gui.FontRenderer fr = net.minecraft.client.Minecraft.func_71410_x().field_71466_p;
            // Walks from the end so that replacing line i by several wrapped pieces never shifts
            // the indices still to be visited. For example, a 450px line at index 1 becomes pieces
            // at 1, 2 and 3 while index 0 is checked next.
            for (int i = tip.size() - 1; i >= 0; i--) {
                String l = tip.get(i);
                // Lines carrying the waila.stack marker are left whole so the icon render string
                // is neither measured as text nor split. Null lines are skipped.
                if (l != null && !l.contains("waila.stack") && fr.func_78256_a(l) > 200) {
                    java.util.List<String> parts = fr.func_78271_c(l, 200);
                    tip.remove(i);
                    tip.addAll(i, parts);
                }
            }
        } catch (Throwable ignored) {}
    }

    /** O marcador de stack-render do Waila, com meta. */
    static String stackIcon(Gem g) throws Exception {
        // Looks up Waila's SpecialChars reflectively on every call. An exception propagates to
        // getWailaBody, whose catch then drops the gem line.
        Class<?> sc = Class.forName("mcp.mobius.waila.api.SpecialChars");
        java.lang.reflect.Method m = sc.getMethod("getRenderString", String.class, String[].class);
        // The last argument is the gem's ordinal, the same metadata the ItemStack in getWailaBody
        // uses, so the icon and the name beside it refer to the same gem item.
        return (String) m.invoke(null, "waila.stack",
                new String[] { "1", ModItems.GEM.getRegistryName().toString(), "1",
                        String.valueOf(g.ordinal()) });
    }

    /**
     * Dispatches every call on the block provider proxy by method name. invoke0 produces the
     * result, and invoke post-processes getWailaBody lists.
     */
    static final class Handler implements InvocationHandler {

        @Override public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            Object result = invoke0(proxy, m, args);
            // Wrapping runs after invoke0 returns, so it applies to every line in the list,
            // including ones invoke0 did not add.
            if ("getWailaBody".equals(m.getName()) && result instanceof List) wrap((List<String>) result);
            return result;
        }

        private Object invoke0(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            String name = m.getName();
            if ("getWailaBody".equals(name)) {
                // args[1] is the tooltip list. It is modified in place and also returned.
                List<String> tip = (List<String>) args[1];
                try {
                    Object acc = args[2]; // IWailaDataAccessor
                    // The accessor interface is resolved by name, and its getBlock, getTileEntity,
                    // getWorld and getBlockState methods are invoked reflectively on each call.
                    Class<?> ac = Class.forName("mcp.mobius.waila.api.IWailaDataAccessor");
                    Block b = (Block) ac.getMethod("getBlock").invoke(acc);
                    // Each block branch below returns early except the ore branch, which falls
                    // through so that ores also get the gem line built after the chain.
                    if (b instanceof BlockDimPortal) {
                        int dim = ((BlockDimPortal) b).dim;
                        // For a portal whose dim equals Dims.FROZEN_ID, the portal_to text is
                        // formatted with the translation of dim.elrenor.frozen.
                        tip.add("\u00A7b" + I18n.func_74837_a("waila.elrenor.portal_to",
                                I18n.func_74838_a("dim.elrenor." + dimName(dim))));
                        return tip;
                    } else if (b instanceof BlockMagicTable || b instanceof BlockRuneAltar) {
                        // Mostra o foco e, se for catalisador, quantas runas tem (de 2).
                        Object te = ac.getMethod("getTileEntity").invoke(acc);
                        // Only a TileMagicTable supplies a focus. Any other or missing tile counts
                        // as the empty stack, which gives the table_empty line.
                        ItemStack on = te instanceof TileMagicTable
                                ? ((TileMagicTable) te).getFocus() : ItemStack.field_190927_a;
                        if (on.func_190926_b()) {
                            tip.add("\u00A78" + I18n.func_74838_a("waila.elrenor.table_empty"));
                        } else {
                            tip.add("\u00A7d" + on.func_82833_r());
                            if (on.func_77973_b() instanceof ItemCatalyst) {
                                // Shows how many runes Rune.of reads from the catalyst against a
                                // fixed maximum of 2; one rune gives 1 and 2 as the format
                                // arguments.
                                int[] r = Rune.of(on);
                                tip.add("\u00A77" + I18n.func_74837_a("tooltip.elrenor.runes", r.length, 2));
                            }
                        }
                        return tip;
                    } else if (b instanceof BlockRelicPedestal) {
                        Object te = ac.getMethod("getTileEntity").invoke(acc);
                        if (te instanceof TileRelicPedestal) {
                            TileRelicPedestal t = (TileRelicPedestal) te;
                            // The wanted relic's display name comes from a fresh ItemStack of
                            // Relics.get(want()). A tile of another type adds nothing, but the
                            // branch still returns.
                            String rel = new ItemStack(com.elrenor.relic.Relics.get(t.want())).func_82833_r();
                            tip.add("\u00A7d" + I18n.func_74837_a("waila.elrenor.pedestal_wants", rel));
                            tip.add(t.filled() ? "\u00A7a" + I18n.func_74838_a("waila.elrenor.pedestal_has")
                                    : "\u00A78" + I18n.func_74838_a("waila.elrenor.pedestal_empty"));
                        }
                        return tip;
                    } else if (b instanceof BlockCitadelAltar) {
                        Object te = ac.getMethod("getTileEntity").invoke(acc);
                        if (te instanceof TileCitadelAltar) {
                            TileCitadelAltar t = (TileCitadelAltar) te;
                            // Builds a boss entity from the altar's boss id in the viewed world
                            // only to read its name, and boss id 4 switches the recall hint to the
                            // Ghanork key. If create yields null, the exception reaches the catch
                            // and neither line is added.
                            EntityLiving boss = TileCitadelAltar.create(t.boss,
                                    (net.minecraft.world.World) ac.getMethod("getWorld").invoke(acc));
                            tip.add("\u00A76" + I18n.func_74837_a("waila.elrenor.altar_boss", boss.func_70005_c_()));
                            tip.add("\u00A77" + I18n.func_74838_a(t.boss == 4
                                    ? "waila.elrenor.citadel_recall_ghanork"
                                    : "waila.elrenor.citadel_recall_guardian"));
                        }
                        return tip;
                    } else if (b instanceof com.elrenor.home.HomeBlocks.Display
                            || b instanceof com.elrenor.home.HomeBlocks.Pedestal) {
                        Object te = ac.getMethod("getTileEntity").invoke(acc);
                        // Display and Pedestal share this branch and are told apart by tile type.
                        // A TileDisplay shows its held item; a TileTrophy shows its boss index,
                        // where a negative index means nothing is placed.
                        if (te instanceof com.elrenor.home.TileDisplay) {
                            ItemStack it = ((com.elrenor.home.TileDisplay) te).item;
                            tip.add(it.func_190926_b()
                                    ? "\u00A78" + I18n.func_74838_a("waila.elrenor.empty_place")
                                    : "\u00A77" + I18n.func_74837_a("waila.elrenor.display_holds", it.func_82833_r()));
                        } else if (te instanceof com.elrenor.home.TileTrophy) {
                            int bi = ((com.elrenor.home.TileTrophy) te).boss;
                            tip.add(bi < 0
                                    ? "\u00A78" + I18n.func_74838_a("waila.elrenor.empty_place")
                                    : "\u00A76" + I18n.func_74837_a("waila.elrenor.trophy_of",
                                            I18n.func_74838_a(HomeReg.trophyName(bi))));
                        }
                        return tip;
                    } else if (b instanceof BlockFormAltar) {
                        BlockFormAltar fa = (BlockFormAltar) b;
                        net.minecraft.world.World ww = (net.minecraft.world.World) ac.getMethod("getWorld").invoke(acc);
                        tip.add("\u00A75" + I18n.func_74837_a("waila.elrenor.form_altar",
                                I18n.func_74838_a(fa.form.nameKey())));
                        // The second line depends on whether FormsApi.condition holds right now:
                        // true gives form_now in red, otherwise the key is form_cond followed by
                        // the cond number, so cond 2 gives waila.elrenor.form_cond2.
                        boolean ok = FormsApi.condition(ww, fa.cond);
                        tip.add((ok ? "\u00A7c" : "\u00A78") + I18n.func_74838_a(
                                ok ? "waila.elrenor.form_now" : "waila.elrenor.form_cond" + fa.cond));
                        return tip;
                    } else if (b instanceof BlockLairSummon) {
                        net.minecraft.world.World ww = (net.minecraft.world.World) ac.getMethod("getWorld").invoke(acc);
                        // Follows the same scheme as the form altar and reuses the form_cond keys,
                        // but shows lair_ready when the condition holds.
                        boolean ok = FormsApi.condition(ww, ((BlockLairSummon) b).cond());
                        tip.add((ok ? "\u00A7c" : "\u00A78") + I18n.func_74838_a(
                                ok ? "waila.elrenor.lair_ready" : "waila.elrenor.form_cond" + ((BlockLairSummon) b).cond()));
                        return tip;
                    } else if (b instanceof BlockCitadelSeal) {
                        // The keep flag on the seal block picks which of two citadel messages is
                        // shown.
                        tip.add("\u00A75" + I18n.func_74838_a(((BlockCitadelSeal) b).keep
                                ? "msg.elrenor.citadel.keep_sealed" : "msg.elrenor.citadel.gate_sealed"));
                        return tip;
                    } else if (b instanceof BlockProfaneAltar) {
                        net.minecraft.world.World ww = (net.minecraft.world.World) ac.getMethod("getWorld").invoke(acc);
                        tip.add("\u00A75" + I18n.func_74838_a("waila.elrenor.seal_ritual"));
                        // The ritual line is always added. The second line reflects
                        // BlockProfaneAltar.night for the viewed world at the moment Waila asks.
                        boolean night = BlockProfaneAltar.night(ww);
                        tip.add((night ? "\u00A7c" : "\u00A78")
                                + I18n.func_74838_a(night ? "waila.elrenor.seal_now" : "waila.elrenor.seal_day"));
                        return tip;
                    } else if (b instanceof BlockBossAltar) {
                        IBlockState st = (IBlockState) ac.getMethod("getBlockState").invoke(acc);
                        BlockBossAltar al = (BlockBossAltar) b;
                        // The boss id is the altar's summonBase plus the BOSS value in its block
                        // state, so base 4 and state 2 give id 6. A null entity from
                        // ItemBossSummon.create shows ? instead of a name.
                        EntityLiving boss = ItemBossSummon.create(
                                al.summonBase + st.func_177229_b(BlockBossAltar.BOSS),
                                (net.minecraft.world.World) ac.getMethod("getWorld").invoke(acc));
                        tip.add("\u00A76" + I18n.func_74837_a("waila.elrenor.altar_boss",
                                boss == null ? "?" : boss.func_70005_c_()));
                        // The ACTIVE property in the block state picks between the active and
                        // spent lines.
                        tip.add(st.func_177229_b(BlockBossAltar.ACTIVE)
                                ? "\u00A7c" + I18n.func_74838_a("waila.elrenor.altar_active")
                                : "\u00A78" + I18n.func_74838_a("waila.elrenor.altar_spent"));
                        return tip;
                    } else if (b instanceof BlockOreSingle) {
                        // The material id is the ore enum name in lower case under Locale.ROOT, so
                        // an ore named FOO is looked up as foo whatever the user's locale is.
                        com.elrenor.material.MaterialDef md = com.elrenor.material.Materials
                                .byId(((BlockOreSingle) b).ore.name().toLowerCase(java.util.Locale.ROOT));
                        com.elrenor.classes.Classes.Clazz cz = com.elrenor.classes.ClassClientData.clazz;
                        // The affinity line appears only when the material exists, the client
                        // knows the player's class and ClassAffinity.effect returns an effect for
                        // that pair. The line then shows the class name, the effect name and the
                        // formatted value.
                        if (md != null && cz != null && com.elrenor.classes.ClassAffinity.effect(md, cz) != null) {
                            com.elrenor.classes.ClassAffinity.Effect ef =
                                    com.elrenor.classes.ClassAffinity.effect(md, cz);
                            tip.add("\u00A75" + I18n.func_74838_a(cz.nameKey()) + ": \u00A7d"
                                    + I18n.func_74838_a(ef.key()) + " "
                                    + ef.format(com.elrenor.classes.ClassAffinity.value(md, cz)));
                        }
                    }
                    // Reached by ores and by every registered block without its own branch, such
                    // as BlockStorageSingle. Ores get the drops label and the others get made_of.
                    Gem g = gemOf(b);
                    if (g != null) {
                        ItemStack stack = new ItemStack(ModItems.GEM, 1, g.ordinal());
                        // Rótulo, ícone da gema e o nome dela numa linha só.
                        String key = b instanceof BlockOreSingle ? "waila.elrenor.drops" : "waila.elrenor.made_of";
                        String label = I18n.func_74838_a(key);
                        // Label, icon marker and gem name share one line, and wrap leaves that
                        // line alone because of the marker.
                        tip.add(label + " " + stackIcon(g) + "\u00A7d" + stack.func_82833_r());
                    }
                } catch (Throwable ignored) {}
                // Any failure in the lookups above is swallowed, and the tip comes back with
                // whatever lines were added before it.
                return tip;
            }
            // Head and tail are left as received by returning the tooltip list argument unchanged.
            if ("getWailaHead".equals(name) || "getWailaTail".equals(name)) return args[1];
            // The block provider adds nothing to the server-side tag and returns it as given.
            if ("getNBTData".equals(name)) return args[2];
            if ("getWailaStack".equals(name)) return ItemStack.field_190927_a;
            // Proxy routes equals, hashCode and toString through the handler too, so they are
            // answered here with identity semantics. This keeps the proxy usable as a key in
            // hash-based collections.
            if ("equals".equals(name)) return proxy == args[0];
            if ("hashCode".equals(name)) return System.identityHashCode(proxy);
            if ("toString".equals(name)) return "ElreNorWaila";
            // Every other interface method gets null.
            return null;
        }
    }

    /** Provider de entidade: NBT do servidor + o que a mob dropa (a fonte da peça). */
    static final class EntityHandler implements InvocationHandler {

        @Override public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            Object result = invoke0(proxy, m, args);
            if ("getWailaBody".equals(m.getName()) && result instanceof List) wrap((List<String>) result);
            return result;
        }

        private Object invoke0(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
            String name = m.getName();
            // Here args[1] is the entity and args[2] the tag to fill. Only keys present in the
            // entity's persistent data are copied, so absent ones stay absent and the body side's
            // containsKey checks skip them.
            if ("getNBTData".equals(name)) {
                // Servidor → cliente: elite, tags de dungeon e dados de servo viram tooltip.
                net.minecraft.entity.Entity e = (net.minecraft.entity.Entity) args[1];
                net.minecraft.nbt.NBTTagCompound n = (net.minecraft.nbt.NBTTagCompound) args[2];
                net.minecraft.nbt.NBTTagCompound data = e.getEntityData();
                if (data.func_74764_b("MTElite")) n.func_74778_a("MTElite", data.func_74779_i("MTElite"));
                if (data.func_74764_b("MTDungeonTier")) n.func_74768_a("MTDungeonTier", data.func_74762_e("MTDungeonTier"));
                if (data.func_74764_b("MTDungeonBoss")) n.func_74768_a("MTDungeonBoss", data.func_74762_e("MTDungeonBoss"));
                // A soul infundida num servo.
                if (data.func_186855_b("MTSoulOwner")) {
                    // For a servant, the stored owner id is resolved against the world's players.
                    // An owner not found there is sent as ?, while the infuse level is still
                    // copied.
                    net.minecraft.entity.player.EntityPlayer o = e.field_70170_p
                            .func_152378_a(data.func_186857_a("MTSoulOwner"));
                    n.func_74778_a("MTOwner", o == null ? "?" : o.func_70005_c_());
                    n.func_74768_a("MTInfuse", data.func_74762_e("MTSoulInfuse"));
                    // MTSoulTier is computed only when a soul id string is stored, using
                    // SoulFusion.tier in the entity's world.
                    if (data.func_74764_b("MTSoulId"))
                        n.func_74768_a("MTSoulTier",
                                com.elrenor.necro.SoulFusion.tier(e.field_70170_p, data.func_74779_i("MTSoulId")));
                    // Dono a menos de 16 blocos segurando a Lanterna de Almas: marca no NBT.
                    if (o != null && o.func_70032_d(e) < 16) {
                        ItemStack g = ItemClassGear.held(o);
                        if (!g.func_190926_b() && ((ItemGear) g.func_77973_b()).getType()
                                == com.elrenor.gear.GearType.SOUL_LANTERN)
                            n.func_74757_a("MTLantern", true);
                    }
                }
                // Returned to Waila as the entity's server data. getWailaBody reads it back
                // through the accessor's getNBTData.
                return n;
            }
            if ("getWailaBody".equals(name)) {
                List<String> tip = (List<String>) args[1];
                try {
                    net.minecraft.entity.Entity e = (net.minecraft.entity.Entity) args[0];
                    Object acc = args[2];
                    // The tag may be null, so every read of it below checks for null first.
                    net.minecraft.nbt.NBTTagCompound tag = (net.minecraft.nbt.NBTTagCompound)
                            Class.forName("mcp.mobius.waila.api.IWailaEntityAccessor")
                                    .getMethod("getNBTData").invoke(acc);
                    // The entity's registry name drives the drop lookup. A null name skips that
                    // lookup.
                    ResourceLocation rl = EntityList.func_191301_a(e);
                    // A fase do Ghanork vem da fração de vida (≤30% = 3, ≤60% = 2, senão 1).
                    if (e instanceof EntityGhanork) {
                        EntityGhanork g = (EntityGhanork) e;
                        // Phase comes from current over max health: 25 of 100 gives 0.25 and phase
                        // 3, 50 of 100 gives 0.5 and phase 2, and 80 of 100 gives phase 1.
                        float hp = g.func_110143_aJ() / g.func_110138_aP();
                        tip.add("\u00A74" + I18n.func_74837_a("waila.elrenor.ghanork_phase",
                                hp <= 0.30F ? 3 : hp <= 0.60F ? 2 : 1));
                    } else if (e instanceof EntityBeast) {
                        BeastKind k = ((EntityBeast) e).kind();
                        tip.add("\u00A76" + I18n.func_74838_a(k.nameKey()));
                        // The tail count comes from the beast's kind and fills the beast_tails
                        // format.
                        tip.add("\u00A7e" + I18n.func_74837_a("waila.elrenor.beast_tails", k.tails));
                    } else if (e instanceof EntityCreature) {
                        tip.add("\u00A76" + I18n.func_74838_a("waila.elrenor.creature_fire"));
                    } else if (e instanceof EntityAlpha) {
                        tip.add("\u00A76" + I18n.func_74838_a("waila.elrenor.alpha_silver"));
                    } else if (e instanceof EntityDracula) {
                        tip.add("\u00A76" + I18n.func_74838_a("waila.elrenor.dracula_sun"));
                    } else if (e instanceof CitadelGuardian) {
                        // Echo guardians that report isClone get the clone suffix appended to the
                        // same line.
                        tip.add("\u00A75" + I18n.func_74838_a("waila.elrenor.citadel_guardian")
                                + (e instanceof Guardians.Echo && ((Guardians.Echo) e).isClone()
                                ? " \u00A78" + I18n.func_74838_a("waila.elrenor.echo_clone") : ""));
                    }
                    if (rl != null) {
                        // Scans every drop index and adds one part line for each index whose mob
                        // id equals this entity's registry name, so a mob listed under several
                        // indices shows several parts. The drop item's metadata is the index.
                        for (int i = 0; i < MobDrops.NAMES.length; i++) {
                            if (MobDrops.mobOf(i).equals(rl.toString())) {
                                ItemStack stack = new ItemStack(MobDrops.DROP, 1, i);
                                tip.add(I18n.func_74838_a("waila.elrenor.part") + " \u00A7a" + stack.func_82833_r());
                            }
                        }
                    }
                    // Boss: a alma que ele deixa (echo) e a fase do combate
                    // (abaixo de metade da vida = fase 2).
                    if (e instanceof DimBoss) {
                        // A DimBoss outside the four soul bosses gets no echo line but still gets
                        // a phase line. Phase 2 starts strictly below half health, so 49 of 100 is
                        // phase 2 and 50 of 100 is still phase 1.
                        int soul = soulOf(e);
                        if (soul >= 0)
                            tip.add("\u00A7d" + I18n.func_74838_a("waila.elrenor.echo") + " "
                                    + ItemEldenRelic.soul(soul).func_82833_r());
                        EntityLivingBase lb = (EntityLivingBase) e;
                        tip.add(lb.func_110143_aJ() < lb.func_110138_aP() * 0.5F
                                ? "\u00A7c" + I18n.func_74838_a("waila.elrenor.phase2")
                                : "\u00A77" + I18n.func_74838_a("waila.elrenor.phase1"));
                    }
                    if (tag != null && tag.func_74764_b("MTDungeonBoss"))
                        tip.add("\u00A76" + I18n.func_74837_a("waila.elrenor.boss", tag.func_74762_e("MTDungeonBoss")));
                    // The stored dungeon tier is zero-based and shown plus one, so a stored 0
                    // reads as dungeon 1.
                    if (tag != null && tag.func_74764_b("MTDungeonTier"))
                        tip.add("\u00A77" + I18n.func_74837_a("waila.elrenor.dungeon",
                                tag.func_74762_e("MTDungeonTier") + 1));
                    // The elite value is not shown raw. It becomes the suffix of an
                    // elite.elrenor.* key, which is then translated.
                    if (tag != null && tag.func_74764_b("MTElite"))
                        tip.add("\u00A7c" + I18n.func_74837_a("waila.elrenor.elite",
                                I18n.func_74838_a("elite.elrenor." + tag.func_74779_i("MTElite"))));
                    if (tag != null && tag.func_74764_b("MTOwner"))
                        tip.add("\u00A72" + I18n.func_74837_a("waila.elrenor.servant",
                                tag.func_74779_i("MTOwner")));
                    // Reading a missing integer key yields 0, so the soul line appears only when
                    // the server wrote a tier above 0.
                    if (tag != null && tag.func_74762_e("MTSoulTier") > 0) {
                        String t = I18n.func_74838_a("gui.elrenor.soul.tier" + tag.func_74762_e("MTSoulTier"));
                        int lv = tag.func_74762_e("MTInfuse");
                        // Infuse levels map to roman numerals capped at 5: level 3 shows III and
                        // level 8 shows V. A level of 0 or less adds no infused suffix.
                        if (lv > 0) t += " \u00A76\u2022 "
                                + I18n.func_74837_a("gui.elrenor.soul.infused",
                                (new String[]{"", "I", "II", "III", "IV", "V"})[Math.min(5, lv)]);
                        tip.add("\u00A7a" + t);
                    }
                    // Buff da Lanterna de Almas ativo.
                    if (tag != null && tag.func_74767_n("MTLantern"))
                        tip.add("\u00A7b" + I18n.func_74838_a("waila.elrenor.lantern_buff"));
                } catch (Throwable ignored) {}
                // Errors while building the entity lines are swallowed, and the list returns with
                // the lines added so far.
                return tip;
            }
            if ("getWailaHead".equals(name) || "getWailaTail".equals(name)) return args[1];
            if ("getWailaOverride".equals(name)) return null; // não troca a entidade mostrada
            if ("equals".equals(name)) return proxy == args[0];
            if ("hashCode".equals(name)) return System.identityHashCode(proxy);
            if ("toString".equals(name)) return "ElreNorWailaEntity";
            return null;
        }
    }
}
