/*
 * Three EntityMount kinds that differ only through the parent's hooks: size, two
 * SharedMonsterAttributes values set through attrs, accepted foods, tame chance, rider offset and
 * kind id. Lizard also sets field_70178_ae and replaces the spawn check with a test of the block
 * beneath it and of its free space. Drake, on each movement call it controls, reads the static
 * ascend flag to set or damp field_70181_x and clears field_70143_R. It also empties
 * func_180430_e.
 */
package com.elrenor.mount;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * 三种坐骑:野猪(森林/平原)、蜥蜴(下界,免火)、龙(龙卵孵出,可飞行).
 */
public final class Mounts {
    private Mounts() {}

    /** 客户端:骑龙时按住跳跃键 = 上升(由 EventClient 每 tick 写入). */
    public static boolean ascend;

    /**
     * Each caller invokes attrs right after super.func_110147_ax(). hp goes to field_111267_a and
     * speed to field_111263_d through func_111128_a: Boar 22 and 0.3, Lizard 26 and 0.32, Drake 40
     * and 0.3.
     */
    private static void attrs(EntityMount m, double hp, double speed) {
        m.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(hp);
        m.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(speed);
    }

    // ► 野猪:吃胡萝卜/苹果
    public static class Boar extends EntityMount {
        public Boar(World w) {
            super(w);
            func_70105_a(1.2F, 1.1F);
        }

        @Override protected void func_110147_ax() { super.func_110147_ax(); attrs(this, 22, 0.3); }
        @Override protected boolean food(ItemStack s) {
            return s.func_77973_b() == Items.field_151172_bF || s.func_77973_b() == Items.field_151034_e;
        }
        /**
         * Drake is the lowest at 0.1, against 0.2 for Lizard and 0.25 here.
         */
        @Override protected float tameChance() { return 0.25F; }
        @Override protected double riderOffset() { return 0.95; }
        @Override protected String kindId() { return "boar"; }
    }

    // ► 蜥蜴:下界坐骑,免火,吃岩浆膏/烈焰粉
    public static class Lizard extends EntityMount {
        public Lizard(World w) {
            super(w);
            func_70105_a(1.4F, 1.0F);
            field_70178_ae = true;
        }

        @Override protected void func_110147_ax() { super.func_110147_ax(); attrs(this, 26, 0.32); }
        @Override protected boolean food(ItemStack s) {
            return s.func_77973_b() == Items.field_151064_bs || s.func_77973_b() == Items.field_151065_br;
        }
        @Override protected float tameChance() { return 0.2F; }
        @Override protected double riderOffset() { return 0.8; }
        @Override protected String kindId() { return "lizard"; }

        /** 下界没有草:只要脚下是实心方块、没有碰撞也不在液体里就能刷. */
        @Override public boolean func_70601_bi() {
            // Samples the block 0.5 below the bottom of func_174813_aQ, at the entity's x and z.
            // Its material must give true from func_76220_a and must not be
            // Material.field_151584_j. Then func_184144_a must find nothing in the box, and
            // func_72953_d must be false for it.
            IBlockState ground = field_70170_p.func_180495_p(new BlockPos(field_70165_t, func_174813_aQ().field_72338_b - 0.5D, field_70161_v));
            return ground.func_185904_a().func_76220_a() && ground.func_185904_a() != Material.field_151584_j
                    && field_70170_p.func_184144_a(this, func_174813_aQ()).isEmpty()
                    && !field_70170_p.func_72953_d(func_174813_aQ());
        }
    }

    // ► 龙:龙卵孵出(已归使用者),吃生肉;骑乘时按跳跃上升,松开则滑翔,不受摔落伤害
    public static class Drake extends EntityMount {
        public Drake(World w) {
            super(w);
            func_70105_a(1.8F, 1.6F);
        }

        @Override protected void func_110147_ax() { super.func_110147_ax(); attrs(this, 40, 0.3); }
        @Override protected boolean food(ItemStack s) {
            return s.func_77973_b() == Items.field_151082_bd || s.func_77973_b() == Items.field_151147_al
                    || s.func_77973_b() == Items.field_151076_bf;
        }
        @Override protected float tameChance() { return 0.1F; }
        @Override protected double riderOffset() { return 1.3; }
        @Override protected String kindId() { return "drake"; }

        @Override
        public void func_191986_a(float strafe, float vertical, float forward) {
            super.func_191986_a(strafe, vertical, forward);
            // Runs after the parent movement. Unless both isLivingRider(this) and func_184186_bw()
            // hold, the parent's result stands unchanged.
            if (!isLivingRider(this) || !func_184186_bw()) return; // 只在骑手控制的一端
            // ascend is one static flag shared by every Drake instance. While it is true,
            // field_70181_x is set to 0.4 on every call. Otherwise, when field_70122_E is false
            // and the value is negative, it keeps 60%, for example -0.25 to -0.15.
            if (ascend) field_70181_x = 0.4;                            // 上升
            else if (!field_70122_E && field_70181_x < 0) field_70181_x *= 0.6; // 滑翔
            // Cleared on every controlled call; the empty func_180430_e below applies whether or
            // not the Drake is ridden.
            field_70143_R = 0;
        }

        @Override public void func_180430_e(float distance, float mult) {}
    }
}
