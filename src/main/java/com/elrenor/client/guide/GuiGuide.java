/*
 * Builds and draws a client-side manual shown as an open two-page book, with one cover style per
 * book index. On construction, load reads a per-language JSON guide, trying the game language,
 * then en_us, then pt_br. It turns each chapter page into Blocks (item grids, flow diagrams,
 * recipe cards, text), and blockHeight and pack spread those over fixed-height Pages; some books
 * also get chapters generated from the spell, alloy, ore and material registries. Pages 0 and 1
 * are always the index and page 2 the intro, and chapter pads the list so each chapter starts on
 * an even, left-hand page recorded in chapterStart, which index clicks, ribbons and currentChapter
 * rely on. drawPage walks a block's fields in the same order and with the same heights as
 * blockHeight, so packing and drawing agree. The current spread is clamped by go and remembered
 * per book in a static array for the session.
 */
package com.elrenor.client.guide;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.elrenor.armor.ArmorStats;
import com.elrenor.armor.ArmorTrait;
import com.elrenor.armor.ArmorType;
import com.elrenor.classes.ClassAffinity;
import com.elrenor.classes.Classes;
import com.elrenor.client.KeyNames;
import com.elrenor.gear.Gear;
import com.elrenor.gear.GearStats;
import com.elrenor.gear.GearType;
import com.elrenor.magic.ItemFocus;
import com.elrenor.magic.SpellDef;
import com.elrenor.magic.SpellGroup;
import com.elrenor.magic.Spells;
import com.elrenor.material.MaterialDef;
import com.elrenor.material.Materials;
import com.elrenor.necro.SoulBook;
import com.elrenor.necro.SoulFusion;
import com.elrenor.registry.ModItems;
import com.elrenor.smeltery.Gem;
import com.elrenor.smeltery.Metal;
import com.elrenor.smeltery.Molten;
import com.elrenor.smeltery.SmelteryRecipes;
import com.elrenor.tool.PartType;
import com.elrenor.tool.ToolStats;
import com.elrenor.tool.ToolType;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraftforge.common.crafting.IShapedRecipe;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;
import net.minecraftforge.oredict.OreDictionary;

import org.lwjgl.input.Mouse;

/** In-game manual, drawn as an open book with a cover style per book. */
@SideOnly(Side.CLIENT)
public class GuiGuide extends GuiScreen {

    /** Last open spread per book (kept for the session). */
    private static final int[] lastSpread = new int[8];

    /** Per book: cover colour, rim colour, accent colour. */
    private static final int[][] STYLE = {
            {0xFF5A3418, 0xFF7A4A26, 0x962820},
            {0xFF4A1E16, 0xFF6E3020, 0xB04A10},
            {0xFF262250, 0xFF3C3678, 0x5A3AA0},
            {0xFF243E1E, 0xFF3A5A2C, 0x3A6A20},
            {0xFF2C3440, 0xFF44505E, 0x2A6A7A}};

    /**
     * Index into STYLE, clamped in the constructor; it also selects which JSON chapters and
     * generated chapters load and which lastSpread slot is used.
     */
    private final int book;
    /**
     * Width of the whole open spread; each page face is W / 2 - 1 = 149 px wide, and text starts
     * 14 px in on the left page and 12 px past the spine on the right.
     */
    static final int W = 300;
    static final int H = 192; // page height
    /**
     * Text column width shared by measuring (flowRows, blockHeight, pack) and drawing, so changing
     * it changes both wrapping and page breaks consistently.
     */
    static final int PW = 128;
    /**
     * Usable height for blocks on a page; pack subtracts 19 for a chapter or intro banner and 13
     * for a page title from it.
     */
    static final int PAGE_H = 162; // text area height

    /**
     * Static so the static measuring helpers can reach the font without a screen instance.
     */
    static FontRenderer fr() {
        return Minecraft.func_71410_x().field_71466_p;
    }

    /**
     * Simulates the wrapping drawPage applies to flow diagrams: an operator string takes the arrow
     * glyph's width plus 3, a stack takes 19 px, and a row breaks only when the next item would
     * pass PW and the row is not empty. Six stacks use 114 px, so a seventh (114 + 19 = 133 > 128)
     * starts row 2. Starts at one row, so callers only use it on non-empty flows.
     */
    static int flowRows(List<Object> flow) {
        int ix = 0, rows = 1;
        for (Object o : flow) {
            int w = o instanceof String ? fr().func_78256_a("→") + 3 : 19;
            if (ix + w > PW && ix > 0) {
                rows++;
                ix = 0;
            }
            ix += w;
        }
        return rows;
    }

    /**
     * Shaped recipes use their declared height; shapeless ones take ceil(n / 3) rows, e.g. 4
     * ingredients give (4 + 2) / 3 = 2. The result is never below 1, matching what drawRecipe
     * draws.
     */
    static int recipeRows(IRecipe r) {
        if (r instanceof IShapedRecipe) return Math.max(1, ((IShapedRecipe) r).getRecipeHeight());
        return Math.max(1, (r.func_192400_c().size() + 2) / 3);
    }

    /** Page layout: a page holds top-level blocks; a block is a title row (icon + heading), a
     *  slot grid, a flow diagram and/or a recipe card, optionally followed by text. */
    static class Block {
        /**
         * Slot grid, six per row: blockHeight divides by 6, and drawPage wraps once the x offset
         * passes PW - 18 = 110, which happens after the sixth 19 px slot (114).
         */
        List<ItemStack> items = new ArrayList<>();
        /**
         * Entries are ItemStacks or the operator strings; "=" and ">" both draw as an arrow.
         */
        List<Object> flow = new ArrayList<>(); // ItemStack | "+" | "=" | ">"
        /**
         * May hold the two-character sequence backslash-n, which is turned into a real newline
         * both when measuring and when drawing.
         */
        String text = "";
        /**
         * Draws the text at SMALL scale, wrapped at PW / SMALL so more words fit per line.
         */
        boolean small;
        /**
         * Drawn only when head is non-empty, in the slot beside the heading.
         */
        ItemStack icon = ItemStack.field_190927_a;
        /**
         * sub is drawn at 0.75 scale under the heading, and only when head is set.
         */
        String head = "", sub = "";
        int headColor = 0x3C2E20;
        /**
         * When set, drawPage hands the block to drawRecipe, which needs recipeRows(recipe) * 18 +
         * 8 px.
         */
        IRecipe recipe;          // a real crafting recipe, rendered like the vanilla book
    }

    /**
     * Height a block will take when drawn, built from the same parts and amounts by which drawPage
     * advances its y: 22 for a heading, 19 per item row plus 2, 21 per flow row plus 3, 18 per
     * recipe row plus 8, then the wrapped text height plus 4. Small text uses the scaled rule
     * below. The 3 px gap between blocks is added by pack, not here.
     */
    int blockHeight(Block b) {
        int h = 0;
        if (!b.head.isEmpty()) h += 22;
        if (!b.items.isEmpty()) h += ((b.items.size() - 1) / 6 + 1) * 19 + 2;
        if (!b.flow.isEmpty()) h += flowRows(b.flow) * 21 + 3;
        if (b.recipe != null) h += recipeRows(b.recipe) * 18 + 8;
        if (!b.text.isEmpty()) {
            String t = b.text.replace("\\n", "\n");
            // Small text wraps at PW + 42 = 170, the same width drawPage gets from (int) (128 /
            // 0.75); the height is scaled by 0.75, truncated, and padded by 5 instead of 4.
            h += b.small ? (int) (fr().func_78267_b(t, PW + 42) * SMALL) + 5
                    : fr().func_78267_b(t, PW) + 4;
        }
        return h;
    }

    /** Packs blocks onto pages with the given title; text-only blocks that don't fit are split
     *  across pages. {@code head} reserves room for the chapter banner on the first page. */
    List<Page> pack(List<Block> blocks, String title) {
        // Reserves banner room on the first page by default, which the generated chapters rely on
        // for their chapter opener.
        return pack(blocks, title, true);
    }

