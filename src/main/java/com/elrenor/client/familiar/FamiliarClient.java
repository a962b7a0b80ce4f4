/*
 * Client side of the familiar system. Key presses are polled each client tick and turned into
 * MessageFamiliar packets carrying an action number and an argument. Status drawing reads only the
 * client copies of familiar state in Familiars: selection, levels, xp, entity id, stay flag and
 * cooldowns. init must run before any key works, because it registers the four bindings and
 * subscribes an instance for tick events, and its guard flag lets later calls return at once.
 * drawPanel is static and driven by its caller: it appends hover lines to the given list instead
 * of drawing tooltips itself.
 */
package com.elrenor.client.familiar;

import com.elrenor.ElreNor;
import com.elrenor.familiar.FamiliarKind;
import com.elrenor.familiar.Familiars;
import com.elrenor.familiar.MessageFamiliar;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/** Client side of familiars: registers the familiar key bindings, sends
 * the matching commands to the server, and draws the status panel used
 * by the tome screen. Registered through {@link #init()}. */
@SideOnly(Side.CLIENT)
public final class FamiliarClient {

    // Default keys G, H, V and Z; rebindable in the Controls menu.
    public static final KeyBinding ATTACK = new KeyBinding(
            "key.elrenor.familiar_attack", Keyboard.KEY_G,
            "key.categories.elrenor");
    public static final KeyBinding STAY = new KeyBinding(
            "key.elrenor.familiar_stay", Keyboard.KEY_H, "key.categories.elrenor");
    public static final KeyBinding ABILITY = new KeyBinding(
            "key.elrenor.familiar_ability", Keyboard.KEY_V, "key.categories.elrenor");
    public static final KeyBinding RECALL = new KeyBinding(
            "key.elrenor.familiar_recall", Keyboard.KEY_Z, "key.categories.elrenor");

    private FamiliarClient() { }
    /**
     * Set on the first init call, so a later call neither registers the key bindings again nor
     * subscribes a second tick handler.
     */
    private static boolean started;

    public static void init() {
        if (started) return; started = true;
        ClientRegistry.registerKeyBinding(ATTACK);
        ClientRegistry.registerKeyBinding(STAY);
        ClientRegistry.registerKeyBinding(ABILITY);
        ClientRegistry.registerKeyBinding(RECALL);
        // tick is an instance method, so an instance, not the class, is registered on the event
        // bus.
        MinecraftForge.EVENT_BUS.register(new FamiliarClient());
    }

    public static void openTome() {
        Minecraft.func_71410_x().func_147108_a(new GuiFamiliarTome());
    }

    private static void send(int action, int arg) {
        // action follows the numbering listed in tick; GuiFamiliarEvolve sends the same message
        // type with button ids 5 and 6 as actions.
        ElreNor.NETWORK.sendToServer(new MessageFamiliar(action, arg));
    }

    @SubscribeEvent
    public void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();
        // Nothing is sent while there is no player or while any screen is open.
        if (mc.field_71439_g == null || mc.field_71462_r != null) return;

