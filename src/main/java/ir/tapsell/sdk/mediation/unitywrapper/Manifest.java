/*
 * Exposes one permission name constant as Manifest.permission.C2D_MESSAGE.
 */
package ir.tapsell.sdk.mediation.unitywrapper;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.example.game.permission.C2D_MESSAGE";
    }
}
