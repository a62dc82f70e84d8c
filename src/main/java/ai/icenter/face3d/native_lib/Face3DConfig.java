package ai.icenter.face3d.native_lib;

/**
 * What Face3DWrapper.createInstance hands to the native engine's init. Nothing in the SDK sets or
 * reads a field of it, so it carries none: the engine runs with its own defaults.
 */
public class Face3DConfig {
}
