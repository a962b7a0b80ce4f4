package com.elrenor.citadel;

import com.elrenor.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraft.world.storage.WorldSavedData;

/** Saved state of every citadel in a world, keyed by its origin: the gate seal (opened by the eight
 *  relics), the guardians slain (all four open the keep), Ghanork's wins and the ascension level. */
public class CitadelData extends WorldSavedData {

    static final String NAME = "elrenor_citadels";

    /** Entity ids of the four guardians, by guardian index. */
    public static final String[] GUARDIAN_IDS = {"citadel_forger", "citadel_sentinel", "citadel_matron", "citadel_echo"};

    public static final class State {
        public boolean gate;     // outer gate opened
        public int guardians;    // bit per slain guardian index
        public int ascension;    // level the next bosses awaken at
        public int wins;         // Ghanork kills

        /** The keep opens once all four guardians have fallen. */
        public boolean keep() { return guardians == 15; }
    }

    final Map<Long, State> states = new HashMap<Long, State>();

    public CitadelData(String name) {
        super(name);
    }

    public static CitadelData get(World world) {
        CitadelData data = (CitadelData) world.getPerWorldStorage().func_75742_a(CitadelData.class, NAME);
        if (data == null) {
            data = new CitadelData(NAME);
            world.getPerWorldStorage().func_75745_a(NAME, data);
        }
        return data;
    }

    public boolean has(BlockPos origin) {
        return states.containsKey(origin.func_177986_g());
    }

    /** The citadel's state, created (sealed, no kills) if none is recorded yet. */
    public State state(BlockPos origin) {
        State s = states.get(origin.func_177986_g());
        if (s == null) {
            states.put(origin.func_177986_g(), s = new State());
            func_76185_a();
        }
        return s;
    }

    /** Opens the gate once every pedestal of the plaza holds its relic. */
    public void checkGate(World w, BlockPos origin) {
        State s = state(origin);
        if (s.gate) return;
        for (int[] p : CitadelPlan.PEDESTALS) {
            TileEntity te = w.func_175625_s(origin.func_177982_a(p[0], 1, p[1]));
            if (!(te instanceof TileRelicPedestal) || !((TileRelicPedestal) te).filled()) return;
        }
        s.gate = true;
        func_76185_a();
        unseal(w, origin, CitadelPlan.GATE_BOX, CitadelReg.SEAL_GATE, "msg.elrenor.citadel.gate_open");
    }

    /** A guardian of this citadel fell; the fourth one opens the keep. */
    public void guardianDied(World w, BlockPos origin, int index) {
        State s = state(origin);
        boolean was = s.keep();
        s.guardians |= 1 << index;
        func_76185_a();
        if (!was && s.keep())
            unseal(w, origin, CitadelPlan.KEEP_BOX, CitadelReg.SEAL_KEEP, "msg.elrenor.citadel.keep_open");
    }

    /** Ghanork fell: one more win, and the citadel's bosses ascend a level. */
    public void ghanorkDied(EntityGhanork g) {
        if (g.origin == null) return;
        State s = state(g.origin);
        s.wins++;
        s.ascension = Math.min(Ascension.MAX, s.ascension + 1);
        func_76185_a();
        TextComponentTranslation m = new TextComponentTranslation("msg.elrenor.citadel.ascension",
                Ascension.roman(s.ascension));
        m.func_150256_b().func_150238_a(Ascension.color(s.ascension));
        for (EntityPlayer p : g.field_70170_p.func_72872_a(EntityPlayer.class, g.func_174813_aQ().func_186662_g(64)))
            p.func_145747_a(m);
    }

    /** Removes the seal blocks in a box (relative to the origin) and tells the players around. */
    private static void unseal(World w, BlockPos origin, int[] box, Block seal, String msg) {
        for (int x = box[0]; x <= box[3]; x++)
            for (int y = box[1]; y <= box[4]; y++)
                for (int z = box[2]; z <= box[5]; z++) {
                    BlockPos p = origin.func_177982_a(x, y, z);
                    if (w.func_180495_p(p).func_177230_c() == seal) w.func_175656_a(p, Blocks.field_150350_a.func_176223_P());
                }
        BlockPos c = origin.func_177982_a((box[0] + box[3]) / 2, (box[1] + box[4]) / 2, (box[2] + box[5]) / 2);
        w.func_184133_a(null, c, ModSounds.CITADEL_GATE_OPEN, SoundCategory.BLOCKS, 4f, 1f);
        Fx.fx(w, EnumParticleTypes.PORTAL, c.func_177958_n() + 0.5, c.func_177956_o() + 0.5, c.func_177952_p() + 0.5,
                120, (box[3] - box[0]) / 2.0, (box[4] - box[1]) / 2.0, 1.0, 0.6);
        TextComponentTranslation m = new TextComponentTranslation(msg);
        m.func_150256_b().func_150238_a(TextFormatting.LIGHT_PURPLE);
        for (EntityPlayer p : w.func_72872_a(EntityPlayer.class, new AxisAlignedBB(c).func_186662_g(80)))
            p.func_145747_a(m);
    }

    @Override
    public void func_76184_a(NBTTagCompound c) {
        states.clear();
        NBTTagList l = c.func_150295_c("C", 10);
        for (int i = 0; i < l.func_74745_c(); i++) {
            NBTTagCompound t = l.func_150305_b(i);
            State s = new State();
            s.gate = t.func_74767_n("Gate");
            s.guardians = t.func_74762_e("Guardians");
            s.ascension = t.func_74762_e("Asc");
            s.wins = t.func_74762_e("Wins");
            states.put(t.func_74763_f("O"), s);
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound c) {
        NBTTagList l = new NBTTagList();
        for (Map.Entry<Long, State> e : states.entrySet()) {
            NBTTagCompound t = new NBTTagCompound();
            t.func_74772_a("O", e.getKey());
            t.func_74757_a("Gate", e.getValue().gate);
            t.func_74768_a("Guardians", e.getValue().guardians);
            t.func_74768_a("Asc", e.getValue().ascension);
            t.func_74768_a("Wins", e.getValue().wins);
            l.func_74742_a(t);
        }
        c.func_74782_a("C", l);
        return c;
    }
}
