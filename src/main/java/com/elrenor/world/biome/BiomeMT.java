/*
 * A base biome that is configured by chained builder calls, each of which stores values in public
 * fields or appends an Object[] row to one of the lists, and then reads that configuration back in
 * two overrides. func_180622_a temporarily swaps the top block according to the terrain kind and
 * noise, runs the superclass version, and then re-layers the stone above y 40. func_180624_a walks
 * every list in a fixed order: lakes, patches, giants, trees, bushes, logs, rocks, spires, ice,
 * fossils, plants and ores. BiomeLevels reads the id field as its table key.
 */
package com.elrenor.world.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.block.BlockTallGrass;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.WorldGenAbstractTree;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
  * Base de bioma: chao, cores, arvores, grama, flores, pedregulhos,
  * lagos, minerios e enfeites.
  */
public class BiomeMT extends Biome
{
    /**
     * This key is looked up in the BiomeLevels table; an id that is missing from that table gets
     * level 2.
     */
    public final String id;
    /**
     * A value of -1 means "defer to the superclass colour"; any value of 0 or above overrides it
     * in the three colour methods.
     */
    public int grass = -1, foliage = -1, sky = -1;
    /**
     * Fractional tree counts per chunk are allowed. The integer part is always placed, and the
     * fraction is the chance of placing one more tree.
     */
    public float trees = 0;
    public final List<WorldGenAbstractTree> treeGens = new ArrayList<>();
    /**
     * The decoration code casts row entries back with (Integer) and (Float), so rows added
     * directly to these public lists must use exactly those boxed types, or the cast fails.
     */
    public final List<Object[]> plants = new ArrayList<>();   // [state, count]
    public final List<Object[]> ores = new ArrayList<>();     // [state,size,count,minY,maxY]
    public final List<Object[]> boulders = new ArrayList<>(); // [block, chance]
    /** terreno customizado por bioma (vulcanico, canions, ossos, pantano) */
    public enum Terrain { NORMAL, VOLCANIC, CANYON, BONES, SWAMP, SNOWY }
    public Terrain terrain = Terrain.NORMAL;

    /** lagos do bioma: [estado do liquido, chance por chunk] */
    public IBlockState lakeFluid;
    public float lakeChance;

    /** pilares de pedra / stalagmites */
    public IBlockState spire;
    /** picos de gelo da tundra */
    public boolean iceSpikes;
    /** fosseis gigantes de baleia (deserto de ossos) */
    public boolean fossils;

    /**
     * The second entry is a Float that may exceed 1 and is split into whole groups plus a chance
     * of one more group, in the same way as trees.
     */
    public final List<Object[]> clusters = new ArrayList<>(); // [flor, grupos por chunk, qtd]
    public final List<Object[]> doubles = new ArrayList<>();  // [tipo, qtd] (alta/paeonia)
    /**
     * Each radius is already clamped to at most 3 by patch().
     */
    public final List<Object[]> patches = new ArrayList<>();  // [bloco, chance, raio]
    /**
     * Each giant is placed at a fixed corner offset of the chunk rather than at a random spot.
     */
    public final List<Object[]> giants = new ArrayList<>();   // [arvore grande, chance]
    public final List<Object[]> bushes = new ArrayList<>();   // [arvore baixa, qtd]

    public IBlockState fallenLog;
    public float fallenChance;
    /**
     * These counts have no builder method; they are only set by assigning the fields directly, and
     * the default of 0 skips each pass.
     */
    public int lilyPads, webs, fires;
    public IBlockState spireTop;

    /**
     * Each row holds a Float chance per chunk and a Feature, and is filled only through feature().
     */
    public final List<Object[]> features = new ArrayList<>();

    /**
     * Each feature receives the unshifted chunk origin and picks its own positions from it.
     */
    public interface Feature { void gen(World w, Random r, BlockPos chunk); }

    public BiomeMT feature(float chancePerChunk, Feature f)
    { features.add(new Object[]{chancePerChunk, f}); return this; }

