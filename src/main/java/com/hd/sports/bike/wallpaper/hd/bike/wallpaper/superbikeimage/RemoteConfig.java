/*
 * Plain holder for settings parsed from JSON by Gson. Keys map onto the public fields by name.
 * narinder reads fuji41 from it to build its AdRule.
 */
package com.hd.sports.bike.wallpaper.hd.bike.wallpaper.superbikeimage;

public class RemoteConfig {
    public long chars;
    public long clayton;
    public long convicted;
    public long flows;
    public String fuji11;
    public String fuji12;
    public String fuji21;
    public String fuji22;
    public String fuji31;
    public String fuji32;
    public String fuji41;
    public String fuji42;
    public String indonesian;
    public String justify;
    public String marks;
    public String nevada;
    public long trump;
}
