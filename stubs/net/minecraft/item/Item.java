// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.inventory.EntityEquipmentSlot;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import javax.annotation.Nullable;
import java.util.*;

public class Item extends net.minecraftforge.registries.IForgeRegistryEntry.Impl<Item> {
    private static final Map<Block, Item> field_179220_a = new IdentityHashMap<>();
    protected static final UUID field_111210_e = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID field_185050_h = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");
    protected static Random field_77697_d = new Random();
    /** Item.REGISTRY: a view onto ForgeRegistries.ITEMS. */
    public static final net.minecraft.util.registry.RegistrySimple<ResourceLocation, Item> field_150901_e = new net.minecraft.util.registry.RegistrySimple<ResourceLocation, Item>() {
        @Override public Item func_82594_a(ResourceLocation name) { return ForgeRegistries.ITEMS.getValue(name); }
        @Override public void func_82595_a(ResourceLocation key, Item value) { ForgeRegistries.ITEMS.register(value.getRegistryName() == null ? value.setRegistryName(key) : value); }
        @Override public Set<ResourceLocation> func_148742_b() { return ForgeRegistries.ITEMS.getKeys(); }
        @Override public boolean func_148741_d(ResourceLocation key) { return ForgeRegistries.ITEMS.containsKey(key); }
        @Override public Iterator<Item> iterator() { return ForgeRegistries.ITEMS.getValues().iterator(); }
    };

    private final Map<ResourceLocation, IItemPropertyGetter> field_185051_m = new HashMap<>();
    private CreativeTabs field_77701_a;
    protected int field_77777_bU = 64;
    private int field_77699_b;
    protected boolean field_77789_bW;
    protected boolean field_77787_bX;
    private Item field_77700_c;
    private String field_77774_bZ;
    protected boolean canRepair = true;
    private final Map<String, Integer> toolClasses = new HashMap<>();
    private net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer teisr;

    public Item() {
        // Both getters return 0 for every stack in this stub, whereas in Minecraft lefthanded
        // gives 1 for a living entity whose main hand is the left one and cooldown reads the
        // player's cooldown tracker.
        func_185043_a(new ResourceLocation("lefthanded"), (stack, world, entity) -> 0.0F);
        func_185043_a(new ResourceLocation("cooldown"), (stack, world, entity) -> 0.0F);
    }

    // ---- registry ----
    @SuppressWarnings("unchecked")
    private static ForgeRegistry<Item> reg() { return (ForgeRegistry<Item>) ForgeRegistries.ITEMS; }

    public static int func_150891_b(Item item) { return item == null ? 0 : Math.max(0, reg().getID(item)); }
    public static Item func_150899_d(int id) { return reg().getValue(id); }
    public static Item func_150898_a(Block block) {
        Item i = field_179220_a.get(block);
        return i == null ? Items.field_190931_a : i;
    }
    @Nullable public static Item func_111206_d(String id) {
        Item i = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (i != null) return i;
        try { return func_150899_d(Integer.parseInt(id)); } catch (NumberFormatException e) { return null; }
    }
    /** Block to item map (Forge fills it when an ItemBlock is made for the block). */
    protected static void func_179214_a(Block block, Item item) { field_179220_a.put(block, item); }

