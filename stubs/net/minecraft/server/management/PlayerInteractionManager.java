// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

/** How a player breaks blocks (Forge's order): BreakEvent, the tool's hooks, removal, the harvest drops, the experience. */
public class PlayerInteractionManager {
    public World field_73092_a; // world
    public EntityPlayerMP field_73090_b; // player

    public PlayerInteractionManager(World world) {
        this.field_73092_a = world;
    }

    public void func_73080_a(WorldServer world) { this.field_73092_a = world; } // setWorld

    public boolean func_73083_d() { return field_73090_b != null && field_73090_b.func_184812_l_(); } // isCreative

    private boolean removeBlock(BlockPos pos, boolean canHarvest) {
        IBlockState state = field_73092_a.func_180495_p(pos);
        boolean removed = state.func_177230_c().removedByPlayer(state, field_73092_a, pos, field_73090_b, canHarvest);
        if (removed) state.func_177230_c().func_176206_d(field_73092_a, pos, state);
        return removed;
    }

    /** tryHarvestBlock */
    public boolean func_180237_b(BlockPos pos) {
        IBlockState state = field_73092_a.func_180495_p(pos);
        BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(field_73092_a, pos, state, field_73090_b);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int exp = event.getExpToDrop();
        TileEntity te = field_73092_a.func_175625_s(pos);
        Block block = state.func_177230_c();
        ItemStack stack = field_73090_b.func_184614_ca();
        if (!stack.func_190926_b() && stack.func_77973_b().onBlockStartBreak(stack, pos, field_73090_b)) return false;
        field_73092_a.func_180498_a(field_73090_b, 2001, pos, Block.func_176210_f(state));
        boolean removed;
        if (func_73083_d()) {
            removed = removeBlock(pos, false);
        } else {
            ItemStack copy = stack.func_190926_b() ? ItemStack.field_190927_a : stack.func_77946_l();
            boolean canHarvest = block.canHarvestBlock(field_73092_a, pos, field_73090_b);
            // Unlike Forge, no PlayerDestroyItemEvent is posted when this use leaves the held
            // stack empty.
            if (!stack.func_190926_b()) stack.func_179548_a(field_73092_a, state, pos, field_73090_b);
            removed = removeBlock(pos, canHarvest);
            if (removed && canHarvest) block.func_180657_a(field_73092_a, field_73090_b, pos, state, te, copy);
        }
        if (!func_73083_d() && removed && exp > 0) {
            // All the experience goes into one orb here, whereas Forge's dropXpOnBlockBreak splits
            // it over several orbs and only when the doTileDrops rule is on.
            field_73092_a.func_72838_d(new EntityXPOrb(field_73092_a, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, exp));
        }
        return removed;
    }
}
