// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text.translation;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

/** Keeps key=value pairs from every assets/<domain>/lang/en_us.lang found on the classpath (directories and jars). */
public class LanguageMap {
    private static final Pattern NUMERIC_VARIABLE_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.lang");
    private static final LanguageMap field_74817_a = new LanguageMap();   // instance

    private final Map<String, String> field_74816_c = new HashMap<>();   // languageList
    private long field_150511_e;                                          // lastUpdateTimeInMilliseconds

    public LanguageMap() {
        try {
            ClassLoader cl = LanguageMap.class.getClassLoader();
            // Reads every domain's en_us.lang found on the classpath when the map is built;
            // Minecraft's LanguageMap constructor reads only the game's own English file.
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) scan(roots.nextElement());
        } catch (IOException ignored) {
            // nothing on the classpath: keys stay untranslated
        }
        field_150511_e = System.currentTimeMillis();
    }

    private void scan(URL root) throws IOException {
        if ("file".equals(root.getProtocol())) {
            File[] domains;
            try {
                domains = new File(root.toURI()).listFiles();
            } catch (java.net.URISyntaxException e) {
                return;
            }
            if (domains == null) return;
            for (File d : domains) {
                File f = new File(d, "lang/en_us.lang");
                if (f.isFile()) try (InputStream in = Files.newInputStream(f.toPath())) { func_74809_a(in); }
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                JarEntry je = e.nextElement();
                if (LANG_FILE.matcher(je.getName()).matches()) try (InputStream in = jar.getInputStream(je)) { func_74809_a(in); }
            }
        }
    }

    /** Reads one .lang stream into the map (Forge: LanguageMap.inject). */
    public static void inject(InputStream in) {
        try {
            field_74817_a.func_74809_a(in);
        } catch (IOException ignored) {
            // unreadable stream: nothing added
        }
    }

    private synchronized void func_74809_a(InputStream in) throws IOException {   // loadLanguage
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            if (line.isEmpty() || line.charAt(0) == '#') continue;
            int i = line.indexOf('=');
            if (i <= 0) continue;
            // The key is trimmed, a leading byte-order mark is dropped, and a line that starts
            // with = is skipped; Minecraft splits at the first = and keeps the key exactly as
            // written.
            String key = line.substring(0, i).trim();
            if (key.startsWith("\uFEFF")) key = key.substring(1);
            field_74816_c.put(key, NUMERIC_VARIABLE_PATTERN.matcher(line.substring(i + 1)).replaceAll("%$1s"));
        }
        field_150511_e = System.currentTimeMillis();
    }

    static LanguageMap func_74808_a() { return field_74817_a; }   // getInstance

    public synchronized String func_74805_b(String key) {   // translateKey
        String s = field_74816_c.get(key);
        return s == null ? key : s;
    }

    public synchronized String func_74803_a(String key, Object... args) {   // translateKeyFormat
        String s = func_74805_b(key);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }

    public synchronized boolean func_94520_b(String key) { return field_74816_c.containsKey(key); }   // isKeyTranslated
    public long func_150510_c() { return field_150511_e; }   // getLastUpdateTimeInMilliseconds
}
