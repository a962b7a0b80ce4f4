// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.structure.StructureComponent;
import net.minecraft.world.gen.structure.StructureVillagePieces;
import net.minecraftforge.registries.IForgeRegistryEntry;

/** Forge's villager professions and careers (with their trade levels) and the extra village pieces. */
public class VillagerRegistry {
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();
    /**
     * Kept in registration order; Forge uses a HashMap, so its extra pieces come in hash order.
     */
    private final Map<Class<?>, IVillageCreationHandler> villageCreationHandlers = new LinkedHashMap<>();

    public static VillagerRegistry instance() { return INSTANCE; }

    public void registerVillageCreationHandler(IVillageCreationHandler handler) {
        villageCreationHandlers.put(handler.getComponentClass(), handler);
    }

    /** The handlers' piece weights, added to a new village's list. */
    public static void addExtraVillageComponents(List<StructureVillagePieces.PieceWeight> list, Random random, int size) {
        for (IVillageCreationHandler h : INSTANCE.villageCreationHandlers.values()) list.add(h.getVillagePieceWeight(random, size));
    }

    /** The piece the handler of the weight's class builds (or null). */
    @Nullable
    public static StructureVillagePieces.Village getVillageComponent(StructureVillagePieces.PieceWeight weight, StructureVillagePieces.Start start,
            List<StructureComponent> pieces, Random random, int x, int y, int z, EnumFacing facing, int type) {
        IVillageCreationHandler h = INSTANCE.villageCreationHandlers.get(weight.field_75090_a);
        // No handler for the weight's class gives null here; Forge calls the looked-up handler
        // without a check and throws.
        return h == null ? null : h.buildComponent(weight, start, pieces, random, x, y, z, facing, type);
    }

    public interface IVillageCreationHandler {
        StructureVillagePieces.PieceWeight getVillagePieceWeight(Random random, int size);

        Class<?> getComponentClass();

        StructureVillagePieces.Village buildComponent(StructureVillagePieces.PieceWeight villagePiece, StructureVillagePieces.Start startPiece,
                List<StructureComponent> pieces, Random random, int x, int y, int z, EnumFacing facing, int type);
    }

    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        private final ResourceLocation name;
        private final ResourceLocation texture;
        private final ResourceLocation zombie;
        private final List<VillagerCareer> careers = new ArrayList<>();

        public VillagerProfession(String name, String texture, String zombie) {
            this.name = new ResourceLocation(name);
            this.texture = new ResourceLocation(texture);
            this.zombie = new ResourceLocation(zombie);
            this.setRegistryName(this.name);
        }

        public ResourceLocation getSkin() { return texture; }

        public ResourceLocation getZombieSkin() { return zombie; }

        public VillagerCareer getCareer(int id) {
            for (VillagerCareer c : careers) if (c.id == id) return c;
            return careers.get(0);
        }

        /**
         * No careers gives 0 here; Forge calls nextInt(0), which throws.
         */
        public int getRandomCareer(Random rand) { return careers.isEmpty() ? 0 : rand.nextInt(careers.size()); }

        public List<VillagerCareer> getCareers() { return Collections.unmodifiableList(careers); }

        private void register(VillagerCareer career) {
            career.id = careers.size();
            careers.add(career);
        }
    }

    public static class VillagerCareer {
        private final VillagerProfession profession;
        private final String name;
        private int id;
        private final List<List<EntityVillager.ITradeList>> trades = new ArrayList<>();

        public VillagerCareer(VillagerProfession parent, String name) {
            this.profession = parent;
            this.name = name;
            parent.register(this);
        }

        public String getName() { return name; }

        public int getId() { return id; }

        public VillagerProfession getProfession() { return profession; }

        public VillagerCareer addTrade(int level, EntityVillager.ITradeList... tradeList) {
            if (level <= 0) throw new IllegalArgumentException("Levels start at 1");
            while (trades.size() < level) trades.add(new ArrayList<>());
            Collections.addAll(trades.get(level - 1), tradeList);
            return this;
        }

        @Nullable
        public List<EntityVillager.ITradeList> getTrades(int level) {
            return level >= 0 && level < trades.size() ? Collections.unmodifiableList(trades.get(level)) : null;
        }
    }
}
