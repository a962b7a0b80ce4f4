package com.elrenor.seal;

import com.elrenor.ElreNor;

import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.oredict.ShapedOreRecipe;

/**
 * The Profane Seal: a staged burn that boosts its wielder at the cost of health, ending in
 * exhaustion and a cooldown. Stage 3 hands control to the chosen {@link SealForm}.
 *
 * <p>"Has", the stage, the form and the cooldown live on the player's persistent data
 * ({@code PlayerPersisted/MTSeal}); {@link MessageSealSync} mirrors them to clients.
 */
@Mod.EventBusSubscriber(modid = "elrenor")
public final class ProfaneSeal {

    /**
     * blocks() registers this one instance, and ALTAR_ITEM below takes its registry name from it,
     * so its name must already be set when the field initializer runs.
     */
    public static final BlockProfaneAltar ALTAR = new BlockProfaneAltar();
    /**
     * The item shares the block's registry name, so block and item register under a single id.
     */
    public static final ItemBlock ALTAR_ITEM =
            (ItemBlock) new ItemBlock(ALTAR).setRegistryName(ALTAR.getRegistryName());
    public static final ItemProfaneChalice CHALICE = new ItemProfaneChalice();

    /** Stage 1 → 2 after 5s; stage 2 times out after 30s. */
    public static final int STAGE2_AFTER = 100;
    public static final int STAGE2_MAX = 600;
    /** Cooldown and exhaustion length after a stage-2/3 end (doubled after stage 3). */
    public static final int COOLDOWN = 1200;
    /**
     * At 20 ticks per second, 1200 is 60s of cooldown and 400 is 20s of exhaustion; after stage 3
     * they become 2400 and 800.
     */
    public static final int EXHAUST = 400;
    /** Stage 2 → 3 after 10s; stage 3 times out after 20s. */
    public static final int STAGE3_AFTER = 200;
    public static final int STAGE3_MAX = 400;
    /** Outgoing damage ×(1 + this) at stages 1 and 2. */
    public static final float[] DAMAGE = {0F, 0.20F, 0.50F, 0F};
    static final UUID KB = UUID.fromString("5e1d9a0c-3b7f-4c2e-9a41-7d2f8c6b0a13");
    static final UUID SLOW = UUID.fromString("5e1d9a0c-3b7f-4c2e-9a41-7d2f8c6b0a14");

    private ProfaneSeal() {}

    /** Persisted "MTSeal" tag, created on first access. */
    static NBTTagCompound tag(EntityPlayer player) {
        // The tag sits under PlayerPersisted so it is carried over when the player respawns after
        // death.
        final NBTTagCompound root = player.getEntityData();
        final NBTTagCompound persisted = root.func_74775_l("PlayerPersisted");
        // A missing child is read as a fresh empty compound, so it must be attached, or writes
        // into it would be lost.
        if (!root.func_74764_b("PlayerPersisted")) {
            root.func_74782_a("PlayerPersisted", persisted);
        }
        if (!persisted.func_74764_b("MTSeal")) {
            persisted.func_74782_a("MTSeal", new NBTTagCompound());
        }
        return persisted.func_74775_l("MTSeal");
    }

    /** Selected chalice form, or null — read from the synced map client-side, the tag server-side. */
    public static SealForm form(EntityPlayer player) {
        // The tag stores the form plus one, so a missing key (0) gives index -1 and therefore
        // null. The client map stores the plain index.
        return player.field_70170_p.field_72995_K
                ? SealForm.byIndex(SealClientData.form(player.func_145782_y()))
                : SealForm.byIndex(tag(player).func_74762_e("Form") - 1);
    }

