package io.fabric.sdk.android;

/**
 * Stand-in for the crash-report service's kit: a service that Fabric.with starts. Nothing is sent
 * anywhere.
 */
public abstract class Kit {
}
