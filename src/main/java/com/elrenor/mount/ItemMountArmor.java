/*
 * Defines a single, non-stacking armor item whose protection value EntityMount adds as an additive
 * armor modifier while the item sits in a mount's armor slot.
 */
package com.elrenor.mount;

import com.elrenor.ElreNor;

import net.minecraft.item.Item;

/**
 * 坐骑铠甲——放进坐骑铠甲槽,按 protection 增加坐骑护甲值.
 */
public class ItemMountArmor extends Item {

    public final int protection; // 护甲加成

    public ItemMountArmor(String id, int protection) {
        this.protection = protection;
        setRegistryName("elrenor", id);
        func_77655_b("elrenor." + id);
        func_77625_d(1); // 同 vanilla 马铠,不堆叠
        func_77637_a(ElreNor.TAB_ARMOR);
    }
}
