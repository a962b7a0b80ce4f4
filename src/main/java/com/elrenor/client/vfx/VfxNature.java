/*
 * Draws the Nature spell effects by chaining builder calls on particles from P(...), using the
 * custom tile ids and colour palette declared below, plus a few reusable primitives (leaves, dirt,
 * sprout, spores, fireflies, flower). The entry points core, trail, impact, once, aura, area and
 * finale each check the spell id and return true only for ids they draw, false otherwise. Effects
 * that persist either re-emit two-tick particles on every call or hand a VfxManager.Ticker to
 * run(), which keeps calling it with a rising tick count until it returns false. All randomness
 * comes from the shared VfxScripts.R source.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/** All Nature VFX — unique per spell. Mini-library of reusable primitives at top. */
final class VfxNature {
    private VfxNature() {}

    // custom tiles
    static final int THORN=200, VINE=201, ROOT_T=202, FLOWER=203, FLOWER_TOP=204,
            PETAL2=205, LEAF2=206, SPORE=207, BRAMBLE=208, TREE_WOOD=209, GRASS=210, GODRAY=211, SPROUT=212, TREE_CANOPY=213;
    // palette
    static final int LEAFC=0x6ED84A, DEEPG=0x2E8A2A, LIGHTG=0xC8FF90, BARK=0x6A4428,
            PINK=0xFF8FC8, PETALW=0xFFE4F2, TOXIC=0xB4E040, GOLDL=0xFFF0A0, DIRT=0x6A5034;

    /**
     * Short aliases forwarding to VfxScripts and VfxManager.INSTANCE, so the long particle chains
     * below stay on one line; r2 is simply twice r().
     */
    private static Vfx P(double x,double y,double z){return VfxScripts.P(x,y,z);}
    private static int A(int c,float a){return VfxScripts.A(c,a);}
    private static double r(){return VfxScripts.r();}
    private static double r2(){return VfxScripts.r()*2;}
    private static float f(float a,float b){return VfxScripts.f(a,b);}
    private static double rnd(){return VfxScripts.R.nextDouble();}
    private static int ri(int b){return VfxScripts.R.nextInt(b);}
    private static double c(double a){return Math.cos(a);}
    private static double s(double a){return Math.sin(a);}
    private static void run(VfxManager.Ticker t){VfxManager.INSTANCE.run(t);}
    private static void shake(double x,double y,double z,float p,int t){VfxManager.INSTANCE.shake(x,y,z,p,t);}

    // ---------- mini-library ----------

    static void leaves(double x,double y,double z,int n,float spread,int life){
        // Each leaf gets a random heading, so horizontal speed is always exactly spread and only
        // the direction varies; every third leaf starts light green. Lifetime is life/2 plus
        // ri(life), e.g. life 40 gives 20 to 59 ticks.
        for(int i=0;i<n;i++){double a=rnd()*Math.PI*2;
            P(x,y,z).tile(LEAF2).size(f(.3f,.5f),.2f).col(A(i%3==0?LIGHTG:LEAFC,1),A(DEEPG,0))
                .life(life/2+ri(life)).normal()
                .vel(c(a)*spread,f(.05f,.2f),s(a)*spread).grav(.006f).drag(.95f).spin((float)(rnd()*6),(float)(r()*0.3));}}

    static void dirt(double x,double y,double z,int n,float spread){
        // Unlike leaves, the horizontal speed is spread times rnd(), so clods land anywhere from
        // the centre out, and the stronger gravity (.04 against .006) makes them drop quickly
        // within 14 to 21 ticks.
        for(int i=0;i<n;i++){double a=rnd()*Math.PI*2;
            P(x,y+.1,z).tile(11).normal().size(f(.15f,.32f)).col(A(DIRT,1),A(DIRT,1)).life(14+ri(8))
                .vel(c(a)*spread*rnd(),f(.15f,.3f),s(a)*spread*rnd()).grav(.04f).spin((float)(rnd()*6),0.3f);}}