    /**
     * Greedy packer: blocks are taken in order, each costs blockHeight + 3, and a page is closed
     * when the next block would pass cap. Only blocks made purely of text are ever cut. The
     * overflow handling either splits such a block at a whole line, moves the block to a fresh
     * page, or as a last resort splits it even on an empty page. Every page produced carries the
     * given title.
     */
    List<Page> pack(List<Block> blocks, String title, boolean head) {
        List<Page> out = new ArrayList<>();
        Page p = null;
        int used = 0;
        // A deque so a block that must move, or the remainder of a split, can be pushed back to
        // the front and handled next, keeping the original order.
        Deque<Block> q = new ArrayDeque<>(blocks);
        while (!q.isEmpty()) {
            Block b = q.poll();
            int h = blockHeight(b) + 3;
            // Pages are opened lazily; setting p to null after a split makes the remainder start
            // on a new page here.
            if (p == null) {
                p = new Page();
                p.title = title;
                out.add(p);
                used = 0;
            }
            // the chapter's first page holds the title banner; the rule under it costs too
            int cap = PAGE_H - (head && out.get(0) == p ? 19 : 0) - (title.isEmpty() ? 0 : 13);
            // Overflow: try splitting text onto the current page, else move the block to a new
            // page, else split it on its own page.
            if (used + h > cap) {
                boolean onlyText = b.head.isEmpty() && b.items.isEmpty() && b.flow.isEmpty()
                        && b.recipe == null && !b.text.isEmpty();
                float k = b.small ? SMALL : 1;
                // Line height scaled by the block's factor and truncated, kept at least 1 so the
                // divisions below cannot divide by zero.
                int lineH = Math.max(1, (int) (fr().field_78288_b * k));
                // Space left for text lines after subtracting the block's text padding (5 small, 4
                // normal) and the 3 px inter-block gap, both of which the split block still costs.
                int free = cap - used - (b.small ? 5 : 4) - 3;
                // a text block may flow across boundaries for real: this page takes what fits
                // (rounded DOWN to whole lines), the rest continues on the next
                if (onlyText && free >= lineH * 3) {
                    List<String> lines =
                            fr().func_78271_c(b.text.replace("\\n", "\n"), (int) (PW / k));
                    int n = Math.max(1, free / lineH);
                    // If every line would fit, nothing is split here and control falls through to
                    // moving the block to a new page.
                    if (n < lines.size()) {
                        Block a = new Block(), c = new Block();
                        a.small = c.small = b.small;
                        a.text = String.join("\n", lines.subList(0, n));
                        List<String> rest = new ArrayList<>(lines.subList(n, lines.size()));
                        while (!rest.isEmpty() && rest.get(0).trim().isEmpty()) rest.remove(0);
                        c.text = String.join("\n", rest);
                        p.blocks.add(a);
                        // The remainder goes to the front of the queue so it comes next, on the
                        // fresh page that p = null forces.
                        if (!c.text.isEmpty()) q.addFirst(c);
                        p = null;
                        continue;
                    }
                }
                // The block does not fit but the page already has content: open a new page and
                // retry the same block there with used reset to 0.
                if (!p.blocks.isEmpty()) {
                    p = new Page();
                    p.title = title;
                    out.add(p);
                    used = 0;
                    q.addFirst(b);
                    continue;
                }
                // the block alone overflows an empty page: split text for real
                if (onlyText) {
                    List<String> lines =
                            fr().func_78271_c(b.text.replace("\\n", "\n"), (int) (PW / k));
                    // Uses the full cap, since the page is empty; at least one line is kept, so
                    // every pass shortens the text and the loop ends.
                    int n = Math.max(1, (cap - (b.small ? 5 : 4) - 3) / lineH);
                    if (n < lines.size()) {
                        Block a = new Block(), c = new Block();
                        a.small = c.small = b.small;
                        a.text = String.join("\n", lines.subList(0, n));
                        // The anchored pattern removes leading whitespace up to the last newline
                        // in that run, so the continuation starts at its first non-blank line.
                        c.text = String.join("\n", lines.subList(n, lines.size())).replaceAll("^\\s*\n", "");
                        p.blocks.add(a);
                        // A remainder that is only whitespace is dropped instead of making an
                        // empty page.
                        if (!c.text.trim().isEmpty()) q.addFirst(c);
                        p = null;
                        continue;
                    }
                }
            }
            // Fits, or is an oversized block on an empty page: place it and charge its height plus
            // gap.
            p.blocks.add(b);
            used += h;
        }
        return out;
    }

    /**
     * Plain translation lookup with no format arguments, through the imported translation I18n
     * rather than the resources I18n used elsewhere in this class.
     */
    static String raw(String key) {
        return I18n.func_74838_a(key);
    }

    /** A material colour blended toward dark ink, readable on paper. */
    static int ink(int color) {
        // Drops alpha, then blends 45% toward 0x2A1E12; pure white gives 255 * 0.55 + 42 * 0.45 =
        // 159 red, 153 green and 148 blue, i.e. 0x9F9994. The result has no alpha bits, so it is
        // used as a text colour.
        return mix(color & 0xffffff, 0x2A1E12, 0.45f);
    }

