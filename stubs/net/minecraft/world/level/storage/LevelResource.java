// A plain stand-in for the game's LevelResource, for building and running here.
package net.minecraft.world.level.storage;

public class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource(".");

    /** Relative to the world folder. */
    public final String path;

    private LevelResource(String path) { this.path = path; }
}