    // Two crossed quads that grow in, then linger and fade; optional outline in the edge colour.
    static void sprout(double x,double y,double z,int tile,double dx,double dz,float size,int col,int edge,int life,int delay,int grow){
        // Pass 0 grows from a tenth of size to full size over grow+1 ticks; pass 1 starts at
        // delay+grow and holds full size while fading. Example: life 26, grow 3, delay 0 gives
        // pass 0 ticks 0 to 3 and pass 1 from tick 3 for 23 ticks, so the one-tick overlap leaves
        // no gap.
        for(int pass=0;pass<2;pass++){
            float s0=pass==0?size*.1f:size, s1=size;
            int lf=pass==0?grow+1:Math.max(3,life-grow);
            int dl=delay+pass*grow;
            P(x,y+size*.5,z).tile(tile).axes(dx,0,dz, 0,1,0).size(s0,s1)
                .col(A(col,1),A(col,pass==0?1:.4f)).life(lf).normal().delay(dl);
            // Second quad uses the horizontal axis turned 90 degrees, so the two quads cross and
            // read from any side.
            P(x,y+size*.5,z).tile(tile).axes(-dz,0,dx, 0,1,0).size(s0*.9f,s1*.9f)
                .col(A(col,.9f),A(col,pass==0?.9f:.3f)).life(lf).normal().delay(dl);
            // The outline is drawn 5% larger and without normal(); passing edge 0 skips it.
            if(edge!=0) P(x,y+size*.5,z).tile(tile).axes(dx,0,dz, 0,1,0).size(s0*1.05f,s1*1.05f)
                .col(A(edge,.5f),A(edge,pass==0?.5f:.05f)).life(lf).delay(dl);
        }}

    static void spores(double x,double y,double z,float size,int life,int delay){
        // Width swells from half to 1.4 times size while the colour fades to transparent, with a
        // short fade-in so the puff does not pop in.
        P(x,y,z).tile(SPORE).size(size*.5f,size*1.4f).col(A(TOXIC,.75f),A(0x709020,0))
            .life(life).vel(r()*.03,.02,r()*.03).spin((float)(rnd()*6),.02f).delay(delay).fadeIn(.15f);}

    static void fireflies(double x,double y,double z,double R,int n,int life){
        // nextDouble is in [0,1), so each firefly sits between .4 and 2.4 above y; the random
        // delay of up to 19 ticks staggers their appearance.
        for(int i=0;i<n;i++) P(x+r2()*R,y+.4+rnd()*2,z+r2()*R).tile(35).size(f(.18f,.3f),0)
            .col(A(0xE8FF80,1),A(0xA0FF60,0)).life(life/2+ri(life)).vel(r()*.03,r()*.02,r()*.03).fadeIn(.3f).delay(ri(20));}

    static void flower(double x,double y,double z,float h,int petal,int life,int delay){
        // Stem first, then a narrow bud for at most 8 ticks, then the open bloom and a soft glow
        // from delay+8. With life 30 the bud lasts 8 ticks and the bloom 22; the max(2, …) keeps a
        // very short life from giving a zero or negative one.
        P(x,y+h*.15,z).tile(GRASS).upright().size(h*.7f).col(A(DEEPG,1),A(DEEPG,.6f)).life(life).normal().delay(delay);
        P(x,y+h*.55,z).tile(FLOWER).size(h*.1f,h*.6f).col(A(petal,1),A(petal,.6f)).life(Math.min(8,life)).normal().delay(delay);
        P(x,y+h*.55,z).tile(FLOWER).size(h*.6f).col(A(petal,1),A(petal,.5f)).life(Math.max(2,life-8)).normal().delay(delay+8);
        P(x,y+h*.55,z).tile(0).size(h*.9f).col(A(petal,.3f),A(petal,0)).life(Math.max(2,life-8)).delay(delay+8);}

