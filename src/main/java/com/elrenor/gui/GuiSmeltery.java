/*
 * Smeltery controller screen drawn from the container's synced values and its tile. layers() turns
 * fluid amounts into pixel bands stacked from the tank floor; the background draws those bands and
 * fluidAt hit-tests the same bands, so hover text and clicks match what is drawn. Clicking a layer
 * above the bottom sends its index to the server as a table option, and the foreground adds slot
 * shading, melting bars and a status line.
 */
package com.elrenor.gui;

import com.elrenor.ElreNor;
import com.elrenor.client.FluidRender;
import com.elrenor.inventory.ContainerSmeltery;
import com.elrenor.network.MessageTableOption;
import com.elrenor.tile.TileSmeltery;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fluids.FluidRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Smeltery controller screen: the melting slots with their progress, the molten
 * fluids stacked bottom-up (click one to move it to the bottom, where the drains
 * take from) and the lava fuel gauge.
 */
@SideOnly(Side.CLIENT)
public class GuiSmeltery extends GuiContainer {

    private static final ResourceLocation TEX = new ResourceLocation("elrenor", "textures/gui/smeltery.png");
    /**
     * Tank area in window pixels; its floor is TANK_Y + TANK_H = 92.
     */
    private static final int TANK_X = 150, TANK_Y = 16, TANK_W = 34, TANK_H = 76;
    /**
     * Fuel gauge column, sharing the tank's vertical span.
     */
    private static final int FUEL_X = 188, FUEL_W = 6;

    private final ContainerSmeltery container;
    private final InventoryPlayer playerInv;

    public GuiSmeltery(ContainerSmeltery container, InventoryPlayer playerInv) {
        super(container);
        this.container = container;
        this.playerInv = playerInv;
        this.field_146999_f = ContainerSmeltery.WIDTH;
        this.field_147000_g = ContainerSmeltery.HEIGHT;
    }

    /** Top y of each fluid layer; layer 0 lies at the bottom, each next one on top of the last. */
    private int[] layers() {
        TileSmeltery tile = container.tile;
        int[] top = new int[tile.fluids.size()];
        // Divides by the larger of capacity and current total, so an overfilled tank still fits;
        // the 1 guards an empty, zero-capacity tank.
        int scale = Math.max(1, Math.max(tile.capacity, tile.totalFluid()));
        int y = TANK_Y + TANK_H;
        for (int i = 0; i < top.length; i++) {
            // Each layer gets at least 1 px so small amounts stay clickable. With capacity 1000
            // and layers of 500 and 250 mB: 38 px with top 54, then 19 px with top 35.
            y -= Math.max(1, tile.fluids.get(i).amount * TANK_H / scale);
            top[i] = y;
        }
        return top;
    }

