/*
 * Client-side effect scripts: play takes a network effect message, accepts only keys in its three
 * prefix families, and spawns particles, shockwaves, glows and screen shake around the message's
 * source point and, for some keys, its target point. The class keeps no state of its own beyond
 * constant colour palettes. erupt is a reusable elemental burst called by several cases. Particle
 * building and randomness are forwarded to VfxScripts, and shake to the VfxManager singleton.
 */
package com.elrenor.client.vfx;

import com.elrenor.network.MessageWeaponFx;

/** Scripts for the citadel boss kit, the Ghanork triad and event effects. */
final class VfxCitadel {
    private VfxCitadel() {}
    /**
     * Each of these one-letter helpers forwards to the same-named VfxScripts member, except R,
     * which takes the next double from the shared VfxScripts.R generator.
     */
    private static Vfx P(double x,double y,double z){return VfxScripts.P(x,y,z);}
    private static int  A(int c,float a){return VfxScripts.A(c,a);}
    private static float f(float a,float b){return VfxScripts.f(a,b);}
    private static double r(){return VfxScripts.r();}
    private static double R(){return VfxScripts.R.nextDouble();}
    /**
     * Every shake goes to the one VfxManager.INSTANCE, so all cases here feed the same shake
     * state.
     */
    private static void shake(double x,double y,double z,float p,int t){ com.elrenor.client.vfx.VfxManager.INSTANCE.shake(x,y,z,p,t);}

    // element palette: 0=fire 1=ice 2=poison 3=void
    static final int[] MAIN=  {0xff6a1a, 0x8ae0ff, 0x8ae83a, 0xc060ff};
    /**
     * Indexed in parallel with MAIN by element, so any element index must lie in 0..3.
     */
    static final int[] LIGHT= {0xffd060, 0xe8faff, 0xd8ff90, 0xf0c8ff};
    /**
     * These named colours repeat palette entries, for example FIRE equals MAIN[0] and ICE2 equals
     * LIGHT[1], for cases tied to one element.
     */
    static final int FIRE=0xff6a1a, FIRE2=0xffd060, ICE=0x8ae0ff, ICE2=0xe8faff,
            POI=0x8ae83a, POI2=0x2e6a10, VOID=0xc060ff, VOID2=0x4a1a90,
            DUSTC=0xc8c0a0, DARK=0x1a0a24;

    /** Elemental eruption burst at a point, scaled by s. */
    static void erupt(double x,double y,double z,int el,float s){
        // An el outside 0..3 would throw here; play clamps the message value, and the other
        // callers pass a literal 2 or (i-1)%3.
        int c=MAIN[el],l=LIGHT[el];
        VfxScripts.shock(x,y,z,0.3f*s,2.4f*s,c,12);
        VfxScripts.glow(x,y+0.5,z,2.5f*s,c,0.8f,8);
        // The int counter is compared against the float 26*s, so s=1.2 gives 32 particles, s=0.8
        // gives 21 and s=0.5 gives 13; each gets its own random heading and horizontal speed
        // scaled by s.
        for(int i=0;i<26*s;i++){ double a=R()*Math.PI*2,sp=f(0.05f,0.22f)*s;
            // The tile alternates by index within each element: fire uses 35 on every third
            // particle and 5 otherwise, ice alternates 53/58, poison 10/6 and void 3/19.
            int tile = el==0?(i%3==0?35:5): el==1?(i%2==0?53:58): el==2?(i%2==0?10:6): (i%2==0?3:19);
            // Ice and poison get grav 0.03 while fire and void get -0.002; colour goes from the
            // light shade at full alpha to the main shade at zero.
            P(x,y+0.2,z).tile(tile).size(f(0.3f,0.7f)*s,0.1f).col(A(l,1),A(c,0)).life(14+(int)(R()*12))
                    .vel(Math.cos(a)*sp, f(0.12f,0.45f)*s, Math.sin(a)*sp).grav(el==1||el==2?0.03f:-0.002f).drag(0.92f).spin((float)R()*6,(float)r()*0.3f); }
        // Ice only: five extra upright crystals scattered around the point, offset by r() times
        // 1.2*s.
        if(el==1){ for(int i=0;i<5;i++) P(x+r()*1.2*s,y+0.4,z+r()*1.2*s).tile(54).upright().size(0.9f*s,1.2f*s).col(A(0xe8faff,1),A(0x8ae0ff,0)).life(24).fadeIn(0.1f); }
        // Fire only: a flat dark mark just above the ground that lasts 80.
        if(el==0){ P(x,y+0.03,z).tile(37).flat().size(2.2f*s).col(A(0x200800,0.7f),A(0x200800,0)).life(80).normal(); }
    }

