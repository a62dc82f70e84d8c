package core;

/** n8.IoScheduler (the Android main thread) under this package's name. */
public class IoScheduler extends n8.IoScheduler {
}
