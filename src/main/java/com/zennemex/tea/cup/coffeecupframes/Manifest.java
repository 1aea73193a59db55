/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.zennemex.tea.cup.coffeecupframes;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zennemex.tea.cup.coffeecupframes.permission.C2D_MESSAGE";
    }
}
