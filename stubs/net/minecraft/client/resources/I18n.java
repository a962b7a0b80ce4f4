// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

public class I18n {
    public static Locale field_135054_a = new Locale();   // i18nLocale
    private static boolean loaded;

    public static void func_135051_a(Locale locale) { field_135054_a = locale; loaded = true; }   // setLocale

    private static Locale locale() {
        if (!loaded) {   // the client's LanguageManager would have loaded it at start; load on first use
            loaded = true;
            field_135054_a.func_135022_a(new SimpleReloadableResourceManager(), java.util.Collections.singletonList("en_us"));
        }
        return field_135054_a;
    }

    public static String func_135052_a(String translateKey, Object... parameters) { return locale().func_135023_a(translateKey, parameters); } // format

    public static boolean func_188566_a(String key) { return locale().func_188568_a(key); }   // hasKey
}
