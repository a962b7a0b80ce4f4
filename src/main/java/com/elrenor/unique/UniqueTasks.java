/*
 * Keeps a shared static list of delayed jobs. later queues a job for a server world; at the end of
 * each tick of that world, the job's count drops by one, and the job runs once the count reaches
 * zero.
 */
package com.elrenor.unique;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.World;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/** Tiny server-side scheduler that runs jobs after a delay in world ticks. */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class UniqueTasks {
    private UniqueTasks() {
    }

    private static final class Task {
        final World world;
        int ticks;
        final Runnable job;

        Task(World w, int t, Runnable r) {
            world = w;
            ticks = t;
            job = r;
        }
    }

    private static final java.util.List<Task> TASKS = new java.util.ArrayList<>();

    public static void later(World w, int ticks, Runnable job) {
        if (w.field_72995_K) return;
        // A delay of 0 or 1 runs the job at the end of the next tick of that world.
        TASKS.add(new Task(w, ticks, job));
    }

    @SubscribeEvent
    public static void tick(TickEvent.WorldTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.world.field_72995_K || TASKS.isEmpty()) return;
        // Due jobs are collected first so they may schedule new tasks while running.
        java.util.List<Task> run = new java.util.ArrayList<>();
        java.util.Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            // Tasks for other worlds are left untouched, so each task counts only its own world's
            // ticks.
            if (t.world != e.world) continue;
            if (--t.ticks <= 0) {
                it.remove();
                run.add(t);
            }
        }
        // Jobs are removed before they run, so each runs at most once.
        for (Task t : run) t.job.run();
    }
}
