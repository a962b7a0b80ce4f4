// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.block;

public class BlockButtonWood extends BlockButton {
    protected BlockButtonWood() {
        super(true);
        func_149672_a(SoundType.field_185848_a);
    }
}