    /** The fluid layer under a window-relative point, or -1. */
    private int fluidAt(int x, int y) {
        // Only the x range is tested here; y is matched against the bands below.
        if (x < TANK_X || x >= TANK_X + TANK_W) return -1;
        int[] top = layers();
        for (int i = 0; i < top.length; i++) {
            // A layer spans from its own top down to the top of the layer beneath, or to the tank
            // floor for layer 0.
            int bottom = i == 0 ? TANK_Y + TANK_H : top[i - 1];
            if (y >= top[i] && y < bottom) return i;
        }
        return -1;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        func_146276_q_();
        super.func_73863_a(mx, my, pt);
        func_191948_b(mx, my);

        int rx = mx - field_147003_i, ry = my - field_147009_r;
        List<String> hover = new ArrayList<>();
        int f = fluidAt(rx, ry);
        if (f >= 0) {
            FluidStack fluid = container.tile.fluids.get(f);
            hover.add(fluid.getLocalizedName());
            hover.add(TextFormatting.GRAY + "" + fluid.amount + " mB");
            // Layer 0 already sits at the bottom, so only higher layers get the move hint.
            if (f > 0) hover.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("gui.elrenor.smeltery.to_bottom"));
        } else if (rx >= FUEL_X && rx < FUEL_X + FUEL_W && ry >= TANK_Y && ry < TANK_Y + TANK_H) {
            hover.add(I18n.func_135052_a("gui.elrenor.smeltery.fuel"));
            hover.add(TextFormatting.GRAY + "" + container.fuelAmount + " / " + container.fuelCapacity + " mB");
        }
        // No tooltip while an item rides on the cursor.
        if (!hover.isEmpty() && field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b()) {
            func_146283_a(hover, mx, my);
        }
    }

    @Override
    protected void func_146976_a(float pt, int mx, int my) {
        GlStateManager.func_179131_c(1, 1, 1, 1);
        field_146297_k.func_110434_K().func_110577_a(TEX);
        func_73729_b(field_147003_i, field_147009_r, 0, 0, field_146999_f, field_147000_g);

        // molten fluids, bottom-up
        int[] top = layers();
        for (int i = 0; i < top.length; i++) {
            int bottom = i == 0 ? TANK_Y + TANK_H : top[i - 1];
            FluidRender.drawGui(container.tile.fluids.get(i), field_147003_i + TANK_X, field_147009_r + top[i],
                    TANK_W, bottom - top[i], field_73735_i);
        }
        // lava fuel gauge
        if (container.fuelAmount > 0 && container.fuelCapacity > 0) {
            // Gauge height is the fuel share of the tank height, clamped to 1..76: 2000 of 4000 mB
            // gives 38 px, drawn up from the floor.
            int h = Math.max(1, Math.min(TANK_H, container.fuelAmount * TANK_H / container.fuelCapacity));
            FluidRender.drawGui(new FluidStack(FluidRegistry.LAVA, container.fuelAmount),
                    field_147003_i + FUEL_X, field_147009_r + TANK_Y + TANK_H - h, FUEL_W, h, field_73735_i);
        }
    }

    @Override
    protected void func_146979_b(int mx, int my) {
        field_146289_q.func_78276_b(I18n.func_135052_a("tile.elrenor.smeltery_controller.name"), 8, 6, 0x404040);
        field_146289_q.func_78276_b(playerInv.func_145748_c_().func_150260_c(),
                ContainerSmeltery.INV_X, ContainerSmeltery.INV_Y - 11, 0x404040);

        // Lighting and depth test off so the flat rectangles draw over slot items.
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        for (int i = 0; i < TileSmeltery.MAX_SLOTS; i++) {
            int x = ContainerSmeltery.slotX(i), y = ContainerSmeltery.slotY(i);
            if (i >= container.slots) {
                // slot beyond the smeltery's size
                func_73734_a(x, y, x + 16, y + 16, 0xC0201818);
            } else if (container.progress[i] > 0) {
                // melting progress, filling upwards beside the slot
                int h = container.progress[i] * 16 / 1000;
                // Height is progress out of 1000 scaled to 16 px: 500 gives 8 px, in a 2 px strip
                // just right of the slot.
                func_73734_a(x + 17, y + 16 - h, x + 19, y + 16, 0xFFFF8020);
            }
        }
        GlStateManager.func_179126_j();

        TileSmeltery tile = container.tile;
        // An invalid structure replaces the fill readout; otherwise total over capacity, with the
        // heating tag when the container reports heating.
        String status = !tile.valid ? TextFormatting.DARK_RED + I18n.func_135052_a("gui.elrenor.smeltery.invalid")
                : tile.totalFluid() + " / " + tile.capacity + " mB"
                + (container.heating ? "  " + TextFormatting.GOLD + I18n.func_135052_a("gui.elrenor.smeltery.heating") : "");
        field_146289_q.func_78276_b(status, 14, 96, 0x404040);
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        int f = fluidAt(mx - field_147003_i, my - field_147009_r);
        // Ids from 100 up carry the layer index (layer 2 sends 102), and the click is consumed so
        // super never sees it. A click on layer 0 or outside the tank falls through to normal slot
        // handling.
        if (f > 0) {
            ElreNor.NETWORK.sendToServer(new MessageTableOption(container.field_75152_c, 100 + f));
            field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(
                    SoundEvents.field_187909_gi, 1));
            return;
        }
        super.func_73864_a(mx, my, button);
    }
}
