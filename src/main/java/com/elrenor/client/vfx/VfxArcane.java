/*
 * Client-side particle scripts for arcane spells, built with the VfxScripts builders (P for
 * particles, B for beams). The keyed entry points (core, trail, impact, once, aura, area, finale)
 * check the spell key first and return false when it is not theirs, so a caller can try another
 * handler; on a match they spawn effects and return true. The shared helpers glyphs, burst and
 * sigil are reused across those entry points. Effects that change over time register a
 * VfxManager.Ticker, which keeps being called while tick returns true. Per-frame visuals use
 * life(2) particles that are spawned again on every call, so they track the current position and
 * fade factor.
 */
package com.elrenor.client.vfx;

import com.elrenor.magic.EntitySpellField;
import com.elrenor.magic.SpellDef;

import net.minecraft.entity.Entity;

/**
 * 魔法系（arcane）VFX，处理 arcane_1..arcane_8。
 */
final class VfxArcane {
    private VfxArcane() {}
    /**
     * Tile indices passed to tile(); HALO (230) lies outside the 246..253 run, and a few methods
     * use literal indices such as 0, 3, 36 and 40 directly.
     */
    static final int SIGIL=246, GLYPH=247, CLOCK=248, HOURGLASS=249, HAND=250, ORB_RUNE=251, GLASS=252, GRID=253, HALO=230;
    /**
     * Plain 0xRRGGBB colours with no alpha; they are always passed through A(c, alpha) before use.
     */
    static final int ARC=0xD060FF, PINK=0xFF80F0, BLUEA=0x7A8CFF, WHITEA=0xF8E8FF, DEEPA=0x5A2AA0, TEALA=0x80F0FF;
    /**
     * One-letter delegates to VfxScripts and VfxManager that keep the spawn lines short; all
     * behaviour comes from the delegated calls.
     */
    private static Vfx P(double x,double y,double z){ return VfxScripts.P(x,y,z); }
    private static VfxBeam B(double x0,double y0,double z0,double x1,double y1,double z1){ return VfxScripts.B(x0,y0,z0,x1,y1,z1); }
    private static int A(int c,float a){ return VfxScripts.A(c,a); }
    private static double r(){ return VfxScripts.r(); }
    private static double r2(){ return VfxScripts.r()*2; }
    private static float f(float lo,float hi){ return VfxScripts.f(lo,hi); }
    private static double rd(){ return VfxScripts.R.nextDouble(); }
    private static int ri(int n){ return VfxScripts.R.nextInt(n); }
    private static double cosd(double a){ return Math.cos(a); }
    private static double sind(double a){ return Math.sin(a); }
    private static void run(VfxManager.Ticker t){ VfxManager.INSTANCE.run(t); }
    private static void shake(double x,double y,double z,float p,int life){ VfxManager.INSTANCE.shake(x,y,z,p,life); }

