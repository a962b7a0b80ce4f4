/*
 * Draws the client-side particle and beam effects for spells keyed "golden_1" to "golden_9",
 * building every visual through the particle and beam builders of VfxScripts. The casting effect
 * grows with the spell's index. The core, trail, impact, once, aura and area hooks each switch on
 * the spell key and return false for any key they leave alone. Effects that unfold over several
 * ticks are queued on VfxManager.INSTANCE as Ticker objects. Each Ticker returns true while it
 * still has work and false once finished. Random offsets, lifetimes and delays all draw on the
 * shared VfxScripts.R generator.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

final class VfxGolden {
    private VfxGolden() {}

    // ── tile ids (golden set) ──────────────────────────────────────────
    static final int ERDTREE=312;       // erdtree trunk + flowering branches
    static final int GSIGIL=313;        // thin golden runic ring glyph
    static final int CROWN=314;         // floating crown
    static final int DRAGON=315;        // dragon head profile
    static final int SPEAR=316;         // glowing greatspear
    static final int GRUNE=317;         // twinkling grace runes
    // shared tiles:
    static final int HALO=230, SWORD=232, SUNBURST=233, RAYS=235, CROSS2=231;
    static final int GODRAY=211;        // upright radiant shaft
    static final int CLOUD=225;         // cloud puff
    static final int LEAF2=206;         // falling leaves

    /**
     * Plain 0xRRGGBB values with no alpha. Every use passes through A with an opacity from 0 to 1
     * before it reaches col.
     */
    static final int GOLD=0xFFC830, PALE=0xFFF0B0, AMBERG=0xF09A20, CREAM=0xFFFAE8, DEEPG=0xA86A10;

    private static Vfx P(double x,double y,double z){ return VfxScripts.P(x,y,z);}                // alias
    private static VfxBeam B(double x0,double y0,double z0,double x1,double y1,double z1){ return VfxScripts.B(x0,y0,z0,x1,y1,z1);}
    private static int A(int rgb,float a){ return VfxScripts.A(rgb,a);}
    private static double r(){ return VfxScripts.r();}
    /**
     * Twice VfxScripts.r(). It is used for horizontal scatter that is later scaled by a radius.
     */
    private static double r2(){ return VfxScripts.r()*2;}
    private static float f(float a,float b){ return VfxScripts.f(a,b);}
    private static double rnd(){ return VfxScripts.R.nextDouble();}
    private static int ri(int n){ return VfxScripts.R.nextInt(n);}
    private static double cos(double a){return Math.cos(a);} private static double sin(double a){return Math.sin(a);}
    /**
     * The tickers below return true to be called again and false once their last frame has been
     * drawn.
     */
    private static void run(VfxManager.Ticker t){ VfxManager.INSTANCE.run(t);}
    private static void shake(double x,double y,double z,float p,int t){ VfxManager.INSTANCE.shake(x,y,z,p,t);}

    // ── reusable helpers ──────────────────────────────────────────────
    // golden lightning: white-hot core bolt + amber outer
    static void gbolt(double x1,double y1,double z1,double x2,double y2,double z2,float w,int life){
        // The main beam carries the jag and full lifetime. The two beams after it are tied to main
        // through follow: a cream core at 0.35 of the width that dies one tick earlier, and a
        // faint amber glow at 2.6 times the width. For example, w=0.5 gives a 0.175 core and a 1.3
        // glow.
        VfxBeam main=B(x1,y1,z1,x2,y2,z2).width(w).jag(0.6f,14).col(A(GOLD,1)).life(life);
        B(x1,y1,z1,x2,y2,z2).width(w*0.35f).follow(main).col(A(CREAM,1)).life(life-1);
        B(x1,y1,z1,x2,y2,z2).width(w*2.6f).follow(main).col(A(AMBERG,0.25f)).life(life);
    }
    static void gsparks(double x,double y,double z,int n,float spd){
        // Each spark gets a random velocity on every axis scaled by spd, plus an upward bias of
        // 0.05. Its lifetime is 10 to 17 ticks because ri(8) returns 0 to 7.
        for(int i=0;i<n;i++) P(x,y,z).tile(2).stretch(2f).size(0.25f,0.05f).col(A(PALE,1),A(GOLD,0)).life(10+ri(8)).vel(r2()*spd,r2()*spd+0.05,r2()*spd).drag(0.9f).grav(0.01f);
    }
    static void groundArcs(double x,double y,double z,int n,double R){
        // Each arc runs from 0.2 above the centre to a point at a random angle, at distance R
        // scaled by f(.6f,1f). It lives 5 to 7 ticks.
        for(int i=0;i<n;i++){ double an=rnd()*Math.PI*2, rr=R*f(.6f,1f);
            B(x,y+0.2,z, x+cos(an)*rr,y+0.1,z+sin(an)*rr).width(0.06f).jag(0.35f,6).col(A(PALE,1)).life(5+ri(3));
        }
    }
    static void gburst(double x,double y,double z,float big){
        // The spark count is 14*big truncated, so big=1.1 gives 15 sparks, 2.2 gives 30 and 0.7
        // gives 9. Spark speed also scales with big.
        P(x,y,z).tile(40).size(2.4f*big,4.5f*big).col(A(CREAM,1),A(GOLD,0)).life(7);
        P(x,y,z).tile(RAYS).size(1f,4.5f*big).col(A(GOLD,0.9f),A(AMBERG,0)).life(10).spin((float)(rnd()*6),0.04f);
        P(x,y-0.3,z).tile(36).flat().size(0.4f,4.5f*big).col(A(GOLD,0.9f),A(AMBERG,0)).life(11);
        gsparks(x,y,z,(int)(14*big),0.12f*big);
    }
    // ground rune sigil (cast, golden_7, golden_2, golden_3)
    static void sigil(double x,double y,double z,float size,int life,float spin){
        // The inner layer sits 0.01 higher than the outer one. It spins the opposite way at 1.6
        // times the rate.
        P(x,y+0.05,z).tile(GSIGIL).flat().size(size*0.85f,size).col(A(GOLD,0.95f),A(AMBERG,0)).life(life).spin(0,spin).fadeIn(0.1f);
        P(x,y+0.06,z).tile(GSIGIL).flat().size(size*0.55f,size*0.62f).col(A(PALE,0.9f),A(GOLD,0)).life(life).spin(0,-spin*1.6f).fadeIn(0.1f);
    }

    // ── cast (shared by all golden spells, escalates with tier) ───────
    static void cast(Entity pl,double x,double y,double z,double yaw,SpellDef s){
        // The tier comes from s.index. At t=0 the sigil is 2.8 wide with 6 rising motes, and at
        // t=6 it is 4.6 wide with 12. Tiers 2, 4 and 6 add halos, side shafts and the tree in
        // turn.
        int t=s.index;
        sigil(x,y,z, 2.8f+t*0.3f, 26, 0.1f);
        for(int i=0;i<6+t;i++){ double an=rnd()*Math.PI*2;
            // Every third mote (i=0,3,6…) uses the rune tile at size 0.4, and the rest use tile 1
            // at 0.15. Start delays vary from 0 to 5 ticks.
            P(x+cos(an)*1.2,y+0.2,z+sin(an)*1.2).tile(i%3==0?GRUNE:1).size(i%3==0?0.4f:0.15f,0.1f).col(A(PALE,1),A(GOLD,0)).life(22+ri(8)).vel(0,0.07,0).delay(ri(6)); }
        if(t>=2) for(int i=0;i<3;i++) P(x,y+0.3,z).tile(HALO).flat().size(1.8f,1.4f).col(A(GOLD,0.9f),A(AMBERG,0)).life(18).vel(0,0.12,0).delay(i*4);
        // The two shafts sit 1.4 from the centre at angles 0.8 rad on either side of yaw+π/2. The
        // second one starts 3 ticks later.
        if(t>=4) for(int i=0;i<2;i++){ double an=yaw+(i==0?0.8:-0.8)+Math.PI/2; P(x+cos(an)*1.4,y+3.5,z+sin(an)*1.4).tile(GODRAY).upright().size(0.8f,7).col(A(PALE,0.3f),A(GOLD,0)).life(22).fadeIn(0.3f).delay(i*3); }
        // The tree and its glow are placed 6 units along (sin yaw, −cos yaw) from the caster and
        // raised 6 up.
        if(t>=6){ double bx=x+sin(yaw)*6, bz=z-cos(yaw)*6;
            P(bx,y+6,bz).tile(ERDTREE).size(1,13).col(A(GOLD,0.75f),A(AMBERG,0)).life(46).fadeIn(0.25f);
            P(bx,y+6,bz).tile(0).size(8,14).col(A(AMBERG,0.25f),A(AMBERG,0)).life(46).fadeIn(0.25f); }
    }

    // ── core: golden_1 spear projectile; golden_6/9 draw no core ──
    static boolean core(String k,double x,double y,double z,double dx,double dy,double dz,float sz,int age){
        switch(k){
            case "golden_1": { // spear projectile: crossed spear quads along travel + flickering arc
                // horizontal perpendicular to travel, normalized
                double px=-dz, pz=dx, pl=Math.sqrt(px*px+pz*pz)+1e-4; px/=pl; pz/=pl;
                // The two spear quads cross at right angles: one spans sideways, the other spans
                // vertically, and both stretch 1.6 times along travel. Their life of 2 means the
                // spear only persists while core keeps being called.
                P(x,y,z).tile(SPEAR).axes(px*0.6,0,pz*0.6, dx*1.6,dy*1.6,dz*1.6).size(3).col(A(PALE,1),A(PALE,1)).life(2);
                P(x,y,z).tile(SPEAR).axes(0,0.6,0, dx*1.6,dy*1.6,dz*1.6).size(3).col(A(GOLD,0.8f),A(GOLD,0.8f)).life(2);
                P(x+dx,y+dy,z+dz).tile(0).size(1.8f).col(A(GOLD,0.7f),A(GOLD,0.7f)).life(2);
                // On even ages a thin arc runs from one step behind the projectile to a jittered
                // point 1.2 steps ahead.
                if(age%2==0) B(x-dx,y-dy,z-dz, x+dx*1.2+r()*0.6,y+dy*1.2+r()*0.6,z+dz*1.2+r()*0.6).width(0.05f).jag(0.3f,5).col(A(CREAM,1)).life(2);
                return true;
            }
            // These keys are claimed so that nothing else draws a core for them, yet nothing is
            // spawned.
            case "golden_6": case "golden_9": return true; // no core visual
        } return false;
    }

    // ── trail ──────────────────────────────────────────────────────────
    static boolean trail(String k,double x,double y,double z,double dx,double dy,double dz,float sz,int age,int i){
        switch(k){
            case "golden_1":
                // Only every other trail index spawns a mote. Keys golden_6 and golden_9 claim the
                // trail while drawing nothing.
                if(i%2==0) P(x,y,z).tile(1).size(0.18f,0).col(A(PALE,1),A(GOLD,0)).life(12);
                return true;
            case "golden_6": case "golden_9": return true;
        } return false;
    }

    // ── impact ─────────────────────────────────────────────────────────
    static boolean impact(String k,double x,double y,double z,float rad){
        switch(k){
            case "golden_1": gburst(x,y+0.6,z,1.1f); groundArcs(x,y,z,6,2.6); shake(x,y,z,0.6f,6); return true;
            case "golden_6": case "golden_9": {
                // The strike delay is drawn once per impact: 0 to 35 ticks for golden_9 and 0 to
                // 21 for golden_6. The ticker idles until a reaches it, fires one bolt from about
                // 13 above down to the ground, then returns false.
                boolean big=k.equals("golden_9"); final int delay=ri(big?36:22);
                run(new VfxManager.Ticker(){ public boolean tick(int a){
                    if(a<delay) return true;
                    gbolt(x+r2(),y+13,z+r2(), x,y+0.1,z, big?0.5f:0.36f,8);
                    gburst(x,y+0.5,z,big?1.3f:1f); groundArcs(x,y,z,4,2.4);
                    // Only golden_9 adds a flat rune ring at the strike point.
                    if(big) P(x,y+0.06,z).tile(GSIGIL).flat().size(0.5f,4).col(A(GOLD,0.9f),A(AMBERG,0)).life(16);
                    shake(x,y,z,big?1f:0.7f,6); return false; }});
                return true;
            }
        } return false;
    }

    // ── once: golden_5 dragon breath, golden_7 smite, golden_6/9 sky telegraph ──────
    static boolean once(String k,EntitySpellField f,double x,double y,double z,float rad,float yaw,double fx,double fz,int age){
        SpellDef s=f.def();
        // Only these four keys are handled. Any other key returns false before the age check.
        if(k.equals("golden_5")||k.equals("golden_7")||k.equals("golden_6")||k.equals("golden_9")){ /* handled below */ } else return false;
        // Everything is spawned on age 1. Later ages still return true so the key stays claimed.
        if(age!=1) return true;
        switch(k){
            case "golden_5": { // dragon head behind caster breathing a forward sweep, leaving scorch marks
                // The head is set back from the caster against the facing (fx,fz) by min(2.5,
                // radius/2), so radius 3 gives 1.5 and radius 8 gives 2.5. It is placed 1 below y.
                final double R=s.radius; double back=Math.min(2.5,s.radius/2f); final double ox=x-fx*back, oz=z-fz*back, oy=y-1.0;
                final double ffx=fx, ffz=fz;
                run(new VfxManager.Ticker(){ public boolean tick(int a){
                    // For example, a=2 gives 0.5, a=10 gives 1, a=20 gives 2/6 and a=22 gives 0,
                    // at which point the ticker also stops.
                    float g=Math.min(1f,a/4f)*Math.min(1f,(22-a)/6f); // fade in over 4 ticks, out over the last 6
                    double hx=ox+ffx*0.6, hz=oz+ffz*0.6, hy=oy+2.4;
                    // dragon head
                    P(hx,hy,hz).tile(DRAGON).axes(ffx*2.2*g,0,ffz*2.2*g,0,2.2*g,0).size(1).col(A(GOLD,0.9f),A(GOLD,0.9f)).life(2);
                    P(hx,hy,hz).tile(DRAGON).upright().size(3.6f*g).col(A(AMBERG,0.35f),A(AMBERG,0.35f)).life(2);
                    // Breath is emitted from tick 4 through 17, six particles per tick. The side
                    // term adds a component along (−ffz, ffx), perpendicular to the facing.
                    if(a>=4 && a<18) for(int i=0;i<6;i++){
                        double sp=f(0.45f,0.75f); double side=r()*0.7, up=r()*0.15-0.06;
                        double vx=(ffx+-ffz*side)*sp, vz=(ffz+ffx*side)*sp;
                        // The lifetime is R/sp*0.9 ticks, so a slower particle lives longer. For
                        // example, R=6 with sp=0.5 gives 10.8, which truncates to 10.
                        P(hx+ffx*1.3,hy-0.4,hz+ffz*1.3).tile(i%3==0?33:5).size(f(0.6f,1f),f(2.2f,3.2f)).col(A(i%2==0?GOLD:AMBERG,0.6f),A(DEEPG,0)).life((int)(R/sp*0.9)).vel(vx,up,vz).drag(0.97f).spin((float)(rnd()*6),0.1f);
                        // The first particle of each batch also releases a darker smoke puff at
                        // 0.7 of its velocity.
                        if(i==0) P(hx+ffx*1.3,hy-0.4,hz+ffz*1.3).tile(34).normal().size(0.8f,2.6f).col(A(0x6A4A20,0.35f),A(0x3A2A10,0)).life(30).vel(vx*0.7,0.03,vz*0.7).drag(0.96f);
                    }
                    // At tick 10 six scorch marks are laid forward from the head origin, at 0.4R
                    // to R. Each is shifted sideways by up to 0.6 of its own distance and lasts 80
                    // ticks.
                    if(a==10){ for(int i=0;i<6;i++){ double d=R*f(0.4f,1f), sd=r()*d*0.6; P(ox+ffx*d-ffz*sd,oy+0.06,oz+ffz*d+ffx*sd).tile(37).flat().size(1.4f).col(A(0x2A1A08,0.7f),A(0x2A1A08,0)).life(80).normal().spin((float)(rnd()*6),0); }}
                    return a<22;
                }});
                return true;
            }
            case "golden_7": { // descending glow, then radiant smite + golden shaft
                // The radius is clamped to at least 3, so sigil, rings, arcs and debris never
                // shrink below that.
                final double R=Math.max(3,s.radius);
                sigil(x,y,z,(float)R*2.4f,36,0.12f);
                run(new VfxManager.Ticker(){ public boolean tick(int a){
                    // Height falls quadratically toward y+1.8. For example, a=0 gives y+13.32, a=6
                    // gives y+4.68 and a=11 gives y+1.88.
                    if(a<12){ double hy=y+1.8+Math.max(0,12-a)*Math.max(0,12-a)*0.08; // descends, settling at tick 12
                        // Size ramps up from 0.25 at a=0 to full at a=3.
                        float g=Math.min(1f,(a+1)/4f);
                        P(x,hy+1.8,z).tile(63).size(5.4f*g).col(A(PALE,1),A(PALE,1)).life(2);
                        P(x,hy+1.8,z).tile(63).size(6.2f*g).col(A(GOLD,0.6f),A(GOLD,0.6f)).life(2);
                        P(x,hy+1.8,z).tile(0).size(7*g).col(A(AMBERG,0.25f),A(AMBERG,0.25f)).life(2);
                        if(a%2==0) P(x+r(),hy+3.0,z+r()).tile(2).stretch(2f).size(0.3f,0.05f).col(A(PALE,1),A(GOLD,0)).life(10).vel(0,0.25,0);
                    }
                    // The smite fires only on tick 12. At tick 13 a<13 is false, so the ticker
                    // ends.
                    if(a==12){ // smite
                        gburst(x,y+1,z,2.2f); 
                        P(x,y+2.4,z).tile(CROSS2).size(1,9).col(A(CREAM,1),A(GOLD,0)).life(16);
                        // The two ground rings reach 3R and 3R+3. The second starts 3 ticks later
                        // and lives 4 ticks longer.
                        for(int i=0;i<2;i++) P(x,y+0.08,z).tile(36).flat().size(0.5f,(float)R*3f+i*3).col(A(GOLD,0.9f),A(AMBERG,0)).life(14+i*4).delay(i*3);
                        P(x,y+4,z).tile(GODRAY).upright().size(3,12).col(A(PALE,0.7f),A(GOLD,0)).life(20);
                        groundArcs(x,y,z,10,R*1.2); // forked aftershocks
                        // debris flung up from the ground
                        for(int i=0;i<14;i++){ double an=rnd()*Math.PI*2, rr=rnd()*R;
                            P(x+cos(an)*rr,y+0.2,z+sin(an)*rr).tile(7).normal().size(0.4f,0.3f).col(A(0x9A8A70,1),A(0x6A5A44,0.6f)).life(24).vel(r()*0.1,f(0.25f,0.45f),r()*0.1).grav(0.04f).spin(0,0.3f); }
                        shake(x,y,z,2.2f,16);
                    }
                    return a<13;
                }});
                return true;
            }
            case "golden_6": case "golden_9": { // sky telegraph: clouds and gold haze gathering overhead
                // The radius is at least 3, then scaled by 1.4 for golden_9, so a radius of 2
                // becomes 3 and then 4.2.
                boolean big=k.equals("golden_9"); double R=Math.max(3,s.radius)*(big?1.4:1);
                for(int i=0;i<(big?30:20);i++){ P(x+r2()*R,y+12+r(),z+r2()*R).tile(CLOUD).normal().size(3,5).col(A(0xD8B060,0.85f),A(0xA08040,0)).life(big?64:46).fadeIn(0.2f).spin((float)(rnd()*6),0.005f); }
                for(int i=0;i<8;i++) P(x+r2()*R,y+11.5,z+r2()*R).tile(0).size(4).col(A(GOLD,0.35f),A(GOLD,0)).life(big?60:44).fadeIn(0.2f);
                if(big){ P(x,y+11,z).tile(GSIGIL).flat().size((float)R*2.2f,(float)R*2.6f).col(A(GOLD,1),A(AMBERG,0.3f)).life(64).spin(0,0.03f).fadeIn(0.15f);
                    P(x,y+11.1,z).tile(GSIGIL).flat().size((float)R*1.3f,(float)R*1.6f).col(A(PALE,0.9f),A(GOLD,0.2f)).life(64).spin(0,-0.05f).fadeIn(0.15f);
                    P(x,y+6,z).tile(0).upright().size((float)R*3f,14).col(A(GOLD,0.15f),A(GOLD,0.15f)).life(64).fadeIn(0.2f); }
                shake(x,y,z,big?1.4f:0.8f,16);
                return true;
            }
        } return false;
    }

    // ── aura ────────────────────────────────────────────────────────────
    static boolean aura(String k,EntitySpellField f,double x,double y,double z,int age){
        // When an owner exists, the incoming coordinates are replaced by its current position on
        // every call, so the aura tracks the owner.
        if(!(k.equals("golden_2")||k.equals("golden_3")||k.equals("golden_4")||k.equals("golden_8"))) return false;
        Entity o=f.ownerEntity(); if(o!=null){ x=o.field_70165_t;y=o.field_70163_u;z=o.field_70161_v; }
        // The envelope fades in over the first 8 ages and out over the last 10 of f.life. With
        // life 100, age 4 gives 0.5, age 95 gives 0.5 and ages 8 to 90 give 1.
        float g=Math.min(Math.min(1f,age/8f),Math.min(1f,(f.life-age)/10f));
        double R=Math.max(3,f.def().radius);
        switch(k){
            case "golden_2": { // erdtree: trunk, rune ring, falling blossoms
                if(age==1){ P(x,y+4.5,z).tile(ERDTREE).size(2,9).col(A(GOLD,0.9f),A(AMBERG,0)).life(40).fadeIn(0.25f);
                    P(x,y+4.5,z).tile(0).size(5,9).col(A(AMBERG,0.3f),A(AMBERG,0)).life(40).fadeIn(0.25f); // dim trunk aura
                    sigil(x,y,z,(float)R*1.1f,34,0.08f);
                    P(x,y+0.08,z).tile(36).flat().size(0.5f,(float)R*2.2f).col(A(PALE,0.6f),A(GOLD,0)).life(18); }
                // Blossoms fall on even ages below 34 only, from 4 to 7 above within 0.7R.
                if(age<34 && age%2==0){ double an=rnd()*Math.PI*2, rr=rnd()*R*0.7; // golden blossom fall
                    P(x+cos(an)*rr,y+f(4,7),z+sin(an)*rr).tile(LEAF2).size(0.35f,0.3f).col(A(GOLD,1),A(AMBERG,0)).life(34).vel(r()*0.03,-0.08,r()*0.03).spin((float)an,0.12f); }
                // A mote spawns on every third age. Ages divisible by 6 use the cross tile, so
                // every other mote is a cross.
                if(age%3==0){ double an=rnd()*Math.PI*2, rr=rnd()*R; P(x+cos(an)*rr,y+0.2,z+sin(an)*rr).tile(everySixth(age)?CROSS2:1).size(0.3f,0.1f).col(A(PALE,g),A(GOLD,0)).life(22).vel(0,0.07,0); }
                return true; }
            case "golden_3": { // halo rings + rising shafts + grace-rune motes
                if(age==1){ sigil(x,y,z,(float)R*1.6f,40,0.1f); gburst(x,y+1,z,0.7f); }
                // Phase cycles over 27 ages, and the offsets of 9 space the three rings a third
                // apart: at age 0 the phases are 0, 1/3 and 2/3. Each ring rises 2.4, shrinks from
                // 2.2 toward 1.4 and fades as ph approaches 1.
                for(int i=0;i<3;i++){ float ph=(float)((age+i*9)%27)/27f; // staggered halo rings ascending
                    P(x,y+0.1+ph*2.4,z).tile(HALO).flat().size(2.2f-ph*0.8f).col(A(GOLD,0.85f*(1-ph)*g),A(GOLD,0.85f*(1-ph)*g)).life(2); }
                if(age%4==0){ double an=rnd()*Math.PI*2, rr=f(0.8f,(float)R*0.7f); // rising shafts
                    P(x+cos(an)*rr,y+1.5,z+sin(an)*rr).tile(GODRAY).upright().size(0.6f,3.4f).col(A(PALE,0.5f*g),A(GOLD,0)).life(14).fadeIn(0.3f); }
                if(age%5==0) P(x+r()*1.2,y+0.3,z+r()*1.2).tile(GRUNE).size(0.35f,0.2f).col(A(PALE,g),A(GOLD,0)).life(20).vel(0,0.08,0);
                return true; }
            // The sword starts 4.5 up and falls 0.25 per tick for its 12-tick life, ending near
            // 1.5. The flash and ring are delayed 11 ticks to match that landing.
            case "golden_4": { // sword drops onto the owner, then glow + motes at the owner's hand
                if(age==1){ P(x,y+4.5,z).tile(SWORD).size(2.6f,2).col(A(PALE,1),A(GOLD,0.8f)).life(12).vel(0,-0.25,0);
                    P(x,y+1.4,z).tile(40).size(1,3.5f).col(A(CREAM,1),A(GOLD,0)).life(8).delay(11);
                    P(x,y+0.06,z).tile(36).flat().size(0.4f,3).col(A(GOLD,0.9f),A(AMBERG,0)).life(10).delay(11); }
                if(age>11){
                    // The owner's yaw is in degrees. Without an owner the offset uses yaw 0.
                    double yawR=o!=null?Math.toRadians(o.field_70177_z):0;
                    // For example, at yaw 0 this gives hx=x−0.45 and hz=z+0.3.
                    double hx=x-cos(yawR)*0.45-sin(yawR)*0.3, hz=z-sin(yawR)*0.45+cos(yawR)*0.3;
                    P(hx,y+1.0,hz).tile(0).size(1.2f*g).col(A(GOLD,0.55f),A(GOLD,0.55f)).life(2);
                    if(age%2==0) P(hx+r()*0.3,y+1.0+rnd()*0.8,hz+r()*0.3).tile(everySixth(age)?GRUNE:2).size(0.2f,0).col(A(PALE,g),A(GOLD,0)).life(14).vel(0,0.05,0);
                }
                return true; }
            // After the key filter above, only golden_8 reaches this branch.
            default: { // golden_8: crown over head, sunburst corona, falling sparks
                // Spin angles grow with age and every size scales with g. The life of 2 means each
                // call's frame replaces the last.
                P(x,y+2.35,z).tile(CROWN).flat().size(1.4f*g).col(A(GOLD,1),A(GOLD,1)).life(2).spin(age*0.03f,0);
                P(x,y+2.5,z).tile(SUNBURST).size(1.8f*g).col(A(PALE,0.7f),A(PALE,0.7f)).life(2).spin(age*0.02f,0);
                P(x,y+2.5,z).tile(0).size(2.6f*g).col(A(AMBERG,0.35f),A(AMBERG,0.35f)).life(2);
                P(x,y+0.05,z).tile(GSIGIL).flat().size((float)R*2f*g).col(A(GOLD,0.2f),A(GOLD,0.2f)).life(2).spin(age*0.01f,0);
                if(age%2==0){ double an=rnd()*Math.PI*2, rr=rnd()*R; P(x+cos(an)*rr,y+3.5,z+sin(an)*rr).tile(1).stretch(2f).size(0.2f,0.1f).col(A(PALE,g),A(GOLD,0)).life(18).vel(0,-0.2,0); }
                // A ground pulse ring appears at ages 1, 21, 41 and so on.
                if(age%20==1) P(x,y+0.08,z).tile(36).flat().size(0.5f,(float)R*2f).col(A(PALE,0.7f),A(GOLD,0)).life(16);
                return true; }
        }
    }
    private static boolean everySixth(int age){ return age%6==0; }

    // ── area ────────────────────────────────────────────────────────────
    static boolean area(String k,EntitySpellField f,double x,double y,double z,float rad,int age){
        // Only golden_8 draws here, through aura. The other listed keys return true with no
        // effect, and any other key returns false.
        if(k.equals("golden_8")) return aura(k,f,x,y,z,age);
        return k.equals("golden_6")||k.equals("golden_9")||k.equals("golden_2")||k.equals("golden_3")||k.equals("golden_4");
    }
}
