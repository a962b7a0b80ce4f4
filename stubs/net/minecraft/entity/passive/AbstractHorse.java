// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.passive;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.RangedAttribute;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.IInventoryChangedListener;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.world.World;

public abstract class AbstractHorse extends EntityAnimal implements IInventoryChangedListener {
    protected static final IAttribute field_110271_bv = new RangedAttribute(null, "horse.jumpStrength", 0.7D, 0.0D, 2.0D).func_111117_a("Jump Strength").func_111112_h(true); // JUMP_STRENGTH
    private static final DataParameter<Byte> STATUS = EntityDataManager.func_187226_a(AbstractHorse.class, DataSerializers.field_187191_a);
    protected InventoryBasic field_110296_bG;          // horseChest
    protected int field_110278_bp;                     // temper
    protected float field_110277_bt;                   // jumpPower
    protected boolean field_110294_bI;                 // horseJumping
    /**
     * Unlike the game, where the owner is a synced data parameter, the owner here is a plain field
     * that clients never receive.
     */
    private UUID ownerUniqueId;

    public AbstractHorse(World worldIn) {
        super(worldIn);
        func_70105_a(1.3964844F, 1.6F);
        this.field_70138_W = 1.0F;
        func_110226_cD();
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        field_70180_af.func_187214_a(STATUS, (byte) 0);
    }