    /**
     * Scatters n rising glyphs around (x,z) using horizontal offsets of r2()*R, at heights y+0.2
     * to y+1.2. Every third glyph uses GLYPH and the rest use tiles 12..15. Lifetimes are
     * life/2+ri(life), so life 26 gives 13..38 ticks, and a delay of 0..7 staggers the glyphs.
     */
    static void glyphs(double x,double y,double z,int n,double R,int life){
        for(int i=0;i<n;i++)
            P(x+r2()*R, y+0.2+rd(), z+r2()*R).tile(i%3==0?GLYPH:12+ri(4)).size(f(0.3f,0.5f),0.1f)
                .col(A(i%2==0?PINK:ARC,1),A(DEEPA,0)).life(life/2+ri(life)).vel(r()*0.02, f(0.03f,0.07f), r()*0.02).spin((float)(rd()*6),0.06f).delay(ri(8));
    }
    /**
     * big scales both the sizes and the shard count (int)(14*big): 0.7 gives 9 shards, 1.6 gives
     * 22 and 2.4 gives 33. Each shard flies out at a random horizontal angle with speed scaled by
     * big and is slowed by drag 0.92.
     */
    static void burst(double x,double y,double z,float big){
        P(x,y,z).tile(40).size(2.5f*big,4.5f*big).col(A(WHITEA,1),A(ARC,0)).life(7);
        P(x,y,z).tile(SIGIL).size(1f,4f*big).col(A(PINK,1),A(ARC,0)).life(12).spin((float)(rd()*6),0.2f);
        P(x,y,z).tile(36).size(0.5f,5f*big).col(A(ARC,0.9f),A(DEEPA,0)).life(10);
        for(int i=0;i<(int)(14*big);i++){
            double a=rd()*Math.PI*2, b=r()*2;
            P(x,y,z).tile(GLASS).size(f(0.3f,0.55f)*big,0.1f).col(A(i%2==0?PINK:TEALA,1),A(ARC,0)).life(16+ri(10))
                .vel(cosd(a)*f(0.12f,0.3f)*big, b*0.15, sind(a)*f(0.12f,0.3f)*big).drag(0.92f).spin((float)(rd()*6),(float)(r()*0.5));
        }
    }
    /**
     * A flat sigil drawn 0.05 above y; spin is its rotation rate.
     */
    static void sigil(double x,double y,double z,float size,int life,float spin,int col){
        P(x,y+0.05,z).tile(SIGIL).flat().size(size*0.3f,size).col(A(col,0.95f),A(col,0.3f)).life(life).spin(0,spin);
    }

    /**
     * The spell index t sets the tier: sizes and glyph counts grow with t, and extra layers start
     * at t>=2, 4 and 6. For example, t=4 gives a sigil of size 3.8, 16 glyphs, the follow halo and
     * the sigil stack.
     */
    static void cast(Entity pl,double x,double y,double z,double yaw,SpellDef s){
        int t=s.index;
        sigil(x,y,z,2.6f+t*0.3f,24,0.1f,ARC);
        glyphs(x,y,z,8+t*2,1.0,26);
        if(t>=2) run(new VfxManager.Ticker(){ public boolean tick(int k){
            // Reads the caster's position on each tick so the halos follow the caster, and falls
            // back to the cast point when pl is null.
            double cx=pl!=null?pl.field_70165_t:x, cy=pl!=null?pl.field_70163_u:y, cz=pl!=null?pl.field_70161_v:z;
            // Fade is min(1, k/6, (30-k)/6): k=3 gives 0.5, k=15 gives 1 and k=27 gives 0.5. The
            // ticker stops once k reaches 30.
            float g=Math.min(1,Math.min(k/6f,(30-k)/6f));
            // Two halos a quarter turn apart whose plane direction rotates by 0.15 radians per
            // tick.
            for(int i=0;i<2;i++){ double p=k*0.15+i*Math.PI/2;
                P(cx,cy+1.1,cz).tile(HALO).plane(cosd(p),0.3*i,sind(p)).size(2.6f*g).col(A(i==0?PINK:BLUEA,.8f),A(i==0?PINK:BLUEA,.8f)).life(2).spin(k*0.1f,0);
            } return k<30; } });
        // Three flat sigils stacked 0.9 apart starting 2.6 above y. They shrink in size (3.2, 2.5,
        // 1.8), alternate spin direction and start after delays of 0, 3 and 6.
        if(t>=4) for(int i=0;i<3;i++)
            P(x,y+2.6+i*0.9,z).tile(SIGIL).flat().size(0.3f,3.2f-i*0.7f).col(A(i%2==0?PINK:BLUEA,.9f),A(ARC,0)).life(30).spin(0,i%2==0?0.12f:-0.15f).delay(i*3);
        if(t>=6){
            P(x,y+7.5,z).tile(ORB_RUNE).size(1f,3.6f).col(A(PINK,1),A(ARC,0)).life(40).fadeIn(0.25f).spin(0,0.05f);
            P(x,y+7.5,z).tile(0).size(1f,6f).col(A(ARC,0.5f),A(ARC,0)).life(40).fadeIn(0.25f);
            P(x,y+7.5,z).tile(SIGIL).size(1f,8f).col(A(ARC,0.7f),A(DEEPA,0)).life(40).spin(0,0.05f).fadeIn(0.25f);
            // Six beams from the orb at y+7.5 to random ground points; their lives of 10..25 make
            // them drop out one after another.
            for(int i=0;i<6;i++) B(x,y+7.5,z, x+r2()*4, y, z+r2()*4).width(0.12f).col(A(PINK,0.7f)).life(10+i*3);
        }
    }

