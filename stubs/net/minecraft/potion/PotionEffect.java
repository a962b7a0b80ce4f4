// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.potion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class PotionEffect implements Comparable<PotionEffect> {
    private final Potion potion;
    private int duration;
    private int amplifier;
    private boolean isAmbient;
    private boolean isPotionDurationMax;
    private boolean showParticles;
    private List<ItemStack> curativeItems;

    public PotionEffect(Potion potionIn) { this(potionIn, 0, 0); }
    public PotionEffect(Potion potionIn, int durationIn) { this(potionIn, durationIn, 0); }
    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn) { this(potionIn, durationIn, amplifierIn, false, true); }

    public PotionEffect(Potion potionIn, int durationIn, int amplifierIn, boolean ambientIn, boolean showParticlesIn) {
        this.potion = potionIn;
        this.duration = durationIn;
        this.amplifier = amplifierIn;
        this.isAmbient = ambientIn;
        this.showParticles = showParticlesIn;
    }

    public PotionEffect(PotionEffect other) {
        this.potion = other.potion;
        this.duration = other.duration;
        this.amplifier = other.amplifier;
        this.isAmbient = other.isAmbient;
        this.showParticles = other.showParticles;
        this.curativeItems = other.curativeItems == null ? null : new ArrayList<>(other.curativeItems);
    }

    /** Merges a re-applied effect: stronger amplifier wins, equal amplifier keeps the longer duration. */
    public void func_76452_a(PotionEffect other) {
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
        } else if (other.amplifier == amplifier && duration < other.duration) {
            duration = other.duration;
        } else if (!other.isAmbient && isAmbient) {
            isAmbient = other.isAmbient;
        }
        showParticles = other.showParticles;
    }

    public Potion func_188419_a() { return potion; }
    public int func_76459_b() { return duration; }
    public int func_76458_c() { return amplifier; }
    public boolean func_82720_e() { return isAmbient; }
    public boolean func_188418_e() { return showParticles; }
    public void func_100012_b(boolean max) { isPotionDurationMax = max; }
    public boolean func_100011_g() { return isPotionDurationMax; }

    public boolean func_76455_a(EntityLivingBase entity) {
        if (duration > 0) {
            if (potion.func_76397_a(duration, amplifier)) func_76457_b(entity);
            --duration;
        }
        return duration > 0;
    }

    public void func_76457_b(EntityLivingBase entity) {
        if (duration > 0) potion.func_76394_a(entity, amplifier);
    }

    public String func_76453_d() { return potion.func_76393_a(); }

    public NBTTagCompound func_82719_a(NBTTagCompound nbt) {
        // Id is written as an int tag, while vanilla writes it as a byte; reading uses the integer
        // getter, which also accepts byte tags.
        nbt.func_74768_a("Id", Potion.func_188409_a(potion));
        nbt.func_74774_a("Amplifier", (byte) amplifier);
        nbt.func_74768_a("Duration", duration);
        nbt.func_74757_a("Ambient", isAmbient);
        nbt.func_74757_a("ShowParticles", showParticles);
        return nbt;
    }

    public static PotionEffect func_82722_b(NBTTagCompound nbt) {
        Potion p = Potion.func_188412_a(nbt.func_74762_e("Id"));
        if (p == null) return null;
        int amp = nbt.func_74771_c("Amplifier");
        return new PotionEffect(p, nbt.func_74762_e("Duration"), amp < 0 ? 0 : amp,
                nbt.func_74767_n("Ambient"), !nbt.func_74764_b("ShowParticles") || nbt.func_74767_n("ShowParticles"));
    }

    // Forge curative items
    public List<ItemStack> getCurativeItems() {
        if (curativeItems == null) curativeItems = potion.getCurativeItems();
        return curativeItems;
    }

    public boolean isCurativeItem(ItemStack stack) {
        for (ItemStack s : getCurativeItems()) if (s.func_77973_b() == stack.func_77973_b() && s.func_77960_j() == stack.func_77960_j()) return true;
        return false;
    }

    public void setCurativeItems(List<ItemStack> items) { curativeItems = items; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PotionEffect)) return false;
        PotionEffect e = (PotionEffect) o;
        return duration == e.duration && amplifier == e.amplifier && isAmbient == e.isAmbient && potion.equals(e.potion);
    }

    @Override
    public int hashCode() {
        int i = potion.hashCode();
        i = 31 * i + duration;
        i = 31 * i + amplifier;
        return 31 * i + (isAmbient ? 1 : 0);
    }

    @Override
    public String toString() {
        return amplifier > 0 ? func_76453_d() + " x " + (amplifier + 1) + ", Duration: " + duration : func_76453_d() + ", Duration: " + duration;
    }

    public int compareTo(PotionEffect other) {
        if ((duration <= 32147 || other.duration <= 32147) && (!isAmbient || !other.isAmbient)) {
            int c = Boolean.compare(isAmbient, other.isAmbient);
            if (c != 0) return -c;
            c = Integer.compare(duration, other.duration);
            return c != 0 ? c : Integer.compare(potion.func_76401_j(), other.potion.func_76401_j());
        }
        return Integer.compare(potion.func_76401_j(), other.potion.func_76401_j());
    }
}
