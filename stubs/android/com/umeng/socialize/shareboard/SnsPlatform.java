// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry reachable here; the sharing
// service and the platforms' apps are not rebuilt).
// The share board entry that was tapped; callers read nothing from it.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
