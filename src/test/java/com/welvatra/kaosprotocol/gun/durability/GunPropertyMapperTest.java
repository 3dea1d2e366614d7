/*
 * Checks how GunPropertyMapper.parseTypes turns JSON into an array of GunProperties constants. A
 * JSON array gives one entry per element in the same order, and a lone string gives one entry.
 * JSON null gives an empty array, and an unrecognised name throws IllegalStateException.
 */
package com.welvatra.kaosprotocol.gun.durability;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tacz.guns.api.GunProperties;
import com.tacz.guns.api.GunProperty;
import org.junit.jupiter.api.Test;

class GunPropertyMapperTest {

    @Test
    void names() {
        // Mixed case is accepted: "rpm" here and "RPM" in the next assertion both give
        // ROUNDS_PER_MINUTE, and short forms such as "ads", "range" and "speed" map to their full
        // constants.
        assertArrayEquals(new GunProperty<?>[] {GunProperties.AMMO_SPEED, GunProperties.WEIGHT, GunProperties.DAMAGE,
                GunProperties.ADS_TIME, GunProperties.ARMOR_IGNORE, GunProperties.INACCURACY,
                GunProperties.EFFECTIVE_RANGE, GunProperties.MOVE_SPEED, GunProperties.HEADSHOT_MULTIPLIER,
                GunProperties.KNOCKBACK, GunProperties.PIERCE, GunProperties.RECOIL, GunProperties.ROUNDS_PER_MINUTE},
            GunPropertyMapper.parseTypes(JsonParser.parseString("""
                ["AmmoSpeed", "weight", "DAMAGE", "ads", "armorignore", "inaccuracy", "range", "speed",
                 "headshot", "knockback", "pierce", "recoil", "rpm"]""")));
        assertArrayEquals(new GunProperty<?>[] {GunProperties.ROUNDS_PER_MINUTE},
            GunPropertyMapper.parseTypes(new JsonPrimitive("RPM")));
        assertEquals(0, GunPropertyMapper.parseTypes(JsonNull.INSTANCE).length);
        // "dmg" is not one of the accepted spellings, so a near miss throws instead of being
        // dropped from the result.
        assertThrows(IllegalStateException.class, () -> GunPropertyMapper.parseTypes(new JsonPrimitive("dmg")));
    }
}