    /** 炮弹核（arcane_1/5/6）。返回 true 表示接手。 */
    static boolean core(String k,double x,double y,double z,double dx,double dy,double dz,float sz,int age){
        if(!(k.equals("arcane_1")||k.equals("arcane_5")||k.equals("arcane_6"))) return false;
        // arcane_5 gets a larger core, 1.1 against 0.9.
        float s=k.equals("arcane_5")?1.1f:0.9f;
        P(x,y,z).tile(ORB_RUNE).size(1.2f*s).col(A(PINK,1),A(PINK,1)).life(2).spin(age*0.3f,0);
        P(x,y,z).tile(0).size(2.2f*s).col(A(ARC,0.5f),A(ARC,0.5f)).life(2);
        // Three satellites spaced 2.1 radians apart, about a third of a turn, with angles that
        // advance 0.6 per age.
        for(int i=0;i<3;i++){ double a=age*0.6+i*2.1;
            P(x+cosd(a)*0.55*s, y+sind(a)*0.55*s, z+sind(a+1.0)*0.4*s).tile(12+i).size(0.25f*s).col(A(WHITEA,1),A(WHITEA,1)).life(2).spin((float)a,0);
        } return true;
    }
    /** 拖尾（arcane_1/5/6）。 */
    static boolean trail(String k,double x,double y,double z,double dx,double dy,double dz,float sz,int age,int i){
        if(!(k.equals("arcane_1")||k.equals("arcane_5")||k.equals("arcane_6"))) return false;
        // A spark on every second index i and a glow on every third, so i=0 and i=6 spawn both.
        if(i%2==0) P(x+r()*0.2,y+r()*0.2,z+r()*0.2).tile(3).size(0.3f,0).col(A(PINK,1),A(BLUEA,0)).life(14).spin((float)(rd()*6),0.2f);
        if(i%3==0) P(x,y,z).tile(0).size(0.7f,0.1f).col(A(ARC,0.6f),A(DEEPA,0)).life(10);
        return true;
    }
    /** 命中（arcane_1/5/6）：爆散。 */
    static boolean impact(String k,double x,double y,double z,float rad){
        if(!(k.equals("arcane_1")||k.equals("arcane_5")||k.equals("arcane_6"))) return false;
        // arcane_1 bursts at 1.1, while arcane_5 and arcane_6 use 0.7; the burst is raised 0.6
        // above the hit point.
        burst(x,y+0.6,z, k.equals("arcane_1")?1.1f:0.7f);
        return true;
    }

