// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ExplosionEvent;

/** An explosion (vanilla's rays through the blocks' resistance, then damage and knockback by exposure). */
public class Explosion {
    private final boolean causesFire;
    private final boolean damagesTerrain;
    private final Random random = new Random();
    private final World world;
    private final double x, y, z;
    @Nullable
    private final Entity exploder;
    private final float size;
    private final List<BlockPos> affectedBlockPositions = new ArrayList<>();
    private final Map<EntityPlayer, Vec3d> playerKnockbackMap = new HashMap<>();
    private final Vec3d position;

    public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size, List<BlockPos> affected) {
        this(world, exploder, x, y, z, size, false, true, affected);
    }

    public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size, boolean flaming, boolean damagesTerrain,
                     List<BlockPos> affected) {
        this(world, exploder, x, y, z, size, flaming, damagesTerrain);
        this.affectedBlockPositions.addAll(affected);
    }

    public Explosion(World world, @Nullable Entity exploder, double x, double y, double z, float size, boolean flaming, boolean damagesTerrain) {
        this.world = world;
        this.exploder = exploder;
        this.size = size;
        this.x = x;
        this.y = y;
        this.z = z;
        this.causesFire = flaming;
        this.damagesTerrain = damagesTerrain;
        this.position = new Vec3d(x, y, z);
    }

    /** doExplosionA: finds the blocks to break, then hurts and pushes the entities (ExplosionEvent.Detonate in between). */
    public void func_77278_a() {
        Set<BlockPos> set = new HashSet<>();
        for (int j = 0; j < 16; ++j) {
            for (int k = 0; k < 16; ++k) {
                for (int l = 0; l < 16; ++l) {
                    if (j != 0 && j != 15 && k != 0 && k != 15 && l != 0 && l != 15) continue;
                    double d0 = j / 15.0F * 2.0F - 1.0F, d1 = k / 15.0F * 2.0F - 1.0F, d2 = l / 15.0F * 2.0F - 1.0F;
                    double d3 = Math.sqrt(d0 * d0 + d1 * d1 + d2 * d2);
                    d0 /= d3;
                    d1 /= d3;
                    d2 /= d3;
                    float f = size * (0.7F + world.field_73012_v.nextFloat() * 0.6F);
                    double px = x, py = y, pz = z;
                    for (; f > 0.0F; f -= 0.22500001F) {
                        BlockPos pos = new BlockPos(px, py, pz);
                        IBlockState state = world.func_180495_p(pos);
                        if (state.func_185904_a() != Material.field_151579_a) {
                            // The exploder's own resistance override is not asked here; vanilla
                            // uses the exploder's getExplosionResistance whenever there is an
                            // exploder.
                            float resistance = state.func_177230_c().getExplosionResistance(world, pos, exploder, this);
                            f -= (resistance + 0.3F) * 0.3F;
                        }
                        // Vanilla also asks the exploder's canExplosionDestroyBlock before adding
                        // a position; this stub only checks the build height.
                        if (f > 0.0F && pos.func_177956_o() >= 0 && pos.func_177956_o() < 256) set.add(pos);
                        px += d0 * 0.30000001192092896D;
                        py += d1 * 0.30000001192092896D;
                        pz += d2 * 0.30000001192092896D;
                    }
                }
            }
        }
        affectedBlockPositions.addAll(set);
        float f3 = size * 2.0F;
        AxisAlignedBB box = new AxisAlignedBB(MathHelper.func_76128_c(x - f3 - 1.0D), MathHelper.func_76128_c(y - f3 - 1.0D), MathHelper.func_76128_c(z - f3 - 1.0D),
                MathHelper.func_76128_c(x + f3 + 1.0D), MathHelper.func_76128_c(y + f3 + 1.0D), MathHelper.func_76128_c(z + f3 + 1.0D));
        List<Entity> list = world.func_72839_b(exploder, box);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(world, this, list));
        // Vanilla skips entities that are immune to explosions; here every listed entity is hurt.
        for (Entity entity : list) {
            double d12 = Math.sqrt(entity.func_70092_e(x, y, z)) / f3;
            if (d12 > 1.0D) continue;
            double d5 = entity.field_70165_t - x, d7 = entity.field_70163_u + entity.func_70047_e() - y, d9 = entity.field_70161_v - z;
            double d13 = Math.sqrt(d5 * d5 + d7 * d7 + d9 * d9);
            if (d13 == 0.0D) continue;
            d5 /= d13;
            d7 /= d13;
            d9 /= d13;
            double d10 = (1.0D - d12) * blockDensity(entity.func_174813_aQ());
            entity.func_70097_a(DamageSource.func_94539_a(this), (float) ((int) ((d10 * d10 + d10) / 2.0D * 7.0D * f3 + 1.0D)));
            // Knockback is the full exposure here; vanilla first lowers it for living entities by
            // their Blast Protection.
            entity.field_70159_w += d5 * d10;
            entity.field_70181_x += d7 * d10;
            entity.field_70179_y += d9 * d10;
            // Vanilla also leaves out creative players who are flying.
            if (entity instanceof EntityPlayer && !((EntityPlayer) entity).func_175149_v()) {
                playerKnockbackMap.put((EntityPlayer) entity, new Vec3d(d5 * d10, d7 * d10, d9 * d10));
            }
        }
    }

    /** getBlockDensity: the share of points of the box the explosion reaches unblocked. */
    private float blockDensity(AxisAlignedBB bb) {
        // A fixed 3×3×3 grid of the box is sampled, while vanilla's getBlockDensity spaces its
        // samples by the box's size.
        int seen = 0, total = 0;
        for (double fx = 0; fx <= 1.0D; fx += 0.5D) {
            for (double fy = 0; fy <= 1.0D; fy += 0.5D) {
                for (double fz = 0; fz <= 1.0D; fz += 0.5D) {
                    Vec3d p = new Vec3d(bb.field_72340_a + (bb.field_72336_d - bb.field_72340_a) * fx, bb.field_72338_b + (bb.field_72337_e - bb.field_72338_b) * fy,
                            bb.field_72339_c + (bb.field_72334_f - bb.field_72339_c) * fz);
                    if (world.func_72933_a(p, position) == null) ++seen;
                    ++total;
                }
            }
        }
        return (float) seen / (float) total;
    }

    /** doExplosionB: breaks the affected blocks (drops with chance 1/size, then onBlockExploded) and sets fires. */
    public void func_77279_a(boolean spawnParticles) {
        // The spawnParticles argument is ignored: unlike vanilla, no sound or particles are made.
        if (damagesTerrain) {
            for (BlockPos pos : affectedBlockPositions) {
                IBlockState state = world.func_180495_p(pos);
                Block block = state.func_177230_c();
                if (state.func_185904_a() == Material.field_151579_a) continue;
                if (block.canDropFromExplosion(this)) block.func_180653_a(world, pos, state, 1.0F / size, 0);
                block.onBlockExploded(world, pos, this);
            }
        }
        if (causesFire) {
            for (BlockPos pos : affectedBlockPositions) {
                if (world.func_180495_p(pos).func_185904_a() == Material.field_151579_a && world.func_180495_p(pos.func_177977_b()).func_185904_a().func_76220_a()
                        && random.nextInt(3) == 0) {
                    world.func_175656_a(pos, Blocks.field_150480_ab.func_176223_P());
                }
            }
        }
    }

    public Map<EntityPlayer, Vec3d> func_77277_b() { return playerKnockbackMap; } // getPlayerKnockbackMap

    @Nullable
    public EntityLivingBase func_94613_c() { // getExplosivePlacedBy
        return exploder instanceof EntityLivingBase ? (EntityLivingBase) exploder : null;
    }

    public void func_180342_d() { affectedBlockPositions.clear(); } // clearAffectedBlockPositions

    public List<BlockPos> func_180343_e() { return affectedBlockPositions; } // getAffectedBlockPositions

    public Vec3d getPosition() { return position; }
}
