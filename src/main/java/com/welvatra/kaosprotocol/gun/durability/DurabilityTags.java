package com.welvatra.kaosprotocol.gun.durability;

/** NBT keys this system reads and stores on gun stacks. */
public final class DurabilityTags {
	public static final String JAMMED = "Jammed";
	public static final String FOULING = "Fouling";
	public static final String DAMAGE = "Damage";
	public static final String REPAIR_COST = "RepairCost";
	/**
	 * BrokenState.stamp writes this key and BrokenState.isBroken reads it.
	 */
	public static final String MAX_DURABILITY = "FokMaxDurability";
	public static final String SCAR = "FokScar";

	private DurabilityTags() {
	}
}
