// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.player;

import javax.annotation.Nullable;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.IMerchant;
import net.minecraft.entity.passive.AbstractHorse;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.ContainerHorseInventory;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

/** The server's player. There is no connection: what would be sent is kept in-process, chat lines are printed to System.out. */
public class EntityPlayerMP extends EntityPlayer implements IContainerListener {
    public NetHandlerPlayServer field_71135_a;         // connection
    public final MinecraftServer field_71133_b;        // mcServer
    public final PlayerInteractionManager field_71134_c; // interactionManager
    private PlayerAdvancements advancements;
    private int respawnInvulnerabilityTicks = 60;
    public int field_71139_cq;                          // currentWindowId

    public EntityPlayerMP(MinecraftServer server, WorldServer worldIn, GameProfile profile, PlayerInteractionManager interactionManagerIn) {
        super(worldIn, profile);
        interactionManagerIn.field_73090_b = this;
        this.field_71134_c = interactionManagerIn;
        this.field_71133_b = server;
    }

    /** Vanilla splits this between the world tick and the connection tick; here both halves run from the world. */
    @Override
    public void func_70071_h_() {
        if (respawnInvulnerabilityTicks > 0) --respawnInvulnerabilityTicks;
        if (field_70172_ad > 0) --field_70172_ad; // hurtResistantTime: the living tick leaves players' to this one
        field_71070_bA.func_75142_b();
        if (!field_70170_p.field_72995_K && !field_71070_bA.func_75145_c(this)) {
            func_71053_j();
            field_71070_bA = field_71069_bz;
        }
        super.func_70071_h_();
    }

