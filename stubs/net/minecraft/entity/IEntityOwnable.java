// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity;

import java.util.UUID;

import javax.annotation.Nullable;

public interface IEntityOwnable {
    @Nullable UUID func_184753_b();      // getOwnerId
    @Nullable Entity func_70902_q();     // getOwner
}
