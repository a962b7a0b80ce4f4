/*
 * Keeps translated text that holds {token} placeholders in step with current key bindings. install
 * hooks a resource-reload listener and a client tick handler, then fills once. applyToLang reaches
 * the live I18n locale map and the LanguageMap list through reflection; patch stores each value
 * with a token in TEMPLATES and writes back the filled version. keyHash fingerprints every token's
 * binding, and checkKeys, polled every 20 world ticks, refills when that fingerprint changes. fill
 * can also be called directly on any text.
 */
package com.elrenor.client;

import com.elrenor.client.familiar.FamiliarClient;
import com.elrenor.client.magic.MagicClient;
import com.elrenor.client.necro.NecroKeys;
import com.elrenor.client.seal.SealClient;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.Locale;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.text.translation.LanguageMap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/** 技能键改位后说明文字跟着变：把 {@code {token}} 动态填成当前绑定键的名字。 */
@SideOnly(Side.CLIENT)
public final class KeyNames {

    private KeyNames() {}

    /** 技能键 token → 对应 KeyBinding（可多处复用）。 */
    public static KeyBinding byToken(final String t) {
        // Unknown tokens give null, which fill, name and keyHash all treat as "skip"; a null
        // argument throws from the string switch.
        switch (t) {
            case "sheet": return MagicClient.BOOK;
            case "next": return MagicClient.NEXT;
            case "prev": return MagicClient.PREV;
            case "class": return MagicClient.CLASS_ABILITY;
            case "fam_attack": return FamiliarClient.ATTACK;
            case "fam_stay": return FamiliarClient.STAY;
            case "fam_ability": return FamiliarClient.ABILITY;
            case "fam_recall": return FamiliarClient.RECALL;
            case "seal": return SealClient.KEY;
            case "soul_summon": return NecroKeys.SUMMON_ALL;
            case "soul_recall": return NecroKeys.RECALL_ALL;
            // This token is served from the game settings object rather than from this mod's key
            // classes.
            case "inventory": return Minecraft.func_71410_x().field_71474_y.field_151445_Q;
            default: return null;
        }
    }

    /** lang 键 → 原始模板值（含 {token}）：lang 表的值被改写后仍能按模板重填。 */
    private static final Map<String, String> TEMPLATES = new HashMap<>();
    /**
     * Fingerprint at the last fill; it stays 0 until applyToLang first runs.
     */
    private static int lastHash;
    /**
     * Must list the same names byToken accepts: hasToken recognises only these and keyHash watches
     * only these.
     */
    private static final String[] TOKENS = {"sheet", "next", "prev", "class", "fam_attack", "fam_stay",
            "fam_ability", "fam_recall", "seal", "soul_summon", "soul_recall", "inventory"};

    /** 值是否含有效 {token}。 */
    private static boolean hasToken(final String v) {
        // Cheap reject before the per-token search.
        if (v == null || v.indexOf('{') < 0) return false;
        for (final String t : TOKENS) if (v.contains("{" + t + "}")) return true;
        return false;
    }

    /** 把一组 lang 映射中含 token 的值用当前按键重填。 */
    private static void patch(final Map<String, String> m) {
        // Order matters: the template is saved while the value still has tokens, then the value is
        // rebuilt from the template. After the first pass the value holds key names, so later
        // passes rebuild from the stored "Press {seal}" instead; a reload that puts raw text back
        // overwrites the template.
        if (m == null) return;
        for (final Map.Entry<String, String> e : m.entrySet()) {
            final String v = e.getValue();
            if (hasToken(v)) TEMPLATES.put(e.getKey(), v); // 记下含 token 的模板
            final String t = TEMPLATES.get(e.getKey());
            // Writes straight into the live map the game reads translations from.
            if (t != null) e.setValue(fill(t));
        }
    }

