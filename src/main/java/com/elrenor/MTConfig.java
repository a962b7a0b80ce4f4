/*
 * Declares the mod's public configuration. Forge's @Config system turns each static group object
 * into a category of elrenor.cfg and each public field into an option, clamps values to the
 * @RangeInt and @RangeDouble bounds, and applies fields marked @RequiresMcRestart only after a
 * restart. Other code reads the values straight from these static fields, for example
 * MTConfig.world.structureChance. The subscriber at the end copies changes made on the in-game
 * config screen back into the fields.
 */
package com.elrenor;

import net.minecraftforge.common.config.Config;
import net.minecraftforge.common.config.ConfigManager;
import net.minecraftforge.fml.client.event.ConfigChangedEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/** Config pública (elrenor.cfg): dimensões, geração do mundo, dificuldade
 *  e sons. Campos marcados exigem reiniciar. */
@Config(modid = ElreNor.MODID, name = "elrenor")
@Mod.EventBusSubscriber(modid = ElreNor.MODID)
public final class MTConfig {

    /**
     * The field name becomes the category name in the file; the objects are final, but sync
     * updates their fields in place, so references held elsewhere still see new values.
     */
    @Config.Comment("Dimensões do mod")
    public static final Dimensions dimensions = new Dimensions();
    @Config.Comment("Geração do mundo")
    public static final World world = new World();
    @Config.Comment("Criaturas e chefes")
    public static final Mobs mobs = new Mobs();
    @Config.Comment("Escudos e acessórios")
    public static final Gear gear = new Gear();
    @Config.Comment("Cidadela de Ghanork e postos avançados")
    public static final Citadel citadel = new Citadel();
    @Config.Comment("Eventos de mundo")
    public static final Events events = new Events();
    @Config.Comment("PvP: habilidades do mod contra jogadores")
    public static final PvpCfg pvp = new PvpCfg();
    @Config.Comment("Covis dos chefes de forma: Castelo de Drácula, Casa do Doutor e Caverna dos Lobisomens")
    public static final Lairs lairs = new Lairs();
    @Config.Comment("Sons e música (só no cliente)")
    public static final Sound sound = new Sound();

    /**
     * The defaults are the consecutive ids 47 to 51, and each must differ from every other
     * dimension id in the game. A restart is required because Dims.init registers the dimensions
     * during preInit.
     */
    public static class Dimensions {
        @Config.Comment("ID da dimensão Reino Celestial (troque se outro mod usar o mesmo)")
        @Config.RequiresMcRestart public int celestialId = 47;
        @Config.Comment("ID da dimensão Abismo do Eclipse")
        @Config.RequiresMcRestart public int eclipseId = 48;
        @Config.Comment("ID da dimensão Reino da Lua Gélida")
        @Config.RequiresMcRestart public int frozenId = 49;
        @Config.Comment("ID da dimensão Terra das Estrelas Caídas")
        @Config.RequiresMcRestart public int starfallId = 50;
        @Config.Comment("ID da dimensão das Masmorras Infinitas")
        @Config.RequiresMcRestart public int dungeonId = 51;
    }

