// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityItemFrame;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Enchantments;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityDispatcher;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import javax.annotation.Nullable;
import java.util.*;

public final class ItemStack implements ICapabilityProvider {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item field_151002_e;
    private int field_77994_a;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;
    private boolean field_190928_g;
    private int field_77992_b;
    private EntityItemFrame field_82843_f;
    private CapabilityDispatcher capabilities;
    private NBTTagCompound capNBT;

    public ItemStack(Block block) { this(block, 1); }
    public ItemStack(Block block, int amount) { this(block, amount, 0); }
    public ItemStack(Block block, int amount, int meta) { this(Item.func_150898_a(block), amount, meta); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int amount) { this(item, amount, 0); }
    public ItemStack(Item item, int amount, int meta) { this(item, amount, meta, null); }
    public ItemStack(Item item, int amount, int meta, @Nullable NBTTagCompound capNBT) {
        this.capNBT = capNBT;
        this.field_151002_e = item;
        this.field_77991_e = meta;
        this.field_77994_a = amount;
        if (this.field_77991_e < 0) this.field_77991_e = 0;
        func_190923_F();
        forgeInit();
    }
    public ItemStack(NBTTagCompound nbt) {
        this.capNBT = nbt.func_150297_b("ForgeCaps", 10) ? nbt.func_74775_l("ForgeCaps") : null;
        Item item = Item.func_111206_d(nbt.func_74779_i("id"));
        this.field_151002_e = item == null ? Items.field_190931_a : item;
        this.field_77994_a = nbt.func_74771_c("Count");
        this.field_77991_e = Math.max(0, nbt.func_74765_d("Damage"));
        if (nbt.func_150297_b("tag", 10)) this.field_77990_d = nbt.func_74775_l("tag");
        func_190923_F();
        forgeInit();
    }

    private void forgeInit() {
        if (field_151002_e == null || this == field_190927_a) return;
        ICapabilityProvider provider = field_151002_e.initCapabilities(this, capNBT);
        this.capabilities = ForgeEventFactory.gatherCapabilities(ItemStack.class, this, provider);
        if (capNBT != null && capabilities != null) capabilities.deserializeNBT(capNBT);
    }

    private void func_190923_F() { field_190928_g = func_190926_b(); }

    public boolean func_190926_b() {
        if (this == field_190927_a) return true;
        if (field_151002_e != null && field_151002_e != Items.field_190931_a) {
            if (field_77994_a <= 0) return true;
            return field_77991_e < -32768 || field_77991_e > 65535;
        }
        return true;
    }


    public ItemStack func_77979_a(int amount) {
        int i = Math.min(amount, field_77994_a);
        ItemStack s = func_77946_l();
        s.func_190920_e(i);
        func_190918_g(i);
        return s;
    }

    public Item func_77973_b() { return field_190928_g || field_151002_e == null ? Items.field_190931_a : field_151002_e; }

