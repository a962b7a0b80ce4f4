// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.world.gen.structure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

import net.minecraft.world.World;

/** One structure: its pieces and their overall box; built chunk by chunk as the chunks are populated. */
public abstract class StructureStart {
    protected LinkedList<StructureComponent> field_75075_a = new LinkedList<>(); // components
    protected StructureBoundingBox field_75074_b; // boundingBox
    private int field_143024_c; // chunkPosX
    private int field_143023_d; // chunkPosZ

    public StructureStart() {
    }

    public StructureStart(int chunkX, int chunkZ) {
        this.field_143024_c = chunkX;
        this.field_143023_d = chunkZ;
    }

    public StructureBoundingBox func_75071_a() { return field_75074_b; } // getBoundingBox

    public LinkedList<StructureComponent> func_186161_c() { return field_75075_a; } // getComponents

    /** generateStructure: builds the pieces that meet the box (one chunk's area), dropping those that fail. */
    public void func_75068_a(World world, Random rand, StructureBoundingBox box) {
        Iterator<StructureComponent> it = field_75075_a.iterator();
        while (it.hasNext()) {
            StructureComponent c = it.next();
            if (c.func_74874_b().func_78884_a(box) && !c.func_74875_a(world, rand, box)) it.remove();
        }
    }

    /** updateBoundingBox */
    protected void func_75072_c() {
        field_75074_b = StructureBoundingBox.func_78887_a();
        for (StructureComponent c : field_75075_a) field_75074_b.func_78888_b(c.func_74874_b());
    }

    public boolean func_75069_d() { return true; } // isSizeableStructure

    public int func_143019_e() { return field_143024_c; } // getChunkPosX

    public int func_143018_f() { return field_143023_d; } // getChunkPosZ
}
