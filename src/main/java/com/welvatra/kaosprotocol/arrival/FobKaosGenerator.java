package com.welvatra.kaosprotocol.arrival;

import com.welvatra.kaosprotocol.FokKaosProtocol;
import com.welvatra.kaosprotocol.config.KaosConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.Clearable;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LecternBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds the FOB Kaos base.
 *
 * It reads the layout from a datapack, searches the terrain around the spawn
 * for a usable site, clears it, fills a solid pad beneath it, and places the
 * blocks.
 *
 * A failed build on server start degrades to no base; it never prevents the
 * world loading.
 */
public final class FobKaosGenerator {

    /** A world younger than this counts as new: the base is built on arrival. */
    private static final long NEW_WORLD_MAX_AGE = 12_000L;   // ~10 minutes of play

    private FobKaosGenerator() {}

    /**
     * Runs on every server start. It returns early unless both arrival switches are on, and also
     * once the saved data records either a build or a skip.
     */
    public static void onServerStarted(MinecraftServer server) {
        if (!KaosConfig.ARRIVAL_ENABLED.get() || !KaosConfig.ARRIVAL_GENERATE_BASE.get()) {
            return;
        }
        ArrivalSavedData data = ArrivalSavedData.get(server);
        // Both flags are terminal for this path. generate() itself does not check them, so the
        // command can still build a base afterwards.
        if (data.generated() || data.skipped()) {
            return;
        }
        long worldAge = server.m_129783_().m_46467_();
        // Example: with only-new-worlds on, a world 12,001 ticks old is skipped. The skip is
        // saved, so later starts do not look at the age again.
        if (KaosConfig.ARRIVAL_ONLY_NEW_WORLDS.get() && worldAge > NEW_WORLD_MAX_AGE) {
            data.markSkipped();
            FokKaosProtocol.LOGGER.info(
                "Arrival: existing world ({} ticks old), FOB Kaos not built. "
                + "Use /kaos arrival generate to add it.", worldAge);
            return;
        }
        try {
            // A null position makes generate() search for a site. Only RuntimeException is caught,
            // so any error still stops the build but not the start.
            String outcome = generate(server, null);
            FokKaosProtocol.LOGGER.info("Arrival: {}", outcome);
        } catch (RuntimeException e) {
            // A failed build degrades to no base; the world still loads.
            FokKaosProtocol.LOGGER.error(
                "Arrival: building FOB Kaos failed; the world starts without it",
                e);
        }
    }

    /**
     * Builds the base and marks it as placed. {@code at} may be null, in which
     * case the site is searched. Returns a one-line summary for the command.
     */
    public static String generate(MinecraftServer server, BlockPos at) {
        ServerLevel level = server.m_129783_();
        ArrivalLayout layout = loadLayout(server);
        // A layout that parsed with errors can still be usable. Its errors were already logged by
        // loadLayout().
        if (layout == null || !layout.usable()) {
            return "no usable layout (see the log)";
        }

        // The site is the footprint widened by the margin on each side.
        int footX = layout.sizeX() + layout.margin() * 2;
        // Example: size 11 x 9 with margin 3 gives a 17 x 15 site.
        int footZ = layout.sizeZ() + layout.margin() * 2;

        int centreX;
        int centreZ;
        int floorY;
        String site;
        if (at == null) {
            SiteSearch.Result found = search(level, footX, footZ);
            if (found == null) {
                return "site search found no candidate";
            }
            centreX = found.centreX();
            centreZ = found.centreZ();
            floorY = found.floorY();
            site = String.format("site %s (obstructed %.0f%%, wet %.0f%%, %d candidates)",
                found.acceptable() ? "clear" : "least-bad, no candidate met the criteria",
                100 * found.obstructed(), 100 * found.wet(), found.candidates());
        } else {
            // The given position is the centre; the floor is the block below it.
            centreX = at.m_123341_();
            centreZ = at.m_123343_();
            // The floor is one below the given Y, so the first built layer sits at the given
            // position.
            floorY = at.m_123342_() - 1;
            site = "placed by command";
        }

        // Integer division puts an even-sized base one block past the middle. Example: sizeX 10 at
        // centre 100 spans X 95 to 104.
        int minX = centreX - layout.sizeX() / 2;
        int minZ = centreZ - layout.sizeZ() / 2;
        // Clamp floorY so the fill pad below and the base plus cleared space above both fit the
        // level's limits. If the two bounds cross, the lower one wins because Math.max is
        // outermost.
        floorY = Math.max(level.m_141937_() + layout.fillBelow() + 1,
            Math.min(floorY, level.m_151558_()
                - layout.sizeY() - layout.clearAbove() - 1));

        // Clearing must come first: the pad and emptied volume are what the placements land in.
        clear(level, layout, minX, minZ, floorY);
        int placed = place(level, layout, minX, minZ, floorY);

        // The origin is the first layer above the floor at the centre. It is also the spawn when
        // the layout has no "spawn" marker.
        BlockPos origin = new BlockPos(centreX, floorY + 1, centreZ);
        int[] marker = layout.marker("spawn");
        // Marker offsets count from minX, floorY and minZ, not from the centre.
        BlockPos spawn = marker == null ? origin
            : new BlockPos(minX + marker[0], floorY + marker[1], minZ + marker[2]);

        ArrivalSavedData.get(server).markGenerated(origin, spawn, level.m_46467_());
        if (KaosConfig.ARRIVAL_SET_WORLD_SPAWN.get()) {
            level.m_8733_(spawn, 0.0f);
        }
        return String.format("%s built at %d %d %d, %d blocks, %s",
            layout.name(), centreX, floorY + 1, centreZ, placed, site);
    }