    @Override
    protected void func_110147_ax() {
        super.func_110147_ax();
        func_110140_aT().func_111150_b(field_110271_bv);
        func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(53.0D);
        func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.22499999403953552D);
    }

    protected boolean func_110233_w(int mask) { return (field_70180_af.func_187225_a(STATUS) & mask) != 0; } // getHorseWatchableBoolean

    protected void func_110208_b(int mask, boolean value) {             // setHorseWatchableBoolean
        byte b = field_70180_af.func_187225_a(STATUS);
        field_70180_af.func_187227_b(STATUS, value ? (byte) (b | mask) : (byte) (b & ~mask));
    }

    public boolean func_110248_bS() { return func_110233_w(2); }           // isTame
    public void func_110234_j(boolean tamed) { func_110208_b(2, tamed); }  // setHorseTamed
    public boolean func_110257_ck() { return func_110233_w(4); }           // isHorseSaddled
    public void func_110251_o(boolean saddled) { func_110208_b(4, saddled); } // setHorseSaddled
    public boolean func_110205_ce() { return func_110233_w(8); }           // isBreeding
    public boolean func_110204_cc() { return func_110233_w(32); }          // isRearing
    @Nullable public UUID func_184780_dh() { return ownerUniqueId; }       // getOwnerUniqueId
    public void func_184779_b(@Nullable UUID uniqueId) { ownerUniqueId = uniqueId; }
    public int func_110252_cg() { return field_110278_bp; }                // getTemper
    public void func_110238_s(int temperIn) { field_110278_bp = temperIn; }

    protected int func_190686_di() { return 2; }                           // getInventorySize

    /** (Re)creates the chest, keeping what the old one held. */
    protected void func_110226_cD() {                                       // initHorseChest
        InventoryBasic old = field_110296_bG;
        field_110296_bG = new InventoryBasic("HorseChest", false, func_190686_di());
        if (old != null) {
            int n = Math.min(old.func_70302_i_(), field_110296_bG.func_70302_i_());
            for (int i = 0; i < n; ++i) {
                ItemStack s = old.func_70301_a(i);
                if (!s.func_190926_b()) field_110296_bG.func_70299_a(i, s.func_77946_l());
            }
        }
        field_110296_bG.func_110134_a(this);
        func_110232_cE();
    }

    public void func_76316_a(IInventory invBasic) { func_110232_cE(); }    // onInventoryChanged: the saddle and armour follow the chest

    /** The saddle flag follows chest slot 0. */
    protected void func_110232_cE() {                                       // updateHorseSlots
        if (!field_70170_p.field_72995_K) func_110251_o(!field_110296_bG.func_70301_a(0).func_190926_b() && func_190685_dA());
    }

    public boolean func_190685_dA() { return true; }                       // canBeSaddled
    public boolean func_190677_dK() { return false; }                      // wearsArmor
    public boolean func_190682_f(ItemStack stack) { return false; }        // isArmor
    @Override public boolean func_70877_b(ItemStack stack) { return false; }

    /**
     * Unlike the game, taming here grants no advancement and sends no tamed status to clients.
     */
    public boolean func_110263_g(EntityPlayer player) {                    // setTamedBy
        func_184779_b(player.func_110124_au());
        func_110234_j(true);
        return true;
    }

    /** The horse inventory screen: the player opens it on the horse's chest. */
    public void func_110199_f(EntityPlayer playerEntity) {                 // openGUI
        if (!field_70170_p.field_72995_K && (!func_184207_aI() || func_184196_w(playerEntity)) && func_110248_bS()) {
            playerEntity.func_184826_a(this, field_110296_bG);
        }
    }

    protected void func_110237_h(EntityPlayer player) {                    // mountTo
        player.field_70177_z = field_70177_z;
        player.field_70125_A = field_70125_A;
        if (!field_70170_p.field_72995_K) player.func_184220_m(this);
    }

    @Override @Nullable
    public Entity func_184179_bs() { return func_184188_bt().isEmpty() ? null : func_184188_bt().get(0); }

    @Override public boolean func_82171_bF() { return func_184179_bs() instanceof EntityLivingBase; }

    /**
     * Unlike the game, eating hay or rearing does not block movement here.
     */
    @Override protected boolean func_70610_aX() { return super.func_70610_aX() && func_184207_aI() && func_110257_ck(); }

    /** A saddled horse goes where its rider steers. */
    @Override
    public void func_191986_a(float strafe, float vertical, float forward) {
        if (func_184207_aI() && func_82171_bF() && func_110257_ck()) {
            EntityLivingBase rider = (EntityLivingBase) func_184179_bs();
            field_70177_z = rider.field_70177_z;
            field_70126_B = field_70177_z;
            field_70125_A = rider.field_70125_A * 0.5F;
            field_70761_aq = field_70177_z;
            field_70759_as = field_70761_aq;
            strafe = rider.field_70702_br * 0.5F;
            forward = rider.field_191988_bg;
            // Unlike the game, this stub has no jump handling, so jump power and jump strength
            // never lift a ridden horse.
            if (forward <= 0.0F) forward *= 0.25F;
            field_70747_aH = func_70689_ay() * 0.1F;
            func_70659_e((float) func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e());
            super.func_191986_a(strafe, vertical, forward);
        } else {
            field_70747_aH = 0.02F;
            super.func_191986_a(strafe, vertical, forward);
        }
    }

    @Override
    public void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        compound.func_74757_a("EatingHaystack", func_110233_w(16));
        compound.func_74757_a("Bred", func_110205_ce());
        compound.func_74768_a("Temper", field_110278_bp);
        compound.func_74757_a("Tame", func_110248_bS());
        if (ownerUniqueId != null) compound.func_74778_a("OwnerUUID", ownerUniqueId.toString());
        if (!field_110296_bG.func_70301_a(0).func_190926_b()) compound.func_74782_a("SaddleItem", field_110296_bG.func_70301_a(0).func_77955_b(new NBTTagCompound()));
        if (func_190686_di() > 1 && !field_110296_bG.func_70301_a(1).func_190926_b()) compound.func_74782_a("ArmorItem", field_110296_bG.func_70301_a(1).func_77955_b(new NBTTagCompound()));
    }

    @Override
    public void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        func_110208_b(16, compound.func_74767_n("EatingHaystack"));
        func_110208_b(8, compound.func_74767_n("Bred"));
        field_110278_bp = compound.func_74762_e("Temper");
        func_110234_j(compound.func_74767_n("Tame"));
        // Unlike the game, a legacy Owner name tag without OwnerUUID is not converted, and a bad
        // UUID string is dropped instead of failing the read.
        String s = compound.func_150297_b("OwnerUUID", 8) ? compound.func_74779_i("OwnerUUID") : "";
        if (!s.isEmpty()) {
            try { func_184779_b(UUID.fromString(s)); } catch (IllegalArgumentException e) { ownerUniqueId = null; }
        }
        if (compound.func_150297_b("SaddleItem", 10)) field_110296_bG.func_70299_a(0, new ItemStack(compound.func_74775_l("SaddleItem")));
        if (func_190686_di() > 1 && compound.func_150297_b("ArmorItem", 10)) field_110296_bG.func_70299_a(1, new ItemStack(compound.func_74775_l("ArmorItem")));
        func_110232_cE();
    }

    @Override
    public boolean func_184652_a(EntityPlayer player) { return !func_110167_bD() && func_110248_bS(); }

    @Override public double func_70042_X() { return (double) field_70131_O * 0.75D - 0.1875D; }
}
