package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

/**
 * Plain data holder: a long and a reduces config, with no behaviour.
 */
public class middleware {
    public long allowed;
    public reduces homework;
}