    public BiomeMT(String id, BiomeProperties props)
    {
        super(props);
        // The constructor's own comment says it turns off vanilla decoration; trees get -999 and
        // the other listed counts get 0.
        this.id = id;
        // desliga a decoracao vanilla (arvores, flores, grama, juncos, cactos...)
        field_76760_I.field_76832_z = -999;      // arvores
        field_76760_I.field_76802_A = 0;
        field_76760_I.field_76803_B = 0;
        field_76760_I.field_76799_E = 0;
        field_76760_I.field_76800_F = 0;
        field_76760_I.field_76804_C = 0;
        field_76760_I.field_76798_D = 0;
    }

    public BiomeMT top(IBlockState top, IBlockState filler)
    { field_76752_A = top; field_76753_B = filler; return this; }

    public BiomeMT colors(int grass, int foliage, int sky)
    { this.grass = grass; this.foliage = foliage; this.sky = sky; return this; }

    public BiomeMT trees(float perChunk, WorldGenAbstractTree... gens)
    { trees = perChunk; for (WorldGenAbstractTree g : gens) treeGens.add(g); return this; }

    public BiomeMT plant(IBlockState s, int count) { plants.add(new Object[]{s, count}); return this; }

    /**
     * The OreDef is resolved to its block's default state right away, so the row has the same
     * layout as the IBlockState overload.
     */
    public BiomeMT ore(com.elrenor.smeltery.OreDef def, int size, int count, int minY, int maxY)
    {
        ores.add(new Object[]{com.elrenor.registry.ModBlocks.ORES.get(def).func_176223_P(),
            size, count, minY, maxY});
        return this;
    }

    public BiomeMT ore(IBlockState s, int size, int count, int minY, int maxY)
    { ores.add(new Object[]{s, size, count, minY, maxY}); return this; }

    public BiomeMT boulder(IBlockState s, float chance) { boulders.add(new Object[]{s, chance}); return this; }

    /** agrupamentos de flores: o bloco de flor
      * espalhado varias vezes num ponto, nao semeado solto */
    public BiomeMT flowers(IBlockState s, float groupsPerChunk, int perGroup)
    { clusters.add(new Object[]{s, groupsPerChunk, perGroup}); return this; }

    /**
     * A shortcut for plant() using the GRASS variant; ferns() does the same with FERN.
     */
    public BiomeMT grass(int count)
    { return plant(Blocks.field_150329_H.func_176223_P()
          .func_177226_a(BlockTallGrass.field_176497_a, BlockTallGrass.EnumType.GRASS), count); }

    public BiomeMT ferns(int count)
    { return plant(Blocks.field_150329_H.func_176223_P()
          .func_177226_a(BlockTallGrass.field_176497_a, BlockTallGrass.EnumType.FERN), count); }

    /** altas e paeonias (blocos duplos: topo+base automaticos) */
    public BiomeMT doublePlant(net.minecraft.block.BlockDoublePlant.EnumPlantType t, int count)
    { doubles.add(new Object[]{t, count}); return this; }

    /** manchas de bloco no chao perto da grama (areal, podzol...), raio ate 3 */
    public BiomeMT patch(IBlockState s, float chance, int radius)
    { patches.add(new Object[]{s, chance, Math.min(3, radius)}); return this; }

    /** arvore GRANDE num cluster raro */
    public BiomeMT giant(net.minecraft.world.gen.feature.WorldGenAbstractTree t, float chancePerChunk)
    { giants.add(new Object[]{t, chancePerChunk}); return this; }

    /** arbustos (arvores baixas) */
    public BiomeMT bushes(net.minecraft.world.gen.feature.WorldGenAbstractTree t, int perChunk)
    { bushes.add(new Object[]{t, perChunk}); return this; }

    public BiomeMT fallen(IBlockState log, float chance)
    { fallenLog = log; fallenChance = chance; return this; }

    public BiomeMT terrain(Terrain t) { this.terrain = t; return this; }

    public BiomeMT lakes(IBlockState fluid, float chancePerChunk)
    { this.lakeFluid = fluid; this.lakeChance = chancePerChunk; return this; }

