/*
 * Exposes one permission name as a string constant inside a nested class.
 */
package ir.tapsell.sdk.mediation;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.example.app.permission.C2D_MESSAGE";
	}
}
