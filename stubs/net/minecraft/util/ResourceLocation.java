// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String resourceDomain;
    protected final String resourcePath;

    protected ResourceLocation(int unused, String... parts) {
        this.resourceDomain = parts[0] == null || parts[0].isEmpty() ? "minecraft" : parts[0].toLowerCase(java.util.Locale.ROOT);
        this.resourcePath = parts[1].toLowerCase(java.util.Locale.ROOT);
    }

    public ResourceLocation(String location) { this(0, func_177516_a(location)); }

    public ResourceLocation(String domain, String path) { this(0, domain, path); }

    /** splitObjectName: "domain:path" or "path" (domain minecraft). */
    protected static String[] func_177516_a(String s) {
        String[] r = new String[] {"minecraft", s};
        int i = s.indexOf(':');
        if (i >= 0) {
            r[1] = s.substring(i + 1);
            if (i > 1) r[0] = s.substring(0, i);
        }
        return r;
    }

    public String func_110623_a() { return resourcePath; }     // getResourcePath
    public String func_110624_b() { return resourceDomain; }   // getResourceDomain

    @Override public String toString() { return resourceDomain + ':' + resourcePath; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResourceLocation)) return false;
        ResourceLocation r = (ResourceLocation) o;
        return resourceDomain.equals(r.resourceDomain) && resourcePath.equals(r.resourcePath);
    }

    @Override public int hashCode() { return 31 * resourceDomain.hashCode() + resourcePath.hashCode(); }

    @Override public int compareTo(ResourceLocation o) {
        int c = resourceDomain.compareTo(o.resourceDomain);
        return c == 0 ? resourcePath.compareTo(o.resourcePath) : c;
    }
}
