/*
 * Client-only event handlers that connect the mod's items, blocks and entities to Forge's model,
 * texture and colour pipelines. registerModels maps inventory model locations for tool parts,
 * tools, armour, world, citadel, magic and smeltery items, sets blockstate mappers for wood doors,
 * gates and slabs, and binds tile-entity and entity renderers. onModelBake runs later, once models
 * are baked: it lets each special renderer take its models and swaps armour inventory models for
 * wrapping ones, while a reload listener clears the armour caches. The colour handlers tint metal
 * and storage blocks, ingots, nuggets, parts, catalysts and tools from their metal or material
 * colours.
 */
package com.elrenor.client;

import com.elrenor.armor.ArmorType;
import com.elrenor.block.smeltery.BlockMetalOre;
import com.elrenor.block.smeltery.BlockMetalStorage;
import com.elrenor.block.smeltery.BlockStorageSingle;
import com.elrenor.citadel.CitadelReg;
import com.elrenor.citadel.GuardianArmor;
import com.elrenor.client.armor.ArmorArt;
import com.elrenor.client.armor.ArmorIconModel;
import com.elrenor.client.armor.ArmorRender;
import com.elrenor.client.familiar.RenderFamiliar;
import com.elrenor.client.magic.RenderMagicTable;
import com.elrenor.client.magic.RenderSpell;
import com.elrenor.client.merchant.RenderSpinelMerchant;
import com.elrenor.client.mob.MobRenders;
import com.elrenor.client.mob.NeutralRenders;
import com.elrenor.client.render.BookRender;
import com.elrenor.client.render.CastingRenderer;
import com.elrenor.client.render.CestusRender;
import com.elrenor.client.render.FaucetRenderer;
import com.elrenor.client.render.InstrumentRender;
import com.elrenor.client.render.RenderAbilityProjectile;
import com.elrenor.client.render.SmelteryRenderer;
import com.elrenor.client.render.StaffRender;
import com.elrenor.client.render.TankRenderer;
import com.elrenor.client.render.TriadRender;
import com.elrenor.client.render.TwinRender;
import com.elrenor.client.render.WeaponAnims;
import com.elrenor.entity.EntityPiercingArrow;
import com.elrenor.item.ItemCast;
import com.elrenor.item.ItemMetal;
import com.elrenor.item.ItemModularArmor;
import com.elrenor.item.ItemTinkerTool;
import com.elrenor.item.ItemToolPart;
import com.elrenor.magic.EntitySpellBolt;
import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.ItemCatalyst;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.ItemSpellScroll;
import com.elrenor.magic.Rune;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.table.TileMagicTable;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.necro.Necro;
import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.smeltery.Metal;
import com.elrenor.smeltery.Molten;
import com.elrenor.tile.TileCasting;
import com.elrenor.tile.TileFaucet;
import com.elrenor.tile.TileSmeltery;
import com.elrenor.tile.TileSmelteryTank;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;

import net.minecraft.block.Block;
import net.minecraft.block.BlockDoor;
import net.minecraft.block.BlockFenceGate;
import net.minecraft.block.properties.IProperty;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.block.statemap.StateMap;
import net.minecraft.client.renderer.color.IBlockColor;
import net.minecraft.client.renderer.color.IItemColor;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderTippedArrow;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.event.TextureStitchEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * With value set to the client side, these static handlers are registered only on the client, so
 * the client-only classes they touch are not used on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "elrenor", value = Side.CLIENT)
public class ClientHandler {

    @SubscribeEvent
    public static void onModelBake(ModelBakeEvent event) {
        // Each special renderer pulls its own baked models from the event before the armour
        // wrapping below runs.
        CestusRender.bake(event);
        WeaponAnims.bake(event);
        BookRender.bake(event);
        StaffRender.bake(event);
        InstrumentRender.bake(event);
        TwinRender.bake(event);
        TriadRender.bake(event);
        // Armor: wrap each armor type's inventory model in an ArmorIconModel.
        for (ArmorType type : ArmorType.values()) {
            // The key is the "inventory" variant of the armour item's registry name, the same form
            // registerModel sets for these items.
            ModelResourceLocation loc = new ModelResourceLocation(ModItems.armor(type).getRegistryName(), "inventory");
            IBakedModel base = (IBakedModel) event.getModelRegistry().func_82594_a(loc);
            // If no model was baked under that key, nothing is wrapped and the loop moves on
            // instead of storing a wrapper around null.
            if (base != null) {
                // The wrapper is stored under the same key, so the item's inventory model now
                // comes from ArmorIconModel built on the original.
                event.getModelRegistry().func_82595_a(loc, new ArmorIconModel(base, type));
            }
        }
    }

