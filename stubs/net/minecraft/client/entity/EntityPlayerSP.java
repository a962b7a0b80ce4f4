// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

// The client's player. Chat it receives is kept (and printed, one line per message); sneaking follows the sneak key.
public class EntityPlayerSP extends AbstractClientPlayer {
    protected final Minecraft field_71159_c;   // mc
    public final List<ITextComponent> chatLines = new ArrayList<>();
    public ITextComponent overlayMessage;

    public EntityPlayerSP(Minecraft mcIn, World worldIn, GameProfile profile) {
        super(worldIn, profile);
        this.field_71159_c = mcIn;
    }

    @Override
    public void func_145747_a(ITextComponent component) {   // sendMessage
        chatLines.add(component);
        System.out.println(component.func_150260_c());
    }

    @Override
    public void func_146105_b(ITextComponent chatComponent, boolean actionBar) {   // sendStatusMessage
        if (actionBar) overlayMessage = chatComponent; else func_145747_a(chatComponent);
    }

    @Override
    public void func_184185_a(SoundEvent soundIn, float volume, float pitch) {   // playSound: heard at once on the client
        field_70170_p.func_184134_a(field_70165_t, field_70163_u, field_70161_v, soundIn, func_184176_by(), volume, pitch, false);
    }

    @Override
    public boolean func_70093_af() { return field_71159_c.field_71474_y.field_74311_E.func_151470_d(); }   // isSneaking

    @Override
    public boolean func_175144_cb() { return field_71159_c.func_175606_aa() == this; }   // isCurrentViewEntity

    @Override
    public void func_71053_j() {   // closeScreen: as the close-window packet would, the server player's container closes too
        net.minecraft.entity.player.EntityPlayerMP server = net.minecraftforge.fml.common.network.NetworkRegistry.INSTANCE.getLocalPlayer();
        if (server != null && server.field_71070_bA != server.field_71069_bz && server.field_71070_bA.field_75152_c == field_71070_bA.field_75152_c) server.func_71053_j();
        field_71071_by.func_70437_b(net.minecraft.item.ItemStack.field_190927_a);   // the server dropped the held stack
        super.func_71053_j();
        field_71159_c.func_147108_a(null);
    }
}
