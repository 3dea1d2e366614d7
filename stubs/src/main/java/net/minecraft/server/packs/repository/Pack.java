// Stand-in for Minecraft 1.20.1: Pack, only the members this mod calls.
package net.minecraft.server.packs.repository;

public class Pack {
}