    /**
     * Picks a tree generator uniformly from treeGens; the superclass choice is used only when the
     * list is empty.
     */
    @Override
    public WorldGenAbstractTree func_150567_a(Random rand)
    {
        if (treeGens.isEmpty()) return super.func_150567_a(rand);
        return treeGens.get(rand.nextInt(treeGens.size()));
    }

    @SideOnly(Side.CLIENT)
    @Override
    public int func_180627_b(BlockPos pos)
    { return grass >= 0 ? grass : super.func_180627_b(pos); }

    @SideOnly(Side.CLIENT)
    @Override
    public int func_180625_c(BlockPos pos)
    { return foliage >= 0 ? foliage : super.func_180625_c(pos); }

    @SideOnly(Side.CLIENT)
    @Override
    public int func_76731_a(float temp)
    { return sky >= 0 ? sky : super.func_76731_a(temp); }

    /**
     * The top block is changed only for the duration of the super call and is then restored. The
     * restore matters because field_76752_A is shared by every chunk of this biome, and the patch
     * pass compares blocks against it.
     */
    @Override
    public void func_180622_a(World world, Random rand, net.minecraft.world.chunk.ChunkPrimer primer,
                              int cx, int cz, double noiseVal)
    {
        // troca o bloco de topo antes da geracao vanilla do terreno
        // (magma/cinza/basalto no vulcanico, musgo/lama no pantano)
        IBlockState oldTop = field_76752_A;
        IBlockState oldFill = field_76753_B;
        if (terrain == Terrain.VOLCANIC)
        {
            // Three noise thresholds: 2.0 gives magma_rock, 0.0 gives ash, and -1.0 gives basalt.
            field_76752_A = noiseVal > 1.5 ? WB("magma_rock") : (noiseVal > -0.5 ? WB("ash") : WB("basalt"));
        }
        else if (terrain == Terrain.SWAMP)
        {
            // A noise value above 0.5 gives rot_moss; anything at or below it gives rot_mud.
            field_76752_A = noiseVal > 0.5 ? WB("rot_moss") : WB("rot_mud");
        }
        super.func_180622_a(world, rand, primer, cx, cz, noiseVal);
        field_76752_A = oldTop;
        field_76753_B = oldFill;

        // ESTRATIFICACAO: troca a pedra acima de y 40 conforme o terreno
        int lx = cx & 15, lz = cz & 15;
        // Only Blocks.field_150348_b cells are replaced. CANYON applies from y 41 upward, while
        // BONES and VOLCANIC apply only above y 50, so their layers between 41 and 50 stay
        // untouched.
        if (terrain == Terrain.CANYON || terrain == Terrain.BONES || terrain == Terrain.VOLCANIC)
        for (int y = 255; y > 40; y--)
        {
            // The world coordinates cx and cz are first masked to the 0..15 range within the
            // chunk, so cx = -3 becomes 13.
            IBlockState here = primer.func_177856_a(lz, y, lx);
            if (here.func_177230_c() == Blocks.field_150348_b)
            {
                if (terrain == Terrain.CANYON)
                {
                    // bandas horizontais (sedimentacao de canion real),
                    // largas, em tons QUENTES — deserto, abandonado, sem frio
                    int band = (y + (int) (noiseVal * 2)) % 7;
                    // Each group of 7 heights cycles through two red bands, two plain bands, one
                    // pale band and two of the vanilla block. For example, y 60 with noise 1.2
                    // gives (60+2)%7 = 6, which is the vanilla block.
                    primer.func_177855_a(lz, y, lx,
                        band < 2 ? WB("canyon_stone_red") :
                        band < 4 ? WB("canyon_stone") :
                        band < 5 ? WB("canyon_stone_pale") : Blocks.field_150405_ch.func_176223_P());
                }
                else if (terrain == Terrain.BONES && y > 50)
                {
                    // Roughly 1 in 30 of these cells becomes field_189880_di; the rest become
                    // fossil_stone.
                    primer.func_177855_a(lz, y, lx,
                        rand.nextInt(30) == 0 ? Blocks.field_189880_di.func_176223_P() : WB("fossil_stone"));
                }
                else if (terrain == Terrain.VOLCANIC && y > 50)
                {
                    // Roughly 1 in 25 of these cells becomes magma_rock; the rest become basalt.
                    primer.func_177855_a(lz, y, lx,
                        rand.nextInt(25) == 0 ? WB("magma_rock") : WB("basalt"));
                }
            }
        }
    }