    /** A material card: its tool and armor traits, head stats and class affinities. */
    Block materialBlock(MaterialDef md, ItemStack icon, String sub) {
        // Builds a small-text card: a tool-trait line, an armor-trait line only when ArmorTrait.of
        // finds one, a grey stats line with speed and damage to one decimal place, then the class
        // affinity lines. Callers choose the icon and the subtitle.
        Block b = new Block();
        b.icon = icon;
        b.head = "§l" + net.minecraft.client.resources.I18n.func_135052_a(md.translationKey());
        b.headColor = ink(md.color);
        b.sub = sub;
        ArmorTrait at = ArmorTrait.of(md);
        b.text = "§4" + raw("guide.elrenor.tool_trait") + "§r §l" + raw(md.trait.nameKey())
                + "§r: " + raw(md.trait.descKey())
                + (at != null ? "\n§1" + raw("guide.elrenor.armor_trait") + "§r §l" + raw(at.nameKey())
                        + "§r: " + raw(at.descKey()) : "")
                + "\n§8" + net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.ore_stats",
                        md.headDurability, String.format("%.1f", md.headSpeed),
                        String.format("%.1f", md.headDamage), md.harvestLevel)
                + affinityLine(md);
        // Small, because these cards are dense and are used in whole chapters of materials.
        b.small = true;
        return b;
    }

    /** One line per class with the material's affinity, or empty if it has none. */
    static String affinityLine(MaterialDef md) {
        // Whether the section appears at all is decided by the WARRIOR lookup alone; when it
        // returns an effect, every class gets a line built from its own effect and value.
        if (ClassAffinity.effect(md, Classes.Clazz.WARRIOR) == null) return "";
        StringBuilder b = new StringBuilder("\n§5"
                + net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.class_props") + ":");
        for (Classes.Clazz c : Classes.Clazz.values()) {
            ClassAffinity.Effect e = ClassAffinity.effect(md, c);
            b.append("\n§8• §7").append(net.minecraft.client.resources.I18n.func_135052_a(c.nameKey()))
                    .append(": §5").append(net.minecraft.client.resources.I18n.func_135052_a(e.key()))
                    .append(" §r").append(e.format(ClassAffinity.value(md, c)));
        }
        return b.toString();
    }

    /**
     * Third STYLE column, stored without alpha; callers OR in 0xff000000 or a lower alpha for
     * translucent fills.
     */
    private final int accent() { return STYLE[book][2]; }

    /**
     * Registry name plus "@" plus meta, used both as the recipe map key and as the shownRecipes
     * entry.
     */
    private static String key(ItemStack s) {
        return s.func_77973_b().getRegistryName() + "@" + s.func_77960_j();
    }

    /** A registered recipe producing {@code s}, or null if none. */
    static IRecipe recipeFor(ItemStack s) {
        if (s == null || s.func_190926_b()) return null;
        if (RECIPES == null) {
            RECIPES = new HashMap<>();
            for (IRecipe r : ForgeRegistries.RECIPES) {
                ItemStack o = r.func_77571_b();
                if (o == null || o.func_190926_b() || r.func_192400_c().isEmpty()) continue;
                RECIPES.putIfAbsent(key(o), r);
                RECIPES.putIfAbsent(o.func_77973_b().getRegistryName() + "@*", r);
            }
        }
        IRecipe r = RECIPES.get(key(s));
        // Items with subtypes need an exact meta match; only items without subtypes may fall back
        // to the name@* entry.
        if (r == null && !s.func_77981_g()) // items without subtypes match a recipe of any meta
            r = RECIPES.get(s.func_77973_b().getRegistryName() + "@*");
        return r;
    }

    /** A block drawing {@code s} as a real recipe the first time it appears in the pages. */
    Block recipeBlock(ItemStack s) {
        // Null when there is no recipe or this book has already shown one for the same name@meta;
        // shownRecipes.add returns false on a duplicate, so each card appears once per opened
        // book.
        IRecipe r = recipeFor(s);
        if (r == null || !shownRecipes.add(key(s))) return null;
        Block b = new Block();
        b.recipe = r;
        return b;
    }
    /**
     * Scale of small text; its inverse widens the wrap width from 128 to 170.
     */
    static final float SMALL = 0.75f;

    /**
     * One page face; blocks are stacked top to bottom in list order.
     */
    static class Page {
        String title = "";
        List<Block> blocks = new ArrayList<>();
        int chapter = -1; // index of the chapter this page belongs to, or -1
    }

    /**
     * Index 0 and 1 are the index pages and 2 the intro, always present; spread s shows pages 2s
     * and 2s + 1.
     */
    private final List<Page> pages = new ArrayList<>();
    private final List<String> chapterNames = new ArrayList<>();
    private final List<ItemStack> chapterIcons = new ArrayList<>();
    /**
     * Page indices, always even because chapter pads before adding, so chapterStart / 2 is the
     * chapter's spread.
     */
    private final List<Integer> chapterStart = new ArrayList<>(); // first page of each chapter
    /** Recipes already drawn, so each gets its card once per book. */
    private final Set<String> shownRecipes = new HashSet<>();
    /**
     * Shared across screens and built lazily by recipeFor on first use.
     */
    private static Map<String, IRecipe> RECIPES;

    /**
     * The defaults stay only if no guide file could be read; otherwise str replaces them, with ""
     * for a missing key.
     */
    private String bookTitle = "Manual", intro = "";

    /**
     * left and top are the top-left corner of the page area, set when the screen is laid out;
     * every hit-test and draw position is relative to them.
     */
    private int spread, left, top;
    /**
     * Reset at the start of each frame and set by drawItem for the stack under the mouse; the last
     * one drawn wins.
     */
    private ItemStack hovered = ItemStack.field_190927_a;
    private String hoverText;

    public static void open() {
        // Opens book 0.
        open(0);
    }

    public static void open(int book) {
        // Replaces whatever screen is showing with a new guide, so the pages are rebuilt and
        // shownRecipes is empty on every open.
        Minecraft.func_71410_x().func_147108_a(new GuiGuide(book));
    }

    /**
     * An out-of-range book is clamped to the first or last style. load runs before restoring the
     * spread because the saved spread is clamped to the page count, e.g. 9 pages allow at most
     * spread (9 - 1) / 2 = 4.
     */
    public GuiGuide(int book) {
        this.book = Math.max(0, Math.min(STYLE.length - 1, book));
        load();
        spread = Math.min(lastSpread[this.book], Math.max(0, (pages.size() - 1) / 2));
    }

    /** Index spreads hold ENTRIES (the way into a chapter), not blocks. */
    private static final int PER_INDEX = 12;

    /**
     * The three fixed pages are added before the file check, so even without any readable guide
     * the book opens on an index and an empty intro.
     */
    private void load() {
        String lang = Minecraft.func_71410_x().field_71474_y.field_74363_ab;
        JsonObject root = read(lang);
        if (root == null) root = read("en_us");
        if (root == null) root = read("pt_br");
        Page index = new Page(), index2 = new Page(), introPage = new Page();
        pages.add(index);
        pages.add(index2); // the two index pages
        pages.add(introPage);
        // Without a guide file the method stops here, so none of the generated chapters are added
        // either.
        if (root == null) return;
        bookTitle = str(root, "title");
        intro = str(root, "intro");
        // A per-book entry, when the "books" array is long enough, overrides both fields; a
        // missing key there gives "" rather than keeping the top-level value.
        if (root.has("books") && root.getAsJsonArray("books").size() > book) {
            JsonObject b = root.getAsJsonArray("books").get(book).getAsJsonObject();
            bookTitle = str(b, "title");
            intro = str(b, "intro");
        }
        // the intro packs onto the intro page under its banner; whatever spills becomes
        // ordinary following pages
        introPage.title = bookTitle;
        Block ib = new Block();
        ib.text = intro;
        // Packed with no title but with banner room, giving 162 - 19 = 143 px on the intro page;
        // its first page's blocks move into introPage and any further pages follow it before the
        // chapters.
        List<Page> ip = pack(Collections.singletonList(ib), "", true);
        if (!ip.isEmpty()) {
            introPage.blocks.addAll(ip.get(0).blocks);
            for (int k = 1; k < ip.size(); k++) pages.add(ip.get(k));
        }
        JsonArray chs = root.getAsJsonArray("chapters");
        for (int c = 0; c < chs.size(); c++) {
            JsonObject ch = chs.get(c).getAsJsonObject();
            // Chapters without a "book" key belong to book 0.
            int b = ch.has("book") ? ch.get("book").getAsInt() : 0;
            if (b != book) continue;
            List<Page> ps = new ArrayList<>();
            JsonArray arr = ch.getAsJsonArray("pages");
            // Each JSON page becomes an ordered block list (items, flow or recipe card, text, then
            // recipe cards) and may pack into several pages; only the first one reserves room for
            // the chapter banner.
            for (int i = 0; i < arr.size(); i++) {
                JsonObject po = arr.get(i).getAsJsonObject();
                List<Block> bs = new ArrayList<>();

                Block it = new Block();
                List<ItemStack> listed = new ArrayList<>();
                if (po.has("items"))
                    for (JsonElement e : po.getAsJsonArray("items")) {
                        // Unknown or malformed ids yield empty stacks and are skipped, so they
                        // vanish from the grid and from the recipe cards.
                        ItemStack st = stack(e.getAsString());
                        if (st.func_190926_b()) continue;
                        it.items.add(st);
                        listed.add(st);
                    }
                if (!it.items.isEmpty()) bs.add(it); // listed items come first

                // a flow whose result has a real recipe renders as that recipe card; the flow
                // diagram stays only when there is none (or it was already shown)
                if (po.has("flow")) {
                    Block fl = new Block();
                    ItemStack result = ItemStack.field_190927_a;
                    for (JsonElement e : po.getAsJsonArray("flow")) {
                        String t = e.getAsString();
                        // The three operators stay strings; every other token is parsed with
                        // stack.
                        Object o = t.equals("+") || t.equals("=") || t.equals(">") ? t : stack(t);
                        if (o instanceof ItemStack) {
                            if (((ItemStack) o).func_190926_b()) continue;
                            // The result is the last non-empty stack in the flow, whatever
                            // operators surround it.
                            result = (ItemStack) o;
                        }
                        fl.flow.add(o);
                    }
                    // Stacks carrying NBT (such as the sample tools and armor built by stack)
                    // never get a card; with no card available, the drawn diagram is kept.
                    Block rb = result.func_77978_p() != null ? null : recipeBlock(result);
                    if (rb != null) bs.add(rb);
                    else if (!fl.flow.isEmpty()) bs.add(fl);
                }
                Block tx = new Block();
                tx.text = str(po, "text");
                if (!tx.text.isEmpty()) bs.add(tx);
                // the listed items' recipe cards go after the text
                for (ItemStack st : listed) {
                    if (st.func_77978_p() != null) continue; // stacks with NBT get no recipe card
                    Block rb = recipeBlock(st);
                    if (rb != null) bs.add(rb);
                }
                // The JSON page title is repeated on every page it packs into.
                ps.addAll(pack(bs, str(po, "title"), i == 0));
            }
            // Chapters are appended in file order, so the index lists them in that order.
            chapter(str(ch, "title"), stack(str(ch, "icon")), ps);
        }

        // Generated chapters come after all JSON chapters of the book, so they sit at the end of
        // the index.
        if (book == 2) { // the complete spell list: every spell, teaching where it comes from
            chapter(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.spell_list"),
                    new ItemStack(ModItems.SCROLL, 1, 0), spellPages());
        }

        if (book == 1) { // generated sections, not chapter files
            chapter(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.alloys"),
                    new ItemStack(ModItems.INGOT, 1, Metal.BRONZE.ordinal()), alloyPages());
            chapter(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.alloy_effects"),
                    new ItemStack(ModItems.INGOT, 1, Metal.ELECTRUM.ordinal()),
                    alloyEffectPages());
            chapter(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.ores"),
                    new ItemStack(Blocks.field_150366_p), orePages());
            chapter(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.all_materials"),
                    new ItemStack(ModItems.part(PartType.SWORD_BLADE), 1,
                            Materials.DIAMOND.meta), allMaterialPages());
        }
    }

    /** Appends a chapter starting on a left-hand page; chapters without pages are skipped. */
    private void chapter(String name, ItemStack icon, List<Page> ps) {
        // Pads to an even count so the chapter opens on a left-hand page, e.g. 5 pages get a blank
        // sixth page and the chapter starts at index 6, spread 3.
        if (ps.isEmpty()) return;
        if (pages.size() % 2 == 1) pages.add(new Page());
        // The chapter's position in the three parallel lists, stored on each of its pages for
        // drawPage and the ribbons.
        int c = chapterNames.size();
        chapterNames.add(name);
        chapterIcons.add(icon);
        chapterStart.add(pages.size());
        for (Page p : ps) {
            p.chapter = c;
            pages.add(p);
        }
    }

    /** Spellbook: every spell, group by group, each with where it is unlocked. */
    private List<Page> spellPages() {
        // One heading block per spell group followed by one small text block per spell, all packed
        // as a single untitled flow. The heading icon is a focus for element groups, the soul book
        // for NECRO, and otherwise a scroll whose meta is the group's position in SCHOOLS times 6.
        List<Block> blocks = new ArrayList<>();
        for (SpellGroup g : SpellGroup.values()) {
            Block h = new Block();
            h.icon = g.element ? new ItemStack(ModItems.FOCUS, 1,
                            ItemFocus.meta(g, 3))
                    : g == SpellGroup.NECRO ? new ItemStack(SoulBook.BOOK)
                    : new ItemStack(ModItems.SCROLL, 1, Arrays.asList(SpellGroup.SCHOOLS).indexOf(g) * 6);
            h.head = "§l" + net.minecraft.client.resources.I18n.func_135052_a(g.nameKey());
            h.headColor = ink(g.color);
            h.sub = net.minecraft.client.resources.I18n.func_135052_a(g.element ? "guide.elrenor.sp.how_element"
                    : g == SpellGroup.NECRO ? "guide.elrenor.sp.how_necro" : "guide.elrenor.sp.how_school");
            blocks.add(h);

            List<SpellDef> list = Spells.of(g);
            for (int i = 0; i < list.size(); i++) {
                Block b = new Block();
                b.small = true;
                // Unlock hint for the spell's position in its group list.
                String lock = unlock(g, i);
                b.text = "§l" + net.minecraft.client.resources.I18n.func_135052_a(list.get(i).nameKey())
                        + "§r  §8" + lock + "\n§r" + describe(list.get(i));
                blocks.add(b);
            }
        }
        return pack(blocks, "");
    }

    /**
     * NECRO spells show the book level from SoulFusion.SPELL_LEVEL, with the index capped at 8.
     * Element spells from the sixth onward show the "adv" text with their 1-based number, e.g. i =
     * 5 gives 6. School spells from the seventh onward are marked rare; all others get "".
     */
    private static String unlock(SpellGroup g, int i) {
        if (g == SpellGroup.NECRO)
            return net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.book_lv", SoulFusion.SPELL_LEVEL[Math.min(i, 8)]);
        if (g.element) return i >= 5 ? net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.adv", i + 1) : "";
        return i >= 6 ? net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.rare") : "";
    }

    private static String num(float f) {
        // Whole values print without a decimal and others with one, so 3.0 gives "3" and 2.5 gives
        // "2.5"; the format follows the default locale.
        return f == Math.round(f) ? String.valueOf(Math.round(f)) : String.format("%.1f", f);
    }

    /** What the spell does, in numbers, after its own description when one is translated. */
    public static String describe(SpellDef s) {
        List<String> p = new ArrayList<>();
        String dk = s.nameKey() + ".desc";
        String kind = net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.kind." + s.kind.name().toLowerCase(Locale.ROOT));
        // The "self" suffix is added only for AREA and FIELD spells.
        if (s.self && (s.kind == SpellDef.Kind.AREA || s.kind == SpellDef.Kind.FIELD))
            kind += " " + net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.self");
        p.add(kind);
        if (s.damage > 0) {
            // With more than one hit the multi text carries both count and damage, e.g. count 3
            // and damage 4 pass (3, "4").
            p.add(s.count > 1 ? net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.multi", s.count, num(s.damage)) : net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.dmg", num(s.damage)));
        } else if (s.count > 1 && s.kind != SpellDef.Kind.SUMMON) {
            p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.count", s.count));
        }
        if (s.heal > 0) p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.heal", num(s.heal)));
        // BOLT spells never show a radius even when one is set.
        if (s.radius > 0 && s.kind != SpellDef.Kind.BOLT)
            p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.area", num(s.radius)));
        // Ticks to seconds, e.g. 60 ticks show as "3".
        if (s.duration > 0) p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.dur", num(s.duration / 20f)));
        if (s.pierce) p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.pierce"));
        if (s.homing) p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.homing"));
        for (Map.Entry<SpellDef.Fx, Integer> e : s.fx.entrySet()) {
            p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.fx." + e.getKey().name().toLowerCase(Locale.ROOT), e.getValue()));
        }
        for (SpellDef.Buff b : s.buffs) {
            // The amplifier is shown 1-based and only above 0, so amp 1 appends " 2"; seconds are
            // printed as stored.
            p.add(net.minecraft.client.resources.I18n.func_135052_a(b.potion.func_76393_a()) + (b.amp > 0 ? " " + (b.amp + 1) : "") + " (" + b.seconds + "s)");
        }
        // Cost is always last; cooldown is in ticks and shown in seconds like the duration.
        p.add(net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.sp.cost", num(s.mana), num(s.cooldown / 20f)));
        String out = String.join(" · ", p);
        return net.minecraft.client.resources.I18n.func_188566_a(dk)
                ? net.minecraft.client.resources.I18n.func_135052_a(dk) + "\n§8" + out : "§8" + out;
    }

    /** Every material, shown as a sword blade, with its harvest level. */
    private List<Page> allMaterialPages() {
        // Every material in Materials.all order, each a material card with its sword blade as icon
        // and its harvest level as subtitle.
        List<Block> blocks = new ArrayList<>();
        for (MaterialDef md : Materials.all()) {
            ItemStack icon = new ItemStack(ModItems.part(PartType.SWORD_BLADE), 1, md.meta);
            blocks.add(materialBlock(md, icon,
                    net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.harvest_level", md.harvestLevel)));
        }
        return pack(blocks, "");
    }

    /** The index: a flat entry list over as many spreads as it needs. */
    private void drawIndex(int left, int top, int mx, int my, int s0) {
        // The left parameter shadows the field with the page's x. s0 is the first entry index, 0
        // or PER_INDEX. Rows are 12 px apart starting 28 px below the page top, and a dotted
        // leader runs every 3 px from the name's end to the page number.
        int y = top;
        int from = s0 == 0 ? 0 : PER_INDEX;
        int to = Math.min(chapterNames.size(), from + PER_INDEX);
        for (int c = from; c < to; c++) {
            // With the page top at top + 12, the first row sits at top + 40, the same origin
            // indexAt uses for hit-testing.
            int ly = y + 28 + (c - from) * 12;
            boolean over = indexAt(mx, my) == c;
            if (over) func_73734_a(left - 2, ly - 2, left + PW + 1, ly + 10, 0x30000000 | accent());
            renderIcon(chapterIcons.get(c), left, ly - 1, 0.62f);
            String nm = fr().func_78269_a(chapterNames.get(c), PW - 30);
            fr().func_78276_b(nm, left + 12, ly, over ? accent() : 0x3C2E20);
            // Shown 1-based, matching the numbers pageNumber prints at the page foot.
            String pn = String.valueOf(chapterStart.get(c) + 1);
            int px = left + PW - fr().func_78256_a(pn);
            for (int d = left + 14 + fr().func_78256_a(nm); d < px - 3; d += 3)
                func_73734_a(d, ly + 6, d + 1, ly + 7, 0xFFC8B48A);
            fr().func_78276_b(pn, px, ly, 0x9A8A6A);
        }
    }

    /** Hit-test the index entries laid out by {@link #drawIndex}. */
    private int indexAt(int mx, int my) {
        // Index entries are live only on spread 0. The row band is (my - (top + 40)) / 12, and the
        // column x origins left + 14 and left + W / 2 + 12 match the x that func_73863_a passes to
        // drawPage for each page. Left-column rows map to entries 0 to 11 and right-column rows to
        // 12 to 23.
        if (spread != 0) return -1;
        int y = top + 40;
        if (my < y) return -1;
        int i = (my - y) / 12;
        if (i >= PER_INDEX) return -1;
        int xl = left + 14, xr = left + W / 2 + 12;
        if (mx >= xl && mx <= xl + PW) return i < chapterNames.size() ? i : -1;
        if (mx >= xr && mx <= xr + PW) return i + PER_INDEX < chapterNames.size() ? i + PER_INDEX : -1;
        return -1;
    }

    /** The chapter that contains the current spread's pages (none on the index spread). */
    private int currentChapter() {
        // Picks the last chapter starting at or before the right-hand page; with starts 4 and 10,
        // spread 3 checks page 7 and returns chapter 0. The loop runs even on spread 0, but that
        // spread always reports -1.
        int a = spread * 2;
        int cur = -1;
        for (int c = 0; c < chapterStart.size(); c++) if (chapterStart.get(c) <= a + 1) cur = c;
        return spread == 0 ? -1 : cur;
    }

    /** The chapter ribbon under the mouse, or -1. */
    private int ribbonAt(int mx, int my) {
        // Only the first 11 chapters get ribbons, each hit area 18 by 15 px on a 16 px pitch
        // beside the right edge of the book.
        int x = left + W + 4;
        for (int c = 0; c < Math.min(chapterNames.size(), 11); c++) {
            int y = top + 6 + c * 16;
            if (mx >= x && mx < x + 18 && my >= y && my < y + 15) return c;
        }
        return -1;
    }

    /** A gilded corner piece: a stepped triangle pointing inward along dx, dy. */
    private void corner(int x, int y, int dx, int dy) {
        // Six one-pixel rows, each one pixel shorter, step away from the corner along dy; Math.min
        // and Math.max keep the rectangles ordered when dx or dy is negative. Row 0 and a 1 px dot
        // two pixels in use the darker gold.
        int g = 0xFFD8B050, d = 0xFF8A6A20;
        for (int i = 0; i < 6; i++)
            func_73734_a(Math.min(x, x + dx * (6 - i)), y + dy * i,
                    Math.max(x, x + dx * (6 - i)), y + dy * i + dy, i == 0 ? d : g);
        func_73734_a(Math.min(x + dx * 2, x + dx * 3), Math.min(y + dy * 2, y + dy * 3),
                Math.max(x + dx * 2, x + dx * 3), Math.max(y + dy * 2, y + dy * 3), d);
    }

    /** One page face: paper fill, top and bottom edges, and shading along the spine side. */
    private void page(int x, int y, int w, boolean right) {
        // right chooses which edge gets the spine shading: the left edge of the right page, or the
        // right edge of the left page.
        func_73734_a(x, y, x + w, y + H, 0xFFF4EAD0);
        func_73734_a(x, y, x + w, y + 2, 0xFFE6D8B4);
        func_73734_a(x, y + H - 2, x + w, y + H, 0xFFE0D0A8);
        if (right) {
            func_73734_a(x, y, x + 4, y + H, 0xFFE2D2AC);
            func_73734_a(x + 4, y, x + 7, y + H, 0xFFEADDBE);
            func_73734_a(x + w - 2, y, x + w, y + H, 0xFFE6D8B4);
        } else {
            func_73734_a(x + w - 4, y, x + w, y + H, 0xFFE2D2AC);
            func_73734_a(x + w - 7, y, x + w - 4, y + H, 0xFFEADDBE);
            func_73734_a(x, y, x + 2, y + H, 0xFFE6D8B4);
        }
    }

    /** A centred page number flanked by two short rules. */
    private void pageNumber(int n, int cx) {
        // Centred at cx, 13 px above the page bottom, with a 5 px rule 4 px from each side of the
        // number.
        String s = String.valueOf(n);
        int w = field_146289_q.func_78256_a(s);
        int y = top + H - 13;
        field_146289_q.func_78276_b(s, cx - w / 2, y, 0x9A8A6A);
        func_73734_a(cx - w / 2 - 9, y + 3, cx - w / 2 - 4, y + 4, 0xFFC8B48A);
        func_73734_a(cx + w / 2 + 4, y + 3, cx + w / 2 + 9, y + 4, 0xFFC8B48A);
    }

    /**
     * A horizontal rule split by an 8 px gap, with a small diamond in that gap built from two
     * crossed accent rectangles; the rule itself is the accent blended 45% toward paper colour.
     */
    private void ornament(int x, int y, int w) {
        int c = 0xff000000 | mix(accent(), 0xF4EAD0, 0.45f);
        func_73734_a(x, y, x + w / 2 - 4, y + 1, c);
        func_73734_a(x + w / 2 + 4, y, x + w, y + 1, c);
        func_73734_a(x + w / 2 - 1, y - 2, x + w / 2 + 1, y + 3, 0xff000000 | accent());
        func_73734_a(x + w / 2 - 2, y - 1, x + w / 2 + 2, y + 2, 0xff000000 | accent());
    }

    /**
     * Draws page i at x, y. Banner (19 px) and title (13 px) offsets mirror what pack took off
     * cap, then each block advances yy exactly as blockHeight measured it.
     */
    private void drawPage(int i, int x, int y, int mx, int my) {
        Page p = pages.get(i);
        textState();
        // drawIndex gets 0 for the first index page and PER_INDEX for the second, so page 1 shows
        // entries 12 to 23.
        if (i == 0 || i == 1) { // index pages: one chapter per row, with icons
            int yy = y;
            if (i == 0) { // the banner fronts the FIRST index page only
                String t = "§l" + bookTitle;
                field_146289_q.func_78276_b(t, x + PW / 2 - field_146289_q.func_78256_a(t) / 2, yy, accent());
                ornament(x + 6, yy + 12, PW - 12);
                String s = "§o" + net.minecraft.client.resources.I18n.func_135052_a("gui.elrenor.guide.index");
                field_146289_q.func_78276_b(s, x + PW / 2 - field_146289_q.func_78256_a(s) / 2, yy + 17, 0x6E5A42);
            }
            drawIndex(x, y, mx, my, i == 0 ? 0 : PER_INDEX);
            return;
        }
        int yy = y;
        // Only a chapter's first page gets the banner; pack reserved its 19 px because that page
        // came from the first packed page of the chapter's first JSON page or generated list.
        if (p.chapter >= 0 && chapterStart.get(p.chapter) == i) { // chapter opener
            String t = "§l" + chapterNames.get(p.chapter);
            int tw = field_146289_q.func_78256_a(t);
            renderIcon(chapterIcons.get(p.chapter), x + PW / 2 - tw / 2 - 12, yy - 2, 0.7f);
            field_146289_q.func_78276_b(t, x + PW / 2 - tw / 2, yy, accent());
            ornament(x + 10, yy + 12, PW - 20);
            yy += 19;
        } else if (i == 2) {
            String t = "§l" + p.title; // intro: the book's own title as its banner
            field_146289_q.func_78276_b(t, x + PW / 2 - field_146289_q.func_78256_a(t) / 2, yy, accent());
            ornament(x + 10, yy + 12, PW - 20);
            yy += 19;
        }
        if (!p.title.isEmpty() && i != 2) { // intro shows its title only once — as the banner
            field_146289_q.func_78276_b(p.title, x, yy, 0x7A3A20);
            func_73734_a(x, yy + 9, x + field_146289_q.func_78256_a(p.title), yy + 10, 0x50000000 | accent());
            yy += 13;
        }
        for (Block b : p.blocks) {
            if (!b.head.isEmpty()) { // item-page title row: icon + heading
                slot(x, yy);
                drawItem(b.icon, x + 1, yy + 1, mx, my);
                // The heading is trimmed to the 106 px left of the icon slot, and the rule under
                // it uses the heading colour at low alpha.
                String hd = field_146289_q.func_78269_a(b.head, PW - 22);
                field_146289_q.func_78276_b(hd, x + 22, yy + 1, b.headColor);
                func_73734_a(x + 22, yy + 10, x + 22 + Math.min(PW - 22, field_146289_q.func_78256_a(hd)), yy + 11,
                        0x40000000 | (b.headColor & 0xffffff)); // a quiet rule under the title
                if (!b.sub.isEmpty()) {
                    GlStateManager.func_179094_E();
                    GlStateManager.func_179109_b(x + 22, yy + 13, 0);
                    GlStateManager.func_179152_a(0.75f, 0.75f, 1);
                    // Trimmed in scaled units, (int) (106 / 0.75) = 141, so it still fits 106
                    // screen pixels.
                    field_146289_q.func_78276_b(field_146289_q.func_78269_a(b.sub, (int) ((PW - 22) / 0.75f)), 0, 0, 0x8A7658);
                    GlStateManager.func_179121_F();
                }
                yy += 22;
            }
            if (!b.items.isEmpty()) { // wrap so wide lists stay inside the page border
                int ix = x;
                for (ItemStack s : b.items) {
                    slot(ix, yy);
                    drawItem(s, ix + 1, yy + 1, mx, my);
                    ix += 19;
                    // Wraps after the sixth slot, when ix reaches x + 114, past x + 110.
                    if (ix > x + PW - 18) {
                        ix = x;
                        yy += 19;
                    }
                }
                // A partly filled last row still takes a full 19 px, matching the row count
                // blockHeight computed.
                if (ix != x) yy += 19;
                yy += 2;
            }
            if (!b.flow.isEmpty()) {
                int rows = flowRows(b.flow);
                // Translucent accent box with a darker top line, sized to the row count flowRows
                // predicts.
                func_73734_a(x - 2, yy - 2, x + PW, yy + rows * 21 - 1, 0x28000000 | accent());
                func_73734_a(x - 2, yy - 2, x + PW, yy - 1, 0x50000000 | accent());
                int ix = x, ry = yy;
                for (Object o : b.flow) {
                    // "=" and ">" draw as an arrow and "+" as itself, but every operator reserves
                    // the arrow width plus 3, as flowRows assumes.
                    String s = o instanceof String ? (o.equals("=") || o.equals(">") ? "→" : (String) o) : null;
                    int w = s != null ? field_146289_q.func_78256_a("→") + 3 : 19;
                    if (ix + w > x + PW && ix > x) {
                        ix = x;
                        ry += 21;
                    }
                    if (s != null) {
                        field_146289_q.func_78276_b(s, ix + 1, ry + 5, 0x6E5A42);
                        ix += w;
                    } else {
                        slot(ix, ry);
                        drawItem((ItemStack) o, ix + 1, ry + 1, mx, my);
                        ix += 19;
                    }
                }
                yy += rows * 21 + 3;
            }
            // drawRecipe returns the y below the card, advancing by the same amount blockHeight
            // counted.
            if (b.recipe != null) yy = drawRecipe(b.recipe, x, yy, mx, my);
            if (!b.text.isEmpty()) {
                textState(); // item rendering above changed the GL state
                String t = b.text.replace("\\n", "\n");
                if (b.small) {
                    float k = SMALL;
                    GlStateManager.func_179094_E();
                    GlStateManager.func_179109_b(x, yy, 0);
                    GlStateManager.func_179152_a(k, k, 1);
                    field_146289_q.func_78279_b(t, 0, 0, (int) (PW / k), 0x3C2E20);
                    GlStateManager.func_179121_F();
                    // Advances by the wrapped height at the 170 px scaled width, truncated after
                    // scaling, exactly as blockHeight measured.
                    yy += (int) (field_146289_q.func_78267_b(t, (int) (PW / k)) * k) + 5;
                    // Skips the normal-size text path for this block.
                    continue;
                }
                field_146289_q.func_78279_b(t, x, yy, PW, 0x3C2E20);
                yy += field_146289_q.func_78267_b(t, PW) + 4;
            }
        }
    }

    /** A crafting recipe drawn like the vanilla book's: input grid, an arrow, the result. Each
     *  ingredient cycles through its options once a second. */
    private int drawRecipe(IRecipe r, int x, int y, int mx, int my) {
        // Shapeless recipes are laid out up to 3 wide, so 2 ingredients fill one row of 2 and 5
        // ingredients fill a row of 3 and a row of 2.
        int rows = recipeRows(r), cols = r instanceof IShapedRecipe
                ? Math.max(1, ((IShapedRecipe) r).getRecipeWidth()) : Math.min(3, r.func_192400_c().size());
        // gw is three 18 px slots; grid, gap and result take 94 px, centred in 128 so gx = x + 17.
        int gw = 54, gx = x + (PW - (gw + 22 + 18)) / 2; // grid + 22 px to the arrow + the result slot
        func_73734_a(x - 2, y - 2, x + PW, y + rows * 18 + 4, 0x28000000 | accent());
        func_73734_a(x - 2, y - 2, x + PW, y - 1, 0x50000000 | accent());
        // Each missing column shifts the grid 9 px, so a 2-wide grid starts at gx + 9.
        int ox = gx + (3 - cols) * 9, oy = y + 1; // narrower grids are centred in the 3-wide area
        List<Ingredient> ing = r.func_192400_c();
        // Whole seconds from the millisecond clock; tick % length picks which option each
        // ingredient shows, changing once a second.
        long tick = Minecraft.func_71386_F() / 1000;
        // Slots beyond nine are not drawn.
        for (int k = 0; k < ing.size() && k < 9; k++) {
            int cx = ox + (k % cols) * 18, cy = oy + (k / cols) * 18;
            slot(cx, cy);
            ItemStack[] opts = ing.get(k).func_193365_a();
            if (opts.length == 0) continue;
            // Copied so resetting the meta below does not touch the ingredient's own stacks.
            ItemStack s = opts[(int) (tick % opts.length)].func_77946_l();
            // A wildcard meta is drawn as meta 0.
            if (s.func_77960_j() == OreDictionary.WILDCARD_VALUE) s.func_77964_b(0);
            drawItem(s, cx + 1, cy + 1, mx, my);
        }
        // rows * 9 is half the grid height, so the arrow and result sit on its vertical middle,
        // e.g. 3 rows give oy + 22.
        int ay = oy + rows * 9 - 5;
        field_146289_q.func_78276_b("→", gx + gw + 6, ay + 1, 0x6E5A42);
        slot(gx + gw + 22, ay - 4);
        drawItem(r.func_77571_b(), gx + gw + 23, ay - 3, mx, my);
        // Same height as blockHeight's recipe term, rows * 18 + 8.
        return y + rows * 18 + 8;
    }

    /** An item slot: dark outer edge, light inner edge, paper-coloured fill. */
    private static void slot(int x, int y) {
        // 18 px square; the item inside is drawn at a 1 px offset.
        func_73734_a(x, y, x + 18, y + 18, 0xFFB8A27A);
        func_73734_a(x + 1, y + 1, x + 18, y + 18, 0xFFFFF8E6);
        func_73734_a(x + 1, y + 1, x + 17, y + 17, 0xFFE4D6B2);
    }

    /**
     * Empty stacks draw nothing and cannot be hovered. Hover is tested on the 16 px icon square
     * after drawing, and later items override earlier ones.
     */
    private void drawItem(ItemStack s, int x, int y, int mx, int my) {
        if (s.func_190926_b()) return;
        GlStateManager.func_179126_j();
        RenderHelper.func_74520_c();
        float oldZLevel = field_73735_i; // raise z so the item draws above the page
        field_73735_i = 200f;
        field_146296_j.field_77023_b = 200f;
        field_146296_j.func_180450_b(s, x, y);
        // The count overlay appears only above 1, which alloy flows use to show ingot amounts.
        if (s.func_190916_E() > 1) field_146296_j.func_180453_a(field_146289_q, s, x, y, null);
        field_73735_i = oldZLevel;
        field_146296_j.field_77023_b = oldZLevel;
        RenderHelper.func_74518_a();
        textState(); // item rendering dirties GL state; reset for text
        if (mx >= x && mx < x + 16 && my >= y && my < y + 16) hovered = s;
    }

    /** Restores the GL state that text and rectangles expect after item rendering. */
    private static void textState() {
        GlStateManager.func_179098_w();
        GlStateManager.func_179141_d();
        GlStateManager.func_179092_a(516, 0.1f); // GL_GREATER
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179140_f();
        GlStateManager.func_179131_c(1, 1, 1, 1);
    }

    /**
     * Draws scaled about x, y through a pushed matrix, with the same z raise as drawItem; unlike
     * drawItem it never sets the hovered stack.
     */
    private void renderIcon(ItemStack s, int x, int y, float sc) {
        if (s.func_190926_b()) return;
        GlStateManager.func_179094_E();
        GlStateManager.func_179109_b(x, y, 0);
        GlStateManager.func_179152_a(sc, sc, 1);
        RenderHelper.func_74520_c();
        float oldZLevel = field_73735_i; // see drawItem
        field_73735_i = 200f;
        field_146296_j.field_77023_b = 200f;
        field_146296_j.func_180450_b(s, 0, 0);
        field_73735_i = oldZLevel;
        field_146296_j.field_77023_b = oldZLevel;
        RenderHelper.func_74518_a();
        GlStateManager.func_179121_F();
        textState(); // item rendering dirties GL state; reset for the page text
    }

    @Override
    public void func_73866_w_() {
        // Centres the page area; buttons and every hit-test are placed from left and top.
        left = (field_146294_l - W) / 2;
        top = (field_146295_m - H) / 2;
        field_146292_n.clear();
        // Button ids 0, 1 and 2 are previous, next and home; update and the click handler rely on
        // both the ids and this list order.
        field_146292_n.add(new Arrow(0, left + 18, top + H - 20, false));
        field_146292_n.add(new Arrow(1, left + W - 40, top + H - 20, true));
        // Anonymous subclass that only swaps the label; being id 2 also gives it the home colours.
        field_146292_n.add(new Arrow(2, left + W / 2 - 11, top + H + 6, false) {
            @Override
            String label() { return "⌂"; }
        });
        // Must run after the buttons are added, since it reads them by position 0 to 2.
        update();
    }

    private void update() {
        // Next is visible only while another spread exists: with 7 pages, spread 2 gives 6 < 7 and
        // shows it, spread 3 gives 8 < 7 and hides it.
        field_146292_n.get(0).field_146125_m = spread > 0;
        field_146292_n.get(1).field_146125_m = spread * 2 + 2 < pages.size();
        field_146292_n.get(2).field_146125_m = spread > 0;
    }

    private void go(int s) {
        // Clamped to 0 and the last spread, then stored so reopening this book returns here during
        // the session.
        spread = Math.max(0, Math.min(s, (pages.size() - 1) / 2));
        lastSpread[book] = spread;
        update();
    }

    protected void func_146284_a(GuiButton b) {
        // Previous relies on go clamping at 0; next is also checked against the page count before
        // moving.
        if (b.field_146127_k == 0) go(spread - 1);
        if (b.field_146127_k == 1 && spread * 2 + 2 < pages.size()) go(spread + 1);
        if (b.field_146127_k == 2) go(0);
    }

    /** A left click on an index entry or a chapter ribbon jumps to that chapter. */
    @Override
    protected void func_73864_a(int mx, int my, int button) throws IOException {
        // Only the left button jumps; index entries count only on spread 0, while ribbons work on
        // every spread.
        if (button == 0) {
            int c = spread == 0 ? indexAt(mx, my) : -1;
            if (c < 0) c = ribbonAt(mx, my);
            if (c >= 0) {
                // Chapter starts are even, so halving gives the exact spread whose left page opens
                // the chapter.
                go(chapterStart.get(c) / 2);
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord
                        .func_184371_a(SoundEvents.field_187909_gi, 1.0F));
                return;
            }
        }
        super.func_73864_a(mx, my, button);
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();
        int d = Mouse.getEventDWheel(); // one notch turns one spread
        // A negative wheel delta moves forward, a positive one back, one spread per event.
        if (d < 0 && spread * 2 + 2 < pages.size()) go(spread + 1);
        if (d > 0 && spread > 0) go(spread - 1);
    }

    /** The keyboard reads the book too: arrows turn pages, Home goes to the index. */
    @Override
    protected void func_73869_a(char c, int key) throws IOException {
        // Right and Left use the same bounds as the buttons; any other key reaches the superclass
        // handler.
        if (key == org.lwjgl.input.Keyboard.KEY_RIGHT && spread * 2 + 2 < pages.size()) go(spread + 1);
        else if (key == org.lwjgl.input.Keyboard.KEY_LEFT && spread > 0) go(spread - 1);
        else if (key == org.lwjgl.input.Keyboard.KEY_HOME) go(0);
        else super.func_73869_a(c, key);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }

    @Override
    public void func_73863_a(int mx, int my, float pt) {
        // Order matters: ribbons first, then the cover board, which reaches 8 px past the pages
        // and so covers the first 6 px of each ribbon drawn from left + W + 2; then pages, then
        // buttons, then the tooltip on top.
        func_146276_q_();
        // Cleared each frame so a tooltip appears only while something is under the mouse this
        // frame; an item tooltip takes precedence over a ribbon name.
        hovered = ItemStack.field_190927_a;
        hoverText = null;
        int cover = STYLE[book][0], rim = STYLE[book][1];
        int ac = 0xff000000 | accent();
        /* Chapter ribbons down the binding's right edge; the current chapter's and the hovered
         * one stick out further, and hovering shows the chapter name. Click jumps. */
        int cur = currentChapter();
        for (int c = 0; c < Math.min(chapterNames.size(), 11); c++) {
            int x = left + W + 2, y = top + 6 + c * 16;
            boolean over = ribbonAt(mx, my) == c;
            boolean sel = c == cur;
            // The selected or hovered ribbon grows from 18 to 22 px; the selected one uses the
            // full accent, a hovered one a lightened accent, the rest a darkened one.
            int w = sel || over ? 22 : 18;
            func_73734_a(x, y, x + w, y + 15,
                    sel ? ac : over ? 0xff000000 | mix(accent(), 0xFFFFFF, 0.25f) : 0xff000000 | mix(accent(), 0, 0.3f));
            func_73734_a(x + w - 1, y, x + w, y + 15, 0x40000000); // shaded end
            renderIcon(chapterIcons.get(c), x + 4, y + 2, 0.7f);
            if (over) hoverText = chapterNames.get(c);
        }
        // the cover board: dark edge, cover, rim line, cover again
        int spineX = left + W / 2, dr = 7;
        // The board reaches dr = 7 px beyond the pages sideways and dr - 1 = 6 px above and below.
        int dTop = top - (dr - 1), dBot = top + H + (dr - 1);
        func_73734_a(left - dr - 1, dTop - 1, left + W + dr + 1, dBot + 1, 0xff000000 | mix(cover & 0xffffff, 0, 0.35f));
        func_73734_a(left - dr, dTop, left + W + dr, dBot, cover);
        func_73734_a(left - dr + 2, dTop + 2, left + W + dr - 2, dBot - 2, rim);
        func_73734_a(left - dr + 3, dTop + 3, left + W + dr - 3, dBot - 3, cover);
        // gilded corner pieces
        corner(left - dr, dTop, 1, 1);
        corner(left + W + dr, dTop, -1, 1);
        corner(left - dr, dBot, 1, -1);
        corner(left + W + dr, dBot, -1, -1);
        page(left, top, W / 2 - 1, false);              // left page
        page(left + W / 2 + 1, top, W / 2 - 1, true);   // right page
        // the spine between the two pages
        func_73734_a(spineX - 1, top - 2, spineX + 1, top + H + 2, 0xff000000 | mix(cover & 0xffffff, 0, 0.2f));
        // the bookmark: a ribbon hanging over the top of the binding
        int rx = left + W - 30;
        func_73734_a(rx, top - 4, rx + 6, top + 22, ac);
        func_73734_a(rx, top + 22, rx + 3, top + 25, ac); // notched end
        func_73734_a(rx + 3, top + 22, rx + 6, top + 24, ac);
        // Left page index of the spread; the right page and its number are drawn only if it
        // exists.
        int a = spread * 2;
        drawPage(a, left + 14, top + 12, mx, my);
        if (a + 1 < pages.size()) drawPage(a + 1, left + W / 2 + 12, top + 12, mx, my);
        pageNumber(a + 1, left + W / 4);
        if (a + 1 < pages.size()) pageNumber(a + 2, left + W * 3 / 4);
        // Buttons are drawn after the pages so they sit above the paper.
        super.func_73863_a(mx, my, pt);
        if (!hovered.func_190926_b()) func_146285_a(hovered, mx, my);
        else if (hoverText != null) func_146279_a(hoverText, mx, my);
    }

    /**
     * Per-channel linear blend, truncated: t = 0 returns a and t = 1 returns b. Any alpha in a or
     * b is ignored and the result has none.
     */
    private static int mix(int a, int b, float t) {
        int r = (int) (((a >> 16) & 0xff) * (1 - t) + ((b >> 16) & 0xff) * t);
        int g = (int) (((a >> 8) & 0xff) * (1 - t) + ((b >> 8) & 0xff) * t);
        int bl = (int) ((a & 0xff) * (1 - t) + (b & 0xff) * t);
        return (r << 16) | (g << 8) | bl;
    }

    // -------------------------------------------------------------------------------------
    // Chapter builders — derived from the live registries, so they never go stale.
    // -------------------------------------------------------------------------------------

    /** Translated name of a molten metal or fluid. */
    private static String metalName(Molten m) {
        // Material name when the molten entry has a material, otherwise the fluid's localized
        // name.
        if (m.material != null) return net.minecraft.client.resources.I18n.func_135052_a(m.material.translationKey());
        return new FluidStack(m.fluid, 1).getLocalizedName();
    }

    /** Item form of a molten entry (block fallback for fluids with no ingot). */
    private static ItemStack ingot(Molten m, int count) {
        // Tries the ingot, then the block, then a fixed vanilla item, and copies the result so
        // setting the count does not change a shared stack; the count is at least 1.
        ItemStack s = m.ingot();
        if (s.func_190926_b()) s = m.block();
        if (s.func_190926_b()) s = new ItemStack(Items.field_151133_ar); // last resort
        s = s.func_77946_l();
        s.func_190920_e(Math.max(1, count));
        return s;
    }

    /** Alloy recipes: inputs → result, one flow block each (amounts in ingots, not mB). */
    private List<Page> alloyPages() {
        // One small flow block per alloy, with amounts converted by integer division by 16, e.g.
        // 48 becomes 3; alloys without an output are skipped. A closing note block is always
        // added, even when there are no alloys.
        List<Block> blocks = new ArrayList<>();
        List<SmelteryRecipes.Alloy> list = new ArrayList<>(SmelteryRecipes.alloys());
        // Sorted by number of inputs; the list sort is stable, so alloys with equal counts keep
        // the registry order.
        Collections.sort(list, (x, y) -> x.inputs.length - y.inputs.length); // simple before complex
        for (SmelteryRecipes.Alloy a : list) {
            if (a.output == null) continue;
            Block b = new Block();
            StringBuilder t = new StringBuilder("§l" + metalName(a.output) + "§r: ");
            for (int i = 0; i < a.inputs.length; i++) {
                if (i > 0) {
                    // "+" signs appear in the diagram only for up to four inputs, keeping wide
                    // flows from wrapping further; the text line always has them.
                    if (a.inputs.length <= 4) b.flow.add("+");
                    t.append(" + ");
                }
                b.flow.add(ingot(a.inputs[i], a.amounts[i] / 16));
                t.append(a.amounts[i] / 16).append(' ').append(metalName(a.inputs[i]));
            }
            // ">" is drawn as an arrow before the output stack.
            b.flow.add(">");
            b.flow.add(ingot(a.output, a.outputAmount / 16));
            b.text = t.toString(); // the recipe in words, under the diagram
            b.small = true;
            blocks.add(b);
        }
        Block note = new Block();
        note.text = "§o" + net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.alloys_note");
        note.small = true;
        blocks.add(note);
        return pack(blocks, "");
    }

    /** Each alloy material's traits and stats, with the mix that makes it. */
    private List<Page> alloyEffectPages() {
        // One material card per alloy material, subtitled with its mix; the first alloy producing
        // a material wins, and outputs without a material are skipped.
        List<Block> blocks = new ArrayList<>();
        Set<MaterialDef> seen = new HashSet<>();
        for (SmelteryRecipes.Alloy a : SmelteryRecipes.alloys()) {
            if (a.output == null || a.output.material == null || !seen.add(a.output.material)) continue;
            StringBuilder mix = new StringBuilder();
            for (int i = 0; i < a.inputs.length; i++) {
                if (i > 0) mix.append(" + ");
                mix.append(a.amounts[i] / 16).append(' ').append(metalName(a.inputs[i]));
            }
            blocks.add(materialBlock(a.output.material, ingot(a.output, 1),
                    mix.toString()));
        }
        return pack(blocks, "");
    }

    /** Ores (auto-sourced from the ore dictionary) with the materials they refine into. */
    private List<Page> orePages() {
        // Metals first, then gems, each as a material card with its first ore-dictionary ore as
        // icon; entries without an ore suffix, a material, or any registered ore are left out.
        List<Block> blocks = new ArrayList<>();
        for (Metal m : Metal.values()) {
            if (m.oreSuffix == null || m.material == null) continue;
            ItemStack ore = first("ore" + m.oreSuffix);
            if (ore.func_190926_b()) continue;
            blocks.add(materialBlock(m.material, ore,
                    net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.ore_found")));
        }
        for (Gem g : Gem.values()) {
            if (g.oreSuffix == null || g.material == null) continue;
            ItemStack ore = first("ore" + g.oreSuffix);
            if (ore.func_190926_b()) continue;
            blocks.add(materialBlock(g.material, ore,
                    net.minecraft.client.resources.I18n.func_135052_a("guide.elrenor.ore_found")));
        }
        return pack(blocks, "");
    }

    /**
     * A copy of the first ore-dictionary entry with a wildcard meta reset to 0, or the empty stack
     * when the name has no entries.
     */
    private static ItemStack first(String ore) {
        List<ItemStack> l = OreDictionary.getOres(ore);
        if (l.isEmpty()) return ItemStack.field_190927_a;
        ItemStack s = l.get(0).func_77946_l();
        if (s.func_77960_j() == OreDictionary.WILDCARD_VALUE) s.func_77964_b(0);
        return s;
    }

    /**
     * "" for a missing key; present values go through KeyNames.fill before use.
     */
    private static String str(JsonObject o, String k) {
        return o.has(k) ? KeyNames.fill(o.get(k).getAsString()) : "";
    }

    /**
     * Opens guide/<lang>.json in the elrenor domain, with the code lowercased in the default
     * locale. Any exception, whether the resource is missing, the JSON is malformed or the root is
     * not an object, returns null, which moves load on to the next language.
     */
    private static JsonObject read(String lang) {
        try (Reader r = new InputStreamReader(Minecraft.func_71410_x().func_110442_L()
                .func_110536_a(new ResourceLocation("elrenor", "guide/" + lang.toLowerCase() + ".json"))
                .func_110527_b(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** "part:sword_blade:iron", "tool:sword", "armor:chestplate", "gear:..." or a registry id
     *  with an optional "@meta". Tools, armor and gear are built from sample materials. */
    static ItemStack stack(String t) {
        try {
            if (t.isEmpty()) return ItemStack.field_190927_a;
            String[] a = t.split(":");
            if (a[0].equals("part")) {
                PartType p = PartType.valueOf(a[1].toUpperCase());
                MaterialDef m = a.length > 2 ? Materials.byId(a[2]) : Materials.IRON;
                return new ItemStack(ModItems.part(p), 1, m.meta);
            }
            if (a[0].equals("tool")) {
                ToolType tt = ToolType.valueOf(a[1].toUpperCase());
                ItemStack s = new ItemStack(ModItems.tool(tt));
                MaterialDef[] m = new MaterialDef[tt.parts.length];
                for (int i = 0; i < m.length; i++)
                    m[i] = i == 0 ? Materials.IRON : i == 1 ? Materials.WOOD : Materials.GOLD;
                ToolStats.write(s, m);
                return s;
            }
            if (a[0].equals("armor")) {
                ArmorType at = ArmorType.valueOf(a[1].toUpperCase());
                ItemStack s = new ItemStack(ModItems.armor(at));
                ArmorStats.write(s, Materials.IRON, Materials.IRON, Materials.byId("leather"));
                return s;
            }
            if (a[0].equals("gear")) {
                GearType g = GearType.valueOf(a[1].toUpperCase());
                return GearStats.sample(new ItemStack(Gear.item(g)), g);
            }
            int meta = 0;
            String name = t;
            int at = t.indexOf('@');
            // Only an "@" after the first character splits off a meta; a leading "@" stays part of
            // the name.
            if (at > 0) {
                meta = Integer.parseInt(t.substring(at + 1));
                name = t.substring(0, at);
            }
            Item it = Item.func_111206_d(name);
            return it == null ? ItemStack.field_190927_a : new ItemStack(it, 1, meta);
        } catch (Exception e) {
            return ItemStack.field_190927_a;
        }
    }

    /**
     * Inner, not static, so its colours can follow the book's accent.
     */
    class Arrow extends GuiButton {
        private final boolean next;

        Arrow(int id, int x, int y, boolean next) {
            super(id, x, y, 22, 14, "");
            this.next = next;
        }

        /**
         * Overridden by the home button to show its own glyph.
         */
        String label() { return next ? "▶" : "◀"; }

        @Override
        public void func_191745_a(Minecraft mc, int mx, int my, float pt) {
            // Hidden buttons draw nothing.
            if (!field_146125_m) return;
            // Hover is computed here from the button bounds each frame and picks the label colour.
            field_146123_n = mx >= field_146128_h && my >= field_146129_i
                    && mx < field_146128_h + field_146120_f && my < field_146129_i + field_146121_g;
            String s = label();
            // the home button uses warm colours, the page arrows the book's accent
            boolean home = field_146127_k == 2;
            // The label is centred horizontally and drawn 3 px below the button's top.
            mc.field_71466_p.func_78276_b(s, field_146128_h + (field_146120_f - mc.field_71466_p.func_78256_a(s)) / 2,
                    field_146129_i + 3,
                    home ? (field_146123_n ? 0xFFF0C0 : 0xD8C090) : (field_146123_n ? 0xD04030 : accent()));
        }
    }
}
