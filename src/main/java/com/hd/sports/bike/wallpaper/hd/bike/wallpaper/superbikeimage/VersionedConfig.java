package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

/**
 * Plain data holder: the version (allowed) and the RemoteConfig it goes with, with no behaviour.
 */
public class VersionedConfig {
    public long allowed;
    public RemoteConfig homework;
}
