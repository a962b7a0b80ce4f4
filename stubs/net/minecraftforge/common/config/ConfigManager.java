// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraftforge.fml.common.Loader;

/**
 * Syncs the @Config classes of a mod with config/&lt;name&gt;.cfg in Forge's format. The first sync of a file reads it
 * (keys missing from the file take the field's value), later syncs write the fields' values; each sync saves the file.
 * Nested public objects are categories (lower-cased field name, @Config.Comment as the category comment); fields are
 * I: (int, long, short, byte), D: (double, float), B: (boolean), S: (String, enum) properties, arrays as &lt; &gt; lists;
 * @Config.RangeInt/RangeDouble add the "Min:"/"Max:" comment lines (values are not clamped, as in Forge).
 */
public class ConfigManager {
    private static final Map<String, List<Class<?>>> classes = new LinkedHashMap<>();
    private static final Map<String, Cfg> CONFIGS = new HashMap<>();
    private static final String NEW_LINE = System.lineSeparator();
    private static final String COMMENT_SEPARATOR = "##########################################################################################################";

    /** Stand-in helper (Forge finds @Config classes by ASM): the launcher hands the mod's @Config classes over. */
    public static synchronized void register(Class<?> configClass) {
        Config c = configClass.getAnnotation(Config.class);
        if (c == null) throw new IllegalArgumentException(configClass + " has no @Config");
        List<Class<?>> l = classes.computeIfAbsent(c.modid(), k -> new ArrayList<>());
        if (!l.contains(configClass)) l.add(configClass);
    }

    public static synchronized boolean hasConfigForMod(String modid) { return classes.containsKey(modid); }

    public static synchronized void sync(String modid, Config.Type type) {
        List<Class<?>> list = classes.get(modid);
        if (list == null) return;
        for (Class<?> cls : list) {
            Config c = cls.getAnnotation(Config.class);
            if (c.type() != type) continue;
            String name = c.name().isEmpty() ? modid : c.name();
            File file = new File(Loader.instance().getConfigDir(), name + ".cfg");
            boolean loading = false;
            Cfg cfg = CONFIGS.get(file.getAbsolutePath());
            if (cfg == null) {
                cfg = new Cfg(file);
                cfg.load();
                CONFIGS.put(file.getAbsolutePath(), cfg);
                loading = true;
            }
            sync(cfg, cls, modid, c.category(), loading, null);
            cfg.save();
        }
    }

    private static void sync(Cfg cfg, Class<?> cls, String modid, String category, boolean loading, Object instance) {
        for (Field f : cls.getDeclaredFields()) {
            if (!Modifier.isPublic(f.getModifiers())) continue;
            if (Modifier.isStatic(f.getModifiers()) != (instance == null)) continue;   // only the root may have static fields
            if (f.isAnnotationPresent(Config.Ignore.class)) continue;
            Config.Comment ca = f.getAnnotation(Config.Comment.class);
            String comment = ca == null ? null : String.join("\n", ca.value());
            try {
                char t = typeOf(f.getType().isArray() ? f.getType().getComponentType() : f.getType());
                if (t != 0) {
                    if (category.isEmpty()) throw new RuntimeException("An empty category may not contain anything but objects representing categories!");
                    syncValue(cfg.category(category), f, t, instance, loading, comment);
                } else if (f.getType().getSuperclass() != null && f.getType().getSuperclass().equals(Object.class)) {
                    Object sub = f.get(instance);
                    if (sub == null) {
                        sub = f.getType().getDeclaredConstructor().newInstance();
                        f.set(instance, sub);
                    }
                    String subName = (category.isEmpty() ? "" : category + ".") + name(f).toLowerCase(Locale.ENGLISH);
                    cfg.category(subName).comment = comment;
                    sync(cfg, f.getType(), modid, subName, loading, sub);
                } else {
                    // A Map field also ends here, since a Map's type is an interface with no
                    // superclass. Forge instead syncs a Map field as a category of its own, with
                    // one property per entry.
                    throw new RuntimeException(String.format("Can't handle field '%s' of class '%s': Unknown type.", f.getName(), cls.getCanonicalName()));
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Error syncing field '" + f.getName() + "' of class '" + cls.getName() + "'", e);
            }
        }
    }

    private static void syncValue(Cat cat, Field f, char t, Object instance, boolean loading, String comment) throws IllegalAccessException {
        String key = name(f);
        Prop p = cat.props.get(key);
        boolean existed = p != null;
        List<String> fieldValue = toStrings(f.get(instance));
        boolean isList = f.getType().isArray();
        if (!existed) {
            p = new Prop(key, t, isList);
            cat.props.put(key, p);
            p.values = fieldValue;
        } else if (loading) {
            Object parsed = parse(f.getType(), p.values, f.get(instance));
            f.set(instance, parsed);
            p.values = toStrings(parsed);
        } else if (!Objects.equals(p.values, fieldValue)) {
            p.values = fieldValue;   // no config GUI here: the field always wins
        }
        p.type = t;
        p.list = isList;
        if (loading || !existed) {
            StringBuilder c = new StringBuilder(comment == null ? "" : comment);
            Config.RangeInt ri = f.getAnnotation(Config.RangeInt.class);
            Config.RangeDouble rd = f.getAnnotation(Config.RangeDouble.class);
            if (ri != null) append(c, "Min: " + ri.min(), "Max: " + ri.max());
            if (rd != null) append(c, "Min: " + rd.min(), "Max: " + rd.max());
            p.comment = c.length() == 0 ? null : c.toString();
        }
    }

    private static void append(StringBuilder c, String... lines) {
        for (String l : lines) {
            if (c.length() > 0) c.append('\n');
            c.append(l);
        }
    }

    private static String name(Field f) {
        Config.Name n = f.getAnnotation(Config.Name.class);
        return n != null ? n.value() : f.getName();
    }

    private static char typeOf(Class<?> c) {
        if (c == int.class || c == Integer.class || c == long.class || c == Long.class || c == short.class || c == Short.class
                || c == byte.class || c == Byte.class) return 'I';
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) return 'D';
        if (c == boolean.class || c == Boolean.class) return 'B';
        if (c == String.class || c.isEnum()) return 'S';
        return 0;
    }

