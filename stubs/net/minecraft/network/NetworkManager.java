// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.network;


/** The connection object; messages are handed on in-process here, so it only tells its side. */
public class NetworkManager {
    private final EnumPacketDirection field_179294_g;
    private INetHandler field_150744_m;

    public NetworkManager(EnumPacketDirection direction) { this.field_179294_g = direction; }

    public EnumPacketDirection getDirection() { return field_179294_g; }
    public boolean func_150731_c() { return true; }
    public void func_150719_a(INetHandler handler) { field_150744_m = handler; }
    public INetHandler func_150729_e() { return field_150744_m; }
    public boolean func_150724_d() { return true; }

}
