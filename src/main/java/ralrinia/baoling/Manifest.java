/*
 * Holds permission name strings as compile-time constants, so other code can refer to them by
 * field.
 */
package ralrinia.baoling;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest { 
    /**
     * Static final String literals are inlined into classes that use them, so changing one needs
     * recompiling those classes.
     */
    public static final class permission {
        public static final String C2D_MESSAGE="com.nordevex.push.permission.C2D_MESSAGE";
        public static final String ML_STARTPASS="com.nordevex.meorder.permission.ML_STARTPASS";
    }
}
