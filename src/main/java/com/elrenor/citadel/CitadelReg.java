/*
 * Registers every citadel block, tile entity, loot table, item, recipe and entity with Forge, and
 * hooks up world generation. It also runs the ward, a per-player tick check. The ward finds the
 * nearest citadel and reads its saved seal state. It then teleports a survival player in the End
 * back outside if they stand inside a part that is still sealed. Block and item registration share
 * the BLOCKS array, so every block also gets an item form.
 */
package com.elrenor.citadel;

import com.elrenor.MTConfig;
import com.elrenor.mob.neutral.Critters;
import com.elrenor.village.Villages;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.storage.loot.LootTableList;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.registry.EntityEntry;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.registries.IForgeRegistry;

/** Registers the citadel blocks, tile entities, loot tables, items, recipes and entities, and enforces the seal ward. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class CitadelReg {

    /**
     * Private so the class stays a static holder of registry objects and event handlers.
     */
    private CitadelReg() {
    }

    public static final BlockCitadel BRICKS = new BlockCitadel("citadel_bricks", 0.0F);
    public static final BlockCitadel RUNE = new BlockCitadel("citadel_rune", 0.85F);
    public static final BlockCitadel PILLAR = new BlockCitadel("citadel_pillar", 0.0F);
    public static final BlockCitadel TILES = new BlockCitadel("citadel_tiles", 0.0F);
    public static final BlockCitadelSeal SEAL_GATE = new BlockCitadelSeal("citadel_seal_gate", false); // outer gate seal
    public static final BlockCitadelSeal SEAL_KEEP = new BlockCitadelSeal("citadel_seal_keep", true);  // keep seal
    public static final BlockRelicPedestal PEDESTAL = new BlockRelicPedestal();
    public static final BlockCitadelAltar ALTAR = new BlockCitadelAltar();
    public static final BlockTriForge TRI_FORGE = new BlockTriForge();
    /**
     * Both blocks() and items() iterate this array. A block added here is registered and also gets
     * a matching ItemBlock, while a block left out gets neither.
     */
    public static final Block[] BLOCKS = {BRICKS, RUNE, PILLAR, TILES, SEAL_GATE, SEAL_KEEP, PEDESTAL, ALTAR, TRI_FORGE};
    public static final ItemTriFragment FRAGMENT = new ItemTriFragment();

    public static final ItemCitadelCompass COMPASS = new ItemCitadelCompass();
    public static final ItemGuardianSigil SIGIL = new ItemGuardianSigil();

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> e) {
        e.getRegistry().registerAll(BLOCKS);
        // Tile entities are registered inside the block registry event so they exist alongside the
        // blocks that create them.
        GameRegistry.registerTileEntity(TileRelicPedestal.class, new ResourceLocation("elrenor", "relic_pedestal"));
        GameRegistry.registerTileEntity(TileCitadelAltar.class, new ResourceLocation("elrenor", "citadel_altar"));
        // Registering the three chest tables adds their names to the loot table list, so citadel
        // and outpost chests can refer to them by name.
        LootTableList.func_186375_a(new ResourceLocation("elrenor", "chests/citadel_hall"));
        LootTableList.func_186375_a(new ResourceLocation("elrenor", "chests/citadel_treasure"));
        LootTableList.func_186375_a(new ResourceLocation("elrenor", "chests/citadel_outpost"));
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> e) {
        // Each ItemBlock reuses its block's registry name. This works because Forge fires the
        // block registry event before the item event, so the names are already set.
        for (Block b : BLOCKS) e.getRegistry().register(new ItemBlock(b).setRegistryName(b.getRegistryName()));
        e.getRegistry().registerAll(COMPASS, SIGIL, FRAGMENT);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> e) {
        // Both recipes share one recipe group, so they group together in the recipe book.
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "citadel"), new ItemStack(COMPASS),
                "EPE", "PCP", "ESE", 'E', Items.field_151061_bv, 'P', Blocks.field_185767_cT, 'C', Items.field_151111_aL, 'S', Items.field_190930_cZ)
                .setRegistryName("elrenor", "citadel_compass"));
        e.getRegistry().register(new ShapedOreRecipe(new ResourceLocation("elrenor", "citadel"), new ItemStack(TRI_FORGE),
                "FFF", "ONO", "OAO", 'F', FRAGMENT, 'O', Blocks.field_150343_Z, 'N', Items.field_151156_bN, 'A', Blocks.field_150467_bQ)
                .setRegistryName("elrenor", "tri_forge"));
    }

    /**
     * Not an event subscriber: the caller passes in the entity registry and a factory. The factory
     * builds each entity entry from a class, a name, two egg colours and a number.
     */
    public static void entities(IForgeRegistry<EntityEntry> reg, Critters.Entry f) {
        reg.registerAll(
                f.make(EntityGhanork.class, "ghanork", 0x2A1A12, 0xB040FF, 128),
                // citadel guardians
                f.make(Guardians.Forger.class, "citadel_forger", 0x2E2A2C, 0xFF6A1A, 96),
                f.make(Guardians.Sentinel.class, "citadel_sentinel", 0xB8C8D8, 0x8AE0FF, 96),
                f.make(Guardians.Matron.class, "citadel_matron", 0x2A1E2A, 0x8AE83A, 96),
                f.make(Guardians.Echo.class, "citadel_echo", 0x18121E, 0xC060FF, 96),
                // outpost guardians
                f.make(Outposts.Forger.class, "outpost_forger", 0x2E2A2C, 0xFFA040, 80),
                f.make(Outposts.Sentinel.class, "outpost_sentinel", 0xB8C8D8, 0xD8F6FF, 80),
                f.make(Outposts.Matron.class, "outpost_matron", 0x2A1E2A, 0xC8FF60, 80),
                f.make(Outposts.Echo.class, "outpost_echo", 0x18121E, 0xF0C8FF, 80));
    }

    public static void init() {
        // Forge runs world generators in order of weight, lowest first, so citadels generate
        // before outposts.
        GameRegistry.registerWorldGenerator(new CitadelGen(), 60);
        GameRegistry.registerWorldGenerator(new OutpostGen(), 61);
        Villages.init();
    }

    /** The ward: survival players in the End are pushed back out of a citadel whose gate or keep is still sealed. */
    @SubscribeEvent
    public static void ward(TickEvent.PlayerTickEvent e) {
        EntityPlayer p = e.player;
        // Runs only at the end of a server-side tick, in the End, once every 5 ticks, for players
        // not in creative or spectator mode, and only while the ward is turned on in the config.
        if (e.phase != TickEvent.Phase.END || p.field_70170_p.field_72995_K || p.field_71093_bK != 1 || p.field_70173_aa % 5 != 0 || p.func_184812_l_() || p.func_175149_v() || !MTConfig.citadel.ward) return;
        // The citadel search works from the world seed and the player's block column, so it needs
        // no saved data.
        BlockPos o = CitadelGen.nearest(p.field_70170_p.func_72905_C(), (int) p.field_70165_t, (int) p.field_70161_v);
        if (o == null) return;
        double dx = p.field_70165_t - (o.func_177958_n() + 0.5D), dz = p.field_70161_v - (o.func_177952_p() + 0.5D), dy = p.field_70163_u - o.func_177956_o();
        // Example: dx=40, dz=30 gives 2500, which is under 54.5² ≈ 2970, so the player counts as
        // near. A player 5 blocks below the origin fails the dy check and is ignored.
        if (dx * dx + dz * dz > 54.5D * 54.5D || dy < -4 || dy > 64) return; // not near this citadel
        CitadelData d = CitadelData.get(p.field_70170_p);
        // Citadels with no saved state are never warded.
        if (!d.has(o)) return; // no state recorded for this citadel
        CitadelData.State s = d.state(o);
        int[] out = null;
        String msg = null;
        // The gate is checked first. While the gate is sealed the whole 54.5 radius is closed, and
        // the keep test is only reached once the gate is open.
        if (!s.gate) {
            out = CitadelPlan.GATE_OUT;
            msg = "msg.elrenor.citadel.ward_gate";
        } else if (!s.keep() && Math.abs(dx) < 15.5D && Math.abs(dz) < 15.5D && dy < 30) {
            out = CitadelPlan.KEEP_OUT;
            msg = "msg.elrenor.citadel.ward_keep";
        }
        if (out == null) return;
        // The offsets from the citadel plan are relative to the origin. Only server-side player
        // objects can be moved, and they are placed facing yaw 180.
        if (p instanceof EntityPlayerMP) ((EntityPlayerMP) p).field_71135_a.func_147364_a(o.func_177958_n() + out[0] + 0.5D, o.func_177956_o() + out[1], o.func_177952_p() + out[2] + 0.5D, 180F, 0F);
        // Clearing velocity and fall distance stops leftover momentum or a pending fall from
        // carrying over to the new spot.
        p.field_70159_w = p.field_70179_y = p.field_70181_x = p.field_70143_R = 0;
        // Passing true shows the message on the action bar instead of in chat.
        p.func_146105_b(new TextComponentTranslation(msg), true);
        Fx.fx(p.field_70170_p, EnumParticleTypes.PORTAL, p.field_70165_t, p.field_70163_u + 1, p.field_70161_v, 40, 0.4D, 0.8D, 0.4D, 0.8D);
    }
}
