// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityAgeable;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.INpc;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.EntityAILookIdle;
import net.minecraft.entity.ai.EntityAIPanic;
import net.minecraft.entity.ai.EntityAISwimming;
import net.minecraft.entity.ai.EntityAIWanderAvoidWater;
import net.minecraft.entity.ai.EntityAIWatchClosest2;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

/** Trades come from the Forge profession's career lists, unlocked level by level as in vanilla. */
public class EntityVillager extends EntityAgeable implements INpc, IMerchant {
    private EntityPlayer buyingPlayer;
    @Nullable private MerchantRecipeList buyingList;
    private int careerId;
    private int careerLevel;
    private VillagerRegistry.VillagerProfession prof;
    private int wealth;
    private int timeUntilReset;
    private boolean needsInitilization;

    public EntityVillager(World worldIn) {
        super(worldIn);
        func_70105_a(0.6F, 1.95F);
    }

    /**
     * Vanilla villagers also avoid zombies, follow and face trading players, go indoors, open
     * doors, farm, mate and play; this stub sets up only swimming, panicking, watching, wandering
     * and idle looking.
     */
    @Override
    protected void func_184651_r() {
        field_70714_bg.func_75776_a(0, new EntityAISwimming(this));
        field_70714_bg.func_75776_a(1, new EntityAIPanic(this, 0.6D));
        field_70714_bg.func_75776_a(9, new EntityAIWatchClosest2(this, EntityPlayer.class, 3.0F, 1.0F));
        field_70714_bg.func_75776_a(9, new EntityAIWanderAvoidWater(this, 0.6D));
        field_70714_bg.func_75776_a(10, new EntityAILookIdle(this));
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.5D);
    }

    public void setProfession(VillagerRegistry.VillagerProfession profession) { prof = profession; }
    @Nullable public VillagerRegistry.VillagerProfession getProfessionForge() { return prof; }

    @Override
    protected void func_70619_bc() {
        if (!func_70940_q() && timeUntilReset > 0) {
            --timeUntilReset;
            if (timeUntilReset <= 0) {
                // Vanilla also gives the villager a short regeneration effect when it restocks;
                // here only extra trade uses and the next career level are added.
                if (needsInitilization) {
                    for (MerchantRecipe r : buyingList) if (r.func_82784_g()) r.func_82783_a(field_70146_Z.nextInt(6) + field_70146_Z.nextInt(6) + 2);
                    populateBuyingList();
                    needsInitilization = false;
                }
            }
        }
        super.func_70619_bc();
    }

    @Override
    public boolean func_184645_a(EntityPlayer player, EnumHand hand) {
        if (func_70089_S() && !func_70940_q() && !func_70631_g_() && !player.func_70093_af()) {
            if (buyingList == null) populateBuyingList();
            if (!field_70170_p.field_72995_K && !buyingList.isEmpty()) {
                func_70932_a_(player);
                player.func_180472_a(this);
            }
            return true;
        }
        return super.func_184645_a(player, hand);
    }

    public boolean func_70940_q() { return buyingPlayer != null; }        // isTrading

    @Override public void func_70932_a_(@Nullable EntityPlayer player) { buyingPlayer = player; }
    @Override @Nullable public EntityPlayer func_70931_l_() { return buyingPlayer; }

    @Override
    public void func_70933_a(MerchantRecipe recipe) {                      // useRecipe
        recipe.func_77399_f();
        field_70757_a = -func_70627_aG();
        // Vanilla restocks on a trade's first use or on the one-in-five chance, and also grants XP
        // and makes the villager willing to mate; here the first check is whether the used trade
        // is disabled, and no XP or willingness follows.
        if (recipe.func_82784_g() || field_70146_Z.nextInt(5) == 0) {
            timeUntilReset = 40;
            needsInitilization = true;
        }
        if (recipe.func_77394_a().func_77973_b() == net.minecraft.init.Items.field_151166_bC) wealth += recipe.func_77394_a().func_190916_E();
    }

    @Override public void func_110297_a_(ItemStack stack) {}               // verifySellingItem: only plays a sound

    @Override @Nullable
    public MerchantRecipeList func_70934_b(EntityPlayer player) {           // getRecipes
        if (buyingList == null) populateBuyingList();
        return buyingList;
    }

    @Override public void func_70930_a(@Nullable MerchantRecipeList recipeList) { buyingList = recipeList; }
    @Override public World func_190670_t_() { return field_70170_p; }
    @Override public BlockPos func_190671_u_() { return new BlockPos(this); }

    /** Adds the trades of the next career level. */
    private void populateBuyingList() {
        if (buyingList == null) buyingList = new MerchantRecipeList();
        if (prof == null) return;
        if (careerId == 0) {
            careerId = prof.getRandomCareer(field_70146_Z) + 1;
            careerLevel = 1;
        } else {
            ++careerLevel;
        }
        VillagerRegistry.VillagerCareer career = prof.getCareer(careerId - 1);
        List<EntityVillager.ITradeList> trades = career.getTrades(careerLevel - 1);
        if (trades != null) for (EntityVillager.ITradeList t : trades) t.func_190888_a(this, buyingList, field_70146_Z);
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (prof != null && prof.getRegistryName() != null) compound.func_74778_a("ProfessionName", prof.getRegistryName().toString());
        compound.func_74768_a("Riches", wealth);
        compound.func_74768_a("Career", careerId);
        compound.func_74768_a("CareerLevel", careerLevel);
        if (buyingList != null) compound.func_74782_a("Offers", buyingList.func_77202_a());
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        if (compound.func_74764_b("ProfessionName")) prof = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation(compound.func_74779_i("ProfessionName")));
        wealth = compound.func_74762_e("Riches");
        careerId = compound.func_74762_e("Career");
        careerLevel = compound.func_74762_e("CareerLevel");
        if (compound.func_150297_b("Offers", 10)) buyingList = new MerchantRecipeList(compound.func_74775_l("Offers"));
    }

    @Override protected boolean func_70692_ba() { return false; }

    /**
     * Vanilla gives a bred child a random profession when it spawns; here it copies the parent's.
     */
    @Override
    public EntityVillager func_90011_a(EntityAgeable ageable) {
        EntityVillager v = new EntityVillager(field_70170_p);
        v.prof = prof;
        return v;
    }

    @Override public boolean func_184652_a(EntityPlayer player) { return false; }

    /** One entry of a career's trade table. */
    public interface ITradeList {
        void func_190888_a(IMerchant merchant, MerchantRecipeList recipeList, Random random); // addMerchantRecipe
    }
}
