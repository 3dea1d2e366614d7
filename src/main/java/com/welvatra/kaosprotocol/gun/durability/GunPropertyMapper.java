/*
 * Turns the stat "type" field of a JSON entry into GunProperty values. parseTypes returns an empty
 * array for a missing field or JSON null, one property for a single string, and one property per
 * element, in order, for an array. Every name goes through fromName, which throws
 * IllegalStateException on an unknown name, so one bad entry fails the whole parse instead of
 * being skipped.
 */
package com.welvatra.kaosprotocol.gun.durability;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.GunProperty;

public final class GunPropertyMapper {

    private GunPropertyMapper() {
    }

    public static GunProperty<?>[] parseTypes(JsonElement typeElement) {
        if (typeElement == null || typeElement.isJsonNull()) {
            return new GunProperty<?>[0];
        }

        if (typeElement.isJsonArray()) {
            JsonArray array = typeElement.getAsJsonArray();
            GunProperty<?>[] properties = new GunProperty<?>[array.size()];
            for (int i = 0; i < array.size(); i++) {
                properties[i] = fromName(array.get(i).getAsString());
            }
            return properties;
        }

        return new GunProperty<?>[]{fromName(typeElement.getAsString())};
    }

    public static GunProperty<?> fromName(String rawName) {
        // Matching ignores case, so "RPM" and "rpm" both give ROUNDS_PER_MINUTE. Some keys are
        // short aliases: "ads" maps to ADS_TIME, "range" to EFFECTIVE_RANGE and "speed" to
        // MOVE_SPEED.
        return switch (rawName.toLowerCase()) {
            case "ammospeed" -> GunProperties.AMMO_SPEED;
            case "weight" -> GunProperties.WEIGHT;
            case "damage" -> GunProperties.DAMAGE;
            case "ads" -> GunProperties.ADS_TIME;
            case "armorignore" -> GunProperties.ARMOR_IGNORE;
            case "inaccuracy" -> GunProperties.INACCURACY;
            case "range" -> GunProperties.EFFECTIVE_RANGE;
            case "speed" -> GunProperties.MOVE_SPEED;
            case "headshot" -> GunProperties.HEADSHOT_MULTIPLIER;
            case "knockback" -> GunProperties.KNOCKBACK;
            case "pierce" -> GunProperties.PIERCE;
            case "recoil" -> GunProperties.RECOIL;
            case "rpm" -> GunProperties.ROUNDS_PER_MINUTE;
            default -> throw new IllegalStateException("Unknown gunDB stat type: " + rawName);
        };
    }
}