    /** Reads and parses the layout JSON the config names, or null on failure. */
    public static ArrivalLayout loadLayout(MinecraftServer server) {
        ResourceLocation id = ResourceLocation.m_135820_(KaosConfig.ARRIVAL_LAYOUT.get());
        if (id == null) {
            FokKaosProtocol.LOGGER.error("Arrival: layout id '{}' is malformed",
                KaosConfig.ARRIVAL_LAYOUT.get());
            return null;
        }
        // Example: id "ns:base" is read from data/ns/arrival/base.json.
        ResourceLocation file = new ResourceLocation(
            id.m_135827_(), "arrival/" + id.m_135815_() + ".json");
        Optional<Resource> resource = server.m_177941_().m_213713_(file);
        if (resource.isEmpty()) {
            FokKaosProtocol.LOGGER.error(
                "Arrival: layout {} not found (data/{}/arrival/{}.json)",
                id, id.m_135827_(), id.m_135815_());
            return null;
        }
        try (BufferedReader reader = resource.get().m_215508_()) {
            String json = reader.lines().collect(Collectors.joining("\n"));
            // Only IOException is caught here. A RuntimeException from parsing propagates; on
            // server start, onServerStarted catches it.
            ArrivalLayout layout = ArrivalLayout.parse(json);
            for (String error : layout.errors()) {
                FokKaosProtocol.LOGGER.warn("Arrival layout {}: {}", id, error);
            }
            return layout;
        } catch (IOException e) {
            FokKaosProtocol.LOGGER.error("Arrival: reading layout {} failed", id, e);
            return null;
        }
    }

    /** Reads the terrain around spawn and asks {@link SiteSearch} for a site. */
    private static SiteSearch.Result search(ServerLevel level, int footX, int footZ) {
        BlockPos spawn = level.m_220360_();
        int radius = KaosConfig.ARRIVAL_SEARCH_RADIUS.get();
        // Read a ring wider than the candidate area, so candidates at the edge
        // can still see the terrain around themselves.
        int ring = Math.max(footX, footZ) / 2 + 1;
        // originX and originZ are the grid's world origin on X and Z. Example: radius 32 and ring 9 give
        // span 41 and side 83, so 6,889 columns are read, each loading its chunk.
        int originX = spawn.m_123341_() - radius - ring;
        int originZ = spawn.m_123343_() - radius - ring;
        int span = radius + ring;
        int side = span * 2 + 1;

        int[][] ground = new int[side][side];
        boolean[][] wet = new boolean[side][side];
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
        for (int x = 0; x < side; x++) {
            for (int z = 0; z < side; z++) {
                int wx = originX + x;
                int wz = originZ + z;
                // Load the chunk before reading its heightmap.
                level.m_6325_(wx >> 4, wz >> 4);
                // Minus one, so top is the highest block itself. wet records whether that block
                // holds fluid.
                int top = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, wx, wz) - 1;
                ground[x][z] = top;
                probe.m_122178_(wx, top, wz);
                wet[x][z] = !level.m_6425_(probe).m_76178_();
            }
        }