    /** Sets the form — only for a player who has the seal and no form yet. */
    static void chooseForm(EntityPlayer player, int index) {
        final SealForm form = SealForm.byIndex(index);
        // This rejects unknown indexes, players without the seal, and a second choice. Only
        // forgetForm or cure can free the slot.
        if (form == null || !tag(player).func_74767_n("Has") || form(player) != null) {
            return;
        }
        // Stored plus one so that the default 0 means no form.
        tag(player).func_74768_a("Form", index + 1);
        player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.form_chosen",
                new TextComponentTranslation(form.nameKey())), false);
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187514_aD, SoundCategory.PLAYERS, 0.7F, 1.3F);
        sync(player);
    }

    /** Clears the chosen form and syncs. */
    static void forgetForm(EntityPlayer player) {
        tag(player).func_74768_a("Form", 0);
        sync(player);
    }
    /** Ends any burn and removes the seal together with its form. */
    public static void cure(EntityPlayer player) {
        // end must run while Form is still set, so that stage 3 stops the real form rather than
        // null.
        if (stage(player) > 0) {
            end(player, stage(player));
        }
        tag(player).func_74768_a("Form", 0);
        setMark(player, false);
    }

    public static boolean has(EntityPlayer player) {
        return player.field_70170_p.field_72995_K ? SealClientData.has(player.func_145782_y())
                : tag(player).func_74767_n("Has");
    }

    public static int stage(EntityPlayer player) {
        return player.field_70170_p.field_72995_K ? SealClientData.stage(player.func_145782_y())
                : tag(player).func_74762_e("Stage");
    }

    /** Gives or removes the seal and resets the stage. */
    static void setMark(EntityPlayer player, boolean on) {
        final NBTTagCompound nbt = tag(player);
        nbt.func_74757_a("Has", on);
        // Only Stage is reset; Since and Cd are kept, so a cooldown outlasts losing and regaining
        // the seal.
        nbt.func_74768_a("Stage", 0);
        sync(player);
    }

    private static void setStage(EntityPlayer player, int stage) {
        final NBTTagCompound nbt = tag(player);
        nbt.func_74768_a("Stage", stage);
        // Since holds the world time the stage began. press and tick measure the stage's age from
        // it.
        nbt.func_74772_a("Since", player.field_70170_p.func_82737_E());
        sync(player);
    }

    /** Ticks of seal cooldown left — 0 when ready. */
    public static long cooldownLeft(EntityPlayer player) {
        // Cd is an absolute world time. A missing key reads as 0, which gives 0 ticks left.
        return Math.max(0L, tag(player).func_74763_f("Cd") - player.field_70170_p.func_82737_E());
    }

    /** Full-state sync to the wielder and everyone tracking — only for server players. */
    static void sync(EntityPlayer player) {
        // Only server players have a connection to send from.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }
        final NBTTagCompound nbt = tag(player);
        final MessageSealSync msg = new MessageSealSync(player.func_145782_y(),
                nbt.func_74767_n("Has"), nbt.func_74762_e("Stage"), (int) cooldownLeft(player),
                nbt.func_74762_e("Form") - 1, false);
        ElreNor.NETWORK.sendTo(msg, (EntityPlayerMP) player);
        // Tracking players do not include the wielder, which is why the message is also sent to
        // them directly above.
        ElreNor.NETWORK.sendToAllTracking(msg, player);
    }

    /**
     * One press: staged advance (1 → 2 → 3 with the chosen form), ending from stage 3.
     * {@code sneaking} ends an active burn outright instead.
     */
    static void press(EntityPlayer player, boolean sneaking) {
        if (!tag(player).func_74767_n("Has")) {
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.none"), true);
            return;
        }
        final int stage = stage(player);
        // Sneaking never starts or advances a burn; it only ends one.
        if (sneaking) {
            if (stage > 0) {
                end(player, stage);
            }
            return;
        }
        if (stage == 0) {
            if (cooldownLeft(player) > 0L) {
                player.func_146105_b(new TextComponentTranslation(
                        "msg.elrenor.seal.cooldown", (cooldownLeft(player) + 19L) / 20L), true);
                return;
            }
            // Starting needs more than 6 health, which is above the 4-health auto-end in tick, so
            // a new burn cannot end on its first tick.
            if (player.func_110143_aJ() <= 6F) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.weak"), true);
                return;
            }
            setStage(player, 1);
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_190036_ha, SoundCategory.PLAYERS, 1.0F, 0.6F);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.stage1"), true);
        } else if (stage == 1) {
            final long since = player.field_70170_p.func_82737_E() - tag(player).func_74763_f("Since");
            if (since < STAGE2_AFTER) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.wait",
                        (STAGE2_AFTER - since + 19L) / 20L), true);
                return;
            }
            setStage(player, 2);
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187855_gD, SoundCategory.PLAYERS, 0.5F, 1.4F);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.stage2"), true);
            burst(player, 60);
        } else if (stage == 2) {
            final long since = player.field_70170_p.func_82737_E() - tag(player).func_74763_f("Since");
            if (since < STAGE3_AFTER) {
                player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.wait3",
                        (STAGE3_AFTER - since + 19L) / 20L), true);
                return;
            }
            final SealForm form = form(player);
            // The stage stays 2 while the player chooses. Its timer keeps running, so STAGE2_MAX
            // still ends the burn 400 ticks after the earliest moment stage 3 was allowed.
            if (form == null) {
                // No form chosen yet: ask the wielder's client to open the form choice.
                if (player instanceof EntityPlayerMP) {
                    // Only the wielder gets this, marked by the final true. It carries no cooldown
                    // and no form.
                    ElreNor.NETWORK.sendTo(new MessageSealSync(player.func_145782_y(), true, stage, 0, -1, true),
                            (EntityPlayerMP) player);
                }
                return;
            }
            // Since resets here, so the 20s stage-3 limit counts from this press.
            setStage(player, 3);
            SealForms.start(player, form);
            player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    SoundEvents.field_187525_aO, SoundCategory.PLAYERS, 0.6F, 1.2F);
            player.func_146105_b(new TextComponentTranslation("msg.elrenor.seal.stage3",
                    new TextComponentTranslation(form.nameKey())), true);
            burst(player, 120);
        } else {
            // A press at stage 3 ends the burn.
            end(player, stage);
        }
    }

    /** Ends a burn (press, sneak-press, timeout, low health or death) — stages 2+ always exhaust. */
    static void end(EntityPlayer player, int stage) {
        if (stage >= 3) {
            // This runs before the stage drops to 0, while the form can still be read.
            SealForms.stop(player, form(player));
        }
        // For a stage-1 end this is the only sync; stages 2 and up sync again below to send the
        // new cooldown.
        setStage(player, 0);
        if (stage >= 2) {
            // Stage-3 exhaustion lasts twice as long, with stronger weakness.
            final int t = stage >= 3 ? 2 : 1;
            // Amplifier 1 means Weakness II after stage 3. A stage-1 end gives no exhaustion and
            // no cooldown.
            player.func_70690_d(new PotionEffect(MobEffects.field_76437_t, EXHAUST * t, stage >= 3 ? 1 : 0));
            player.func_70690_d(new PotionEffect(MobEffects.field_76421_d, EXHAUST * t, 0));
            // For example, at world time 5000 a stage-3 end sets Cd to 7400.
            tag(player).func_74772_a("Cd", player.field_70170_p.func_82737_E() + COOLDOWN * t);
            sync(player);
        }
        player.field_70170_p.func_184148_a(null, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                SoundEvents.field_187941_ho, SoundCategory.PLAYERS, 0.6F, 1.5F);
        player.func_146105_b(new TextComponentTranslation(
                stage >= 2 ? "msg.elrenor.seal.exhausted" : "msg.elrenor.seal.off"), true);
    }

    static void burst(EntityPlayer player, int count) {
        if (player.field_70170_p instanceof WorldServer) {
            ((WorldServer) player.field_70170_p).func_175739_a(EnumParticleTypes.SPELL_WITCH,
                    player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v,
                    count, 0.5D, 0.8D, 0.5D, 0.15D);
            ((WorldServer) player.field_70170_p).func_175739_a(EnumParticleTypes.SMOKE_LARGE,
                    player.field_70165_t, player.field_70163_u + 0.5D, player.field_70161_v,
                    count / 3, 0.4D, 0.4D, 0.4D, 0.02D);
        }
    }

    /** Active upkeep — dormant until the wielder starts a burn. */
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        final EntityPlayer player = event.player;
        // Runs only on the server, and only once per tick in the END phase.
        if (event.phase != TickEvent.Phase.END || player.field_70170_p.field_72995_K) {
            return;
        }
        final int stage = stage(player);
        if (stage == 0) {
            return;
        }
        final long now = player.field_70170_p.func_82737_E();
        final long since = now - tag(player).func_74763_f("Since");
        // At 2 hearts or less the seal extinguishes itself.
        if (player.field_70128_L || player.func_110143_aJ() <= 4F) {
            // The return skips the payment, so ending costs no extra health on that tick.
            end(player, stage);
            return;
        }
        // The timeouts — none for stage 1, 30s for stage 2, 20s for stage 3.
        if ((stage == 2 && since >= STAGE2_MAX) || (stage == 3 && since >= STAGE3_MAX)) {
            end(player, stage);
            return;
        }
        // Buffs are refreshed every second.
        if (now % 20L == 0L) {
            final int lvl = Math.min(stage, 2) - 1; // level I at stage 1, II from stage 2
            player.func_70690_d(new PotionEffect(MobEffects.field_76424_c, 40, lvl, true, false));
            player.func_70690_d(new PotionEffect(MobEffects.field_76430_j, 40, lvl, true, false));
            if (stage >= 2) {
                player.func_70690_d(new PotionEffect(MobEffects.field_76429_m, 40, 0, true, false));
            }
        }
        if (stage == 3) {
            SealForms.tick(player, form(player), now);
        }
        // Payment: every 4s/3s/2s at stage 1/2/3. Creative pays nothing.
        final int every = stage == 3 ? 40 : stage == 2 ? 60 : 80;
        // since > 0 skips the tick the stage began. Because Since resets on each stage, payment
        // restarts: the first stage-2 payment comes 60 ticks after entering it.
        if (since > 0L && since % every == 0L && !player.field_71075_bZ.field_75098_d) {
            // The cost is 1 health at stage 1 and 2 health from stage 2 on.
            player.func_70097_a(SealDamage.SEAL, stage >= 2 ? 2F : 1F);
        }
        if (player.field_70170_p instanceof WorldServer) {
            final WorldServer ws = (WorldServer) player.field_70170_p;
            if (stage == 3 && now % 2L == 0L) {
                ws.func_175739_a(EnumParticleTypes.SPELL_WITCH,
                        player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v,
                        4, 0.5D, 0.8D, 0.5D, 0.08D);
            } else if (stage == 2 && now % 3L == 0L) {
                ws.func_175739_a(EnumParticleTypes.SPELL_WITCH,
                        player.field_70165_t, player.field_70163_u + 1.0D, player.field_70161_v,
                        3, 0.4D, 0.7D, 0.4D, 0.05D);
                ws.func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
                        player.field_70165_t, player.field_70163_u + 0.2D, player.field_70161_v,
                        2, 0.3D, 0.1D, 0.3D, 0.01D);
            } else if (stage == 1 && now % 10L == 0L) {
                ws.func_175739_a(EnumParticleTypes.SMOKE_NORMAL,
                        player.field_70165_t, player.field_70163_u + 1.4D, player.field_70161_v,
                        1, 0.2D, 0.2D, 0.2D, 0.01D);
            }
        }
    }

    /** Outgoing scaling; stage-3 hits get the form's bonus and are then passed to the form. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void hurt(LivingHurtEvent event) {
        // Low priority lets normal handlers adjust the amount before scaling. Only server hits
        // with a player as the true source are handled.
        if (event.getEntityLiving().field_70170_p.field_72995_K
                || !(event.getSource().func_76346_g() instanceof EntityPlayer)) {
            return;
        }
        final EntityPlayer player = (EntityPlayer) event.getSource().func_76346_g();
        // Damage a player deals to themselves is not scaled.
        if (player == event.getEntityLiving()) {
            return;
        }
        final int stage = stage(player);
        if (stage == 3 && form(player) != null) {
            // The form's bonus is applied first; whatever SealForms.hit returns becomes the final
            // amount.
            event.setAmount(SealForms.hit(player, form(player), event.getEntityLiving(),
                    event.getAmount() * (1F + form(player).damage), event.getSource()));
        } else if (stage > 0) {
            event.setAmount(event.getAmount() * (1F + DAMAGE[Math.min(2, stage)]));
        }
    }

    /** The incoming half of stage 3 — the active form handles damage taken by the wielder. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void defend(LivingHurtEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (stage(player) == 3 && form(player) != null) {
            SealForms.defend(player, form(player), event);
        }
    }

    /**
     * Fall safety — falls are canceled during an Ash Wings / Furnace burn, or while the
     * {@code MTSealFallSafe} timestamp has not yet passed.
     */
    @SubscribeEvent
    public static void fall(LivingFallEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (stage(player) == 3
                && (form(player) == SealForm.ASH_WINGS || form(player) == SealForm.FURNACE)) {
            event.setCanceled(true);
        } else if (player.getEntityData().func_74763_f("MTSealFallSafe") >= player.field_70170_p.func_82737_E()) {
            event.setCanceled(true);
        }
    }

    /** Furnace jump → rocket boost (decided server-side). */
    @SubscribeEvent
    public static void jump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntityLiving() instanceof EntityPlayer)
                || event.getEntityLiving().field_70170_p.field_72995_K) {
            return;
        }
        final EntityPlayer player = (EntityPlayer) event.getEntityLiving();
        if (stage(player) == 3 && form(player) == SealForm.FURNACE) {
            SealForms.rocket(player);
        }
    }

    /** Spell power multiplier — raised by Horns at stage 3. */
    public static float spellPower(EntityPlayer player) {
        // The client always gets 1, so these multipliers only take effect server-side.
        return !player.field_70170_p.field_72995_K && stage(player) == 3 && form(player) == SealForm.HORNS
                ? 1.8F : 1F;
    }

    /** Spell cost multiplier — lowered by Horns at stage 3. */
    public static float spellCost(EntityPlayer player) {
        return !player.field_70170_p.field_72995_K && stage(player) == 3 && form(player) == SealForm.HORNS
                ? 0.5F : 1F;
    }

    /** Mana regeneration multiplier — raised by Horns at stage 3. */
    public static float manaRegen(EntityPlayer player) {
        return !player.field_70170_p.field_72995_K && stage(player) == 3 && form(player) == SealForm.HORNS
                ? 3F : 1F;
    }

    /** A burn does not survive a relog; this also resends the tag. */
    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // The form is stopped before Stage is cleared, while it can still be read.
        if (stage(event.player) == 3) {
            SealForms.stop(event.player, form(event.player));
        }
        if (stage(event.player) > 0) {
            // Stage is written directly, with no exhaustion or cooldown, so a relog ends a burn
            // without penalty.
            tag(event.player).func_74768_a("Stage", 0);
        }
        sync(event.player);
    }

    @SubscribeEvent
    public static void respawn(PlayerEvent.PlayerRespawnEvent event) {
        // Runs on every respawn whatever the stage, so form may be null here; the stage is then
        // cleared without penalty.
        SealForms.stop(event.player, form(event.player));
        tag(event.player).func_74768_a("Stage", 0);
        sync(event.player);
    }

    @SubscribeEvent
    public static void dimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        sync(event.player);
    }

    @SubscribeEvent
    public static void track(net.minecraftforge.event.entity.player.PlayerEvent.StartTracking event) {
        // Only the new watcher gets this. The cooldown is sent as 0, since only the wielder's own
        // sync carries it.
        if (event.getTarget() instanceof EntityPlayer && event.getEntityPlayer() instanceof EntityPlayerMP) {
            final EntityPlayer m = (EntityPlayer) event.getTarget();
            final NBTTagCompound nbt = tag(m);
            ElreNor.NETWORK.sendTo(new MessageSealSync(m.func_145782_y(),
                    nbt.func_74767_n("Has"), nbt.func_74762_e("Stage"), 0, nbt.func_74762_e("Form") - 1, false),
                    (EntityPlayerMP) event.getEntityPlayer());
        }
    }

    @SubscribeEvent
    public static void blocks(RegistryEvent.Register<Block> event) {
        event.getRegistry().register(ALTAR);
    }

    @SubscribeEvent
    public static void items(RegistryEvent.Register<Item> event) {
        event.getRegistry().registerAll(ALTAR_ITEM, CHALICE);
    }

    @SubscribeEvent
    public static void recipes(RegistryEvent.Register<IRecipe> event) {
        // A shared recipe group for both recipes.
        final ResourceLocation g = new ResourceLocation("elrenor", "seal");
        // Gold cup around a ghast tear, on an obsidian base.
        event.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(CHALICE),
                "GTG", " G ", "GOG", 'G', "ingotGold", 'T', Items.field_151073_bk, 'O', Blocks.field_150343_Z)
                .setRegistryName("elrenor", "profane_chalice"));
        // Nether brick and soul sand over a redstone core, on an obsidian base.
        event.getRegistry().register(new ShapedOreRecipe(g, new ItemStack(ALTAR),
                "NSN", "ORO", "OOO", 'N', Blocks.field_150385_bj, 'S', Blocks.field_150425_aM, 'R', "blockRedstone",
                'O', Blocks.field_150343_Z).setRegistryName("elrenor", "profane_altar"));
    }
}