    /** Left the server: no longer in its player list. */
    public boolean func_193105_t() { return field_71133_b == null || !field_71133_b.func_184103_al().func_181057_v().contains(this); } // hasDisconnected

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; } // getServerWorld
    @Override public MinecraftServer func_184102_h() { return field_71133_b; }

    public PlayerAdvancements func_192039_O() {                         // getAdvancements
        if (advancements == null) advancements = new PlayerAdvancements(field_71133_b, null, this);
        return advancements;
    }

    @Override public boolean func_175149_v() { return false; }           // no spectator mode here
    @Override public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }

    /** The launcher's player owns the server, so it may use every command. */
    @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }

    @Override
    public void func_145747_a(ITextComponent component) { System.out.println(component.func_150260_c()); } // sendMessage

    @Override
    public void func_146105_b(ITextComponent chatComponent, boolean actionBar) { System.out.println(chatComponent.func_150260_c()); }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (func_180431_b(source)) return false;
        if (respawnInvulnerabilityTicks > 0 && source != DamageSource.field_76380_i) return false; // just (re)spawned
        if (source.func_76346_g() instanceof EntityPlayer && !func_96122_a((EntityPlayer) source.func_76346_g())) return false;
        Entity direct = source.func_76364_f();
        if (direct instanceof EntityArrow && ((EntityArrow) direct).field_70250_c instanceof EntityPlayer && !func_96122_a((EntityPlayer) ((EntityArrow) direct).field_70250_c)) return false;
        return super.func_70097_a(source, amount);
    }

    @Override
    public boolean func_96122_a(EntityPlayer other) { return field_71133_b != null && field_71133_b.func_71219_W() && super.func_96122_a(other); }

    @Override
    public void func_70645_a(DamageSource cause) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause))) return;
        dropInventory(cause);
        EntityLivingBase killer = func_94060_bK();
        if (killer != null) killer.func_191956_a(this, field_70744_aE, cause);
        func_70066_B();
        func_70052_a(0, false);
    }

    /** copyFrom: after a death only what vanilla keeps (all of it with keepInventory); everything when coming back from the End. Forge copies the persisted tag and fires Clone. */
    public void func_193104_a(EntityPlayerMP that, boolean keepEverything) {
        if (keepEverything || field_70170_p.func_82736_K().func_82766_b("keepInventory") || that.func_175149_v()) {
            field_71071_by.func_70455_b(that.field_71071_by);
            field_71068_ca = that.field_71068_ca;
            field_71067_cb = that.field_71067_cb;
            field_71106_cc = that.field_71106_cc;
            func_85040_s(that.func_71037_bA());
        }
        if (keepEverything) {
            func_70606_j(that.func_110143_aJ());
            field_71100_bB = that.field_71100_bB;
        }
        field_175152_f = that.field_175152_f;
        NBTTagCompound old = that.getEntityData();
        if (old.func_74764_b(PERSISTED_NBT_TAG)) getEntityData().func_74782_a(PERSISTED_NBT_TAG, old.func_74775_l(PERSISTED_NBT_TAG));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }

    @Override
    public void func_70634_a(double x, double y, double z) {             // setPositionAndUpdate
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    @Override
    @Nullable
    public Entity changeDimension(int dimensionIn, ITeleporter teleporter) {
        if (field_71133_b == null) return null;
        field_71133_b.func_184103_al().transferPlayerToDimension(this, dimensionIn, teleporter);
        return this;
    }

    @Override
    public void func_71053_j() {                                         // closeScreen
        field_71070_bA.func_75134_a(this);
        super.func_71053_j();
    }

    /** Trading: opens the trade container (payment, result, the player's inventory) over the merchant's offers. */
    @Override
    public void func_180472_a(IMerchant villager) {                       // displayVillagerTradeGui: opens the trade container
        open(new net.minecraft.inventory.ContainerMerchant(field_71071_by, villager, field_70170_p));
    }

    /** Forge's openGui: the container with the next window id; as the OpenGui packet does, the local client opens the screen over the same id. */
    @Override
    public void openGui(Object mod, int modGuiId, World world, int x, int y, int z) {
        Object c = NetworkRegistry.INSTANCE.getGuiElement(true, mod, modGuiId, this, world, x, y, z);
        if (!(c instanceof Container)) return;
        open((Container) c);
        EntityPlayer client = client();
        if (client == null) return;
        client.openGui(mod, modGuiId, client.field_70170_p, x, y, z);
        if (client.field_71070_bA == client.field_71069_bz) return;   // the client has no screen for it
        client.field_71070_bA.field_75152_c = field_71139_cq;
        func_71110_a(field_71070_bA, field_71070_bA.func_75138_a());  // the window's items follow the open packet
    }

    /** The local client's copy of this player, when this is the local player of a client run. */
    @Nullable
    private EntityPlayer client() {
        return this == NetworkRegistry.INSTANCE.getLocalPlayer() && FMLCommonHandler.instance().getSide() == Side.CLIENT ? Minecraft.func_71410_x().field_71439_g : null;
    }

    @Override
    public void func_184826_a(AbstractHorse horse, IInventory inventoryIn) { open(new ContainerHorseInventory(field_71071_by, inventoryIn, horse, this)); } // openGuiHorseInventory

    /** Closes what is open and opens the container with the next window id, listening to it. */
    private void open(Container container) {
        if (field_71070_bA != field_71069_bz) func_71053_j();
        field_71139_cq = field_71139_cq % 100 + 1;   // getNextWindowId
        field_71070_bA = container;
        field_71070_bA.field_75152_c = field_71139_cq;
        field_71070_bA.func_75132_a(this);
    }

    // ---- IContainerListener: what the window packets bring the local client's container of the same window id ----
    public void func_71110_a(Container containerToSend, NonNullList<ItemStack> itemsList) {
        for (int i = 0; i < itemsList.size(); ++i) func_71111_a(containerToSend, i, itemsList.get(i));
    }

    public void func_71111_a(Container containerToSend, int slotInd, ItemStack stack) {
        Container mine = clientContainer(containerToSend);
        if (mine != null && slotInd < mine.field_75151_b.size()) mine.func_75141_a(slotInd, stack.func_77946_l());
    }

    public void func_71112_a(Container containerIn, int varToUpdate, int newValue) {
        Container mine = clientContainer(containerIn);
        if (mine != null) mine.func_75137_b(varToUpdate, newValue);
    }

    @Nullable
    private Container clientContainer(Container c) {
        EntityPlayer client = client();
        if (client == null) return null;
        return c.field_75152_c == 0 ? client.field_71069_bz : client.field_71070_bA.field_75152_c == c.field_75152_c ? client.field_71070_bA : null;
    }

    public void func_175173_a(Container containerIn, IInventory inventory) {}
}
