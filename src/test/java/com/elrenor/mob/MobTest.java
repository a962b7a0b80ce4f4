/*
 * Exercises mod mobs on a running server. Helpers lay a small stone floor at y 120 and collect or
 * remove item entities within 8 blocks of a point. The tests use them to summon and kill the lich
 * for its crown, count ember-core drops under three kinds of death, and crush Elden runes for
 * experience. Drops are cleared before each kill, so every count reflects only that kill.
 */
package com.elrenor.mob;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;
import com.elrenor.relic.Relics;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumDifficulty;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** Boss summons, boss relics, mob parts and the Elden runes. */
class MobTest {

    /**
     * Returns the stacks of every item entity in the block's box grown by 8 on each side;
     * clearDrops uses the same box, so the two always cover the same area.
     */
    static List<ItemStack> dropsAround(World w, BlockPos at) {
        return w.func_72872_a(EntityItem.class, new AxisAlignedBB(at).func_186662_g(8)).stream()
                .map(EntityItem::func_92059_d).collect(Collectors.toList());
    }

    static void clearDrops(World w, BlockPos at) {
        for (EntityItem e : w.func_72872_a(EntityItem.class, new AxisAlignedBB(at).func_186662_g(8))) e.func_70106_y();
    }

    /**
     * Puts stone at x and z offsets -3 through 3 on y 120, 49 blocks in all, and returns the
     * centre block, which the tests click on.
     */
    static BlockPos floor(World w, int x, int z) {
        BlockPos base = new BlockPos(x, 120, z);
        for (int i = -3; i <= 3; i++)
            for (int j = -3; j <= 3; j++) w.func_175656_a(base.func_177982_a(i, 0, j), Blocks.field_150348_b.func_176223_P());
        return base;
    }

    @Test
    void summonTheLichAndSlayItForItsCrown() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World w = p.field_70170_p;
        BlockPos base = floor(w, 40, 40);
        p.func_70107_b(43.5, 121, 40.5);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Mobs.SUMMON, 2, 0));

        // on peaceful nothing answers the summon
        EnumDifficulty was = w.func_175659_aa();
        w.func_72912_H().func_176144_a(EnumDifficulty.PEACEFUL);
        assertEquals(EnumActionResult.FAIL, p.func_184614_ca().func_179546_a(p, w, base, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        // Restores the earlier difficulty, except that a world which was already peaceful goes to
        // normal, since the summon below has to succeed.
        w.func_72912_H().func_176144_a(was == EnumDifficulty.PEACEFUL ? EnumDifficulty.NORMAL : was);
        assertTrue(w.func_72872_a(EntityLich.class, new AxisAlignedBB(base).func_186662_g(8)).isEmpty());

        // A successful summon uses one item of the stack of 2, leaving 1, and places exactly one
        // lich on the block above the clicked one, already targeting the player.
        assertEquals(EnumActionResult.SUCCESS, p.func_184614_ca().func_179546_a(p, w, base, EnumHand.MAIN_HAND, EnumFacing.UP, 0.5F, 1F, 0.5F));
        assertEquals(1, p.func_184614_ca().func_190916_E());
        List<EntityLich> liches = w.func_72872_a(EntityLich.class, new AxisAlignedBB(base).func_186662_g(8));
        assertEquals(1, liches.size());
        EntityLich lich = liches.get(0);
        assertSame(p, lich.func_70638_az());
        assertEquals(base.func_177984_a(), new BlockPos(lich));

        clearDrops(w, base);
        // At most ten strikes are tried, ending once the lich has fallen; field_70172_ad is set
        // back to 0 before each strike.
        for (int hit = 0; hit < 10 && lich.func_110143_aJ() > 0; hit++) { // the player strikes until it falls
            lich.field_70172_ad = 0;
            lich.func_70097_a(DamageSource.func_76365_a(p), 100000F);
        }
        assertTrue(lich.func_110143_aJ() <= 0);
        List<ItemStack> drops = dropsAround(w, base);
        assertTrue(drops.stream().anyMatch(s -> s.func_77973_b() == Relics.get(Relics.Kind.LICH_CROWN)), drops.toString());
    }

    @Test
    void mobPartsDropOnlyFromPlayerKillsOfMobsWithoutASoulOwner() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World w = p.field_70170_p;
        BlockPos base = floor(w, -40, -40);
        // kills[kind] counts ember cores in three cases: 0 is a player kill, 1 is death from a
        // non-player damage source, and 2 is a player kill of a mob tagged with the player's UUID
        // as MTSoulOwner. Each case kills 24 husks, so a drop chance below one still shows up in
        // case 0.
        int[] kills = new int[3];
        for (int kind = 0; kind < 3; kind++) {
            // Drops left from the previous case are removed first, so each count covers only its
            // own 24 kills.
            clearDrops(w, base);
            for (int i = 0; i < 24; i++) {
                EntityEmberHusk m = new EntityEmberHusk(w);
                m.func_70107_b(base.func_177958_n() + 0.5, 121, base.func_177952_p() + 0.5);
                if (kind == 2) m.getEntityData().func_186854_a("MTSoulOwner", p.func_110124_au());
                w.func_72838_d(m);
                m.func_70097_a(kind == 1 ? DamageSource.field_76380_i : DamageSource.func_76365_a(p), 100000F);
            }
            for (ItemStack s : dropsAround(w, base))
                if (s.func_77973_b() == MobDrops.DROP) {
                    assertEquals(MobDrops.meta("ember_core"), s.func_77960_j());
                    kills[kind] += s.func_190916_E();
                }
        }
        assertTrue(kills[0] > 0, "player kills drop ember cores");
        assertEquals(0, kills[1], "no part without a player kill");
        assertEquals(0, kills[2], "no part from a soul-bound mob");
        assertEquals("elrenor:ember_husk", EntityList.func_191301_a(new EntityEmberHusk(w)).toString());
    }

    @Test
    void eldenRunesAreCrushedForExperienceAboveTheAncientOne() {
        EntityPlayerMP p = ModBoot.server().player;
        World w = p.field_70170_p;
        // Crushing rune(2) must grant exactly 80 experience and empty the hand. rune(1) and
        // soul(0) must each pass and keep their single item, so the total stays at the earlier
        // +80.
        p.func_184611_a(EnumHand.MAIN_HAND, ItemEldenRelic.rune(2));
        int xp = p.field_71067_cb;
        ActionResult<ItemStack> r = ItemEldenRelic.INSTANCE.func_77659_a(w, p, EnumHand.MAIN_HAND);
        assertEquals(EnumActionResult.SUCCESS, r.func_188397_a());
        assertEquals(xp + 80, p.field_71067_cb);
        assertTrue(p.func_184614_ca().func_190926_b());
        for (ItemStack s : new ItemStack[]{ItemEldenRelic.rune(1), ItemEldenRelic.soul(0)}) {
            p.func_184611_a(EnumHand.MAIN_HAND, s);
            assertEquals(EnumActionResult.PASS, ItemEldenRelic.INSTANCE.func_77659_a(w, p, EnumHand.MAIN_HAND).func_188397_a());
            assertEquals(1, p.func_184614_ca().func_190916_E());
        }
        assertEquals(xp + 80, p.field_71067_cb);
    }
}