    // ---- properties ----
    public final void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) { field_185051_m.put(key, getter); }
    @Nullable public IItemPropertyGetter func_185045_a(ResourceLocation key) { return field_185051_m.get(key); }
    public boolean func_185040_i() { return !field_185051_m.isEmpty(); }
    public boolean func_179215_a(NBTTagCompound nbt) { return false; }

    // ---- builder setters / getters ----
    public Item func_77625_d(int max) { field_77777_bU = max; return this; }
    @Deprecated public int func_77639_j() { return field_77777_bU; }
    public int getItemStackLimit(ItemStack stack) { return func_77639_j(); }
    public int func_77647_b(int damage) { return 0; }
    public boolean func_77614_k() { return field_77787_bX; }
    public Item func_77627_a(boolean hasSubtypes) { field_77787_bX = hasSubtypes; return this; }
    @Deprecated public int func_77612_l() { return field_77699_b; }
    public Item func_77656_e(int max) {
        field_77699_b = max;
        if (max > 0) {
            func_185043_a(new ResourceLocation("damaged"), (stack, world, entity) -> stack.func_77951_h() ? 1.0F : 0.0F);
            func_185043_a(new ResourceLocation("damage"), (stack, world, entity) -> Math.min(1.0F, stack.func_77952_i() / (float) stack.func_77958_k()));
        }
        return this;
    }
    public boolean func_77645_m() { return field_77699_b > 0 && (!field_77787_bX || field_77777_bU == 1); }
    public Item func_77664_n() { field_77789_bW = true; return this; }
    public boolean func_77662_d() { return field_77789_bW; }
    public Item func_77655_b(String key) { field_77774_bZ = key; return this; }
    public String func_77657_g(ItemStack stack) { return I18n.func_74838_a(func_77667_c(stack)); }
    public String func_77658_a() { return "item." + field_77774_bZ; }
    public String func_77667_c(ItemStack stack) { return "item." + field_77774_bZ; }
    public Item func_77642_a(Item container) { field_77700_c = container; return this; }
    public boolean func_77630_h(ItemStack stack) { return true; }
    @Nullable public Item func_77668_q() { return field_77700_c; }
    public boolean func_77634_r() { return field_77700_c != null; }
    public Item func_77637_a(CreativeTabs tab) { field_77701_a = tab; return this; }
    @Nullable public CreativeTabs func_77640_w() { return field_77701_a; }
    public boolean func_82788_x() { return false; }
    protected boolean func_194125_a(CreativeTabs target) {
        for (CreativeTabs tab : getCreativeTabs()) if (tab == target) return true;
        CreativeTabs own = func_77640_w();
        return own != null && (target == CreativeTabs.field_78027_g || target == own);
    }
    public void func_150895_a(CreativeTabs tab, NonNullList<ItemStack> items) { if (func_194125_a(tab)) items.add(new ItemStack(this)); }

    public String func_77653_i(ItemStack stack) { return I18n.func_74838_a(func_77657_g(stack) + ".name").trim(); }
    public boolean func_77636_d(ItemStack stack) { return stack.func_77948_v(); }
    public EnumRarity func_77613_e(ItemStack stack) { return stack.func_77948_v() ? EnumRarity.RARE : EnumRarity.COMMON; }
    public boolean func_77616_k(ItemStack stack) { return func_77639_j() == 1 && func_77645_m(); }
    public int func_77619_b() { return 0; }
    public boolean func_82789_a(ItemStack toRepair, ItemStack repair) { return false; }
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip, ITooltipFlag flag) {}

    // ---- use hooks (the player path calls these) ----
    public float func_150893_a(ItemStack stack, IBlockState state) { return 1.0F; }
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand));
    }
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return EnumActionResult.PASS; }
    public EnumActionResult onItemUseFirst(EntityPlayer player, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ, EnumHand hand) { return EnumActionResult.PASS; }
    public ItemStack func_77654_b(ItemStack stack, World world, EntityLivingBase entity) { return stack; }
    public boolean func_77644_a(ItemStack stack, EntityLivingBase target, EntityLivingBase attacker) { return false; }
    public boolean func_179218_a(ItemStack stack, World world, IBlockState state, BlockPos pos, EntityLivingBase entity) { return false; }
    public boolean func_150897_b(IBlockState state) { return false; }
    public boolean func_111207_a(ItemStack stack, EntityPlayer player, EntityLivingBase target, EnumHand hand) { return false; }
    public void func_77663_a(ItemStack stack, World world, Entity entity, int slot, boolean selected) {}
    public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {}
    public EnumAction func_77661_b(ItemStack stack) { return EnumAction.NONE; }
    public int func_77626_a(ItemStack stack) { return 0; }
    public void func_77615_a(ItemStack stack, World world, EntityLivingBase entity, int timeLeft) {}
    @Deprecated
    public Multimap<String, AttributeModifier> func_111205_h(EntityEquipmentSlot slot) { return HashMultimap.create(); }

    // ---- Forge additions ----
    public Multimap<String, AttributeModifier> getAttributeModifiers(EntityEquipmentSlot slot, ItemStack stack) { return func_111205_h(slot); }
    @Nullable public ICapabilityProvider initCapabilities(ItemStack stack, @Nullable NBTTagCompound nbt) { return null; }
    public int getMaxDamage(ItemStack stack) { return func_77612_l(); }
    public int getDamage(ItemStack stack) { return stack.getItemDamageRaw(); }
    public boolean isDamaged(ItemStack stack) { return stack.func_77952_i() > 0; }
    public void setDamage(ItemStack stack, int damage) { stack.setItemDamageRaw(Math.max(0, damage)); }
    public int getMetadata(ItemStack stack) { return stack.getItemDamageRaw(); }
    public boolean isDamageable() { return func_77645_m(); }
    public boolean showDurabilityBar(ItemStack stack) { return stack.func_77951_h(); }
    public double getDurabilityForDisplay(ItemStack stack) { return (double) stack.func_77952_i() / (double) stack.func_77958_k(); }
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) { return enchantment.field_77351_y.func_77557_a(stack.func_77973_b()); }
    public int getItemEnchantability(ItemStack stack) { return func_77619_b(); }
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
    public void setHarvestLevel(String toolClass, int level) {
        if (level < 0) toolClasses.remove(toolClass);
        else toolClasses.put(toolClass, level);
    }
    public Set<String> getToolClasses(ItemStack stack) { return ImmutableSet.copyOf(toolClasses.keySet()); }
    public int getHarvestLevel(ItemStack stack, String toolClass, @Nullable EntityPlayer player, @Nullable IBlockState blockState) {
        Integer l = toolClasses.get(toolClass);
        return l == null ? -1 : l;
    }
    public boolean canHarvestBlock(IBlockState state, ItemStack stack) { return func_150897_b(state); }
    public float getDestroySpeed(ItemStack stack, IBlockState state) { return func_150893_a(stack, state); }
    public void onUsingTick(ItemStack stack, EntityLivingBase player, int count) {}
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return !oldStack.equals(newStack); }
    @Nullable public String getArmorTexture(ItemStack stack, Entity entity, EntityEquipmentSlot slot, String type) { return null; }
    public void onArmorTick(World world, EntityPlayer player, ItemStack stack) {}
    public boolean isValidArmor(ItemStack stack, EntityEquipmentSlot armorType, Entity entity) { return net.minecraft.entity.EntityLiving.func_184640_d(stack) == armorType; }
    @Nullable public net.minecraft.client.model.ModelBiped getArmorModel(EntityLivingBase entity, ItemStack stack, EntityEquipmentSlot slot, net.minecraft.client.model.ModelBiped defaultModel) { return null; }
    @Nullable public EntityEquipmentSlot getEquipmentSlot(ItemStack stack) { return null; }
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, EntityPlayer player) { return false; }
    public boolean onLeftClickEntity(ItemStack stack, EntityPlayer player, Entity entity) { return false; }
    public boolean onEntitySwing(EntityLivingBase entity, ItemStack stack) { return false; }
    public boolean onDroppedByPlayer(ItemStack item, EntityPlayer player) { return true; }
    public boolean onEntityItemUpdate(EntityItem entityItem) { return false; }
    public boolean isShield(ItemStack stack, @Nullable EntityLivingBase entity) { return stack.func_77973_b() == Items.field_185159_cQ; }
    public boolean canDisableShield(ItemStack stack, ItemStack shield, EntityLivingBase entity, EntityLivingBase attacker) { return this instanceof ItemAxe; }
    public boolean hasContainerItem(ItemStack stack) { return func_77634_r(); }
    public ItemStack getContainerItem(ItemStack stack) { return hasContainerItem(stack) ? new ItemStack(func_77668_q()) : ItemStack.field_190927_a; }
    public CreativeTabs[] getCreativeTabs() { return new CreativeTabs[]{func_77640_w()}; }
    public int getItemBurnTime(ItemStack stack) { return -1; }
    public int getEntityLifespan(ItemStack stack, World world) { return 6000; }
    public boolean isRepairable() { return canRepair && func_77645_m(); }
    public Item setNoRepair() { canRepair = false; return this; }
    @Nullable public NBTTagCompound getNBTShareTag(ItemStack stack) { return stack.func_77978_p(); }
    public void readNBTShareTag(ItemStack stack, @Nullable NBTTagCompound nbt) { stack.func_77982_d(nbt); }
    public boolean doesSneakBypassUse(ItemStack stack, net.minecraft.world.IBlockAccess world, BlockPos pos, EntityPlayer player) { return false; }

    public net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer getTileEntityItemStackRenderer() {
        return teisr != null ? teisr : net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer.instance;
    }
    public void setTileEntityItemStackRenderer(@Nullable net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer teisr) { this.teisr = teisr; }

    @Override public String toString() { return getRegistryName() == null ? getClass().getSimpleName() : getRegistryName().toString(); }

    public enum ToolMaterial {
        WOOD(0, 59, 2.0F, 0.0F, 15),
        STONE(1, 131, 4.0F, 1.0F, 5),
        IRON(2, 250, 6.0F, 2.0F, 14),
        DIAMOND(3, 1561, 8.0F, 3.0F, 10),
        GOLD(0, 32, 12.0F, 0.0F, 22);

        private final int harvestLevel;
        private final int maxUses;
        private final float efficiency;
        private final float attackDamage;
        private final int enchantability;
        private ItemStack repairMaterial = ItemStack.field_190927_a;

        ToolMaterial(int harvestLevel, int maxUses, float efficiency, float damage, int enchantability) {
            this.harvestLevel = harvestLevel;
            this.maxUses = maxUses;
            this.efficiency = efficiency;
            this.attackDamage = damage;
            this.enchantability = enchantability;
        }

        public int func_77997_a() { return maxUses; }
        public float func_77998_b() { return efficiency; }
        public float func_78000_c() { return attackDamage; }
        public int func_77996_d() { return harvestLevel; }
        public int func_77995_e() { return enchantability; }
        public ToolMaterial setRepairItem(ItemStack stack) {
            if (!repairMaterial.func_190926_b()) throw new RuntimeException("Repair material has already been set");
            repairMaterial = stack;
            return this;
        }
        /**
         * Forge builds the default repair stack once, with wildcard metadata, and keeps it in
         * repairMaterial, so a later setRepairItem throws; this stub returns a new metadata-0
         * stack on every call and stores nothing, so setRepairItem still succeeds after this has
         * been called.
         */
        public ItemStack getRepairItemStack() {
            if (!repairMaterial.func_190926_b()) return repairMaterial;
            switch (this) {
                case WOOD: return new ItemStack(net.minecraft.init.Blocks.field_150344_f);
                case STONE: return new ItemStack(net.minecraft.init.Blocks.field_150347_e);
                case GOLD: return new ItemStack(Items.field_151043_k);
                case IRON: return new ItemStack(Items.field_151042_j);
                default: return new ItemStack(Items.field_151045_i);
            }
        }
        @Deprecated public Item func_150995_f() { return getRepairItemStack().func_77973_b(); }
    }
}