    /** 场一次性预演（3/4/5）——需要当前场半径 R，从 field.def() 取。 */
    static boolean once(String k,EntitySpellField field,double x,double y,double z,float rad,float yaw,double fx,double fz,int age){
        // field is dereferenced before the key check, so it must be non-null for every key.
        SpellDef s=field.def();
        if(!(k.equals("arcane_3")||k.equals("arcane_4")||k.equals("arcane_5"))) return false;
        // A matching key returns true on every age but spawns only at age 1, so the one-shot
        // effect plays once while still claiming the key.
        if(age!=1) return true;
        switch(k){
            case "arcane_3": { // 吸聚后爆散
                // The radius is clamped to at least 4 so small fields still get a visible rim.
                double R=Math.max(4,s.radius);
                run(new VfxManager.Ticker(){ public boolean tick(int t){
                    if(t==0) sigil(x,y,z,(float)R*2f,16,0.25f,ARC);
                    // On ticks below 8, six motes per tick appear on the rim and are pulled toward
                    // the centre at y+1.
                    if(t<8) for(int i=0;i<6;i++){ double an=rd()*Math.PI*2;
                        P(x+cosd(an)*R, y+0.3+rd()*1.5, z+sind(an)*R).tile(3).size(0.3f,0.1f).col(A(PINK,1),A(ARC,0)).life(10)
                            .attract(x,y+1,z,0.08f);
                    }
                    // The collapse ends in a burst at tick 8; tick returns false from t=9 on.
                    if(t==8){ burst(x,y+1,z,1.6f);
                        for(int i=0;i<2;i++) P(x,y+0.06,z).tile(36).flat().size(0.5f,(float)R*2.6f+i*2).col(A(PINK,.9f),A(ARC,0)).life(12+i*3).delay(i*2);
                        glyphs(x,y,z,16,R*0.6,26); shake(x,y,z,1.2f,10);
                    }
                    return t<9; } });
                return true; }
            case "arcane_4": { // 扩散涟漪
                double R=Math.max(4,s.radius);
                P(x,y+1,z).tile(40).size(2f,4f).col(A(TEALA,0.9f),A(BLUEA,0)).life(6);
                run(new VfxManager.Ticker(){ public boolean tick(int t){
                    // The ring radius grows as R*(t+1)/10 and the count as max(8, d*3). With R=5,
                    // t=0 gives d=0.5 and n=8, while t=9 gives d=5 and n=15.
                    double d=R*(t+1)/10.0; int n=Math.max(8,(int)(d*3));
                    for(int i=0;i<n;i++){ double an=i*Math.PI*2/n+t*0.1;
                        P(x+cosd(an)*d, y+0.4+rd()*1.4, z+sind(an)*d).tile(i%3==0?GLYPH:12+ri(4)).size(0.4f,0.1f).col(A(TEALA,1),A(BLUEA,0)).life(8).spin((float)an,0.1f);
                        // Roughly 15% of ring points also throw a shard outward under gravity.
                        if(rd()<0.15) P(x+cosd(an)*d, y+0.5+rd(), z+sind(an)*d).tile(GLASS).size(0.4f,0.1f).col(A(WHITEA,1),A(TEALA,0)).life(16).vel(cosd(an)*0.08,0.06,sind(an)*0.08).grav(0.01f).spin((float)(rd()*6),0.3f);
                    }
                    P(x,y+0.06,z).tile(230).flat().size((float)d*2.1f).col(A(TEALA,0.8f),A(TEALA,0.8f)).life(2);
                    return t<10; } });
                return true; }
            case "arcane_5": { // 高空法阵 + 落地光束
                // The radius is doubled and then clamped to at least 3, so a radius of 2 gives
                // R=4.
                double R=Math.max(3,s.radius*2f);
                P(x,y+12,z).tile(SIGIL).flat().size(1f,(float)R*3f).col(A(PINK,1),A(ARC,0.4f)).life(50).spin(0,0.06f).fadeIn(0.1f);
                P(x,y+12.1,z).tile(SIGIL).flat().size(1f,(float)R*2f).col(A(BLUEA,0.9f),A(ARC,0.3f)).life(50).spin(0,-0.1f).fadeIn(0.1f);
                sigil(x,y,z,(float)R*2.6f,50,0.06f,ARC);
                // Four beams run from random points on the overhead plane 12 up down to random
                // ground points.
                for(int i=0;i<4;i++) B(x+r2()*R,y+12,z+r2()*R, x+r2()*R,y,z+r2()*R).width(0.08f).col(A(PINK,0.6f)).life(20+i*6);
                return true; }
        } return false;
    }

