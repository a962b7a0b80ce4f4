// Stand-in for the host (Minecraft 1.12.2 / Forge / JEI): only what ElreNor uses; state is kept for real, nothing renders.
package net.minecraft.entity.ai;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/** Vanilla task scheduler: every third tick tasks are started/stopped by priority and mutex bits; running tasks update every tick. */
public class EntityAITasks {
    public final Set<EntityAITasks.EntityAITaskEntry> field_75782_a = new LinkedHashSet<>();   // taskEntries
    private final Set<EntityAITasks.EntityAITaskEntry> executingTaskEntries = new LinkedHashSet<>();
    private int tickCount;
    private int tickRate = 3;
    private int disabledControlFlags;

    /**
     * Unlike vanilla Minecraft, whose constructor takes a Profiler and records the goal setup and
     * goal tick phases, this stub takes none and profiles nothing.
     */
    public EntityAITasks() {}

    public void func_75776_a(int priority, EntityAIBase task) { field_75782_a.add(new EntityAITasks.EntityAITaskEntry(priority, task)); } // addTask

    public void func_85156_a(EntityAIBase task) {                                             // removeTask
        Iterator<EntityAITasks.EntityAITaskEntry> it = field_75782_a.iterator();
        while (it.hasNext()) {
            EntityAITasks.EntityAITaskEntry e = it.next();
            if (e.field_75733_a == task) {
                if (e.field_188524_c) {
                    e.field_188524_c = false;
                    e.field_75733_a.func_75251_c();
                    executingTaskEntries.remove(e);
                }
                it.remove();
                return;
            }
        }
    }

    public void func_75774_a() {                                                              // onUpdateTasks
        if (tickCount++ % tickRate == 0) {
            for (EntityAITasks.EntityAITaskEntry e : field_75782_a) {
                if (e.field_188524_c) {
                    if (!canUse(e) || !e.field_75733_a.func_75253_b()) {
                        e.field_188524_c = false;
                        e.field_75733_a.func_75251_c();
                        executingTaskEntries.remove(e);
                    }
                } else if (canUse(e) && e.field_75733_a.func_75250_a()) {
                    e.field_188524_c = true;
                    e.field_75733_a.func_75249_e();
                    executingTaskEntries.add(e);
                }
            }
        } else {
            Iterator<EntityAITasks.EntityAITaskEntry> it = executingTaskEntries.iterator();
            while (it.hasNext()) {
                EntityAITasks.EntityAITaskEntry e = it.next();
                if (!e.field_75733_a.func_75253_b()) {
                    e.field_188524_c = false;
                    e.field_75733_a.func_75251_c();
                    it.remove();
                }
            }
        }
        for (EntityAITasks.EntityAITaskEntry e : executingTaskEntries) e.field_75733_a.func_75246_d();
    }

    private boolean canUse(EntityAITasks.EntityAITaskEntry entry) {
        if (executingTaskEntries.isEmpty()) return true;
        if ((disabledControlFlags & entry.field_75733_a.func_75247_h()) > 0) return false;
        for (EntityAITasks.EntityAITaskEntry other : executingTaskEntries) {
            if (other != entry) {
                if (entry.field_75731_b >= other.field_75731_b) {
                    if ((entry.field_75733_a.func_75247_h() & other.field_75733_a.func_75247_h()) != 0) return false;
                } else if (!other.field_75733_a.func_75252_g()) {
                    return false;
                }
            }
        }
        return true;
    }

    public void func_188527_a(int flag) { disabledControlFlags |= flag; }   // disableControlFlag
    public void func_188525_d(int flag) { disabledControlFlags &= ~flag; }  // enableControlFlag

    public class EntityAITaskEntry {
        public final EntityAIBase field_75733_a;   // action
        public final int field_75731_b;            // priority
        public boolean field_188524_c;             // using

        public EntityAITaskEntry(int priorityIn, EntityAIBase task) {
            this.field_75731_b = priorityIn;
            this.field_75733_a = task;
        }

        @Override public boolean equals(Object o) { return o instanceof EntityAITasks.EntityAITaskEntry && ((EntityAITasks.EntityAITaskEntry) o).field_75733_a.equals(field_75733_a); }
        @Override public int hashCode() { return field_75733_a.hashCode(); }
    }
}
