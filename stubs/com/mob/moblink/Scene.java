/*
 * Stand-in for MobLink's Scene (com.mob.moblink), which no Maven registry serves: the parameters
 * of a restored link.
 */
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public HashMap<String, Object> params = new HashMap<>();

    @Override
    public String toString() {
        return "Scene" + params;
    }
}
