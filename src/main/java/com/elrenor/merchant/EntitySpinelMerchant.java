/*
 * Wandering trader mob that drives the vanilla trading screen by implementing IMerchant itself. A
 * right click from a player who isn't sneaking, while no one else is trading, makes that player
 * the single customer and opens the trades. The offer list is built lazily on the first request:
 * two fixed emerald/spinel swaps plus up to six random picks. After that it is kept and saved with
 * the entity. On each server tick the merchant forgets a customer who died or moved away, and
 * while it is unnamed, unleashed and free, it counts despawnDelay down to a vanish effect.
 */
package com.elrenor.merchant;

import com.elrenor.registry.ModBlocks;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.world.block.WoodSets;
import com.elrenor.world.block.WorldBlocks;
import com.elrenor.world.village.VillagerJobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.INpc;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAIAvoidEntity;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest;
import net.minecraft.entity.ai.EntityAIWatchClosest2;
import net.minecraft.entity.item.EntityXPOrb;
import net.minecraft.entity.monster.EntityEvoker;
import net.minecraft.entity.monster.EntityVex;
import net.minecraft.entity.monster.EntityVindicator;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * 尖晶石商人——以尖晶石计价的流动商人，不继承 EntityVillager，
 * 自行实现原版交易界面需要的 IMerchant 方法；无人交易一段时间后消失。
 */
public class EntitySpinelMerchant extends EntityCreature implements IMerchant, INpc {

    /**
     * The single player trading right now; null means the merchant is free. The right-click
     * handler sets it through the setter below, and the server tick clears it.
     */
    @Nullable private EntityPlayer customer;
    /**
     * Null until the first request or until it is loaded from NBT. Once created it is reused, so
     * the stock and each trade's use count persist across sessions and reloads.
     */
    @Nullable private MerchantRecipeList offers;
    /**
     * Ticks left before despawning; 24000 ticks is twenty minutes at 20 ticks per second. It only
     * counts down while the despawn conditions hold, so a customer pauses it rather than resetting
     * it.
     */
    private int despawnDelay = 24000;

    public EntitySpinelMerchant(World world) {
        super(world);
        func_70105_a(0.6F, 1.95F);
    }

