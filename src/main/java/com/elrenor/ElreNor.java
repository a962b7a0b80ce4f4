/*
 * Entry point that Forge finds through the @Mod annotation. It holds the mod id, the logger, the
 * creative tabs and the shared network channel, and it connects each subsystem to Forge's loading
 * stages. Forge calls preInit, then init, then postInit, and calls serverStarting whenever a
 * server starts. preInit creates NETWORK and registers every message on it, then sets up fluids,
 * biomes, dimensions, dungeons, accessories and structure loot. init registers the GUI handler,
 * smelting, world generators, spawns and villages, plus client-side setup on the client only. The
 * statics are read from elsewhere, and NETWORK stays null until preInit runs.
 */
package com.elrenor;

import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.SmelterySetup;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(modid = ElreNor.MODID, name = ElreNor.NAME, version = ElreNor.VERSION)
public class ElreNor {

    /**
     * Also the prefix of every tab label below (for example "elrenor_armor") and the name of the
     * network channel, which client and server must share.
     */
    public static final String MODID = "elrenor";
    public static final String NAME = "Overload";
    public static final String VERSION = "1.0";

    /**
     * Named with its own literal rather than MODID, so changing MODID leaves the logger name as it
     * is.
     */
    public static final Logger LOG = LogManager.getLogger("elrenor");

    /**
     * Forge fills this field with the loaded instance; init passes the same object to
     * registerGuiHandler as the mod.
     */
    @Mod.Instance(MODID)
    public static ElreNor instance;

    /** Aba principal do mod no inventário criativo. */
    public static final CreativeTabs TAB = new CreativeTabs(MODID) {
        @Override
        public ItemStack func_78016_d() {
            ItemStack icon = new ItemStack(ModItems.tool(
                com.elrenor.tool.ToolType.PICKAXE));
            com.elrenor.tool.ToolStats.write(icon,
                com.elrenor.material.Materials.IRON,
                com.elrenor.material.Materials.WOOD);
            return icon;
        }
    };

    /** Abas por tipo de item, para o criativo não ficar uma coisa só. */
    public static final CreativeTabs TAB_ARMOR =
        new CreativeTabs(MODID + "_armor") {
            @Override
            public ItemStack func_78016_d() {
                // The chestplate icon gets iron twice plus the material looked up by the id
                // "leather", written the same way as real armor stats.
                ItemStack icon = new ItemStack(
                    ModItems.armor(com.elrenor.armor.ArmorType.CHESTPLATE));
                com.elrenor.armor.ArmorStats.write(icon,
                    com.elrenor.material.Materials.IRON,
                    com.elrenor.material.Materials.IRON,
                    com.elrenor.material.Materials.byId("leather"));
                return icon;
            }
        };

    public static final CreativeTabs TAB_PARTS =
        new CreativeTabs(MODID + "_parts") {
            @Override
            public ItemStack func_78016_d() {
                // Uses the first PartType constant and the iron material's meta as the stack
                // damage, so reordering PartType or renumbering materials changes this icon.
                return new ItemStack(ModItems.part(
                    com.elrenor.tool.PartType.values()[0]), 1,
                    com.elrenor.material.Materials.IRON.meta);
            }
        };

    public static final CreativeTabs TAB_MATERIALS =
        new CreativeTabs(MODID + "_materials") {
            @Override
            public ItemStack func_78016_d() {
                // Meta 0 of the gem item is the one shown.
                return new ItemStack(ModItems.GEM, 1, 0);
            }
        };

    public static final CreativeTabs TAB_BLOCKS =
        new CreativeTabs(MODID + "_blocks") {
            @Override
            public ItemStack func_78016_d() {
                return new ItemStack(ModBlocks.SMELTERY_CONTROLLER);
            }
        };

    /** Mago, magias e catalisadores. */
    public static final CreativeTabs TAB_MAGIC =
        new CreativeTabs(MODID + "_magic") {
            @Override
            public ItemStack func_78016_d() {
                // The icon is whatever item CATALYSTS maps to STAFF_CRYSTAL.
                return new ItemStack(
                    ModItems.CATALYSTS.get(
                        com.elrenor.magic.CatalystType.STAFF_CRYSTAL));
            }
        };