    // ---------- cast ----------
    static void cast(net.minecraft.entity.Entity pl,double x,double y,double z,double yaw,SpellDef s){
        // t is the spell tier: it widens the ground ring (2.4+0.3t) and adds petals (14+3t, so 26
        // at tier 4); fx,fz is the facing direction from yaw, used to place the tier-6 tree behind
        // the caster.
        int t=s.index; double fx=-s(yaw),fz=c(yaw);
        P(x,y+.05,z).tile(36).flat().size(.3f,2.4f+t*.3f).col(A(LIGHTG,.8f),A(LEAFC,0)).life(14);
        for(int i=0;i<14+t*3;i++) P(x,y+.1,z).tile(i%3==0?PETAL2:LEAF2).size(f(.3f,.45f),.15f)
            .col(A(i%3==0?PINK:LEAFC,1),A(DEEPG,0)).life(22+ri(8)).normal()
            .orbit(x,z,i*0.7,0.8,0.2,0.012,0.08).spin((float)(rnd()*6),.1f).delay(i/3);
        for(int i=0;i<4;i++){double a=rnd()*Math.PI*2; flower(x+c(a)*f(.6f,1.2f),y,z+s(a)*f(.6f,1.2f),f(.5f,.7f),i%2==0?PINK:0xFFF080,30,i*2);}
        // Two vines half a turn apart climb .15 per segment with delay i and life 30-i, so every
        // segment ends at tick 30 and the vine vanishes at once.
        if(t>=2) for(int v=0;v<2;v++) for(int i=0;i<14;i++)
            P(x,y+.1+i*.15,z).tile(VINE).size(.5f).col(A(LEAFC,1),A(DEEPG,.5f)).life(30-i).normal()
                .orbit(x,z,v*Math.PI+i*.45,0.7,0,0,0).delay(i).spin((float)(i*.45),0);
        if(t>=4){for(int i=0;i<10;i++){double a=i*Math.PI/5;flower(x+c(a)*1.8,y,z+s(a)*1.8,f(.7f,.9f),i%2==0?PINK:PETALW,36,i);}fireflies(x,y,z,2.2,14,40);}
        if(t>=6) spiritTree(x-fx*2.6,y,z-fz*2.6,6f,44);
    }

    /**
     * Re-emits two-tick tree images each tick so their size can follow h: k ramps over 14 ticks,
     * smoothstep e takes height from 20% to 100% of H, and alpha fades over the last 8 ticks. Dirt
     * bursts at t 0 and leaves at t life-1; at t equal to life alpha is already 0 and the ticker
     * stops.
     */
    static void spiritTree(double x,double y,double z,float H,int life){  // grows by scaling the tree images
        run(new VfxManager.Ticker(){@Override public boolean tick(int t){
            float k=Math.min(1f,t/14f), out=Math.min(1f,(life-t)/8f);
            float e=k*k*(3-2*k), h=H*(0.2f+0.8f*e), al=Math.max(0f,out);
            P(x,y+h*.5,z).tile(TREE_WOOD).upright().size(h).col(A(BARK,al),A(BARK,al)).life(2).normal();
            P(x,y+h*.5,z).tile(TREE_CANOPY).upright().size(h).col(A(LEAFC,.92f*al),A(LEAFC,.92f*al)).life(2).normal();
            P(x,y+h*.5,z).tile(TREE_CANOPY).upright().size(h*1.04f).col(A(LIGHTG,.3f*al),A(LIGHTG,.3f*al)).life(2);
            P(x,y+h*.7,z).tile(0).size(h*1.3f).col(A(0xB0FF80,.18f*al),A(0xB0FF80,.18f*al)).life(2);
            if(t%2==0) P(x+r2()*h*.35,y+h*(.6+rnd()*.3),z+r2()*h*.2).tile(LEAF2).size(.35f,.2f)
                .col(A(LEAFC,1),A(DEEPG,0)).life(40).normal().vel(r()*.03,-.03,r()*.03).spin((float)(rnd()*6),.1f);
            if(t==0) dirt(x,y,z,10,.15f);
            if(t==life-1) leaves(x,y+H*0.7,z,30,.15f,40);
            return t<life;
        }});
    }

