// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

// No skin server: the default skin from the player's UUID, as vanilla's DefaultPlayerSkin picks it.
public abstract class AbstractClientPlayer extends EntityPlayer {
    private static final ResourceLocation TEXTURE_STEVE = new ResourceLocation("textures/entity/steve.png");
    private static final ResourceLocation TEXTURE_ALEX = new ResourceLocation("textures/entity/alex.png");

    public AbstractClientPlayer(World worldIn, GameProfile playerProfile) { super(worldIn, playerProfile); }

    private boolean slim() { return (func_110124_au().hashCode() & 1) == 1; }

    public ResourceLocation func_110306_p() { return slim() ? TEXTURE_ALEX : TEXTURE_STEVE; }   // getLocationSkin
    public String func_175154_l() { return slim() ? "slim" : "default"; }                   // getSkinType
    public boolean func_152122_n() { return false; }                                        // hasPlayerInfo
    public boolean func_152123_o() { return false; }                                        // hasSkin

    @Override
    public boolean func_175149_v() { return Minecraft.func_71410_x().field_71442_b.func_178887_k(); }   // isSpectator

    @Override
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }   // isCreative
}
