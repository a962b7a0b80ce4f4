// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.util.text;

import java.util.List;

public interface ITextComponent extends Iterable<ITextComponent> {
    ITextComponent func_150255_a(Style style);            // setStyle
    Style func_150256_b();                                // getStyle
    ITextComponent func_150258_a(String text);            // appendText
    ITextComponent func_150257_a(ITextComponent sibling); // appendSibling
    String func_150261_e();                               // getUnformattedComponentText
    String func_150260_c();                               // getUnformattedText
    String func_150254_d();                               // getFormattedText
    List<ITextComponent> func_150253_a();                 // getSiblings
    ITextComponent func_150259_f();                       // createCopy
}