    /**
     * Shared by every sender in the mod; it is null until preInit assigns it.
     */
    public static net.minecraftforge.fml.common.network.simpleimpl
        .SimpleNetworkWrapper NETWORK;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // The channel is named after MODID and filled during preInit, before any player can
        // connect, so both sides share the same message table.
        NETWORK = net.minecraftforge.fml.common.network.NetworkRegistry
            .INSTANCE.newSimpleChannel(MODID);
        // Discriminators run from 0 to 27 with no gaps or repeats, and a message is only decoded
        // correctly if both sides map the same id to the same class. The Side argument is where
        // the handler runs: id 0 is handled on the server, so the client sends it.
        NETWORK.registerMessage(
            com.elrenor.network.MessageReachAttack.Handler.class,
            com.elrenor.network.MessageReachAttack.class, 0,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        // Id 1 is handled on the client, so the server sends it; the rest of the list alternates
        // the same way according to each Side.
        NETWORK.registerMessage(
            com.elrenor.network.MessageMagicSync.Handler.class,
            com.elrenor.network.MessageMagicSync.class, 1,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.network.MessageSelectSpell.Handler.class,
            com.elrenor.network.MessageSelectSpell.class, 2,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.network.MessageFx.Handler.class,
            com.elrenor.network.MessageFx.class, 3,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.network.MessageDebug.Handler.class,
            com.elrenor.network.MessageDebug.class, 4,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.network.MessageAlchemySync.Handler.class,
            com.elrenor.network.MessageAlchemySync.class, 5,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.network.MessageOpenAccessories.Handler.class,
            com.elrenor.network.MessageOpenAccessories.class, 6,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.network.MessageDualCharge.Handler.class,
            com.elrenor.network.MessageDualCharge.class, 7,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.progress.MessageProgress.Handler.class,
            com.elrenor.progress.MessageProgress.class, 8,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.bard.MessageBreath.Handler.class,
            com.elrenor.bard.MessageBreath.class, 9,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.bard.MessageBardSong.Handler.class,
            com.elrenor.bard.MessageBardSong.class, 10,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.familiar.MessageFamiliar.Handler.class,
            com.elrenor.familiar.MessageFamiliar.class, 11,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.familiar.MessageFamiliarSync.Handler.class,
            com.elrenor.familiar.MessageFamiliarSync.class, 12,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.network.MessageGearChoice.Handler.class,
            com.elrenor.network.MessageGearChoice.class, 13,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.classes.MessageClassSync.Handler.class,
            com.elrenor.classes.MessageClassSync.class, 14,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.classes.MessageClassAction.Handler.class,
            com.elrenor.classes.MessageClassAction.class, 15,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.network.MessageSoulAction.Handler.class,
            com.elrenor.network.MessageSoulAction.class, 16,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.network.MessageWeaponFx.Handler.class,
            com.elrenor.network.MessageWeaponFx.class, 17,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.network.MessageTableOption.Handler.class,
            com.elrenor.network.MessageTableOption.class, 18,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.seal.MessageSeal.Handler.class,
            com.elrenor.seal.MessageSeal.class, 19,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.seal.MessageSealSync.Handler.class,
            com.elrenor.seal.MessageSealSync.class, 20,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.events.MessageWorldEvent.Handler.class,
            com.elrenor.events.MessageWorldEvent.class, 21,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.quest.MessageQuests.Handler.class,
            com.elrenor.quest.MessageQuests.class, 22,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.quest.MessageQuestClaim.Handler.class,
            com.elrenor.quest.MessageQuestClaim.class, 23,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.cosmetic.MessageCosmeticSync.Handler.class,
            com.elrenor.cosmetic.MessageCosmeticSync.class, 24,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.cosmetic.MessageCosmeticOpen.Handler.class,
            com.elrenor.cosmetic.MessageCosmeticOpen.class, 25,
            net.minecraftforge.fml.relauncher.Side.CLIENT);
        NETWORK.registerMessage(
            com.elrenor.cosmetic.MessageCosmeticChoose.Handler.class,
            com.elrenor.cosmetic.MessageCosmeticChoose.class, 26,
            net.minecraftforge.fml.relauncher.Side.SERVER);
        NETWORK.registerMessage(
            com.elrenor.forms.MessageFormSync.Handler.class,
            com.elrenor.forms.MessageFormSync.class, 27,
            net.minecraftforge.fml.relauncher.Side.CLIENT);

        // These set-up calls all run in preInit, before init registers smelting and world
        // generation.
        com.elrenor.smeltery.Molten.init();
        com.elrenor.magic.MagicFluids.init();
        com.elrenor.world.biome.ModBiomes.init();
        // Dimensões do mod.
        com.elrenor.dim.Dims.init();
        // Masmorras do mod.
        com.elrenor.dungeon.DungeonReg.init();
        // Acessórios e relíquias.
        com.elrenor.gear.Accessories.register();
        // Loot tables das estruturas do mod.
        com.elrenor.world.structure.Structures.registerLoot();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Runs in init, after every mod has finished preInit.
        com.elrenor.compat.VeinMinerCompat.init();
        // Telas do mod.
        net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE
            .registerGuiHandler(this, new com.elrenor.gui.GuiHandler());
        // Generators are registered below with weights 40 for flora, 45 for biome details and 50
        // for structures; Forge runs lower weights first in each chunk, so flora and biome details
        // are placed before structures.
        SmelterySetup.registerSmelting();
        // Minérios do mod na geração do mundo.
        SmelterySetup.registerWorldGen();
        // Estruturas do mod.
        GameRegistry.registerWorldGenerator(
            new com.elrenor.world.structure.StructureGen(), 50);
        // Cidadela de Ghanork, nas ilhas de fora do Fim.
        com.elrenor.citadel.CitadelReg.init();
        // Covis dos chefes de forma (Drácula, Doutor, Lobisomem), no overworld.
        com.elrenor.lair.LairReg.init();
        // Flores e plantas nos biomas do próprio jogo.
        GameRegistry.registerWorldGenerator(
            new com.elrenor.world.gen.VanillaFloraGen(), 40);
        // Variedade nos biomas do próprio jogo (detalhes por bioma).
        GameRegistry.registerWorldGenerator(
            new com.elrenor.world.gen.VanillaBiomeGen(), 45);
        // Called after the biome-detail generator has been registered.
        com.elrenor.world.gen.VanillaBiomeGen.relief();
        com.elrenor.mob.Mobs.spawns();
        // Receitas de forno para os drops dos mobs.
        com.elrenor.mob.MobDrops.smelting();
        // Madeiras do mod pegam fogo.
        com.elrenor.world.block.WoodSets.fire();
        // Vilas (incluindo as novas, nos biomas do mod).
        com.elrenor.world.village.Villages.init();
        // Keeps client-only setup, such as key bindings and render layers, out of a dedicated
        // server's init.
        if (event.getSide() ==
                net.minecraftforge.fml.relauncher.Side.CLIENT) {
            com.elrenor.client.magic.MagicClient.init();
            com.elrenor.client.gear.GearClient.init();
            com.elrenor.client.bard.BardClient.init();
            com.elrenor.client.familiar.FamiliarClient.init();
            // Adds extra layers to the renderers for the cestus and the twin weapons.
            com.elrenor.client.render.CestusRender.addLayers();
            com.elrenor.client.render.TwinRender.addLayers();
            com.elrenor.client.seal.SealClient.init();
            com.elrenor.client.forms.FormsClient.init();
            com.elrenor.client.necro.NecroKeys.init();
            // Both installs run last in the client block, after the key and render set-up calls
            // above them.
            com.elrenor.client.KeyNames.install();
            com.elrenor.client.render.InstrumentPose.install();
        }
    }

    /**
     * Runs on each server start, including the integrated server of a single-player world, so the
     * four commands are registered again for every world.
     */
    @Mod.EventHandler
    public void serverStarting(net.minecraftforge.fml.common.event
            .FMLServerStartingEvent e) {
        // Comando dos eventos de mundo.
        e.registerServerCommand(
            new com.elrenor.events.CommandEvent());
        // Comando da cidadela.
        e.registerServerCommand(
            new com.elrenor.citadel.CommandCitadel());
        // Comando dos covis.
        e.registerServerCommand(
            new com.elrenor.lair.CommandLair());
        // Comando da masmorra infinita.
        e.registerServerCommand(
            new com.elrenor.dungeon.CommandDungeon());
    }

    /**
     * Waila setup waits until postInit, when the init stage has finished for all mods.
     */
    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        // Integração com o Waila.
        com.elrenor.compat.WailaCompat.init();
    }
}
