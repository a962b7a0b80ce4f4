// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text.translation;

/** Server-side translation through the LanguageMap. */
public class I18n {
    private static final LanguageMap localizedName = LanguageMap.func_74808_a();
    private static final LanguageMap fallbackTranslator = localizedName;   // en_us only here

    public static String func_74838_a(String key) { return localizedName.func_74805_b(key); }   // translateToLocal
    public static String func_74837_a(String key, Object... args) { return localizedName.func_74803_a(key, args); }   // translateToLocalFormatted
    public static String func_150826_b(String key) { return fallbackTranslator.func_74805_b(key); }   // translateToFallback
    public static boolean func_94522_b(String key) { return localizedName.func_94520_b(key); }   // canTranslate
    public static long func_150827_a() { return localizedName.func_150510_c(); }   // getLastTranslationUpdateTimeInMilliseconds
}