    /**
     * Only nature_1 has a custom projectile body: a thorn image aligned with the flight direction
     * plus a toxic glow, re-emitted every call with two-tick life.
     */
    static boolean core(String id,double x,double y,double z,double dx,double dy,double dz,float hl,int t){
        if(!id.equals("nature_1")) return false;
        // Horizontal perpendicular to the flight direction, normalised; the 1e-4 keeps the
        // division finite when the direction is straight up or down.
        double px=-dz,pz=dx,pl=Math.sqrt(px*px+pz*pz)+1e-4; px/=pl;pz/=pl;
        P(x,y,z).tile(THORN).axes(px,0,pz, dx,dy,dz).size(1.6f).col(A(0x4A9A2E,1),A(0x4A9A2E,1)).life(2).normal();
        P(x,y,z).tile(THORN).axes(px,0,pz, dx,dy,dz).size(1.7f).col(A(LIGHTG,.6f),A(LIGHTG,.6f)).life(2);
        P(x,y,z).tile(0).size(2.2f).col(A(TOXIC,.5f),A(TOXIC,.5f)).life(2);
        return true;
    }
    static boolean trail(String id,double x,double y,double z,double dx,double dy,double dz,float hl,int t,int tick){
        if(!id.equals("nature_1")) return false;
        // About 30% of calls shed a falling leaf, and every second tick drops a small toxic drip.
        if(rnd()<.3) P(x,y,z).tile(LEAF2).size(.25f,.15f).col(A(LEAFC,1),A(DEEPG,0)).life(20).normal().vel(r()*.03,-.01,r()*.03).spin((float)(rnd()*6),.2f);
        if(tick%2==0) P(x,y,z).tile(1).size(.18f,0).col(A(TOXIC,.9f),A(TOXIC,0)).life(10).vel(0,-.02,0);
        return true;
    }
    static boolean impact(String id,double x,double y,double z,float r){
        if(!id.equals("nature_1")) return false;
        spores(x,y+.5,z,2.2f,30,0);
        P(x,y+.06,z).tile(36).flat().size(.3f,2.4f).col(A(TOXIC,.9f),A(DEEPG,0)).life(10);
        leaves(x,y+.4,z,8,.1f,24);
        // Three thorns half a block out, each facing away from the centre along its angle, appear
        // one tick apart and grow over 3 ticks.
        for(int i=0;i<3;i++){double a=rnd()*Math.PI*2;sprout(x+c(a)*.5,y,z+s(a)*.5,THORN,c(a),s(a),f(.9f,1.3f),0x4A9A2E,LIGHTG,26,i,3);}
        for(int i=0;i<8;i++) P(x,y+.4,z).tile(10).size(.15f,.05f).col(A(TOXIC,1),A(TOXIC,0)).life(16).vel(r()*.15,f(.08f,.18f),r()*.15).grav(.025f);
        return true;
    }

