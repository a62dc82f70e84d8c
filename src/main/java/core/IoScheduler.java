package core;

/** n8.IoScheduler (the Android main thread), for VnptOcrActivity. */
public class IoScheduler extends n8.IoScheduler {
}
