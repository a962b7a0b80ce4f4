// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai.attributes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

public class ModifiableAttributeInstance implements IAttributeInstance {
    private final AbstractAttributeMap attributeMap;
    private final IAttribute genericAttribute;
    private final Map<UUID, AttributeModifier> mapByUUID = new LinkedHashMap<>();
    private double baseValue;
    private boolean needsUpdate = true;
    private double cachedValue;

    public ModifiableAttributeInstance(AbstractAttributeMap attributeMapIn, IAttribute genericAttributeIn) {
        this.attributeMap = attributeMapIn;
        this.genericAttribute = genericAttributeIn;
        this.baseValue = genericAttributeIn.func_111110_b();
    }

    public IAttribute func_111123_a() { return genericAttribute; }
    public double func_111125_b() { return baseValue; }

    public void func_111128_a(double baseValueIn) {
        if (baseValueIn != baseValue) { baseValue = baseValueIn; flagForUpdate(); }
    }

    public Collection<AttributeModifier> func_111130_a(int operation) {
        List<AttributeModifier> l = new ArrayList<>();
        for (AttributeModifier m : mapByUUID.values()) if (m.func_111169_c() == operation) l.add(m);
        return l;
    }

    public Collection<AttributeModifier> func_111122_c() { return new HashSet<>(mapByUUID.values()); }
    @Nullable public AttributeModifier func_111127_a(UUID uuid) { return mapByUUID.get(uuid); }
    public boolean func_180374_a(AttributeModifier modifier) { return mapByUUID.get(modifier.func_111167_a()) != null; }

    public void func_111121_a(AttributeModifier modifier) {
        if (func_111127_a(modifier.func_111167_a()) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        mapByUUID.put(modifier.func_111167_a(), modifier);
        flagForUpdate();
    }

    public void func_111124_b(AttributeModifier modifier) {
        if (mapByUUID.remove(modifier.func_111167_a()) != null) flagForUpdate();
    }

    public void func_188479_b(UUID uuid) {
        AttributeModifier m = func_111127_a(uuid);
        if (m != null) func_111124_b(m);
    }

    public void func_142049_d() { mapByUUID.clear(); flagForUpdate(); }

    /**
     * The map's hook is empty in this stub, so instances of child attributes are not re-flagged
     * when a parent changes and can keep a stale cached value; Minecraft's map flags those
     * descendants too.
     */
    protected void flagForUpdate() { needsUpdate = true; attributeMap.func_180794_a(this); }

    public double func_111126_e() {
        if (needsUpdate) { cachedValue = computeValue(); needsUpdate = false; }
        return cachedValue;
    }

    /** Vanilla order: add (op 0), then multiply base (op 1), then multiply total (op 2), then clamp. */
    private double computeValue() {
        double d0 = baseValue;
        for (AttributeModifier m : getModifiersWithParents(0)) d0 += m.func_111164_d();
        double d1 = d0;
        for (AttributeModifier m : getModifiersWithParents(1)) d1 += d0 * m.func_111164_d();
        for (AttributeModifier m : getModifiersWithParents(2)) d1 *= 1.0D + m.func_111164_d();
        return genericAttribute.func_111109_a(d1);
    }

    private Collection<AttributeModifier> getModifiersWithParents(int operation) {
        // A list keeps duplicates, so a modifier applied both here and on a parent counts twice;
        // Minecraft collects these into a set, which counts it once.
        List<AttributeModifier> l = new ArrayList<>(func_111130_a(operation));
        for (IAttribute a = genericAttribute.func_180372_d(); a != null; a = a.func_180372_d()) {
            IAttributeInstance i = attributeMap.func_111151_a(a);
            if (i != null) l.addAll(i.func_111130_a(operation));
        }
        return l;
    }
}
