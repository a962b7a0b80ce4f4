// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import com.google.common.collect.Maps;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.MobEffects;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final Map<IAttribute, AttributeModifier> attributeModifierMap = Maps.newHashMap();
    private final boolean isBadEffect;
    private final int liquidColor;
    private String name = "";
    private int statusIconIndex = -1;
    private boolean beneficial;

    protected Potion(boolean isBadEffectIn, int liquidColorIn) {
        this.isBadEffect = isBadEffectIn;
        this.liquidColor = liquidColorIn;
    }

    @Nullable public static Potion func_180142_b(String location) { return ForgeRegistries.POTIONS.getValue(new ResourceLocation(location)); }
    @Nullable public static Potion func_188412_a(int id) { return ((ForgeRegistry<Potion>) ForgeRegistries.POTIONS).getValue(id); }
    public static int func_188409_a(Potion potion) { return ((ForgeRegistry<Potion>) ForgeRegistries.POTIONS).getID(potion); }

    /** Vanilla per-tick behaviour of the built-in effects. */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
        if (this == MobEffects.field_76428_l) {
            if (entity.func_110143_aJ() < entity.func_110138_aP()) entity.func_70691_i(1.0F);
        } else if (this == MobEffects.field_76436_u) {
            if (entity.func_110143_aJ() > 1.0F) entity.func_70097_a(DamageSource.field_76376_m, 1.0F);
        } else if (this == MobEffects.field_82731_v) {
            entity.func_70097_a(DamageSource.field_82727_n, 1.0F);
        } else if (this == MobEffects.field_76438_s && entity instanceof EntityPlayer) {
            ((EntityPlayer) entity).func_71020_j(0.005F * (amplifier + 1));
        } else if (this == MobEffects.field_76443_y && entity instanceof EntityPlayer) {
            if (!entity.field_70170_p.field_72995_K) ((EntityPlayer) entity).func_71024_bL().func_75122_a(amplifier + 1, 1.0F);
        } else if ((this != MobEffects.field_76432_h || entity.func_70662_br()) && (this != MobEffects.field_76433_i || !entity.func_70662_br())) {
            if (this == MobEffects.field_76433_i || this == MobEffects.field_76432_h) entity.func_70097_a(DamageSource.field_76376_m, 6 << amplifier);
        } else {
            entity.func_70691_i(Math.max(4 << amplifier, 0));
        }
    }

    /** Instant effects applied by splash/cloud/arrow. */
    public void func_180793_a(@Nullable Entity source, @Nullable Entity indirectSource, EntityLivingBase entity, int amplifier, double health) {
        if ((this != MobEffects.field_76432_h || entity.func_70662_br()) && (this != MobEffects.field_76433_i || !entity.func_70662_br())) {
            if (this == MobEffects.field_76433_i && !entity.func_70662_br() || this == MobEffects.field_76432_h && entity.func_70662_br()) {
                int j = (int) (health * (double) (6 << amplifier) + 0.5D);
                if (source == null) entity.func_70097_a(DamageSource.field_76376_m, (float) j);
                else entity.func_70097_a(DamageSource.func_76354_b(source, indirectSource), (float) j);
            } else {
                func_76394_a(entity, amplifier);
            }
        } else {
            entity.func_70691_i((float) (int) (health * (double) (4 << amplifier) + 0.5D));
        }
    }

    public boolean func_76397_a(int duration, int amplifier) {
        int k;
        if (this == MobEffects.field_76428_l) k = 50 >> amplifier;
        else if (this == MobEffects.field_76436_u) k = 25 >> amplifier;
        else if (this == MobEffects.field_82731_v) k = 40 >> amplifier;
        else return this == MobEffects.field_76438_s || this == MobEffects.field_76443_y;
        return k <= 0 || duration % k == 0;
    }

    public boolean func_76403_b() { return false; }

    public Potion func_76390_b(String nameIn) { name = nameIn; return this; }
    public String func_76393_a() { return name; }

    public Potion func_76399_b(int x, int y) { statusIconIndex = x + y * 8; return this; }
    public boolean func_76400_d() { return statusIconIndex >= 0; }
    public int func_76392_e() { return statusIconIndex; }

    public boolean func_76398_f() { return isBadEffect; }
    public int func_76401_j() { return liquidColor; }

    public Potion func_188413_j() { beneficial = true; return this; }
    public boolean func_188419_k() { return beneficial; }

    public static String func_188410_a(PotionEffect effect, float durationFactor) {
        if (effect.func_100011_g()) return "**:**";
        int ticks = (int) ((float) effect.func_76459_b() * durationFactor);
        int secs = ticks / 20, mins = secs / 60;
        secs %= 60;
        // Once the time reaches 60 minutes it is shown as hours, minutes and seconds, for example
        // 72000 ticks as 1:00:00; vanilla always shows minutes and seconds, as 60:00.
        return mins >= 60 ? (mins / 60) + ":" + two(mins % 60) + ":" + two(secs) : mins + ":" + two(secs);
    }

    private static String two(int v) { return v < 10 ? "0" + v : String.valueOf(v); }

    public Potion func_111184_a(IAttribute attribute, String uniqueId, double ammount, int operation) {
        attributeModifierMap.put(attribute, new AttributeModifier(UUID.fromString(uniqueId), func_76393_a(), ammount, operation));
        return this;
    }

    public Map<IAttribute, AttributeModifier> func_111186_k() { return attributeModifierMap; }

    public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap attributeMap, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance i = attributeMap.func_111151_a(e.getKey());
            if (i != null) i.func_111124_b(e.getValue());
        }
        if (this == MobEffects.field_76444_x) entity.func_110149_m(Math.max(0, entity.func_110139_bj() - (float) (4 * (amplifier + 1))));
        if (this == MobEffects.field_180152_w && entity.func_110143_aJ() > entity.func_110138_aP()) entity.func_70606_j(entity.func_110138_aP());
    }

    public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap attributeMap, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifierMap.entrySet()) {
            IAttributeInstance i = attributeMap.func_111151_a(e.getKey());
            if (i != null) {
                AttributeModifier m = e.getValue();
                i.func_111124_b(m);
                i.func_111121_a(new AttributeModifier(m.func_111167_a(), func_76393_a() + " " + amplifier, func_111183_a(amplifier, m), m.func_111169_c()));
            }
        }
        if (this == MobEffects.field_76444_x) entity.func_110149_m(entity.func_110139_bj() + (float) (4 * (amplifier + 1)));
    }

    public double func_111183_a(int amplifier, AttributeModifier modifier) {
        if (this == MobEffects.field_76437_t) return -4.0D * (double) (amplifier + 1);
        if (this == MobEffects.field_76420_g) return 3.0D * (double) (amplifier + 1);
        return modifier.func_111164_d() * (double) (amplifier + 1);
    }

    // Forge hooks
    public boolean shouldRender(PotionEffect effect) { return true; }
    public boolean shouldRenderInvText(PotionEffect effect) { return true; }
    public boolean shouldRenderHUD(PotionEffect effect) { return true; }
    public void renderInventoryEffect(int x, int y, PotionEffect effect, Minecraft mc) {}
    public void renderHUDEffect(int x, int y, PotionEffect effect, Minecraft mc, float alpha) {}

    public List<ItemStack> getCurativeItems() {
        List<ItemStack> ret = new ArrayList<>();
        // If no item is registered under milk_bucket, the list stays empty; Forge's default always
        // holds one milk bucket.
        net.minecraft.item.Item milk = ForgeRegistries.ITEMS.getValue(new ResourceLocation("milk_bucket"));
        if (milk != null) ret.add(new ItemStack(milk));
        return ret;
    }
}
