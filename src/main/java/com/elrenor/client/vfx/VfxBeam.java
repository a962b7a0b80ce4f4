/*
 * Holds a beam between two endpoints, set up through chained setters. tick keeps pts as a flat
 * x,y,z array of segs + 1 points; with jag set, it rebuilds the zigzag every other tick, and a
 * follower reuses its leader's points.
 */
package com.elrenor.client.vfx;

import java.util.Random;

public class VfxBeam {
    double x0, y0, z0, x1, y1, z1;
    float width = 0.15f, jag;
    int segs = 1, age, life = 6, color = -1;
    boolean add = true;
    /**
     * The length is (segs + 1) * 3, holding the x, y and z of each point in turn.
     */
    double[] pts;
    final Random rnd = new Random();
    VfxBeam leader;

    VfxBeam(double x0, double y0, double z0, double x1, double y1, double z1) {
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
    }

    public VfxBeam width(float w) {
        width = w;
        return this;
    }

    public VfxBeam jag(float amount, int segments) {
        this.jag = amount;
        this.segs = Math.max(1, segments);
        return this;
    }

    public VfxBeam life(int l) {
        life = l;
        return this;
    }

    public VfxBeam col(int c) {
        color = c;
        return this;
    }

    public VfxBeam normal() {
        add = false;
        return this;
    }

    public VfxBeam follow(VfxBeam other) {
        this.leader = other;
        return this;
    }

    void build() {
        pts = new double[(segs + 1) * 3];
        for (int i = 0; i <= segs; i++) {
            // The endpoints are never offset. Interior points shift by up to jag on each axis: jag
            // 0.5 gives offsets from -0.5 to 0.5.
            double t = (double) i / segs, j = (i == 0 || i == segs) ? 0 : jag;
            pts[i * 3] = x0 + (x1 - x0) * t + (rnd.nextDouble() - .5) * 2 * j;
            pts[i * 3 + 1] = y0 + (y1 - y0) * t + (rnd.nextDouble() - .5) * 2 * j;
            pts[i * 3 + 2] = z0 + (z1 - z0) * t + (rnd.nextDouble() - .5) * 2 * j;
        }
    }

    boolean tick() {
        if (leader != null && leader.pts != null) {
            pts = leader.pts;
            segs = leader.segs;
        } else if (pts == null || (jag > 0 && age % 2 == 0)) {
            build();
        }
        // Returns false once age reaches life: with life 6, ages 1 to 5 return true.
        return ++age < life;
    }
}
