// Stand-in for Minecraft's SavedData.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {

    private boolean dirty;

    public void setDirty() {
        dirty = true;
    }
}