    /**
     * Lets spawning code change the lifetime. A value of 0 or less makes the merchant vanish on
     * its next eligible server tick.
     */
    public void setDespawnDelay(int ticks) {
        this.despawnDelay = ticks;
    }

    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        // 避开敌对生物
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity(this, EntityZombie.class, 8.0F, 0.6, 0.7));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity(this, EntityVindicator.class, 10.0F, 0.6, 0.7));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity(this, EntityEvoker.class, 10.0F, 0.6, 0.7));
        field_70714_bg.func_75776_a(1, new EntityAIAvoidEntity(this, EntityVex.class, 8.0F, 0.6, 0.7));
        // 与客人交易时不动
        field_70714_bg.func_75776_a(2, new EntityAIBase() {
            { func_75248_a(5); }
            @Override
            public boolean func_75250_a() {
                // The task runs only while a customer is set. Its priority of 2 is above wandering
                // and looking around, so those yield to it, while swimming at priority 0 still
                // comes first.
                return EntitySpinelMerchant.this.customer != null
                        && EntitySpinelMerchant.this.func_70089_S()
                        && !EntitySpinelMerchant.this.func_70090_H();
            }
            @Override
            public void func_75249_e() {
                EntitySpinelMerchant.this.func_70661_as().func_75499_g();
            }
        });
        field_70714_bg.func_75776_a(4, new EntityAIWanderAvoidWater(this, 0.35));
        field_70714_bg.func_75776_a(5, new EntityAIWatchClosest2(this, EntityPlayer.class, 3.0F, 1.0F));
        field_70714_bg.func_75776_a(6, new EntityAIWatchClosest(this, EntityLiving.class, 8.0F));
        field_70714_bg.func_75776_a(7, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
    }

    /** 右键：名牌命名优先，其次打开交易，其余交给默认逻辑。 */
    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // 名牌命名优先
        if (stack.func_77973_b() == Items.field_151057_cb) {
            stack.func_111282_a(player, this, hand);
            return true;
        }
        // 交易（非潜行、当前无客人时）
        if (func_70089_S() && customer == null && !player.func_70093_af()) {
            if (!field_70170_p.field_72995_K) {
                // Called before the customer is assigned so the offer list already exists when the
                // screen asks for it; the returned list isn't needed here.
                this.func_70934_b(player);
                this.func_70932_a_(player);
                player.func_180472_a(this);
            }
            return true;
        }
        // Sneaking players, a merchant that is already busy and a dead merchant all fall through
        // to the default handling.
        return super.func_184645_a(player, hand);
    }

    @Override
    public void func_70636_d() {
        super.func_70636_d();
        // The client only spawns particles and then returns. The customer and despawn logic below
        // runs on the server alone, which is also what makes the WorldServer cast valid.
        if (field_70170_p.field_72995_K) {
            // 客户端：身边飘散彩色粒子
            if (field_70146_Z.nextInt(6) == 0) {
                field_70170_p.func_175688_a(EnumParticleTypes.REDSTONE,
                        field_70165_t + (field_70146_Z.nextDouble() - .5) * field_70130_N,
                        field_70163_u + .8 + field_70146_Z.nextDouble() * 1.2,
                        field_70161_v + (field_70146_Z.nextDouble() - .5) * field_70130_N,
                        1.0, .35, .5);
            }
            return;
        }
        // 玩家死亡或走远就忘了客人
        if (customer != null && (customer.field_70128_L || customer.func_70068_e(this) > 64D)) {
            customer = null;
        }
        // 无名牌、未拴绳且无客人时倒计时消失
        if (!func_145818_k_() && !func_110167_bD() && customer == null) {
            // The decrement comes first, so a merchant starting at 24000 vanishes on its 24000th
            // eligible tick.
            if (--despawnDelay <= 0) {
                ((WorldServer) field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH,
                        field_70165_t, field_70163_u + 1, field_70161_v, 20, .3, .6, .3, .02);
                func_184185_a(SoundEvents.field_193788_dg, 1.0F, 1.2F);
                func_70106_y();
            }
        }
    }

    @Override
    protected boolean func_70692_ba() {
        return false;  // 不走原版自然消失，由倒计时处理
    }

    // ---- IMerchant ----

    @Override
    public void func_70932_a_(@Nullable EntityPlayer player) {
        this.customer = player;
    }

    @Nullable
    @Override
    public EntityPlayer func_70931_l_() {
        return this.customer;
    }

    @Nullable
    @Override
    public MerchantRecipeList func_70934_b(EntityPlayer player) {
        if (this.offers == null) {
            this.offers = makeOffers(field_70146_Z);
        }
        return this.offers;
    }

    @Override
    public void func_70930_a(@Nullable MerchantRecipeList offers) {
        // 忽略外部设置的交易列表
    }

    @Override
    public void func_70933_a(MerchantRecipe recipe) {
        recipe.func_77399_f();  // 增加使用次数
        this.field_70757_a = -this.func_70627_aG();  // 重置闲聊音效计时
        func_184185_a(SoundEvents.field_187915_go, this.func_70599_aP(), this.func_70647_i());
        // The orb is worth 3 to 6 points, because nextInt(4) adds 0 to 3.
        if (recipe.func_180322_j()) {
            this.field_70170_p.func_72838_d(new EntityXPOrb(this.field_70170_p,
                    this.field_70165_t, this.field_70163_u + .5, this.field_70161_v,
                    3 + field_70146_Z.nextInt(4)));
        }
    }

    @Override
    public void func_110297_a_(ItemStack stack) {
        // 服务端：按交易结果是否为空播放拒绝 / 成交声
        if (!this.field_70170_p.field_72995_K && this.field_70757_a > -this.func_70627_aG() + 20) {
            this.field_70757_a = -this.func_70627_aG();
            func_184185_a(stack.func_190926_b() ? SoundEvents.field_187913_gm : SoundEvents.field_187915_go,
                    this.func_70599_aP(), this.func_70647_i());
        }
    }

    @Override
    public World func_190670_t_() {
        return this.field_70170_p;
    }

    @Override
    public BlockPos func_190671_u_() {
        return new BlockPos(this);
    }

    // ---- 交易表 ----

    static ItemStack spinel(int n) {
        // Spinel is the gem item whose metadata equals Gem.SPINEL's ordinal, so reordering Gem
        // would change which item this yields.
        return new ItemStack(ModItems.GEM, n, Gem.SPINEL.ordinal());
    }

    static int n(Random r, int min, int max) {
        // Both bounds are inclusive: n(r, 4, 6) returns 4, 5 or 6. max must be at least min, or
        // nextInt throws.
        return min + r.nextInt(max - min + 1);
    }

    static MerchantRecipe offer(ItemStack buy, ItemStack sell, int maxUses) {
        // Builds a single-input trade with no second buy item, zero uses so far and a cap of
        // maxUses.
        return new MerchantRecipe(buy, ItemStack.field_190927_a, sell, 0, maxUses);
    }

    interface Pick {
        MerchantRecipe make(Random r);  // 返回 null = 物品缺失，跳过此条
    }

    // 两条固定的绿宝石 / 尖晶石兑换，再从池中随机抽最多 6 条
    static MerchantRecipeList makeOffers(Random r) {
        MerchantRecipeList list = new MerchantRecipeList();
        // 必有固定条
        list.add(offer(new ItemStack(Items.field_151166_bC, n(r, 4, 6)), spinel(1), 12));
        list.add(offer(spinel(2), new ItemStack(Items.field_151166_bC, n(r, 4, 6)), 12));

        List<Pick> pool = new ArrayList<>();
        // 宝石
        pool.add(r2 -> offer(spinel(n(r2, 2, 3)), new ItemStack(ModItems.GEM, 1, Gem.BLACK_DIAMOND.ordinal()), 4));
        pool.add(r2 -> offer(spinel(1), new ItemStack(ModItems.GEM, 2, randomGem(r2).ordinal()), 8));
        // 卷轴
        pool.add(r2 -> offer(spinel(n(r2, 3, 5)), VillagerJobs.scroll(r2), 3));
        pool.add(r2 -> {
            // Copies the map's values into a list so a random index can pick one wood set, then
            // sells 8 of that set's log block.
            List<WoodSets.Wood> woods = new ArrayList<>(WoodSets.ALL.values());
            Block log = WorldBlocks.get(woods.get(r2.nextInt(woods.size())).log);
            return offer(spinel(1), new ItemStack(log, 8), 8);
        });
        // 草药
        pool.add(r2 -> offer(spinel(1), VillagerJobs.herb(r2, 6), 8));
        // 原版杂项物品
        pool.add(r2 -> offer(spinel(2), new ItemStack(Items.field_151079_bi, 4), 6));
        pool.add(r2 -> offer(spinel(3), new ItemStack(Items.field_151062_by, 8), 6));
        pool.add(r2 -> offer(spinel(4), new ItemStack(Items.field_151057_cb), 2));
        pool.add(r2 -> offer(spinel(5), new ItemStack(Items.field_151141_av), 2));
        pool.add(r2 -> offer(spinel(n(r2, 6, 9)),
                EnchantmentHelper.func_77504_a(r2, new ItemStack(Items.field_151122_aG), n(r2, 15, 30), true), 2));
        pool.add(r2 -> {
            Item[] disks = {Items.field_151096_cd, Items.field_151093_ce, Items.field_151094_cf, Items.field_151091_cg,
                    Items.field_151092_ch, Items.field_151089_ci, Items.field_151090_cj, Items.field_151087_ck,
                    Items.field_151088_cl, Items.field_151085_cm, Items.field_151086_cn, Items.field_151084_co};
            return offer(spinel(4), new ItemStack(disks[r2.nextInt(disks.length)]), 1);
        });
        // 高级资源
        pool.add(r2 -> offer(spinel(3), VillagerJobs.essence(r2, 2), 4));             // 精华
        pool.add(r2 -> offer(spinel(10), new ItemStack(Items.field_190929_cY), 1));   // 不死图腾
        pool.add(r2 -> offer(spinel(3), new ItemStack(Items.field_151045_i), 4));     // 钻石
        pool.add(r2 -> offer(spinel(1), new ItemStack(Items.field_151114_aO, 12), 6)); // 荧石粉
        pool.add(r2 -> {
            Block b = ModBlocks.GEM_BLOCKS.get(randomGem(r2));
            // Returns null when no block is registered for the chosen gem, and the loop below then
            // skips this pick.
            return b == null ? null : offer(spinel(n(r2, 6, 8)), new ItemStack(b), 2); // 单个宝石块
        });
        // 金苹果 / 附魔金苹果
        pool.add(r2 -> offer(spinel(2), new ItemStack(Items.field_151153_ao, 2), 4));
        // Metadata 1 selects the enchanted apple variant, hence the much higher price.
        pool.add(r2 -> offer(spinel(12), new ItemStack(Items.field_151153_ao, 1, 1), 1));

        // The pool is shuffled with the same Random and then the first usable picks are taken,
        // giving a random subset without repeats. Skipped picks don't count toward the cap, so a
        // merchant gets 2 to 8 offers and reaches 8 whenever at least six of the 18 picks produce
        // a trade.
        Collections.shuffle(pool, r);
        int added = 0;
        for (Pick p : pool) {
            if (added >= 6) break;  // 上限
            MerchantRecipe m = p.make(r);
            if (m == null || m.func_77397_d().func_190926_b()) continue;
            list.add(m);
            added++;
        }
        return list;
    }

    static Gem randomGem(Random r) {
        Gem[] gems = {Gem.RUBY, Gem.SAPPHIRE, Gem.TOPAZ, Gem.AMETHYST, Gem.JADE,
                Gem.OPAL, Gem.TOURMALINE, Gem.AMBER, Gem.AQUAMARINE, Gem.GARNET,
                Gem.PERIDOT, Gem.CITRINE, Gem.CELESTITE, Gem.ONYX};
        // There are fourteen gems here, and SPINEL isn't among them, so a random gem trade never
        // sells the currency itself.
        return gems[r.nextInt(gems.length)];
    }

    // ---- 持久化 ----

    @Override
    public void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // Saved every time so the countdown resumes rather than restarting after a reload.
        tag.func_74768_a("DespawnDelay", this.despawnDelay);
        if (this.offers != null) {
            // Offers are written only after they have been generated, so a merchant nobody has
            // opened rolls fresh offers after loading.
            tag.func_74782_a("Offers", this.offers.func_77202_a());
        }
    }

    @Override
    public void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // A missing key keeps the field's initial 24000.
        if (tag.func_74764_b("DespawnDelay")) this.despawnDelay = tag.func_74762_e("DespawnDelay");
        // Type 10 is a compound tag. Anything else under Offers is ignored, and the offers are
        // then generated lazily as usual.
        if (tag.func_150297_b("Offers", 10)) this.offers = new MerchantRecipeList(tag.func_74775_l("Offers"));
    }

    @Override
    protected SoundEvent func_184639_G() {
        return this.customer != null ? SoundEvents.field_187914_gn : SoundEvents.field_187910_gj;
    }

    @Override
    protected SoundEvent func_184601_bQ(DamageSource source) {
        return SoundEvents.field_187912_gl;
    }

    @Override
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187911_gk;
    }
}