    /** 把当前按键先填进 I18n / LanguageMap 的实时表。 */
    public static void applyToLang() {
        // Each reflective read is tried with two field names and guarded on its own, so a failure
        // in one map still lets the other be patched; errors are dropped silently.
        try {
            final Locale lang = ReflectionHelper.getPrivateValue(I18n.class, null, "i18nLocale", "field_135054_a");
            final Map<String, String> props = ReflectionHelper.getPrivateValue(
                    Locale.class, lang, "properties", "field_135032_a");
            patch(props);
        } catch (final Throwable ignored) {}
        try {
            final LanguageMap inst = ReflectionHelper.getPrivateValue(LanguageMap.class, null, "instance", "field_74817_a");
            final Map<String, String> languageList = ReflectionHelper.getPrivateValue(
                    LanguageMap.class, inst, "languageList", "field_74816_c");
            patch(languageList);
        } catch (final Throwable ignored) {}
        // Recorded even if both patches failed, so checkKeys retries only after a binding changes
        // again.
        lastHash = keyHash();
    }

    /** 所有技能键的指纹：任一键改绑即变（含 ModifierKey），触发重填。 */
    private static int keyHash() {
        // Starts at 7 and, for each bound token, does h = h * 31 + key value * 7 + modifier
        // ordinal, wrapping on overflow; a change to any key or modifier shifts the result.
        int h = 7;
        for (final String t : TOKENS) {
            final KeyBinding k = byToken(t);
            if (k != null) h = h * 31 + k.func_151463_i() * 7 + k.getKeyModifier().ordinal();
        }
        return h;
    }

    /** 按键指纹一变就重填（由 install 注册的 tick 每 20 tick 轮询调用）。 */
    public static void checkKeys() {
        // Polled cheaply; the reflective refill runs only when the fingerprint differs.
        if (keyHash() != lastHash) applyToLang();
    }

    /** 注册：启动填一次 + 轮询 + 切语言/刷资源包时再填。 */
    public static void install() {
        // The reload listener refills whenever resources reload and the lang maps may again hold
        // raw templates.
        final IResourceManager rm = Minecraft.func_71410_x().func_110442_L();
        if (rm instanceof IReloadableResourceManager) {
            ((IReloadableResourceManager) rm).func_110542_a(r -> applyToLang());
        }
        MinecraftForge.EVENT_BUS.register(new Object() {
            @SubscribeEvent
            public void tick(final TickEvent.ClientTickEvent e) {
                // Needs a loaded world: polling uses world time modulo 20, so nothing is checked
                // in menus outside a world.
                if (e.phase == TickEvent.Phase.END
                        && Minecraft.func_71410_x().field_71441_e != null
                        && Minecraft.func_71410_x().field_71441_e.func_82737_E() % 20 == 0) checkKeys();
            }
        });
        // First fill, which also sets lastHash.
        applyToLang();
    }

    /** 某 token 当前绑定键的显示名。 */
    public static String name(final String token) {
        final KeyBinding k = byToken(token);
        // Unknown tokens show as "?".
        return k == null ? "?" : k.getDisplayName();
    }

    /** 把文本中的 {token} 填成当前按键名；未知 token 原样保留。 */
    public static String fill(final String s) {
        // Text that is null or has no '{' is returned as is.
        if (s == null || s.indexOf('{') < 0) return s;
        final StringBuilder b = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            final int a = s.indexOf('{', i);
            if (a < 0) { b.append(s, i, s.length()); break; }
            // A '{' with no later '}' ends the scan and copies the rest literally.
            final int z = s.indexOf('}', a);
            if (z < 0) { b.append(s, i, s.length()); break; }
            // The token runs to the first '}' after '{', so "{a{seal}" yields the token "a{seal",
            // which is unknown and kept as written.
            final String tok = s.substring(a + 1, z);
            b.append(s, i, a);
            // "Use {seal} or {x}" becomes "Use " plus seal's key name plus " or {x}"; unknown
            // tokens keep their braces.
            b.append(byToken(tok) != null ? name(tok) : s.substring(a, z + 1));
            i = z + 1;
        }
        return b.toString();
    }
}
