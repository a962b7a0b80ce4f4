// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import net.minecraft.util.ResourceLocation;

// The client translation table: lang/<code>.lang of every asset domain found on the classpath.
public class Locale {
    public Map<String, String> field_135032_a = new HashMap<>();   // properties
    private boolean unicode;

    public synchronized void func_135022_a(IResourceManager resourceManager, List<String> languageList) { // loadLocaleDataFiles
        field_135032_a.clear();
        for (String lang : languageList) {
            for (String domain : resourceManager.func_135055_a()) {
                try (InputStream in = SimpleReloadableResourceManager.open(new ResourceLocation(domain, "lang/" + lang + ".lang"))) {
                    // Reads one classpath copy of the file per domain, where vanilla reads it from
                    // every resource pack that holds it.
                    if (in != null) load(in);
                } catch (Exception ignored) {}
            }
        }
    }

    private void load(InputStream in) throws java.io.IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isEmpty() || line.charAt(0) == '#') continue;
            int eq = line.indexOf('=');
            // Values keep numeric specifiers such as %d as written; vanilla rewrites them to %s
            // when loading.
            if (eq > 0) field_135032_a.put(line.substring(0, eq), line.substring(eq + 1));
        }
    }

    /**
     * Always false, as nothing here sets the field; vanilla sets it after loading, from the share
     * of characters above 256.
     */
    public boolean func_135025_a() { return unicode; }   // isUnicode

    public String func_135023_a(String key, Object[] args) {   // formatMessage
        String s = field_135032_a.getOrDefault(key, key);
        try {
            return String.format(s, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + s;
        }
    }

    public boolean func_188568_a(String key) { return field_135032_a.containsKey(key); }   // hasKey

    // The asset domains present on the classpath (directories under assets/, in folders or jars).
    public static Set<String> classpathDomains() {
        Set<String> out = new TreeSet<>();
        out.add("minecraft");
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = Locale.class.getClassLoader();
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) {
                URL u = roots.nextElement();
                if ("file".equals(u.getProtocol())) {
                    File[] dirs = new File(u.toURI()).listFiles(File::isDirectory);
                    if (dirs != null) for (File d : dirs) out.add(d.getName());
                } else if ("jar".equals(u.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                        Enumeration<JarEntry> es = jar.entries();
                        while (es.hasMoreElements()) {
                            String n = es.nextElement().getName();
                            if (n.startsWith("assets/")) {
                                int slash = n.indexOf('/', 7);
                                if (slash > 7) out.add(n.substring(7, slash));
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
        return out;
    }
}