    /**
     * Handled ids draw only when t is 1 but still return true on other ticks, so the id counts as
     * handled on every call; unknown ids return false.
     */
    static boolean once(String id,EntitySpellField f,double x,double y,double z,float R,float yaw,double fx,double fz,int t){
        SpellDef s=f.def();
        switch(id){
            case "nature_2": {
                if(t!=1) return true;
                // Root ring radius is at least 1.6, otherwise 70% of the spell radius, e.g. radius
                // 4 gives 2.8.
                double r=Math.max(1.6,s.radius*0.7);
                dirt(x,y,z,16,.25f);
                shake(x,y,z,.5f,6);
                P(x,y+.06,z).tile(100).flat().size(1f,(float)r*2.8f).col(A(LIGHTG,.9f),A(LEAFC,0)).life(40).spin(0,.05f);
                // Eight roots about 45 degrees apart, each turned tangent to the ring, appearing
                // in pairs (delay i/2).
                for(int i=0;i<8;i++){double a=i*Math.PI/4+r()*.3; sprout(x+c(a)*r,y,z+s(a)*r,ROOT_T,-s(a),c(a),f(2.6f,3.2f),0x8A5A30,LIGHTG,40,i/2,5);}
                run(new VfxManager.Ticker(){@Override public boolean tick(int tt){
                    // Three vine segments 120 degrees apart spiral .35 radians per tick while
                    // rising .06 per tick, wrapping every 2 blocks of height; drawn for ticks 5 to
                    // 37, ticker ends at 40.
                    if(tt>4&&tt<38) for(int k=0;k<3;k++){double a=tt*0.35+k*Math.PI*2/3, h=(tt*0.06+k*0.3)%2.0;
                        P(x+c(a)*0.6,y+h,z+s(a)*0.6).tile(VINE).size(.85f).col(A(0x7AE85A,1),A(0x7AE85A,1)).life(2).normal().spin((float)a,0);
                        P(x+c(a)*0.6,y+h,z+s(a)*0.6).tile(VINE).size(.9f).col(A(LIGHTG,.4f),A(LIGHTG,.4f)).life(2).spin((float)a,0);}
                    if(tt%6==0&&tt<36) dirt(x+r2()*r,y,z+r2()*r,3,.1f);
                    return tt<40;}});
                return true; }
            case "nature_6": {
                if(t!=1) return true;
                // Thorn rays reach at least 4 blocks, and the shake is stronger and longer than
                // nature_2's.
                double r=Math.max(4,s.radius);
                shake(x,y,z,1f,12);
                for(int ray=0;ray<10;ray++){
                    double a=ray*Math.PI/5+r()*.2, dcx=c(a), dsz=s(a);
                    // Thorns every .55 blocks along each of ten rays, e.g. r 4 gives n 7 per ray.
                    for(int i=1,n=(int)(r/.55);i<=n;i++){
                        // Height peaks where d/r is .6: 0.6+1.6 gives 2.2 there, 1.24 at the
                        // centre, 1.96 at the rim, times a ±15% jitter.
                        double d=i*.55; float hh=(float)(0.6+1.6*(1-Math.abs(d/r-0.6)))*f(.85f,1.15f);
                        // Delay i with life 34-i makes the thorns sprout outward as a wave and all
                        // end at tick 34.
                        sprout(x+dcx*d+r()*.2,y,z+dsz*d+r()*.2,THORN,-dsz,dcx,hh,0x3E7A2A,LIGHTG,34-i,i,3);
                        if(i%2==0) dirt(x+dcx*d,y,z+dsz*d,2,.08f);}
                    // Spores at the ray tip are delayed n ticks so they burst as the wave reaches
                    // the rim.
                    spores(x+dcx*r,y+.6,z+dsz*r,2f,30,(int)(r/.55));}
                P(x,y+.05,z).tile(36).flat().size(.5f,(float)r*2.4f).col(A(TOXIC,.8f),A(DEEPG,0)).life(16);
                return true; }
        }
        return false;
    }