        // Actions: 0 attack target, 1 stay, 2 ability, 3 recall.
        while (ATTACK.func_151468_f()) {
            // Each while iteration consumes one queued press, so several presses in one tick send
            // several messages. The attack target is resolved per press within a range of 32, and
            // if no target is found that press sends nothing.
            Entity t = target(mc, 32);
            if (t != null) send(0, t.func_145782_y());
        }
        while (STAY.func_151468_f()) send(1, 0);
        while (ABILITY.func_151468_f()) send(2, 0);
        while (RECALL.func_151468_f()) send(3, 0);
    }

    /** Living entity under the crosshair, else the nearest living thing
     * along the look line (excluding the own familiar). */
    private static Entity target(Minecraft mc, double range) {
        // A crosshair hit on a living entity wins outright, even when it is the player's own
        // familiar; the familiar is excluded only in the fallback search below.
        if (mc.field_71476_x != null
                && mc.field_71476_x.field_72313_a == RayTraceResult.Type.ENTITY
                && mc.field_71476_x.field_72308_g instanceof EntityLivingBase)
            return mc.field_71476_x.field_72308_g;
        // Fallback: a ray of length range from the view entity's eye point along its look vector.
        Entity view = mc.func_175606_aa();
        Vec3d eye = view.func_174824_e(1f);
        Vec3d look = view.func_70676_i(1f);
        Vec3d end = eye.func_178787_e(look.func_186678_a(range));
        // max becomes the distance to the first block on the ray, so entities behind a wall can
        // never be closer than bd and are not chosen.
        RayTraceResult block = mc.field_71441_e.func_147447_a(eye, end, false, true, false);
        double max = block != null ? block.field_72307_f.func_72438_d(eye) : range;
        Entity best = null; double bd = max;
        // The candidate box is the viewer's box stretched along the look vector by range and grown
        // by 1 on every side, covering everything the ray can reach.
        AxisAlignedBB box = view.func_174813_aQ()
                .func_72321_a(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range)
                .func_186662_g(1.0);
        for (Entity en : mc.field_71441_e.func_72839_b(view, box)) {
            // Skips non-living entities and the entity whose id equals Familiars.clientEntity.
            if (!(en instanceof EntityLivingBase) || en.func_145782_y() == Familiars.clientEntity) continue;
            // Each candidate's box is inflated by 0.5 so small mobs are easier to hit. The nearest
            // intercept below bd wins: hits at 12 and 7 with a wall at 20 pick the one at 7.
            RayTraceResult hit = en.func_174813_aQ().func_186662_g(0.5).func_72327_a(eye, end);
            if (hit == null) continue;
            double d = hit.field_72307_f.func_72438_d(eye);
            if (d < bd) { bd = d; best = en; }
        }
        return best;
    }

    /** Draws the selected familiar's status panel and adds hover lines
     * when the mouse is over it. */
    public static void drawPanel(Gui g, FontRenderer fr, int x, int y, int mx, int my,
                                 List<String> hover) {
        FamiliarKind k = FamiliarKind.byIndex(Familiars.clientSel);
        // Both clientLevels and clientXp are indexed by kind ordinal, so they need an entry for
        // every FamiliarKind.
        int lv = Familiars.clientLevels[k.ordinal()];
        // OR-ing 0xFF000000 forces full alpha on the kind's colour swatch.
        Gui.func_73734_a(x, y, x + 3, y + 9, 0xFF000000 | k.color);
        fr.func_78276_b(I18n.func_135052_a(k.nameKey()), x + 6, y + 1, 0xE4E4F0);
        String l = I18n.func_135052_a("gui.elrenor.familiar_level", lv);
        // The text is right-aligned to the 218-pixel panel width by subtracting its width.
        fr.func_78276_b(l, x + 218 - fr.func_78256_a(l), y + 1, 0xFFFFFF);
        int need = FamiliarKind.xpFor(lv);
        // From level 20 up the bar is full; otherwise it shows xp over need, so 150 of 400 gives
        // 0.375 and fills 81 of 216 pixels.
        float frac = lv >= 20 ? 1f : (float) Familiars.clientXp[k.ordinal()] / need;
        Gui.func_73734_a(x, y + 12, x + 218, y + 16, 0xFF2A2A3A);
        Gui.func_73734_a(x + 1, y + 13, x + 1 + (int) (216f * frac), y + 15, 0xFF60D060);

        String state;
        // A non-negative entity id means the familiar is out; otherwise a positive cooldown means
        // resting. (clientCd + 19) / 20 rounds ticks up to whole seconds, so 21 ticks shows 2 and
        // 20 shows 1.
        if (Familiars.clientEntity >= 0)
            state = I18n.func_135052_a(Familiars.clientStay ? "gui.elrenor.familiar_staying"
                    : "gui.elrenor.familiar_following");
        else if (Familiars.clientCd > 0)
            state = I18n.func_135052_a("gui.elrenor.familiar_resting",
                    (Familiars.clientCd + 19) / 20);
        else state = I18n.func_135052_a("gui.elrenor.familiar_in_tome");
        fr.func_78276_b(state, x, y + 19, 0xB4B4D0);
        fr.func_78276_b(I18n.func_135052_a("gui.elrenor.familiar_stats",
                Math.round(k.health(lv)),
                String.format("%.1f", k.damage(lv))), x, y + 29, 0xB4B4D0);
        // The ability cooldown is rounded up to seconds in the same way, and the colour switches
        // between cooldown and ready.
        String ab = Familiars.clientAbilityCd > 0
                ? I18n.func_135052_a("gui.elrenor.familiar_ability_cd", (Familiars.clientAbilityCd + 19) / 20)
                : I18n.func_135052_a("gui.elrenor.familiar_ability_ready");
        fr.func_78276_b(ab, x, y + 39, Familiars.clientAbilityCd > 0 ? 0xD09050 : 0x60E060);

        // The hover area is the panel's 218 by 48 box. Lines are appended as name, passive,
        // ability and key hint, for the caller to draw.
        if (mx >= x && mx < x + 218 && my >= y && my < y + 48) {
            hover.add(TextFormatting.YELLOW + I18n.func_135052_a(k.nameKey()));
            hover.add(TextFormatting.GRAY + I18n.func_135052_a(
                    "familiar.elrenor." + k.id + ".passive"));
            hover.add(TextFormatting.AQUA + I18n.func_135052_a(
                    "familiar.elrenor." + k.id + ".ability"));
            hover.add(TextFormatting.DARK_GRAY + I18n.func_135052_a("tip.elrenor.familiar_tome.keys"));
        }
    }
}
