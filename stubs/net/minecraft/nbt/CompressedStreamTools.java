// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** NBT (de)serialisation in the vanilla binary format; used for packets and saving. */
public class CompressedStreamTools {
    public static NBTTagCompound func_74796_a(InputStream in) throws IOException {
        try (DataInputStream d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) { return func_74794_a(d); }
    }

    public static void func_74799_a(NBTTagCompound nbt, OutputStream out) throws IOException {
        try (DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) { func_74800_a(nbt, d); }
    }

    public static NBTTagCompound func_74794_a(DataInputStream in) throws IOException { return func_152456_a(in, NBTSizeTracker.field_152451_a); }

    /**
     * The tracker is ignored, so no size limit applies, and an end tag at the root yields an empty
     * compound, while vanilla rejects any root that is not a compound.
     */
    public static NBTTagCompound func_152456_a(DataInput in, NBTSizeTracker tracker) throws IOException {
        byte id = in.readByte();
        if (id == 0) return new NBTTagCompound();
        in.readUTF();
        NBTBase t = NBTBase.func_150284_a(id);
        t.read(in, 0);
        if (!(t instanceof NBTTagCompound)) throw new IOException("Root tag must be a named compound tag");
        return (NBTTagCompound) t;
    }

    public static void func_74800_a(NBTTagCompound nbt, DataOutput out) throws IOException {
        out.writeByte(nbt.func_74732_a());
        out.writeUTF("");
        nbt.func_74734_a(out);
    }

    public static void func_74795_b(NBTTagCompound nbt, File file) throws IOException {
        try (DataOutputStream d = new DataOutputStream(new FileOutputStream(file))) { func_74800_a(nbt, d); }
    }

    public static NBTTagCompound func_74797_a(File file) throws IOException {
        if (!file.exists()) return null;
        try (DataInputStream d = new DataInputStream(new FileInputStream(file))) { return func_74794_a(d); }
    }
}