    /** 跟随类场（arcane_2）。 */
    static boolean aura(String k,EntitySpellField field,double x,double y,double z,int age){
        if(!k.equals("arcane_2")) return false;
        // When an owner exists, its position replaces the passed coordinates so the aura follows
        // it.
        Entity o=field.ownerEntity(); if(o!=null){x=o.field_70165_t;y=o.field_70163_u;z=o.field_70161_v;}
        // The aura fades in over 8 ages and out over the last 10. With life 100, age 4 and age 95
        // both give 0.5.
        float g=Math.min(Math.min(1,age/8f),Math.min(1,(field.life-age)/10f));
        if(age==1){ burst(x,y+1,z,0.7f); sigil(x,y,z,3f,30,0.2f,BLUEA); }
        // Three halos turn at different rates, and the third is tilted by a vertical plane
        // component of 1.
        for(int i=0;i<3;i++){ double ang=age*(0.07+i*0.02)+i*2.1;
            P(x,y+1,z).tile(HALO).plane(cosd(ang),i==2?1:0.4*(i-0.5),sind(ang)).size(2.4f*g).col(A(i==1?PINK:BLUEA,0.65f),A(i==1?PINK:BLUEA,0.65f)).life(2).spin(age*0.05f,0);
        }
        P(x,y+1,z).tile(0).size(2.6f*g,3.2f*g).col(A(BLUEA,0.12f),A(BLUEA,0.12f)).life(2);
        // 能量碎片环绕
        if(age%4==0){ double an=rd()*Math.PI*2;
            // Every fourth age adds a fragment orbiting at radius 1.2, with alpha tied to the
            // fade.
            P(x+cosd(an)*1.2, y+0.3+rd()*1.6, z+sind(an)*1.2).tile(12+ri(4)).size(0.3f,0.1f).col(A(PINK,g),A(ARC,0)).life(16).orbit(x,z,an,1.2,0.08,0,0.02);
        }
        return true;
    }