    /**
     * The block is looked up by string id through WorldBlocks.state on every call, including once
     * per stone cell during stratification.
     */
    private static IBlockState WB(String id)
    { return com.elrenor.world.block.WorldBlocks.state(id); }

    // ---- enfeites ----

    private static int in(BlockPos pos, Random r, int m, boolean x)
    { return (x ? pos.func_177958_n() : pos.func_177952_p()) + 8 + m + r.nextInt(16 - m * 2); }

    /**
     * The coordinate helper `in` returns origin + 8 + m + nextInt(16 - 2m), which leaves a margin
     * of m on each side. For m = 3 the result is origin + 11..20. m must stay below 8, or nextInt
     * receives 0 or less.
     */
    private static BlockPos surface(World w, BlockPos pos, Random r, int m)
    {
        return w.func_175672_r(new BlockPos(in(pos, r, m, true), 0, in(pos, r, m, false)));
    }

    @Override
    public void func_180624_a(World w, Random r, BlockPos pos)
    {
        // The superclass decoration runs first; the constructor has already zeroed its counts.
        super.func_180624_a(w, r, pos);

        // lagos (leve cratera de agua/magma)
        if (lakeFluid != null && r.nextFloat() < lakeChance)
        {
            // The lake spot spans the full 16 columns after the +8 shift, with no margin, and the
            // lake is then placed 2 blocks above the func_189649_b height.
            int lx = pos.func_177958_n() + 8 + r.nextInt(16);
            int lz = pos.func_177952_p() + 8 + r.nextInt(16);
            new net.minecraft.world.gen.feature.WorldGenLakes(lakeFluid.func_177230_c())
                .func_180709_b(w, r, new BlockPos(lx, w.func_189649_b(lx, lz) + 2, lz));
        }

        // manchas de bloco sobre o topo, grama, terra ou areia
        for (Object[] pa : patches)
        {
            if (r.nextFloat() >= (Float) pa[1]) continue;
            // The patch centre is one block below the surface position, with a margin of 3, which
            // matches the maximum radius.
            BlockPos c = surface(w, pos, r, 3).func_177977_b();
            int rad = (Integer) pa[2];
            for (int x = -rad; x <= rad; x++)
            for (int z = -rad; z <= rad; z++)
            {
                // The random 0 or 1 blurs the rim of the patch. With rad 2, the cell (2,1) gives
                // 5, so it is included only when the jitter is 1.
                if (x * x + z * z > rad * rad + r.nextInt(2)) continue;
                // The surface is looked up again for each column, so a patch can follow a slope
                // instead of staying at the height of the centre.
                BlockPos p = w.func_175672_r(c.func_177982_a(x, 0, z)).func_177977_b();
                IBlockState old = w.func_180495_p(p);
                if (old == field_76752_A || old.func_185904_a() == net.minecraft.block.material.Material.field_151577_b
                    || old.func_185904_a() == net.minecraft.block.material.Material.field_151578_c
                    || old.func_185904_a() == net.minecraft.block.material.Material.field_151595_p)
                    safe(w, p, (IBlockState) pa[0]);
            }
        }

        // arvore grande num cluster raro
        for (Object[] g : giants)
        {
            if (r.nextFloat() < (Float) g[1])
            {
                // Giants always grow from the surface at offset (15,15) of the chunk origin.
                BlockPos c = w.func_175672_r(pos.func_177982_a(15, 0, 15));
                ((WorldGenAbstractTree) g[0]).func_180709_b(w, r, c);
            }
        }

        // arvores (suporta densidade fracionaria: 0.5 = uma a cada 2 chunks)
        int t = (int) trees + (r.nextFloat() < (trees - (int) trees) ? 1 : 0);
        // With trees = 2.3, two trees are always placed and a third is placed 30% of the time. The
        // isEmpty check guards func_150567_a from falling back to the superclass pick.
        for (int i = 0; i < t && !treeGens.isEmpty(); i++)
        {
            BlockPos p = surface(w, pos, r, 4);
            WorldGenAbstractTree g = func_150567_a(r);
            g.func_180709_b(w, r, p);
        }

        // arbustos
        for (Object[] b : bushes)
        {
            // Each bush generator runs its full count, with a margin of 2.
            for (int i = 0; i < (Integer) b[1]; i++)
                ((WorldGenAbstractTree) b[0]).func_180709_b(w, r, surface(w, pos, r, 2));
        }

        // troncos caidos (com cogumelos por cima)
        if (fallenLog != null && r.nextFloat() < fallenChance)
        {
            BlockPos p = surface(w, pos, r, 5);
            boolean ax = r.nextBoolean();
            IBlockState s = fallenLog;
            // The axis is rotated only for BlockLog states, so that the log grain follows the
            // direction of the run; any other block is placed unchanged.
            if (s.func_177230_c() instanceof net.minecraft.block.BlockLog)
                s = s.func_177226_a(net.minecraft.block.BlockLog.field_176299_a,
                    ax ? net.minecraft.block.BlockLog.EnumAxis.X : net.minecraft.block.BlockLog.EnumAxis.Z);
            // The log is 3 to 5 blocks long and starts 2 blocks before p. For len 3, the offsets
            // are -2, -1 and 0.
            int len = 3 + r.nextInt(3);
            for (int i = -2; i < len - 2; i++)
            {
                BlockPos q = ax ? p.func_177982_a(i, 0, 0) : p.func_177982_a(0, 0, i);
                // A block is placed only where func_176200_f allows it and the block below fails
                // func_175623_d, so a log over a gap is left broken.
                if (w.func_180495_p(q).func_177230_c().func_176200_f(w, q)
                    && !w.func_175623_d(q.func_177977_b()))
                {
                    safe(w, q, s);
                    // A third of the placed log segments get field_150338_P on top when the space
                    // above passes func_175623_d.
                    if (r.nextInt(3) == 0 && w.func_175623_d(q.func_177984_a()))
                        safe(w, q.func_177984_a(), Blocks.field_150338_P.func_176223_P());
                }
            }
        }

        // formacoes de pedras
        for (Object[] b : boulders)
        {
            if (r.nextFloat() >= (Float) b[1]) continue;
            BlockPos p = surface(w, pos, r, 2);
            // The rock is a rough ball of radius 1 or 2, starting one block below the surface,
            // which allows +1 slack on the sphere test. Each cell is kept with a 4/5 chance, which
            // makes the edges ragged.
            int rad = 1 + r.nextInt(2);
            for (int x = -rad; x <= rad; x++)
            for (int y = -1; y <= rad; y++)
            for (int z = -rad; z <= rad; z++)
                if (x * x + y * y + z * z <= rad * rad + 1 && r.nextInt(5) > 0)
                    safe(w, p.func_177982_a(x, y, z), (IBlockState) b[0]);
        }

        // pilares de pedra / stalagmites / coluna de basalto
        if (spire != null && r.nextInt(4) == 0)
        {
            BlockPos p = surface(w, pos, r, 2);
            // The height is 8 to 21. For h = 12, rows 0-3 have radius 2, rows 4-7 have radius 1,
            // and rows 8-11 are a single column.
            int h = 8 + r.nextInt(14);
            for (int y = 0; y < h; y++)
            {
                int rad = y < h / 3 ? 2 : (y < h * 2 / 3 ? 1 : 0);
                for (int x = -rad; x <= rad; x++)
                for (int z = -rad; z <= rad; z++)
                    if (x * x + z * z <= rad * rad + 1)
                        safe(w, p.func_177982_a(x, y - 1, z), spire);
            }
            // This is drawn only when spire is set, about one chunk in four.
            if (spireTop != null) safe(w, p.func_177981_b(h - 1), spireTop);
        }

        // picos de gelo da tundra azul
        if (iceSpikes && r.nextInt(3) == 0)
        {
            BlockPos p = surface(w, pos, r, 2);
            // The height is 5 to 13; the bottom two rows are 3x3 and the rest are a single column.
            int h = 5 + r.nextInt(9);
            for (int y = 0; y < h; y++)
            {
                int rad = y < 2 ? 1 : 0;
                for (int x = -rad; x <= rad; x++)
                for (int z = -rad; z <= rad; z++)
                    safe(w, p.func_177982_a(x, y, z), WB("crystal_ice"));
            }
        }

        // fosseis gigantes de baleia do deserto de ossos
        if (fossils && r.nextInt(6) == 0)
        {
            // The skeleton starts at x offset 9..11 and z offset 11..20, on the func_175645_m
            // height of that column.
            int x0 = pos.func_177958_n() + 9 + r.nextInt(3);
            int z0 = pos.func_177952_p() + 11 + r.nextInt(10);
            BlockPos p = w.func_175645_m(new BlockPos(x0, 0, z0));
            // Six ribs are placed at x = 0, 2, ..., 10. Each rib sits at z = ±2 for rows 0-2, at
            // ±1 for row 3 and at 0 for row 4, which closes the arc. At row 4 both writes hit the
            // same block.
            for (int i = 0; i < 6; i++)        // costelas (arcos)
            for (int y = 0; y < 5; y++)
            {
                int yy = y < 3 ? 2 : (y == 3 ? 1 : 0);
                safe(w, p.func_177982_a(i * 2, y, yy), Blocks.field_189880_di.func_176223_P());
                safe(w, p.func_177982_a(i * 2, y, -yy), Blocks.field_189880_di.func_176223_P());
            }
            // The spine runs along x 0..11 at the height of the rib tops, joining all six ribs.
            for (int i = 0; i < 12; i++)       // espinha
                safe(w, p.func_177982_a(i, 4, 0), Blocks.field_189880_di.func_176223_P());
        }

        // plantas (grama, flores, frutos, cactos)
        for (Object[] pl : plants)
        {
            IBlockState s = (IBlockState) pl[0];
            // Each plant attempt goes through place(), so attempts that fail its checks are simply
            // skipped rather than retried.
            for (int i = 0; i < (Integer) pl[1]; i++)
                place(w, surface(w, pos, r, 0), s);
        }

        // agrupamentos (manchas de flor)
        for (Object[] cl : clusters)
        {
            float f = (Float) cl[1];
            // A value of 1.4 groups per chunk gives one group, plus a second group 40% of the
            // time.
            int g = (int) f + (r.nextFloat() < (f - (int) f) ? 1 : 0);
            for (int i = 0; i < g; i++)
            {
                BlockPos c = surface(w, pos, r, 3);
                // Each group scatters its flowers over a 7x7 square around the centre, and each
                // flower lands on that column's surface.
                for (int j = 0; j < (Integer) cl[2]; j++)
                    place(w, w.func_175672_r(c.func_177982_a(r.nextInt(7) - 3, 0, r.nextInt(7) - 3)),
                        (IBlockState) cl[0]);
            }
        }

        // plantas duplas (alta/paeonia: vanilla planta base+topo certinho)
        for (Object[] d : doubles)
        {
            for (int i = 0; i < (Integer) d[1]; i++)
            {
                BlockPos p = surface(w, pos, r, 0);
                // The double plant is placed only when both the spot and the block above pass
                // func_175623_d and field_150398_cm accepts the spot.
                if (w.func_175623_d(p) && w.func_175623_d(p.func_177984_a())
                    && net.minecraft.init.Blocks.field_150398_cm.func_176196_c(w, p))
                    net.minecraft.init.Blocks.field_150398_cm.func_176491_a(w, p,
                        (net.minecraft.block.BlockDoublePlant.EnumPlantType) d[0], 2);
            }
        }

        // nenufares na agua (pantano)
        for (int i = 0; i < lilyPads; i++)
        {
            BlockPos p = w.func_175645_m(new BlockPos(in(pos, r, 0, true), 0, in(pos, r, 0, false)));
            // The lily pad is placed only when the spot passes func_175623_d and the block below
            // has the water material named in the code.
            if (w.func_175623_d(p) && w.func_180495_p(p.func_177977_b())
                .func_185904_a() == net.minecraft.block.material.Material.field_151586_h)
                safe(w, p, net.minecraft.init.Blocks.field_150392_bi.func_176223_P());
        }

        // teias penduradas sob folhas (floresta)
        for (int i = 0; i < webs; i++)
        {
            BlockPos p = w.func_175645_m(new BlockPos(in(pos, r, 0, true), 0, in(pos, r, 0, false)));
            boolean leaf = false;
            // The scan goes down up to 10 blocks. Once leaves have been seen, the first air block
            // takes the web; any other solid block ends the scan. For example, leaves at depths
            // 1-3 and air at 4 put the web at depth 4.
            for (int y = 0; y < 10; y++)
            {
                BlockPos q = p.func_177979_c(y + 1);
                IBlockState s = w.func_180495_p(q);
                if (s.func_185904_a() == net.minecraft.block.material.Material.field_151584_j) { leaf = true; }
                else if (leaf && s.func_177230_c().isAir(s, w, q))
                {
                    safe(w, q, net.minecraft.init.Blocks.field_150321_G.func_176223_P());
                    break;
                } else if (!s.func_177230_c().isAir(s, w, q)) break;
            }
        }

        // fogueiras (fogo sobre netherrack)
        for (int i = 0; i < fires; i++)
        {
            BlockPos p = surface(w, pos, r, 0);
            // The block below is swapped to field_150424_aL only when its material fails
            // func_76224_d, so liquids are not replaced.
            if (w.func_175623_d(p) && !w.func_180495_p(p.func_177977_b()).func_185904_a().func_76224_d())
            {
                safe(w, p.func_177977_b(), net.minecraft.init.Blocks.field_150424_aL.func_176223_P());
                safe(w, p, net.minecraft.init.Blocks.field_150480_ab.func_176223_P());
            }
        }

        // features especiais do bioma
        for (Object[] fe : features)
        {
            float c = (Float) fe[0];
            // A chance of 1.5 runs the feature once, and then a second time half of the time.
            int times = (int) c + (r.nextFloat() < (c - (int) c) ? 1 : 0);
            for (int i = 0; i < times; i++) ((Feature) fe[1]).gen(w, r, pos);
        }

        // minerios do bioma (um por veio, "size" blocos)
        for (Object[] o : ores)
        {
            net.minecraft.world.gen.feature.WorldGenMinable gen =
                new net.minecraft.world.gen.feature.WorldGenMinable((IBlockState) o[0], (Integer) o[1]);
            int minY = (Integer) o[3], maxY = (Integer) o[4];
            // The Y value is drawn from minY to maxY-1; when maxY <= minY it is always minY.
            // Unlike the other passes, X and Z are taken from 0..15 with no +8 shift.
            for (int i = 0; i < (Integer) o[2]; i++)
                gen.func_180709_b(w, r, pos.func_177982_a(r.nextInt(16),
                    minY + r.nextInt(Math.max(1, maxY - minY)), r.nextInt(16)));
        }
    }

    private static void place(World w, BlockPos p, IBlockState s)
    {
        // This requires func_175667_e, func_175623_d and func_176196_c of the block. safe() checks
        // only func_175667_e and overwrites whatever block is there.
        if (w.func_175667_e(p) && w.func_175623_d(p) && s.func_177230_c().func_176196_c(w, p))
            w.func_180501_a(p, s, 2);
    }

    static void safe(World w, BlockPos p, IBlockState s)
    { if (w.func_175667_e(p)) w.func_180501_a(p, s, 2); }
}
