// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.client.model.ModelPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

public class RenderPlayer extends RenderLivingBase<AbstractClientPlayer> {
    private final boolean field_177140_a;   // smallArms

    public RenderPlayer(RenderManager renderManager) { this(renderManager, false); }

    public RenderPlayer(RenderManager renderManager, boolean useSmallArms) {
        super(renderManager, new ModelPlayer(0.0F, useSmallArms), 0.5F);
        this.field_177140_a = useSmallArms;
    }

    @Override
    public ModelPlayer func_177087_b() { return (ModelPlayer) super.func_177087_b(); }

    // doRender: RenderPlayerEvent.Pre (may cancel), the pose from what the player holds, the model, RenderPlayerEvent.Post.
    @Override
    public void func_76986_a(AbstractClientPlayer entity, double x, double y, double z, float entityYaw, float partialTicks) {
        // Vanilla lowers y by 0.125 for a sneaking player; this stub passes y unchanged.
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(entity, this, partialTicks, x, y, z))) return;
        func_177137_d(entity);
        super.func_76986_a(entity, x, y, z, entityYaw, partialTicks);
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(entity, this, partialTicks, x, y, z));
    }

    private void func_177137_d(AbstractClientPlayer player) {   // setModelVisibilities
        ModelPlayer model = func_177087_b();
        if (player.func_175149_v()) {
            model.func_178719_a(false);
            model.field_78116_c.field_78806_j = true;
            model.field_178720_f.field_78806_j = true;
            return;
        }
        // Every part is shown; vanilla then hides each skin layer (hat, jacket, sleeves, trousers)
        // the player has switched off.
        model.func_178719_a(true);
        model.field_78117_n = player.func_70093_af();
        ModelBiped.ArmPose main = pose(player.func_184614_ca());
        ModelBiped.ArmPose off = pose(player.func_184592_cb());
        if (player.func_184591_cq() == net.minecraft.util.EnumHandSide.RIGHT) { model.field_187076_m = main; model.field_187075_l = off; }
        else { model.field_187076_m = off; model.field_187075_l = main; }
    }

    /**
     * Gives only EMPTY or ITEM; vanilla also gives BLOCK or BOW_AND_ARROW while the held item is
     * in use.
     */
    private static ModelBiped.ArmPose pose(ItemStack stack) {
        return stack.func_190926_b() ? ModelBiped.ArmPose.EMPTY : ModelBiped.ArmPose.ITEM;
    }

    @Override
    public ResourceLocation func_110775_a(AbstractClientPlayer entity) { return entity.func_110306_p(); }

    @Override
    protected void func_77041_b(AbstractClientPlayer entitylivingbaseIn, float partialTickTime) {}   // vanilla scales by 0.9375 (a GL call)

    public void func_177138_b(AbstractClientPlayer clientPlayer) {   // renderRightArm
        ModelPlayer model = func_177087_b();
        func_177137_d(clientPlayer);
        model.field_78095_p = 0.0F;
        model.field_78117_n = false;
        model.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, clientPlayer);
        model.field_178723_h.field_78795_f = 0.0F;
        model.func_178725_a();
    }

    public void func_177139_c(AbstractClientPlayer clientPlayer) {   // renderLeftArm
        ModelPlayer model = func_177087_b();
        func_177137_d(clientPlayer);
        model.field_78095_p = 0.0F;
        model.field_78117_n = false;
        model.func_78087_a(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F, clientPlayer);
        model.field_178724_i.field_78795_f = 0.0F;
        model.func_178726_b();
    }

    public boolean hasSmallArms() { return field_177140_a; }
}
