package com.welvatra.kaosprotocol.item;

import com.welvatra.kaosprotocol.gun.quality.GunPart;
import com.welvatra.kaosprotocol.gun.quality.GunPartCategory;
import com.welvatra.kaosprotocol.gun.quality.GunQuality;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** Registry for all gun-part items and lookup helpers. */
public final class GunPartItems {

    private static final Map<String, RegistryObject<Item>> BY_KEY = new HashMap<>();
    private static final List<RegistryObject<Item>> ALL = new ArrayList<>();
    private static final List<RegistryObject<Item>> OBTAINABLE = new ArrayList<>();

    private GunPartItems() {
    }

    /** Registers every part item. Called once from {@link ModItems}. */
    static void register(DeferredRegister<Item> items) {
        // Registers one item for every category, part and quality combination. For example, 3
        // categories, 4 parts and 5 qualities make 60 items. Each combination must give a distinct
        // id.
        for (GunPartCategory category : GunPartCategory.values()) {
            for (GunPart part : GunPart.values()) {
                for (GunQuality quality : GunQuality.values()) {
                    RegistryObject<Item> item = items.register(id(category, part, quality),
                            () -> new GunPartItem(category, part, quality, new Item.Properties().m_41487_(16)));
                    BY_KEY.put(id(category, part, quality), item);
                    ALL.add(item);
                    // Common parts are registered so they have an icon, but are left out of the
                    // obtainable list.
                    if (quality != GunQuality.COMMON) {
                        OBTAINABLE.add(item);
                    }
                }
            }
        }
    }

    /** Item id of a part. */
    public static String id(GunPartCategory category, GunPart part, GunQuality quality) {
        return category.id() + "_" + part.id() + "_" + quality.id();
    }

    /**
     * A stack of the part item, or an empty stack for {@link GunQuality#COMMON}.
     */
    public static ItemStack stack(GunPartCategory category, GunPart part, GunQuality quality) {
        // An empty stack here means "nothing to give" for a common part.
        return quality == GunQuality.COMMON ? ItemStack.f_41583_ : icon(category, part, quality);
    }

    /**
     * A stack of the part item, including {@link GunQuality#COMMON} — empty only for an id that was
     * never registered.
     */
    public static ItemStack icon(GunPartCategory category, GunPart part, GunQuality quality) {
        RegistryObject<Item> item = BY_KEY.get(id(category, part, quality));
        // The registry object is only filled once the item registry has run, so this is for use
        // after registration.
        return item == null ? ItemStack.f_41583_ : new ItemStack(item.get());
    }

    /** The parts rarer than common. */
    public static List<RegistryObject<Item>> obtainable() {
        // Read-only views over the live lists, which are filled once during ModItems class
        // initialisation.
        return Collections.unmodifiableList(OBTAINABLE);
    }

    /** All registered parts. */
    public static List<RegistryObject<Item>> all() {
        return Collections.unmodifiableList(ALL);
    }
}
