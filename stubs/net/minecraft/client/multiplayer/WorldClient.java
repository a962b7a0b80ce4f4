// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.multiplayer;

import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.DimensionManager;

// The client's world. Its chunks come from the dimension's own generator (same seed, same terrain); the server's block
// changes near the player reach it (WorldServer.func_184138_a); sounds go to the client's sound handler.
public class WorldClient extends World {
    private final Minecraft field_73037_M = Minecraft.func_71410_x();   // mc

    public WorldClient(WorldInfo info, int dimension) {
        super(info, DimensionManager.createProviderFor(dimension), true);
        this.field_73011_w.setDimension(dimension);
        this.field_73011_w.func_76558_a(this);
        this.field_73020_y = this.func_72970_h();
    }

    @Override
    public void func_184134_a(double x, double y, double z, SoundEvent soundIn, SoundCategory category, float volume, float pitch, boolean distanceDelay) {   // playSound
        field_73037_M.func_147118_V().func_147682_a(new PositionedSoundRecord(soundIn, category, volume, pitch, (float) x, (float) y, (float) z));
    }

    @Override
    public void func_184148_a(@Nullable EntityPlayer player, double x, double y, double z, SoundEvent soundIn, SoundCategory category, float volume, float pitch) {
        if (player == field_73037_M.field_71439_g) func_184134_a(x, y, z, soundIn, category, volume, pitch, false);
    }
}
