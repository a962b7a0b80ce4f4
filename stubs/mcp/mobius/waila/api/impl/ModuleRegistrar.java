// Stand-in for Waila (Hwyla 1.8.x for Minecraft 1.12.2): only what ElreNor uses; state is kept for real, nothing renders.
package mcp.mobius.waila.api.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mcp.mobius.waila.api.IWailaDataAccessor;
import mcp.mobius.waila.api.IWailaDataProvider;
import mcp.mobius.waila.api.IWailaEntityProvider;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Keeps the providers mods register, by the class they are for, and answers the body lines Waila's overlay shows for
 * the block or entity the player looks at: those of every provider registered for its class or a superclass, in turn.
 */
public class ModuleRegistrar {
    private static final ModuleRegistrar INSTANCE = new ModuleRegistrar();
    private final Map<Class<?>, List<IWailaDataProvider>> bodyBlockProviders = new LinkedHashMap<>();
    private final Map<Class<?>, List<IWailaEntityProvider>> bodyEntityProviders = new LinkedHashMap<>();
    private final Map<Class<?>, List<IWailaEntityProvider>> nbtEntityProviders = new LinkedHashMap<>();

    public static ModuleRegistrar instance() { return INSTANCE; }

    public void registerBodyProvider(IWailaDataProvider dataProvider, Class block) { add(bodyBlockProviders, dataProvider, block); }
    public void registerBodyProvider(IWailaEntityProvider dataProvider, Class entity) { add(bodyEntityProviders, dataProvider, entity); }
    public void registerNBTProvider(IWailaEntityProvider dataProvider, Class entity) { add(nbtEntityProviders, dataProvider, entity); }

    /** The body lines for the block at pos. */
    public List<String> body(World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        IWailaDataAccessor accessor = new IWailaDataAccessor() {
            public World getWorld() { return world; }
            public Block getBlock() { return state.func_177230_c(); }
            public IBlockState getBlockState() { return state; }
            public TileEntity getTileEntity() { return world.func_175625_s(pos); }
        };
        List<String> tip = new ArrayList<>();
        // Only body providers run here; Hwyla also calls the stack, head and tail providers.
        for (IWailaDataProvider p : providers(bodyBlockProviders, state.func_177230_c()))
            tip = p.getWailaBody(state.func_177230_c().func_185473_a(world, pos, state), tip, accessor, null);
        return tip;
    }

    /** The body lines for the entity; first the NBT providers fill its tag on the server, as Waila asks it over the network. */
    public List<String> body(EntityPlayerMP player, Entity entity) {
        NBTTagCompound tag = new NBTTagCompound();
        for (IWailaEntityProvider p : providers(nbtEntityProviders, entity)) tag = p.getNBTData(player, entity, tag, entity.field_70170_p);
        NBTTagCompound sent = tag;
        List<String> tip = new ArrayList<>();
        for (IWailaEntityProvider p : providers(bodyEntityProviders, entity)) tip = p.getWailaBody(entity, tip, () -> sent, null);
        return tip;
    }

    private static <T> void add(Map<Class<?>, List<T>> target, T provider, Class<?> c) {
        target.computeIfAbsent(c, k -> new ArrayList<>()).add(provider);
    }

    private static <T> List<T> providers(Map<Class<?>, List<T>> target, Object o) {
        List<T> found = new ArrayList<>();
        for (Map.Entry<Class<?>, List<T>> e : target.entrySet()) if (e.getKey().isInstance(o)) found.addAll(e.getValue());
        return found;
    }
}
