package com.elrenor.client.vfx;

public final class VfxUnique {

    // ==== 守卫者 : 注视(眼部标记+集束) → 光束 ====
    static void guardianGaze(double x, double y, double z, double tx, double ty, double tz, double yaw) {
        final double ex = x, ey = y + 3.0, ez = z;
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                float grow = Math.min(1f, a / 4f) * Math.min(1f, (30 - a) / 6f);
                // 眼在3米高处
                P(ex, ey, ez).tile(261).size(2.2f * grow).col(A(0x80D8C8,1),A(0x80D8C8,1)).life(2).normal();
                P(ex, ey, ez).tile(0).size(3.4f * grow).col(A(0x40C8C0,0.35f),A(0x40C8C0,0.35f)).life(2);
                if (a < 6) for (int i=0;i<3;i++){
                    double an=rnd()*Math.PI*2.0;
                    P(ex+Math.cos(an)*2.0, ey+r()*2.0, ez+Math.sin(an)*2.0).tile(2).size(0.2f,0.05f)
                        .col(A(0xFFF0A0,1),A(0x40C8C0,0)).life(8).attract(ex,ey,ez,0.12f);
                }
                // 脚下的地面标记
                if (a==1) {
                    P(x, y+0.06, z).tile(36).flat().size(0.5f, 20).col(A(0x40C8C0,0.7f),A(0x5AA898,0)).life(20);
                    P(x, y+2.0, z).tile(261).size(1f, 6).col(A(0x40C8C0,0.5f),A(0x40C8C0,0)).life(14);
                }
                if (a==6) guardianBeam(ex,ey,ez,tx,ty,tz,1f);
                if (a==16||a==26) guardianBeam(ex,ey,ez,tx,ty,tz,0.6f);
                if (a==28) { double gy=ty-0.9;
                    P(tx, gy+0.08, tz).tile(46).flat().size(1f,9).col(A(0xB8FFF4,0.9f),A(0x40C8C0,0)).life(16);
                    for (int i=0;i<24;i++){double an=i*Math.PI*2.0/24.0; P(tx+Math.cos(an)*0.8, gy+0.3, tz+Math.sin(an)*0.8).tile(44).size(0.8f,1.6f).col(A(0xB8FFF4,0.85f),A(0x40C8C0,0)).life(14).vel(Math.cos(an)*0.3,0.15,Math.sin(an)*0.3).grav(0.02f);}
                    shake(tx,ty,tz,0.8f,6); }
                return a<30;
            }
        });
    }

    // 命中:碎片拖尾 + 接触闪光(反伤时追加荆刺)
    static void guardianHit(double x, double y, double z, double tx, double ty, double tz, boolean thorns) {
        for (int i=0;i<6;i++) P(tx,ty,tz).tile(51).stretch(2f).size(0.15f,0.06f).col(A(0xB8FFF4,1),A(0x40C8C0,0.5f)).life(14).vel(r()*0.25,f(0.05f,0.2f),r()*0.25).grav(0.03f);
        P(tx,ty,tz).tile(44).size(0.6f,1.4f).col(A(0xB8FFF4,0.8f),A(0x40C8C0,0)).life(8);
        if (!thorns) return;
        // 反伤:荆刺向外弹射
        for (int i=0;i<10;i++){double an=i*Math.PI/5.0,el=r()*1.2; double dx=Math.cos(an),dz=Math.sin(an);
            P(tx+dx*0.4, ty+el*0.3, tz+dz*0.4).tile(53).stretch(2.5f).size(0.35f,0.2f).col(A(0x8AE0D0,1),A(0x5AA898,0)).life(10).vel(dx*0.35,el*0.15,dz*0.35).drag(0.85f);}
        P(tx,ty,tz).tile(36).size(0.3f,3f).col(A(0x40C8C0,0.8f),A(0x5AA898,0)).life(8);
    }

    // ==== 凋零 : 齐射 ====
    static void witherVolley(double x, double y, double z, double yaw) {
        final double fx=-Math.sin(yaw), fz=Math.cos(yaw), sx=-fz, sz=fx; // 正面朝向+横向
        run(new VfxManager.Ticker() {
            public boolean tick(int a) {
                float grow = Math.min(1f,a/4f)*Math.min(1f,(22-a)/6f);
                // 身后三个头部, 中间的更高更大
                for (int i=-1;i<=1;i++){
                    double hx=x - fx*0.8 + sx*i*1.3, hz=z - fz*0.8 + sz*i*1.3, hy=y+2.6 + (i==0?0.4:0);
                    P(hx,hy,hz).tile(27).size((i==0?2.4f:1.8f)*grow).col(A(i==0?0x5A6A80:0x3A3A44,1),A(i==0?0x5A6A80:0x3A3A44,1)).life(2).normal();
                    P(hx,hy,hz).tile(0).size((i==0?2.4f:1.8f)*grow).col(A(i==0?0x7AC8FF:0x8A8A9A,0.25f),A(i==0?0x7AC8FF:0x8A8A9A,0.25f)).life(2); // 外层光晕
                    if (a%2==0) P(hx,hy,hz).tile(34).normal().size(0.6f,1.6f).col(A(0x14141A,0.55f),A(0x14141A,0)).life(20).vel(r()*0.03,0.04,r()*0.03);}
                // a0/a10两波: 沿朝向喷出烟团
                if (a==0||a==10){ for (int i=0;i<10;i++) P(x+fx*1.0,y+1.5,z+fz*1.0).tile(34).normal().size(0.8f,2f).col(A(0x14141A,0.7f),A(0x14141A,0)).life(22).vel(fx*f(0.1f,0.25f)+r()*0.08,r()*0.06,fz*f(0.1f,0.25f)+r()*0.08);
                    P(x+fx*1.2,y+1.5,z+fz*1.2).tile(36).plane(fx,0,fz).size(0.4f,2.4f).col(A(0x8A8A9A,0.8f),A(0x14141A,0)).life(8);
                    shake(x,y,z,0.6f,5);}
                return a<22;
            }
        });
    }

    // 命中:烟雾散开 + 爆发时追加冲击
    static void witherHit(double tx, double ty, double tz, boolean burst) {
        for (int i=0;i<4;i++) P(tx+r()*0.4, ty+r()*0.4, tz+r()*0.4).tile(6).normal().size(0.5f,1f).col(A(0x14141A,0.7f),A(0x14141A,0)).life(18).vel(r()*0.05,0.04,r()*0.05);
        P(tx,ty,tz).tile(40).size(0.6f,1.4f).col(A(0x8A8A9A,0.8f),A(0x14141A,0)).life(5);
        if (!burst) return;
        // 爆发
        P(tx,ty+0.3,tz).tile(27).size(1f,2.6f).col(A(0x5A6A80,1),A(0x14141A,0)).life(10).normal();
        P(tx,ty,tz).tile(40).size(1.6f,4f).col(A(0x7AC8FF,0.9f),A(0x14141A,0)).life(7);
        P(tx,ty-0.9,tz).tile(36).flat().size(0.4f,5).col(A(0x8A8A9A,0.9f),A(0x14141A,0)).life(12);
        for (int i=0;i<16;i++) P(tx,ty,tz).tile(34).normal().size(0.6f,1.8f).col(A(0x14141A,0.75f),A(0x14141A,0)).life(24).vel(r()*0.3,f(0.02f,0.2f),r()*0.3).drag(0.9f);
        shake(tx,ty,tz,1f,8);
    }

    // ==== 龙 : 吐息云 / 飞扑 / 落地 ====
    static void breathCloud(double x, double y, double z, float big, int life) {
        // 缓慢翻滚扩散的雾团
        for (int i=0;i<(int)(6*big);i++)
            P(x+r()*big*2, y+0.3+rnd()*0.6, z+r()*big*2).tile(34).size(1.2f*big,2.6f*big).col(A(0xC040FF,0.45f),A(0x2A0A3A,0)).life(life/2+ri(life/2)).vel(r()*0.03,0.01,r()*0.03).spin((float)(rnd()*6),0.02f).fadeIn(0.2f);
        // 气体颗粒(向上飘)
        for (int i=0;i<(int)(6*big);i++)
            P(x+r()*big*2, y+0.2, z+r()*big*2).tile(2).size(0.15f,0f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(20).vel(0,0.05,0).delay(ri(life/2));
    }

    // 飞扑: 身后气流 + 地面气爆 + 沿朝向的吐息云 + 速度线
    static void dragonLeap(double x, double y, double z, double yaw, double pitch) {
        double fx=-Math.sin(yaw), fz=Math.cos(yaw), sx=-fz, sz=fx;
        // 身后气流
        P(x-fx*1.5,y+2.4,z-fz*1.5).tile(315).axes(fx*2.4,0,fz*2.4, 0,2.4,0).size(1f).col(A(0xF0B0FF,0.85f),A(0xC040FF,0)).life(16).fadeIn(0.15f);
        P(x-fx*1.5,y+2.4,z-fz*1.5).tile(0).size(4,5).col(A(0xC040FF,0.4f),A(0xC040FF,0)).life(14);
        for(int sd=-1;sd<=1;sd+=2) P(x+sx*sd*1.3-fx*0.3,y+1.6,z+sz*sd*1.3-fz*0.3).tile(41).axes(sx*sd*1.4,0.2,sz*sd*1.4, 0,1.4,0).size(1f).col(A(0xF0B0FF,0.8f),A(0xC040FF,0)).life(12);
        // 地面气爆
        P(x,y+0.06,z).tile(36).flat().size(0.5f,4).col(A(0xC040FF,0.9f),A(0x2A0A3A,0)).life(10);
        for(int i=0;i<3;i++) breathCloud(x+fx*i*3, y, z+fz*i*3, 1.0f,90);
        for(int i=0;i<10;i++) P(x+fx*i, y+1+i*0.25, z+fz*i).tile(23).stretch(3f).size(0.5f,0.1f).col(A(0xF0B0FF,0.8f),A(0xC040FF,0)).life(8).delay(i/2);
        shake(x,y,z,0.8f,6);
    }

    // 落地: 中心闪光 + 依次扩散的地环 + 地面印记 + 吐息云 + 飞溅
    static void dragonLand(double x, double y, double z) {
        P(x,y+0.8,z).tile(40).size(2f,5f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(7);
        for(int i=0;i<3;i++) P(x,y+0.07,z).tile(36).flat().size(0.5f,9+i*2).col(A(i==0?0xF0B0FF:0xC040FF,0.9f),A(0x2A0A3A,0)).life(12+i*4).delay(i*2);
        // 持续较久的地面印记
        P(x,y+0.05,z).tile(37).flat().normal().size(1f,6).col(A(0x2A0A3A,0.85f),A(0x2A0A3A,0)).life(80);
        breathCloud(x,y,z, 1.6f,40);
        for(int i=0;i<24;i++){ double an=rnd()*Math.PI*2.0, sp=f(0.15f,0.4f); P(x,y+0.4,z).tile(i%3==0?3:2).size(0.25f,0.05f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(20).vel(Math.cos(an)*sp, f(0.1f,0.35f), Math.sin(an)*sp).grav(0.02f);}
        shake(x,y,z,2f,14);
    }

    // 命中: 撕咬闪光(吐息时追加扇形雾团)
    static void dragonHit(double x, double y, double z, double tx, double ty, double tz, boolean breath) {
        double dx=tx-x, dz=tz-z, l=Math.sqrt(dx*dx+dz*dz)+0.0001; dx/=l; dz/=l;
        P(tx,ty,tz).tile(24).plane(dx,0,dz).size(1.4f,2.6f).col(A(0xF0B0FF,0.9f),A(0xC040FF,0)).life(6).spin((float)(1.5+r()*0.3),0f);
        for(int i=0;i<5;i++) P(tx,ty,tz).tile(2).size(0.18f,0f).col(A(0xF0B0FF,1),A(0xC040FF,0)).life(12).vel(r()*0.2,r()*0.2,r()*0.2);
        if (!breath) return;
        // 沿命中方向扇形喷出雾团
        for(int i=0;i<26;i++){
            double sp=f(0.25f,0.45f), side=r()*0.8;
            Vfx v=P(x+dx*0.8, y+1.3, z+dz*0.8).tile(i%3==0?5:34)
                .size(f(0.6f,1f),f(2f,2.8f))
                .col(A(i%3==0?0xF0B0FF:0xC040FF, i%3==0?0.35f:0.5f), A(0x2A0A3A,0))
                .life(16).vel((dx-dz*side)*sp, r()*0.08, (dz+dx*side)*sp).drag(0.94f).spin((float)(rnd()*6),0.05f);
            if(i%3!=0) v.normal();
        }
        P(x+dx*1.2, y+1.6, z+dz*1.2).tile(315).axes(dx*1.4,0,dz*1.4, 0,1.4,0).size(1f).col(A(0xF0B0FF,0.7f),A(0xC040FF,0)).life(10);
    }

    // ==== 黑日 : 日食 ====
    static void blacksunEclipse(double x, double y, double z) {
        double R=10;
        run(new VfxManager.Ticker(){ public boolean tick(int a){
            float g=Math.min(1f,a/8f)*Math.min(1f,(60-a)/12f); double ty=y+5;
            // 高悬的黑日
            P(x,ty,z).tile(319).normal().size(3.6f*g).col(A(0xFF7A30,1),A(0xFF7A30,1)).life(2).spin(a*0.02f,0f);
            P(x,ty,z).tile(319).size(4f*g).col(A(0xFFC060,0.55f),A(0xFFC060,0.55f)).life(2).spin(-a*0.03f,0f);
            // 日冕火花
            if (a%3==0){ double an=rnd()*Math.PI*2.0; P(x+Math.cos(an)*1.8,ty+Math.sin(an)*1.8,z).tile(318).normal().size(0.7f,0.2f).col(A(0xFF7A30,1),A(0xD02848,0)).life(12).vel(Math.cos(an)*0.05,Math.sin(an)*0.05,r()*0.03);}
            // 暗色光幕
            P(x,y+2,z).tile(0).normal().upright().size(22f*g,8f).col(A(0x0A0608,0.35f),A(0x0A0608,0.35f)).life(2);
            // 地面阴影
            P(x,y+0.05,z).tile(37).flat().normal().size(20f*g).col(A(0x0A0608,0.7f),A(0x0A0608,0.7f)).life(2);
            // 黑焰自中心向外扩散
            if (a>=4&&a<16){ double rr=R*(a-4)/12.0;
                for(int i=0;i<10;i++){double an=rnd()*Math.PI*2.0; VfxEclipse.bflame(x+Math.cos(an)*rr,y+0.4,z+Math.sin(an)*rr, f(1f,1.6f),14, 0.08);}
                if (a==10){ P(x,y+0.08,z).tile(36).flat().size(0.5f,24).col(A(0xFF7A30,0.9f),A(0xD02848,0)).life(14); shake(x,y,z,1.6f,12);}}
            // 中心黑焰
            if (a%4==0) VfxEclipse.bflame(x+r()*0.6,y+rnd()*1.6,z+r()*0.6,0.6f,12, 0.07);
            // 飘落的余烬
            if (a%2==0){double an=rnd()*Math.PI*2.0, rr=rnd()*R; P(x+Math.cos(an)*rr,y+6.0,z+Math.sin(an)*rr).tile(35).size(0.22f,0.05f).col(A(0xFFC060,g),A(0xFF7A30,0)).life(30).vel(r()*0.02,-0.12,r()*0.02);}
            return a<60;
        }});
        // 起始爆发
        VfxEclipse.bburst(x,y+1.0,z,1.2f);
    }
    // 命中: 斩击闪光 + 黑焰 + 余烬
    static void blacksunHit(double x, double y, double z, double tx, double ty, double tz) {
        double dx=tx-x, dz=tz-z, l=Math.sqrt(dx*dx+dz*dz)+0.0001;
        P(tx,ty,tz).tile(24).plane(dx/l,0,dz/l).size(1.4f,2.4f).col(A(0xFF7A30,0.9f),A(0xD02848,0)).life(6).spin((float)(0.6+r()),0f);
        for(int i=0;i<4;i++) VfxEclipse.bflame(tx+r()*0.5,ty-0.5+rnd()*0.8,tz+r()*0.5, f(0.6f,0.9f),12, 0.06);
        VfxEclipse.embers(tx,ty,tz,5,0.3,0.06f);
    }

    // 环形蘑菇圈: 分批长出, 保持hold刻后缩回
    static void mushRing(double x, double gy, double z, double R, int n, float big, int hold) {
        final double[] px=new double[n]; final double[] pz=new double[n]; final float[] sz=new float[n];
        for(int i=0;i<n;i++){ double an=i*Math.PI*2.0/n + r()*0.4, rr=R*f(0.6f,1f); px[i]=x+Math.cos(an)*rr; pz[i]=z+Math.sin(an)*rr; sz[i]=big*f(0.7f,1.2f);}
        run(new VfxManager.Ticker(){ public boolean tick(int a){
            for(int i=0;i<n;i++){ int st=i%4; if (a<st) continue; float g=Math.min(1f,(a-st+1)/4f)*Math.min(1f,(hold+8-a)/8f); if (g<=0) continue; float h=1.4f*sz[i]*g;
                P(px[i],gy+h*0.5,pz[i]).tile(325).upright().size(h).col(A(0x3AA890,1),A(0x3AA890,1)).life(2).normal();
                P(px[i],gy+h*0.5,pz[i]).tile(325).upright().size(h*1.05f).col(A(0x60F0D0,0.35f),A(0x60F0D0,0.35f)).life(2);
                if (a%6==i%6) P(px[i],gy+h*0.75,pz[i]).tile(1).size(0.15f,0.05f).col(A(i%3==0?0xFF8AD8:0x60F0D0,1),A(0x60F0D0,0)).life(30).vel(r()*0.02,0.03,r()*0.02);}
            return a<hold+8;
        }});
    }
    // 孢子爆发
    static void sporeBurst(double x, double y, double z, float big) {
        P(x,y,z).tile(0).size(1.5f*big,4f*big).col(A(0x60F0D0,0.5f),A(0x60F0D0,0)).life(10);
        for(int i=0;i<(int)(20*big);i++) P(x,y,z).tile(i%4==0?3:1).size(0.2f,0.05f).col(A(i%3==0?0xFF8AD8:0x60F0D0,1),A(0x60F0D0,0)).life(30+ri(10)).vel(r()*0.3*big,f(0.02f,0.2f),r()*0.3*big).drag(0.9f);
        for(int i=0;i<4;i++) P(x+r(),y,z+r()).tile(34).normal().size(1f*big,2.4f*big).col(A(0x2E5A4A,0.45f),A(0x1A3A30,0)).life(30).vel(r()*0.04,0.02,r()*0.04);
    }

}