    public static class World {
        /**
         * The default of 10 chunks spans 160 blocks; raising it to 20 spans 320 blocks, giving
         * fewer surface structures over the same area.
         */
        @Config.Comment("Tamanho da região (em chunks) com no máximo 1 estrutura de superfície. Maior = estruturas mais raras")
        @Config.RangeInt(min = 3, max = 64) public int structureRegion = 10;
        @Config.Comment("Tamanho da região para estruturas subterrâneas")
        @Config.RangeInt(min = 3, max = 64) public int undergroundRegion = 8;
        /**
         * At 0.8, about 8 of every 10 regions actually receive a surface structure; at 0, none do.
         */
        @Config.Comment("Chance (0 a 1) de a região realmente ganhar uma estrutura de superfície")
        @Config.RangeDouble(min = 0.0, max = 1.0) public double structureChance = 0.8;
        @Config.Comment("Eventos de mundo à noite: lua de sangue, chuva de meteoros e invasão bárbara")
        public boolean worldEvents = true;
        /**
         * Needs a restart because ModBiomes.init runs only in preInit; 0 turns the mod's biomes
         * off, and 2.0 doubles their frequency.
         */
        @Config.Comment("Multiplicador da frequência dos biomas do mod (0 desliga)")
        @Config.RangeDouble(min = 0.0, max = 10.0) @Config.RequiresMcRestart
        public double biomeWeight = 1.0;
        @Config.Comment("Folhas das árvores do mod caem quando o tronco é cortado")
        public boolean leafDecay = true;
        @Config.Comment("Enfeites novos nos biomas do próprio jogo (flores em manchas, recifes, oásis, cachoeiras, Nether e End)")
        public boolean vanillaOverhaul = true;
        /**
         * Only chunks generated after this is turned on get the new relief, so terrain can jump at
         * the border with older chunks.
         */
        @Config.Comment("Relevo mais variado nos biomas do jogo (só chunks novos; pode haver degraus na divisa com chunks antigos)")
        public boolean vanillaRelief = true;
        @Config.Comment("Sons ambientes, partículas e névoa nos biomas do jogo")
        public boolean vanillaAmbience = true;
        @Config.Comment("Masmorras e estruturas mais difíceis conforme a distância do spawn")
        public boolean scaledDungeons = true;
        /**
         * 0 keeps the game's own village size, and each step up to 4 adds more houses.
         */
        @Config.Comment("Tamanho das vilas (0 = do jogo; cada ponto a mais = mais casas)")
        @Config.RangeInt(min = 0, max = 4) @Config.RequiresMcRestart
        public int villageSize = 2;
        @Config.Comment("Vilas nascem também nos biomas do mod, com a madeira e a pedra de cada bioma")
        @Config.RequiresMcRestart public boolean biomeVillages = true;
        @Config.Comment("Construções novas nas vilas (forja, torre do mago, joalheria, mercado, fonte)")
        @Config.RequiresMcRestart public boolean newVillageBuildings = true;
        /**
         * At the default 0.05 per minute, the merchant shows up on average about once every 20
         * minutes near a given player.
         */
        @Config.Comment("Chance (0 a 1), a cada minuto, de o Mercador de Espinélio aparecer perto de um jogador")
        @Config.RangeDouble(min = 0.0, max = 1.0) public double spinelMerchantChance = 0.05;
        /**
         * The default of 20 minutes is 24000 ticks at 20 ticks per second.
         */
        @Config.Comment("Tempo (em minutos) que o Mercador de Espinélio fica antes de ir embora")
        @Config.RangeInt(min = 1, max = 120) public int spinelMerchantStay = 20;
        @Config.Comment("Monstros que nascem em biomas de nível alto ganham vida e dano extra")
        public boolean biomeLevelMobs = true;
        @Config.Comment("Mostra o nome e o nível do bioma na tela ao entrar nele")
        public boolean biomeLevelHud = true;
    }

    public static class Mobs {
        @Config.Comment("Multiplicador da quantidade de criaturas do mod que nascem")
        @Config.RangeDouble(min = 0.0, max = 10.0) @Config.RequiresMcRestart
        public double spawnWeight = 1.0;
        /**
         * The minimum of 0.1 keeps bosses from being scaled to zero health.
         */
        @Config.Comment("Multiplicador da vida dos chefes")
        @Config.RangeDouble(min = 0.1, max = 20.0) public double bossHealth = 1.0;
    }

    public static class Gear {
        @Config.Comment("Os acessórios ficam com o jogador ao morrer (mesmo sem keepInventory)")
        public boolean keepAccessoriesOnDeath = false;
        /**
         * The default of 8 ticks gives 0.4 s to parry after raising the shield; the maximum of 40
         * gives 2 s, and 0 leaves no window.
         */
        @Config.Comment("Janela do aparo do broquel, em ticks depois de levantar o escudo (20 ticks = 1 s)")
        @Config.RangeInt(min = 0, max = 40) public int parryWindow = 8;
    }

    public static class Citadel {
        @Config.Comment("Gera a Cidadela de Ghanork nas ilhas de fora do Fim (só em chunks novos)")
        public boolean citadels = true;
        /**
         * Default 1280 blocks; because citadel positions come from this size, changing it in an
         * explored world moves where citadels are placed.
         */
        @Config.Comment("Distância entre cidadelas, em blocos (uma por região desse tamanho). Mudar num mundo já explorado muda onde elas ficam")
        @Config.RangeInt(min = 640, max = 8192) public int region = 1280;
        /**
         * Citadels never generate closer than 1500 blocks to the End's center by default.
         */
        @Config.Comment("Distância mínima do centro do Fim, em blocos")
        @Config.RangeInt(min = 400, max = 20000) public int minDistance = 1500;
        @Config.Comment("Barreira que impede entrar na cidadela (voando ou com pérola) antes de abrir o portão e a fortaleza")
        public boolean ward = true;
        @Config.Comment("Gera os postos avançados dos tenentes (Nether e dimensões do mod)")
        public boolean outposts = true;
        @Config.Comment("Multiplicador do dano de Ghanork, dos guardiões e dos tenentes")
        @Config.RangeDouble(min = 0.1, max = 10.0) public double bossDamage = 1.0;
    }

