/*
 * Builds every lightning-themed spell visual out of short-lived particles and beams from
 * VfxScripts, with colour chosen by spell tier. The small helpers for colour, bolts, flashes,
 * sparks, ground arcs and sky strikes are layered by cast, core, trail, impact, once and area,
 * each of which switches on a spell key. Those keyed methods return true when they drew something
 * for the key and false otherwise. Effects that play out over time are VfxManager tickers that run
 * until tick returns false. The dash link in once keeps static state between two calls.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

final class VfxBolt {

    private VfxBolt() {}

    // Colour gradient sampled by spell tier (0..7).
    private static final int[] STOPS = {0xFFD020, 0xFFEC70, 0xEAF4FF, 0x6AB4FF, 0x2F5CFF};
    static final int WHITE = 0xFFFFFF;
    static final int CLOUD = 0x50566E;

    /**
     * Interpolates each 8-bit channel separately and truncates the result. Every caller here
     * passes k in [0,1], so each channel stays within its byte.
     */
    private static int lerp(int a, int b, double k) {
        int ar=(a>>16)&255, ag=(a>>8)&255, ab=a&255, br=(b>>16)&255, bg=(b>>8)&255, bb=b&255;
        return ((int)(ar*(1-k)+br*k)<<16) | ((int)(ag*(1-k)+bg*k)<<8) | (int)(ab*(1-k)+bb*k);
    }
    /**
     * Spreads t over the four gaps between the five stops. For t=3, u=3/7*4≈1.71, so i=1 and the
     * colour lies 71% of the way from STOPS[1] to STOPS[2]. For t=7, u=4, and capping i at 3 keeps
     * STOPS[i+1] in range while returning STOPS[4] exactly. Tiers below 0 clamp to STOPS[0].
     */
    static int col(int t)   { double u=Math.max(0,Math.min(1,t/7.0))*(STOPS.length-1); int i=Math.min(STOPS.length-2,(int)u); return lerp(STOPS[i],STOPS[i+1],u-i); }
    /**
     * Moves the tier colour 55% of the way toward white for highlights.
     */
    static int light(int t) { return lerp(col(t), WHITE, 0.55); }

    private static Vfx P(double x,double y,double z){ return VfxScripts.P(x,y,z); }
    private static VfxBeam B(double a,double b,double c,double d,double e,double f2){ return VfxScripts.B(a,b,c,d,e,f2); }
    private static int A(int r,float a){ return VfxScripts.A(r,a); }
    private static double r(){ return VfxScripts.r(); }
    private static double r2(){ return VfxScripts.r()*2; }
    private static float f(float a,float b){ return VfxScripts.f(a,b); }
    private static double rnd(){ return VfxScripts.R.nextDouble(); }
    private static int ri(int n){ return VfxScripts.R.nextInt(n); }
    private static double cos(double a){ return Math.cos(a); }
    private static double sin(double a){ return Math.sin(a); }
    private static void run(VfxManager.Ticker t){ VfxManager.INSTANCE.run(t); }
    private static void shake(double x,double y,double z,float p,int t){ VfxManager.INSTANCE.shake(x,y,z,p,t); }

    /**
     * Draws one jagged bolt from the start point to the end point, plus a number of side forks.
     * Segment count and jaggedness grow with length: a 12-block bolt gets max(4,19)=19 segments
     * and jag min(1.2,0.87)=0.87, while short bolts keep at least 4 segments.
     */
    static void strike(double x0,double y0,double z0,double x1,double y1,double z1,
                       int c,float w,int life,int branches){
        double len=Math.sqrt((x1-x0)*(x1-x0)+(y1-y0)*(y1-y0)+(z1-z0)*(z1-z0));
        int segs=Math.max(4,(int)(len*1.6));
        float jag=(float)Math.min(1.2,0.15+len*0.06);
        // The white core at 0.32 width and the faint halo at 2.6 width are attached to this main
        // beam through follow.
        VfxBeam main=B(x0,y0,z0,x1,y1,z1).width(w).jag(jag,segs).col(A(c,0.85f)).life(life);
        B(x0,y0,z0,x1,y1,z1).width(w*0.32f).col(A(WHITE,1f)).life(life).follow(main);
        B(x0,y0,z0,x1,y1,z1).width(w*2.6f).col(A(c,0.22f)).life(life).follow(main);
        for(int i=0;i<branches;i++){
            // Forks start between 20% and 80% of the way along the bolt.
            double t=0.2+rnd()*0.6;
            double bx=x0+(x1-x0)*t, by=y0+(y1-y0)*t, bz=z0+(z1-z0)*t;
            double bl=len*f(0.15f,0.32f);
            // Forks scatter sideways by their own length and keep 70% of the bolt's vertical
            // direction, so they lean the same way. The max(0.001) avoids dividing by zero when
            // start and end coincide.
            double ex=bx+r2()*bl, ey=by+(y1-y0)/Math.max(0.001,len)*bl*0.7+r()*bl*0.5, ez=bz+r2()*bl;
            // Forks fade two ticks sooner than the bolt but live at least 2 ticks: life 9 gives 7,
            // and life 3 gives 2.
            VfxBeam br=B(bx,by,bz,ex,ey,ez).width(w*0.45f).jag(jag*0.6f,5).col(A(c,0.7f)).life(Math.max(2,life-2));
            B(bx,by,bz,ex,ey,ez).width(w*0.15f).col(A(WHITE,0.9f)).life(Math.max(2,life-2)).follow(br);
        }
    }

    /**
     * A spinning core that fades from white to the tier colour, under a larger coloured halo that
     * outlasts it by 3 ticks.
     */
    static void flash(double x,double y,double z,int c,float size,int life){
        P(x,y,z).tile(40).size(size,size*1.3f).col(A(WHITE,0.95f),A(c,0f)).life(life).spin((float)(rnd()*6),0);
        P(x,y,z).tile(0).size(size*1.8f,size*2.2f).col(A(c,0.55f),A(c,0f)).life(life+3);
    }

    static void sparks(double x,double y,double z,int n,float speed,int c){
        for(int i=0;i<n;i++){
            // Spark speed is split by up. Horizontal speed is scaled by 1-up*0.5, so up=1 keeps
            // half of it and up=0.2 keeps 90%, which makes steep sparks spread less.
            double a=rnd()*Math.PI*2, up=f(0.2f,1.0f);
            P(x,y,z).tile(2).stretch(2.5f).size(f(0.15f,0.3f),0.03f).col(A(WHITE,1f),A(c,0f)).life(10+ri(10))
                .vel(cos(a)*speed*(1-up*0.5),up*speed,sin(a)*speed*(1-up*0.5)).grav(0.03f).drag(0.95f);
        }
    }

    /**
     * Fires n unbranched 3–5 tick bolts from the source point to random points on the ground plane
     * gy, each between 40% and 100% of R from the centre.
     */
    static void groundArcs(double x,double y,double z,double gy,int n,double R,int c,float w){
        for(int i=0;i<n;i++){
            double an=rnd()*Math.PI*2, rr=R*(0.4+rnd()*0.6);
            strike(x,y,z,x+cos(an)*rr,gy+0.05,z+sin(an)*rr,c,w,3+ri(3),0);
        }
    }

    /**
     * Drops two bolts from 12 blocks overhead onto the point, then adds a flash, ground decals,
     * sparks, ground arcs and camera shake. Everything scales with power; for example, power 1.3
     * gives (int)18.2=18 sparks.
     */
    static void skyStrike(double x,double y,double z,int c,float power){
        double top=y+12;
        strike(x+r2()*1.5, top, z+r2()*1.5, x, y+0.05, z, c, 0.34f*power, 9, 3);
        strike(x+r2()*2.5, top, z+r2()*2.5, x, y+0.05, z, c, 0.16f*power, 6, 1);
        flash(x,y+0.6,z,c,3.2f*power,6);
        P(x,y+0.06,z).tile(36).flat().size(0.4f,4.5f*power).col(A(light(7),0.9f),A(c,0f)).life(10);
        P(x,y+0.04,z).tile(37).flat().normal().size(1.6f*power).col(A(0x101018,0.75f),A(0x101018,0f)).life(80).spin((float)(rnd()*6),0f);
        P(x,y+0.05,z).tile(60).flat().size(2.4f*power).col(A(c,0.9f),A(c,0f)).life(10).spin((float)(rnd()*6),0.2f);
        sparks(x,y+0.2,z,(int)(14*power),0.25f,c);
        groundArcs(x,y+0.3,z,y,3,2.2*power,c,0.08f);
        shake(x,y,z,0.8f*power,8);
    }

    /**
     * Re-emits the cloud each tick as 2-tick particles, so the ticker alone decides how long it
     * lasts.
     */
    static void stormCloud(double x,double y,double z,double R,int life,int c){
        run(new VfxManager.Ticker(){
            @Override public boolean tick(int age){
                // Fade in over the first 10 ticks and out over the last 10.
                float k=Math.min(1f, Math.min(age/10f, (life-age)/10f));
                for(int i=0;i<5;i++){
                    // Adding age*0.04 to the angle slowly rotates where puffs appear.
                    double an=age*0.04+rnd()*Math.PI*2, rr=rnd()*R;
                    P(x+cos(an)*rr, y+r()*1.2, z+sin(an)*rr).tile(34).normal().size(f(2.6f,4.0f)*k).col(A(5265006,0.80f),A(5265006,0.80f)).life(2).spin((float)(rnd()*6),0);
                }
                // The factor k scales every size, so at age 0 and age life the cloud has zero
                // size.
                P(x,y-0.5,z).tile(0).size((float)R*3.0f*k,(float)R*1.4f*k).col(A(c,0.12f),A(c,0.12f)).life(2);
                // On about 45% of ticks, flickers a bolt between two nearby points under the cloud
                // base.
                if(rnd()<0.45){ double an=rnd()*Math.PI*2, rr=rnd()*R;
                    P(x+cos(an)*rr,y,z+sin(an)*rr).tile(0).size((float)R*f(0.8f,1.4f)*k).col(A(c,0.7f),A(c,0f)).life(4);
                    double an2=an+f(0.5f,1.5f);
                    strike(x+cos(an)*rr,y-0.4,z+sin(an)*rr,x+cos(an2)*rr*0.8,y-0.6,z+sin(an2)*rr*0.8,c,0.08f,3,1);
                }
                return age<life;
            }
        });
    }

    /**
     * Draws one wing as a quad spanned by the axes a and b. The side value flips it between left
     * (-1) and right (+1).
     */
    static void wing(double x,double y,double z,double yaw,int side,double span,double flap,double sweep,float alpha,int c){
        // Forward is (-sin yaw, cos yaw) and right is perpendicular to it, so yaw is in radians.
        double fx=-sin(yaw), fz=cos(yaw), rx=-fz, rz=fx;
        // Rotates the sideways unit vector back toward the rear by sweep; the result stays unit
        // length.
        double dx=rx*side*cos(sweep)-fx*sin(sweep), dz=rz*side*cos(sweep)-fz*sin(sweep);
        // Flap tilts the span axis a upward by flap. Axis b stays perpendicular to a in the same
        // vertical plane: their dot product is -sin·cos+sin·cos=0.
        double ax=dx*cos(flap), ay=sin(flap), az=dz*cos(flap), bx=-dx*sin(flap), by=cos(flap), bz=-dz*sin(flap);
        double h=span/2.0;
        // The wing root sits 0.18 out to the side and 0.25 behind, and the quad centre is half a
        // span out along a.
        double ox=x+rx*side*0.18-fx*0.25, oz=z+rz*side*0.18-fz*0.25, cx=ox+ax*h, cy=y+ay*h, cz=oz+az*h;
        float s=(float)span;
        P(cx,cy,cz).tile(41).axes(ax,ay,az,bx,by,bz).size(s*1.06f).col(A(c,0.4f*alpha),A(c,0.4f*alpha)).life(2);
        P(cx,cy,cz).tile(41).axes(ax,ay,az,bx,by,bz).size(s*0.92f).col(A(WHITE,0.5f*alpha),A(WHITE,0.5f*alpha)).life(2);
        // Arc chance falls with alpha; the arc runs from the root to 40–100% of the span, bent
        // below the wing along -b.
        if(rnd()<0.6*alpha){ double t=0.4+rnd()*0.6, dn=-rnd()*0.35;
            strike(ox,y,oz, ox+ax*span*t+bx*span*dn, y+ay*span*t+by*span*dn, oz+az*span*t+bz*span*dn, c, 0.06f,3,0);
        }
    }

    static void wingsTicker(Entity follow,double x0,double y0,double z0,double yaw0,double span,int life,int c){
        run(new VfxManager.Ticker(){
            @Override public boolean tick(int age){
                // Tracks the entity's current position each tick when one is given, otherwise the
                // fixed start point.
                double x=follow!=null?follow.field_70165_t:x0, y=follow!=null?follow.field_70163_u:y0, z=follow!=null?follow.field_70161_v:z0;
                // Only living entities supply a body yaw, converted from degrees; anything else
                // keeps yaw0.
                double yaw=follow instanceof EntityLivingBase ? Math.toRadians(((EntityLivingBase)follow).field_70761_aq) : yaw0;
                // Opens over the first 6 ticks and closes over the last 8. For life 30 and age 3,
                // k=0.5; the outer max keeps k at 0 or above.
                double k=Math.max(0,Math.min(Math.min(1.0,age/6.0),Math.min(1.0,(life-age)/8.0)));
                // Smoothstep easing of the open/close envelope.
                double e=k*k*(3-2*k);
                for(int s=-1;s<=1;s+=2)
                    wing(x,y+1.35,z,yaw,s,span*(0.25+0.75*e),0.15+0.3*sin(age*0.45)*e,0.95-0.6*e,(float)Math.max(0.2,e),c);
                return age<life;
            }
        });
    }

    /**
     * Layers effects by tier index. Every tier gets a ground ring, arcs and orbiting motes. Tiers
     * 2 and up add a storm cloud, 4 and up add wings that follow the player, and 6 and up add a
     * sky strike.
     */
    static void cast(Entity player,double x,double y,double z,double yaw,SpellDef s){
        int t=s.index, c=col(t);
        P(x,y+0.05,z).tile(60).flat().size(1,2.6f+t*0.3f).col(A(c,0.9f),A(c,0f)).life(14).spin(0,0.3f);
        groundArcs(x,y+1.1,z,y,3+t/2,1.6+t*0.15,c,0.06f);
        for(int i=0;i<12+t*3;i++)
            P(x,y+0.1,z).tile(2).size(f(0.15f,0.3f),0.03f).col(A(light(t),1f),A(c,0f)).life(16+ri(6))
                .orbit(x,z,i*0.7,0.75,0.32,0.01,0.1).delay(i/3);
        if(t>=2) stormCloud(x,y+4.2,z,1.6,26,c);
        if(t>=4) wingsTicker(player,x,y,z,yaw, 1.8+t*0.15,30,c);
        if(t>=6) skyStrike(x-sin(yaw)*-0.0, y, z, c, 1.3f);
    }

    /**
     * Per-tick look of a moving spell head for the listed keys, drawn entirely from 2-tick
     * particles so it must be called every tick.
     */
    static boolean core(String key,int t,double x,double y,double z,double ux,double uy,double uz,float a,int ti){
        int c=col(t), l=light(t);
        switch(key){
            case "lightning_1": case "lightning_2": {
                float sz=key.equals("lightning_1")?0.9f:1.2f;
                P(x,y,z).tile(61).size(sz).col(A(l,1),A(l,1)).life(2).spin((float)(rnd()*6),0);
                P(x,y,z).tile(0).size(sz*2.2f).col(A(c,0.6f),A(c,0.6f)).life(2);
                if(rnd()<0.6) P(x+r()*0.4,y+r()*0.4,z+r()*0.4).tile(60).size(sz*0.9f).col(A(c,1),A(c,0)).life(2).spin((float)(rnd()*6),0);
                return true; }
            case "lightning_6": {
                // Streaks a beam from 2.4 units behind the head to 0.6 ahead along (ux,uy,uz); a
                // white core sits inside a wider coloured beam.
                B(x-ux*2.4,y-uy*2.4,z-uz*2.4,x+ux*0.6,y+uy*0.6,z+uz*0.6).width(0.16f).col(A(WHITE,1)).life(2);
                B(x-ux*2.4,y-uy*2.4,z-uz*2.4,x+ux*0.6,y+uy*0.6,z+uz*0.6).width(0.5f).col(A(c,0.75f)).life(2);
                P(x,y,z).tile(61).size(1.6f).col(A(l,1),A(l,1)).life(2).spin((float)(rnd()*6),0);
                P(x,y,z).tile(0).size(4.0f).col(A(c,0.5f),A(c,0.5f)).life(2);
                for(int i=0;i<2;i++) P(x-ux*rnd()*2,y-uy*rnd()*2+r()*0.6,z-uz*rnd()*2).tile(60).size(1.2f).col(A(c,1),A(c,0)).life(2).spin((float)(rnd()*6),0);
                return true; }
        }
        return false;
    }

    static boolean trail(String key,int t,double x,double y,double z,double ux,double uy,double uz,float a,int age,int i){
        int c=col(t);
        switch(key){
            case "lightning_1": case "lightning_2":
                // The trailing bolt spans the last 2.8 units behind the head and is drawn only
                // when i is 0. lightning_2 gets a thicker bolt with one fork.
                if(i==0) strike(x-ux*2.8,y-uy*2.8,z-uz*2.8,x,y,z,c, key.equals("lightning_2")?0.2f:0.14f, 5, key.equals("lightning_2")?1:0);
                // On even ages, lightning_2 also drops a short bolt downward from the head.
                if(i==0 && key.equals("lightning_2") && age%2==0) strike(x,y,z, x+r2()*1.2,y-1.3,z+r2()*1.2, c,0.08f,3,0);
                if(rnd()<0.25) P(x,y,z).tile(2).size(0.15f,0).col(A(WHITE,1),A(c,0)).life(10).vel(r()*0.08,r()*0.08,r()*0.08).grav(0.02f);
                return true;
            case "lightning_6":
                if(i==0){ strike(x-ux*3.5,y-uy*3.5,z-uz*3.5,x,y,z,c,0.2f,6,1);
                    // Every third age, lightning_6 sends a bolt about 1.4 blocks down from the
                    // head.
                    if(age%3==0) strike(x,y,z, x+r2()*1.5,y-1.4,z+r2()*1.5, c,0.08f,4,0);
                }
                return true;
        }
        return false;
    }

    // Position and tick of the last dash start, used to link it with the dash end.
    private static int dashStamp=-100; private static double dashX,dashY,dashZ;

    static boolean impact(String key,int t,double x,double y,double z,float radius){
        int c=col(t);
        switch(key){
            case "lightning_1":
                flash(x,y+0.3,z,c,2.4f,5); sparks(x,y+0.3,z,20,0.25f,c); groundArcs(x,y+0.5,z,y,4,1.8,c,0.1f);
                P(x,y+0.06,z).tile(36).flat().size(0.3f,2.4f).col(A(light(t),0.9f),A(c,0f)).life(8);
                return true;
            case "lightning_2":
                flash(x,y+0.4,z,c,3.0f,6); sparks(x,y+0.3,z,26,0.3f,c);
                groundArcs(x,y+0.8,z,y,6,2.4,c,0.12f);
                strike(x+r2(),y+7,z+r2(),x,y+0.1,z,c,0.18f,6,1);
                P(x,y+0.06,z).tile(36).flat().size(0.3f,2.6f).col(A(light(t),0.9f),A(c,0f)).life(8);
                return true;
            // Each call schedules one sky strike after a random wait of 0–23 ticks, or 0–39 for
            // lightning_8; the wait is fixed when the ticker is created.
            case "lightning_5": case "lightning_8": {
                float pw=key.equals("lightning_8")?1.5f:1.1f;
                int delay=ri(key.equals("lightning_8")?40:24);
                run(new VfxManager.Ticker(){ @Override public boolean tick(int age){
                    // Returning true keeps waiting; the strike fires once and false ends the
                    // ticker.
                    if(age<delay) return true;
                    skyStrike(x,y+0.3,z,c,pw);
                    return false; }});
                return true; }
            case "lightning_6":
                skyStrike(x,y+0.3,z,c,1.6f);
                groundArcs(x,y+1.0,z,y+0.3,8,4.0,c,0.1f);
                for(int i=0;i<2;i++) P(x,y+0.36,z).tile(36).flat().size(0.5f,7+i*3).col(A(c,0.9f),A(c,0f)).life(12+i*3).delay(i*3);
                return true;
        }
        return false;
    }

    static boolean once(String key,int t,EntitySpellField f,double x,double y,double z,float radius,float yaw,double ux,double uz,int ti){
        int c=col(t);
        SpellDef s=f.def();
        switch(key){
            case "lightning_3": {
                // Only ti equal to 1 draws anything; other values still count as handled.
                if(ti!=1) return true;
                flash(x,y+1.0,z,c,2.4f,6); sparks(x,y+0.5,z,16,0.25f,c); groundArcs(x,y+1,z,y,4,1.8,c,0.08f);
                P(x,y+0.06,z).tile(36).flat().size(0.3f,3.4f).col(A(light(t),0.9f),A(c,0f)).life(10);
                // Links this trigger to a stored one from the same tick when their horizontal
                // distance exceeds 1 block, since squared distance is compared with 1.0. Otherwise
                // this trigger becomes the stored start.
                if(dashStamp==VfxManager.TICKS && (dashX-x)*(dashX-x)+(dashZ-z)*(dashZ-z)>1.0){
                    for(int i=0;i<3;i++) strike(dashX,dashY+0.6+i*0.4,dashZ, x,y+0.6+i*0.4,z, c, i==1?0.3f:0.14f, 8, 2);
                    // Nine glows sit along the path, and their alpha rises from 0.15 at the start
                    // to 0.65 at this end through 0.5*(0.3+u). Later glows live longer (8+i
                    // ticks).
                    for(int i=0;i<=8;i++){ double u=i/8.0; P(dashX+(x-dashX)*u, y+1.0, dashZ+(z-dashZ)*u).tile(0).upright().size(0.9f,2.0f).col(A(c,0.5f*(float)(0.3+u)),A(c,0f)).life(8+i); }
                    dashStamp=-100;
                } else { dashStamp=VfxManager.TICKS; dashX=x; dashY=y; dashZ=z; }
                return true; }
            case "lightning_7": {
                if(ti!=1) return true;
                // The radius is at least 3 blocks, so small spells still get a full-size storm.
                double R=Math.max(3.0f,s.radius);
                stormCloud(x,y+11.5,z, R*0.8, 40, c);
                run(new VfxManager.Ticker(){ @Override public boolean tick(int age){
                    if(age<10){
                        if(age==0) P(x,y+0.06,z).tile(101).flat().size(0.5f,(float)R*2.4f).col(A(c,0.9f),A(c,0.3f)).life(16).spin(0,0.15f);
                        if(age%2==0) groundArcs(x+r2()*R*0.5,y+0.6,z+r2()*R*0.5,y,1,R*0.6,c,0.06f);
                    }
                    // Falling bolt head, descending from above until it lands at tick 16.
                    if(age>=6 && age<=16){ double tt=(age-6)/10.0; double hy=y+10-9*tt*tt;
                        P(x,hy+1.8,z).tile(63).size(4.6f).col(A(WHITE,0.95f),A(WHITE,0.95f)).life(2);
                        P(x,hy+1.8,z).tile(63).size(5.4f).col(A(c,0.7f),A(c,0.7f)).life(2);
                        P(x,hy+2.6,z).tile(0).size(7f).col(A(c,0.45f),A(c,0.45f)).life(2);
                        if((age%2)==0) strike(x+r2(),hy+3,z+r2(),x+r2()*2,hy+1,z+r2()*2,c,0.10f,3,0);
                        P(x+r2()*1.5,hy+2,z+r2()*1.5).tile(2).stretch(3f).size(0.3f,0).col(A(WHITE,1f),A(c,0)).life(10).vel(0,0.3,0);
                    }
                    if(age==16){
                        // Four bolts land from 16 blocks up, each thinner than the last: 0.5,
                        // 0.42, 0.34 and 0.26.
                        for(int i=0;i<4;i++) strike(x+r2()*0.8,y+16,z+r2()*0.8, x,y+0.05,z, c, 0.5f-i*0.08f, 10, 3);
                        flash(x,y+1.0,z,c,6,8); shake(x,y,z,2.6f,18);
                        for(int i=0;i<3;i++) P(x,y+0.06,z).tile(36).flat().size(0.5f,(float)R*2.6f+i*2).col(A(i==1?WHITE:c,0.9f),A(c,0f)).life(12+i*3).delay(i*3);
                        // Ten bolts spread in a ring 1.3R out, evenly spaced with a small angular
                        // jitter.
                        for(int i=0;i<10;i++){ double an=i*Math.PI*2/10+r()*0.3; strike(x,y+0.2,z,x+cos(an)*R*1.3,y+0.1,z+sin(an)*R*1.3,c,0.12f,8,2); }
                        P(x,y+0.04,z).tile(37).flat().normal().size((float)R*2f).col(A(0x101018,0.8f),A(0x101018,0f)).life(100);
                        P(x,y+0.05,z).tile(60).flat().size((float)R*2.4f).col(A(c,1f),A(c,0f)).life(16).spin(0,0.2f);
                        sparks(x,y+0.4,z,40,0.4f,c);
                        for(int i=0;i<10;i++){ double an=rnd()*Math.PI*2; P(x,y+0.4,z).tile(11).normal().size(f(0.3f,0.55f)).col(A(0x4A4650,1f),A(0x4A4650,1f)).life(26)
                            .vel(cos(an)*f(0.1f,0.25f), f(0.4f,0.6f), sin(an)*f(0.1f,0.25f)).grav(0.045f).spin((float)(rnd()*6),0.3f); }
                    }
                    // Aftershock arcs appear every third tick from 18 to 33; the ticker stops at
                    // age 34.
                    if(age>16 && age<34 && (age%3)==0) groundArcs(x+r2()*R,y+0.5,z+r2()*R,y,1,R*0.5,c,0.06f);
                    return age<34; }});
                return true; }
            case "lightning_5": case "lightning_8": {
                if(ti!=1) return true;
                boolean big=key.equals("lightning_8");
                // lightning_8 gets a cloud 1.3 times wider that lasts 60 ticks instead of 40.
                stormCloud(x, y+12.0, z, Math.max(3.0f,s.radius)*(big?1.3:1.0), big?60:40, c);
                // For 44 ticks, lightning_8 also adds orbiting motes within 7 blocks and a tall
                // glowing column.
                if(big) run(new VfxManager.Ticker(){ @Override public boolean tick(int age){
                    for(int i=0;i<3;i++){ double an=rnd()*Math.PI*2,rr=rnd()*7;
                        P(x+cos(an)*rr, y+0.3+rnd()*2, z+sin(an)*rr).tile(23).size(0.8f,0.3f).col(A(light(t),0.7f),A(c,0f)).life(10).orbit(x,z,an,rr,0.18,0,0.02); }
                    P(x, y+7, z).tile(0).upright().size(12,16).col(A(c,0.12f),A(c,0.12f)).life(2);
                    return age<44; }});
                return true; }
        }
        return false;
    }

    static boolean area(String key,int t,EntitySpellField f,double x,double y,double z,float rad,int age){
        if(!key.equals("lightning_4")) return false;
        int c=col(t);
        // Centres the field on its owner when there is one, so the effect moves with them.
        Entity o=f.ownerEntity(); if(o!=null){ x=o.field_70165_t; y=o.field_70163_u; z=o.field_70161_v; }
        double R=Math.max(3.0f,rad);
        // Fades in over 8 ticks and out over the field's last 8 ticks of f.life; every per-tick
        // size below scales with g.
        float g=Math.min(Math.min(1f,age/8f),Math.min(1f,(f.life-age)/8f));
        // Age 1 adds a one-off flash and a ground decal; the layers below are 2-tick particles
        // redrawn on every call.
        if(age==1){ flash(x,y+1,z,c,2.6f,6);
            P(x,y+0.06,z).tile(36).flat().size(0.3f,(float)R*2.2f).col(A(c,0.9f),A(c,0f)).life(10); }
        P(x,y+1,z).tile(61).size(2.4f*g).col(A(c,0.35f),A(c,0.35f)).life(2).spin((float)(rnd()*6),0);
        P(x,y+0.05,z).tile(60).flat().size((float)R*1.2f*g).col(A(c,0.25f),A(c,0.25f)).life(2).spin(age*0.25f,0);
        P(x,y+0.06,z).tile(36).flat().size((float)R*2.05f*g).col(A(light(t),0.5f),A(light(t),0.5f)).life(2);
        if(age%2==0) groundArcs(x,y+1.1,z,y,1+ri(2),R,c,0.11f);
        // Every third age, an arc runs 0.5 radians along the edge of the circle of radius R.
        if(age%3==0){ double an=rnd()*Math.PI*2; strike(x+cos(an)*R,y+0.1,z+sin(an)*R,x+cos(an+0.5)*R,y+0.1,z+sin(an+0.5)*R,c,0.07f,3,0); }
        if(rnd()<0.5) P(x+r2()*0.5,y+0.3+rnd()*1.6,z+r2()*0.5).tile(2).size(0.18f,0).col(A(WHITE,1),A(c,0)).life(8).vel(0,0.05,0);
        return true;
    }
}
