/*
 * Stand-in for MobLink's RestoreSceneListener (com.mob.moblink), which no Maven registry serves.
 */
package com.mob.moblink;

public interface RestoreSceneListener {
    Class<?> willRestoreScene(Scene scene);

    void completeRestore(Scene scene);

    void notFoundScene(Scene scene);
}