    private static List<String> toStrings(Object v) {
        List<String> out = new ArrayList<>();
        if (v != null && v.getClass().isArray()) for (int i = 0; i < Array.getLength(v); i++) out.add(str(Array.get(v, i)));
        else out.add(str(v));
        return out;
    }

    private static String str(Object v) {
        if (v instanceof Float) return Double.toString((Float) v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        return String.valueOf(v);
    }

    /** The value of the field's type read from the file; where a value does not parse the current one stays. */
    private static Object parse(Class<?> type, List<String> values, Object current) {
        if (type.isArray()) {
            Class<?> ct = type.getComponentType();
            Object arr = Array.newInstance(ct, values.size());
            int len = current == null ? 0 : Array.getLength(current);
            for (int i = 0; i < values.size(); i++) Array.set(arr, i, one(ct, values.get(i), i < len ? Array.get(current, i) : defaultOf(ct)));
            return arr;
        }
        return one(type, values.isEmpty() ? "" : values.get(0), current);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object one(Class<?> c, String s, Object fallback) {
        try {
            s = s.trim();
            if (c == int.class || c == Integer.class) return Integer.parseInt(s);
            if (c == long.class || c == Long.class) return Long.parseLong(s);
            if (c == short.class || c == Short.class) return Short.parseShort(s);
            if (c == byte.class || c == Byte.class) return Byte.parseByte(s);
            if (c == double.class || c == Double.class) return Double.parseDouble(s);
            if (c == float.class || c == Float.class) return (float) Double.parseDouble(s);
            if (c == boolean.class || c == Boolean.class) {
                if (s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false")) return Boolean.parseBoolean(s);
                return fallback;
            }
            if (c.isEnum()) return Enum.valueOf((Class<Enum>) c, s);
            return s;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static Object defaultOf(Class<?> c) {
        if (c == boolean.class) return false;
        if (c == float.class) return 0f;
        if (c == double.class) return 0d;
        if (c == long.class) return 0L;
        if (c == short.class) return (short) 0;
        if (c == byte.class) return (byte) 0;
        if (c == int.class) return 0;
        return c == String.class ? "" : null;
    }

    private static final class Prop {
        final String name;
        char type;
        boolean list;
        List<String> values = new ArrayList<>();
        String comment;

        Prop(String name, char type, boolean list) { this.name = name; this.type = type; this.list = list; }
    }

    private static final class Cat {
        final String name;
        final Cat parent;
        final List<Cat> children = new ArrayList<>();
        final TreeMap<String, Prop> props = new TreeMap<>();
        String comment;

        Cat(String name, Cat parent) { this.name = name; this.parent = parent; }

        void write(BufferedWriter out, int indent) throws IOException {
            String pad0 = pad(indent), pad1 = pad(indent + 1), pad2 = pad(indent + 2);
            if (comment != null && !comment.isEmpty()) {
                write(out, pad0, COMMENT_SEPARATOR);
                write(out, pad0, "# ", name);
                write(out, pad0, "#--------------------------------------------------------------------------------------------------------#");
                for (String line : comment.split("\r?\n")) write(out, pad0, "# ", line);
                write(out, pad0, COMMENT_SEPARATOR, NEW_LINE);
            }
            write(out, pad0, quote(name), " {");
            int x = 0;
            for (Prop p : props.values()) {
                if (p.comment != null && !p.comment.isEmpty()) {
                    if (x != 0) out.newLine();
                    for (String line : p.comment.split("\r?\n")) write(out, pad1, "# ", line);
                }
                if (p.list) {
                    write(out, pad1, String.valueOf(p.type), ":", quote(p.name), " <");
                    for (String v : p.values) write(out, pad2, v);
                    write(out, pad1, " >");
                } else {
                    write(out, pad1, String.valueOf(p.type), ":", quote(p.name), "=", p.values.isEmpty() ? "" : p.values.get(0));
                }
                x++;
            }
            if (!children.isEmpty()) out.newLine();
            for (Cat child : children) child.write(out, indent + 1);
            write(out, pad0, "}", NEW_LINE);
        }

        private static void write(BufferedWriter out, String... data) throws IOException {
            for (String s : data) out.write(s);
            out.write(NEW_LINE);
        }

        private static String pad(int indent) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < indent; i++) b.append("    ");
            return b.toString();
        }

        private static String quote(String s) {
            for (char c : s.toCharArray()) if (!Character.isLetterOrDigit(c) && "._-".indexOf(c) < 0) return '"' + s + '"';
            return s;
        }
    }

    /** One .cfg file: categories by qualified name ("general.world"), top-level ones written in name order. */
    private static final class Cfg {
        final File file;
        final TreeMap<String, Cat> categories = new TreeMap<>();

        Cfg(File file) { this.file = file; }

        Cat category(String qualified) {
            Cat c = categories.get(qualified);
            if (c != null) return c;
            int i = qualified.lastIndexOf('.');
            Cat parent = i < 0 ? null : category(qualified.substring(0, i));
            c = new Cat(i < 0 ? qualified : qualified.substring(i + 1), parent);
            categories.put(qualified, c);
            if (parent != null) parent.children.add(c);
            return c;
        }

        void load() {
            if (!file.isFile()) return;
            try (BufferedReader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                Deque<String> path = new ArrayDeque<>();
                Prop list = null;
                for (String raw; (raw = r.readLine()) != null; ) {
                    String line = raw.trim();
                    if (list != null) {
                        if (line.equals(">")) list = null;
                        else list.values.add(line);
                        continue;
                    }
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    if (line.endsWith("{")) {
                        String name = unquote(line.substring(0, line.length() - 1).trim());
                        path.addLast(path.isEmpty() ? name : path.peekLast() + "." + name);
                        category(path.peekLast());
                    } else if (line.equals("}")) {
                        if (!path.isEmpty()) path.removeLast();
                    } else if (!path.isEmpty() && line.length() > 2 && line.charAt(1) == ':') {
                        Cat cat = category(path.peekLast());
                        if (line.endsWith("<")) {
                            String name = unquote(line.substring(2, line.length() - 1).trim());
                            list = new Prop(name, line.charAt(0), true);
                            cat.props.put(name, list);
                        } else {
                            int eq = line.indexOf('=');
                            if (eq < 0) continue;
                            String name = unquote(line.substring(2, eq).trim());
                            Prop p = new Prop(name, line.charAt(0), false);
                            p.values.add(raw.substring(raw.indexOf('=') + 1));
                            cat.props.put(name, p);
                        }
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Error loading " + file, e);
            }
        }

        void save() {
            try {
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                try (BufferedWriter out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                    out.write("# Configuration file" + NEW_LINE + NEW_LINE);
                    for (Cat c : categories.values()) {
                        if (c.parent != null) continue;
                        c.write(out, 0);
                        out.newLine();
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Error saving " + file, e);
            }
        }

        private static String unquote(String s) {
            return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
        }
    }
}
