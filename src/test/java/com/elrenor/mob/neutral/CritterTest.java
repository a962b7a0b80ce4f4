/*
 * Tests two neutral critters on a live server. A golden bee fills one bottle and then refuses the
 * next. A cloud sheep drops 1 to 3 wool when sheared as an adult and nothing as a lamb. Drops are
 * counted by meta within 3 blocks of the critter and removed as they are counted.
 */
package com.elrenor.mob.neutral;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.elrenor.ModBoot;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;
import net.minecraftforge.fml.Launcher;

/** Neutral critters: honey from a golden bee with a bottle, cloud wool from a sheared cloud sheep. */
class CritterTest {

    /**
     * Sums the counts of Critters.DROP stacks with the given meta near the critter. It removes
     * every item entity in that box, matching or not, so the next count starts from nothing.
     */
    static int dropped(World w, EntityCritter c, int meta) {
        int n = 0;
        for (EntityItem e : w.func_72872_a(EntityItem.class, c.func_174813_aQ().func_186662_g(3))) {
            if (e.func_92059_d().func_77973_b() == Critters.DROP && e.func_92059_d().func_77960_j() == meta) n += e.func_92059_d().func_190916_E();
            e.func_70106_y();
        }
        return n;
    }

    /**
     * Places the critter 1.5 blocks from the player along x and adds it to the world, returning
     * the same instance so the typed critter can be used directly.
     */
    static <T extends EntityCritter> T spawn(World w, EntityPlayerMP p, T c) {
        c.func_70107_b(p.field_70165_t + 1.5, p.field_70163_u, p.field_70161_v);
        w.func_72838_d(c);
        return c;
    }

    @Test
    void bottleABeeAndShearACloudSheep() {
        Launcher l = ModBoot.server();
        EntityPlayerMP p = l.player;
        World w = p.field_70170_p;
        Critters.GoldenBee bee = spawn(w, p, new Critters.GoldenBee(w));
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151069_bo, 2));
        assertTrue(bee.func_184645_a(p, EnumHand.MAIN_HAND));
        l.tick();
        assertEquals(1, dropped(w, bee, 3), "a bottle of golden honey");
        assertEquals(1, p.func_184614_ca().func_190916_E());
        // then it needs time to make more: the next bottle is not taken
        bee.func_184645_a(p, EnumHand.MAIN_HAND);
        l.tick();
        assertEquals(0, dropped(w, bee, 3));
        assertEquals(1, p.func_184614_ca().func_190916_E());

        Critters.CloudSheep lamb = spawn(w, p, new Critters.CloudSheep(w));
        // The value -24000 is what makes this one the lamb checked below.
        lamb.func_70873_a(-24000);
        p.func_184611_a(EnumHand.MAIN_HAND, new ItemStack(Items.field_151097_aZ));
        lamb.func_184645_a(p, EnumHand.MAIN_HAND);
        l.tick();
        assertEquals(0, dropped(w, lamb, 6), "lambs are not sheared");
        Critters.CloudSheep sheep = spawn(w, p, new Critters.CloudSheep(w));
        assertTrue(sheep.func_184645_a(p, EnumHand.MAIN_HAND));
        l.tick();
        int wool = dropped(w, sheep, 6);
        assertTrue(wool >= 1 && wool <= 3, "cloud wool: " + wool);
        // A single shearing is expected to leave the shears at damage 1.
        assertEquals(1, p.func_184614_ca().func_77952_i(), "the shears wear");
    }
}
