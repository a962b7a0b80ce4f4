// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.client.gui.recipebook;

// The recipe book is its visibility and its search bar: a click on the bar focuses it, and the focused bar takes the typed keys.
public class GuiRecipeBook {
    private boolean visible;
    private boolean searchFocused;
    private final StringBuilder search = new StringBuilder();
    private int left, top;   // the book's corner

    // Stand-in of initVisuals' placement: the book sits left of the centred inventory, or over it when the screen is narrow.
    public void layout(int width, int height, boolean widthTooNarrow) {
        left = (width - 147) / 2 - (widthTooNarrow ? 0 : 86);
        top = (height - 166) / 2;
    }

    public boolean func_191878_b() { return visible; }   // isVisible

    public void func_191866_a() {   // toggleVisibility
        visible = !visible;
        if (!visible) searchFocused = false;
    }

    public boolean func_191862_a(int mouseX, int mouseY, int mouseButton) {   // mouseClicked: the search bar is 80x14 at (25, 14)
        if (!visible || mouseButton != 0) return false;
        searchFocused = mouseX >= left + 25 && mouseX < left + 105 && mouseY >= top + 14 && mouseY < top + 28;
        return searchFocused;
    }

    public boolean func_191859_a(char typedChar, int keyCode) {   // keyPressed: true when the search bar took the key
        if (!visible || !searchFocused) return false;
        if (typedChar < ' ' || typedChar == 127 || typedChar == 167) return false;   // ChatAllowedCharacters.isAllowedCharacter
        search.append(typedChar);
        return true;
    }

    public String getSearch() { return search.toString(); }
}
