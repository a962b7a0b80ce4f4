/*
 * A stone-material block with a constructor-given light level that drops nothing, ignores
 * explosions and entity destruction, and lets no mob spawn on it.
 */
package com.elrenor.citadel;

import com.elrenor.ElreNor;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.boss.EntityDragon;
import net.minecraft.entity.boss.EntityWither;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/** Bedrock-style Citadel block. Indestructible, immune to explosions and entities, no mob spawns. */
public class BlockCitadel extends Block {

    public BlockCitadel(String id, float light) {
        super(Material.field_151576_e);
        setRegistryName("elrenor", id);
        func_149663_c("elrenor." + id);
        func_149647_a(ElreNor.TAB_BLOCKS);
        func_149722_s();
        // With the call above, this huge resistance keeps the block from being mined or blasted
        // away.
        func_149752_b(6_000_000.0F);
        func_149715_a(light);
    }

    @Override public Item func_180660_a(IBlockState s, Random r, int fortune) {
        // Returns the empty item, so breaking the block by any means yields no drop.
        return Items.field_190931_a;
    }

    @Override public boolean canEntityDestroy(IBlockState s, IBlockAccess w, BlockPos p, Entity e) {
        return false;
    }

    /**
     * Left empty so an explosion never removes the block.
     */
    @Override public void onBlockExploded(World w, BlockPos p, Explosion ex) { /* immune */ }

    @Override public boolean canCreatureSpawn(IBlockState s, IBlockAccess w, BlockPos p,
                                              EntityLiving.SpawnPlacementType t) {
        return false;
    }

    /**
     * True only for the Ender Dragon or the Wither.
     */
    static boolean boss(Entity e) {
        return e instanceof EntityDragon
                || e instanceof EntityWither;
    }
}