    @SubscribeEvent
    public static void registerModels(ModelRegistryEvent event) {
        // Tool parts: one inventory model per part and material meta.
        for (ItemToolPart part : ModItems.PARTS.values()) {
            for (MaterialDef m : Materials.all()) {
                // With P parts and M materials this sets P×M locations, all pointing at the part's
                // single registry-name model; the material difference comes from the part tint
                // handler in registerColors, which reads the meta.
                registerModel(part, m.meta);
            }
        }
        for (ItemTinkerTool tool : ModItems.TOOLS.values()) {
            // Tools only register meta 0; their per-stack look comes from the tool tint handler,
            // which reads materials from the stack's stats.
            registerModel(tool, 0);
        }
        // Each special renderer registers the extra model variants it later picks up in
        // onModelBake.
        CestusRender.registerVariants();
        WeaponAnims.registerVariants();
        BookRender.registerVariants();
        StaffRender.registerVariants();
        InstrumentRender.registerVariants();
        TwinRender.registerVariants();
        TriadRender.registerVariants();
        registerModel(ModBlocks.PART_TABLE_ITEM, 0);
        registerModel(ModBlocks.ASSEMBLY_TABLE_ITEM, 0);

        // Modular armor pieces.
        for (ItemModularArmor a : ModItems.ARMORS.values()) registerModel(a, 0);
        // Drop the cached armor art and models whenever resources reload.
        if (!reloadRegistered) {
            // The flag is set before adding the listener, so a repeated ModelRegistryEvent does
            // not register a second one.
            reloadRegistered = true;
            ((IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L())
                    .func_110542_a(new IResourceManagerReloadListener() {
                        // Runs on every resource reload; emptying the three armour caches makes
                        // them rebuild from the newly loaded resources.
                        @Override public void func_110549_a(IResourceManager rm) {
                            ArmorArt.clear();
                            ArmorIconModel.clear();
                            ArmorRender.clear();
                        }
                    });
        }
        // Entity renderer factories are registered here as part of model registration, alongside
        // the mob, familiar and projectile renderers.
        registerEntityRenderers();
        MobRenders.register();
        RenderFamiliar.register();
        NeutralRenders.register();
        RenderAbilityProjectile.register();
        RenderSpinelMerchant.register();
        registerSmeltery();

        registerModel(ModBlocks.MAGIC_TABLE_ITEM, 0);
        registerModel(ModBlocks.RUNE_ALTAR_ITEM, 0);
        registerModel(Necro.PHYLACTERY, 0);
        for (ItemBlock b : WorldBlocks.ITEMS) registerModel(b, 0);
        for (Item i : WoodSets.ITEMS) registerModel(i, 0);
        // Citadel: its blocks, compass, tri-fragment, the four guardians' sigils and the guardian armour.
        for (Block b : CitadelReg.BLOCKS) registerModel(Item.func_150898_a(b), 0);
        registerModel(CitadelReg.COMPASS, 0);
        registerModel(CitadelReg.FRAGMENT, 0);
        // Sigil metas 0 to 3 all point at the sigil's one registry-name model.
        for (int m = 0; m < 4; m++) registerModel(CitadelReg.SIGIL, m);
        for (Item i : GuardianArmor.ALL) registerModel(i, 0);
        // Custom state → model mappers must be set during model registration.
        for (WoodSets.Wood w : WoodSets.ALL.values()) {
            // Each door, gate and slab gets a mapper that leaves one property out of its
            // blockstate variant names, so fewer variants need entries in the blockstate files.
            ModelLoader.setCustomStateMapper(w.door,
                    new StateMap.Builder()
                            .func_178442_a(BlockDoor.field_176522_N).func_178441_a());
            ModelLoader.setCustomStateMapper(w.gate,
                    new StateMap.Builder()
                            .func_178442_a(BlockFenceGate.field_176465_b).func_178441_a());
            // Wooden slabs ignore the VARIANT property
            ModelLoader.setCustomStateMapper(w.slab,
                    new StateMap.Builder()
                            .func_178442_a(WoodSets.Slab.VARIANT).func_178441_a());
            // The double slab uses the same mapper as the single slab.
            ModelLoader.setCustomStateMapper(w.doubleSlab,
                    new StateMap.Builder()
                            .func_178442_a(WoodSets.Slab.VARIANT).func_178441_a());
        }
        registerModel(ModItems.FOCUS_CAST, 0);

        // Runes: one inventory model per meta, meta 30 is the blank rune.
        for (int m = 0; m <= 30; m++) {
            // The bound is inclusive, so 31 metas get models; metas 0 to 29 take their name from
            // Rune.byMeta, e.g. meta 5 becomes "elrenor:rune_" plus that rune's id.
            ModelLoader.setCustomModelResourceLocation(ModItems.RUNE, m,
                    new ModelResourceLocation("elrenor:rune_"
                            + (m >= 30 ? "blank" : Rune.byMeta(m).id), "inventory"));
        }
        // Bottled spell essences: one model per (group, tier) meta.
        for (int m = 0; m < 30; m++) {
            // Each meta from 0 to 29 names its model from its group id and tier, giving
            // "elrenor:essence_<group id>_<tier>".
            ModelLoader.setCustomModelResourceLocation(ModItems.ESSENCE, m,
                    new ModelResourceLocation("elrenor:essence_"
                            + ItemFocus.group(m).id + "_"
                            + ItemFocus.tier(m), "inventory"));
        }
        // The magic table draws through this tile-entity renderer in addition to its block model.
        ClientRegistry.bindTileEntitySpecialRenderer(
                TileMagicTable.class, new RenderMagicTable());
        // Catalysts share one model; their colours per stack come from the catalyst tint handler.
        for (Item f : ModItems.CATALYSTS.values()) registerModel(f, 0);
        for (int m = 0; m < 30; m++) {
            SpellGroup g = ItemFocus.group(m);
            // Foci follow the essence naming over the same 30 metas, with "focus_" in place of
            // "essence_".
            ModelLoader.setCustomModelResourceLocation(ModItems.FOCUS, m,
                    new ModelResourceLocation("elrenor:focus_" + g.id + "_"
                            + ItemFocus.tier(m), "inventory"));
        }
        // One scroll model per meta below ItemSpellScroll.COUNT, named by the school that meta
        // maps to.
        for (int m = 0; m < ItemSpellScroll.COUNT; m++) {
            ModelLoader.setCustomModelResourceLocation(ModItems.SCROLL, m,
                    new ModelResourceLocation("elrenor:scroll_"
                            + ItemSpellScroll.school(m).id, "inventory"));
        }
    }

    /** Smeltery blocks, metal block meta-variants, ore variants, casts, renderers. */
    private static void registerSmeltery() {
        // Every smeltery item block except the ore and metal-block items gets its plain meta-0
        // model.
        for (ItemBlock b : ModBlocks.SMELTERY_ITEMS) {
            // ore / metal-block meta variants registered explicitly below
            if (b == ModBlocks.ORE_ITEM || b == ModBlocks.METAL_BLOCK_ITEM) continue;
            registerModel(b, 0);
        }
        // ores: one item per Type meta, pointing at the ore block's "type" variant
        for (BlockMetalOre.Type t : BlockMetalOre.Type.values()) {
            // The ore item's meta equals the Type ordinal, and it points at the ore block's own
            // "type=<id>" blockstate variant, so item and block share one model.
            ModelLoader.setCustomModelResourceLocation(ModBlocks.ORE_ITEM, t.ordinal(),
                    new ModelResourceLocation(ModBlocks.ORE.getRegistryName(), "type=" + t.id));
        }
        // metal block + ingot + nugget per material
        for (Metal m : Metal.values()) {
            // Only metals flagged as legacy blocks get a metal-block item model, at meta equal to
            // the metal's ordinal.
            if (m.isLegacyBlock()) {
                ModelLoader.setCustomModelResourceLocation(ModBlocks.METAL_BLOCK_ITEM, m.ordinal(),
                        new ModelResourceLocation(ModBlocks.METAL_BLOCK.getRegistryName(), "metal=" + m.id));
            }
            if (m.isAlloy()) {
                // Each alloy ingot meta gets its own model location.
                ModelLoader.setCustomModelResourceLocation(ModItems.INGOT, m.ordinal(),
                        new ModelResourceLocation("elrenor:ingot_" + m.id, "inventory"));
            } else {
                // Non-alloy ingots share the registry-name model and get their look from the ingot
                // tint, which returns white for alloys.
                registerModel(ModItems.INGOT, m.ordinal());
            }
            // Every metal, alloy or not, gets a nugget model at its ordinal.
            registerModel(ModItems.NUGGET, m.ordinal());
        }
        // part-type casts
        for (int m = 0; m <= PartType.values().length; m++) {
            ModelLoader.setCustomModelResourceLocation(ModItems.CAST, m,
                    new ModelResourceLocation("elrenor:" + ItemCast.modelName(m), "inventory"));
        }
        registerModel(ModItems.GROUT, 0);
        // Each big item block gets its plain meta-0 model.
        for (ItemBlock b : ModBlocks.BIG_ITEMS) registerModel(b, 0);
        for (Gem g : Gem.values()) {
            // Gem metas equal Gem ordinals, each with its own "gem_<id>" model.
            ModelLoader.setCustomModelResourceLocation(ModItems.GEM, g.ordinal(),
                    new ModelResourceLocation("elrenor:gem_" + g.id, "inventory"));
        }
        registerModel(ModItems.SMELTERY_BRICK, 0);

        // The four smeltery tile entities each get a special renderer.
        ClientRegistry.bindTileEntitySpecialRenderer(
                TileSmeltery.class, new SmelteryRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(
                TileSmelteryTank.class, new TankRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(
                TileFaucet.class, new FaucetRenderer());
        ClientRegistry.bindTileEntitySpecialRenderer(
                TileCasting.class, new CastingRenderer());
    }

    @SubscribeEvent
    public static void stitchTextures(TextureStitchEvent.Pre event) {
        // Both molten sprites are added in the Pre phase so they are stitched into the block atlas
        // with everything else.
        event.getMap().func_174942_a(Molten.STILL);
        event.getMap().func_174942_a(Molten.FLOW);
    }

    @SubscribeEvent
    public static void registerBlockColors(ColorHandlerEvent.Block event) {
        // The metal block's tint is the colour of the metal named in its blockstate, the same for
        // every tint index.
        event.getBlockColors().func_186722_a(
                (IBlockState state, IBlockAccess world, BlockPos pos, int tintIndex) ->
                        state.func_177229_b(BlockMetalStorage.METAL).color(),
                ModBlocks.METAL_BLOCK);
        // storage blocks tint by their own colour
        IBlockColor storageColor =
                (state, world, pos, tintIndex) -> state.func_177230_c() instanceof BlockStorageSingle
                        ? ((BlockStorageSingle) state.func_177230_c()).color : 0xFFFFFF;
        // The storage tint is registered only on big blocks that are BlockStorageSingle; the white
        // fallback inside the lambda leaves a texture unchanged.
        for (Block b : ModBlocks.BIG_BLOCKS) {
            if (b instanceof BlockStorageSingle)
                event.getBlockColors().func_186722_a(storageColor, b);
        }
    }

    private static void registerEntityRenderers() {
        // Spell bolts and spell fields are drawn by the same RenderSpell type, one instance per
        // factory call.
        RenderingRegistry.registerEntityRenderingHandler(
                EntitySpellBolt.class,
                (IRenderFactory<EntitySpellBolt>) m -> new RenderSpell<>(m));
        RenderingRegistry.registerEntityRenderingHandler(
                EntitySpellField.class,
                (IRenderFactory<EntitySpellField>) m -> new RenderSpell<>(m));
        // Reuse the tipped-arrow renderer for the flying piercing arrow.
        RenderingRegistry.registerEntityRenderingHandler(
                EntityPiercingArrow.class,
                new IRenderFactory<EntityPiercingArrow>() {
                    @Override
                    public Render<? super EntityPiercingArrow> createRenderFor(RenderManager manager) {
                        // The raw cast makes the tipped-arrow renderer fit the factory's Render<?
                        // super EntityPiercingArrow> return type.
                        return (Render) new RenderTippedArrow(manager);
                    }
                });
    }

    /**
     * Every meta passed in maps to the item's one "inventory" model, so metas registered through
     * here differ only by tint or not at all.
     */
    private static void registerModel(Item item, int meta) {
        ModelLoader.setCustomModelResourceLocation(item, meta,
                new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }

    /**
     * Guards the reload listener registration in registerModels.
     */
    private static boolean reloadRegistered;

    @SubscribeEvent
    public static void registerColors(ColorHandlerEvent.Item event) {
        // Catalyst handler; for example tint 2 on a catalyst with focus group 3 returns
        // SpellGroup.byOrdinal(3).color, while tint 0 returns the first material's colour.
        event.getItemColors().func_186730_a(
                (stack, tint) -> {
                    // catalysts: tints 0-2 come from the materials; tint 2 takes the
                    // focus group's colour when the catalyst has one.
                    if (stack.func_77973_b() instanceof ItemCatalyst && tint >= 0 && tint <= 2) {
                        ItemCatalyst cat = (ItemCatalyst) stack.func_77973_b();
                        // A negative focus group means no focus, so tint 2 then falls back to the
                        // third material.
                        int focus = ItemCatalyst.focusGroup(stack);
                        if (tint == 2 && focus >= 0) return SpellGroup.byOrdinal(focus).color;
                        // The array is indexed by tint directly, so mats(stack) must hold entries
                        // 0 to 2 for any catalyst stack.
                        return cat.mats(stack)[tint].color;
                    }
                    // Any other tint index, or a non-catalyst item, stays white and therefore
                    // untinted.
                    return 0xFFFFFF;
                },
                ModItems.CATALYSTS.values().toArray(new Item[0]));
        // One handler covers both ingots and nuggets.
        event.getItemColors().func_186730_a(
                new IItemColor() {
                    @Override
                    public int func_186726_a(ItemStack stack, int tintIndex) {
                        // Alloy ingots render untinted.
                        if (stack.func_77973_b() == ModItems.INGOT
                                && ItemMetal.metal(stack).isAlloy()) {
                            return 0xFFFFFF;
                        }
                        // Non-alloy ingots and all nuggets, alloy nuggets included, take the
                        // colour of the metal read from the stack.
                        return ItemMetal.metal(stack).color();
                    }
                }, ModItems.INGOT, ModItems.NUGGET);
        // metal blocks: tint by per-meta material
        event.getItemColors().func_186730_a(
                new IItemColor() {
                    @Override
                    public int func_186726_a(ItemStack stack, int tintIndex) {
                        // The stack's metadata selects the metal, matching the metal-block item
                        // models registered at each metal's ordinal.
                        return Metal.byMeta(stack.func_77960_j()).color();
                    }
                }, ModBlocks.METAL_BLOCK_ITEM);
        // storage items tint by their backing block
        IItemColor storageItemColor =
                new IItemColor() {
            @Override
            public int func_186726_a(ItemStack stack, int tintIndex) {
                // The colour comes from the block behind the item, so only BlockStorageSingle
                // blocks give a colour and other blocks stay white.
                Block b = Block
                        .func_149634_a(stack.func_77973_b());
                return b instanceof BlockStorageSingle
                        ? ((BlockStorageSingle) b).color : 0xFFFFFF;
            }
        };
        // Registered only for item forms of big blocks that are BlockStorageSingle, mirroring the
        // block tint above.
        for (Block b : ModBlocks.BIG_BLOCKS) {
            if (b instanceof BlockStorageSingle)
                event.getItemColors().func_186731_a(storageItemColor, b);
        }
        // Parts: tint by material (meta = material).
        event.getItemColors().func_186730_a(
                (stack, tintIndex) -> Materials.byMeta(stack.func_77960_j()).color,
                ModItems.PARTS.values().toArray(new Item[0]));
        // Composed tools: tint each texture layer with a material from the tool's stats.
        // Tint 0 uses material 1, tint 1 uses material 0, tint 2 uses material 2.
        for (ItemTinkerTool tool : ModItems.TOOLS.values()) {
            // One handler per tool, because each needs that tool's type to read its stats.
            event.getItemColors().func_186730_a(
                    (stack, tintIndex) -> {
                        // The stats are rebuilt from the stack each time a colour is asked for.
                        MaterialDef[] mats =
                                ToolStats.from(stack, tool.getType()).materials;
                        int part = tintIndex == 0 ? 1
                                : (tintIndex == 1 ? 0
                                : (tintIndex == 2 ? 2 : -1));
                        // Tint 3 and above, or negative tints, map to -1 and stay white.
                        if (part < 0) return 0xFFFFFF;
                        // A tool whose stats hold only two materials gets white on tint 2 instead
                        // of reading past the array's end.
                        return part < mats.length ? mats[part].color : 0xFFFFFF;
                    }, tool);
        }
    }
}
