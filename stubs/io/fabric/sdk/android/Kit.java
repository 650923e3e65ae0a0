/* Stand-in for Fabric's Kit (see Fabric.java). */
package io.fabric.sdk.android;

/**
 * Fabric's Kit declares getIdentifier, getVersion and doInBackground; this one declares nothing.
 */
public abstract class Kit {
}