    static boolean area(String k,EntitySpellField field,double x,double y,double z,float rad,int age){
        if(!(k.equals("arcane_7")||k.equals("arcane_8"))) return false;
        double R=Math.max(3,rad);
        float g=Math.min(Math.min(1,age/10f),Math.min(1,(field.life-age)/10f));
        if(k.equals("arcane_7")){ // arcane_7：时钟领域
            P(x,y+0.05,z).tile(CLOCK).flat().size((float)R*2.3f*g).col(A(BLUEA,.85f),A(BLUEA,.85f)).life(2);
            P(x,y+0.06,z).tile(HAND).flat().size((float)R*1.5f*g).col(A(BLUEA,.9f),A(BLUEA,.9f)).life(2).spin(age*0.004f,0);
            P(x,y+0.07,z).tile(HAND).flat().size((float)R*2.1f*g).col(A(WHITEA,.9f),A(WHITEA,.9f)).life(2).spin((float)Math.PI+age*0.03f,0);
            // The hourglass flips by pi every 40 ages: ages 0..39 give 0 and ages 40..79 give pi.
            P(x,y+3.2,z).tile(HOURGLASS).size(2.4f*g).col(A(WHITEA,.9f),A(WHITEA,.9f)).life(2).spin((float)(Math.floor(age/40.0)*Math.PI),0);
            P(x,y+3.2,z).tile(0).size(3.6f*g).col(A(BLUEA,.25f),A(BLUEA,.25f)).life(2);
            P(x,y+1.4,z).tile(0).upright().size((float)R*2.2f*g,3.4f).col(A(BLUEA,.12f),A(BLUEA,.12f)).life(2);
            // Taking sqrt(rd())*R spreads the motes evenly over the disc area instead of bunching
            // them at the centre.
            if(age%2==0){ double an=rd()*Math.PI*2, rr=Math.sqrt(rd())*R;
                P(x+cosd(an)*rr, y+0.3+rd()*2.5, z+sind(an)*rr).tile(everyFourth(age)?3:1).size(0.25f,0.2f).col(A(TEALA,1),A(BLUEA,0)).life(60).vel(0,0.002,0);
            }
            // A ground pulse ring appears at ages 1, 21, 41 and so on.
            if(age%20==1) P(x,y+0.08,z).tile(36).flat().size((float)R*2.3f,0.3f).col(A(TEALA,.8f),A(BLUEA,0)).life(18);
            return true;
        }
        // arcane_8：空中漩涡
        double cy=y+2.2;
        P(x,cy,z).tile(GRID).flat().size((float)R*2.6f*g).col(A(BLUEA,.55f),A(BLUEA,.55f)).life(2).spin(-age*0.05f,0);
        P(x,cy,z).tile(GRID).size((float)R*2.2f*g).col(A(ARC,.35f),A(ARC,.35f)).life(2).spin(age*0.04f,0);
        P(x,cy,z).tile(40).size(3f*g).col(A(WHITEA,1),A(WHITEA,1)).life(2).spin(age*0.2f,0);
        P(x,cy,z).tile(0).size(5f*g).col(A(PINK,.6f),A(PINK,.6f)).life(2);
        // Each ring's phase cycles from 0 to 1 over 30 ages, with offsets of 10. Size shrinks with
        // (1-ph) while alpha grows with ph; age 25, i=1 gives ph=0.17.
        for(int i=0;i<3;i++){ float ph=((age+i*10)%30)/30f;
            P(x,cy,z).tile(SIGIL).size((float)R*2.4f*(1-ph)*g).col(A(i==1?BLUEA:PINK,0.8f*ph),A(ARC,0.8f*ph)).life(2).spin(age*0.08f*(i%2==0?1:-1),0);
        }
        // Six particles start at 0.7..1.3 R with a vertical offset hh. Their orbit terms -rr/22
        // and -hh/22 are scaled by the 22-tick life.
        for(int i=0;i<6;i++){ double an=rd()*Math.PI*2, rr=R*f(0.7f,1.3f), hh=r2()*2;
            P(x+cosd(an)*rr, cy+hh, z+sind(an)*rr).tile(i%2==0?3:23).size(0.35f,0.05f).col(A(i%3==0?TEALA:PINK,1),A(ARC,0)).life(22)
                .orbit(x,z,an,rr,0.18,-rr/22.0,-hh/22.0).attract(x,cy,z,0.004f);
        }
        if(age%6==0) shake(x,y,z,0.4f,4);
        return true;
    }
    private static boolean everyFourth(int age){ return age%4==0; }

    /**
     * arcane_8 ends with a large burst, three expanding rings and a strong shake. arcane_7 instead
     * pops 24 shards upward across radius max(3, rad), pulled back down by gravity.
     */
    static boolean finale(String k,EntitySpellField field,double x,double y,double z,float rad){
        if(!(k.equals("arcane_7")||k.equals("arcane_8"))) return false;
        if(k.equals("arcane_8")){
            burst(x,y+2.2,z,2.4f);
            for(int i=0;i<3;i++) P(x,y+2.2,z).tile(36).size(0.5f,12+i*3).col(A(PINK,.9f),A(ARC,0)).life(14+i*3).delay(i*2);
            shake(x,y,z,2.2f,16);
        } else {
            for(int i=0;i<24;i++){ double an=rd()*Math.PI*2, rr=rd()*Math.max(3,rad);
                P(x+cosd(an)*rr, y+0.2, z+sind(an)*rr).tile(GLASS).size(0.5f,0.1f).col(A(BLUEA,1),A(TEALA,0)).life(20).vel(cosd(an)*0.05,0.15,sind(an)*0.05).grav(0.02f).spin((float)(rd()*6),0.4f);
            }
            P(x,y+1,z).tile(40).size(2f,5f).col(A(TEALA,.9f),A(BLUEA,0)).life(8);
        }
        return true;
    }
}
