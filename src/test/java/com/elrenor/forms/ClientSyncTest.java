/*
 * Boots a client-side launcher, starts its server, then changes server-side player state and reads
 * the matching client cache straight after each change, with no ticks between. Bard breath, the
 * chosen class, the familiar's entity id, the form with its extra value, and the seal flag after a
 * cure are all checked.
 */
package com.elrenor.forms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elrenor.bard.Bard;
import com.elrenor.classes.ClassClientData;
import com.elrenor.classes.Classes;
import com.elrenor.familiar.Familiars;
import com.elrenor.seal.SealClientData;

import org.junit.jupiter.api.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.Launcher;
import net.minecraftforge.fml.relauncher.Side;

/** With a local client, the server's sync messages of breath, class, familiar, form and seal reach its caches. */
class ClientSyncTest {

    @Test
    void serverStateReachesTheLocalClient() throws Exception {
        Launcher l = Launcher.boot(Side.CLIENT);
        l.startServer(0L);
        EntityPlayerMP p = l.player;

        Bard.setBreath(p, 37);
        assertEquals(37, Bard.clientBreath);

        // Action 0 with a class ordinal picks that class, the same code the class-action message
        // in the gear tests sends.
        Classes.action(p, 0, Classes.Clazz.RANGER.ordinal());
        assertSame(Classes.Clazz.RANGER, ClassClientData.clazz);

        p.field_71071_by.func_70441_a(new ItemStack(Familiars.TOME));
        assertTrue(Familiars.summon(p));
        // The client holds the summoned familiar's entity id.
        assertEquals(Familiars.active(p).func_145782_y(), Familiars.clientEntity);

        // 30 levels cover the grant's cost.
        p.field_71068_ca = 30;
        assertTrue(Forms.grant(p, Form.WEREWOLF, 50));
        assertSame(Form.WEREWOLF, FormClientData.form(p.func_145782_y()));
        assertEquals(50, FormClientData.extra(p.func_145782_y()));
        // The cure has to reach the client too: form back to NONE and no seal for the player's
        // entity id.
        Forms.cure(p);
        assertSame(Form.NONE, FormClientData.form(p.func_145782_y()));
        assertFalse(SealClientData.has(p.func_145782_y()));
    }
}