    /**
     * Returns false without drawing anything when the key has none of the three prefixes, and true
     * otherwise, including a prefixed key that matches no case below.
     */
    static boolean play(MessageWeaponFx m){
        String k=m.key;
        if(!(k.startsWith("cit_")||k.startsWith("ghanork_triad")||k.startsWith("evt_"))) return false;
        double x=m.x,y=m.y,z=m.z, tx=m.tx,ty=m.ty,tz=m.tz;
        // fx, fz is the forward unit vector from the yaw in degrees: yaw 0 gives (0, 1) and yaw 90
        // gives (-1, 0); the sweep, slash and bellows cases use the same sine/cosine convention.
        double yaw=Math.toRadians(m.yaw), fx=-Math.sin(yaw), fz=Math.cos(yaw);
        // Truncates then clamps extra into the palette range: 5.7 becomes 3, 2.9 becomes 2 and -1
        // becomes 0.
        int el=Math.max(0,Math.min(3,(int)m.extra));
        switch(k){
            case "cit_slam" -> {
                // Three rings whose numeric arguments grow per pass (0.5/5, 1.5/6.5, 2.5/8 with
                // 12, 16, 20); the middle ring uses the lighter FIRE2.
                for(int i=0;i<3;i++) VfxScripts.shock(x,y+0.05,z,0.5f+i,5f+i*1.5f,i==1?FIRE2:FIRE,12+i*4);
                VfxScripts.burst(x,y+0.4,z,50,0.5f,5,0.9f,A(FIRE2,1),A(FIRE,0),20,-0.004f);
                VfxScripts.burst(x,y+0.4,z,24,0.35f,11,0.35f,A(0x5a4a40,1),A(0x2a2420,0.6f),30,0.05f);
                // flash band, rising smoke and scorch mark
                P(x,y+1.2,z).tile(40).size(5,1).col(A(FIRE2,0.9f),A(FIRE,0)).life(8);
                P(x,y+2.0,z).tile(34).size(2,5).col(A(0x3a2a24,0.7f),A(0x1a1410,0)).life(40).vel(0,0.05,0).normal();
                P(x,y+0.03,z).tile(37).flat().size(5).col(A(0x200800,0.8f),A(0x200800,0)).life(120).normal();
                // glowing ground disc
                P(x,y+0.04,z).tile(39).flat().size(6).col(A(0xff6a1a,1f),A(0xff6a1a,0)).life(60);
                shake(x,y,z,3f,14);
            }
            case "cit_sweep" -> {
                // Thirteen rays from yaw-1.32 to yaw+1.32 radians in 0.22 steps, fanned around the
                // facing direction.
                for(int i=-6;i<=6;i++){ double a=yaw+i*0.22; double dx=-Math.sin(a),dz=Math.cos(a);
                    // Six steps outward along each ray, each delayed by its distance so the ice
                    // spreads away from the caster.
                    for(int s=1;s<=6;s++){
                        P(x+dx*s,y+0.3,z+dz*s).tile(54).upright().size(0.3f+s*0.12f,0.6f+s*0.15f).col(A(0xe8faff,1),A(0x8ae0ff,0)).life(30).delay(s).fadeIn(0.1f);
                        // Only even i add the drifting mist, which for -6..6 is 7 of the 13 rays.
                        if(i%2==0) P(x+dx*s,y+0.5,z+dz*s).tile(58).size(0.8f,1.6f).col(A(0xe8faff,0.7f),A(0x8ae0ff,0)).life(20).delay(s).vel(dx*0.05,0.04,dz*0.05);
                    }}
                // Twelve arc tiles at radius 3 spanning yaw-1.4 to yaw+1.35, each plane facing
                // along its radial direction; integer i/3 gives delays 0,0,0,1,1,1,2,2,2,3,3,3.
                for(int i=0;i<12;i++){ double a=yaw-1.4+i*0.25;
                    P(x-Math.sin(a)*3,y+1.4,z+Math.cos(a)*3).tile(24).plane(-Math.sin(a),0,Math.cos(a)).size(1.6f,2).col(A(0xe8faff,0.9f),A(0x8ae0ff,0)).life(7).delay(i/3); }
                VfxScripts.shock(x,y,z,1f,6.5f,0x8ae0ff,14);
                shake(x,y,z,1.2f,8);
            }
            case "cit_spin" -> {
                // Forty points evenly spaced on a radius-3.5 ring; the velocity (-sin, cos) is
                // tangent to the ring.
                for(int i=0;i<40;i++){ double a=i*Math.PI*2/40;
                    P(x+Math.cos(a)*3.5,y+0.6+R(),z+Math.sin(a)*3.5).tile(i%2==0?6:10).size(1.2f,2.4f).col(A(POI,0.8f),A(POI2,0)).life(22).vel(-Math.sin(a)*0.25,0.02,Math.cos(a)*0.25).normal(); }
                VfxScripts.shock(x,y,z,1,4.5f,POI,10);
            }
            case "cit_pulse" -> {
                // Eighteen points on a radius-2.8 ring, each angle jittered by up to 0.2 radians,
                // with the tile chosen by element.
                for(int i=0;i<18;i++){ double a=i*Math.PI*2/18+R()*0.2;
                    P(x+Math.cos(a)*2.8,y+0.4+R()*1.6,z+Math.sin(a)*2.8).tile(el==0?5:el==1?58:6).size(0.9f,0.3f).col(A(LIGHT[el],1),A(MAIN[el],0)).life(14).vel(-Math.sin(a)*0.35,0.05,Math.cos(a)*0.35); }
                P(x,y+1.3,z).tile(50).flat().size(6f,7.5f).col(A(MAIN[el],0.6f),A(MAIN[el],0)).life(8).spin(0,0.5f);
            }
            case "cit_leap" -> {
                // Uses only the first three palette colours, one per ring.
                for(int i=0;i<3;i++) VfxScripts.shock(x,y+0.05,z,0.6f+i*0.4f,7f+i,MAIN[i],14+i*3);
                VfxScripts.burst(x,y+0.3,z,40,0.45f,11,0.45f,A(DUSTC,1),A(0x6a6450,0.5f),30,0.05f);
                // Twenty-four dust puffs start one unit out and move radially at 0.3 with drag
                // 0.9.
                for(int i=0;i<24;i++){ double a=i*Math.PI*2/24;
                    P(x+Math.cos(a),y+0.3,z+Math.sin(a)).tile(34).size(1.2f,3).col(A(DUSTC,0.6f),A(DUSTC,0)).life(30).vel(Math.cos(a)*0.3,0.02,Math.sin(a)*0.3).drag(0.9f).normal(); }
                shake(x,y,z,4f,18);
            }
            case "cit_roar" -> {
                // Five rings stacked 0.6 apart vertically, alternating void and red; this case
                // ends with the strongest and longest shake here, 5 over 30.
                for(int i=0;i<5;i++) VfxScripts.shock(x,y+0.1+i*0.6,z,1f,10f+i*2,i%2==0?VOID:0xff3a3a,16+i*2);
                P(x,y+2.2,z).tile(40).size(3,8).col(A(0xff4040,0.8f),A(VOID,0)).life(14);
                for(int i=0;i<30;i++) P(x+r()*2,y+2+r(),z+r()*2).tile(23).stretch(4f).size(0.4f,0.05f).col(A(0xffffff,0.8f),A(VOID,0)).life(10).vel(r()*0.8,r()*0.3,r()*0.8);
                shake(x,y,z,5f,30);
            }
            // Eruption at scale 1.2 (32 particles) plus a ground glow whose starting spin is
            // random.
            case "cit_fissure" -> { erupt(x,y,z,el,1.2f); P(x,y+0.04,z).tile(39).flat().size(3).col(A(MAIN[el],1),A(MAIN[el],0)).life(50).spin((float)R()*6,0); shake(x,y,z,1f,6); }
            case "cit_anvil" -> {
                VfxScripts.shock(x,y+0.05,z,0.4f,4f,FIRE,12); VfxScripts.burst(x,y+0.3,z,30,0.4f,2,0.3f,A(FIRE2,1),A(FIRE,0),16,0.04f);
                P(x,y+0.6,z).tile(63).upright().size(2.5f,1).col(A(0xffffff,0.9f),A(FIRE,0)).life(8); shake(x,y,z,2f,10);
            }
            case "cit_pillar" -> {
                // Fourteen flames stacked 0.3 apart up to 3.9, shrinking from 1.1 to 0.58, with
                // integer delays i/3 from 0 to 4.
                for(int i=0;i<14;i++) P(x+r()*0.4,y+i*0.3,z+r()*0.4).tile(i%2==0?32:5).size(1.1f-i*0.04f,0.3f).col(A(FIRE2,1),A(FIRE,0)).life(16).delay(i/3).vel(0,0.12,0);
                VfxScripts.shock(x,y,z,0.2f,1.6f,FIRE,8);
            }
            case "cit_bellows" -> {
                // Flames start 0.8 ahead along fx, fz at height 1.4, each heading jittered by
                // r()*0.5 around the yaw.
                for(int i=0;i<26;i++){ double a=yaw+r()*0.5; float sp=f(0.35f,0.6f);
                    P(x+fx*0.8,y+1.4,z+fz*0.8).tile(i%3==0?33:5).size(0.4f,1.4f).col(A(FIRE2,1),A(FIRE,0)).life(14).vel(-Math.sin(a)*sp,r()*0.05,Math.cos(a)*sp).drag(0.95f); }
            }
            // The burst tile is 10 for poison and 11 for every other element.
            case "cit_land" -> { VfxScripts.shock(x,y+0.05,z,0.4f,3.6f,MAIN[el],12); VfxScripts.burst(x,y+0.3,z,20,0.3f,el==2?10:11,0.35f,A(LIGHT[el],1),A(MAIN[el],0.4f),20,0.04f); shake(x,y,z,1.5f,8); }
            case "cit_nova" -> {
                for(int i=0;i<3;i++) VfxScripts.shock(x,y+0.05,z,0.5f,6f+i,i==1?ICE2:ICE,12+i*3);
                for(int i=0;i<24;i++){ double a=i*Math.PI*2/24;
                    // Twenty-four upright crystals on a radius-5 ring, all delayed by 4.
                    P(x+Math.cos(a)*5,y+0.4,z+Math.sin(a)*5).tile(54).upright().size(0.8f,1.3f).col(A(ICE2,1),A(ICE,0)).life(30).delay(4).fadeIn(0.1f); }
                VfxScripts.burst(x,y+1,z,30,0.35f,55,0.4f,A(ICE2,1),A(ICE,0),30,0.01f);
            }
            case "cit_shard" -> {
                VfxScripts.B(x,y,z,tx,ty,tz).width(0.25f).col(A(ICE,0.9f)).life(6);
                // Adding 1e-4 keeps l above zero when source and target coincide; the loop spawns
                // about two particles per unit, for example l=5 gives 10 at fractions 0 to 0.9,
                // with integer delays i/6.
                double dx=tx-x,dy=ty-y,dz=tz-z,l=Math.sqrt(dx*dx+dy*dy+dz*dz)+1e-4;
                for(int i=0;i<l*2;i++) P(x+dx*i/(l*2),y+dy*i/(l*2),z+dz*i/(l*2)).tile(58).size(0.35f,0).col(A(ICE2,0.8f),A(ICE,0)).life(12).delay(i/6);
                P(tx,ty,tz).tile(53).size(1.2f,0.4f).col(A(ICE2,1),A(ICE,0)).life(10);
            }
            case "cit_spit" -> {
                { double dx=tx-x,dy=ty-y,dz=tz-z,l=Math.sqrt(dx*dx+dy*dy+dz*dz)+1e-4; for(int i=0;i<l*2;i++) P(x+dx*i/(l*2),y+dy*i/(l*2),z+dz*i/(l*2)).tile(10).size(0.45f,0.15f).col(A(POI,1),A(POI2,0)).life(10).delay(i/5).grav(0.02f); }
                // Poison eruption at scale 0.8 (21 particles), 0.8 below the target's y.
                erupt(tx,ty-0.8,tz,2,0.8f);
            }
            case "cit_web" -> {
                for(int i=0;i<16;i++) P(x+r()*1.5,y+R()*2,z+r()*1.5).tile(25).size(0.6f,0.4f).col(A(0xe8e8e0,0.8f),A(0xe8e8e0,0)).life(30);
            }
            case "cit_mark" -> { VfxScripts.circle(x,y,z,4.6f,VOID,14,0.2f,true); P(x,y+0.5,z).tile(0).size(1.5f,3).col(A(VOID,0.5f),A(VOID,0)).life(12); }
            case "cit_boom" -> { VfxScripts.shock(x,y+0.05,z,0.3f,3,VOID,10); VfxScripts.burst(x,y+0.6,z,30,0.3f,3,0.5f,A(0xf0c8ff,1),A(VOID2,0),20,-0.01f); P(x,y+1,z).tile(40).size(2.5f,0.5f).col(A(VOID,0.9f),A(VOID2,0)).life(8); }
            case "cit_blink" -> {
                // Bursts at both the source and the target, with different tiles and colours.
                VfxScripts.burst(x,y+1,z,30,0.25f,19,0.5f,A(VOID,1),A(VOID2,0),18,0);
                VfxScripts.burst(tx,ty+1,tz,30,0.25f,3,0.4f,A(0xf0c8ff,1),A(VOID,0),18,0);
                VfxScripts.B(x,y+1,z,tx,ty+1,tz).width(0.3f).col(A(VOID,0.6f)).life(5);
            }
            case "cit_slash" -> {
                // Nine tiles from yaw-1.2 to yaw+1.2 at radius 1.6, each 0.03 higher than the last
                // and spun to its own angle; delays go 0,0,0,1,1,1,2,2,2.
                for(int i=0;i<9;i++){ double a=yaw-1.2+i*0.3; double nx=-Math.sin(a),nz=Math.cos(a);
                    P(x+nx*1.6,y+1.1+i*0.03,z+nz*1.6).tile(24).plane(nx,0,nz).size(1.4f,1.9f).col(A(0xf0c8ff,0.95f),A(VOID,0)).life(7).delay(i/3).spin((float)a,0); }
            }
            // ---------- events / boss signature ----------
            case "evt_meteor" -> {
                // Splits the source-to-target path into 30 steps; i stops at 29, so the last point
                // is one step short of the target.
                double dx=(tx-x)/30,dy=(ty-y)/30,dz=(tz-z)/30;
                for(int i=0;i<30;i++){ double px=x+dx*i,py=y+dy*i,pz=z+dz*i;
                    // Three particles per step, each delayed by the step index: a short flame,
                    // lingering smoke and falling sparks.
                    P(px,py,pz).tile(33).size(3.2f,2.6f).col(A(FIRE2,1),A(FIRE,0.6f)).life(3).delay(i);
                    P(px,py,pz).tile(34).size(1.6f,4).col(A(0x3a2a24,0.6f),A(0x1a1410,0)).life(40).delay(i).vel(0,0.02,0).normal();
                    P(px,py,pz).tile(35).size(0.5f,0.1f).col(A(FIRE2,1),A(FIRE,0)).life(20).delay(i).vel(r()*0.1,r()*0.1,r()*0.1).grav(0.02f); }
            }
            case "evt_impact" -> {
                // Same layout as cit_slam but with larger numeric arguments, more burst particles
                // and a taller smoke column.
                for(int i=0;i<3;i++) VfxScripts.shock(x,y+0.05,z,0.5f+i,6f+i*2,i==1?FIRE2:FIRE,14+i*4);
                VfxScripts.burst(x,y+0.5,z,60,0.6f,5,1f,A(FIRE2,1),A(FIRE,0),24,-0.004f);
                VfxScripts.burst(x,y+0.5,z,30,0.5f,11,0.4f,A(0x5a4a40,1),A(0x2a2420,0.6f),30,0.06f);
                P(x,y+1.5,z).tile(40).size(8,1).col(A(FIRE2,1),A(FIRE,0)).life(10);
                P(x,y+3,z).tile(34).size(3,9).col(A(0x3a2a24,0.8f),A(0x1a1410,0)).life(80).vel(0,0.06,0).normal();
                shake(x,y,z,4f,18);
            }
            // Half-scale eruption of the clamped element, 13 particles, 0.8 below the target.
            case "ghanork_triad_hit" -> { erupt(tx,ty-0.8,tz,el,0.5f); }
            case "ghanork_triad" -> {
                // Three rings and ground glows in fire, ice and poison, the glows delayed by 0, 5
                // and 10.
                for(int i=0;i<3;i++){ VfxScripts.shock(x,y+0.05,z,0.5f,3.5f+i*2.5f,MAIN[i],12+i*5);
                    P(x,y+0.05,z).tile(39).flat().size(4f+i*3).col(A(MAIN[i],0.9f),A(MAIN[i],0)).life(30).delay(i*5); }
                // Horizontal distance floored at 1, so dx/l stays finite; if the target sits at
                // the source, dx and dz are zero and every eruption lands on the origin.
                double dx=tx-x,dz=tz-z,l=Math.max(1,Math.sqrt(dx*dx+dz*dz));
                // Six eruptions 2.2 apart, capped at the target distance, cycling elements
                // 0,1,2,0,1,2; with l=8 they fall at 2.2, 4.4, 6.6, 8, 8, 8.
                for(int i=1;i<=6;i++){ double s=Math.min(l,i*2.2); int e=(i-1)%3; erupt(x+dx/l*s,y,z+dz/l*s,e,0.9f); }
                P(x,y+1,z).tile(63).upright().size(3,1.5f).col(A(0xffffff,0.9f),A(VOID,0)).life(10);
                shake(x,y,z,3f,14);
            }
        }
        return true;
    }
}
