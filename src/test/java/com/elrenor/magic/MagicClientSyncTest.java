/*
 * Boots a client with its own server in the same process and checks that server-side changes to a
 * player's magic reach the client-side copy. A cast is checked against the client's mana and ice
 * experience. A learned scroll is checked against the client's list of known spells. An alchemy
 * reveal, followed by an explicit sync, is checked against the client's knowledge of that
 * ingredient's effect.
 */
package com.elrenor.magic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.alchemy.AlchemyKnowledge;
import com.elrenor.alchemy.Ingredients;
import com.elrenor.registry.ModItems;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.relauncher.Side;

import org.junit.jupiter.api.Test;

/** With a client in the same process, what the server learns about a player's magic and alchemy reaches the client's mirror (HUD, tooltips). */
class MagicClientSyncTest {

    @Test
    void castingAndBrewingAreMirroredOnTheClient() throws Exception {
        // A client-side launch is needed because MagicClientData and the alchemy client view only
        // exist there.
        Launcher l = Launcher.boot(Side.CLIENT);
        l.startServer(0L);
        WorldServer w = l.server.func_71218_a(0);
        EntityPlayerMP p = MagicTest.arena(l);

        ItemStack staff = MagicTest.staff(CatalystType.STAFF_CLAW, SpellGroup.ICE);
        p.func_184611_a(EnumHand.MAIN_HAND, staff);
        staff.func_77973_b().func_77659_a(w, p, EnumHand.MAIN_HAND);
        // The client's mana must match the server's to within 1e-4. It must also be below the
        // starting 100, so a cast really happened and was mirrored.
        assertEquals(MagicData.mana(p), MagicClientData.mana, 1e-4F, "the HUD shows the mana left");
        assertTrue(MagicClientData.mana < 100F);
        assertEquals(MagicData.xp(p)[SpellGroup.ICE.localIndex()], MagicClientData.xp[SpellGroup.ICE.localIndex()]);

        ItemStack scroll = new ItemStack(ModItems.SCROLL, 1, 6);
        p.func_184611_a(EnumHand.MAIN_HAND, scroll);
        ModItems.SCROLL.func_77659_a(w, p, EnumHand.MAIN_HAND);
        // Scroll meta 6 teaches ItemSpellScroll.spell(6), which must now show as known on the
        // client.
        assertTrue(MagicClientData.knows(ItemSpellScroll.spell(6).id), "the learned spell shows as known");

        Ingredients.Ingredient orchid = Ingredients.byKey("minecraft:red_flower@1");
        com.elrenor.alchemy.AlchemyEffect nv = com.elrenor.alchemy.AlchemyEffect.NIGHT_VISION;
        AlchemyKnowledge.reveal(p, orchid, nv);
        // The explicit sync pushes the reveal before the client check reads it.
        AlchemyKnowledge.sync(p);
        assertTrue(AlchemyKnowledge.clientKnows(orchid, orchid.index(nv)));
    }
}