    static boolean aura(String id,EntitySpellField f,double x,double y,double z,int t){
        if(!id.equals("nature_3")&&!id.equals("nature_7")) return false;
        // When the owner entity exists the aura is centred on that entity's position, replacing
        // the given coordinates.
        net.minecraft.entity.Entity o=f.ownerEntity(); if(o!=null){x=o.field_70165_t;y=o.field_70163_u;z=o.field_70161_v;}
        // end drops from 1 to 0 over the last 10 ticks of the field's life and scales alphas
        // below.
        float end=Math.min(1f,(f.life-t)/10f);
        if(id.equals("nature_3")){
            // On tick 1, seven flowers ring the owner at radius 1 with a sprout beside each,
            // lasting at most 60 ticks.
            if(t==1){ for(int i=0;i<7;i++){double a=i*Math.PI*2/7;
                    flower(x+c(a)*1.0,y,z+s(a)*1.0,f(.85f,1.1f),i%2==0?PINK:0xFFF080,Math.min(f.life,60),i);
                    P(x+c(a+.4)*0.6,y+.15,z+s(a+.4)*0.6).tile(SPROUT).upright().size(.1f,.5f).col(A(LEAFC,1),A(LEAFC,.5f)).life(40).normal().delay(i);}
                P(x,y+4,z).tile(GODRAY).upright().size(2.2f,9f).col(A(0xE0FFB0,.45f),A(0xE0FFB0,0)).life(40);}
            if(t%2==0) P(x,y+.1,z).tile(t%4==0?LEAF2:PETAL2).size(.3f,.15f).col(A(t%4==0?LEAFC:PINK,end),A(DEEPG,0)).life(26).normal()
                .orbit(x,z,t*0.5,0.75,0.22,0.004,0.08).spin((float)(rnd()*6),.1f);
            if(t%3==0) P(x+r2()*.5,y+.3,z+r2()*.5).tile(0).size(.35f,.1f).col(A(LIGHTG,.9f*end),A(LEAFC,0)).life(24).vel(0,.05,0);
        } else { // large ground blossom opening up
            // The blossom opens over 16 ticks with smoothstep to 7.5 blocks and shrinks with end,
            // but never below 20% of its open size until the field ends.
            float grow=Math.min(1f,t/16f), e2=grow*grow*(3-2*grow), S=7.5f*(0.1f+0.9f*e2)*Math.max(.2f,end);
            P(x,y+.06,z).tile(FLOWER_TOP).flat().size(S).col(A(PINK,.95f),A(PINK,.95f)).life(2).normal().spin(t*.004f,0);
            P(x,y+.08,z).tile(FLOWER_TOP).flat().size(S*.62f).col(A(PETALW,.9f),A(PETALW,.9f)).life(2).normal().spin(.4f-t*.006f,0);
            P(x,y+.1,z).tile(FLOWER_TOP).flat().size(S*1.02f).col(A(0xFFB0E0,.25f),A(0xFFB0E0,.25f)).life(2).spin(t*.004f,0);
            if(t==1){
                P(x,y+.06,z).tile(36).flat().size(.5f,12f).col(A(LIGHTG,.9f),A(LEAFC,0)).life(16);
                P(x,y+5,z).tile(GODRAY).upright().size(3f,12f).col(A(GOLDL,.6f),A(GOLDL,0)).life(60);
                for(int i=0;i<40;i++) P(x,y+.3,z).tile(PETAL2).size(f(.3f,.45f),.2f).col(A(i%2==0?PINK:PETALW,1),A(PINK,0)).life(40+ri(16)).normal()
                    .orbit(x,z,i*0.5,0.6+rnd()*2.0,0.15,0.03,0.08).spin((float)(rnd()*6),.15f).delay(i/4);}
            if(t%2==0) P(x+r2()*3,y+3+rnd(),z+r2()*3).tile(PETAL2).size(.35f,.2f).col(A(PINK,end),A(PETALW,0)).life(40).normal().vel(r()*.03,-.04,r()*.03).spin((float)(rnd()*6),.1f);
            if(t%3==0) P(x+r2()*1.2,y+.3,z+r2()*1.2).tile(1).size(.2f,0).col(A(0xFFF4A0,end),A(GOLDL,0)).life(30).vel(0,.05,0);
        }
        return true;
    }
    static boolean area(String id,EntitySpellField f,double x,double y,double z,float rad,int t){
        // Effects cover at least 3 blocks; g ramps in over the first 12 ticks and out over the
        // last 10 and scales vine size and some alphas.
        double R=Math.max(3f,rad);
        float g=Math.min(Math.min(1f,t/12f),Math.min(1f,(f.life-t)/10f)); // gentle in/out fade
        switch(id){
            case "nature_5": {
                if(t==1){
                    shake(x,y,z,1,10);
                    P(x,y+.05,z).tile(101).flat().size(1f,(float)R*2.4f).col(A(TOXIC,.8f),A(DEEPG,.2f)).life(f.life).spin(0,.01f);
                    // sqrt of a uniform number spreads the brambles evenly over the disc's area
                    // instead of crowding the centre.
                    for(int i=0;i<12;i++){double a=rnd()*Math.PI*2,dd=Math.sqrt(rnd())*R;
                        sprout(x+c(a)*dd,y,z+s(a)*dd,BRAMBLE,c(a),s(a),f(2.4f,3.4f),0x5A8A30,LIGHTG,f.life,i,4);
                        dirt(x+c(a)*dd,y,z+s(a)*dd,3,.12f);}
                }
                // Three whipping vines are based at half radius and turn .05 radians per tick;
                // each has eight segments rising to 3.4 and bending outward, with the sway growing
                // as tt squared toward the tip.
                for(int i=0;i<3;i++){double a=i*Math.PI*2/3+t*0.05, sw=s(t*.4+i*2)*.9, bx=x+c(a)*R*.5, bz=z+s(a)*R*.5;
                    for(int k=0;k<8;k++){double tt=k/7.0, ph=a+sw*tt*tt;
                        P(bx+c(ph)*tt*2.2,y+tt*3.4,bz+s(ph)*tt*2.2).tile(VINE).size(1f*g).col(A(0x7AE85A,1),A(0x7AE85A,1)).life(2).normal().spin((float)ph,0);
                        P(bx+c(ph)*tt*2.2,y+tt*3.4,bz+s(ph)*tt*2.2).tile(VINE).size(1.05f*g).col(A(LIGHTG,.35f),A(LIGHTG,.35f)).life(2).spin((float)ph,0);}}
                if(t%3==0) spores(x+r2()*R,y+.4+rnd(),z+r2()*R,f(1.6f,2.4f),34,0);
                for(int i=0;i<2;i++){double a=rnd()*Math.PI*2,dd=rnd()*R;
                    P(x+c(a)*dd,y+.3+rnd()*2,z+s(a)*dd).tile(LEAF2).size(.35f,.2f).col(A(LEAFC,1),A(DEEPG,0)).life(20).normal()
                        .orbit(x,z,a,dd,0.14,0,0.02).spin((float)(rnd()*6),.2f);}
                if(t%7==0){double a=rnd()*Math.PI*2,dd=rnd()*R; sprout(x+c(a)*dd,y,z+s(a)*dd,THORN,c(a),s(a),f(1.2f,1.8f),0x3E7A2A,LIGHTG,20,0,2);}
                return true; }
            case "nature_4": {
                if(t==1) P(x,y+.04,z).tile(0).flat().size((float)R*2.4f).col(A(0x80E060,.35f),A(0x80E060,.35f)).life(f.life);
                // For the first 29 ticks three grass blades or flowers appear each tick with life
                // f.life-t, so every plant ends together with the field.
                if(t<30) for(int i=0;i<3;i++){double a=rnd()*Math.PI*2,dd=Math.sqrt(rnd())*R, px=x+c(a)*dd,pz=z+s(a)*dd;
                    if(rnd()<.5) P(px,y+.45,pz).tile(GRASS).upright().size(.1f,f(.9f,1.3f)).col(A(0x8AF060,1),A(0x5AC040,1)).life(f.life-t).normal();
                    else flower(px,y,pz,f(.9f,1.3f),rnd()<.5?PINK:rnd()<.5?0xFFF080:PETALW,f.life-t,0);}
                // t%20==1 makes the first god rays appear on tick 1 and then every 20 ticks.
                if(t%20==1) for(int i=0;i<3;i++) P(x+r2()*R*.7,y+5,z+r2()*R*.7).tile(GODRAY).upright().size(1.6f,10f).col(A(GOLDL,.35f*g),A(GOLDL,0)).life(30).fadeIn(.3f);
                if(t%4==0) fireflies(x,y,z,R,1,50);
                if(t%3==0) P(x+r2()*R,y+4,z+r2()*R).tile(LEAF2).size(.35f,.2f).col(A(LEAFC,g),A(DEEPG,0)).life(50).normal().vel(0.01,-.04,0.01).spin((float)(rnd()*6),.06f);
                if(t%5==0) P(x+r2()*R,y+.4,z+r2()*R).tile(0).size(.3f,.1f).col(A(LIGHTG,.9f),A(LEAFC,0)).life(30).vel(0,.04,0);
                return true; }
            case "nature_8": {
                // The tree grows over 30 ticks from 15% to full height R*1.8 (R 5 gives 9) and
                // fades over the last 12 ticks.
                float grow=Math.min(1f,t/30f), e=grow*grow*(3-2*grow), out=Math.min(1f,(f.life-t)/12f);
                float H=(float)(R*1.8)*(0.15f+0.85f*e);
                if(t==1){ dirt(x,y,z,24,.3f); shake(x,y,z,1.4f,30);
                    P(x,y+.04,z).tile(0).flat().size((float)R*2.4f).col(A(0x70D050,.35f),A(0x70D050,.35f)).life(f.life);
                    // Nine flat roots of six segments each, curving .08 radians per step, creep
                    // outward three ticks per segment, ending in a root sprout at the rim.
                    for(int i=0;i<9;i++){double a=i*Math.PI*2/9+r()*.3;
                        for(int k=1;k<=6;k++){double dd=R*k/6;
                            P(x+c(a+k*.08)*dd,y+.06,z+s(a+k*.08)*dd).tile(VINE).flat().size(.9f).col(A(BARK,1),A(BARK,.6f)).life(f.life).normal().spin((float)(a+Math.PI/2),0).delay(k*3);}
                        // Edge 0 draws no outline; delay 18 matches the last root segment at tick
                        // 18, and life f.life-20 ends it before the field.
                        sprout(x+c(a)*R,y,z+s(a)*R,ROOT_T,-s(a),c(a),f(1.6f,2.2f),0x6A4428,0,f.life-20,18,5);}}
                float al=Math.max(0f,out);
                P(x,y+H*.5,z).tile(TREE_WOOD).upright().size(H).col(A(BARK,al),A(BARK,al)).life(2).normal();
                P(x,y+H*.5,z).tile(TREE_CANOPY).upright().size(H).col(A(0x4FB83A,al),A(0x4FB83A,al)).life(2).normal();
                P(x,y+H*.5,z).tile(TREE_CANOPY).upright().size(H*1.03f).col(A(LIGHTG,.25f*al),A(LIGHTG,.25f*al)).life(2);
                P(x,y+H*.72,z).tile(0).size(H*1.2f).col(A(0xB0FF70,.15f*al),A(0xB0FF70,.15f*al)).life(2);
                // Leaves only fall once the tree is past half grown, and gold sparks only past
                // 70%.
                if(t%2==0&&grow>.5f) P(x+r2()*H*.33,y+H*(.6+rnd()*.32),z+r2()*H*.2).tile(LEAF2).size(.4f,.25f).col(A(LEAFC,1),A(DEEPG,0)).life(60).normal().vel(r()*.03,-.035,r()*.03).spin((float)(rnd()*6),.06f);
                if(t%5==0&&grow>.7f) P(x+r2()*H*.3,y+H*(.6+rnd()*.3),z+r()*H*.2).tile(35).size(.45f,.2f).col(A(0xFFE070,1),A(0xFFB040,0)).life(30);
                if(t%6==0) fireflies(x,y,z,R,1,50);
                return true; }
        }
        return false;
    }
    /**
     * One-shot bursts when a field ends, only for nature_4, nature_5 and nature_8, using the same
     * minimum 3-block radius as area.
     */
    static boolean finale(String id,EntitySpellField f,double x,double y,double z,float rad){
        double R=Math.max(3f,rad);
        switch(id){
            case "nature_4":
                for(int i=0;i<30;i++) P(x+r2()*R,y+.3,z+r2()*R).tile(PETAL2).size(.35f,.2f).col(A(i%2==0?PINK:PETALW,1),A(PINK,0)).life(40).normal().vel(r()*.04,f(.06f,.14f),r()*.04).spin((float)(rnd()*6),.15f);
                return true;
            case "nature_5":
                for(int i=0;i<6;i++) spores(x+r2()*R,y+.6,z+r2()*R,2.4f,36,i);
                leaves(x,y+1,z,30,.25f,30);
                return true;
            case "nature_8":
                leaves(x,y+R*1.2,z,60,.3f,50);
                for(int i=0;i<20;i++) P(x+r2()*R*.6,y+R*(.8+rnd()),z+r2()*R*.6).tile(0).size(.3f,0).col(A(LIGHTG,1),A(LEAFC,0)).life(30).vel(0,.04,0);
                return true;
        }
        return false;
    }
}