    public static class PvpCfg {
        @Config.Comment("Habilidades, feitiços, canções, servos, familiares, relíquias e formas acertam jogadores inimigos (só se o PvP do servidor estiver ligado; times do /team são aliados)")
        public boolean abilities = true;
        /**
         * At the default 0.6, an ability that deals 10 damage deals 6 to a player; normal swings
         * and arrows ignore this factor.
         */
        @Config.Comment("Multiplicador do dano das habilidades do mod contra jogadores (golpe normal e flecha não mudam)")
        @Config.RangeDouble(min = 0.0, max = 2.0) public double abilityDamage = 0.6;
        @Config.Comment("Multiplicador do dano de servos, familiares e montarias contra jogadores")
        @Config.RangeDouble(min = 0.0, max = 2.0) public double minionDamage = 0.5;
        /**
         * The default of 30 damage equals 15 hearts per hit, and 0 removes the cap.
         */
        @Config.Comment("Teto do dano de um único golpe entre jogadores (0 = sem teto)")
        @Config.RangeDouble(min = 0.0, max = 1000.0) public double maxHit = 30.0;
    }

    public static class Lairs {
        @Config.Comment("Gera os covis no mundo normal")
        public boolean lairs = true;
        /**
         * One lair of each type per region of 1100 blocks by default, placed only where the biome
         * matches.
         */
        @Config.Comment("Distância entre covis do mesmo tipo, em blocos (um por região desse tamanho, se o bioma combinar)")
        @Config.RangeInt(min = 256, max = 8192) public int region = 1100;
        @Config.Comment("Distância mínima do centro do mundo, em blocos")
        @Config.RangeInt(min = 0, max = 20000) public int minDistance = 500;
        @Config.Comment("Multiplicador do dano dos chefes de forma")
        @Config.RangeDouble(min = 0.1, max = 10.0) public double bossDamage = 1.0;
    }

    public static class Events {
        /**
         * Each event has its own chance per night, none of which apply before firstDay.
         */
        @Config.Comment("Chance (0 a 1) de a noite ter lua de sangue")
        @Config.RangeDouble(min = 0.0, max = 1.0) public double bloodMoonChance = 0.10;
        @Config.Comment("Chance (0 a 1) de a noite ter chuva de meteoros")
        @Config.RangeDouble(min = 0.0, max = 1.0) public double meteorChance = 0.08;
        @Config.Comment("Chance (0 a 1) de a noite ter invasão bárbara")
        @Config.RangeDouble(min = 0.0, max = 1.0) public double raidChance = 0.07;
        @Config.Comment("Primeiro dia do mundo em que os eventos podem acontecer")
        @Config.RangeInt(min = 0, max = 1000) public int firstDay = 3;
        @Config.Comment("Meteoros quebram e queimam o chão onde caem (desligado: só o efeito e o dano)")
        public boolean meteorCraters = true;
    }

    public static class Sound {
        @Config.Comment("Toca a música própria perto dos chefes")
        public boolean bossMusic = true;
        /**
         * Boss music starts within 48 blocks by default, and the allowed range is 8 to 128 blocks.
         */
        @Config.Comment("Distância (blocos) do chefe para a música começar")
        @Config.RangeInt(min = 8, max = 128) public int bossMusicRange = 48;
    }

    /**
     * Only the static fields are used, so the class is never instantiated.
     */
    private MTConfig() {}

    /**
     * The event fires for every mod's config screen, so it checks the mod id first.
     * ConfigManager.sync then copies the edited values into the static fields; without it, in-game
     * edits would not reach the fields until the next restart.
     */
    @SubscribeEvent
    public static void changed(ConfigChangedEvent.OnConfigChangedEvent e) {
        if (e.getModID().equals(ElreNor.MODID))
            ConfigManager.sync(ElreNor.MODID, Config.Type.INSTANCE);
    }
}