    // ---- use (the player path calls these) ----
    public EnumActionResult func_179546_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // The real method hands server-side use to Forge's place-item hook and, on SUCCESS, adds
        // the item's use statistic for the player. This stub only returns the item's own result,
        // so no statistic is counted.
        return func_77973_b().func_180614_a(player, world, pos, hand, side, hitX, hitY, hitZ);
    }
    public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        // The real method also adds the item's use statistic when the item returns SUCCESS here.
        // This stub passes the result back without counting it.
        return func_77973_b().onItemUseFirst(player, world, pos, side, hitX, hitY, hitZ, hand);
    }
    public float func_150997_a(IBlockState state) { return func_77973_b().getDestroySpeed(this, state); }
    public ActionResult<ItemStack> func_77957_a(World world, EntityPlayer player, EnumHand hand) { return func_77973_b().func_77659_a(world, player, hand); }
    public ItemStack func_77950_b(World world, EntityLivingBase entity) { return func_77973_b().func_77654_b(this, world, entity); }
    public void func_77974_b(World world, EntityLivingBase entity, int timeLeft) { func_77973_b().func_77615_a(this, world, entity, timeLeft); }
    public void func_77961_a(EntityLivingBase target, EntityPlayer player) {
        if (func_77973_b().func_77644_a(this, target, player)) player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(func_77973_b()));
    }
    public void func_179548_a(World world, IBlockState state, BlockPos pos, EntityPlayer player) {
        if (func_77973_b().func_179218_a(this, world, state, pos, player)) player.func_71029_a(net.minecraft.stats.StatList.func_188057_b(func_77973_b()));
    }
    public boolean func_150998_b(IBlockState state) { return func_77973_b().canHarvestBlock(state, this); }
    public boolean func_111282_a(EntityPlayer player, EntityLivingBase target, EnumHand hand) { return func_77973_b().func_111207_a(this, player, target, hand); }
    public void func_77945_a(World world, Entity entity, int slot, boolean selected) {
        if (field_77992_b > 0) --field_77992_b;
        if (func_77973_b() != null) func_77973_b().func_77663_a(this, world, entity, slot, selected);
    }
    /**
     * The amount is ignored in this stub. The real method first adds amount to the player's craft
     * statistic for the item and then calls the item's creation hook.
     */
    public void func_77980_a(World world, EntityPlayer player, int amount) { func_77973_b().func_77622_d(this, world, player); }
    public int func_77988_m() { return func_77973_b().func_77626_a(this); }
    public EnumAction func_77975_n() { return func_77973_b().func_77661_b(this); }

    // ---- NBT ----
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        ResourceLocation rl = func_77973_b().getRegistryName();
        nbt.func_74778_a("id", rl == null ? "minecraft:air" : rl.toString());
        nbt.func_74774_a("Count", (byte) field_77994_a);
        nbt.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null) nbt.func_74782_a("tag", field_77990_d.func_74737_b());
        if (capabilities != null) {
            NBTTagCompound caps = capabilities.serializeNBT();
            if (!caps.func_82582_d()) nbt.func_74782_a("ForgeCaps", caps);
        }
        return nbt;
    }
    public NBTTagCompound serializeNBT() { return func_77955_b(new NBTTagCompound()); }

    // ---- count / damage ----
    public int func_77976_d() { return func_77973_b().getItemStackLimit(this); }
    public boolean func_77985_e() { return func_77976_d() > 1 && (!func_77984_f() || !func_77951_h()); }
    public boolean func_77984_f() {
        if (field_190928_g) return false;
        if (!func_77973_b().isDamageable()) return false;
        return !func_77942_o() || !func_77978_p().func_74767_n("Unbreakable");
    }
    public boolean func_77981_g() { return func_77973_b().func_77614_k(); }
    public boolean func_77951_h() { return !field_190928_g && func_77973_b().isDamaged(this); }
    public int func_77952_i() { return func_77973_b().getDamage(this); }
    public int func_77960_j() { return func_77973_b().getMetadata(this); }
    public void func_77964_b(int meta) { func_77973_b().setDamage(this, meta); }
    public int func_77958_k() { return func_77973_b().getMaxDamage(this); }
    int getItemDamageRaw() { return field_77991_e; }
    void setItemDamageRaw(int damage) { field_77991_e = damage; }

    public boolean func_96631_a(int amount, Random random, @Nullable net.minecraft.entity.player.EntityPlayerMP player) {
        if (!func_77984_f()) return false;
        if (amount > 0) {
            int unbreaking = EnchantmentHelper.func_77506_a(Enchantments.field_185307_s, this);
            int negated = 0;
            for (int k = 0; unbreaking > 0 && k < amount; ++k) {
                boolean armor = func_77973_b() instanceof ItemArmor;
                // In the real game, armor resists a point only 0.4 × L/(L+1) of the time (level 3:
                // 0.4 × 3/4 = 30%). This stub negates 60% of armor points at every level.
                // Non-armor items use the same L/(L+1) chance in both.
                if (armor ? random.nextFloat() < 0.6F : random.nextInt(unbreaking + 1) > 0) ++negated;
            }
            amount -= negated;
            if (amount <= 0) return false;
        }
        // The player argument is unused in this stub. The real method fires the durability-changed
        // advancement trigger for that player before applying the damage.
        func_77964_b(func_77952_i() + amount);
        return func_77952_i() > func_77958_k();
    }

    public void func_77972_a(int amount, EntityLivingBase entity) {
        if (entity instanceof EntityPlayer && ((EntityPlayer) entity).field_71075_bZ.field_75098_d) return;
        if (!func_77984_f()) return;
        if (func_96631_a(amount, entity.func_70681_au(), entity instanceof net.minecraft.entity.player.EntityPlayerMP ? (net.minecraft.entity.player.EntityPlayerMP) entity : null)) {
            entity.func_70669_a(this);
            func_190918_g(1);
            if (entity instanceof EntityPlayer) ((EntityPlayer) entity).func_71029_a(net.minecraft.stats.StatList.func_188059_c(func_77973_b()));
            func_77964_b(0);
        }
    }

    public ItemStack func_77946_l() {
        ItemStack s = new ItemStack(field_151002_e, field_77994_a, field_77991_e, capabilities != null ? capabilities.serializeNBT() : null);
        s.func_190915_d(field_77992_b);
        if (field_77990_d != null) s.field_77990_d = field_77990_d.func_74737_b();
        return s;
    }

    // ---- comparisons ----
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        if (a.field_77990_d == null && b.field_77990_d != null) return false;
        if (a.field_77990_d != null && !a.field_77990_d.equals(b.field_77990_d)) return false;
        if (a.capabilities == null) return b.capabilities == null;
        return b.capabilities != null && a.capabilities.areCompatible(b.capabilities);
    }
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77959_d(b);
    }
    private boolean func_77959_d(ItemStack other) {
        if (field_77994_a != other.field_77994_a) return false;
        if (func_77973_b() != other.func_77973_b()) return false;
        if (field_77991_e != other.field_77991_e) return false;
        return func_77970_a(this, other);
    }
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_77969_a(b);
    }
    public static boolean func_185132_d(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.func_185136_b(b);
    }
    public boolean func_77969_a(ItemStack other) {
        return !other.func_190926_b() && field_151002_e == other.field_151002_e && field_77991_e == other.field_77991_e;
    }
    public boolean func_185136_b(ItemStack other) {
        if (!func_77984_f()) return func_77969_a(other);
        return !other.func_190926_b() && field_151002_e == other.field_151002_e;
    }

    // ---- names / tags ----
    public String func_77977_a() { return func_77973_b().func_77667_c(this); }
    @Override public String toString() { return field_77994_a + "x" + func_77973_b().func_77658_a() + "@" + field_77991_e; }

    public boolean func_77942_o() { return !field_190928_g && field_77990_d != null; }
    @Nullable public NBTTagCompound func_77978_p() { return field_77990_d; }
    public NBTTagCompound func_190925_c(String key) {
        if (field_77990_d != null && field_77990_d.func_150297_b(key, 10)) return field_77990_d.func_74775_l(key);
        NBTTagCompound c = new NBTTagCompound();
        func_77983_a(key, c);
        return c;
    }
    @Nullable public NBTTagCompound func_179543_a(String key) {
        return field_77990_d != null && field_77990_d.func_150297_b(key, 10) ? field_77990_d.func_74775_l(key) : null;
    }
    /**
     * The real method removes the key only when it holds a compound, and it leaves an emptied tag
     * in place. This stub removes a key of any type and drops the whole tag once it is empty.
     */
    public void func_184135_a(String key) {
        if (field_77990_d != null && field_77990_d.func_74764_b(key)) {
            field_77990_d.func_82580_o(key);
            if (field_77990_d.func_82582_d()) field_77990_d = null;
        }
    }
    public NBTTagList func_77986_q() { return field_77990_d != null ? field_77990_d.func_150295_c("ench", 10) : new NBTTagList(); }
    public void func_77982_d(@Nullable NBTTagCompound nbt) { field_77990_d = nbt; }

    public String func_82833_r() {
        NBTTagCompound display = func_179543_a("display");
        if (display != null) {
            if (display.func_150297_b("Name", 8)) return display.func_74779_i("Name");
            if (display.func_150297_b("LocName", 8)) return net.minecraft.util.text.translation.I18n.func_74838_a(display.func_74779_i("LocName"));
        }
        return func_77973_b().func_77653_i(this);
    }
    public ItemStack func_190924_f(String key) { func_190925_c("display").func_74778_a("LocName", key); return this; }
    public ItemStack func_151001_c(String name) { func_190925_c("display").func_74778_a("Name", name); return this; }
    public void func_135074_t() {
        NBTTagCompound display = func_179543_a("display");
        if (display != null) {
            display.func_82580_o("Name");
            if (display.func_82582_d()) func_184135_a("display");
        }
        if (field_77990_d != null && field_77990_d.func_82582_d()) field_77990_d = null;
    }
    public boolean func_82837_s() {
        NBTTagCompound display = func_179543_a("display");
        return display != null && display.func_150297_b("Name", 8);
    }

    /** Display name, the item's own lines, enchantments; then ItemTooltipEvent, as vanilla/Forge. */
    public List<String> func_82840_a(@Nullable EntityPlayer player, ITooltipFlag flag) {
        List<String> list = new ArrayList<>();
        String name = func_82833_r();
        if (func_82837_s()) name = TextFormatting.ITALIC + name;
        name = name + TextFormatting.RESET;
        list.add(func_77953_t().field_77937_e + name);
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, list, flag);
        if (func_77942_o()) {
            NBTTagList ench = func_77986_q();
            for (int j = 0; j < ench.func_74745_c(); ++j) {
                NBTTagCompound e = ench.func_150305_b(j);
                Enchantment en = Enchantment.func_185262_c(e.func_74765_d("id"));
                if (en != null) list.add(en.func_77316_c(e.func_74765_d("lvl")));
            }
        }
        // The real tooltip also adds lore, attribute-modifier lines, the unbreakable line and
        // advanced-mode details, and it honours HideFlags. This stub adds none of these before
        // posting the event.
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, list, flag));
        return list;
    }

    public boolean func_77962_s() { return func_77973_b().func_77636_d(this); }
    public EnumRarity func_77953_t() { return func_77973_b().func_77613_e(this); }
    public boolean func_77956_u() {
        if (!func_77973_b().func_77616_k(this)) return false;
        return !func_77948_v();
    }
    public void func_77966_a(Enchantment ench, int level) {
        if (field_77990_d == null) func_77982_d(new NBTTagCompound());
        if (!field_77990_d.func_150297_b("ench", 9)) field_77990_d.func_74782_a("ench", new NBTTagList());
        NBTTagList list = field_77990_d.func_150295_c("ench", 10);
        NBTTagCompound c = new NBTTagCompound();
        c.func_74777_a("id", (short) Enchantment.func_185258_b(ench));
        c.func_74777_a("lvl", (short) (byte) level);
        list.func_74742_a(c);
    }
    public boolean func_77948_v() { return field_77990_d != null && field_77990_d.func_150297_b("ench", 9) && !field_77990_d.func_150295_c("ench", 10).func_82582_d(); }
    public void func_77983_a(String key, NBTBase value) {
        if (field_77990_d == null) func_77982_d(new NBTTagCompound());
        field_77990_d.func_74782_a(key, value);
    }
    public boolean func_185146_v() { return func_77973_b().func_82788_x(); }
    public boolean func_82839_y() { return field_82843_f != null; }
    public void func_82842_a(EntityItemFrame frame) { field_82843_f = frame; }
    @Nullable public EntityItemFrame func_82836_z() { return field_190928_g ? null : field_82843_f; }
    public int func_82838_A() { return func_77942_o() && field_77990_d.func_150297_b("RepairCost", 3) ? field_77990_d.func_74762_e("RepairCost") : 0; }
    public void func_82841_c(int cost) { func_190925_c("RepairCost"); field_77990_d.func_74768_a("RepairCost", cost); }

    public Multimap<String, AttributeModifier> func_111283_C(EntityEquipmentSlot slot) {
        if (func_77942_o() && field_77990_d.func_150297_b("AttributeModifiers", 9)) {
            Multimap<String, AttributeModifier> map = HashMultimap.create();
            NBTTagList list = field_77990_d.func_150295_c("AttributeModifiers", 10);
            for (int i = 0; i < list.func_74745_c(); ++i) {
                NBTTagCompound c = list.func_150305_b(i);
                if (c.func_150297_b("Slot", 8) && !c.func_74779_i("Slot").equals(slot.func_188450_d())) continue;
                UUID id = new UUID(c.func_74763_f("UUIDMost"), c.func_74763_f("UUIDLeast"));
                // The real method drops a modifier when either half of its UUID is zero. This stub
                // drops it only when both halves are zero, so an entry with one zero half is kept
                // here.
                if (id.getLeastSignificantBits() == 0L && id.getMostSignificantBits() == 0L) continue;
                map.put(c.func_74779_i("AttributeName"), new AttributeModifier(id, c.func_74779_i("Name"), c.func_74769_h("Amount"), c.func_74762_e("Operation")));
            }
            return map;
        }
        return func_77973_b().getAttributeModifiers(slot, this);
    }
    public void func_185129_a(String attributeName, AttributeModifier modifier, @Nullable EntityEquipmentSlot slot) {
        if (field_77990_d == null) field_77990_d = new NBTTagCompound();
        if (!field_77990_d.func_150297_b("AttributeModifiers", 9)) field_77990_d.func_74782_a("AttributeModifiers", new NBTTagList());
        NBTTagList list = field_77990_d.func_150295_c("AttributeModifiers", 10);
        NBTTagCompound c = new NBTTagCompound();
        c.func_74778_a("AttributeName", attributeName);
        c.func_74778_a("Name", modifier.func_111166_b());
        c.func_74780_a("Amount", modifier.func_111164_d());
        c.func_74768_a("Operation", modifier.func_111169_c());
        c.func_74772_a("UUIDMost", modifier.func_111167_a().getMostSignificantBits());
        c.func_74772_a("UUIDLeast", modifier.func_111167_a().getLeastSignificantBits());
        if (slot != null) c.func_74778_a("Slot", slot.func_188450_d());
        list.func_74742_a(c);
    }

    public int func_190921_D() { return field_77992_b; }
    public void func_190915_d(int n) { field_77992_b = n; }
    public int func_190916_E() { return field_190928_g ? 0 : field_77994_a; }
    public void func_190920_e(int size) { field_77994_a = size; func_190923_F(); }
    public void func_190917_f(int n) { func_190920_e(field_77994_a + n); }
    public void func_190918_g(int n) { func_190917_f(-n); }

    // ---- capabilities ----
    @Override public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
        return !field_190928_g && capabilities != null && capabilities.hasCapability(capability, facing);
    }
    @Override @Nullable public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return !field_190928_g && capabilities != null ? capabilities.getCapability(capability, facing) : null;
    }
    public void deserializeNBT(NBTTagCompound nbt) {
        ItemStack s = new ItemStack(nbt);
        this.field_77990_d = s.field_77990_d;
        if (s.capNBT != null && capabilities != null) capabilities.deserializeNBT(s.capNBT);
    }
    public boolean areCapsCompatible(ItemStack other) {
        if (capabilities == null) return other.capabilities == null;
        return other.capabilities != null && capabilities.areCompatible(other.capabilities);
    }
    public boolean isItemEqualIgnoreDurability(ItemStack other) { return func_185136_b(other); }
    public static boolean areItemStacksEqualUsingNBTShareTag(ItemStack a, ItemStack b) {
        if (a.func_190926_b()) return b.func_190926_b();
        return !b.func_190926_b() && a.func_77973_b() == b.func_77973_b() && a.func_77952_i() == b.func_77952_i() && a.func_190916_E() == b.func_190916_E()
                && Objects.equals(a.func_77973_b().getNBTShareTag(a), b.func_77973_b().getNBTShareTag(b));
    }
    public int getItemEnchantability() { return func_77973_b().getItemEnchantability(this); }
}
