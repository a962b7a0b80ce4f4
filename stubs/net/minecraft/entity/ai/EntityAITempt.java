// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.Set;

import com.google.common.collect.Sets;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class EntityAITempt extends EntityAIBase {
    private final EntityCreature temptedEntity;
    private final double speed;
    private EntityPlayer temptingPlayer;
    private int delayTemptCounter;
    private boolean isRunning;
    private final Set<Item> temptItem;
    private final boolean scaredByPlayerMovement;

    public EntityAITempt(EntityCreature temptedEntityIn, double speedIn, Item temptItemIn, boolean scaredByPlayerMovementIn) {
        this(temptedEntityIn, speedIn, scaredByPlayerMovementIn, Sets.newHashSet(temptItemIn));
    }

    public EntityAITempt(EntityCreature temptedEntityIn, double speedIn, boolean scaredByPlayerMovementIn, Set<Item> temptItemIn) {
        this.temptedEntity = temptedEntityIn;
        this.speed = speedIn;
        this.temptItem = temptItemIn;
        this.scaredByPlayerMovement = scaredByPlayerMovementIn;
        func_75248_a(3);
    }

    public boolean func_75250_a() {
        if (delayTemptCounter > 0) {
            --delayTemptCounter;
            return false;
        }
        temptingPlayer = temptedEntity.field_70170_p.func_72890_a(temptedEntity, 10.0D);
        if (temptingPlayer == null) return false;
        return isTempting(temptingPlayer.func_184614_ca()) || isTempting(temptingPlayer.func_184592_cb());
    }

    protected boolean isTempting(ItemStack stack) { return temptItem.contains(stack.func_77973_b()); }

    public boolean func_75253_b() {
        // Vanilla Minecraft measures movement from where the player stood when last over 6 blocks
        // away and also stops on a head turn over 5 degrees; this stub uses only the previous
        // tick's position and ignores rotation.
        if (scaredByPlayerMovement && temptedEntity.func_70068_e(temptingPlayer) < 36.0D && temptingPlayer.func_70092_e(temptingPlayer.field_70169_q, temptingPlayer.field_70167_r, temptingPlayer.field_70166_s) > 0.010000000000000002D) return false;
        return func_75250_a();
    }

    public void func_75249_e() { isRunning = true; }

    public void func_75251_c() {
        temptingPlayer = null;
        temptedEntity.func_70661_as().func_75499_g();
        delayTemptCounter = 100;
        isRunning = false;
    }

    public void func_75246_d() {
        temptedEntity.func_70671_ap().func_75651_a(temptingPlayer, (float) (temptedEntity.func_184649_cE() + 20), (float) temptedEntity.func_70646_bf());
        if (temptedEntity.func_70068_e(temptingPlayer) < 6.25D) temptedEntity.func_70661_as().func_75499_g();
        else temptedEntity.func_70661_as().func_75497_a(temptingPlayer, speed);
    }

    public boolean func_75277_f() { return isRunning; }
}