        SiteSearch.Criteria criteria = new SiteSearch.Criteria(
            footX, footZ,
            KaosConfig.ARRIVAL_SEARCH_STEP.get(),
            KaosConfig.ARRIVAL_MAX_OBSTRUCTED.get(),
            KaosConfig.ARRIVAL_MAX_WET.get(),
            KaosConfig.ARRIVAL_HEIGHT_TOLERANCE.get(),
            KaosConfig.ARRIVAL_MAX_RAISE.get());
        // Spawn is passed in grid coordinates, which is the grid's centre, radius + ring.
        SiteSearch.Result raw = SiteSearch.find(ground, wet,
            spawn.m_123341_() - originX, spawn.m_123343_() - originZ, radius, criteria);
        if (raw == null) {
            return null;
        }
        // Translate back to world coordinates.
        return new SiteSearch.Result(raw.centreX() + originX, raw.centreZ() + originZ, raw.floorY(),
            raw.obstructed(), raw.wet(), raw.score(), raw.acceptable(), raw.candidates());
    }

    /**
     * Clears the footprint and the margin around it, and lays a solid pad
     * under it.
     */
    private static void clear(ServerLevel level, ArrivalLayout layout,
            int minX, int minZ, int floorY) {
        int margin = layout.margin();
        // These defaults apply when the layout names no block or an unknown id.
        BlockState fill = blockState(layout.fillBlock(), Blocks.f_50493_.m_49966_());
        BlockState ground = blockState(layout.groundBlock(), Blocks.f_50546_.m_49966_());
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();

        // The loops cover the footprint plus the margin on each side, exclusive at the high end.
        for (int x = minX - margin; x < minX + layout.sizeX() + margin; x++) {
            for (int z = minZ - margin; z < minZ + layout.sizeZ() + margin; z++) {
                level.m_6325_(x >> 4, z >> 4);
                // This clears floorY + 1 through floorY + clearAbove inclusive; air is skipped.
                for (int y = floorY + 1; y <= floorY + layout.clearAbove(); y++) {
                    probe.m_122178_(x, y, z);
                    BlockState old = level.m_8055_(probe);
                    if (old.m_60795_()) {
                        continue;
                    }
                    // The container must be emptied before the block is replaced, or its contents
                    // drop.
                    emptyContainer(level, probe);
                    level.m_7731_(probe, air, 2);
                }
                // The pad runs from floorY - fillBelow to floorY - 1. A fillBelow of 0 lays no
                // pad.
                for (int y = floorY - layout.fillBelow(); y < floorY; y++) {
                    probe.m_122178_(x, y, z);
                    BlockState old = level.m_8055_(probe);
                    // The pad replaces air, replaceable blocks and liquid.
                    // Solid ground is left alone.
                    if (old.m_60795_() || old.m_247087_() || !old.m_60819_().m_76178_()) {
                        level.m_7731_(probe, fill, 2);
                    }
                }
                // The floor layer is always replaced by the ground block, solid or not, across the
                // margin too.
                probe.m_122178_(x, floorY, z);
                emptyContainer(level, probe);
                level.m_7731_(probe, ground, 2);
            }
        }

        // Remove hostile mobs and dropped items from the cleared volume.
        AABB volume = new AABB(minX - margin, floorY, minZ - margin,
            minX + layout.sizeX() + margin,
            floorY + layout.clearAbove() + 1,
            minZ + layout.sizeZ() + margin);
        for (Entity entity : level.m_6443_(Entity.class, volume,
                e -> e instanceof Enemy || e instanceof ItemEntity)) {
            entity.m_146870_();
        }
    }

    /**
     * Places the blocks, then settles the shaped ones.
     *
     * Fences and panes work out their shape from their neighbours, so the
     * first pass places the material and the second pass gives each block the
     * connections its finished surroundings imply.
     */
    private static int place(ServerLevel level, ArrivalLayout layout,
            int minX, int minZ, int floorY) {
        // Misses are cached as empty too, so each palette key is resolved once.
        Map<String, Optional<Resolved>> resolved = new HashMap<>();
        List<BlockPos> placed = new ArrayList<>();
        List<Runnable> specials = new ArrayList<>();

        for (ArrivalLayout.Placement placement : layout.placements()) {
            Optional<Resolved> resolution = resolved.computeIfAbsent(
                placement.key(), key -> resolve(layout.palette().get(key)));
            if (resolution.isEmpty()) {
                continue;
            }
            // Placement offsets count from minX, floorY and minZ. A y of 0 overwrites the ground
            // layer.
            BlockPos pos = new BlockPos(minX + placement.x(),
                floorY + placement.y(), minZ + placement.z());
            level.m_7731_(pos, resolution.get().state(), 2);
            placed.add(pos);
            ArrivalLayout.Entry entry = resolution.get().entry();
            if (entry.special() != null) {
                // Specials wait until shaping is done so they act on the final block. pos is
                // captured per placement.
                specials.add(() -> applySpecial(level, pos, entry));
            }
        }

        for (BlockPos pos : placed) {
            BlockState state = level.m_8055_(pos);
            BlockState shaped = Block.m_49931_(state, level, pos);
            // A shape that would become air is not applied, so this pass never removes a block.
            if (shaped != state && !shaped.m_60795_()) {
                level.m_7731_(pos, shaped, 18);
            }
        }
        specials.forEach(Runnable::run);
        // This counts placements written, so a position placed twice counts twice.
        return placed.size();
    }

    /** A palette entry resolved to an actual block, with the entry it came from. */
    private record Resolved(BlockState state, ArrivalLayout.Entry entry) {}

    /**
     * Resolves a palette entry to a block, following its fallback chain.
     * Resolution is lazy and per entry, so a layout that names mods that are
     * not loaded still builds anything made of material that is.
     */
    private static Optional<Resolved> resolve(ArrivalLayout.Entry entry) {
        // The first registered block along the fallback chain wins. Property names the block lacks
        // are ignored.
        for (ArrivalLayout.Entry current = entry; current != null; current = current.fallback()) {
            ResourceLocation id = ResourceLocation.m_135820_(current.block());
            if (id != null && ForgeRegistries.BLOCKS.containsKey(id)) {
                Block block = ForgeRegistries.BLOCKS.getValue(id);
                BlockState state = block.m_49966_();
                for (Map.Entry<String, String> prop : current.props().entrySet()) {
                    Property<?> property = block.m_49965_().m_61081_(prop.getKey());
                    if (property != null) {
                        state = withValue(state, property, prop.getValue());
                    }
                }
                // The matched entry is kept, so its own special and loot apply rather than the
                // first entry's.
                return Optional.of(new Resolved(state, current));
            }
        }
        return Optional.empty();
    }

    /** Sets one property by name, ignoring the value if it is not legal. */
    private static <T extends Comparable<T>> BlockState withValue(
            BlockState state, Property<T> property, String value) {
        Optional<T> parsed = property.m_6215_(value);
        return parsed.isPresent() ? state.m_61124_(property, parsed.get()) : state;
    }

    /** A block from the layout's defaults, or the fallback if the id is bad. */
    private static BlockState blockState(String id, BlockState fallback) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null || !ForgeRegistries.BLOCKS.containsKey(rl)) {
            return fallback;
        }
        return ForgeRegistries.BLOCKS.getValue(rl).m_49966_();
    }

    /** Empties any container so its contents do not drop when it is replaced. */
    private static void emptyContainer(ServerLevel level, BlockPos pos) {
        BlockEntity entity = level.m_7702_(pos);
        if (entity != null) {
            Clearable.m_18908_(entity);
        }
    }

    /**
     * Applies a placement's one-off role once the block exists.
     *
     * "lectern_book" lays the Field Manual open on the lectern. "loot" fills a
     * container with the role's loot list, spread across the inventory rather
     * than stacked at slot zero.
     */
    private static void applySpecial(ServerLevel level, BlockPos pos, ArrivalLayout.Entry entry) {
        BlockState state = level.m_8055_(pos);
        if ("lectern_book".equals(entry.special())) {
            ItemStack book = fieldManual();
            // The book is placed only when the manual exists and the block is still a lectern.
            if (!book.m_41619_() && state.m_60734_() instanceof LecternBlock) {
                LecternBlock.m_269125_(null, level, pos, state, book);
            }
            return;
        }
        if (!"loot".equals(entry.special())) {
            return;
        }
        if (!(level.m_7702_(pos) instanceof Container container)) {
            return;
        }
        int slot = 0;
        // Example: 27 slots and 3 loot entries give stride 9, filling slots 0, 9 and 18. With more
        // entries than slots the stride is 1 and extras are dropped. Empty loot cannot divide by
        // zero.
        int stride = Math.max(1, container.m_6643_() / Math.max(1, entry.loot().size()));
        for (ArrivalLayout.Loot loot : entry.loot()) {
            ItemStack stack = lootStack(loot);
            // An empty stack does not advance the slot, so the next item takes its place.
            if (stack.m_41619_() || slot >= container.m_6643_()) {
                continue;
            }
            container.m_6836_(slot, stack);
            slot += stride;
        }
        container.m_6596_();
    }

    /** The first loot entry whose item exists, at its configured count. */
    private static ItemStack lootStack(ArrivalLayout.Loot loot) {
        for (ArrivalLayout.Loot current = loot; current != null; current = current.fallback()) {
            ResourceLocation id = ResourceLocation.m_135820_(current.item());
            if (id != null && ForgeRegistries.ITEMS.containsKey(id)) {
                Item item = ForgeRegistries.ITEMS.getValue(id);
                // The configured count is capped at the item's own limit.
                return new ItemStack(item, Math.min(current.count(), item.m_41459_()));
            }
        }
        // When no entry in the chain exists, the empty stack is skipped by applySpecial().
        return ItemStack.f_41583_;
    }

    /** The Field Manual stack, or empty when the guide is not loaded. */
    private static ItemStack fieldManual() {
        ResourceLocation id = new ResourceLocation("patchouli", "guide_book");
        if (!ModList.get().isLoaded("patchouli")
                || !ForgeRegistries.ITEMS.containsKey(id)) {
            return ItemStack.f_41583_;
        }
        ItemStack book = new ItemStack(ForgeRegistries.ITEMS.getValue(id));
        // Patchouli picks which book a guide_book opens from its NBT tag.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("patchouli:book", "patchouli:fok_field_manual");
        book.m_41751_(tag);
        return book;
    }
}
